/*
 * Embeds a ConversationFragment from the IM kit, set up for the SYSTEM conversation type, in this
 * fragment's content frame. The PageView callbacks are empty and no presenter request is made.
 */
package com.ralteno.ddc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import io.rong.imkit.R;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.List;

import unnamed.MvpFragment;
import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import androidx.fragment.app.FragmentTransaction;

public class FgSystemMessage extends MvpFragment<SettingPresenter> implements PageView {
    @BindView(R.id.content)
    FrameLayout content;

    public static FgSystemMessage newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("pageType", page);
        FgSystemMessage fg = new FgSystemMessage();
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void initView(View view) {
        // The returned login bean is discarded.
        SpUtils.getLoginBean();
        ConversationFragment fragment =  new ConversationFragment();
        fragment.initConversation("系统通知", Conversation.ConversationType.SYSTEM, null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace swaps out anything already in the frame, so running initView again does not
        // stack conversation views.
        transaction.replace(R.id.content,fragment);
        transaction.commit();
    }

    @Override
    public void showList(BaseObjectBean<List<BaseBean>> beanList) {

    }

    @Override
    public int getLayoutId() {
        // R in this file is the IM kit's class, so the app's own layout needs the fully qualified
        // name.
        return com.ralteno.ddc.R.layout.page_system_message;
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showLoginInfo(BaseObjectBean<LoginBean> beanList) {

    }

    @Override
    public void onNoData() {

    }
}
