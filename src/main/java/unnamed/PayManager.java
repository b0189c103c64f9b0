package unnamed;

import android.app.Activity;

/** Starts an order: the user picks a pay channel, then the pay screen creates and pays the order. */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** type "1" VIP, "2" diamonds; kind = package or plan id; price in cents. */
    public void createOrder(Activity activity, String type, String kind, String price, String detail, String depict, String otherId) {
        // This only opens the pay channel dialog. No order exists until the pay screen creates it
        // after a channel is picked.
        DialogHelper2.getInstance().showPayChannelDialog(activity, type, kind, price, detail, depict, otherId);
    }
}
