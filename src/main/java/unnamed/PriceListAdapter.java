/*
 * Binds a list of beans as purchase rows using item_purchase_diamond, showing amounts and a price
 * and highlighting one selected row. Tapping a row reports its bean to the listener set through
 * setListener and stores that row as selected. It then rebinds all rows, which clears the old
 * highlight and draws the new one.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralteno.ddc.bean.BaseBean;

import java.util.List;

public class PriceListAdapter extends BaseRecyclerAdapter<BaseBean> {
    public OnItemClickListener priceClickListener;
    /**
     * No adapter position equals -1, so no row is highlighted until the first tap.
     */
    public int selectedPosition = -1;

    public PriceListAdapter(List<BaseBean> list) {
        super(list);
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    public void setListener(OnItemClickListener priceClickListener) {
        this.priceClickListener = priceClickListener;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter<BaseBean>.ViewHolder holder, final int position, final BaseBean bean) {
        // With getDiamondNum 60 and getGiveNum 6 the rows read "60" and "+6", each followed by the
        // same suffix. The price is divided by 100 before the unit is appended, so 600 shows as 6.
        setTextSafe(holder.getView(R.id.counts), String.format("%s钻石", Integer.valueOf(bean.getDiamondNum())));
        setTextSafe(holder.getView(R.id.danyuan), String.format("+%s钻石", Integer.valueOf(bean.getGiveNum())));
        setTextSafe(holder.getView(R.id.price), (bean.getPrice() / 100) + "元");
        // The tag view is optional in the row layout. When present it is shown only for the bean
        // with id "17" and set to GONE for every other bean, so a recycled row never keeps a stale
        // tag.
        if (holder.getItemView().findViewById(R.id.tag) != null) {
            if (TextUtils.equals(bean.getId(), "17")) {
                holder.getItemView().findViewById(R.id.tag).setVisibility(0);
            } else {
                holder.getItemView().findViewById(R.id.tag).setVisibility(8);
            }
        }
        // Both branches set both text colours and the background, so a recycled view that was
        // highlighted is reset when it binds an unselected bean.
        if (this.selectedPosition == position) {
            ((TextView) holder.getView(R.id.counts)).setTextColor(this.context.getResources().getColor(R.color.invite_gradient_color_default));
            ((TextView) holder.getView(R.id.price)).setTextColor(this.context.getResources().getColor(R.color.invite_gradient_color_default));
            holder.getView(R.id.root_view).setBackgroundResource(R.mipmap.diamon_bg_on);
        } else {
            ((TextView) holder.getView(R.id.counts)).setTextColor(this.context.getResources().getColor(R.color.gray_33));
            ((TextView) holder.getView(R.id.price)).setTextColor(this.context.getResources().getColor(R.color.gray_33));
            holder.getView(R.id.root_view).setBackgroundResource(R.mipmap.dimond_bg_off);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PriceListAdapter.this.priceClickListener != null) {
                    PriceListAdapter.this.priceClickListener.onItemClick(bean);
                }
                PriceListAdapter.this.selectedPosition = position;
                PriceListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_purchase_diamond;
    }

    /**
     * Replaces the list but keeps selectedPosition, so the same index stays highlighted in the new
     * data.
     */
    public void setNewData(List<BaseBean> datas) {
        this.data = datas;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseBean baseBean);
    }
}
