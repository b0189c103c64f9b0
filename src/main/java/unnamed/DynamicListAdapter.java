/*
 * Binds DynamicBean rows of item_dynamic_list in a RecyclerView. bindItem fills the poster's
 * avatar, nick, age badge, formatted create time and message text, and routes taps through
 * ARouter: the avatar opens the user profile and the row opens the post detail with the trend id.
 * bindPriceItem fills a second set of views with the author's avatar, nick, price and update time,
 * and opens the author's profile on an avatar tap.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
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
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void bindItem(final BaseRecyclerAdapter<DynamicBean>.ViewHolder holder, int position, final DynamicBean bean) {
        loadImage(holder.getView(R.id.iv_other_head), bean.getOtherHead());
        setTextSafe(holder.getView(R.id.tv_other_nick), bean.getOtherNick());

        // Sex 1 shows the boy age badge and hides the girl one; any other value shows the girl
        // badge. Both visibilities are set on every bind, because rows are recycled and would
        // otherwise keep the previous row's badge.
        if (bean.getOtherSex() == 1) {
            setVisibility2(holder.getView(R.id.tv_other_age_boy), View.VISIBLE);
            setVisibility2(holder.getView(R.id.tv_other_age_girl), View.GONE);
            setTextSafe(holder.getView(R.id.tv_other_age_boy), bean.getOtherAge());
        } else {
            setVisibility2(holder.getView(R.id.tv_other_age_boy), View.GONE);
            setVisibility2(holder.getView(R.id.tv_other_age_girl), View.VISIBLE);
            setTextSafe(holder.getView(R.id.tv_other_age_girl), bean.getOtherAge());
        }

        setTextSafe(holder.getView(R.id.tv_create_time), TimeFormatter.format(bean.getCreateTime()));
        setTextSafe(holder.getView(R.id.tv_msg_content), bean.getMsgContent());

        holder.getView(R.id.iv_other_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other user's id travels under the extra key "targeId", spelled as it stands.
                ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", bean.getOtherId()).navigation();
            }
        });

        holder.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/ui/dynamic/DynamicInfoActivity").withString("dynamic_id", bean.getTrendId()).navigation();
            }
        });

    }


    /**
     * The other rendering of a row, from the second piece of this class (DynamicListAdapter.2.java):
     * the author, the price and the update time, in the same layout.
     */
    public void bindPriceItem(BaseRecyclerAdapter<DynamicBean>.ViewHolder holder, int i, final DynamicBean bean) {
        // The cast requires the userAvatar view to be a GlideImageView.
        loadGlideUrl((GlideImageView) holder.getView(R.id.userAvatar), bean.getUserheads());
        setTextSafe(holder.getView(R.id.alias), bean.getNick());
        ((TextView) holder.getView(R.id.dynamic_price)).setTextColor(Color.parseColor("#F9BC3D"));
        // Concatenating with "" turns the price into text for setTextSafe.
        setTextSafe(holder.getView(R.id.dynamic_price), "" + bean.getPrice());
        // The update time is a numeric string divided by 1000 before formatting; for example,
        // "5000" becomes 5. A non-numeric string makes Long.parseLong throw NumberFormatException.
        // Create time in bindItem goes to the formatter without this scaling.
        setTextSafe(holder.getView(R.id.time), "" + TimeFormatter.format(Long.parseLong(bean.getUpdateTime()) / 1000));
        holder.getView(R.id.userAvatar).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Nothing happens when the avatar belongs to the signed-in user; only other users'
                // avatars open the profile page. The check needs getAppUser and its id to be
                // non-null.
                if (!SpUtils.getInstance().getAppUser().getId().equals(bean.getUserId())) {
                    ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", bean.getUserId()).navigation();
                }
            }
        });
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_dynamic_list;
    }
}
