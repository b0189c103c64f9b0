/*
 * Shows another user's photos in two grids, public and private, and handles unlocking the private
 * one. start passes the target's id, name, sex and a pay flag as extras, and initView reads them,
 * builds both adapters over empty lists and calls requestAlbums. Presenter replies come into
 * onResponse: tag 38 data goes through the Handler to fill the grids, tag 39 reveals the private
 * grid or offers a recharge, and tag 56 keeps targetInfo for the unlock dialog. btn_open opens a
 * VIP or normal-user dialog whose unlock buttons call requestUnlock. The private section is made
 * visible only when targetSex is 2.
 */
package com.ralteno.ddc.ui.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.R;
import com.ralteno.ddc.adapter.NormoaImageAdapter;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.Albums;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.view.NoScorollGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseDialog;
import unnamed.DialogClickListener;
import unnamed.DialogHelper2;
import unnamed.DialogHolder;
import unnamed.Md5Utils;
import unnamed.PageView;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.UiUtils;
import unnamed.UserManager;

/**
 * 照片列表
 */

public class PicListActivity extends BaseMvpActivity<SettingPresenter> implements PageView {


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.gv_image)
    public NoScorollGridView gvImage;
    @BindView(R.id.tv_picprivte_title)
    public LinearLayout tvPicPrivteTitle;
    @BindView(R.id.gv_image_privte)
    public NoScorollGridView gvImagePrivte;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.rl_privte_pic)
    public RelativeLayout rlPrivtePic;
    @BindView(R.id.ll_ispay_pic_layout)
    public LinearLayout llIspayPicLayout;
    @BindView(R.id.iv_pic_icon_1)
    public ImageView ivPicIcon1;
    @BindView(R.id.iv_pic_icon_2)
    public ImageView ivPicIcon2;
    @BindView(R.id.iv_pic_icon_3)
    public ImageView ivPicIcon3;
    @BindView(R.id.tv_haspic)
    public TextView tvHaspic;
    @BindView(R.id.btn_open)
    public Button btnOpen;

    public NormoaImageAdapter publicAdapter;
    public NormoaImageAdapter privateAdapter;
    public LoginBean currentUser;

    /**
     * Starts at 0 and becomes 1 once album data shows no private photos. btn_open checks it to
     * show a toast in place of the unlock dialog.
     */
    public int noPrivatePics = 0;

    public List<Albums> publicAlbums;
    public List<Albums> privateAlbums;
    /**
     * Stays null until a tag-56 response with status 200 arrives. The VIP dialog falls back to the
     * plain price text while it is null.
     */
    public LoginBean targetInfo;
    /**
     * Loaded from SpUtils under "xbapp_price" in initView and never refreshed here. While it is
     * null, btn_open only shows a "loading" toast.
     */
    public BaseBean priceConfig;
    /**
     * 用户ID
     */
    public String targetId = "";
    /**
     * 用户名
     */
    public String targetName = "";

    /**
     * 用户性别
     */
    public int targetSex = 1;

    /**
     * Starts from the intent extra, default 0, and is then overwritten by the isPay value from
     * album data. A value of 1 reveals the private grid, but only when targetSex is 2.
     */
    public int payType = 0;

    /**
     * The extra keys must match the spellings read in initView exactly ("targeId", "targeName",
     * "targeSex", "paytype").
     */
    public static void start(Activity context, String userId, String userName, int targetSex, int payType) {
        Intent starter = new Intent();
        starter.putExtra("targeId", userId);
        starter.putExtra("targeName", userName);
        starter.putExtra("targeSex", targetSex);
        starter.putExtra("paytype", payType);
        starter.setClass(context, PicListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_list;
    }

    @Override
    public void initView() {

        targetId = getIntent().getStringExtra("targeId");
        targetName = getIntent().getStringExtra("targeName");
        targetSex = getIntent().getIntExtra("targeSex", 1);
        payType = getIntent().getIntExtra("paytype", 0);
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.drawable.icon_back_black);
        priceConfig = SpUtils.getBean("xbapp_price");
        // Only a targetSex of 2 shows the private title and section. Any other value leaves them
        // as the layout inflates them.
        if (targetSex == 2) {
            tvPicPrivteTitle.setVisibility(View.VISIBLE);
            rlPrivtePic.setVisibility(View.VISIBLE);
        }
        presenter = new SettingPresenter();
        presenter.attachView(this);
        tvTopTitle.setText(this.targetName + "的写真集");
        // Must be non-null, because requestAlbums, requestUnlock and onResume all read its app
        // user's id and token.
        currentUser = UserManager.getInstance().getLoginBean();
        publicAlbums = new ArrayList<>();
        privateAlbums = new ArrayList<>();
        // Each adapter gets the list that distributeAlbums later fills in place before calling
        // notifyDataSetChanged on that adapter.
        publicAdapter = new NormoaImageAdapter(this, publicAlbums);
        privateAdapter = new NormoaImageAdapter(this, privateAlbums);
        publicAdapter.setData(publicAlbums);
        privateAdapter.setData(privateAlbums);

        gvImage.setAdapter(publicAdapter);
        gvImagePrivte.setAdapter(privateAdapter);
        // The request is sent only after both lists and adapters exist, since the album reply is
        // placed into them.
        requestAlbums();
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview list is rebuilt from the current album list on each tap. Its order
                // matches the grid, so position picks the tapped photo.
                UiUtils.previewImages(PicListActivity.this, position, toLocalMedia(publicAlbums));
            }
        });
        gvImagePrivte.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UiUtils.previewImages(PicListActivity.this, position, toLocalMedia(privateAlbums));
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 100:
                    LoginBean loginBean = (LoginBean) msg.obj;
                    // When the reply has no data, the payType from the intent is kept.
                    payType = loginBean != null ? loginBean.getIsPay() : payType;
                    if (targetSex == 2) {
                        if (payType == 1) {
                            gvImagePrivte.setVisibility(View.VISIBLE);
                            llIspayPicLayout.setVisibility(View.GONE);
                        }
                    }
                    // With no albums at all, the public grid is hidden, the no-data text is shown,
                    // the private prompt switches to the single-icon "no private photos" state,
                    // and noPrivatePics is set to 1.
                    if (loginBean != null && loginBean.getAlbums() != null && loginBean.getAlbums().size() > 0) {
                        distributeAlbums(loginBean.getAlbums());
                    } else {
                        gvImage.setVisibility(View.GONE);
                        tvNodataTxt.setVisibility(View.VISIBLE);
                        tvHaspic.setText("她暂未上传私密照片");
                        noPrivatePics = 1;
                        ivPicIcon1.setVisibility(View.VISIBLE);
                        ivPicIcon2.setVisibility(View.GONE);
                        ivPicIcon3.setVisibility(View.GONE);
                    }
                    break;

                case 104:
                    // Hides the pay prompt and shows the private grid, but only while the grid
                    // view is bound.
                    if (gvImagePrivte != null) {
                        llIspayPicLayout.setVisibility(View.GONE);
                        gvImagePrivte.setVisibility(View.VISIBLE);
                    }

                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume. Here the sign is the MD5 of the user's own id alone, while the
        // album and unlock requests hash the id joined with targetId.
        BaseModel baseModel = new BaseModel();
        baseModel.setId(currentUser.getAppUser().getId());
        baseModel.setSign(Md5Utils.md5(currentUser.getAppUser().getId()));
        baseModel.setToken(currentUser.getAppUser().getToken());
        presenter.loadMyDiamond(baseModel);
    }

    @OnClick({R.id.iv_top_back, R.id.btn_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open:
                // Checks run in this order: no private photos, then price config not yet loaded,
                // then the VIP or normal-user dialog.
                if (noPrivatePics == 1) {
                    showToast("对方还未上传私密照，快去联系她吧！");
                } else {
                    if (priceConfig == null) {
                        showToast("数据获取中，请稍后...");
                        break;
                    }
                    // A vipState above 1 gets the VIP text. If targetInfo reports 3 free views,
                    // the dialog says 3 remain. At 0 it says free views are used up and quotes the
                    // VIP diamond price, and with no targetInfo it quotes only the VIP price.
                    if (currentUser.getAppUser().getVipState() > 1) {
                        String content = "您是VIP用户只需" + priceConfig.getLookWomenPhotoVipDia() + "钻石即可解锁哦";
                        if (targetInfo != null) {
                            if (targetInfo.getFreeWatchAlbum() > 0) {
                                content = "您是VIP用户，当前免费次数剩余：" + targetInfo.getFreeWatchAlbum() + "次";
                            } else {
                                content = "您是VIP用户,免费次数已使用完，只需" + priceConfig.getLookWomenPhotoVipDia() + "钻石即可解锁哦";
                            }
                        }
                        DialogHelper2.getInstance().showImageTextDialog(this, R.drawable.ic_open, content,
                                "解锁后可永久查看TA的私密相册（免费次数不能永久解锁）,并且对方马上能收到您的消息哦！", "大方的解锁", new DialogClickListener() {
                                    @Override
                                    public void onClick(DialogHolder holder, View v, BaseDialog dialog) {
                                        // Confirm closes the dialog and then requests the unlock.
                                        // Cancel only closes it, and any other id does nothing.
                                        switch (v.getId()) {
                                            case R.id.btn_confirm:
                                                dialog.dismiss();
                                                requestUnlock();
                                                break;

                                            case R.id.btn_cancel:
                                                dialog.dismiss();
                                                break;
                                        }
                                    }
                                });
                    } else {
                        DialogHelper2.getInstance().showSayHelloDialog(this, R.drawable.ic_open,
                                "普通用户需" + priceConfig.getLookWomenPhotoDia() + "钻石即可解锁哦", "解锁后可永久查看TA的私密相册,并且对方马上能收到您的消息哦！会员每天赠送免费次数，并且解锁只需" + priceConfig.getLookWomenPhotoVipDia() + "钻石哦！",
                                "直接解锁",
                                "开通会员",
                                new DialogClickListener() {

                                    @Override
                                    public void onClick(DialogHolder holder, View v, BaseDialog dialog) {
                                        // The unlock and cancel buttons work as in the VIP dialog.
                                        // btn_charge opens VipInfoActivity by its ARouter path and
                                        // closes the dialog.
                                        switch (v.getId()) {

                                            case R.id.btn_unlock_direct:
                                                dialog.dismiss();
                                                requestUnlock();
                                                break;

                                            case R.id.btn_cancel:
                                                dialog.dismiss();
                                                break;

                                            case R.id.btn_charge:
                                                ARouter.getInstance()
                                                        .build("/ui/user/VipInfoActivity")
                                                        .navigation();
                                                dialog.dismiss();
                                                break;
                                        }
                                    }
                                });
                    }
                }

                break;

            case R.id.iv_top_back:
                finish();
                break;
        }
    }

    /**
     * The sign is the MD5 of the current user's id joined directly with targetId. For example, id
     * "12" and target "34" give md5("1234").
     */
    public final void requestAlbums() {
        BaseModel baseModel = new BaseModel();
        baseModel.setToken(currentUser.getAppUser().getToken());
        baseModel.setOtherId(targetId);
        baseModel.setSign(Md5Utils.md5(currentUser.getAppUser().getId() + targetId));
        baseModel.setUserId(currentUser.getAppUser().getId());
        presenter.loadOtherAlbums(baseModel);

    }

    /**
     * Shows the shared loading dialog, which onRefreshFinished dismisses. The sign is built the
     * same way as in requestAlbums.
     */
    public final void requestUnlock() {
        UiUtils.showLoading(this);
        BaseModel baseModel = new BaseModel();
        baseModel.setOtherId(targetId);
        baseModel.setUserId(currentUser.getAppUser().getId());
        baseModel.setSign(Md5Utils.md5(currentUser.getAppUser().getId() + targetId));
        baseModel.setMobile(2);
        baseModel.setAppVersion(AppUtils.getVersionName(this));
        baseModel.setToken(currentUser.getAppUser().getToken());
        presenter.unlockAlbum(baseModel);
    }

    /**
     * Keeps list order and sets only each photo's path. An empty list gives an empty result.
     */
    public final List<LocalMedia> toLocalMedia(List<Albums> list) {
        List<LocalMedia> mediaList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(list.get(i).getPhoto());
            mediaList.add(localMedia);
        }
        return mediaList;
    }

    /**
     * Sorts photos by type: 1 goes to the public list and 3 to the private list, and any other
     * type is dropped. It appends without clearing, so another call adds to the entries already
     * there.
     */
    public final void distributeAlbums(List<Albums> albums1) {
        UiUtils.logEvent("1111===>" + albums1.size());
        if (albums1 == null || albums1.size() < 1) {
            return;
        }
        for (int i = 0; i < albums1.size(); i++) {
            if (albums1.get(i).getType() == 1) {
                publicAlbums.add(albums1.get(i));
            } else if (albums1.get(i).getType() == 3) {
                privateAlbums.add(albums1.get(i));
            }
        }
        // For example, types [1, 1, 3] give 2 public and 1 private, and both grids refresh. Types
        // [1, 2] give 1 public and no private, so the private prompt changes to "none uploaded"
        // and noPrivatePics becomes 1.
        if (publicAlbums.size() > 0) {
            UiUtils.logEvent("22222===>" + publicAlbums.size());
            publicAdapter.notifyDataSetChanged();
        } else {
            gvImage.setVisibility(View.GONE);
            tvNodataTxt.setVisibility(View.VISIBLE);
        }
        if (privateAlbums.size() > 0) {
            privateAdapter.notifyDataSetChanged();
        } else {
            tvHaspic.setText("她暂未上传私密照片");
            ivPicIcon1.setVisibility(View.VISIBLE);
            ivPicIcon2.setVisibility(View.GONE);
            ivPicIcon3.setVisibility(View.GONE);
            noPrivatePics = 1;
        }

    }

    @Override
    public void onResponse(BaseObjectBean<LoginBean> responseBeen) {
        // Returns early when the views are unbound or there is no response.
        if (tvTopTitle == null) {
            return;
        }
        if (responseBeen == null) {
            return;
        }
        switch (responseBeen.getTag()) {
            // On status 200 the data is passed to the Handler as message 100. Otherwise the
            // message is logged and shown, and a null message shows as the text "null" because of
            // the + "".
            case 38:
                if (responseBeen != null && responseBeen.getStatus() == 200) {
                    Message message = new Message();
                    message.obj = responseBeen.getData();
                    message.what = 100;
                    handler.sendMessage(message);
                } else {
                    UiUtils.logEvent("msg===>" + responseBeen.getMsg() + "code==>" + responseBeen.getStatus());
                    showToast(responseBeen.getMsg() + "");
                }
                break;

            case 39:
                // Status 200 reveals the private grid. Status 403 asks whether to recharge, with
                // OK opening GifListActivity and Cancel passing a null listener. Any other status
                // shows the server message.
                if (responseBeen != null && responseBeen.getStatus() == 200) {
                    if (gvImagePrivte != null) {
                        // View changes go through runOnUiThread so they run on the UI thread
                        // whichever thread delivers the response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llIspayPicLayout.setVisibility(View.GONE);
                                gvImagePrivte.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                } else {
                    if (responseBeen.getStatus() == 403) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UiUtils.showConfirmDialog(PicListActivity.this, "温馨提示", "您的钻石余额不足，是否去充值钻石", "取消", "确定",
                                        null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ARouter.getInstance()
                                                        .build("/ui/user/GifListActivity")
                                                        .navigation();
                                            }
                                        });
                            }
                        });

                    } else {
                        showToast(responseBeen.getMsg() + "");
                    }

                }

                break;
            case 56:
                // Only a status-200 reply replaces targetInfo. Other statuses keep the earlier
                // value, which btn_open reads for the free-view count.
                if (responseBeen != null && responseBeen.getStatus() == 200) {
                    targetInfo = responseBeen.getData();
                }
                break;
        }

    }

    @Override
    public void onListLoaded(BaseObjectBean<List<BaseBean>> listBaseBean) {

    }

    @Override
    public void onRefreshFinished() {
        // Runs only while views are bound. It stops the refresh indicator and dismisses the
        // loading dialog that requestUnlock shows.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            UiUtils.dismissLoading();
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void hideLoading() {

    }
}
