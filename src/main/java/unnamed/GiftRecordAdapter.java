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
        loadPhoto(holder.getView(2131296921), bean.getGiftImage());
        setTextSafe(holder.getView(2131298197), bean.getGiftName());
        // The nick is joined as text, so a null nick appears as "null" inside the sentence.
        setTextSafe(holder.getView(2131298201), "您送给“" + bean.getNick() + "”的礼物");
        setTextSafe(holder.getView(2131298199), bean.getPrice() + "");
        // createTime must be a decimal number string, or parseLong throws. It is divided by 1000
        // before formatting, so 5000 becomes 5.
        setTextSafe(holder.getView(2131298200), TimeFormatter.format(Long.parseLong(bean.getCreateTime()) / 1000) + "");
    }

    @Override
    public int getItemLayoutId() {
        return 2131493150;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
