package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import com.ralteno.ddc.bean.BaseBean;
import com.sunfusheng.GlideImageView;

import java.util.List;

public class DiaryListAdapter extends BaseRecyclerAdapter<BaseBean> {

    public DiaryListAdapter(List<BaseBean> list) {
        super(list);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Every row shows the current user's avatar, not one taken from the item.
     */
    @Override
    public void bindItem(ViewHolder holder, int position, BaseBean item) {
        ((GlideImageView) holder.getView(2131296501)).
                o9o(UserManager.getInstance().getUserInfo().getAppUser().getUserheads());


        setTextSafe(holder.getView(2131297977), item.getContent());
        // The count is shown either way. Its colour is #4CCADC above zero and #E22B60 for zero or
        // below.
        if (item.getDiaNum() > 0) {
            ((TextView) holder.getView(2131298093)).setTextColor(Color.parseColor("#4CCADC"));
            setTextSafe(holder.getView(2131298093), "" + item.getDiaNum());
        } else {
            ((TextView) holder.getView(2131298093)).setTextColor(Color.parseColor("#E22B60"));
            setTextSafe(holder.getView(2131298093), "" + item.getDiaNum());
        }
        // createTime is a string parsed as a long, then divided by 1000, e.g. "1700000000123"
        // becomes 1700000000. A null or non-numeric value throws NumberFormatException.
        setTextSafe(holder.getView(2131298242), "" + TimeFormatter.formatRelative(Long.parseLong(item.getCreateTime()) / 1000));

    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public int getItemLayoutId() {
        return 2131493107;
    }
}
