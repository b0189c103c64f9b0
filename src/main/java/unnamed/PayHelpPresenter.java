package unnamed;

/** Presenter of the pay help screen; the screen sends no requests through it. */
public class PayHelpPresenter extends BasePresenter<PayHelpView> {
}
