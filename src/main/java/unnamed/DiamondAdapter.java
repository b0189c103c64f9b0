package unnamed;

import com.ralteno.ddc.bean.BaseBean;

/** The wallet's diamond records: the same rows as the income list, spending shown as a loss. */
public class DiamondAdapter extends IncomeAdapter {

    @Override
    protected String amountText(BaseBean bean) {
        // Only positive amounts get "+". Zero and losses show as they are, for example "0钻石" and
        // "-20钻石".
        return (bean.getDiaNum() > 0 ? "+" : "") + bean.getDiaNum() + "钻石";
    }
}
