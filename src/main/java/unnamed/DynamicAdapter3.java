package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralteno.ddc.bean.DynamicBean;

import java.util.List;

/**
 * Row adapter for DynamicBean items. A click on the action icon goes to actionListener when one is
 * set.
 */
public class DynamicAdapter3 extends BaseRecyclerAdapter<DynamicBean> {
    public OnDynamicActionListener actionListener;

    public interface OnDynamicActionListener {
        void onActionClick(int position, DynamicBean dynamicBean);
    }

    public DynamicAdapter3(List<DynamicBean> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return 2131493097;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter<DynamicBean>.ViewHolder holder, final int position, final DynamicBean item) {
        ImageLoadUtils.INSTANCE.loadImageWithScale(item.getImage1(), (ImageView) holder.getView(2131296876), "?imageView2/2/h/900");
        ((TextView) holder.getView(2131297916)).setText(item.getHeadline());
        ((TextView) holder.getView(2131297913)).setText(item.getContent());
        ((TextView) holder.getView(2131298071)).setText(item.getLaudCount() > 1000 ? "999+" : "" + item.getLaudCount());
        ((TextView) holder.getView(2131298175)).setText(item.getCommentNum() > 1000 ? "999+" : "" + item.getCommentNum());
        ((TextView) holder.getView(2131298191)).setText((item.getBrowseCount() > 1000 ? "999+" : "" + item.getBrowseCount()) + "阅读");
        ((TextView) holder.getView(2131297915)).setText(TimeFormatter.formatTime("" + (item.getCreateTime() / 1000L)));
        // An action of 1 selects one icon. Every other value selects the other, so a recycled row
        // never keeps the old icon.
        if (item.getAction() == 1) {
            ((ImageView) holder.getView(2131296877)).setImageResource(2131624038);
        } else {
            ((ImageView) holder.getView(2131296877)).setImageResource(2131624039);
        }
        ((ConstraintLayout) holder.getView(2131296506)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-VIP users may only open their own articles
                if (SpUtils.getUserData().getAppUser().getVipState() <= 1 && !TextUtils.equals(SpUtils.getUserData().getAppUser().getId(), item.getUserId())) {
                    ARouter.getInstance().build("/ui/user/VipInfoActivity").navigation();
                } else {
                    // The position captured at bind time is sent as article_index, together with
                    // the id and the whole item.
                    ARouter.getInstance().build("/ui/user/ArticleDetailActivity").withInt("article_index", position).withString("article_id", item.getId()).withSerializable("article_data", item).navigation();
                }
            }
        });
        holder.getView(2131296877).setOnClickListener(view -> {
            // The field is read on each click, so a listener set after binding still receives
            // clicks.
            OnDynamicActionListener onDynamicActionListener = this.actionListener;
            if (onDynamicActionListener != null) {
                onDynamicActionListener.onActionClick(position, item);
            }
        });
    }
}
