/*
 * Sends the VIP requests through BasePresenter.send and names the view callback that gets each
 * reply. It also overrides the started, failed and finished hooks to show and hide loading and to
 * report errors on the view.
 */
package unnamed;

import com.ralteno.ddc.bean.BaseModel;

/** Presenter of the VIP screens: prices, remaining VIP days and VIP status. */
public class VipInfoPresenter extends BasePresenter<VipInfoView> {

    public void loadPriceInfo(String sign, String userId) {
        send(api().loadPriceInfo(ApiService.body("sign", sign, "userId", userId)), 1, VipInfoView::onPriceLoaded);
    }

    public void loadVipInfo(BaseModel model) {
        // Replies here go to onPriceLoaded, the same callback as loadPriceInfo, so a view that
        // calls both gets both in one method.
        send(api().loadVipInfo(model), 1, VipInfoView::onPriceLoaded);
    }

    public void loadVipDays(String sign, String userId) {
        send(api().loadVipDays(ApiService.body("sign", sign, "userId", userId)), 0, VipInfoView::onVipDaysLoaded);
    }

    public void loadVipStatus(BaseModel model) {
        // The reply goes to onUserLoaded, not onVipStatus.
        send(api().loadVipStatus(model), 0, VipInfoView::onUserLoaded);
    }

    @Override
    protected void started(VipInfoView view) {
        view.showLoading();
    }

    @Override
    protected void failed(VipInfoView view, String msg) {
        view.onError(msg);
    }

    @Override
    protected void finished(VipInfoView view) {
        // All four end-of-request callbacks are called. Each defaults to doing nothing, so a
        // screen overrides whichever one fits its UI.
        view.hideLoading();
        view.stopRefreshing();
        view.onRequestComplete();
        view.onLoadFinished();
    }
}
