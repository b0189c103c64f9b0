/*
 * Fills item_gift_record rows from BaseBean elements: gift image, gift name, a sentence naming the
 * recipient, price and formatted creation time. Header handling and click dispatch are inherited
 * from BaseRecyclerAdapter.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.ddc.bean.BaseBean;

import java.util.List;

public class GiftRecordAdapter extends BaseRecyclerAdapter<BaseBean> {

    public RecyclerView recyclerView;

    public GiftRecordAdapter(List<BaseBean> datas, RecyclerView recyclerView) {
        super(datas);
        this.recyclerView = recyclerView;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, BaseBean bean) {
        // Overrides the first step of the inherited bindItem chain, so convert is never reached
        // for this adapter.
        loadPhoto(holder.getView(R.id.iv_gift_image), bean.getGiftImage());
        setTextSafe(holder.getView(R.id.tv_record_gift_name), bean.getGiftName());
        setTextSafe(holder.getView(R.id.tv_record_desc), "您送给“" + bean.getNick() + "”的礼物");
        // Appending an empty string turns the price into the text that setTextSafe takes.
        setTextSafe(holder.getView(R.id.tv_record_price), bean.getPrice() + "");
        // createTime must be a decimal number string and is integer-divided by 1000 before
        // formatting; for example, "1500123" becomes 1500. A null or non-numeric value throws
        // NumberFormatException during binding.
        setTextSafe(holder.getView(R.id.tv_record_time), TimeFormatter.format(Long.parseLong(bean.getCreateTime()) / 1000) + "");
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_gift_record;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
