/*
 * Splash-screen presenter. fetchConfig sends one request tagged 0 whose reply goes to
 * StartView.onConfigLoaded. The started, failed and finished overrides turn the base class's
 * request lifecycle into showLoading, onError and hideLoading.
 */
package unnamed;

import com.ralteno.ddc.bean.BaseModel;

/** Presenter of the splash screen: loads the global config. */
public class StartPresenter extends BasePresenter<StartView> {

    public void fetchConfig(BaseModel model) {
        send(api().fetchConfig(model), 0, StartView::onConfigLoaded);
    }

    @Override
    protected void started(StartView view) {
        view.showLoading();
    }

    @Override
    protected void failed(StartView view, String msg) {
        view.onError(msg);
    }

    @Override
    protected void finished(StartView view) {
        view.hideLoading();
    }
}
