/*
 * Runs a paged, pull-to-refresh article list backed by ArticleVM: loadArticles(page) results
 * arrive through LiveData, where page 1 replaces the adapter's data and later pages append. Like
 * and unlike taps go through the same view model, with likingPosition remembering which row to
 * patch when the answer comes back, so only one such request is in flight at a time. The page
 * counter is shared by the refresh, load-more, failure and onRestart paths.
 */
package com.ralteno.ddc.ui.activity.article;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.eventmessage.ArticleRefreshEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import unnamed.ArticleVM;
import unnamed.ArticleListAdapter;
import unnamed.ToastUtils2;

/**
 * The article list (the host of ArticleListAdapter, which opens an article's detail or, for a non-VIP
 * reader of someone else's article, the VIP page). "投稿" opens the publish screen; the list reloads
 * when the user comes back, and an article's detail reports its new like/comment counts through
 * ArticleRefreshEvent.
 */
@Route(path = "/ui/user/ArticleListActivity")
public class ArticleListActivity extends BaseActivity {
    private ArticleVM articleVM;
    private ArticleListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page last requested; the result observer reads it to choose between replace and append, so
     * it must be set before each loadArticles call.
     */
    private int page = 1;
    /** The row whose like is being sent, or -1. */
    private int likingPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_top_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_top_right).setOnClickListener(v ->
                ARouter.getInstance().build("/ui/user/PublishArticle").navigation());
        adapter = new ArticleListAdapter(new ArrayList<>());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A tap while another like request is pending is dropped, because onLikeResult can patch
        // only the single remembered row.
        adapter.actionListener = (position, article) -> {
            if (likingPosition != -1) {
                return;
            }
            likingPosition = position;
            // Action 1 means the reader already likes it, so the tap unlikes; any other value
            // likes.
            if (article.getAction() == 1) {
                articleVM.cancelLikeArticle(article.getId(), 1);
            } else {
                articleVM.likeArticle(article.getId(), 1);
            }
        };

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                articleVM.loadArticles(page);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                articleVM.loadArticles(page);
            }
        });

        articleVM = new ViewModelProvider(this).get(ArticleVM.class);
        articleVM.articleListLiveData().observe(this, result -> {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (result.getStatus() != 200) {
                // Undo the increment from onLoadMore, e.g. a failed request for page 3 puts page
                // back to 2 so the next load-more asks for 3 again; page 1 never goes lower.
                if (page > 1) {
                    page--;
                }
                ToastUtils2.showToast(this, result.getMsg());
                return;
            }
            if (page == 1) {
                adapter.replaceData(result.getData());
            } else {
                adapter.addData(result.getData());
            }
        });
        articleVM.likeArticleLiveData().observe(this, result -> onLikeResult(result, true));
        articleVM.cancelLikeArticleLiveData().observe(this, result -> onLikeResult(result, false));

        EventBus.getDefault().register(this);
        articleVM.loadArticles(page);
    }

    /**
     * Clears likingPosition before checking the status so a failed request does not block later
     * taps; on success it flips the row's action and adjusts its count locally rather than
     * reloading.
     */
    private void onLikeResult(BaseObjectBean<Object> result, boolean liked) {
        int position = likingPosition;
        likingPosition = -1;
        if (result.getStatus() != 200) {
            ToastUtils2.showToast(this, result.getMsg());
            return;
        }
        // The list may have been reloaded or shortened while the request was pending, so a stale
        // index is ignored.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        DynamicBean article = adapter.getData().get(position);
        article.setAction(liked ? 1 : 0);
        // Clamped at zero, so unliking a row whose count is 0 leaves 0 instead of -1.
        article.setLaudCount(Math.max(0, article.getLaudCount() + (liked ? 1 : -1)));
        adapter.notifyItemChanged(position);
    }

    /** Coming back from the publish screen or a detail: show the list as it now stands. */
    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        articleVM.loadArticles(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleRefresh(ArticleRefreshEvent event) {
        // Replaces the row in place only when the index still fits the current data.
        if (event.article != null && event.index >= 0 && event.index < adapter.getData().size()) {
            adapter.getData().set(event.index, event.article);
            adapter.notifyItemChanged(event.index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
