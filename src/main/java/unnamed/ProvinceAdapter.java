/*
 * Lists provinces from BaseBean items and highlights any item whose action is 6. Taps on a
 * province label are forwarded to the inherited item click listener with the row position.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.ralteno.ddc.bean.BaseBean;

import java.util.List;

public class ProvinceAdapter extends BaseRecyclerAdapter<BaseBean> {
    public ProvinceAdapter(List<BaseBean> dataList) {
        super(dataList);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_province;
    }

    @Override
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter<BaseBean>.ViewHolder holder, final int position, BaseBean bean) {
        setTextSafe(holder.getView(R.id.tv_province), bean.getProvince());
        // The background is set in both branches because rows are recycled. An action of 6 gets
        // #FF9461, and every other value gets white.
        if (bean.getAction() == 6) {
            holder.getView(R.id.tv_province).setBackgroundColor(Color.parseColor("#FF9461"));
        } else {
            holder.getView(R.id.tv_province).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.getView(R.id.tv_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is read at tap time and must be set through setOnItemClickListener
                // before any row is tapped.
                ProvinceAdapter.this.listener.onItemClick(view, position);
            }
        });
    }
}
