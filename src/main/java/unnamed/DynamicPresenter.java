/*
 * Turns each post-screen action into one API call, passed to send with a number and the
 * DynamicView method that should take the result. Some numbers are shared by two actions, such as
 * 3 for both a sent comment and a sent reply. Results can therefore also be told apart by which
 * view method receives them. The three overrides put the view into its loading state, show an
 * error message, and finally hide the loading state and fire both completion callbacks.
 */
package unnamed;

import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.DynamicModel;

/**
 * Presenter of the dynamic (post) screens: publishing, the detail, comments, replies, votes,
 * rewards and deletion. Tags: 1 detail, 2 replies, 3 comment/reply sent, 4 like/vote,
 * 5 cancel, 7 sign-up, 12 reward, 14 delete, 15 comment notices.
 */
public class DynamicPresenter extends BasePresenter<DynamicView> {

    public void publishDynamic(DynamicModel model) {
        // onPublishing is called before the request is made, and only when a view is attached; no
        // other action gives this early signal.
        if (view != null) {
            view.onPublishing();
        }
        send(api().publishDynamic(model), 0, DynamicView::onPublishResult);
    }

    public void fetchDynamic(BaseModel model) {
        send(api().fetchDynamic(model), 1, DynamicView::onDynamicResponse);
    }

    public void loadCommentList(BaseModel model) {
        send(api().loadCommentList(model), 0, DynamicView::onCommentList);
    }

    public void submitCommentRequest(BaseModel model) {
        send(api().submitCommentRequest(model), 3, DynamicView::onDynamicResponse);
    }

    public void likeAction(BaseModel model) {
        send(api().likeAction(model), 4, DynamicView::onDynamicResponse);
    }

    public void commentAction(BaseModel model) {
        send(api().commentAction(model), 5, DynamicView::onDynamicResponse);
    }

    public void donateRequest(BaseModel model) {
        send(api().donateRequest(model), 12, DynamicView::onDynamicResponse);
    }

    public void followRequest(BaseModel model) {
        send(api().followRequest(model), 7, DynamicView::onDynamicResponse);
    }

    public void getReplyList(BaseModel model) {
        send(api().getReplyList(model), 2, DynamicView::onListSuccess);
    }

    public void submitReply(BaseModel model) {
        send(api().submitReply(model), 3, DynamicView::onSuccess);
    }

    public void submitVote(BaseModel model) {
        send(api().submitVote(model), 4, DynamicView::onSuccess);
    }

    public void submitCancelVote(BaseModel model) {
        send(api().submitCancelVote(model), 5, DynamicView::onSuccess);
    }

    public void deleteDynamic(BaseModel model) {
        send(api().deleteDynamic(model), 14, DynamicView::onActionResult);
    }

    public void rewardDynamic(BaseModel model) {
        send(api().rewardDynamic(model), 12, DynamicView::onActionResult);
    }

    public void getCommentList(BaseModel model) {
        send(api().getCommentList(model), 15, DynamicView::onCommentsLoaded);
    }

    @Override
    protected void started(DynamicView view) {
        view.showLoading();
    }

    @Override
    protected void failed(DynamicView view, String msg) {
        view.onError(msg);
    }

    @Override
    protected void finished(DynamicView view) {
        // Loading is hidden before the two completion callbacks, so they run with the indicator
        // already gone.
        view.hideLoading();
        view.onRequestFinished();
        view.onRequestComplete();
    }
}
