package unnamed;

/** A pay channel on the recharge screen: typeId is the payType PayActivity takes ("1" Alipay, "2" WeChat H5). */
public class PayModel {
    public final String typeId;
    public final String name;
    public final int iconRes;

    /**
     * typeId must be a payType PayActivity accepts. iconRes is a drawable resource id that
     * PayModelAdapter sets on the row icon.
     */
    public PayModel(String typeId, String name, int iconRes) {
        this.typeId = typeId;
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }
}
