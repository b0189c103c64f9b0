package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralteno.ddc.bean.DynamicBean;
import com.sunfusheng.GlideImageView;

import java.util.List;

public class DynamicListAdapter extends BaseRecyclerAdapter<DynamicBean> {
    public DynamicListAdapter(List<DynamicBean> list) {
        super(list);
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter<DynamicBean>.ViewHolder holder, int i, final DynamicBean bean) {
        loadGlideUrl((GlideImageView) holder.getView(R.id.userAvatar), bean.getUserheads());
        setTextSafe(holder.getView(R.id.alias), bean.getNick());
        ((TextView) holder.getView(R.id.dynamic_price)).setTextColor(Color.parseColor("#F9BC3D"));
        setTextSafe(holder.getView(R.id.dynamic_price), "" + bean.getPrice());
        // updateTime must be a numeric millisecond string and is cut to seconds, e.g. "90000"
        // becomes 90. A null or non-numeric value throws NumberFormatException.
        setTextSafe(holder.getView(R.id.time), "" + TimeFormatter.format(Long.parseLong(bean.getUpdateTime()) / 1000));
        holder.getView(R.id.userAvatar).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Tapping your own avatar does nothing. Other users open their profile, with their
                // id passed as "targeId".
                if (!SpUtils.getInstance().getAppUser().getId().equals(bean.getUserId())) {
                    ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", bean.getUserId()).navigation();
                }
            }
        });
    }

    @Override
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_dynamic_list;
    }
}
