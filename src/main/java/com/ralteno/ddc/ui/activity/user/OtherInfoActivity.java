/*
 * Shows another user's profile page and drives what the viewer can do from it: follow, chat,
 * report or block, and unlock paid videos or contact details. initView checks the logged-in user
 * from SpUtils, wires the UI, and asks SettingPresenter for the target's data. Replies come back
 * through handleInfoResult, sorted by tag, and fill the fields otherInfo, freeWatchInfo and the
 * album banner. Album data can arrive before the profile, so messageHandler holds it in
 * earlyAlbums until otherInfo exists. Follow and unfollow go through ZoneViewModel LiveData, while
 * price, video listing and unlock calls subscribe to ApiClient observables directly.
 */
package com.ralteno.ddc.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.Albums;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.UserVideosBean;
import com.ralteno.ddc.ui.activity.dynamic.DynamicListActivity;
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity;
import com.ralteno.ddc.view.layoutmanager.MyLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import io.rong.callkit.R;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.AudioPlayerManager;
import unnamed.AlbumBannerAdapter;
import unnamed.BaseDialog;
import unnamed.BlockClickListener;
import unnamed.DialogClickListener;
import unnamed.DialogHelper2;
import unnamed.DialogHolder;
import unnamed.DynamicListFragment;
import unnamed.ImageLoader;
import unnamed.InfoAdapter;
import unnamed.InfoItem;
import unnamed.Md5Utils;
import androidx.lifecycle.Observer;
import unnamed.PageView;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.TabPagerAdapter;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.UiUtils;
import unnamed.UserInfoFragment;
import unnamed.ZoneViewModel;
import unnamed.ContactHelper;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Routed screen for one other user, whose id arrives in targetId; it implements PageView so
 * SettingPresenter can deliver list and info results back here.
 */
@Route(path = "/ui/user/OtherInfoActivity2")
public class OtherInfoActivity extends BaseMvpActivity<SettingPresenter> implements PageView {
    @BindView(R.id.btn_look_group)
    public Button btnLookGroup;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    @BindView(R.id.cl_title_layout)
    public ConstraintLayout clTitleLayout;

    @BindView(R.id.home_banner)
    public Banner homeBanner;

    @BindView(R.id.iv_add_friend_icon)
    public ImageView ivAddFriendIcon;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.iv_car_icon)
    public ImageView ivCarIcon;

    @BindView(R.id.iv_follow)
    public ImageView ivFollow;

    @BindView(R.id.iv_gender)
    public ImageView ivGender;

    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.iv_real)
    public TextView ivReal;

    @BindView(R.id.ll_check_chart)
    public LinearLayout llCheckChart;

    @BindView(R.id.ll_check_wx)
    public LinearLayout llCheckWx;

    @BindView(R.id.ll_gender)
    public LinearLayout llGender;

    @BindView(R.id.ll_other_car_layout)
    public LinearLayout llOtherCarLayout;

    @BindView(R.id.ll_other_tag)
    public LinearLayout llOtherTag;

    @BindView(R.id.ll_say_hello)
    public LinearLayout llSayHello;

    @BindView(R.id.rv_info)
    public RecyclerView rvInfo;

    @BindView(R.id.space_option)
    public Space spaceOption;

    @BindView(R.id.tab_layout_other)
    public SlidingScaleTabLayout tabLayout;

    @BindView(R.id.tv_other_age)
    public TextView tvAge;

    @BindView(R.id.tv_appointment)
    public TextView tvAppointment;

    @BindView(R.id.tv_car_name)
    public TextView tvCarName;

    @BindView(R.id.tv_declaration)
    public TextView tvDeclaration;

    @BindView(R.id.tv_other_distance)
    public TextView tvDistance;

    @BindView(R.id.tv_hobby)
    public TextView tvHobby;

    @BindView(R.id.tv_id)
    public TextView tvId;

    @BindView(R.id.tv_job)
    public TextView tvJob;

    @BindView(R.id.tv_other_label)
    public TextView tvLabel;

    @BindView(R.id.tv_label_title)
    public TextView tvLabelTitle;

    @BindView(R.id.tv_name2)
    public TextView tvName2;

    @BindView(R.id.tv_other_online)
    public TextView tvOnline;

    @BindView(R.id.tv_otherinfo_title)
    public TextView tvOtherinfoTitle;

    @BindView(R.id.v_top_title_tag)
    public View vTopTitleTag;

    @BindView(R.id.viewpager_other)
    public ViewPager viewpager;

    /**
     * Logged-in user read from SpUtils in initView; its id and token sign every request, and a
     * null value blocks loading in loadOtherData and the self-info refresh in onResume.
     */
    public LoginBean selfInfo;
    /**
     * Created in observeFollowResults before any click can reach follow or unfollow, so results
     * always have a registered observer.
     */
    public ZoneViewModel followModel;

    /**
     * Profile of the viewed user, set by the tag 10 reply; until then onViewClicked ignores every
     * button except back.
     */
    public LoginBean otherInfo;
    public SurfaceView surfaceView;
    public AliPlayer player;
    /**
     * Kept so applyOtherInfo can push the loaded profile into the first pager page.
     */
    public UserInfoFragment infoFragment;
    public AudioPlayerManager audioPlayer;
    public InfoAdapter infoAdapter;

    /**
     * Injected by ARouter from the extra named exactly "targeId"; it is compared with the own id
     * in initView and used as the other party in signs and chat.
     */
    @Autowired(name = "targeId")
    public String targetId;
    /**
     * Diamond prices from loadPriceInfo; stays null until a 200 reply arrives, which makes
     * showVipUnlockDialog request it again.
     */
    public BaseBean priceInfo;
    /**
     * Free-view counters from the tag 56 reply; fetchUserVideos and unlockWechat show a retry
     * toast while it is null.
     */
    public LoginBean freeWatchInfo;
    /**
     * Doubles as a guard in applyOtherInfo: once initFloatView has set it, a repeated profile load
     * does not add a second floating video window.
     */
    public WindowManager windowManager;
    public View floatView;
    public WindowManager.LayoutParams floatParams;

    /**
     * Last vertical offset reported by the app bar; 0 when fully expanded and negative as it
     * collapses.
     */
    public int scrollOffset;
    /**
     * True while a voice clip plays; it gates the countdown ticks in messageHandler and the
     * stopPlayback calls in onStop and onDestroy.
     */
    public boolean isVoicePlaying = false;
    /**
     * Seconds shown for the voice clip; ticked down by message 112 and reset from the profile's
     * card voice time when playback completes.
     */
    public int countdownSeconds = 0;

    /**
     * Album reply that arrived before otherInfo; the tag 10 branch of handleInfoResult sends it
     * back through message 100.
     */
    public LoginBean earlyAlbums;

    /**
     * Main-thread dispatcher keyed by msg.what: 100 builds the album banner, 112 drives the voice
     * countdown, 1401 runs unlockVideo after a delay.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    LoginBean loginInfo = (LoginBean) msg.obj;
                    if (otherInfo == null) { // the albums came before the profile: shown when it comes (tag 10)
                        earlyAlbums = loginInfo;
                        break;
                    }
                    // With no albums the banner still gets one page built from the user's head
                    // photo, so it is never empty.
                    if (loginInfo.getAlbums() == null || loginInfo.getAlbums().size() <= 0) {
                        List<Albums> albums = new ArrayList<>();
                        final Albums albums1 = new Albums();
                        albums1.setPhoto(otherInfo.getAppUser().getUserheads());
                        albums.add(albums1);
                        final AlbumBannerAdapter adapter = new AlbumBannerAdapter(OtherInfoActivity.this, albums);
                        homeBanner.setAdapter(adapter).setIndicator(new CircleIndicator(OtherInfoActivity.this));
                    } else {
                        final AlbumBannerAdapter adapter = new AlbumBannerAdapter(OtherInfoActivity.this, loginInfo.getAlbums());
                        homeBanner.setAdapter(adapter).setIndicator(new CircleIndicator(OtherInfoActivity.this));
                    }
                    homeBanner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
                    homeBanner.start();
                    // Tapping any banner page opens the full picture list, passing whether this
                    // viewer has paid as reported by the album reply.
                    homeBanner.setOnBannerListener((data, position) -> PicListActivity.start(OtherInfoActivity.this,
                            otherInfo.getAppUser().getId(), otherInfo.getAppUser().getNick(), otherInfo.getAppUser().getSex(), loginInfo.getIsPay()));
                    break;
                // Each tick lowers the counter by one and schedules the next tick one second
                // later; once isVoicePlaying turns false the chain stops. Example: a counter of 5
                // reaches 2 after three ticks.
                case 112:
                    if (isVoicePlaying) {
                        countdownSeconds--;
                        sendEmptyMessageDelayed(112, 1000);
                    }
                    break;
                // Sent with a 200 ms delay by the free-view dialog in fetchUserVideos, so the
                // confirmation dialog closes before the unlock request starts.
                case 1401:
                    unlockVideo();
                    break;
            }
        }
    };

    /**
     * Sets up the screen in a fixed order: leave early when viewing oneself, register follow
     * observers, attach the presenter, build the info list, start loading, then build the pager
     * and the app bar listener.
     */
    @Override
    public void initView() {
        selfInfo = SpUtils.getLoginInfo();
        // Viewing your own id closes this screen at once; with no saved login the check is skipped
        // and loadOtherData reports the expired login.
        if (selfInfo != null && targetId.equals(selfInfo.getAppUser().getId())) {
            finish();
            return;
        }
        // Observers must exist before loadOtherData or any click can trigger a follow request.
        observeFollowResults();

        presenter = new SettingPresenter();
        presenter.attachView(this);
        audioPlayer = AudioPlayerManager.getInstance();
        infoAdapter = new InfoAdapter(new ArrayList<>());
        // Auto-measure lets the list size itself to its five rows inside the scrolling layout.
        RecyclerView.LayoutManager linearLayoutManager = new MyLayoutManager();
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvInfo.setLayoutManager(linearLayoutManager);
        rvInfo.setAdapter(infoAdapter);

        // The presenter is attached on the lines above, which this call needs because it sends
        // requests through it.
        loadOtherData();

        // When a voice clip ends, the flag is cleared so the 112 ticks stop, and the counter goes
        // back to the clip's full length from the profile.
        audioPlayer.setCompletionListener(new AudioPlayerManager.PlaybackCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isVoicePlaying = false;
                if (otherInfo == null || otherInfo.getXingGetTrendsVO() == null) {
                    return;
                }
                // Integer.parseInt requires a plain decimal string here; anything else throws
                // NumberFormatException from inside the completion callback.
                countdownSeconds = Integer.parseInt(otherInfo.getXingGetTrendsVO().getCardVoiceTime());
            }
        });
        final ArrayList<Fragment> fragments = new ArrayList<>();
        final ArrayList<String> strings = new ArrayList<>();
        strings.add("关于TA");
        strings.add("TA的动态");
        infoFragment = new UserInfoFragment();
        final DynamicListFragment dynamicListFragment = DynamicListFragment.Companion.newInstance(targetId);
        fragments.add(infoFragment);
        fragments.add(dynamicListFragment);
        // Two pages, an about page and the user's dynamics list for targetId, share the tab titles
        // listed above in the same order.
        viewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, strings));
        // The limit equals the page count (2), so neither fragment is destroyed while swiping and
        // infoFragment stays able to receive bindUserInfo.
        viewpager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewpager);
        viewpager.setCurrentItem(0);
        // Fades the top title bar in or out depending on how far the app bar has collapsed.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                System.out.println(String.format("%s -- %s   %s", appBarLayout.getBaseline(), appBarLayout.isNestedScrollingEnabled(), i));
                // Offsets above -500 keep the title bar transparent and its title hidden; at -500
                // or lower it turns opaque white with dark text. Example: -300 keeps it clear,
                // -620 shows it.
                if (i > -500) {
                    tvOtherinfoTitle.setVisibility(View.INVISIBLE);
                    clTitleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tvOtherinfoTitle.setTextColor(Color.argb(0, 28, 28, 28));
                    vTopTitleTag.setVisibility(View.GONE);
                } else {
                    tvOtherinfoTitle.setVisibility(View.VISIBLE);
                    clTitleLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tvOtherinfoTitle.setTextColor(Color.argb(255, 28, 28, 28));
                    vTopTitleTag.setVisibility(View.VISIBLE);
                }
                scrollOffset = i;
            }
        });
    }

    /**
     * Prepares, but does not add, the floating window that will host the verification video;
     * applyOtherInfo adds floatView and then starts playback, which needs the surfaceView found
     * here.
     */
    public final void initFloatView() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatView = LayoutInflater.from(this).inflate(R.layout.view_auth_video, null);
        surfaceView = floatView.findViewById(R.id.surface_view);
        floatParams = new WindowManager.LayoutParams();
        floatParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal: key input stays with the activity and touches outside
        // the small window reach the screen underneath.
        floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        floatParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
        // Top-left gravity makes x and y absolute offsets from the screen corner, which is what
        // FloatDragListener adds its deltas to.
        floatParams.gravity = Gravity.START | Gravity.TOP;
        // Starts the window 135 dp from the right edge. Example: 1080 px wide at density 3 gives x
        // = 1080 - 405 = 675, with y fixed at 200 px.
        floatParams.x = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 135);
        floatParams.y = 200;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddc_activity_other_info2;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        UiUtils.dismissLoading();
    }

    @Override
    public void onError(String error) {

    }

    // Lets the floating video window be dragged around the screen
    public class FloatDragListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates of the previous touch event; each move adds only the distance
         * since that event to the window position.
         */
        public int lastX;
        public int lastY;
        public int deltaX;
        public int deltaY;
        public int currentX;
        public int currentY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new press records the starting point and clears old deltas, so the window does not
            // jump from the previous drag's leftover movement.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                deltaX = 0;
                deltaY = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                currentX = (int) event.getRawX();
                currentY = (int) event.getRawY();

                // Example: last point (100, 200) and current (130, 190) move the window by +30 in
                // x and -10 in y, then the current point becomes the new reference.
                deltaX = currentX - lastX;
                deltaY = currentY - lastY;
                lastX = currentX;
                lastY = currentY;

                floatParams.x += deltaX;
                floatParams.y += deltaY;
                windowManager.updateViewLayout(floatView, floatParams);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                windowManager.updateViewLayout(floatView, floatParams);
            }
            // Returning false leaves the event unconsumed, so other touch handling on the view
            // still runs.
            return false;
        }
    }

    /**
     * Creates a player for the given URL and links it to surfaceView through the holder callback,
     * so frames draw only while the surface exists; playback starts right away without looping.
     */
    public final void playAuthVideo(String authVideoUrl) {
        player = AliPlayerFactory.createAliPlayer(this);
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                UiUtils.logEvent("player_eorr" + errorInfo.getMsg());
            }
        });
        // The display is attached in surfaceCreated and detached in surfaceDestroyed, so the
        // player never renders into a surface that is gone.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                player.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                player.setDisplay(null);
            }
        });
        // To set a URL source for the player.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(authVideoUrl);
        player.setDataSource(urlSource);
        // Hardware decoding is on, and clearing the frame on stop leaves the window blank instead
        // of frozen on the last frame.
        player.enableHardwareDecoder(true);
        PlayerConfig config = player.getConfig();
        config.mClearFrameWhenStop = true;
        player.setConfig(config);
        player.setLoop(false);
        // With auto-play set, prepare() alone is enough to start once ready; start() is also
        // called directly after it.
        player.setAutoPlay(true);
        player.prepare();
        player.start();
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {

            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });
    }

    /**
     * Subscribes this activity, as lifecycle owner, to follow and unfollow results; on status 200
     * each one updates otherInfo's attention flag and the icon, otherwise it shows the server
     * message.
     */
    public final void observeFollowResults() {
        followModel = new ZoneViewModel();
        followModel.getFollowResult().observe(this, new Observer<BaseObjectBean<Object>>() {
            @Override
            public void onChanged(BaseObjectBean<Object> baseObjectBean) {
                UiUtils.dismissLoading();
                if (baseObjectBean.getStatus() == 200) {
                    ToastUtils2.showToast(OtherInfoActivity.this, "关注成功");
                    // The local flag is set only after the server confirms, so the next ll_follow
                    // click picks unfollow.
                    otherInfo.setHasAttention(1);
                    refreshFollowIcon();
                } else {
                    ToastUtils2.showToast(OtherInfoActivity.this, baseObjectBean.getMsg());
                }
            }
        });

        followModel.getUnfollowResult().observe(this, new Observer<BaseObjectBean<Object>>() {
            @Override
            public void onChanged(BaseObjectBean<Object> baseObjectBean) {
                UiUtils.dismissLoading();
                if (baseObjectBean.getStatus() == 200) {
                    otherInfo.setHasAttention(0);
                    ToastUtils2.showToast(OtherInfoActivity.this, "取消关注成功");
                    refreshFollowIcon();
                } else {
                    ToastUtils2.showToast(OtherInfoActivity.this, baseObjectBean.getMsg());
                }
            }
        });
    }

    /**
     * Sent after the profile has loaded; the presenter's reply returns to handleInfoResult like
     * the other requests.
     */
    public final void requestOtherUserInfo() {
        BaseModel model = new BaseModel();
        model.setToken(selfInfo.getAppUser().getToken());
        model.setOtherId(targetId);
        // The sign is the MD5 of the own id followed directly by the target id. Example: ids "12"
        // and "34" sign the string "1234".
        model.setSign(Md5Utils.md5(selfInfo.getAppUser().getId() + targetId));
        model.setUserId(selfInfo.getAppUser().getId());
        presenter.requestOtherInfo(model);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Stops the voice clip only when it is marked as playing, then detaches and frees the video
     * player if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isVoicePlaying && audioPlayer != null) {
            audioPlayer.stopPlayback();
        }
        if (player != null) {
            // The surface is cleared before release, so the player no longer holds the window's
            // surface when it is freed.
            player.setSurface(null);
            player.release();
        }
    }

    /**
     * Refreshes the logged-in user's own data each time the screen returns; the sign here covers
     * only the own id.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (selfInfo == null) return;
        BaseModel model = new BaseModel();
        model.setId(selfInfo.getAppUser().getId());
        model.setSign(Md5Utils.md5(selfInfo.getAppUser().getId()));
        model.setToken(selfInfo.getAppUser().getToken());
        presenter.requestSelfInfo(model);
    }

    /**
     * Leaving the screen stops a playing voice clip, so it does not keep playing in the
     * background.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isVoicePlaying && audioPlayer != null) {
            audioPlayer.stopPlayback();
        }
    }

    /**
     * Single entry for the header and action buttons; all but back need the profile loaded.
     */
    @OnClick({R.id.ll_user_dynamic, R.id.iv_back, R.id.ll_follow, R.id.iv_more, R.id.ll_open_chat, R.id.ll_user_video, R.id.ll_unlock_wechat})
    public void onViewClicked(View view) {
        // Clicks that arrive before the tag 10 reply are dropped silently instead of reading a
        // null otherInfo.
        if (view.getId() != R.id.iv_back && otherInfo == null) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMoreMenu(ivMore);
                break;
            case R.id.ll_user_dynamic:
                DynamicListActivity.launchWithTargetId(this, otherInfo.getAppUser().getId());
                break;
            case R.id.ll_follow:
                if (otherInfo == null) {
                    return;
                }
                UiUtils.showLoading(this);
                HashMap<String, String> data = new HashMap<>();
                data.put("token", selfInfo.getAppUser().getToken());
                data.put("attentionId", otherInfo.getAppUser().getId());
                data.put("id", selfInfo.getAppUser().getId());
                data.put("sign", Md5Utils.md5(selfInfo.getAppUser().getId() + otherInfo.getAppUser().getId()));
                // An attention flag of 1 means already followed, so the click unfollows; any other
                // value follows. The result arrives through the observers in observeFollowResults.
                if (otherInfo.getHasAttention() == 1){
                    followModel.unfollow(data);
                } else {
                    followModel.follow(data);
                }
                break;
            case R.id.ll_open_chat:
                openChat();
                break;
            case R.id.ll_user_video:
                fetchUserVideos();
                break;
            case R.id.ll_unlock_wechat:
                unlockWechat();
                break;
        }
    }

    /**
     * Loads diamond prices for this viewer, signed with the MD5 of the own id; errors and non-200
     * replies leave priceInfo unchanged.
     */
    @SuppressLint("AutoDispose")
    public final void loadPriceInfo() {
        ApiClient.getInstance().getApi().getPrice(Md5Utils.md5(selfInfo.getAppUser().getId()), selfInfo.getAppUser().getId())
                .subscribe(new io.reactivex.rxjava3.core.Observer<BaseObjectBean<BaseBean>>() {
                    @Override
                    public void onNext(BaseObjectBean<BaseBean> baseObjectBean) {
                        if (baseObjectBean == null) {
                            return;
                        }
                        if (baseObjectBean.getStatus() == 200) {
                            priceInfo = baseObjectBean.getData();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Checks whether the viewer may see this user's videos. Status 200 opens them, 403 offers a
     * free view or a paid unlock, and other statuses do nothing beyond closing the loading dialog.
     */
    @SuppressLint("AutoDispose")
    public final void fetchUserVideos() {
        UiUtils.showLoadingWithMessage(this, "正在获取数据，请稍后...");
        final BaseModel model = new BaseModel();
        model.setSign(Md5Utils.md5(selfInfo.getAppUser().getId() + otherInfo.getAppUser().getId()));
        model.setUserId(selfInfo.getAppUser().getId());
        model.setToken(selfInfo.getAppUser().getToken());
        model.setOtherId(otherInfo.getAppUser().getId());
        ApiClient.getInstance().getApi().getUserVideos(model)
                .subscribe(new io.reactivex.rxjava3.core.Observer<BaseObjectBean<List<UserVideosBean>>>() {
                    @Override
                    public void onNext(final BaseObjectBean<List<UserVideosBean>> listBaseObjectBean) {
                        // A null reply returns before dismissLoading; onComplete then closes the
                        // dialog.
                        if (listBaseObjectBean == null) return;
                        UiUtils.dismissLoading();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dialogs and navigation run through runOnUiThread, so they reach
                                // the main thread whichever thread delivers onNext.
                                switch (listBaseObjectBean.getStatus()) {
                                    case 200:
                                        OtherVideoActivity.start(OtherInfoActivity.this, otherInfo);
                                        break;
                                    // 403 means locked. With free views left the user is offered
                                    // one; with none the paid unlock dialog is shown.
                                    case 403:
                                        if (freeWatchInfo == null) {
                                            UiUtils.showToast("数据加载中，请稍后重试");
                                            break;
                                        }
                                        final int freeWatchVideo = freeWatchInfo.getFreeWatchVideo();
                                        if (freeWatchVideo > 0) {
                                            UiUtils.showConfirmDialog(OtherInfoActivity.this, "温馨提示", "今日剩余" + freeWatchVideo + "次免费查看次数,是否继续", "取消", "去看看", null, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The free count is lowered locally before the
                                                    // unlock starts, so the next prompt shows the new
                                                    // number. Example: 2 remaining becomes 1, then
                                                    // message 1401 fires 200 ms later.
                                                    freeWatchInfo.setFreeWatchVideo(freeWatchInfo.getFreeWatchVideo() - 1);
                                                    messageHandler.sendEmptyMessageDelayed(1401, 200);
                                                }
                                            });
                                        } else {
                                            showVipUnlockDialog();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        UiUtils.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Paid unlock prompt. Without prices it starts loadPriceInfo and asks the user to retry;
     * otherwise it picks the dialog by the viewer's VIP state.
     */
    public final void showVipUnlockDialog() {
        if (priceInfo == null) {
            loadPriceInfo();
            UiUtils.showToast("数据加载中，请稍后重试");
            return;
        }
        // A VIP state above 1 gets the VIP price and one unlock button; states 0 and 1 get the
        // regular price plus an upgrade option that opens the VIP route.
        if (selfInfo.getAppUser().getVipState() > 1) {
            DialogHelper2.getInstance().showImageTextDialog(this,
                    R.mipmap.ic_unlock_desc, "您是VIP用户，只需" + priceInfo.getUserVideoVipDia() + "钻石即可解锁TA的视频相册哦",
                    "解锁后可永久观看TA的所有视频,快去看看TA的私密视频吧！",
                    "立即解锁",
                    new DialogClickListener() {
                        @Override
                        public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                            switch (view.getId()) {
                                case R.id.btn_confirm:
                                    unlockVideo();
                                    dialog.dismiss();
                                    break;
                                case R.id.iv_dialog_close:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });

        } else {
            DialogHelper2.getInstance().showSayHelloDialog(this,
                    R.mipmap.ic_unlock_desc, "普通用户解锁视频相册需" + priceInfo.getUserVideoDia() + "钻石",
                    "VIP用户每天赠送免费次数哦！,快去看看TA的私密视频吧！",
                    "直接解锁", "升级会员", new DialogClickListener() {
                        @Override
                        public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                            switch (view.getId()) {
                                case R.id.btn_charge:// 升级
                                    ARouter.getInstance().build("/ui/user/VipInfoActivity").navigation();
                                    dialog.dismiss();
                                    break;
                                case R.id.btn_unlock_direct:
                                    unlockVideo();
                                    dialog.dismiss();
                                    break;
                                case R.id.iv_dialog_close:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });

        }
    }

    /**
     * Opens a chat with targetId under the loaded nick and then closes this profile, so going back
     * from the chat skips it.
     */
    public final void openChat() {
        ChartActivity.startChatActivity(OtherInfoActivity.this, targetId,
                otherInfo.getAppUser().getNick(), "0", "");
        finish();
    }

    /**
     * Pops a two-item menu under the given view: report opens the complaint screen for targetId,
     * and block asks for confirmation, which BlockClickListener handles.
     */
    @SuppressLint("CheckResult")
    public final void showMoreMenu(View view) {
        View menuView = LayoutInflater.from(this).inflate(R.layout.layout_dynmamic_item_more, null);
        TextView tvReport = menuView.findViewById(R.id.report);
        TextView tvShield = menuView.findViewById(R.id.rl_shield);
        tvReport.setText("举报");
        tvShield.setText("拉黑");
        // Focusable is true and the window is outside-touchable, so a touch outside or the back
        // key closes the menu.
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvReport.setOnClickListener(v -> {
            ComplaintActivity.start(this, targetId, otherInfo.getAppUser().getNick());
            popupWindow.dismiss();
        });
        tvShield.setOnClickListener(v -> {
            popupWindow.dismiss();
            UiUtils.showConfirmDialog(this, "温馨提示", "拉黑后就无法看对方数据了哦！\n您确认要拉黑么？", "留着吧", "再见", null, new BlockClickListener(this));
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(null)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view, 0, 0);
    }

    @Override
    public void onListResult(BaseObjectBean<List<BaseBean>> listBaseObjectBean) {

    }

    /**
     * Sorts presenter replies by tag and acts only on status 200, except 402, which logs the user
     * out. Failures are shown as messages, except those for tag 12.
     */
    @Override
    public void handleInfoResult(BaseObjectBean<LoginBean> loginBeanBaseObjectBean) {
        if (loginBeanBaseObjectBean == null) {
            return;
        }
        // An expired token clears the saved login, opens the start route and closes this screen;
        // no tag handling follows.
        if (loginBeanBaseObjectBean.getStatus() == 402) {
            UiUtils.showToast("token失效，请重新登录");
            SpUtils.clearLoginInfo();
            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
            finish();
            return;
        }
        if (loginBeanBaseObjectBean.getStatus() == 200) {
            switch (loginBeanBaseObjectBean.getTag()) {
                // Stores the profile first, then hands any earlier album reply to the handler,
                // fills the views, requests further data and sets the follow icon. otherInfo must
                // be set before message 100 is handled, or the albums get parked again.
                case 10:// 他人数据加载
                    otherInfo = loginBeanBaseObjectBean.getData();
                    if (earlyAlbums != null) {
                        messageHandler.obtainMessage(100, earlyAlbums).sendToTarget();
                    }
                    applyOtherInfo();
                    requestOtherUserInfo();
                    refreshFollowIcon();
                    break;
                case 12:
                    btnLookGroup.setText("发消息");
                    break;
                // Album reply: its data goes to the handler as message 100, which builds the
                // banner, or parks it when the profile is not there yet.
                case 38:
                    if (loginBeanBaseObjectBean == null || loginBeanBaseObjectBean.getStatus() != 200) {
                        UiUtils.logEvent("msg===>" + loginBeanBaseObjectBean.getMsg() + "code==>" + loginBeanBaseObjectBean.getStatus());
                        showErrorMessage("" + loginBeanBaseObjectBean.getMsg());
                    } else {
                        Message msg = new Message();
                        msg.obj = loginBeanBaseObjectBean.getData();
                        msg.what = 100;
                        messageHandler.sendMessage(msg);
                    }
                    break;
                // Free-view counters used by the video and contact unlock flows.
                case 56:
                    if (loginBeanBaseObjectBean != null && loginBeanBaseObjectBean.getStatus() == 200) {
                        freeWatchInfo = loginBeanBaseObjectBean.getData();
                    }
                    break;

                // Block confirmed: a notice is shown, and tapping its content view closes the
                // dialog and the profile.
                case 61:
                    DialogHelper2.getInstance().showHtmlNotice(this, "您已将该用户成功拉黑,取消拉黑请到 消息-通讯录-黑名单中移除", "知道了", new DialogClickListener() {
                        @Override
                        public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                            if (view.getId() == R.id.tv_html_notice_con) {
                                dialog.dismiss();
                                finish();
                            }
                        }
                    });
                    break;
            }
        } else {
            // Failed tag 12 replies produce no message; every other failure shows the server text.
            if (loginBeanBaseObjectBean.getTag() == 12) {
                loginBeanBaseObjectBean.getStatus();
            } else {
                showErrorMessage(loginBeanBaseObjectBean.getMsg());
            }
        }
    }

    /**
     * Spends diamonds or a free view to unlock the videos. 200 opens them, 403 offers to recharge,
     * and any other status shows the server message in an HTML dialog.
     */
    @SuppressLint("AutoDispose")
    public final void unlockVideo() {
        UiUtils.showLoadingWithMessage(this, "正在解锁请稍后...");
        final BaseModel model = new BaseModel();
        model.setOtherId(otherInfo.getAppUser().getId());
        model.setUserId(selfInfo.getAppUser().getId());
        // Signed with the own id followed by targetId, the same pair as the other requests, even
        // though otherId comes from the loaded profile.
        model.setSign(Md5Utils.md5(selfInfo.getAppUser().getId() + targetId));
        model.setToken(selfInfo.getAppUser().getToken());
        // Mobile 2 and the app version go along with the request as the server expects them.
        model.setMobile(2);
        model.setAppVersion(AppUtils.getAppVersion(this));
        ApiClient.getInstance().getApi().unlockUserVideos(model)
                .subscribe(new io.reactivex.rxjava3.core.Observer<BaseObjectBean>() {
                    @Override
                    public void onNext(final BaseObjectBean listBaseObjectBean) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UiUtils.dismissLoading();
                                if (listBaseObjectBean != null && listBaseObjectBean.getStatus() == 200) {
                                    OtherVideoActivity.start(OtherInfoActivity.this, otherInfo);
                                } else if (listBaseObjectBean.getStatus() == 403) {
                                    UiUtils.showConfirmDialog(OtherInfoActivity.this, "温馨提示", "您的钻石余额不足，是否去充值钻石", "取消", "确定", null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ARouter.getInstance().build("/ui/user/GifListActivity").navigation();
                                        }
                                    });
                                } else {
                                    DialogHelper2.getInstance().showHtmlDialog(OtherInfoActivity.this, listBaseObjectBean.getMsg(), "知道了");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        UiUtils.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Requests the target's info through the presenter with the usual signed model, showing a
     * loading dialog first.
     */
    public final void requestTargetInfo() {
        UiUtils.showLoading(this);
        BaseModel model = new BaseModel();
        model.setSign(Md5Utils.md5(selfInfo.getAppUser().getId() + targetId));
        model.setTargetId(targetId);
        model.setToken(selfInfo.getAppUser().getToken());
        model.setUserId(selfInfo.getAppUser().getId());
        presenter.requestTargetInfoData(model);
    }

    /**
     * Copies the loaded profile into the header, info list, tags, chat cache and floating video.
     * It returns at once without otherInfo and runs again on each tag 10 reply.
     */
    public final void applyOtherInfo() {
        if (otherInfo == null) return;
        LoginBean loginInfo = SpUtils.getLoginInfo();
        // When both the viewer and the profile have sex value 1, the chat option and its spacer
        // are hidden; any other pairing shows the chat option.
        if (loginInfo.getAppUser().getSex() == 1 && otherInfo.getAppUser().getSex() == 1) {
            spaceOption.setVisibility(View.GONE);
            llCheckChart.setVisibility(View.GONE);
        } else {
            llCheckChart.setVisibility(View.VISIBLE);
        }
        tvOtherinfoTitle.setText(otherInfo.getAppUser().getNick());
        try {
            // The provider returns this user's info for whatever id it is asked about, and the
            // cache refresh makes chat screens show the current nick and avatar; any exception is
            // only logged.
            final UserInfo info = new UserInfo(targetId, otherInfo.getAppUser().getNick(), Uri.parse(otherInfo.getAppUser().getUserheads()));
            RongIM.setUserInfoProvider(userId -> info, true);
            RongIM.getInstance().refreshUserInfoCache(info);
        } catch (Exception e) {
            UiUtils.logEvent("融云个人信息更新失败" + e.getMessage());
        }
        // The car row appears only when a car name is present, showing the name and the brand
        // image.
        if (!TextUtils.isEmpty(otherInfo.getName())) {
            llOtherCarLayout.setVisibility(View.VISIBLE);
            tvCarName.setText(otherInfo.getName() + "车主");
            ImageLoader.getInstance().loadActivityImage(OtherInfoActivity.this, ivCarIcon, otherInfo.getCarBrandImg());
        } else {
            llOtherCarLayout.setVisibility(View.GONE);
        }
        otherInfo.getUserDesc().getAuthVoice();
        loadPriceInfo();
        // Rebuilt from scratch on each call, so repeated loads do not stack duplicate rows;
        // notifyDataSetChanged redraws all five.
        infoAdapter.getData().clear();
        infoAdapter.getData().add(new InfoItem("类型：", otherInfo.getUserDesc().definition));
        infoAdapter.getData().add(new InfoItem("身高：", otherInfo.getUserDesc().getBodyHeight() + "cm"));
        infoAdapter.getData().add(new InfoItem("体重：", otherInfo.getUserDesc().getBodyWeight() + "kg"));
        infoAdapter.getData().add(new InfoItem("交友目的：", otherInfo.getUserDesc().concern));
        infoAdapter.getData().add(new InfoItem("接受约会类型：", otherInfo.getUserDesc().degree));
        infoAdapter.notifyDataSetChanged();
        if (infoFragment != null) {
            infoFragment.bindUserInfo(otherInfo);
        }
        tvName2.setText(otherInfo.getAppUser().getNick());
        tvAge.setText(otherInfo.getAppUser().getAge() + "");
        if (!TextUtils.isEmpty(otherInfo.getAppUser().job)) {
            tvJob.setText(String.format("职业：%s", otherInfo.getAppUser().job));
        }
        // Sex value 2 picks the female icon and background; every other value picks the male ones.
        if (otherInfo.getAppUser().getSex() == 2) {
            ivGender.setImageResource(R.drawable.ic_gender_woman);
            llGender.setBackgroundResource(R.drawable.y0604shape);
        } else {
            ivGender.setImageResource(R.drawable.ic_gender_man);
            llGender.setBackgroundResource(R.drawable.y0603shape);
        }
        // Missing code data shows "ID：" with nothing after it instead of failing.
        tvId.setText(String.format("ID：%s", otherInfo.getUserQrCode() == null ? "" : otherInfo.getUserQrCode().getCardId()));
        if (otherInfo.getUserDesc().getAuthRealPhoto() == 1) {
            ivReal.setVisibility(View.VISIBLE);
        } else {
            ivReal.setVisibility(View.GONE);
        }
        if (otherInfo.getDistance() == 0) {
            tvDistance.setVisibility(View.GONE);
        }
        tvDistance.setVisibility(View.GONE);
        if (otherInfo.getUserQrCode() != null) {
            tvHobby.setText(String.format("爱好：%s", otherInfo.getUserQrCode().getHobby() == null ? "" : otherInfo.getUserQrCode().getHobby()));
            tvAppointment.setText(String.format("情感状态：%s", otherInfo.getUserQrCode().getMyType() == null ? "" : otherInfo.getUserQrCode().getMyType()));
            tvDeclaration.setText("个性签名：" + (TextUtils.isEmpty(otherInfo.getUserQrCode().getSignature()) ? "" : otherInfo.getUserQrCode().getSignature()));
        }

        otherInfo.getTrends();

        // The online time is divided by 1000 before formatting. Example: 5000 becomes "5". The
        // label shows only when the formatted text is non-empty, and a zero time leaves its
        // visibility as it was.
        if (otherInfo.getOnlineTime() != 0) {
            if (!TextUtils.isEmpty(TimeFormatter.formatTime(otherInfo.getOnlineTime() / 1000 + ""))) {
                tvOnline.setVisibility(View.VISIBLE);
            } else {
                tvOnline.setVisibility(View.GONE);
            }
        }
        // The floating video is created only when a verification URL exists and no window was made
        // before; the float view must be set up and added before playback attaches to its surface.
        if (!TextUtils.isEmpty(otherInfo.getAuthVideoUrl()) && windowManager == null) {
            initFloatView();
            floatView.setOnTouchListener(new FloatDragListener());
            windowManager.addView(floatView, floatParams);
            playAuthVideo(otherInfo.getAuthVideoUrl());
        }
    }

    /**
     * Requests the target's detail and extras with one signed model; with no saved login it shows
     * an error and opens the start route instead.
     */
    public final void loadOtherData() {
        if (selfInfo != null) {
            BaseModel model = new BaseModel();
            model.setTargetId(targetId);
            model.setSign(Md5Utils.md5(selfInfo.getAppUser().getId() + targetId));
            model.setToken(selfInfo.getAppUser().getToken());
            model.setUserId(selfInfo.getAppUser().getId());
            model.setOtherId(targetId);
            presenter.requestTargetDetail(model);
            presenter.requestTargetExtras(model);
        } else {
            showErrorMessage("登录信息已失效,请重新登录");
            ARouter.getInstance().build("/ui/user/StartActivity").navigation();
        }
    }

    /**
     * Needs otherInfo to be set; a flag of 1 shows the followed icon and any other value shows the
     * follow icon.
     */
    public final void refreshFollowIcon() {
        if (otherInfo.getHasAttention() == 1) {
            ivFollow.setImageResource(R.drawable.ic_followed);
        } else {
            ivFollow.setImageResource(R.drawable.ic_follow);
        }
    }

    /**
     * Passes the remaining free contact views and the prices, which can still be null, to
     * ContactHelper; until the tag 56 reply arrives it asks the user to retry.
     */
    public final void unlockWechat() {
        if (freeWatchInfo == null) {
            UiUtils.showToast("数据加载中，请稍后重试");
            return;
        }
        ContactHelper.checkVipAndShowContact(this, freeWatchInfo.getFreeWatchWechat(), targetId, priceInfo);
    }
}
