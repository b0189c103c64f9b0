/*
 * Robolectric tests drive the profile, dating card, album, greeting voice, real-name, refund,
 * feedback, password, account-cancel and settings screens end to end. Each test taps views and
 * then checks toasts, dialog text, shared-preference values and rows in the backend. Each test
 * makes its own user with newUser, logs in, and reaches a screen from the me page or by starting
 * the activity directly. Screens started for a result do not run by themselves: via and pickImages
 * take the pending request from the parent's shadow, start the child or build the picker's answer,
 * and hand the result back with receiveResult. Picker wheels and labelled buttons inside dialogs
 * and fragments are found by walking the view tree with collect.
 */
package com.ralteno.ddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.ZbRealVerifyResultActivity;
import com.ralteno.ddc.ui.activity.setting.*;
import com.ralteno.ddc.ui.activity.user.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import unnamed.SpUtils;

/** Jobs 46-50 (my profile, card, album, greeting voice, real-name) and 56-60 (refund, feedback, password, account, settings). */
public class ProfileSettingsTest extends AppTestBase {
    /**
     * Counter shared by every test in the class. incrementAndGet gives each newUser call a number
     * one higher than the last, so no two users made here share a phone.
     */
    private static final AtomicLong NEXT_PHONE = new AtomicLong(13910100000L);

    @Test
    public void job46_editProfileSavesEveryFieldAndShowsItOnReopen() throws Exception {
        String phone = newUser("晴空", 2);
        MainActivity main = logIn(phone);
        EditeMyInfoActivity edit = openMeRow(main, "编辑资料", EditeMyInfoActivity.class);
        // The name screen's field and, on the next line, the job screen's field are both looked up
        // by R.id.et_nickname.
        via(edit, edit.clName, CheckNameActivity.class, c -> type(c, R.id.et_nickname, "林间晴空"));
        via(edit, edit.clArea, JobActivity.class, c -> type(c, R.id.et_nickname, "摄影师"));
        click(edit.clAge);
        // Only the first wheel is set here. Index 8 is the choice the later assertion expects to
        // read back as age 26, and index 4 below as 狮子座.
        pick(ShadowDialog.getLatestDialog(), 8, -1);
        click(edit.clConstellation);
        pick(ShadowDialog.getLatestDialog(), 4, -1);
        // The two tapped hobby tags are expected to be stored as "旅游 看书 ", each tag followed by a
        // space.
        via(edit, edit.llUserAihao, UserLikeActivity.class, c -> {
            click(c.tvLvyou);
            click(c.tvKanshu);
        });
        via(edit, edit.llUserMytype, UserTypeActivity.class, c -> pickType(c, 1));
        via(edit, edit.llUserJineng, JinengActivity.class, c -> {
            // clickRow needs the five skill rows to be loaded first. Rows 0 and 2 are expected to
            // be saved as "#聊天#唱歌".
            waitFor("skills", () -> c.recyclerView.getAdapter().getItemCount() == 5);
            clickRow(c.recyclerView, 0);
            clickRow(c.recyclerView, 2);
        });
        via(edit, edit.llUserQianming, UserSignActivity.class, c -> type(c, R.id.tv_content, "喜欢晴天和远方"));
        // The head image uploads as soon as it is picked, apart from the save below, and its own
        // toast confirms that.
        pickImages(edit, edit.ivHead, "head.png");
        waitForToast("头像修改成功");

        clickExpect(edit.tvTopRight, "个人信息修改成功");
        // Every field edited above is checked in the backend row at once. The head URL is checked
        // separately because its file name varies.
        assertStored(backend.user(phone), "nick", "林间晴空", "job", "摄影师", "age", "26", "constellation", "狮子座",
                "hobby", "旅游 看书 ", "myType", "可爱型", "makeFiendSkill", "#聊天#唱歌", "signature", "喜欢晴天和远方");
        assertTrue(backend.user(phone).get("userheads").getAsString().contains("/files/icon/"));

        // Logging out and back in opens a new edit screen, so the values shown must come from
        // loaded data and not from the old screen's state.
        logOut(main);
        EditeMyInfoActivity again = openMeRow(logIn(phone), "编辑资料", EditeMyInfoActivity.class);
        assertEquals("林间晴空/摄影师/26岁/旅游 看书 /#聊天#唱歌/喜欢晴天和远方", text(again.tvName) + "/" + text(again.tvArea) + "/"
                + text(again.tvAge) + "/" + text(again.tvUserAihaoValue) + "/" + text(again.tvUserJinengValue) + "/" + text(again.tvUserQianmingValue));
    }

    @Test
    public void job47_datingCardEditSavePublishViewAndShare() throws Exception {
        String phone = newUser("名片君", 2);
        // The user's id is needed for the published dynamic and for the share link, which both
        // carry it.
        String me = backend.user(phone).get("id").getAsString();
        MainActivity main = logIn(phone);
        openMeRow(main, "编辑约会卡");
        CardInfoByIdNewActivity card = next(CardInfoByIdNewActivity.class);
        // The card data loads asynchronously; the edits wait until cardInfo is present.
        waitFor("card", () -> card.cardInfo != null);
        via(card, card.llUserLiketype, UserTypeActivity.class, c -> pickType(c, 0));
        click(card.llUserAdress);
        // Two wheels are set here, first and second, and the result shows as 上海-上海 in
        // tvUserQianmingValue.
        pick(ShadowDialog.getLatestDialog(), 1, 0);
        assertEquals("上海-上海", text(card.tvUserQianmingValue));
        click(card.llMyTime);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvEventTimeNight));
        click(card.llCardExtra);
        Dialog extra = ShadowDialog.getLatestDialog();
        // Confirming the extra-info dialog while it is empty is refused with a toast before any
        // text is entered.
        clickExpect(extra.findViewById(R.id.tvConfirm), "内容不能为空哦！");
        ((EditText) extra.findViewById(R.id.tv_desc)).setText("周末一起去看展");
        click(extra.findViewById(R.id.tvConfirm));
        pickImages(card, card.llUserPic, "card.png");
        // The card image counts as uploaded once cardInfo's image contains the upload path.
        waitFor("card image uploaded", () -> String.valueOf(card.cardInfo.getImg()).contains("/files/icon/"));

        click(card.tvSaveBtn);
        confirm("保存成功");
        assertStored(backend.user(phone), "likeType", "阳光型", "city", "上海", "activityTime", "晚上", "otherInfo", "周末一起去看展");
        // Publishing is expected to add a dynamics row for this user with trendsType 3 that
        // carries the extra text.
        click(card.tvFabuBtn);
        confirm("发布成功");
        assertTrue(backend.rows("dynamics").stream().anyMatch(d -> me.equals(d.get("userId").getAsString())
                && d.get("trendsType").getAsInt() == 3 && "周末一起去看展".equals(d.get("otherInfo").getAsString())));

        openMeRow(main, "我的约会卡");
        CardInfoActivity view = next(CardInfoActivity.class);
        waitFor("card shown", () -> "名片君".equals(text(view.tvUserName)));
        assertTrue(text(view.tvUserDesc).contains("喜欢类型：阳光型"));
        assertTrue(text(view.tvUserDesc).contains("我的坐标：上海"));
        // tvTopRight is visible when a user views their own card.
        assertEquals(View.VISIBLE, view.tvTopRight.getVisibility());
        click(view.tvShare);
        // The copy button of the share dialog puts on the clipboard a link that ends in the user's
        // own id.
        clickExpect(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_copy), "链接已复制");
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.card.example/nuxttest/details/userCardH5?userCardId=" + me,
                clip.getPrimaryClip().getItemAt(0).getText().toString());

        // no tap path: the me page opens only my own card
        CardInfoByIdNewActivity other = (CardInfoByIdNewActivity) start(new Intent(app, CardInfoByIdNewActivity.class).putExtra("targeId", "10002"));
        // The card of another id is loaded the same way. Its save button stays hidden, and tapping
        // a row starts no screen.
        waitFor("other card", () -> other.cardInfo != null);
        assertEquals("only the owner edits", View.GONE, other.tvSaveBtn.getVisibility());
        click(other.llUserMytype);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void job48_albumAddsPublicAndPrivatePhotosAndDeletes() throws Exception {
        String phone = newUser("相册君", 2);
        String me = backend.user(phone).get("id").getAsString();
        MyPicActivity pics = openMeRow(logIn(phone), "我的相册", MyPicActivity.class);
        // A new user's public album starts at 0 of 12.
        waitFor("albums loaded", () -> "0/12张".equals(text(pics.tvOpenNum)));
        // Cell 0 of each grid is the add cell. Two files picked in one go should both upload.
        pickImages(pics, cell(pics.gvImage, 0), "a.png", "b.png");
        waitForToast("图片上传成功");
        waitFor("two public", () -> "2/12张".equals(text(pics.tvOpenNum)));
        pickImages(pics, cell(pics.gvImagePrivte, 0), "c.png");
        waitFor("one private", () -> "1/12张".equals(text(pics.tvPrivetNum)));
        // Album rows of type 1 are the public photos and type 3 the private ones, going by the
        // counts checked here.
        assertEquals(2, albums(me, 1));
        assertEquals(1, albums(me, 3));

        // idle runs pending main-looper work so the grid shows the uploaded photos before cell 0
        // is long-pressed for deletion.
        idle();
        cell(pics.gvImage, 0).performLongClick();
        confirm("删除成功");
        waitFor("one public left", () -> "1/12张".equals(text(pics.tvOpenNum)));
        assertEquals(1, albums(me, 1));
    }

    @Test
    public void job49_greetingVoiceRecordedAndSaved() throws Exception {
        String phone = newUser("语音君", 2);
        EditeMyInfoActivity edit = openMeRow(logIn(phone), "编辑资料", EditeMyInfoActivity.class);
        click(edit.clMatchSetting);
        HiActivity hi = next(HiActivity.class);
        assertEquals("未设置", text(hi.findViewById(R.id.tv_hi_voice_state)));
        click(hi.findViewById(R.id.ll_hi_voice));
        HiVoiceActivity voice = next(HiVoiceActivity.class);
        // Saving before any take exists is refused.
        clickExpect(voice.tvTopRight, "请上传语音");
        click(voice.findViewById(R.id.btn_record));
        // idle lets the recorder dialog fragment attach and build its view before it is looked up
        // by tag.
        idle();
        View recorder = voice.getSupportFragmentManager().findFragmentByTag("RecordAudioDialogFragment").getView();
        button(recorder, "开始录音");
        button(recorder, "完成");
        assertEquals("00:01", text(voice.tvVoiceTime));
        // the simulated microphone writes no audio here, so the upload takes the code's own error path: nothing to save
        waitForToast("上传失败,请重新上传");
        clickExpect(voice.tvTopRight, "请上传语音");
        // The failed upload leaves the stored greeting voice empty.
        assertEquals("", backend.user(phone).get("sayHelloVoice").getAsString());
        // a second take, 65 s long and with bytes in its file, is uploaded and saved
        click(voice.findViewById(R.id.btn_record));
        idle();
        Fragment take = voice.getSupportFragmentManager().findFragmentByTag("RecordAudioDialogFragment");
        button(take.getView(), "开始录音");
        // Advancing the Robolectric clock by 65 s makes the take measure 65 s, which tvVoiceTime
        // shows as 01:05.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(65));
        // The fragment's private field named "file" is read by reflection to find where the take
        // is written.
        Files.write(((File) ReflectionHelpers.getField(take, "file")).toPath(), new byte[]{1, 2, 3});
        button(take.getView(), "完成");
        assertEquals("01:05", text(voice.tvVoiceTime));
        // voiceUrl holds the server URL once the upload returns.
        waitFor("uploaded", () -> voice.voiceUrl.startsWith("http"));
        clickExpect(voice.tvTopRight, "设置成功");
        String stored = backend.user(phone).get("sayHelloVoice").getAsString();
        assertTrue(stored.endsWith(".aac"));
        // The login bean in SpUtils is refreshed after saving, asynchronously, so the test waits
        // for it before reopening the hi screen.
        waitFor("stored user refreshed", () -> stored.equals(SpUtils.getLoginBean().getUserDesc().sayHelloVoice));
        click(edit.clMatchSetting);
        assertEquals("已设置", text(next(HiActivity.class).findViewById(R.id.tv_hi_voice_state)));
    }

    @Test
    public void job50_realNameSubmittedThenResultPageLeadsBack() throws Exception {
        String phone = newUser("实名君", 2);
        // The wallet's cash button leads to the withdrawal screen, whose button offers
        // verification to an unverified user.
        click(openMeRow(logIn(phone), "我的钱包", DiamondDetailWomanActivity.class).binding.tvCash);
        click(next(CashActivity.class).btnCash); // not verified: the withdrawal offers the verification first
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        ZbUserCardRenzhenNewActivity form = next(ZbUserCardRenzhenNewActivity.class);
        type(form, R.id.et_user_name, "王晴");
        type(form, R.id.et_user_card_num, "110101199001011234");
        pickImages(form, form.btnUpdatePic, "id.png");
        // cardImgUrl is set only after the photo upload finishes. Submitting earlier gets
        // 请上传手持身份证照, as the input-check test shows.
        waitFor("photo uploaded", () -> form.cardImgUrl != null);
        clickExpect(form.btnSubmit, "提交成功");
        // After submitting, authIdCardNew is expected to be 0 both in the backend and, after a
        // refresh, in the stored login bean.
        assertStored(backend.user(phone), "realName", "王晴", "cardNum", "110101199001011234", "authIdCardNew", "0");
        waitFor("stored user refreshed", () -> SpUtils.getLoginBean().getUserDesc().authIdCardNew == 0);

        // no tap path: the withdrawal opens the result page only for a refused verification, which the backend never gives
        ZbRealVerifyResultActivity result = open(ZbRealVerifyResultActivity.class);
        // The re-verify button on the result page leads back to the verification form.
        click(result.findViewById(R.id.tv_re_verify));
        next(ZbUserCardRenzhenNewActivity.class);
    }

    @Test
    public void job56_refundRequestIsStored() throws Exception {
        String phone = newUser("退款君", 1);
        // The refund screen is reached from the feedback screen's top-right button.
        click(feedback(logIn(phone)).tvTopRight);
        ReFunActivity refund = next(ReFunActivity.class);
        click(refund.llVipMoney);
        type(refund, R.id.tv_cash_num, "30");
        type(refund, R.id.tv_content, "误购会员");
        type(refund, R.id.tv_name, "李雷");
        type(refund, R.id.tv_ali_num, "lilei@alipay.example");
        click(refund.cbCardTag); // the bank card instead
        type(refund, R.id.tv_card_num, "6222020000000000");
        // Checking the bank-card box unchecks the Alipay box, so only one account kind stays
        // selected.
        assertFalse(refund.cbAliTag.isChecked());
        addScreenshot(refund, refund.gvImage);
        click(refund.btnSure);
        // The refund is sent only after the confirm button of the dialog that follows submit.
        clickExpect(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm), "提交成功");
        // The row is found by the typed name. get() throws if no row matches, which fails the
        // test.
        JsonObject row = backend.rows("refunds").stream().filter(r -> "李雷".equals(r.get("name").getAsString())).findFirst().get();
        // The typed 30 is expected to be stored as 3000. contentNum holds the bank card number and
        // not the Alipay account, because the card box was chosen last.
        assertStored(row, "money", "3000", "type", "3", "kind", "2", "contentNum", "6222020000000000", "content", "误购会员");
        assertTrue(row.get("image1").getAsString().contains("/files/icon/"));
    }

    @Test
    public void job57_feedbackWithScreenshotIsStoredAndDraftKept() throws Exception {
        String phone = newUser("反馈君", 1);
        MainActivity main = logIn(phone);
        ProposalActivity draft = feedback(main);
        draft.tvContent.setText("聊天页有时加载很慢");
        // Leaving with unsent text shows a dialog, and confirming it keeps the text as a draft
        // that the next feedback screen shows.
        click(draft.ivTopBack);
        confirm();
        ProposalActivity feedback = feedback(main);
        assertEquals("draft kept", "聊天页有时加载很慢", text(feedback.tvContent));
        addScreenshot(feedback, feedback.gvImage);
        clickExpect(feedback.btnSubmit, "提交成功，我们将尽快处理！");
        JsonObject row = backend.rows("feedback").stream().filter(r -> phone.equals(r.get("phone").getAsString())).findFirst().get();
        assertStored(row, "content", "聊天页有时加载很慢", "initiatorName", "反馈君");
        assertTrue(row.get("image1").getAsString().contains("/files/icon/"));
        // After a successful submit the draft key holds an empty string. The default "x" would
        // show up if the key were missing instead.
        assertEquals("", SpUtils.get("FEEDCONTENTKEY", "x"));
    }

    @Test
    public void job58_changedPasswordLogsIn() {
        String phone = newUser("改密君", 1);
        click(settings(logIn(phone)).clModifyPwd);
        UpdatePwdActivity pwd = next(UpdatePwdActivity.class);
        // For an 11-digit number, substring(7) keeps the last four digits shown on the screen.
        assertEquals("当前绑定的手机尾号为：" + phone.substring(7), text(pwd.tvUserPhone));
        // The outbox size is recorded first so that the new message is the one read. Element [1]
        // of that message is used as the code.
        int sent = backend.smsOutbox().size();
        click(pwd.tvSendCode);
        waitFor("code sent", () -> backend.smsOutbox().size() == sent + 1);
        type(pwd, R.id.et_code, backend.smsOutbox().get(sent)[1]);
        type(pwd, R.id.et_pwd, "newpass99");
        click(pwd.tvSure);
        confirm("修改成功");
        // After the change the old password is refused and only the new one logs in.
        LoginNewActivity login = next(LoginNewActivity.class);
        submitLogin(login, phone, PASSWORD, true);
        waitForToast("手机号或密码错误");
        submitLogin(login, phone, "newpass99", true);
        toMain();
    }

    @Test
    public void job59_cancelledAccountCanNoLongerLogIn() {
        String phone = newUser("注销君", 1);
        click(settings(logIn(phone)).clCancelPhone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(PASSWORD);
        click(dialog.findViewById(R.id.tv_submit));
        LoginNewActivity login = next(LoginNewActivity.class);
        // Both the backend user and the locally stored login bean are gone after cancelling.
        assertNull(backend.user(phone));
        assertNull("stored user gone", SpUtils.getLoginBean());
        submitLogin(login, phone, PASSWORD, true);
        waitForToast("手机号或密码错误");
    }

    @Test
    public void job60_settingsCachePushFeesAndLogOut() throws Exception {
        String phone = newUser("设置君", 1);
        MainActivity main = logIn(phone);
        File cached = new File(app.getCacheDir(), "old.bin");
        // A 4096-byte file in the cache directory makes the shown cache size end in KB until it is
        // cleared.
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = settings(main);
        waitFor("cache size", () -> text(settings.tvCachSize).endsWith("KB"));
        clickExpect(settings.clClear, "清除成功");
        assertFalse(cached.exists());
        assertFalse(text(settings.tvCachSize).endsWith("KB"));

        // Push is on by default. Turning it off stores "close" under tuisongs_sp, and a newly
        // opened settings screen shows the switch off.
        assertTrue(settings.switchBtnTuisong.isChecked());
        clickExpect(settings.switchBtnTuisong, "关闭成功");
        assertEquals("close", SpUtils.getString("tuisongs_sp", ""));
        assertFalse(settings(main).switchBtnTuisong.isChecked());

        click(settings.findViewById(R.id.cl_fees));
        assertEquals("收费标准", text(next(FeesActivity.class).findViewById(R.id.tv_top_title)));

        // Logging out through the confirm dialog returns to login and clears the stored user.
        click(settings.llLoginout);
        confirm();
        next(LoginNewActivity.class);
        assertNull("stored user gone", SpUtils.getLoginBean());
    }

    /** The input checks of real-name verification, refund, feedback and password change, and the account password. */
    @Test
    public void inputChecksOfVerificationRefundFeedbackPasswordAndCancel() throws Exception {
        String phone = newUser("检查君", 1);
        logIn(phone);
        // Each submit fails on the first empty field, so filling one field per step walks through
        // the checks in their fixed order.
        ZbUserCardRenzhenNewActivity form = open(ZbUserCardRenzhenNewActivity.class);
        clickExpect(form.btnSubmit, "请输入真实姓名");
        type(form, R.id.et_user_name, "王晴");
        clickExpect(form.btnSubmit, "请输入身份证号码");
        type(form, R.id.et_user_card_num, "110101199001011234");
        clickExpect(form.btnSubmit, "请上传手持身份证照");

        ReFunActivity refund = open(ReFunActivity.class);
        // The refund screen reports its checks in a dialog's tv_title, not in a toast, so
        // refundRefused reads the latest dialog.
        refundRefused(refund, "退款金额不能为空");
        type(refund, R.id.tv_cash_num, "30");
        refundRefused(refund, "至少上传一张支付截图");
        addScreenshot(refund, refund.gvImage);
        refundRefused(refund, "退款原因不能为空");
        type(refund, R.id.tv_content, "误购");
        refundRefused(refund, "姓名不能为空");
        type(refund, R.id.tv_name, "李雷");
        refundRefused(refund, "退款账号不能为空");
        // None of the refused submits may leave a refund row with the typed reason.
        assertTrue("nothing stored", backend.rows("refunds").stream().noneMatch(r -> "误购".equals(r.get("content").getAsString())));

        ProposalActivity feedback = open(ProposalActivity.class);
        clickExpect(feedback.btnSubmit, "内容不能为空哦！");
        feedback.tvContent.setText("建议");
        clickExpect(feedback.btnSubmit, "至少上传1张截图哦！");

        // The password screen is started directly with the phone_num extra that it reads.
        UpdatePwdActivity pwd = (UpdatePwdActivity) start(new Intent(app, UpdatePwdActivity.class).putExtra("phone_num", phone));
        clickExpect(pwd.tvSure, "请输入验证码");
        type(pwd, R.id.et_code, "123456");
        clickExpect(pwd.tvSure, "请输入新密码");

        SettingActivity settings = open(SettingActivity.class);
        click(settings.clCancelPhone);
        clickExpect(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit), "请输入密码");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd)).setText("wrong999");
        clickExpect(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit), "密码错误");
        // A wrong password only shows 密码错误 and the account stays in the backend.
        assertTrue("account kept", backend.user(phone) != null);
    }

    private String newUser(String nick, int sex) {
        // Registers the user in the backend under a fresh phone number and returns that number for
        // logging in.
        String phone = String.valueOf(NEXT_PHONE.incrementAndGet());
        backend.createUser(phone, nick, sex);
        return phone;
    }

    private SettingActivity settings(MainActivity main) {
        // Goes through the me page row each time, so every call yields a new SettingActivity.
        return openMeRow(main, "设置", SettingActivity.class);
    }

    /** 设置 -> 意见反馈. */
    private ProposalActivity feedback(MainActivity main) {
        click(settings(main).clProposal);
        return next(ProposalActivity.class);
    }

    private void logOut(MainActivity main) {
        // Logs out through settings and waits for the login screen.
        click(settings(main).llLoginout);
        confirm();
        next(LoginNewActivity.class);
    }

    private <T extends Activity> T open(Class<T> cls) {
        // cast throws ClassCastException if start returns an activity of another class.
        return cls.cast(start(new Intent(app, cls)));
    }

    /** Taps opener, fills the screen it starts for a result, taps its top-right button and hands the result back. */
    private <T extends Activity> void via(Activity parent, View opener, Class<T> cls, Consumer<T> fill) {
        click(opener);
        // The request comes from the parent's shadow because the child was started for a result.
        IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        // Drains the same start from the app-level queue, so a later getNextStartedActivity, such
        // as job47's assertNull, does not see it.
        shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        T child = cls.cast(start(request.intent));
        fill.accept(child);
        click(child.findViewById(R.id.tv_top_right));
        // The top-right button must finish the child, or the result handed back would not match
        // what the app does.
        assertTrue(child.isFinishing());
        // Hands the child's result code and intent back to the parent, as the system would on
        // return.
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private void pickType(UserTypeActivity types, int index) {
        // The type list has four options once loaded. Index 0 is expected to be saved as 阳光型 in
        // job47.
        waitFor("types", () -> types.waveLineView.getChildCount() == 4);
        click(types.waveLineView.getChildAt(index));
    }

    private static void assertStored(JsonObject row, String... keysAndValues) {
        // Arguments come in key/value pairs, and the key is used as the failure message. An odd
        // count throws ArrayIndexOutOfBoundsException, and a missing key throws
        // NullPointerException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals(keysAndValues[i], keysAndValues[i + 1], row.get(keysAndValues[i]).getAsString());
        }
    }

    /** Taps trigger, which opens the picture picker, and answers the picker with new image files. */
    private void pickImages(Activity a, View trigger, String... names) throws Exception {
        Thread.sleep(850); // the picker ignores an opening within 800 ms of the last one
        click(trigger);
        // Same pattern as via: take the picker request from the activity, then drain it from the
        // app queue.
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(app).getNextStartedActivity();
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File f = new File(app.getFilesDir(), name);
            // Each file gets a few bytes that begin with the PNG signature, so it is not empty
            // when uploaded.
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            LocalMedia media = new LocalMedia();
            // The path, real path and Android Q path all point at the same file, so whichever one
            // the screen reads finds it.
            media.setPath(f.getPath());
            media.setRealPath(f.getPath());
            media.setAndroidQToPath(f.getPath());
            picked.add(media);
        }
        // putIntentResult packs the list into the intent format the picker returns with RESULT_OK.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    private void addScreenshot(Activity a, GridView grid) throws Exception {
        // The picker is opened from the img view inside the grid's first (add) cell.
        pickImages(a, cell(grid, 0).findViewById(R.id.img), "shot.png");
    }

    /** Taps submit and checks the refund screen's notice. */
    private void refundRefused(ReFunActivity refund, String notice) {
        click(refund.btnSure);
        // Reads the notice from the latest dialog's tv_title.
        assertEquals(notice, text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
    }

    /** Sets the option picker's wheels (second < 0: one wheel) and taps 确定. */
    private void pick(Dialog picker, int first, int second) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        // Wheels are listed in view-tree order, so index 0 is the leftmost or first in the layout.
        wheels.get(0).setValue(first);
        if (second >= 0) wheels.get(1).setValue(second);
        button(picker.getWindow().getDecorView(), "确定");
    }

    private static <V extends View> void collect(View v, Class<V> type, List<V> out) {
        // Depth-first and pre-order: a view is added before its children, so results follow the
        // layout's order.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    private void clickExpect(View v, String toast) {
        // Taps, then waits for the given toast; waitForToast fails the test if that toast does not
        // appear.
        click(v);
        waitForToast(toast);
    }

    private void button(View root, String label) {
        List<TextView> views = new ArrayList<>();
        // Buttons extend TextView, so they are found too. The first view whose text equals the
        // label is tapped, and get() throws if none matches.
        collect(root, TextView.class, views);
        click(views.stream().filter(t -> label.equals(text(t))).findFirst().get());
    }

    /** Taps 确定 of the app's confirm dialog, then waits for the toast (if any). */
    private void confirm(String... toast) {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        // Only the first toast given is awaited; with no argument, nothing is awaited.
        if (toast.length > 0) waitForToast(toast[0]);
    }

    private View cell(GridView grid, int position) {
        View v = grid.getChildAt(position);
        // A grid that is not laid out has no children. The adapter then builds a view for the
        // position, which is not attached to the grid.
        return v != null ? v : grid.getAdapter().getView(position, null, grid);
    }

    private void clickRow(RecyclerView list, int position) {
        // A fixed 1080x1920 layout makes the RecyclerView create view holders. Without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_type_item));
    }

    private long albums(String userId, int type) {
        // Counts this user's album rows of one type in the backend.
        return backend.rows("albums").stream().filter(a -> userId.equals(a.get("userId").getAsString())
                && a.get("type").getAsInt() == type).count();
    }

    private void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(View v) {
        // Fails with ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
