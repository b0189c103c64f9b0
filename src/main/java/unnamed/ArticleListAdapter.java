/*
 * Binds DynamicBean articles into item_article rows. bindItem fills the image and text, caps the
 * counters and picks the like icon from the item's action value. A row click goes through ARouter,
 * either to the VIP page or to the article detail page. A like click is handed back through the
 * optional actionListener field, along with the row position and the item.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralteno.ddc.bean.DynamicBean;

import java.util.List;

public class ArticleListAdapter extends BaseRecyclerAdapter<DynamicBean> {
    /**
     * Set by the owner to handle like taps; while it is null, taps on the like icon do nothing.
     */
    public OnDynamicActionListener actionListener;

    public interface OnDynamicActionListener {
        void onActionClick(int position, DynamicBean dynamicBean);
    }

    public ArticleListAdapter(List<DynamicBean> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_article;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter<DynamicBean>.ViewHolder holder, final int position, final DynamicBean item) {
        ImageLoadUtils.INSTANCE.loadImageWithScale(item.getImage1(), (ImageView) holder.getView(R.id.iv_article_image), "?imageView2/2/h/900");
        ((TextView) holder.getView(R.id.tv_article_headline)).setText(item.getHeadline());
        ((TextView) holder.getView(R.id.tv_article_content)).setText(item.getContent());
        ((TextView) holder.getView(R.id.tv_article_like_num)).setText(item.getLaudCount() > 1000 ? "999+" : "" + item.getLaudCount());
        ((TextView) holder.getView(R.id.tv_article_comment_num)).setText(item.getCommentNum() > 1000 ? "999+" : "" + item.getCommentNum());
        ((TextView) holder.getView(R.id.tv_article_read_num)).setText((item.getBrowseCount() > 1000 ? "999+" : "" + item.getBrowseCount()) + "阅读");
        ((TextView) holder.getView(R.id.tv_article_time)).setText(TimeFormatter.formatTime("" + (item.getCreateTime() / 1000L)));
        // An action of 1 marks the item as liked and selects zambia_1; any other value selects
        // zambia_0.
        if (item.getAction() == 1) {
            ((ImageView) holder.getView(R.id.iv_article_like)).setImageResource(R.mipmap.zambia_1);
        } else {
            ((ImageView) holder.getView(R.id.iv_article_like)).setImageResource(R.mipmap.zambia_0);
        }
        ((ConstraintLayout) holder.getView(R.id.cl_article_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-VIP users may only open their own articles
                if (SpUtils.getUserData().getAppUser().getVipState() <= 1 && !TextUtils.equals(SpUtils.getUserData().getAppUser().getId(), item.getUserId())) {
                    ARouter.getInstance().build("/ui/user/VipInfoActivity").navigation();
                } else {
                    // The detail page receives the row index, the article id and the whole bean as
                    // a Serializable extra, so DynamicBean must stay Serializable for this call to
                    // compile.
                    ARouter.getInstance().build("/ui/user/ArticleDetailActivity").withInt("article_index", position).withString("article_id", item.getId()).withSerializable("article_data", item).navigation();
                }
            }
        });
        holder.getView(R.id.iv_article_like).setOnClickListener(view -> {
            OnDynamicActionListener onDynamicActionListener = this.actionListener;
            if (onDynamicActionListener != null) {
                onDynamicActionListener.onActionClick(position, item);
            }
        });
    }
}
