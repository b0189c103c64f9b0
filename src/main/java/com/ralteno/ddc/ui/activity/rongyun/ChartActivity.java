package com.ralteno.ddc.ui.activity.rongyun;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.RedPackInfoBean;
import com.ralteno.ddc.bean.RedPackTaskBean;
import com.ralteno.ddc.bean.RxDynamic;
import com.ralteno.ddc.eventmessage.CrazyAdventureEvent;
import com.ralteno.ddc.eventmessage.CrazyAdventureModifyStatusEvent;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.ralteno.ddc.eventmessage.ImAttainWishEvent;
import com.ralteno.ddc.eventmessage.ImRefreshItemEvent;
import com.ralteno.ddc.eventmessage.MessageEvent;
import com.ralteno.ddc.eventmessage.WishEvent;
import com.ralteno.ddc.eventmessage.WishGiftEvent;
import com.ralteno.ddc.im.CreateRedPackActivity;
import com.ralteno.ddc.im.SMZoneActivity;
import com.ralteno.ddc.im.message.CrazyAdventureMessage;
import com.ralteno.ddc.im.message.RedPackMessage;
import com.ralteno.ddc.ui.activity.PlayVideoActivity;
import com.ralteno.ddc.ui.activity.group.GiftMessage;
import com.ralteno.ddc.ui.activity.user.ComplaintActivity;
import com.ralteno.ddc.ui.view.UserChatCardView;
import com.ralteno.ddc.view.MyVerticalTextview;
import com.ralteno.ddc.view.RecordAudioDialogFragment;
import com.opensource.svgaplayer.SVGAImageView;

import io.rong.callkit.R;
import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseDialog;
import unnamed.ChatConversationFragment;
import unnamed.ChatViewModel;
import unnamed.CompanionDialog;
import unnamed.ConversationClickListener;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.DialogClickListener;
import unnamed.DialogHelper2;
import unnamed.DialogHolder;
import unnamed.ExpansionCallback;
import unnamed.GiftDialog;
import unnamed.HelloMessageSender;
import unnamed.ImWishDialog;
import unnamed.WishMessageProvider;
import unnamed.RechargeDialog;
import unnamed.RecordPermissionHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SessionManager;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.StringUtils;
import unnamed.UserManager;
import unnamed.UiUtils;
import unnamed.ImageEngineFactory;
import unnamed.MediaPathResolver;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppConfig;
import unnamed.AppUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExtensionConfig;
import unnamed.AnimationUtils2;
import unnamed.ImageLoader;
import unnamed.Md5Utils;
import unnamed.PageView;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

public class ChartActivity extends BaseMvpActivity<SettingPresenter> implements PageView, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Defaults to "0" and is replaced by the "zhPageType" extra in initView. It is handed to
     * ConversationClickListener, and the value "3" makes a 405 reply on tag 12 send helloMessage.
     */
    public String zhPageType = "0";
    /**
     * Filled from the "hellomsg" extra. It is only sent when a tag-12 reply has status 405 and
     * zhPageType is "3".
     */
    public String helloMessage = "";

    //标题栏
    @BindView(R.id.ivTopBack)
    public ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    public TextView tvTopTitle;
    @BindView(R.id.ivTopRightIcon)
    public ImageView ivTopRightIcon;
    @BindView(R.id.clTitleRoot)
    public ConstraintLayout clTitleRoot;

    @BindView(R.id.ivUserHeader)
    public ImageView ivUserHeader;
    @BindView(R.id.ivRenzheng)
    public ImageView ivRenzheng;
    @BindView(R.id.ivShipingrenzheng)
    public ImageView ivShipingrenzheng;
    @BindView(R.id.svgaImage)
    public SVGAImageView svgaImageView;
    @BindView(R.id.ivIcon)
    public ImageFilterView ivIcon;
    @BindView(R.id.ivChargeNum)
    public ImageView ivChargeNum;
    @BindView(R.id.ivGoDaohang)
    public ImageView ivGoDaohang;

    //用户信息
    @BindView(R.id.tvUserNick)
    public TextView tvUserNick;
    @BindView(R.id.tvLevel)
    public TextView tvLevel;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.tvZhongfa)
    public TextView tvZhongfa;
    @BindView(R.id.tvBiaoqian)
    public RoundTextView tvBiaoqian;
    @BindView(R.id.tvBiaoqian2)
    public RoundTextView tvBiaoqian2;
    @BindView(R.id.tvBiaoqian3)
    public RoundTextView tvBiaoqian3;
    @BindView(R.id.tvAdressaa)
    public RoundTextView tvAdressaa;
    @BindView(R.id.tvIsonline)
    public TextView tvIsonline;
    @BindView(R.id.tvGuanzhu)
    public RoundTextView tvGuanzhu;

    @BindView(R.id.tvDiaNumaa)
    public TextView tvDiaNumaa;
    @BindView(R.id.llLevel)
    public LinearLayout llLevel;
    @BindView(R.id.cvIsguanzhu)
    public CardView cvIsguanzhu;


    //充能
    @BindView(R.id.tvQuchongzhi)
    public RoundTextView tvQuchongzhi;
    @BindView(R.id.rl_root)
    public RelativeLayout llChongnengtiao;
    @BindView(R.id.ivChongnengTag1)
    public ImageView ivChongnengTag1;
    @BindView(R.id.ivChongnengTag2)
    public ImageView ivChongnengTag2;
    @BindView(R.id.ivChongnengTag3)
    public ImageView ivChongnengTag3;
    @BindView(R.id.llSendFair)
    public LinearLayout llSendFair; // 发送失败相关
    @BindView(R.id.tvMessageFair)
    public TextView tvMessageFair;

    @BindView(R.id.tvHelloLayout)
    public TextView tvHelloLayout; //打招呼布局

    @BindView(R.id.tvTisChart)
    public MyVerticalTextview tvTisChart;


    @BindView(R.id.ll_car_layout)
    public LinearLayout ll_car_layout;//名车总布局
    @BindView(R.id.tv_car_name)
    public TextView tv_car_name;//名车名字

    @BindView(R.id.iv_car_icon)
    public ImageView iv_car_icon;//名车图标

    @BindView(R.id.iv_animor_car_icon)
    public ImageView iv_animor_car_icon;//名车图标

    @BindView(R.id.tv_animor_car_name)
    public TextView tv_animor_car_name;//名车名字

    @BindView(R.id.ll_is_car_animor)
    public LinearLayout llIsCarAnimor; //车主动画



    public UserChatCardView userChatCardView;
    /**
     * The ids listed here are the clickable ones: back closes the screen, the right icon opens the
     * profile route, and the lock tip only shows a toast. The route receives the target id under
     * the key "targeId", so the receiving page must read exactly that key.
     */
    @OnClick({R.id.iv_top_back, R.id.iv_top_right, R.id.tv_lock_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.iv_top_right:
                ARouter.getInstance()
                        .build("/ui/user/OtherInfoActivity2")
                        .withString("targeId", targetId)
                        .navigation();
                break;
            case R.id.tv_lock_tip:
                showToast("请先解锁");
                break;
        }
    }
    /**
     * Built once in initView with the user id and the other id. The interceptor passes this same
     * object to checkAndSend for every text message and every other gated message type. sendReward
     * and requestChatInfo build their own local models instead.
     */
    public BaseModel baseModel;
    /**
     * Read from preferences under "xbapp_price". getSayHelloPrice is the per-message diamond cost
     * that the interceptor compares against and subtracts locally.
     */
    public BaseBean priceConfig; //价格配置信息
    /**
     * Refreshed in onResume and by the 1145 handler branch. The interceptor and the request
     * builders dereference it without null checks, so they rely on initView having stopped earlier
     * when no login is stored.
     */
    public LoginBean loginInfo ;
    /**
     * Stays null until a status-200 reply with tag 10 arrives. showGiftDialog,
     * handleCrazyAdventureStatus, sendCrazyAdventureMessage and toggleAttention dereference it
     * directly.
     */
    public LoginBean otherUserInfo;

    /**
     * Set from CrazyAdventureEvent.type. submitMediaPacket switches on it: 2 sends the voice
     * fields, 3 the video fields, 4 the image field.
     */
    public int mediaType;
    /**
     * Red-pack id taken from the last CrazyAdventureEvent and sent as "packetsId" by
     * submitMediaPacket.
     */
    public String packetId;

    /**
     * Created in observeViewModel. Every chatViewModel request in this class reports back through
     * the observers registered there.
     */
    public ChatViewModel chatViewModel;

    //点击聊天
    public static void startChatActivity(Context context, String targetId, String title, String avatar, String zhPageType) {
        Intent intent = new Intent(context, ChartActivity.class);
        // Stores the lowercased name of the PRIVATE conversation type. initView reads only
        // targetId, title, zhPageType and hellomsg from the intent.
        String conversationType = Conversation.ConversationType.PRIVATE.getName().toLowerCase();
        intent.putExtra("ConversationType", conversationType);
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", title);
        intent.putExtra("zhPageType", zhPageType);
        context.startActivity(intent);
    }


    /**
     * Starts at 5 and goes up by one on each approved tag-63 reply. The unlock toasts fire only
     * when its value before the increment is 0, 1 or 2.
     */
    public int biaoTipCount = 5;


    /**
     * Filled by initTipView from the pipe-separated config string. The click listener looks
     * entries up by position, so the order must match what the vertical ticker shows.
     */
    public ArrayList<String> tipTextList = new ArrayList<>();   //提示语数据


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView fields and the @OnClick handler to the views of this activity.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Pads the root container for the status bar. The same view is also bound as
        // llChongnengtiao.
        applyStatusBarPadding((RelativeLayout) findViewById(R.id.rl_root));
        // Installs a default extension config. onRegeocodeSearched later replaces it with one that
        // carries the user's coordinates and city code.
        RongExtensionManager.getInstance().setExtensionConfig(new ExtensionConfig()); // 扩展信息管理
        // Creates chatViewModel and its observers before EventBus registration, so subscriber
        // methods that call chatViewModel never see it null.
        observeViewModel(); //监听viewmodel

        // Paired with the unregister call in onDestroy. All @Subscribe methods below run on the
        // main thread.
        EventBus.getDefault().register(this);
        targetId = getIntent().getStringExtra("targetId");
        // Publishes the current chat partner in preferences and in AppConfig.chatTargetId so that
        // other components can see who is being chatted with.
        SpUtils.put("chart_userId", targetId);
        AppConfig.chatTargetId = targetId;
        targetTitle = getIntent().getStringExtra("title");
        // Called before the title fallback. It depends only on the global config and on the bound
        // tvTisChart.
        initTipView();

        // The title falls back first to Rong's cached user info and otherwise to an asynchronous
        // fetch. The callbacks only assign targetTitle; the title view and the saved nickname are
        // set below with whatever value targetTitle holds at that moment.
        if (TextUtils.isEmpty(targetTitle)) {
            // 直接从融云用户信息拿
            if (RongUserInfoManager.getInstance().getUserInfo(targetId) != null) {
                targetTitle = RongUserInfoManager.getInstance().getUserInfo(targetId).getName();
            } else {
                // 本地缓存是空的再去请求
                UserManager.fetchUserInfo(targetId, new UserManager.UserInfoCallback() {
                    @Override
                    public void onUserLoaded(UserInfo info) {
                        targetTitle = info.getName();
                    }

                    @Override
                    public void onUserMissing() {
                        // The deregistered label is used only if Rong still has no cached entry
                        // when the fetch reports the user as missing.
                        if (RongUserInfoManager.getInstance().getUserInfo(targetId) == null){
                            targetTitle = "当前用户已注销";
                        }
                    }

                    @Override
                    public void onUserFailed() {
                        // Same rule as onUserMissing: a cached Rong entry wins over the
                        // deregistered label.
                        if (RongUserInfoManager.getInstance().getUserInfo(targetId) == null) {
                            targetTitle = "当前用户已注销";
                        }
                    }
                } , true);
            }
        }
        SpUtils.put("chart_usernick", targetTitle);

        // The price config is required by the interceptor's balance check. When it is absent the
        // user is told to restart and the screen is asked to finish.
        priceConfig =SpUtils.get("xbapp_price");
        if (priceConfig == null){
            ToastUtils.s(this ,"获取数据信息失败，请重启软件");
            finish();
        }

        // Requests the latest 10 private messages, using -1 as the oldest id. No callback is
        // passed, so nothing here consumes the result.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 10, null);

        // The fragment is created here because showUserInfoDetail and initCardView call into
        // conversationFragment, so this must happen before either of them runs.
        conversationFragment = new ChatConversationFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.conversation, conversationFragment);
        fragmentTransaction.commit();
        // Registers the provider that renders wish messages in this conversation.
        RongConfigCenter.conversationConfig().addMessageProvider(new WishMessageProvider());
        // Intent extras are read before ConversationClickListener is built, so the listener
        // receives the caller's zhPageType and not the default.
        if (getIntent().getStringExtra("zhPageType") != null) {
            zhPageType = getIntent().getStringExtra("zhPageType");
        }
        if (getIntent().getStringExtra("hellomsg") != null) {
            helloMessage = getIntent().getStringExtra("hellomsg");
        }

        //设置标题
        tvTopTitle.setText(targetTitle);
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.ic_top_back);

        // The presenter is attached here. onResume closes the screen when mPresenter is still
        // null, which means initView never got this far.
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        // Every conversation tap is routed through this listener, which is configured with the
        // page type.
        RongIM.setConversationClickListener(new ConversationClickListener(zhPageType));
        // Installs the send interceptor globally on IMCenter. onDestroy removes it again by
        // setting null.
        setupMessageInterceptor();
        loginInfo = SpUtils.getLoginInfo();
        // With no stored login, requestChatInfo takes its else branch, showing a toast and routing
        // to the start page, and the screen then closes before any field below is initialised.
        if (loginInfo == null) {
            requestChatInfo();
            finish();
            return;
        }
        // Shared request body used by checkAndSend in the interceptor. Only the user id and other
        // id are set on it.
        baseModel= new BaseModel();
        baseModel.setUserId(loginInfo.getAppUser().getId());
        baseModel.setOtherId(targetId);
        tvQuchongzhi.setOnClickListener(view -> {
            showRechargeDialog();
        });
        // Fires checkRelation and loadChatInfo. A status-200 reply with tag 10 fills otherUserInfo
        // and renders the header.
        requestChatInfo();
        // Shows the first-visit agreement dialog. It reads loginInfo, so it must stay after the
        // null check above.
        showAgreementDialog();
        // Refetches the target's profile with no callback, which only refreshes the user cache.
        UserManager.fetchUserInfo(targetId, null, true);
        // Must run after conversationFragment exists, because initCardView hands the card view to
        // the fragment.
        initCardView();

    }


    /**
     * Runs only when the global showBiao flag is 2; otherwise the ticker is hidden. The tip string
     * is split on a literal pipe, so "a|举报b" becomes two entries, and tapping the second one opens
     * ComplaintActivity. Entries are appended without clearing the list first, so a second call
     * would duplicate them.
     */
    public final void initTipView() {
        if (Global.getGlobalConfig().showBiao != 2){
            tvTisChart.setVisibility(View.GONE);
            return;
        }
        tvTisChart.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(Global.getGlobalConfig().getUseH5RegImg())){
            return;
        }
        String [] tagStrs = Global.getGlobalConfig().getUseH5RegImg().split("\\|");
        for (String str : tagStrs) {
            tipTextList.add(str);
        }
        tvTisChart.setTextList(tipTextList);

        tvTisChart.setTextStyle(11, 8, getResources().getColor(R.color.tis_chart_text));
        tvTisChart.setTextStillTime(5000);
        tvTisChart.setAnimTime(800);
        tvTisChart.setOnItemClickListener(new MyVerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only tips whose text contains "举报" react to a tap. They open the complaint page
                // for the current target.
                if (tipTextList.get(position).contains("举报")){
                    ComplaintActivity.start(ChartActivity.this , targetId ,targetTitle);
                }
            }
        });

    }




    //获取聊天详细信息
    public final void requestChatInfo() {

        if (loginInfo != null) {
            BaseModel baseModel = new BaseModel();
            baseModel.setTargetId(targetId);
            baseModel.setAppVersion(AppUtils.getVersionName(this));
            baseModel.setMobile(2);
            baseModel.setCareId(targetId);
            baseModel.setSign(Md5Utils.md5(loginInfo.getAppUser().getId() + targetId));
            baseModel.setToken(loginInfo.getAppUser().getToken());
            baseModel.setUserId(loginInfo.getAppUser().getId());
            baseModel.setOtherId(targetId);
            mPresenter.checkRelation(baseModel);
            mPresenter.loadChatInfo(baseModel);
        } else {
            showToast("登录信息已失效,请重新登录");
            ARouter.getInstance()
                    .build("/ui/user/StartActivity")
                    .navigation();
        }
    }


    /**
     * The handler is created on the thread that constructs the activity, so its messages run on
     * the main thread. The interceptor posts 16610 after a 200 ms delay, which shows the recharge
     * prompt outside the send callback. onResume posts 1145 after 100 ms to refresh the login
     * data.
     */
    @SuppressLint("HandlerLeak")
    public Handler sendHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 16610://钻石不足
                    showToast("您当前钻石不足，请充值钻石");
                    showRechargeDialog();
                    break;
                case 1145://刷新用户信息
                    // On success loginInfo is replaced, so the interceptor's next balance check
                    // uses the server's diamond count.
                    UserManager.getInstance().refreshUserInfo(loginInfo.getAppUser().getId(),
                            loginInfo.getAppUser().getToken(), new UserManager.RefreshCallback() {
                                @Override
                                public void success() {
                                    loginInfo = UserManager.getInstance().getLoginInfo();
                                }
                            });
                    break;

            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(targetId) || mPresenter == null) {
            finish();
            return;
        }
        loginInfo = UserManager.getInstance().getLoginInfo();

        if (!TextUtils.isEmpty(Global.getGlobalConfig().getUseH5RegImg())){
            tvTisChart.start();
        }
        sendHandler.sendEmptyMessageDelayed(1145 ,100);
    }

    @Override
    public void onPause() {
        super.onPause();
        tvTisChart.stop();
    }

    @Override
    public void onBeanResponse(BaseObjectBean<LoginBean> model) {
        if (model == null || tvTopTitle == null) return;
        // Clears the stored login, logs out of Rong IM, routes to the start page and closes. This
        // happens before any tag is examined.
        if (model.getStatus() == 402) {
            UiUtils.showToast("token失效，请重新登录");
            SpUtils.clearLoginInfo();
            SpUtils.saveLoginInfo(null);
            io.rong.imkit.RongIM.getInstance().logout();
            ARouter.getInstance()
                    .build("/ui/user/StartActivity")
                    .navigation();
            finish();
            return;

        }

        //请求成功
        if (model.getStatus() == 200) {
            switch (model.getTag()) {
                case 10: //用户信息详情
                    otherUserInfo= model.getData();
                    showUserInfoDetail();
                    break;
                case 12:
                    tvHelloLayout.setVisibility(View.GONE);
                    break;
                case 13:
                    showToast("解锁成功!");
                    tvHelloLayout.setVisibility(View.GONE);
                    break;
                // Tag 63 is the approval for a message the interceptor held back. helloFlag is set
                // to 1 before the resend, so when the resend comes back through the interceptor it
                // deducts the price locally, hides the failure bar and lets the message pass.
                // Images go through sendMediaMessage and everything else through sendMessage.
                case 63:
                    if (model.getStatus() == 200) {
                        if (biaoTipCount == 0){
                            showToast("再发两次消息即可解锁语音视频聊天哦");
                        }
                        if (biaoTipCount == 1){
                            showToast("再发一次消息即可解锁语音视频聊天哦");
                        }
                        if (biaoTipCount == 2){
                            showToast("您已成功解锁语音视频聊天");
                        }
                        biaoTipCount++;
                        helloFlag = 1;
                        if (pendingMessage != null) {
                            if (pendingMessage.getContent() instanceof ImageMessage) {
                                IMCenter.getInstance().sendMediaMessage(pendingMessage, targetTitle, "回复了你的日记，快去看看吧", new IRongCallback.ISendMediaMessageCallback() {
                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {

                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                        // Both callbacks reset helloFlag, so the next outgoing
                                        // message is checked by the server again. On error the
                                        // message stays in pendingMessage.
                                        helloFlag = 0;
                                        pendingMessage = null;
                                    }

                                    @Override
                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                        helloFlag = 0;
                                    }

                                    @Override
                                    public void onCanceled(io.rong.imlib.model.Message message) {

                                    }

                                    @Override
                                    public void onProgress(io.rong.imlib.model.Message message, int i) {

                                    }
                                });
                            } else {
                                IMCenter.getInstance().sendMessage(pendingMessage, targetTitle, "回复了你的日记，快去看看吧", new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {

                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                        helloFlag = 0;
                                        pendingMessage = null;

                                    }

                                    @Override
                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                        helloFlag = 0;
                                    }
                                });

                            }
                        }else {
                            // Nothing was held, so the flag is reset at once; otherwise the next
                            // message would skip the server check.
                            helloFlag = 0;
                        }
                    } else {
                        showToast("发送失败");
                        helloFlag = 0;
                        showRechargeDialog();
                        // Reads pendingMessage without a null check, so this branch assumes the
                        // interceptor stored a message before the reply arrived.
                        if (pendingMessage.getContent() instanceof TextMessage) {
                            llSendFair.setVisibility(View.VISIBLE);
                            TextMessage textMessage = (TextMessage) pendingMessage.getContent();
                            tvMessageFair.setText(textMessage.getContent());
                        } else {
                            tvMessageFair.setText("消息发送失败");
                        }
                    }
                    break;
                case 64: //打赏
                    showToast("打赏成功");
                    break;

            }
        } else if (model.getTag() == 12) {
            int status = model.getStatus();
            if (status == 405) {
                tvHelloLayout.setVisibility(View.GONE);
                if (zhPageType.equals("3")){
                    String helloMsg = helloMessage;
                    HelloMessageSender.getInstance().sendHello(targetId, Conversation.ConversationType.PRIVATE ,helloMsg);
                }

            } else if (status != 406) {
                showToast(model.getMsg());
            }
        } else if (model.getTag() == 13) {
            // Status 407 on an unlock request offers a confirm dialog whose positive button opens
            // the gift list route. Other failures show the server message.
            if (model.getStatus() == 407) {
                UiUtils.showConfirmDialog(getSelfActivity(), "温馨提示", "您当前钻石不足以解锁聊天,立即充值？", "残忍拒绝", "立即充值", null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/ui/user/GifListActivity")
                                .navigation();
                    }
                });

            } else {
                showToast(model.getMsg());
            }
        } else if (model.getTag() != 59) {
            // A rejected send shows the failure bar holding the text of the held message, or a
            // generic failure text for non-text content. The message itself is not resent.
            if (model.getTag() == 63) {
                showToast(model.getMsg());
                llSendFair.setVisibility(View.VISIBLE);
                if (pendingMessage.getContent() instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) pendingMessage.getContent();
                    tvMessageFair.setText(textMessage.getContent());
                } else {
                    tvMessageFair.setText("消息发送失败");
                }
            } else if (model.getTag() == 64 && model.getStatus() == 405) {
                showRechargeDialog();
                showToast(model.getMsg());
            } else {
                showToast(model.getMsg());
            }
        }

    }

    @Override
    public void onListResponse(BaseObjectBean<List<BaseBean>> model) {

    }
    /**
     * The last message the interceptor saw. It is kept while the server decides on tag 63, and is
     * then resent or shown in the failure bar.
     */
    public io.rong.imlib.model.Message pendingMessage;
    /**
     * 1 means the next intercepted message has already been approved by the server and may pass
     * after a local deduction. It is reset to 0 by the send callbacks and when nothing was held.
     */
    public int helloFlag = 0;
    /**
     * Returning true from interceptOnSendMessage stops the SDK from sending, and false lets the
     * send go ahead. Red packs, adventure tasks, notices, gifts and all messages from a sex-2
     * sender pass freely. Otherwise a low balance blocks the message, an approved message passes,
     * voice passes after a local deduction, and text or other content waits for checkAndSend.
     */
    public final void setupMessageInterceptor() {
        setMessageInterceptor(new MessageInterceptor() {
            @Override
            public boolean interceptOnSendMessage(io.rong.imlib.model.Message message) {
                // Every outgoing message is logged, stored as pendingMessage and reported with
                // recordSend before any rule is applied. The same applies to messages that later
                // pass freely.
                UiUtils.logEvent("messageOnSend");
                pendingMessage = message;
                mPresenter.recordSend(loginInfo.getAppUser().getId(), targetId);
                if (message.getContent() instanceof RedPackMessage
                        || message.getContent() instanceof CrazyAdventureMessage
                        || message.getContent() instanceof InformationNotificationMessage
                        || message.getContent() instanceof GiftMessage
                        || loginInfo.getAppUser().getSex() == 2
                ){
                    llSendFair.setVisibility(View.GONE);
                    return false;
                }else {
                    // A destroyed activity lets the message go through unchecked rather than
                    // touching views or showing dialogs.
                    if (getSelfActivity().isDestroyed()) {
                        return false;
                    }
                    // The balance check applies only when Global.isOnline() is 1. For example, a
                    // balance of 5 with a price of 10 blocks the message and schedules the 16610
                    // recharge prompt.
                    if (Global.isOnline()==1 && loginInfo.getAppUser().getDiamondNum() < priceConfig.getSayHelloPrice()){
                        sendHandler.sendEmptyMessageDelayed(16610 , 200);
                        return true;
                    }else {
                        // The resend path triggered by tag 63. The price is subtracted and saved
                        // to preferences, for example 100 minus 10 leaves 90. pendingMessage is
                        // then cleared so that a later failure does not reuse it.
                        if (helloFlag == 1 ){
                            loginInfo.getAppUser().setDiamondNum(
                                     loginInfo.getAppUser().getDiamondNum() - priceConfig.getSayHelloPrice()
                            );
                            SpUtils.saveLoginInfo(loginInfo);
                            llSendFair.setVisibility(View.GONE);
                            pendingMessage = null;
                            return false;
                        }else {
                            // Text waits for the server. checkAndSend with the shared baseModel is
                            // answered on tag 63, which either resends the message or shows the
                            // failure bar.
                            if (message.getContent() instanceof TextMessage){
                                mPresenter.checkAndSend(baseModel);
                                return true;
                            }else  if (message.getContent() instanceof HQVoiceMessage) {
                                loginInfo.getAppUser().setDiamondNum(
                                        loginInfo.getAppUser().getDiamondNum() - priceConfig.getSayHelloPrice()
                                );
                                return false;
                            }  else {
                                // All other content asks the server in the same way, but the
                                // request is posted to the UI thread, and the message is blocked
                                // until tag 63 resends it.
                                runOnUiThread(() -> {
                                    mPresenter.checkAndSend(baseModel);
                                });
                                return true;
                            }

                        }
                    }


                }

            }

            // The remaining hooks do not filter anything. They return false, or delegate to the
            // interface default for the overload that takes a callback.
            @Override
            public boolean interceptOnSentMessage(io.rong.imlib.model.Message message) {
                return false;
            }

            @Override
            public boolean interceptOnInsertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, io.rong.imlib.model.Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime) {
                return false;
            }

            @Override
            public boolean interceptReceivedMessage(io.rong.imlib.model.Message message, int left, boolean offline, boolean hasPackage) {
                return false;
            }

            @Override
            public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType type, String targetId, io.rong.imlib.model.Message.SentStatus sentStatus, MessageContent content, long sentTime) {
                return false;
            }

            @Override
            public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType type, String targetId, io.rong.imlib.model.Message.SentStatus sentStatus, MessageContent content, long sentTime, RongIMClient.ResultCallback<io.rong.imlib.model.Message> callback) {
                return MessageInterceptor.super.interceptOnInsertOutgoingMessage(type, targetId, sentStatus, content, sentTime, callback);
            }


        });
    }

    /**
     * IMCenter holds a single interceptor, so each call replaces the previous one. onDestroy
     * passes null to remove this screen's interceptor.
     */
    public void setMessageInterceptor(MessageInterceptor interceptor) {
        IMCenter.getInstance().setMessageInterceptor(interceptor);
    }


    @Override
    public void onError(String errorStr) {
    }

    @Override
    public void hideLoading() {
        // Closes the shared loading dialog opened by the request helpers. showLoading does
        // nothing, so requests here open their own loading dialog explicitly.
        UiUtils.dismissLoading();
    }

    @Override
    public void showLoading() {
    }

    /**
     * Cached after the first successful gift fetch. showAccompanyDialog reuses it instead of
     * fetching the gift list again.
     */
    public LoginBean giftInfo;
    /**
     * Each observer is bound to this activity's lifecycle. On status 200 it hands the data to a
     * handler method; on failure it shows the server message when there is one. Most of them also
     * close the loading dialog opened before the request.
     */
    public final void observeViewModel() {
        chatViewModel = new ChatViewModel();
        //设置结果
        chatViewModel.getGiftInfo().observe(this, baseBeanBaseObjectBean -> {
            // A gift reply opens the gift dialog immediately. This is how getGiftList, called from
            // showAccompanyDialog, ends up showing the dialog.
            if (baseBeanBaseObjectBean.getStatus() == 200 && baseBeanBaseObjectBean.getData() !=null){
                giftInfo = baseBeanBaseObjectBean.getData();
                showGiftDialog();
            }
        });

        chatViewModel.getRelationInfo().observe(this, baseBeanBaseObjectBean -> {
            // A successful relation result rebuilds the same signed request as requestChatInfo and
            // reloads the relation and the chat info, which refreshes the header. A failure
            // message containing "钻石不足" also opens the recharge dialog.
            if (baseBeanBaseObjectBean.getStatus() == 200 ){
                BaseModel model2 = new BaseModel();
                model2.setTargetId(targetId);
                model2.setAppVersion(AppUtils.getVersionName(this));
                model2.setMobile(2);
                model2.setCareId(targetId);
                model2.setSign(Md5Utils.md5(loginInfo.getAppUser().getId() + targetId));
                model2.setToken(loginInfo.getAppUser().getToken());
                model2.setUserId(loginInfo.getAppUser().getId());
                model2.setOtherId(targetId);
                mPresenter.checkRelation(model2);
                mPresenter.loadChatInfo(model2);
            }else {
                //解锁失败
                if (!TextUtils.isEmpty(baseBeanBaseObjectBean.getMsg() )) {
                    showToast(baseBeanBaseObjectBean.getMsg());
                }
                if (baseBeanBaseObjectBean.getMsg() != null && baseBeanBaseObjectBean.getMsg().contains("钻石不足")){
                    showRechargeDialog();
                }
            }
        });


       // 红包数据
        chatViewModel.getSayHello().observe(this, baseBeanBaseObjectBean -> {
            UiUtils.dismissLoading();
            if (baseBeanBaseObjectBean.getStatus() == 200 ){
                handleRedPackInfo(baseBeanBaseObjectBean.getData());
            }else {
                if (!TextUtils.isEmpty(baseBeanBaseObjectBean.getMsg() )) {
                    showToast(baseBeanBaseObjectBean.getMsg());
                }
            }
        });


        // 红包任务数据
        chatViewModel.getRedPackTask().observe(this, baseBeanBaseObjectBean -> {
            UiUtils.dismissLoading();
            if (baseBeanBaseObjectBean.getStatus() == 200 ){
                sendCrazyAdventureMessage(baseBeanBaseObjectBean.getData());
            }else {
                if (!TextUtils.isEmpty(baseBeanBaseObjectBean.getMsg() )) {
                    showToast(baseBeanBaseObjectBean.getMsg());
                }
            }
        });

        // 疯狂探险状态数据
        chatViewModel.getCrazyAdventureStatus().observe(this, baseBeanBaseObjectBean -> {
            UiUtils.dismissLoading();
            if (baseBeanBaseObjectBean.getStatus() == 200 ){
                handleCrazyAdventureStatus(baseBeanBaseObjectBean.getData());
            }else {
                if (!TextUtils.isEmpty(baseBeanBaseObjectBean.getMsg() )) {
                    showToast(baseBeanBaseObjectBean.getMsg());
                }
            }
        });


        // The server message is shown in both cases; only the failure branch skips an empty
        // message.
        chatViewModel.getRechargeTip().observe(this, baseBeanBaseObjectBean -> {
            UiUtils.dismissLoading();
            if (baseBeanBaseObjectBean.getStatus() == 200 ){
                showToast(baseBeanBaseObjectBean.getMsg());
            }else {
                if (!TextUtils.isEmpty(baseBeanBaseObjectBean.getMsg() )) {
                    showToast(baseBeanBaseObjectBean.getMsg());
                }
            }
        });

        // 更新消息扩展
        chatViewModel.getUpdateExpansion().observe(this, baseBeanBaseObjectBean -> {
            UiUtils.dismissLoading();
            if (baseBeanBaseObjectBean.getStatus() == 200 ){
                ImRefreshItemEvent event = baseBeanBaseObjectBean.getData();
                RongIMClient.getInstance().updateMessageExpansion(event.expansion, event.msgId, new ExpansionCallback(this, event));
            }else {
                if (baseBeanBaseObjectBean.getStatus() == 407){
                    showRechargeDialog();
                }
                if (!TextUtils.isEmpty(baseBeanBaseObjectBean.getMsg() )) {
                    showToast(baseBeanBaseObjectBean.getMsg());
                }
            }
        });
    }

    /**
     * Needs both giftInfo and otherUserInfo. The request is signed with the MD5 of the user id
     * followed by the other user's id, and targetId is taken from the other user's QR-code record,
     * not from the targetId field. The dialog closes as soon as the request has been sent.
     */
    public final void showGiftDialog() {
        GiftDialog giftDialog = new GiftDialog(ChartActivity.this,giftInfo);
        giftDialog.getDialog().show();
        giftDialog.getBinding().sendButton.setOnClickListener(view->{
            HashMap params = new HashMap<>();
            params.put("userId", loginInfo.getAppUser().getId());
            params.put("giftId", giftInfo.getId());
            params.put("nick",otherUserInfo.getAppUser().getNick());
            params.put("sign", Md5Utils.md5(loginInfo.getAppUser().getId()+otherUserInfo.getAppUser().getId()));
            params.put("targetId", otherUserInfo.getUserQrCode().getId());
            chatViewModel.sendGift(params);
            giftDialog.getDialog().dismiss();
        });
    }

    /**
     * 陪伴解锁弹框
     * @param moneyType 解锁的功能名称
     */
    public final void showAccompanyDialog(String moneyType) {
        // The feature name is placed into the prompt, so "大冒险" gives "陪伴可解锁大冒险,是否陪伴？". Confirming
        // shows the cached gift dialog, or fetches the gift list first, and the gift observer then
        // opens the dialog.
        CompanionDialog companionDialog = new CompanionDialog(this);
        companionDialog.getBinding().contentText.setText(String.format("陪伴可解锁%s,是否陪伴？", moneyType));
        companionDialog.getBinding().confirmButton.setOnClickListener(view -> {
            if (giftInfo != null){
                showGiftDialog();
            }else {
                chatViewModel.getGiftList();
            }
            companionDialog.getDialog().dismiss();
        });
        companionDialog.getDialog().show();
    }

    /**
     * Renders the profile from the tag-10 reply. If both users have sex 1 the screen is closed,
     * but the rest of the method still runs. The level row is hidden when vipState is above 1 and
     * wealthHide is 1. A sex-2 user shows a charm label; anyone else shows their diamond count.
     * The result is finally handed to the fragment and to the card view, so initCardView must
     * already have run.
     */
    public final void showUserInfoDetail() {
        if (SpUtils.getLoginInfo().getAppUser().getSex() == 1 && otherUserInfo.getAppUser().getSex() == 1) {
            showToast("不支持聊天");
            finish();
        }

        tvAddress.setVisibility(View.GONE);

        if (otherUserInfo.getAppUser().getVipState() > 1 && otherUserInfo.getUserDesc().wealthHide == 1){
            llLevel.setVisibility(View.GONE);
        }else {
            if (otherUserInfo.getAppUser().getSex() == 2) {
                ivIcon.setImageResource(R.drawable.ic_level_charm);
                tvLevel.setText(StringUtils.formatLevelLabel(otherUserInfo.getAppUser().getSex(), otherUserInfo.wealthOrCharm));
                tvLevel.setTextColor(getResources().getColor(R.color.level_charm_text));
                llLevel.setBackgroundResource(R.drawable.bg_level_charm);

            } else {
                ivIcon.setImageResource(R.drawable.ic_level_wealth);
                tvLevel.setText(String.format("钻石:%s",otherUserInfo.getAppUser().getDiamondNum()));
                tvLevel.setTextColor(getResources().getColor(R.color.level_wealth_text));
                llLevel.setBackgroundResource(R.drawable.bg_level_wealth);
            }
            llLevel.setVisibility(View.VISIBLE);
        }

        ImageLoader.getInstance().loadActivityImageFade( this,ivUserHeader, otherUserInfo.getAppUser().getUserheads());
        tvUserNick.setText(otherUserInfo.getAppUser().getNick());


        //是否关注用户
        if (otherUserInfo.getHasAttention() == 1) {
            //关注用户
            tvGuanzhu.setText("已关注");
        } else {
            tvGuanzhu.setText("+关注");
        }
        if (otherUserInfo != null) {
            if (!TextUtils.isEmpty(otherUserInfo.getName())) {
                // A non-empty name shows the car badge. The animated banner is made visible when
                // its animation starts and hidden again when it ends.
                ll_car_layout.setVisibility(View.VISIBLE);
                tv_car_name.setText(otherUserInfo.getName()+ "车主");
                tv_animor_car_name.setText("对方已认证"+otherUserInfo.getName()+"车主");

                //车主图标
                ImageLoader.getInstance().loadActivityImage(this,iv_car_icon, otherUserInfo.getCarBrandImg());
                ImageLoader.getInstance().loadActivityImage(this,iv_animor_car_icon, otherUserInfo.getCarBrandImg());
                AnimationUtils2.animate(llIsCarAnimor, 1, 1, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        llIsCarAnimor.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        llIsCarAnimor.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            } else {
                ll_car_layout.setVisibility(View.GONE);
            }
        }

        tvGuanzhu.setOnClickListener(v -> {
            toggleAttention();
        });

        if (otherUserInfo.getUserDesc().getAuthRealPhoto() == 1) {
            ivRenzheng.setVisibility(View.VISIBLE);
        }
        // For an offline user, the reminder dialog appears only when activity2002Max is 1 and the
        // "buzaitisi_chart" preference is still 0. Ticking the box before any button saves the
        // opt-out. Choosing tv_cancel leaves the chat.
        if (otherUserInfo.getIsOnline() == 1) {
            tvIsonline.setVisibility(View.VISIBLE);
        } else {
            if (Global.getGlobalConfig().getActivity2002Max() == 1 && SpUtils.getInt("buzaitisi_chart" ,0) == 0 ){
                DialogHelper2.getInstance().showReminderDialog(this, new DialogClickListener() {
                    @Override
                    public void onClick(DialogHolder holder, View clickView, BaseDialog dialog) {
                        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_no_remind);
                        if (checkBox.isChecked()) {
                            SpUtils.putInt("buzaitisi_chart" ,1);
                        }
                        dialog.dismiss();
                        if (clickView.getId() == R.id.tv_cancel) {
                            finish();
                        }
                    }
                });
            }
        }

        if (otherUserInfo.getUserDesc().getAuthVideo() == 1) {
            ivShipingrenzheng.setVisibility(View.VISIBLE);
            ivShipingrenzheng.setOnClickListener(v -> {

                PlayVideoActivity.launch(this, otherUserInfo.getAuthVideoUrl());
            });
        }
        // Only the first trend's label is used for the tag chips.
        if (otherUserInfo.getTrends() != null && otherUserInfo.getTrends().size() > 0) {
            if (!TextUtils.isEmpty(otherUserInfo.getTrends().get(0).getLabel())) {
                showTags(otherUserInfo.getTrends().get(0).getLabel());
            }
        }
        conversationFragment.updateUserInfo(otherUserInfo);

        userChatCardView.show(otherUserInfo);
    }

    /**
     * Toggles between following and unfollowing based on the hasAttention flag cached in
     * otherUserInfo. On success the label and the flag are updated, and two bus messages with id
     * 1721 are posted. Failures leave the UI unchanged without any message.
     */
    public final void toggleAttention() {
        if(otherUserInfo.getHasAttention() == 1){
            UserManager.cancelAttention(targetId, new UserManager.ActionCallback() {
                @Override
                public void onSuccess() {
                    tvGuanzhu.setText("+关注");
                    otherUserInfo.setHasAttention(0);
                    EvBusUtils.postMsg( 2, 1721);
                    EvBusUtils.postMsg( 3, 1721);
                }

                @Override
                public void onFail() {
                }

                @Override
                public void onError() {
                }
            });
        }else {
            followUser();
        }
    }

    /**
     * Follows the target user. On success it sets the label to "已关注", stores 1 in hasAttention and
     * posts the same pair of 1721 bus messages.
     */
    public final void followUser() {
        UserManager.addAttention(this, targetId, new UserManager.ActionCallback() {
            @Override
            public void onSuccess() {
                tvGuanzhu.setText("已关注");
                otherUserInfo.setHasAttention(1);
                EvBusUtils.postMsg( 2, 1721);
                EvBusUtils.postMsg( 3, 1721);
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onError() {
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_chart;
    }

    /**
     * Likes a trend with the value "1". Both feedback toasts are posted through runOnUiThread, so
     * they are safe even if the callback arrives on another thread. A failure is reported as an
     * attempt to like one's own trend.
     */
    public final void likeTrend(String trendId) {
        UserManager.postLike(trendId, "1", new UserManager.ActionCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("已点赞");
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.showToast("不能给自己点赞哦！");
                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Splits on commas into at most three chips. String.split drops trailing empty parts, so
     * "a,b," gives two. A slot is shown only when its part exists and is non-empty, and the else
     * branches hide the following slot. For example, "a,,c" shows a in the first slot, hides the
     * third, then shows it again with c, and leaves the second slot as it was. Without a comma the
     * first chip alone is shown.
     */
    public final void showTags(String tagStr) {
        if (TextUtils.isEmpty(tagStr)) {
            tvBiaoqian.setVisibility(View.GONE);
            tvBiaoqian2.setVisibility(View.GONE);
            tvBiaoqian3.setVisibility(View.GONE);
        } else {
            if (tagStr.contains(",")) {
                String[] tagStrs = tagStr.split(",");
                if (tagStrs.length > 0 && !TextUtils.isEmpty(tagStrs[0])) {
                    tvBiaoqian.setVisibility(View.VISIBLE);
                    tvBiaoqian.setText(tagStrs[0]);
                } else {
                    tvBiaoqian2.setVisibility(View.GONE);
                    tvBiaoqian3.setVisibility(View.GONE);
                }

                if (tagStrs.length > 1 && !TextUtils.isEmpty(tagStrs[1])) {
                    tvBiaoqian2.setVisibility(View.VISIBLE);
                    tvBiaoqian2.setText(tagStrs[1]);
                } else {
                    tvBiaoqian3.setVisibility(View.GONE);
                }

                if (tagStrs.length > 2 && !TextUtils.isEmpty(tagStrs[2])) {
                    tvBiaoqian3.setVisibility(View.VISIBLE);
                    tvBiaoqian3.setText(tagStrs[2]);
                }

            } else {
                tvBiaoqian.setVisibility(View.VISIBLE);
                tvBiaoqian2.setVisibility(View.GONE);
                tvBiaoqian3.setVisibility(View.GONE);
                tvBiaoqian.setText(tagStr);
            }
        }
    }



    /**
     * Created in initView and used by showUserInfoDetail and initCardView.
     */
    public ChatConversationFragment conversationFragment;

    /**
     * Red packs and the zone page open only when otherUserInfo is loaded and has a non-empty sid.
     * Otherwise the companion dialog names the locked feature.
     */
    public void onPluginClick(int id) {


        if (id == io.rong.imkit.R.id.iv_red_pack) {
            if (otherUserInfo != null && !TextUtils.isEmpty(otherUserInfo.sid))
                startActivity(new Intent(this, CreateRedPackActivity.class).putExtra("im_target_Id", targetId));
            else
                showAccompanyDialog( "大冒险");

        }
        if (id == io.rong.imkit.R.id.iv_zone) {
            if (otherUserInfo != null && !TextUtils.isEmpty(otherUserInfo.sid))
                startActivity(new Intent(this, SMZoneActivity.class).putExtra("im_target_Id", targetId).putExtra("other_info", otherUserInfo));

            else
                showAccompanyDialog( "陪伴空间");
        }
    }



    /**
     * Price strings are parsed with Integer.parseInt, so a non-numeric value throws; the callers
     * here pass "20". The request is signed with the MD5 of the user id followed by the trend id.
     * The reply reaches onBeanResponse under the reward tag 64.
     */
    public final void sendReward(String price, String trendId) {
        UiUtils.showLoadingWithMessage(this, "正在打赏...");
        BaseModel baseModel = new BaseModel();
        baseModel.setSign(Md5Utils.md5(loginInfo.getAppUser().getId() + trendId));
        baseModel.setToken(loginInfo.getAppUser().getToken());
        baseModel.setUserId(loginInfo.getAppUser().getId());
        baseModel.setAppVersion(AppUtils.getVersionName(this));
        baseModel.setMobile(2);
        baseModel.setTrendsId(trendId);
        baseModel.setPrice(Integer.parseInt(price));
        mPresenter.sendReward(baseModel);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
        UiUtils.dismissLoading();
        if (1000 == resultCode) {
            loginInfo.getAppUser().setCityCode(result.getRegeocodeAddress().getCityCode());
            RongExtensionManager.getInstance().setExtensionConfig(new ExtensionConfig(Double.parseDouble(loginInfo.getLatitude()),Double.parseDouble(loginInfo.getLongitude()),loginInfo.getAppUser().getCityCode()));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    public final BaseActivity getSelfActivity() {
        return this;
    }

    //打赏弹框
    public final void showRewardDialog(String trendId) {
        DialogHelper2.getInstance().showTipConfirmDialog(this, new DialogClickListener() {

            @Override
            public void onClick(DialogHolder holder, View clickView, BaseDialog dialog) {
                switch (clickView.getId()) {
                    case R.id.btn_confirm:
                        CheckBox cbDashang = (CheckBox) holder.getView(R.id.cb_dashang);
                        if (cbDashang.isChecked()) {
                            SpUtils.put("dashang_no_tis", 1);
                        }
                        sendReward("20", trendId);
                        dialog.dismiss();
                        break;
                    case R.id.iv_dialog_close:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    public final void showRechargeDialog() {
        // A new dialog is built on every call, so repeated triggers can stack dialogs.
        RechargeDialog rechargeDialog = new RechargeDialog(this);
        rechargeDialog.build().show();
    }

    /**
     * Set from the intent in initView. An empty value makes onResume close the screen.
     */
    public String targetId;
    public String targetTitle;

    /**
     * The card view is looked up directly instead of through ButterKnife and handed to the
     * fragment. showUserInfoDetail later calls show on it, and onDestroy hides it.
     */
    public final void initCardView(){
        userChatCardView = findViewById(R.id.user_chat_card_view);

        conversationFragment.bindCardView(userChatCardView);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("AutoDispose")
    public void onMessageEvent(MessageEvent event) {

        // Ignores events that arrive before the views are bound, as well as null events.
        if (tvBiaoqian ==null || event ==null){
            return;
        }
        switch (event.getTagid()) {
            case 1002://刷新用户信息
                UserManager.getInstance().refreshUserInfo(
                        loginInfo.getAppUser().getId(), loginInfo.getAppUser().getToken(), null
                );
                break;
            // The local targetId here is the trend id from the event and shadows the field of the
            // same name.
            case 1949: //点赞
                RxDynamic rxDynamic = (RxDynamic) event.getEventMsg();
                String targetId = rxDynamic.getTid();
                likeTrend(targetId);
                break;

            case 1950: // 打赏
                // Skips the confirm dialog once the user has opted out in showRewardDialog.
                if (((Integer)SpUtils.getValue("dashang_no_tis",0)) == 1) {
                    sendReward("20", ((RxDynamic) event.getEventMsg()).getTid());
                } else {
                    showRewardDialog(((RxDynamic) event.getEventMsg()).getTid());
                }
                break;
        }
    }

    /**
     * The data map must contain "eventBean", "isAgree" and "money". The type is mapped to a media
     * word (2, 3 or 4, otherwise empty) and a notice is built from both nicknames; with isAgree
     * "1" it reads "A同意了B的语音，判定为合格". The notice passes the interceptor freely because it is an
     * InformationNotificationMessage. The expansion then receives the event's isAgree and the
     * money, and success posts ImRefreshItemEvent so the message row redraws.
     */
    public final void handleCrazyAdventureStatus(HashMap<String, Object> data) {
        final CrazyAdventureModifyStatusEvent modifyStatusEvent = (CrazyAdventureModifyStatusEvent)data.get("eventBean");
        String content;
        String mediaType = "";
        LoginBean user = SpUtils.getLoginInfo();
        switch (modifyStatusEvent.type){
            case 2:
                mediaType = "语音";
                break;
            case 3:
                mediaType = "视频";
                break;
            case 4:
                mediaType = "图片";
                break;
        }
        if (Integer.valueOf(data.get("isAgree").toString()) == 1){
            content =   String.format("%s同意了%s的%s，判定为合格",
                     user.getAppUser().getNick() , otherUserInfo.getAppUser().getNick() , mediaType);
        }else {
            content =   String.format("%s拒绝了%s的%s，判定为不合格",
                     user.getAppUser().getNick(), otherUserInfo.getAppUser().getNick(), mediaType);
        }
        InformationNotificationMessage informationNotificationMessage = new InformationNotificationMessage(content);
        io.rong.imlib.model.Message messageToSend = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, informationNotificationMessage);
        IMCenter.getInstance().sendMessage(messageToSend, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        redPackInfo = null;
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                    }
                }
        );

        final HashMap<String, String> expansion = new HashMap<>();
        expansion.put("state", modifyStatusEvent.isAgree+"");
        expansion.put("giftMoney", data.get("money") + "");
        RongIMClient.getInstance().updateMessageExpansion(expansion, modifyStatusEvent.messageId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new ImRefreshItemEvent(modifyStatusEvent.position,modifyStatusEvent.messageId,expansion));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Stored first so that submitMediaPacket can proceed later. isGet 1 starts capture according
     * to playType (2 recording, 3 video picker, 4 image picker), 2 reports the packet as already
     * taken, and 3 as waiting for confirmation.
     */
    public final void handleRedPackInfo(RedPackInfoBean data) {
        redPackInfo = data;
        if (data.isGet() ==  1){
            switch (data.getPlayType()){
                case 2://语音
                    recordAudio();
                    break;
                case 3://视频
                    openGalleryVideo();
                    break;
                case 4://图片
                    openGalleryImage();
                    break;
            }
        }else if (data.isGet() ==2){
            showToast("已领取");
        }else if (data.isGet() == 3){
            showToast("等待请确认中");
        }
    }

    /**
     * Returns silently when no red-pack info is stored; a successful task message clears it. The
     * type and packet id come from the last CrazyAdventureEvent, not from redPackInfo. The request
     * is signed with the MD5 of the user id alone. For images the time argument is ignored.
     */
    public final void submitMediaPacket(String mediaUrl,int videoTime){
        if (redPackInfo == null){
            return;
        }
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId",loginInfo.getAppUser().getId());
        params.put("packetsId",packetId);
        params.put("sign", Md5Utils.md5(loginInfo.getAppUser().getId()));
        params.put("token",loginInfo.getAppUser().getToken());
        params.put("mediaType", mediaType);
        params.put("mobile",2);
        switch (mediaType){
            case 2://语音
                params.put("voice", mediaUrl);
                params.put("voiceTime", videoTime);
                break;
            case 3://视频
                params.put("video", mediaUrl);
                params.put("videoTime", videoTime);
                break;
            case 4://图片
                params.put("img", mediaUrl);
                break;
        }
        chatViewModel.sendMediaPacket(params);

    }

    /**
     * Only the first media entry is used, and an empty list reports a failed submission.
     * setCanIncludeExpansion must be set before sending, because handleCrazyAdventureStatus later
     * writes the review result into this message's expansion. Success clears redPackInfo, so the
     * next submission needs new info.
     */
    public final void sendCrazyAdventureMessage(final RedPackTaskBean data1) {
        if (data1.getRedPacketsMediaList() == null || data1.getRedPacketsMediaList().isEmpty()){
            showToast("提交任务失败");
            return;
        }
        String playUrl = "";
        int videoTime = 0;
        switch (data1.getRedPacketsMediaList().get(0).getMediaType()){
            case 2://语音
                playUrl = data1.getRedPacketsMediaList().get(0).getVoice();
                videoTime = data1.getRedPacketsMediaList().get(0).getVoiceTime();
                break;
            case 3://视频
                playUrl = data1.getRedPacketsMediaList().get(0).getVideo();
                videoTime = data1.getRedPacketsMediaList().get(0).getVideoTime();
                break;
            case 4://图片
                playUrl = data1.getRedPacketsMediaList().get(0).getImg();
                break;
        }
        LoginBean mloginBean = SpUtils.getLoginInfo();
        CrazyAdventureMessage crazyAdventureMessage = CrazyAdventureMessage.obtain(targetId,
                data1.getRedPacketsMediaList().get(0).getPacketsId(),
                data1.getRedPacketsMediaList().get(0).getMediaType(),
                otherUserInfo.getAppUser().getNick(),
                mloginBean.getAppUser().getNick(),
                data1.getRedPacketsMediaList().get(0).getId(), playUrl, videoTime);
        io.rong.imlib.model.Message messageToSend = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, crazyAdventureMessage);
        messageToSend.setCanIncludeExpansion(true);
        IMCenter.getInstance().sendMessage(messageToSend, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        redPackInfo = null;
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        System.out.println(message.toString());
                    }
                }
        );

    }

    // 获取任务详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CrazyAdventureEvent event) {
        UiUtils.showLoading(this);
        mediaType = event.type;
        packetId = event.redId;
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", loginInfo.getAppUser().getId());
        params.put("packetsId",event.redId);
        params.put("sign", Md5Utils.md5(loginInfo.getAppUser().getId() + event.redId));
        params.put("token",loginInfo.getAppUser().getToken());
        chatViewModel.queryCrazyAdventure(params);
    }

    // 修改任务状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CrazyAdventureModifyStatusEvent event) {
        UiUtils.showLoading(this);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId",loginInfo.getAppUser().getId());
        params.put("packetId",event.packetId);
        params.put("mediaId", event.mediaId);
        params.put("mobile",2);
        params.put("sign", Md5Utils.md5(loginInfo.getAppUser().getId()));
        params.put("token",loginInfo.getAppUser().getToken());
        params.put("isAgree",event.isAgree);
        chatViewModel.modifyStatus(params,event);
    }

    /**
     * Set by handleRedPackInfo and cleared after a task message or notice is sent successfully.
     * While it is null, submitMediaPacket does nothing.
     */
    public RedPackInfoBean redPackInfo;

    /**
     * Request code 10001 sends the uploaded image to submitMediaPacket. Code 20001 is handled the
     * same way for wish images, but is not started here.
     */
    public void openGalleryImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.getInstance())
                .forResult(10001);
    }

    /**
     * Request code 10002 is the chat video path; 20002 is its wish-list counterpart.
     */
    public void openGalleryVideo() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(ImageEngineFactory.getInstance())
                .forResult(10002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            BaseBean bean = (BaseBean) data.getSerializableExtra("gift");
            EventBus.getDefault().post(new WishGiftEvent(bean.getName(), bean.getId(), bean.getImage(), bean.getPrice()));

        } else if (resultCode == RESULT_OK && (requestCode == 10001 || requestCode == 20001)) {//发图片
            if (data == null) return;
            ArrayList<String> images = MediaPathResolver.instance.getPaths(data);
            UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, images, new Consumer<List<UploadFileInfo<String>>>() {
                @Override
                public void accept(List<UploadFileInfo<String>> uploadFileInfos) throws Exception {
                    if (uploadFileInfos.size() == 0) return;
                    UploadFileInfo<String> uploadFileInfo = uploadFileInfos.get(0);
                    if (requestCode == 20001/*心愿单图片*/)
                        EventBus.getDefault().post(new WishEvent(uploadFileInfo.getUrl(), 0, 4));
                    else if (requestCode == 10001/*聊天*/)
                        submitMediaPacket(uploadFileInfo.getUrl(),0);

                }
            });
        } else if (resultCode == RESULT_OK && (requestCode == 10002 || requestCode == 20002)) {//发送视频
            final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> images = MediaPathResolver.instance.getPaths(data);
            if (images.isEmpty()) {
                showToast("未能获取到视频地址,请联系工作人员");
                return;
            }
            UpLoadUtils.uploadImages(this, QinNiusYunUtils.VIDEO, images, new Consumer<List<UploadFileInfo<String>>>() {
                @Override
                public void accept(List<UploadFileInfo<String>> uploadFileInfos) throws Exception {
                    if (uploadFileInfos.size() == 0) return;

                    // Rounds the duration to the nearest thousand, so 12499 gives 12 and 12500
                    // gives 13. The first selected item is used even if several were picked.
                    int videoTime = (int)((selectList.get(0).getDuration() + 500) / 1000);


                    UploadFileInfo<String> uploadFileInfo = uploadFileInfos.get(0);
                    if (requestCode == 20002/*心愿单视频*/)
                        EventBus.getDefault().post(new WishEvent(uploadFileInfo.getUrl(), videoTime, 3));
                    else if (requestCode == 10002/*聊天*/)
                        submitMediaPacket(uploadFileInfo.getUrl(), videoTime);


                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImAttainWishEvent event) {
        ImWishDialog attainWishDialog = new ImWishDialog(this);
        attainWishDialog.bind(event);
        attainWishDialog.getBinding().confirmButton.setOnClickListener(view->{
            UiUtils.showLoading(this);
            chatViewModel.confirmWish(event.bean,event.msgEvent);
            attainWishDialog.getDialog().dismiss();
        });
        attainWishDialog.getDialog().show();
    }

    /**
     * 首次进入聊天时的协议弹框
     */
    public final void showAgreementDialog() {
        if (loginInfo.getAppUser().getSex() == 1){
            if (SpUtils.getInt("isfist_chart" ,0) == 0 ){
                DialogHelper2.getInstance().showConfirmDialog(this, (helper, clickView, dialog) -> {
                    if (clickView.getId()== R.id.btn_confirm){
                        SpUtils.putInt("isfist_chart" ,1);
                        dialog.dismiss();
                    }
                });
            }
        }else {
            if (SpUtils.getInt("isfist_chart_gril" ,0) == 0 ){
                DialogHelper2.getInstance().showAlertDialog(this, (helper, clickView, dialog) -> {
                    if (clickView.getId()== R.id.btn_confirm){
                        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_agree_chat);
                        if (checkBox.isChecked()) {
                            SpUtils.putInt("isfist_chart_gril" ,1);
                            dialog.dismiss();
                        }else {
                            showToast("必须同意该条约才能使用哦");
                        }
                    }
                });
            }
        }
    }

    /**
     * The permission check runs first, but the recorder dialog is shown regardless of its outcome.
     * A finished recording is uploaded to the audio bucket and submitted with its duration.
     */
    public final void recordAudio() {
        RecordPermissionHelper.checkPermission(ChartActivity.this);
        RecordAudioDialogFragment audioDialogFragment = RecordAudioDialogFragment.newInstance();
        audioDialogFragment.show(getSupportFragmentManager(), RecordAudioDialogFragment.class.getSimpleName());
        audioDialogFragment.setOnCancelListener(new RecordAudioDialogFragment.OnAudioCancelListener() {
            @Override
            public void onCancel() {
                audioDialogFragment.dismiss();
            }
        });
        audioDialogFragment.setOnCompleteListener(new RecordAudioDialogFragment.onCompleListener() {
            @Override
            public void onComplete(final int duration, String upLoadingPath) {
                ArrayList<String> images = new ArrayList<>();
                images.add(upLoadingPath);
                UpLoadUtils.uploadImages(ChartActivity.this, QinNiusYunUtils.AUDIO, images, new Consumer<List<UploadFileInfo<String>>>() {
                    @Override
                    public void accept(List<UploadFileInfo<String>> uploadFileInfos) throws Exception {
                        if (uploadFileInfos.size() == 0) return;
                        UploadFileInfo<String> uploadFileInfo = uploadFileInfos.get(0);
                        submitMediaPacket(uploadFileInfo.getUrl(), duration);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, clears the session, removes the global interceptor so it no
        // longer refers to this closed screen, and hides the card view if it was created.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SessionManager.instance.clear();
        IMCenter.getInstance().setMessageInterceptor(null);
        if (userChatCardView != null) {
            userChatCardView.hide();
        }
    }

}
