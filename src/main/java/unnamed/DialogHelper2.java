package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.bean.DynamicModel;
import com.ralteno.ddc.bean.EvGiftMsg;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.ralteno.ddc.ui.activity.pay.PayActivity;
import com.sunfusheng.GlideImageView;

import io.rong.callkit.R;

public class DialogHelper2 {

    public static volatile  DialogHelper2 instance;
   
    // 1 while the popup window is showing
    public static  int popupShowing = 0;
    public String content =  "";
    public String label = "";
    public String imageUrl =  "";

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and
     * volatile makes a thread that sees it non-null also see it fully constructed.
     */
    public static DialogHelper2 getInstance() {
        if (instance == null) {
            synchronized (DialogHelper2.class) {
                if (instance == null) {
                    instance = new DialogHelper2();
                }
            }
        }
        return instance;
    }


    public void showHtmlDialog(BaseActivity activity, String message, String buttonText) {
        showCommonDialog(activity, false, new DialogConvertListener() {
            @Override
            public void convert(DialogHolder holder) {
                holder.setText(R.id.tv_title, message);
                holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                holder.getView(R.id.tv_content).setVisibility(View.GONE);
                // The button text is parsed as HTML, so markup in it is rendered rather than shown
                // as text.
                holder.setText(R.id.tv_ok, Html.fromHtml(buttonText));
            }
        }, (holder, v, dialog) -> {
            // Only a click on the button dismisses the dialog. Clicks on other views are ignored.
            if (v.getId() == R.id.tv_ok) {
                dialog.dismiss();
            }
        });
    }
 
 

    
    public void showPopupWindow(BaseActivity activity, String imgUrl, String text, String title) {
        // Nothing is shown without an activity or while the flag marks a popup as showing. This
        // method only reads the flag.
        if (activity == null || popupShowing == 1) {
            return;
        }

        activity.runOnUiThread(new PopupTask(this, activity, imgUrl, title, text));
    }

    /**
     * Shows the common dialog (a message, an optional cancel button and a confirm button): convert
     * fills it, and a click on any of its views reaches the click listener.
     */
    public void showBaseDialog(BaseActivity activity, boolean cancelable, DialogConvertListener convert, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_common, convert, click, R.id.tv_title, R.id.tv_cancel, R.id.tv_ok)
                .setCancelable(cancelable);
    }

    /** Shows layout as a dialog: convert (if any) fills it, and clicks on clickIds go to click. */
    private BaseDialog showLayoutDialog(Activity activity, int layout, DialogConvertListener convert, DialogClickListener click, int... clickIds) {
        View root = LayoutInflater.from(activity).inflate(layout, null);
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setContentView(root);
        DialogHolder holder = new DialogHolder(root);
        if (convert != null) {
            convert.convert(holder);
        }
        for (int id : clickIds) {
            holder.getView(id).setOnClickListener(v -> click.onClick(holder, v, dialog));
        }
        dialog.show();
        return dialog;
    }

    public void showCommonDialog(BaseActivity activity, boolean cancelable, DialogConvertListener convert, DialogClickListener click) {
        showBaseDialog(activity, cancelable, convert, click);
    }

    // ---- unlock / pay-with-diamonds / open-VIP dialogs (OtherInfoActivity, PicListActivity, ContactHelper)

    /** An image, a title, a text and one button (btn_confirm); iv_dialog_close closes. */
    public void showImageTextDialog(BaseActivity activity, int iconRes, String title, String content, String button, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_image_text, holder -> {
            ((ImageView) holder.getView(com.ralteno.ddc.R.id.iv_dialog_icon)).setImageResource(iconRes);
            holder.setText(com.ralteno.ddc.R.id.tv_dialog_title, title);
            holder.setText(com.ralteno.ddc.R.id.tv_dialog_content, content);
            holder.setText(com.ralteno.ddc.R.id.btn_confirm, button);
        }, click, com.ralteno.ddc.R.id.btn_confirm, com.ralteno.ddc.R.id.iv_dialog_close);
    }

    /** An image, a title, a text and two buttons: btn_unlock_direct (first) and btn_charge (second). */
    public void showSayHelloDialog(BaseActivity activity, int iconRes, String title, String content, String first, String second, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_say_hello, holder -> {
            ((ImageView) holder.getView(com.ralteno.ddc.R.id.iv_dialog_icon)).setImageResource(iconRes);
            holder.setText(com.ralteno.ddc.R.id.tv_dialog_title, title);
            holder.setText(com.ralteno.ddc.R.id.tv_dialog_content, content);
            holder.setText(com.ralteno.ddc.R.id.btn_unlock_direct, first);
            holder.setText(com.ralteno.ddc.R.id.btn_charge, second);
        }, click, com.ralteno.ddc.R.id.btn_unlock_direct, com.ralteno.ddc.R.id.btn_charge, com.ralteno.ddc.R.id.iv_dialog_close);
    }

    /** Contact details are locked for this account: unlock with diamonds, open VIP, or close. */
    public void showUnlockDialog(BaseActivity activity, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_unlock_contact, null, click, com.ralteno.ddc.R.id.btn_unlock_contact, com.ralteno.ddc.R.id.btn_unlock_vip, com.ralteno.ddc.R.id.iv_dialog_close);
    }

    /** The unlocked WeChat and QQ numbers; tapping one copies it, "知道了" closes. */
    public void showWechatQqDialog(BaseActivity activity, String wechat, String qq) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_wechat_qq, holder -> {
            holder.setText(com.ralteno.ddc.R.id.tv_wechat_num, "微信号：" + (TextUtils.isEmpty(wechat) ? "未设置" : wechat));
            holder.setText(com.ralteno.ddc.R.id.tv_qq_num, "QQ号：" + (TextUtils.isEmpty(qq) ? "未设置" : qq));
        }, (holder, view, dialog) -> {
            int id = view.getId();
            if (id == com.ralteno.ddc.R.id.tv_wechat_num && !TextUtils.isEmpty(wechat)) {
                StringUtils.copyToClipboard(activity, wechat);
            } else if (id == com.ralteno.ddc.R.id.tv_qq_num && !TextUtils.isEmpty(qq)) {
                StringUtils.copyToClipboard(activity, qq);
            } else {
                dialog.dismiss();
            }
        }, com.ralteno.ddc.R.id.tv_wechat_num, com.ralteno.ddc.R.id.tv_qq_num, com.ralteno.ddc.R.id.tv_contact_ok);
    }

    /** An HTML notice with one button (tv_html_notice_con). */
    public void showHtmlNotice(BaseActivity activity, String html, String button, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_html_notice, holder -> {
            holder.setText(com.ralteno.ddc.R.id.tv_html_notice_content, Html.fromHtml(html));
            holder.setText(com.ralteno.ddc.R.id.tv_html_notice_con, button);
        }, click, com.ralteno.ddc.R.id.tv_html_notice_con);
    }

    // ---- money dialogs: pay channel, diamond exchange, withdraw confirmation, points notice

    /**
     * Asks how to pay for an order (type "1" VIP, "2" diamonds; kind = plan or package; price in cents), then
     * opens the pay screen with the chosen channel: "1" Alipay, "2" WeChat.
     */
    public void showPayChannelDialog(Activity activity, String type, String kind, String price, String detail, String depict, String otherId) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_pay_channel, holder -> {
            holder.setText(com.ralteno.ddc.R.id.tv_pay_channel_detail, detail);
            holder.setText(com.ralteno.ddc.R.id.tv_pay_channel_price, StringUtils.formatPrice(Integer.parseInt(price)));
        }, (holder, view, dialog) -> {
            dialog.dismiss();
            int id = view.getId();
            if (id == com.ralteno.ddc.R.id.tv_pay_channel_alipay) {
                PayActivity.startPayActivity(activity, "1", type, kind, price, detail, depict, otherId);
            } else if (id == com.ralteno.ddc.R.id.tv_pay_channel_wechat) {
                PayActivity.startPayActivity(activity, "2", type, kind, price, detail, depict, otherId);
            }
        }, com.ralteno.ddc.R.id.tv_pay_channel_alipay, com.ralteno.ddc.R.id.tv_pay_channel_wechat, com.ralteno.ddc.R.id.tv_pay_channel_close);
    }

    /**
     * Exchanges diamonds for cash at globalScale diamonds a yuan. A done exchange posts an EvGiftMsg, on which
     * the wallet screens reload their balances.
     */
    public void showExchangeDialog(Activity activity, int diamondCount, int globalScale) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_exchange, holder -> {
            // Without a cached price config the rate is unknown (0): no estimate is shown then.
            holder.setText(com.ralteno.ddc.R.id.tv_exchange_balance, "可兑换钻石：" + diamondCount
                    + (globalScale > 0 ? "（" + globalScale + "钻石=1元）" : ""));
            EditText input = (EditText) holder.getView(com.ralteno.ddc.R.id.et_exchange_num);
            input.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    if (globalScale <= 0) {
                        return;
                    }
                    long n = TextUtils.isDigitsOnly(s) && s.length() > 0 && s.length() < 10 ? Long.parseLong(s.toString()) : 0;
                    holder.setText(com.ralteno.ddc.R.id.tv_exchange_money, "可得现金：" + String.format(java.util.Locale.ROOT, "%.2f", n / (double) globalScale) + "元");
                }
            });
        }, (holder, view, dialog) -> {
            if (view.getId() != com.ralteno.ddc.R.id.tv_exchange_confirm) {
                dialog.dismiss();
                return;
            }
            String text = ((EditText) holder.getView(com.ralteno.ddc.R.id.et_exchange_num)).getText().toString().trim();
            int n = TextUtils.isDigitsOnly(text) && !text.isEmpty() && text.length() < 10 ? Integer.parseInt(text) : 0;
            if (n <= 0) {
                ToastHelper.showToast("请输入兑换数量");
                return;
            }
            if (n > diamondCount) {
                ToastHelper.showToast("钻石不足");
                return;
            }
            com.ralteno.ddc.bean.LoginBean me = SpUtils.getLoginBean();
            String userId = me.getAppUser().getId();
            ApiClient.getInstance().getApi()
                    .exchangeDiamonds(ApiService.body("userId", userId, "token", me.getAppUser().getToken(), "diamondCount", n, "sign", Md5Utils.md5(userId + n)))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        ToastHelper.showToast(result.getMsg());
                        if (result.getStatus() == 200) {
                            dialog.dismiss();
                            EvBusUtils.postMsg(new EvGiftMsg(), 0);
                        }
                    }, error -> ToastHelper.showToast("兑换失败，请稍后再试"));
        }, com.ralteno.ddc.R.id.tv_exchange_cancel, com.ralteno.ddc.R.id.tv_exchange_confirm);
    }

    /** The withdrawal to confirm: name, amount after the fee, account; tv_submit and tv_cancel go to click. */
    public void showWithdrawConfirmDialog(Activity activity, String name, String fee, String account, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_cash_confirm, holder -> {
            holder.setText(com.ralteno.ddc.R.id.tv_cash_confirm_name, name);
            holder.setText(com.ralteno.ddc.R.id.tv_cash_confirm_fee, fee);
            holder.setText(com.ralteno.ddc.R.id.tv_cash_confirm_account, account);
        }, click, com.ralteno.ddc.R.id.tv_submit, com.ralteno.ddc.R.id.tv_cancel);
    }

    /** What the VIP points are; one button closes it. */
    public void showPointsInfoDialog(BaseActivity activity) {
        showBaseDialog(activity, true, holder -> {
            holder.setText(R.id.tv_title, "什么是积分？");
            holder.setText(R.id.tv_content, "开通会员、续费和充值钻石都会获得积分，积分越多会员等级越高，等级越高享受的特权越多。");
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.setText(R.id.tv_ok, "知道了");
        }, (holder, v, dialog) -> {
            if (v.getId() == R.id.tv_ok) {
                dialog.dismiss();
            }
        });
    }

    // ---- diary feeds and dynamic detail: service popup gate, tip confirm, random match, share, select

    /** The tip confirm (DialogHelper2.TextInputAlertDialogCallback { holder, view, dialog -> } in Kotlin). */
    public interface TextInputAlertDialogCallback extends DialogClickListener {
    }

    /** Service-popup mode (config isPopup 1): taps on profiles, chats, videos and tips show the service WeChat. */
    public void showWechatServiceDialog(BaseActivity activity) {
        BaseBean config = Global.getGlobalConfig();
        String wechat = config == null || TextUtils.isEmpty(config.getWechatNum()) ? "" : config.getWechatNum();
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_wechat_service, holder ->
                holder.setText(com.ralteno.ddc.R.id.tv_service_wechat, TextUtils.isEmpty(wechat) ? "请联系客服" : "客服微信：" + wechat),
                (holder, view, dialog) -> {
                    if (view.getId() == com.ralteno.ddc.R.id.tv_service_wechat && !TextUtils.isEmpty(wechat)) {
                        StringUtils.copyToClipboard(activity, wechat);
                    }
                    dialog.dismiss();
                }, com.ralteno.ddc.R.id.tv_service_wechat, com.ralteno.ddc.R.id.iv_dialog_close);
    }

    /** The gate before opening a profile or publishing: in service-popup mode it shows the service dialog instead. */
    public boolean canShow(BaseActivity activity) {
        BaseBean config = Global.getGlobalConfig();
        if (config != null && config.getIsPopup() == 1) {
            showWechatServiceDialog(activity);
            return false;
        }
        return true;
    }

    /** The 20-diamond tip confirm: btn_confirm, the "don't ask again" box cb_dashang, iv_dialog_close. */
    public void showTipConfirmDialog(BaseActivity activity, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_text_input, null, click, com.ralteno.ddc.R.id.btn_confirm, com.ralteno.ddc.R.id.iv_dialog_close);
    }

    /** Random match from the diary feed (result tag 16). */
    public void showEditDynamicDialog(BaseActivity activity) {
        showRandomMatchDialog(activity, 16);
    }

    /** Random match from a user's diary list (result tag 17). */
    public void showCustomDialog(BaseActivity activity) {
        showRandomMatchDialog(activity, 17);
    }

    /**
     * "瞄一下": asks the backend for a random other user. The reply goes, tagged, where the screen
     * hears its feed results: the visible diary fragment's DynamicVM, or the activity's DynamicView.
     */
    private void showRandomMatchDialog(BaseActivity activity, int tag) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_random_match, null, (holder, view, dialog) -> {
            dialog.dismiss();
            if (view.getId() != com.ralteno.ddc.R.id.tv_match_go) {
                return;
            }
            com.ralteno.ddc.bean.LoginBean me = SpUtils.getLoginBean();
            BaseModel model = new BaseModel();
            model.setUserId(me.getAppUser().getId());
            model.setToken(me.getAppUser().getToken());
            model.setSign(Md5Utils.md5(me.getAppUser().getId()));
            androidx.fragment.app.Fragment feed = visibleFeed(activity.getSupportFragmentManager());
            if (feed != null) {
                new androidx.lifecycle.ViewModelProvider(feed).get(DynamicVM.class).randomMatch(model, tag);
            } else if (activity instanceof DynamicView) {
                DynamicView target = (DynamicView) activity;
                ApiClient.getInstance().getApi().randomMatch(model)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            result.setTag(tag);
                            target.onActionResult(result);
                        }, error -> UiUtils.showToast("没有瞄到哦，再瞄一次试试"));
            }
        }, com.ralteno.ddc.R.id.tv_match_go, com.ralteno.ddc.R.id.iv_dialog_close);
    }

    private static androidx.fragment.app.Fragment visibleFeed(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (!f.isResumed() || !f.getUserVisibleHint()) {
                continue;
            }
            if (f instanceof DynamicFragment || f instanceof DynamicListFragment) {
                return f;
            }
            androidx.fragment.app.Fragment inner = visibleFeed(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Share a dynamic or a card: copy its link, or send it to WeChat (friends / moments) or QQ
     * through ShareHelper. Without the WeChat app the WeChat choices say so.
     */
    public void showCopyLinkDialog(BaseActivity activity, String title, String content, String url, String imageUrl) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_copy_link, holder -> {
            holder.setText(com.ralteno.ddc.R.id.tv_share_title, title);
            holder.setText(com.ralteno.ddc.R.id.tv_share_url, url);
        }, (holder, view, dialog) -> {
            int id = view.getId();
            dialog.dismiss();
            if (id == com.ralteno.ddc.R.id.tv_copy_link) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText(title, url));
                UiUtils.showToast("链接已复制");
            } else if (id == com.ralteno.ddc.R.id.tv_share_wechat || id == com.ralteno.ddc.R.id.tv_share_moments) {
                ShareHelper.getInstance();
                if (!ShareHelper.getWxApi().isWXAppInstalled()) {
                    UiUtils.showToast("您还未安装微信");
                    return;
                }
                ShareHelper.getInstance().shareToWeChat(activity, id == com.ralteno.ddc.R.id.tv_share_wechat ? 0 : 1, title, content, url, imageUrl);
            } else if (id == com.ralteno.ddc.R.id.tv_share_qq) {
                ShareHelper.getInstance().shareToQq(activity, title, content, url, imageUrl);
            }
        }, com.ralteno.ddc.R.id.tv_copy_link, com.ralteno.ddc.R.id.tv_share_wechat, com.ralteno.ddc.R.id.tv_share_moments,
                com.ralteno.ddc.R.id.tv_share_qq, com.ralteno.ddc.R.id.tv_cancel);
    }

    /** Up to four choices and a cancel; an empty text hides its choice. Clicks go to click. */
    public void showSelectDialog(BaseActivity activity, String first, String second, String third, String fourth, String cancel, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_select, holder -> {
            String[] texts = {first, second, third, fourth};
            int[] ids = {com.ralteno.ddc.R.id.tv_select_first, com.ralteno.ddc.R.id.tv_select_second,
                    com.ralteno.ddc.R.id.tv_select_third, com.ralteno.ddc.R.id.tv_select_fourth};
            for (int i = 0; i < ids.length; i++) {
                holder.setText(ids[i], texts[i]);
                holder.getView(ids[i]).setVisibility(TextUtils.isEmpty(texts[i]) ? View.GONE : View.VISIBLE);
            }
            holder.setText(com.ralteno.ddc.R.id.tv_cancel, TextUtils.isEmpty(cancel) ? "取消" : cancel);
        }, (holder, view, dialog) -> {
            if (view.getId() != com.ralteno.ddc.R.id.tv_cancel) {
                dialog.dismiss();
            }
            click.onClick(holder, view, dialog);
        }, com.ralteno.ddc.R.id.tv_select_first, com.ralteno.ddc.R.id.tv_select_second, com.ralteno.ddc.R.id.tv_select_third,
                com.ralteno.ddc.R.id.tv_select_fourth, com.ralteno.ddc.R.id.tv_cancel);
    }

    // ---- profile and settings dialogs: card time, card extra text, share, cancel account, refund notice

    /** The dating card's activity time: a tap on one of the four times goes to click. */
    public void showCustomDialog(BaseActivity activity, DialogConvertListener convert, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_card_time, convert, click,
                com.ralteno.ddc.R.id.tvEventTimeMorning, com.ralteno.ddc.R.id.tvEventTimeNight,
                com.ralteno.ddc.R.id.tvEventTimeDay, com.ralteno.ddc.R.id.tvEventTimeIndefinite);
    }

    /** A text to add (tv_desc) with cancel (tvCancel) and confirm (tvConfirm). */
    public void showConfirmCancelDialog(BaseActivity activity, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_card_extra, null, click,
                com.ralteno.ddc.R.id.tvCancel, com.ralteno.ddc.R.id.tvConfirm);
    }

    /** The password that confirms cancelling the account (et_pwd), with cancel (tv_cancel) and submit (tv_submit). */
    public void showCancelAccountDialog(BaseActivity activity, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_cancel_account, null, click,
                com.ralteno.ddc.R.id.tv_cancel, com.ralteno.ddc.R.id.tv_submit);
    }

    /** The refund's name and account to confirm (btn_confirm) or close (iv_dialog_close). */
    public void showRefundNoticeDialog(BaseActivity activity, String name, String account, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_refund_notice, holder -> {
            holder.setText(com.ralteno.ddc.R.id.tv_refund_name, name);
            holder.setText(com.ralteno.ddc.R.id.tv_refund_account, account);
        }, click, com.ralteno.ddc.R.id.btn_confirm, com.ralteno.ddc.R.id.iv_dialog_close);
    }

    /**
     * Where to share a link (title, content, the link, its image): WeChat friends or moments, QQ or
     * Qzone through ShareHelper, or copy the link.
     */
    public void showShareDialog(BaseActivity activity, String title, String content, String url, String imageUrl) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_share_card,
                holder -> holder.setText(com.ralteno.ddc.R.id.tv_share_title, title + "\n" + url),
                (holder, view, dialog) -> {
                    int id = view.getId();
                    dialog.dismiss();
                    if (id == com.ralteno.ddc.R.id.tv_share_wechat || id == com.ralteno.ddc.R.id.tv_share_moments) {
                        ShareHelper.getInstance().shareToWeChat(activity, id == com.ralteno.ddc.R.id.tv_share_wechat ? 0 : 1,
                                title, content, url, imageUrl);
                    } else if (id == com.ralteno.ddc.R.id.tv_share_qq) {
                        ShareHelper.getInstance().shareToQq(activity, title, content, url, imageUrl);
                    } else if (id == com.ralteno.ddc.R.id.tv_share_qzone) {
                        ShareHelper.getInstance().shareToQqImages(activity, title, content, url, imageUrl);
                    } else if (id == com.ralteno.ddc.R.id.tv_share_copy) {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(title, url));
                        activity.showToast("链接已复制");
                    }
                }, com.ralteno.ddc.R.id.tv_share_wechat, com.ralteno.ddc.R.id.tv_share_moments, com.ralteno.ddc.R.id.tv_share_qq,
                com.ralteno.ddc.R.id.tv_share_qzone, com.ralteno.ddc.R.id.tv_share_copy, com.ralteno.ddc.R.id.tv_share_cancel);
    }

    // ---- chat: partner offline, first-chat agreements, gift exchange

    /** The chat partner is offline: "don't remind again" box cb_no_remind; tv_cancel (leave) and tv_ok (stay). */
    public void showReminderDialog(BaseActivity activity, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_chat_reminder, null, click, com.ralteno.ddc.R.id.tv_cancel, com.ralteno.ddc.R.id.tv_ok);
    }

    /** A man's first chat: the chat rules, confirmed with btn_confirm. */
    public void showConfirmDialog(BaseActivity activity, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_chat_rules, null, click, com.ralteno.ddc.R.id.btn_confirm);
    }

    /** A woman's first chat: the chat rules with the agreement box cb_agree_chat, confirmed with btn_confirm. */
    public void showAlertDialog(BaseActivity activity, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_chat_agreement, null, click, com.ralteno.ddc.R.id.btn_confirm);
    }

    /** A gift of the shop: its image, name and price, a text, the action gift_buy (with buttonText) and gift_cancel. */
    public void showGiftDialog(BaseActivity activity, BaseBean gift, String content, String buttonText, DialogClickListener click) {
        showLayoutDialog(activity, com.ralteno.ddc.R.layout.dialog_gift_buy, holder -> {
            com.bumptech.glide.Glide.with(activity).load(gift.getImage()).into((ImageView) holder.getView(com.ralteno.ddc.R.id.iv_gift_buy_image));
            holder.setText(com.ralteno.ddc.R.id.tv_gift_buy_name, gift.getName() + "（" + gift.getPrice() + "钻石）");
            holder.setText(com.ralteno.ddc.R.id.tv_gift_buy_content, content);
            holder.setText(com.ralteno.ddc.R.id.gift_buy, buttonText);
        }, click, com.ralteno.ddc.R.id.gift_buy, com.ralteno.ddc.R.id.gift_cancel);
    }
}
