/*
 * Builds a new list on each call with two channels, Alipay as type "1" then WeChat as type "2", so
 * callers may change it freely.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The pay channels the recharge screen offers. */
public final class ModelDataSource {
    private ModelDataSource() {
    }

    public static List<PayModel> payModels() {
        List<PayModel> models = new ArrayList<>();
        models.add(new PayModel("1", "支付宝支付", com.ralteno.ddc.R.drawable.ic_pay_alipay));
        models.add(new PayModel("2", "微信支付", com.ralteno.ddc.R.drawable.ic_pay_wechat));
        return models;
    }
}
