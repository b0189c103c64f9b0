/*
 * Declares the callbacks a presenter can call on a screen, grouped as loading and refresh state,
 * empty-data signals, results carrying a list of BaseBean, and results carrying a LoginBean, each
 * result wrapped in BaseObjectBean. Many names in a group take the same argument and differ only
 * in name, so a screen receives a result only if it overrides the exact name the presenter
 * invokes.
 */
package unnamed;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import java.util.List;

/**
 * View of SettingPresenter. Each screen overrides only the callbacks of the requests it makes, so
 * every callback but onError is a no-op by default.
 */
public interface PageView {
    /**
     * Has no default, so every implementing screen must decide how to report a failure message.
     */
    void onError(String msg);

    // Loading state
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onHideLoading() {
    }

    default void dismissLoading() {
    }

    default void onLoadStart() {
    }

    default void onRequestStart() {
    }

    default void onRequestComplete() {
    }

    default void onLoadComplete() {
    }

    default void onRequestFinished() {
    }

    default void onLoadEnd() {
    }

    default void onNetworkDone() {
    }

    /**
     * hideRefresh, onRefreshFinished and finishRefresh all do nothing by default, so a screen with
     * a refresh indicator must override whichever one its presenter calls.
     */
    default void hideRefresh() {
    }

    default void onRefreshFinished() {
    }

    default void finishRefresh() {
    }

    /**
     * This onDataLoaded takes no argument; the overload further down takes a list result, and
     * overriding one does not catch calls to the other.
     */
    default void onDataLoaded() {
    }

    /**
     * onNoData, onNothing, onDataEmpty and onEmptyDataLoaded carry no argument, so a screen cannot
     * tell from them which request came back empty.
     */
    default void onNoData() {
    }

    default void onNothing() {
    }

    default void onDataEmpty() {
    }

    default void onEmptyDataLoaded() {
    }

    default void onSayHelloSuccess() {
    }

    // List results
    default void onListResult(BaseObjectBean<List<BaseBean>> result) {
    }

    default void onListLoaded(BaseObjectBean<List<BaseBean>> result) {
    }

    default void onGiftListLoaded(BaseObjectBean<List<BaseBean>> result) {
    }

    default void onBaseListLoaded(BaseObjectBean<List<BaseBean>> result) {
    }

    default void onListSuccess(BaseObjectBean<List<BaseBean>> result) {
    }

    default void showSearchResult(BaseObjectBean<List<BaseBean>> result) {
    }

    default void showList(BaseObjectBean<List<BaseBean>> result) {
    }

    default void onListResponse(BaseObjectBean<List<BaseBean>> result) {
    }

    default void onUserListLoaded(BaseObjectBean<List<BaseBean>> result) {
    }

    default void onUserListResult(BaseObjectBean<List<BaseBean>> result) {
    }

    default void onBeanListReceived(BaseObjectBean<List<BaseBean>> result) {
    }

    default void onDataLoaded(BaseObjectBean<List<BaseBean>> result) {
    }

    // User (LoginBean) results
    default void onLoginLoaded(BaseObjectBean<LoginBean> result) {
    }

    default void onLoginInfo(BaseObjectBean<LoginBean> result) {
    }

    default void onInfoResult(BaseObjectBean<LoginBean> result) {
    }

    default void onCodeResult(BaseObjectBean<LoginBean> result) {
    }

    default void onUserResult(BaseObjectBean<LoginBean> result) {
    }

    default void showLoginInfo(BaseObjectBean<LoginBean> result) {
    }

    default void onBeanResponse(BaseObjectBean<LoginBean> result) {
    }

    default void onSubmitResult(BaseObjectBean<LoginBean> result) {
    }

    default void onObjectLoaded(BaseObjectBean<LoginBean> result) {
    }

    default void onDataResult(BaseObjectBean<LoginBean> result) {
    }

    /**
     * onResult and onResponse take a LoginBean result here, whereas PayHelpView's onResult takes a
     * BaseBean one.
     */
    default void onResult(BaseObjectBean<LoginBean> result) {
    }

    default void onResponse(BaseObjectBean<LoginBean> result) {
    }

    default void onUserInfoResult(BaseObjectBean<LoginBean> result) {
    }

    default void onSuccess(BaseObjectBean<LoginBean> result) {
    }

    default void onLoginInfoResult(BaseObjectBean<LoginBean> result) {
    }

    default void onLoginInfoSuccess(BaseObjectBean<LoginBean> result) {
    }

    default void onOrderResult(BaseObjectBean<LoginBean> result) {
    }

    default void onOperationResult(BaseObjectBean<LoginBean> result) {
    }

    default void handleInfoResult(BaseObjectBean<LoginBean> result) {
    }
}
