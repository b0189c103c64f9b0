/*
 * Binds diary rows. Every row shows the signed-in user's avatar from UserManager rather than a
 * per-item image, along with the item's content, a colored count and a relative time.
 */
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

    @Override
    public void bindItem(ViewHolder holder, int position, BaseBean item) {
        ((GlideImageView) holder.getView(R.id.iv_user_head)).
                loadCircle(UserManager.getInstance().getUserInfo().getAppUser().getUserheads());


        setTextSafe(holder.getView(R.id.tv_diary_content), item.getContent());
        // A positive count gets one color, while zero or a negative count gets the other; the text
        // is the same either way.
        if (item.getDiaNum() > 0) {
            ((TextView) holder.getView(R.id.tv_dia_num)).setTextColor(Color.parseColor("#4CCADC"));
            setTextSafe(holder.getView(R.id.tv_dia_num), "" + item.getDiaNum());
        } else {
            ((TextView) holder.getView(R.id.tv_dia_num)).setTextColor(Color.parseColor("#E22B60"));
            setTextSafe(holder.getView(R.id.tv_dia_num), "" + item.getDiaNum());
        }
        // createTime is a numeric string divided by 1000, so "5000" becomes 5; a null or
        // non-numeric value makes parseLong throw.
        setTextSafe(holder.getView(R.id.tv_relative_time), "" + TimeFormatter.formatRelative(Long.parseLong(item.getCreateTime()) / 1000));

    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_diary_list;
    }
}
