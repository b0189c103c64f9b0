/*
 * Handles clicks in a gift dialog for the gift at a fixed position in the owning fragment's
 * adapter data. The cancel button only closes the dialog. The buy button either routes to another
 * screen or sends the gift, then closes the dialog in all three cases. Clicks on any other view do
 * nothing.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.ui.fragment.FgGiftData;

public class GiftBuyClickListener
        implements DialogClickListener
{
    public final FgGiftData owner;
    public final int position;

    public GiftBuyClickListener(FgGiftData owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogHolder holder, View view, BaseDialog dialog)
    {
        int id = view.getId();
        if (id != R.id.gift_buy)
        {
            if (id == R.id.gift_cancel)
            {
                dialog.dismiss();
            }
        } else
        {
            boolean belowVip;
            // A VIP state below 2 counts as below VIP: state 1 sets the flag, and states 2 and up
            // clear it.
            if (UserManager.getInstance().getUserInfo().getAppUser().getVipState() < 2)
            {
                belowVip = true;
            } else
            {
                belowVip = false;
            }

            // Checks run in order: a gift with state 1 needs VIP first, then the diamond count
            // must cover the price. For example, 50 diamonds against a price of 80 opens the list
            // screen instead of sending.
            if (belowVip && this.owner.adapter.getData().get(this.position).getState() == 1)
            {
                ARouter.getInstance().build("/ui/user/VipInfoActivity").navigation();
            } else if (UserManager.getInstance().getUserInfo().getAppUser().getDiamondNum() < this.owner.adapter.getData().get(this.position).getPrice())
            {
                ARouter.getInstance().build("/ui/user/GifListActivity").navigation();
            } else
            {
                FgGiftData fragment = this.owner;
                fragment.sendGift(fragment.buildModel(fragment.adapter.getData().get(this.position)));
            }

            dialog.dismiss();
        }
    }
}
