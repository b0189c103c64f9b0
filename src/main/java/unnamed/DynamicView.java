/*
 * Callback interface a presenter uses to report request progress and results to a screen. Only
 * onError must be implemented; every other method has an empty default, so an implementer
 * overrides just the ones its screen reacts to.
 */
package unnamed;

import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;

import java.util.List;

/** View of DynamicPresenter; every callback but onError is a no-op by default. */
public interface DynamicView {
    void onError(String msg);

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onRequestStart() {
    }

    default void onRequestFinished() {
    }

    default void onRequestComplete() {
    }

    default void onPublishing() {
    }

    default void onEmpty() {
    }

    /**
     * The callbacks from here to onDynamicLoaded take a reply holding a single DynamicBean; those
     * from onListLoaded on take a reply holding a list.
     */
    default void onPublishResult(BaseObjectBean<DynamicBean> result) {
    }

    default void onDynamicResponse(BaseObjectBean<DynamicBean> result) {
    }

    default void onActionResult(BaseObjectBean<DynamicBean> result) {
    }

    default void onSuccess(BaseObjectBean<DynamicBean> result) {
    }

    default void onDynamicLoaded(BaseObjectBean<DynamicBean> result) {
    }

    default void onListLoaded(BaseObjectBean<List<DynamicBean>> result) {
    }

    default void onCommentList(BaseObjectBean<List<DynamicBean>> result) {
    }

    default void onDynamicListLoaded(BaseObjectBean<List<DynamicBean>> result) {
    }

    default void onListSuccess(BaseObjectBean<List<DynamicBean>> result) {
    }

    default void onCommentsLoaded(BaseObjectBean<List<DynamicBean>> result) {
    }
}
