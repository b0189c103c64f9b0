package unnamed;

import android.view.View;

import com.ralteno.ddc.bean.BaseBean;

import java.util.List;

/**
 * Binds BaseBean goods rows: image, name, price and a state marker.
 */
public class GoodsAdapter extends BaseRecyclerAdapter<BaseBean> {
    public GoodsAdapter(List<BaseBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_index_goods;
    }

    public void onItemSelected(int position) {

    }

    @Override
    public void bindItem(ViewHolder holder, int position, BaseBean bean) {
        loadPhoto(holder.getView(R.id.iv_avatar), bean.getImage());
        setTextSafe(holder.getView(R.id.tv_name), bean.getName());
        // The price is concatenated as is, with no currency or decimal formatting.
        setTextSafe(holder.getView(R.id.tv_price), bean.getPrice() + "");
        // Only state 1 shows the circle marker. Every other state hides it, so a reused row never
        // keeps an old marker.
        if (bean.getState() == 1) {
            setVisibility2(holder.getView(R.id.circle), View.VISIBLE);
        } else {
            setVisibility2(holder.getView(R.id.circle), View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
