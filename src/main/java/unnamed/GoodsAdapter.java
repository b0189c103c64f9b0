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

    // ---- the gift shop's members (FgGiftData)

    /** A tap on a gift row: the row's view and its position. */
    public interface OnGiftClickListener {
        void onGiftClick(View view, int position);
    }

    public int pageType;
    public OnGiftClickListener giftClickListener;

    /** The shop tab (1 all gifts, 3 member gifts) the list shows. */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /** Row taps go to listener. */
    public void setOnGiftClickListener(OnGiftClickListener listener) {
        giftClickListener = listener;
        setOnItemClickListener((view, position) -> {
            if (giftClickListener != null) {
                giftClickListener.onGiftClick(view, position);
            }
        });
    }

    /** The first page: the list is replaced. */
    public void setNewList(List<BaseBean> list) {
        replaceData(list);
    }

    /** A further page: appended. */
    public void addList(List<BaseBean> list) {
        addData(list);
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
