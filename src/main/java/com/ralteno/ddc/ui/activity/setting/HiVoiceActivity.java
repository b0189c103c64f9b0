/*
 * Lets the user record, play back, upload and save a short greeting voice clip. initView attaches
 * the presenter, hooks playback completion on the shared AudioPlayerManager, preloads any saved
 * voice URL from the login data, and calls observeResult to create the view model. A finished
 * recording flows through showRecordDialog into uploadRecording, which rewrites voiceUrl from the
 * upload outcome. The top-right action sends voiceUrl through voiceViewModel, and the reply comes
 * back asynchronously to onSubmitResult. voiceUrl, voiceLength and playing are shared state read
 * and written by the click handler, the recording dialog, the upload callbacks and the completion
 * listener.
 */
package com.ralteno.ddc.ui.activity.setting;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.RecordingItem;
import com.ralteno.ddc.view.RecordAudioDialogFragment;

import java.util.List;

import unnamed.AudioPlayerManager;
import io.reactivex.rxjava3.functions.Consumer;
import androidx.lifecycle.Observer;
import unnamed.PageView;
import unnamed.RecordPermissionHelper;
import unnamed.SayHelloViewModel;
import unnamed.SettingPresenter;
import unnamed.UiUtils;
import unnamed.UserManager;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

public class HiVoiceActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.tv_voice_time)
    public TextView tvVoiceTime;
    @BindView(R.id.iv_play_icon)
    public ImageView ivPlayIcon;
    /**
     * True between a play tap and either the next tap (pause) or the completion callback; the play
     * icon's click handler branches on it.
     */
    public boolean playing = false;
    public AudioPlayerManager player;

    /**
     * Empty means there is nothing to play or submit; otherwise it holds the saved remote URL, a
     * just-recorded local path, or the URL returned by a successful upload.
     */
    public String voiceUrl;
    /**
     * Seconds of the current clip, set only when a recording completes; a voice preloaded from the
     * login data keeps 0 here.
     */
    public int voiceLength = 0;
    public LoginBean loginBean;
    public UpLoadUtils uploadUtils;


    @Override
    public int getLayoutId() {
        return R.layout.activity_hi_voice;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mPresent = new SettingPresenter();
        mPresent.attachView(this);
        tvTopTitle.setText("招呼语音");
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.lyyq_login_close);
        loginBean = UserManager.getInstance().getLoginBean();
        uploadUtils = new UpLoadUtils();
        player = AudioPlayerManager.getInstance();
        // Restores the idle state when playback ends: clears the flag, shows the full clip length
        // again and swaps back to the idle icon.
        player.setCompletionListener(new AudioPlayerManager.PlaybackCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                tvVoiceTime.setText(AudioPlayerManager.formatSeconds(voiceLength));
                ivPlayIcon.setImageResource(R.mipmap.lyyq_icon_microphone_unselect);
            }
        });

        // A saved voice is only offered for listening; its length is not known here, so the label
        // shows a prompt instead of a duration.
        if (!TextUtils.isEmpty(loginBean.getUserDesc().sayHelloVoice)) {
            voiceUrl = loginBean.getUserDesc().sayHelloVoice;
            tvVoiceTime.setText("点击试听");

        }
        // Must run during setup because submitVoice dereferences voiceViewModel, which is assigned
        // only inside observeResult.
        observeResult();

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onListLoaded(BaseObjectBean<List<BaseBean>> responses) {

    }


    @Override
    public void hideLoading() {

    }

    @OnClick(value = {R.id.iv_play_icon, R.id.tv_top_right, R.id.iv_top_back, R.id.btn_record})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_play_icon) {
            if (TextUtils.isEmpty(voiceUrl)) {
                return;
            }
            // Starting builds a RecordingItem from the current path and length and starts a
            // countdown on the time label; the second tap pauses and resets the icon.
            if (!playing) {
                RecordingItem item = new RecordingItem();
                item.setFilePath(voiceUrl);
                item.setLength(voiceLength);
                player.play(item);
                playing = true;
                AudioPlayerManager.startCountDownFormatted(tvVoiceTime, voiceLength);
                ivPlayIcon.setImageResource(R.mipmap.lylc_icon_music_loading);

            } else {
                playing = false;
                player.pause();
                ivPlayIcon.setImageResource(R.mipmap.lyyq_icon_microphone_unselect);
            }


        } else if (view.getId() == R.id.btn_record) {
            showRecordDialog();

        } else if (view.getId() == R.id.tv_top_right) {
            // After a failed upload voiceUrl is null, so the user must record again before saving.
            if (TextUtils.isEmpty(voiceUrl)) {
                showToast("请上传语音");
                return;
            }

            submitVoice();


        } else if (view.getId() == R.id.iv_top_back) {
            finish();
        }


    }


    /**
     * Checks recording permission, then shows the recording dialog; cancelling only dismisses it,
     * and a completed recording hands its duration and file path to this activity.
     */
    public final void showRecordDialog() {
        // 检查录制权限
        RecordPermissionHelper.checkPermission(this);
//        创建弹窗
        RecordAudioDialogFragment fragment = RecordAudioDialogFragment.newInstance();
        fragment.show(getSupportFragmentManager(), RecordAudioDialogFragment.class.getSimpleName());
        fragment.setOnCancelListener(new RecordAudioDialogFragment.OnAudioCancelListener() {
            @Override
            public void onCancel() {
                fragment.dismiss();
            }
        });
//        完成录语音


        fragment.setOnCompleteListener(new RecordAudioDialogFragment.onCompleListener() {
            @Override
            public void onComplete(int duration, String voicePath) {
                // voiceUrl holds the local file path at first; the upload callback replaces it
                // with the remote URL once the upload succeeds, or clears it if the upload fails.
                tvVoiceTime.setText(AudioPlayerManager.formatSeconds(duration));

                voiceUrl = voicePath;
                voiceLength = duration;
                uploadRecording(voiceUrl);


            }
        });


    }

    /**
     * Sends the current voiceUrl with the stored token and user ID; nothing is returned here, as
     * the server reply arrives through the LiveData observed in observeResult.
     */
    public final void submitVoice() {
        BaseModel baseModel = new BaseModel();
        baseModel.setVoice(voiceUrl);
        baseModel.setToken(loginBean.getAppUser().getToken());
        baseModel.setUserId(loginBean.getAppUser().getId());
        voiceViewModel.updateVoice(baseModel);


    }

    public SayHelloViewModel voiceViewModel;

    /**
     * Shows a loading dialog and uploads the local file as audio; an empty path stops early with a
     * toast and no upload.
     */
    @SuppressLint({"AutoDispose", "HandlerLeak"})
    public final void uploadRecording(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            showToast("未解析到音频文件，请重试！");
            return;
        }
        UiUtils.showLoadingWithMessage(this, "数据上传中,请稍等。。。");
        // Side effects live in doOnNext and doOnError: success dismisses the loader and stores the
        // remote URL, failure clears voiceUrl.
        uploadUtils.upLoadFile(filePath, QinNiusYunUtils.AUDIO).doOnNext(new Consumer<UploadFileInfo>() {
            @Override
            public void accept(UploadFileInfo uploadFileInfo) throws Throwable {
                UiUtils.dismissLoading();
                UiUtils.logEvent("------succss----");


                voiceUrl = uploadFileInfo.getUrl();
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                voiceUrl = null;
                // The failure UI runs through a Handler message with what 100, whose handler
                // dismisses the loader and shows the failure toast.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 100:
                                UiUtils.dismissLoading();
                                ToastUtils.s(HiVoiceActivity.this, "上传失败,请重新上传");
                                this.removeMessages(100);
                                break;
                        }
                    }

                    ;
                };
                handler.sendEmptyMessage(100);

            }
        }).subscribe(info -> { }, error -> { });

    }


    /**
     * Status 200 refreshes the cached user info and closes the screen; any other status shows the
     * server message. A null title-bar view skips all handling.
     */
    @Override
    public void onSubmitResult(BaseObjectBean bean) {
        if (tvTopRight == null) {
            return;
        }
        if (bean.getStatus() == 200) {
            showToast("设置成功");
            UserManager.getInstance().refreshUserInfo(loginBean.getAppUser().getId(), loginBean.getAppUser().getToken(), null);
            finish();
        } else {
            showToast(bean.getMsg());
        }

    }

    /**
     * The observer is tied to this activity's lifecycle, so LiveData delivers results only while
     * the activity is active and drops the observer on destroy.
     */
    public final void observeResult() {
        voiceViewModel = new SayHelloViewModel();
        voiceViewModel.getResult().observe(this, new Observer<BaseObjectBean<?>>() {
            @Override
            public void onChanged(BaseObjectBean<?> baseObjectBean) {
                onSubmitResult(baseObjectBean);
            }
        });

    }

}
