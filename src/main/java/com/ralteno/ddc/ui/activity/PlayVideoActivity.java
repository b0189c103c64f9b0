/*
 * Plays one video URL, passed in the videoUrl extra, with an Aliyun AliPlayer. initView reads the
 * URL, shows a preview image, hides the loading text after 800 ms and builds the player in
 * preparePlayer. The player draws into surfaceView through a SurfaceHolder callback and auto-plays
 * once. When it completes, the replay overlay appears, and its button seeks to 0 and starts again.
 * onResume re-attaches a stored Surface when one exists; onDestroy detaches and releases the
 * surfaces and then the player.
 */
package com.ralteno.ddc.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.sunfusheng.GlideImageView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import unnamed.UiUtils;

public class PlayVideoActivity extends BaseActivity {
    @BindView(R.id.surface_view)
    public SurfaceView surfaceView;
    public SurfaceTexture surfaceTexture = null;
    public Surface surface = null;
    @BindView(R.id.rl_replay_view)
    public RelativeLayout rlReplayView;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    public String videoUrl;
    public AliPlayer player;
    @BindView(R.id.tv_loading)
    public TextView tvLoading;
    @BindView(R.id.iv_video_first)
    public GlideImageView ivVideoFirst;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }


    /**
     * Writes only the videoUrl extra, under the same key that initView reads back.
     */
    public static void launch(Context context, String videoUrl) {

        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    /**
     * Adds userId and content extras under those keys, alongside videoUrl.
     */
    public static void launchWithDetails(BaseActivity baseActivity, String videoUrl, String userId, String content) {
        Intent intent = new Intent(baseActivity, PlayVideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("userId", userId);
        intent.putExtra("content", content);
        baseActivity.startActivity(intent);
    }

    @SuppressLint({"AutoDispose", "HandlerLeak"})
    @Override
    public void initView() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        UiUtils.logEvent("url==>" + videoUrl);
         // Keeps the display awake while this view is visible, so the screen timeout does not
         // interrupt playback.
         surfaceView.setKeepScreenOn(true);
        // The preview image comes from the video URL with a frame query appended. onPrepared hides
        // it once playback can begin.
        ivVideoFirst.load(videoUrl + "?vframe/jpg/offset/1");
        // One-shot handler on the current thread's looper. After 800 ms it hides tvLoading whether
        // or not the player has prepared, so the text never stays longer than that.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                tvLoading.setVisibility(View.GONE);
            }
        }. sendEmptyMessageDelayed(10,800);

        // No scheduler is applied, so subscribe runs preparePlayer synchronously on the calling
        // thread. The emitter never emits or completes.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Throwable {
                preparePlayer();
            }
         }).subscribe();
      }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is detached from its surface before the Surface and SurfaceTexture are
        // released, and the player itself is released last. player must already exist here;
        // preparePlayer creates it from initView.
        player.setSurface(null);
        if (surface != null) {
            surface.release();
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
        }

        player.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaching is skipped unless both a player and a stored Surface exist. redraw then
        // repaints the current frame onto that surface.
        if (player != null && surface != null) {
            player.setSurface(surface);
            player.redraw();
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_replay})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            onBackPressed();
            finish();
        } else if (id == R.id.tv_replay) {
            // Replay hides the overlay that onCompletion showed, rewinds to the start and plays.
            // Looping is off, so the overlay returns at the next end.
            rlReplayView.setVisibility(View.GONE);
            player.seekTo(0);
            player.start();
        }
    }

    public final void preparePlayer() {
        player = AliPlayerFactory.createAliPlayer(this);
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                UiUtils.logEvent("player_eorr" + errorInfo.getMsg());
            }
        });
        // The player is attached to the holder when the surface is created, redrawn on size or
        // format changes, and detached on destruction so it does not draw into a destroyed
        // surface.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                //如果播放器支持，需要调用redraw必须实现
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                player.setDisplay(null);
            }
        });

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        player.setDataSource(urlSource);
        //开启硬件解码
        player.enableHardwareDecoder(true);
        // The config is read, one field is changed, and it is written back with setConfig.
        PlayerConfig config = player.getConfig();
        //停止时清除画面
        config.mClearFrameWhenStop = true;
        player.setConfig(config);
        //循环播放
        player.setLoop(false);
        //是否自动播放
        player.setAutoPlay(true);
        player.prepare();
        player.start();
        // Once prepared, both the loading text and the preview image are hidden so the video
        // frames show.
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                tvLoading.setVisibility(View.GONE);
                ivVideoFirst.setVisibility(View.GONE);
            }
        });

        // Looping is disabled, so completion fires at the end of each play and reveals the replay
        // overlay handled in onViewClicked.
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                rlReplayView.setVisibility(View.VISIBLE);
            }
        });
     }
}
