/*
 * Fills each article comment row: it picks plain or reply-style text by the parent id, loads the
 * avatar, formats the time, shows the like state and one of two age badges by sex, and forwards
 * taps on the like icon to commentClickListener with the row position and item. Callers assign the
 * listener as a public field; with none set, taps do nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteno.ddc.bean.ArticleCommentBean;

import java.util.List;

public class ArticleCommentAdapter extends BaseRecyclerAdapter<ArticleCommentBean> {
    /**
     * The click handler reads this field when the tap happens, so assigning it after rows are
     * bound still takes effect.
     */
    public OnCommentClickListener commentClickListener;

    public interface OnCommentClickListener {
        void onCommentClick(int position, ArticleCommentBean data);
    }

    public ArticleCommentAdapter(List<ArticleCommentBean> list) {
        super(list);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, ArticleCommentBean item) {
        // A parent id of exactly "0" marks a top-level comment shown as is; any other value, null
        // included, gets the reply target's nick in front.
        if (TextUtils.equals(item.getParentId(), "0")) {
            ((TextView) holder.getView(R.id.tv_comment_content)).setText(item.getContent());
        } else {
            ((TextView) holder.getView(R.id.tv_comment_content)).setText(String.format("回复%s：%s", item.getReplyNick(), item.getContent()));
        }

        ImageLoadUtils.INSTANCE.loadImage(item.getUserheads(), (ImageView) holder.getView(R.id.iv_comment_head));
        ((TextView) holder.getView(R.id.tv_comment_time)).setText(TimeFormatter.formatTime(item.getCreateTime() / 1000 + ""));
        ((TextView) holder.getView(R.id.tv_nick)).setText(item.getNick());

        TextView tvGirlSign = holder.getView(R.id.tv_age);
        TextView tvBoySign = holder.getView(R.id.tv_age_boy);
        ImageView likeIcon = holder.getView(R.id.iv_article_like);
        // Action 1 shows the liked icon; every other value shows the unliked one.
        if (item.getAction() == 1)
            likeIcon.setImageResource(R.mipmap.zambia_1);
        else
            likeIcon.setImageResource(R.mipmap.zambia_0);

        // Sex 2 shows tvGirlSign and hides tvBoySign; any other value, 0 included, does the
        // reverse, so exactly one badge is visible per row.
        if (item.getSex() == 2) {
            tvGirlSign.setVisibility(View.VISIBLE);
            tvBoySign.setVisibility(View.GONE);
            tvGirlSign.setText(item.getAge() + "");
        } else {
            tvGirlSign.setVisibility(View.GONE);
            tvBoySign.setVisibility(View.VISIBLE);
            tvBoySign.setText(item.getAge() + "");
        }


        // The position reported is the one captured when this row was bound.
        holder.getView(R.id.iv_article_like).setOnClickListener(view -> {
            if (commentClickListener != null) {
                commentClickListener.onCommentClick(position, item);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_article_comment;
    }
}
