package unnamed;

import android.view.View;

import com.ralteno.ddc.bean.DynamicBean;

import java.util.List;

public class DynamicListAdapter extends BaseRecyclerAdapter<DynamicBean> {

    public DynamicListAdapter(List<DynamicBean> list) {
        super(list);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void bindItem(final BaseRecyclerAdapter<DynamicBean>.ViewHolder holder, int position, final DynamicBean bean) {
        loadImage(holder.getView(2131297022), bean.getOtherHead());
        setTextSafe(holder.getView(2131298286), bean.getOtherNick());

        if (bean.getOtherSex() == 1) {
            setVisibility2(holder.getView(2131298293), View.VISIBLE);
            setVisibility2(holder.getView(2131298294), View.GONE);
            setTextSafe(holder.getView(2131298293), bean.getOtherAge());
        } else {
            setVisibility2(holder.getView(2131298293), View.GONE);
            setVisibility2(holder.getView(2131298294), View.VISIBLE);
            setTextSafe(holder.getView(2131298294), bean.getOtherAge());
        }

        setTextSafe(holder.getView(2131298297), TimeFormatter.format(bean.getCreateTime()));
        setTextSafe(holder.getView(2131298277), bean.getMsgContent());

        holder.getView(2131297022).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", bean.getOtherId()).navigation();
            }
        });

        holder.getView(2131296517).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/ui/dynamic/DynamicInfoActivity").withString("dynamic_id", bean.getTrendId()).navigation();
            }
        });

    }


    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemLayoutId() {
        return 2131493145;
    }
}
