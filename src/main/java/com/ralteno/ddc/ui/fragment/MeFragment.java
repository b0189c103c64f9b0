/*
 * Shows the logged-in user's profile header and a column of tap rows that open other screens.
 * initView attaches a SettingPresenter, paints the cached login at once and adds every row in
 * display order. Whenever the tab becomes visible, refresh asks the presenter for fresh user data.
 * This happens from onResume while the fragment is not hidden, or from onHiddenChanged when it is
 * shown. The presenter answers through onLoginInfo, which stores the new login with SpUtils and
 * repaints, so the cache and the header stay in step. The four friend-list rows push FgMyFriend
 * pages onto the parent fragment manager instead of starting activities.
 */
package com.ralteno.ddc.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.activity.dynamic.DynamicListActivity;
import com.ralteno.ddc.ui.activity.dynamic.DynamicListNewPersonActivity;
import com.ralteno.ddc.ui.activity.dynamic.SquareActivity;
import com.ralteno.ddc.ui.activity.setting.SettingActivity;
import com.ralteno.ddc.ui.activity.user.DiamondBanneceActivity;
import com.ralteno.ddc.ui.activity.user.DiamondDetailWomanActivity;
import com.ralteno.ddc.ui.activity.user.GifListActivity;
import com.ralteno.ddc.ui.activity.user.JinengOneActivity;
import com.ralteno.ddc.ui.activity.user.MyPicActivity;
import com.ralteno.ddc.ui.activity.user.UserSeachActivity;

import butterknife.BindView;
import unnamed.Md5Utils;
import unnamed.MvpFragment;
import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.StringUtils;

/**
 * The "me" tab of MainActivity: the logged-in user's avatar, nickname, ID, membership and diamonds,
 * reloaded from the backend whenever the tab shows, then one row per screen it opens.
 */
public class MeFragment extends MvpFragment<SettingPresenter> implements PageView {
    @BindView(R.id.iv_me_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_me_nick)
    public TextView tvNick;
    @BindView(R.id.tv_me_id)
    public TextView tvId;
    @BindView(R.id.tv_me_state)
    public TextView tvState;
    @BindView(R.id.ll_me_entries)
    public LinearLayout llEntries;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(View view) {
        // The presenter must be attached before any refresh, because refresh returns early while
        // presenter is null.
        presenter = new SettingPresenter();
        presenter.attachView(this);
        // Paints the cached login right away so the header is filled while the backend request is
        // pending; show ignores a missing login.
        show(SpUtils.getLoginBean());
        ivAvatar.setOnClickListener(v -> ARouter.getInstance().build("/ui/PicPreViewActivity").navigation());
        addEntry("搜索用户", () -> UserSeachActivity.start(requireActivity()));
        addEntry("编辑资料", () -> ARouter.getInstance().build("/ui/user/EditeMyInfoActivity").navigation());
        // "targeId" carries the logged-in user's own id, and the next row passes it the same way.
        addEntry("我的约会卡", () -> ARouter.getInstance().build("/ui/user/CardInfoActivity")
                .withString("targeId", SpUtils.getLoginBean().getAppUser().getId()).navigation());
        addEntry("编辑约会卡", () -> ARouter.getInstance().build("/ui/user/CardInfoByIdNewActivity")
                .withString("targeId", SpUtils.getLoginBean().getAppUser().getId()).navigation());
        addEntry("标签选择", () -> startActivity(new Intent(getActivity(), JinengOneActivity.class)
                .putExtra("sextag", SpUtils.getLoginBean().getAppUser().getSex())));
        addEntry("我的相册", () -> open(MyPicActivity.class));
        addEntry("我的日记", () -> DynamicListActivity.launchWithTargetId(requireActivity(), SpUtils.getLoginBean().getAppUser().getId()));
        addEntry("小狗日记", () -> open(DynamicListNewPersonActivity.class));
        addEntry("短视频广场", () -> open(SquareActivity.class));
        // These four rows pass the values 1 to 4 to FgMyFriend.newInstance, matching their titles
        // in order.
        addEntry("我的好友", () -> showPage(FgMyFriend.newInstance(1)));
        addEntry("我的关注", () -> showPage(FgMyFriend.newInstance(2)));
        addEntry("我的粉丝", () -> showPage(FgMyFriend.newInstance(3)));
        addEntry("黑名单", () -> showPage(FgMyFriend.newInstance(4)));
        addEntry("谁看过我", () -> ARouter.getInstance().build("/ui/user/LookMeActivity").navigation());
        addEntry("系统消息", () -> ARouter.getInstance().build("/ui/SystemMsgActivity").navigation());
        addEntry("文章", () -> ARouter.getInstance().build("/ui/user/ArticleListActivity").navigation());
        addEntry("充值钻石", () -> ARouter.getInstance().build("/ui/user/GifListActivity").navigation());
        addEntry("会员中心", () -> ARouter.getInstance().build("/ui/user/VipInfoActivity").navigation());
        addEntry("我的钱包", () -> open(DiamondDetailWomanActivity.class));
        addEntry("我的礼物", () -> open(GifListActivity.class));
        addEntry("钻石管理", () -> open(DiamondBanneceActivity.class));
        addEntry("设置", () -> open(SettingActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while the fragment is hidden behind another tab. This check skips
        // the request then, and onHiddenChanged covers the moment the tab is shown.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /** Asks the backend for the logged-in user; nothing without a login. */
    public void refresh() {
        LoginBean login = SpUtils.getLoginBean();
        // Without an attached presenter or a logged-in user there is nothing to ask for, so the
        // method quietly does nothing.
        if (presenter == null || login == null || login.getAppUser() == null) {
            return;
        }
        String id = login.getAppUser().getId();
        presenter.getUserInfo(login.getAppUser().getToken(), id, Md5Utils.md5(id));
    }

    @Override
    public void onLoginInfo(BaseObjectBean<LoginBean> result) {
        // A null tvNick means the bound views are not there, so a late answer is dropped instead
        // of painted.
        if (tvNick == null) {
            return;
        }
        // Only a 200 status that carries data replaces the cached login. Any other answer leaves
        // both the cache and the header as they were.
        if (result.getStatus() == 200 && result.getData() != null) {
            SpUtils.saveLoginBean(result.getData());
            show(result.getData());
        }
    }

    /**
     * Errors are ignored, and the header keeps the last cached values.
     */
    @Override
    public void onError(String msg) {
    }

    private void show(LoginBean login) {
        if (login == null || login.getAppUser() == null) {
            return;
        }
        tvNick.setText(login.getAppUser().getNick());
        tvId.setText("ID：" + login.getAppUser().getId());
        // An empty VIP name shows as "普通用户". For example, 30 diamonds give "普通用户 · 钻石 30".
        String vip = StringUtils.getVipTypeName(login.getAppUser().getVipState());
        tvState.setText((vip.isEmpty() ? "普通用户" : vip) + " · 钻石 " + login.getAppUser().getDiamondNum());
        Glide.with(this).load(login.getAppUser().getUserheads()).into(ivAvatar);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    /** Shows a page over the tabs; back returns to them. */
    private void showPage(Fragment page) {
        // The page is added over fl_content instead of replacing the tabs, and the back stack
        // entry lets back remove it again.
        getParentFragmentManager().beginTransaction().add(R.id.fl_content, page).addToBackStack(null).commit();
    }

    /** Adds a row that opens a screen when tapped; rows show in the order they are added. */
    public TextView addEntry(String title, Runnable open) {
        // The row is inflated with llEntries as parent so it gets that parent's layout params, but
        // it is not attached yet (false), because addView attaches it next.
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_me_entry, llEntries, false);
        row.setText(title);
        row.setOnClickListener(v -> open.run());
        llEntries.addView(row);
        return row;
    }
}
