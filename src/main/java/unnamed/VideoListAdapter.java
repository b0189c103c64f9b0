/*
 * Feeds a RecyclerView of short video posts from a list of DynamicBean. Each row shows content
 * text, a nick, a cover frame, an online badge and up to three tags, and keeps its video URL in
 * the holder. setItems replaces the data and refreshes, while appendItems only adds. getDynamics
 * and getVideoUrl read the same live list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.ralteno.ddc.bean.DynamicBean;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {


    public Context context;
    /**
     * Owned by the adapter: setItems and appendItems copy into it. getDynamics hands it out
     * directly, so changes made through that reference show up here.
     */
    public List<DynamicBean> dynamics = new ArrayList<>();

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dynamics.size();
    }

    /**
     * Adds without notifying the adapter; the caller must call a notify method for the new rows to
     * be shown.
     */
    public void appendItems(List<DynamicBean> dynamicBeans) {
        this.dynamics.addAll(dynamicBeans);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        holder.videoUrl = dynamics.get(position).getVideo();
        // The tag holds the position at bind time.
        holder.itemView.setTag(position);
        holder.contentText.setText(TextUtils.isEmpty(dynamics.get(position).getContent()) ? "" : dynamics.get(position).getContent());
        // An empty nick gives empty text rather than a lone "@".
        holder.nickText.setText(TextUtils.isEmpty(dynamics.get(position).getNick()) ? "" : "@" + dynamics.get(position).getNick());
        // The cover is made visible on every bind, so a holder that hid it earlier shows it again.
        holder.coverImage.setVisibility(View.VISIBLE);
        // Cover frame is taken from the video URL itself
        ImageLoadUtils.INSTANCE.loadImage(String.format("%s?vframe/jpg/offset/1", dynamics.get(position).getVideo()), holder.coverImage);
        if (dynamics.get(position).getIsOnline() == 1) {
            holder.onlineBadge.setVisibility(View.VISIBLE);
        } else {
            holder.onlineBadge.setVisibility(View.GONE);
        }
        // All three tags are hidden first because holders are reused; only the tags present in the
        // label are shown again.
        holder.tag1Text.setVisibility(View.GONE);
        holder.tag2Text.setVisibility(View.GONE);
        holder.tag3Text.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dynamics.get(position).getLabel())) {
            // split drops trailing empty parts, so "a,b,c,d" shows #a #b #c and ignores d, while
            // "a,," shows only #a.
            String[] split = dynamics.get(position).getLabel().split(",");
            if (split.length > 0) {
                holder.tag1Text.setVisibility(View.VISIBLE);
                holder.tag1Text.setText(String.format("#%s", split[0]));
            }
            if (split.length > 1) {
                holder.tag2Text.setVisibility(View.VISIBLE);
                holder.tag2Text.setText(String.format("#%s", split[1]));
            }
            if (split.length > 2) {
                holder.tag3Text.setVisibility(View.VISIBLE);
                holder.tag3Text.setText(String.format("#%s", split[2]));
            }
        }
    }

    public List<DynamicBean> getDynamics() {
        return dynamics;
    }

    public String getVideoUrl(int pos) {
        return dynamics.get(pos).getVideo();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public SimpleExoPlayerView playerView;
        public TextView contentText;
        public TextView nickText;
        public ImageView coverImage;
        public TextView onlineBadge;
        public TextView tag1Text;
        public TextView tag2Text;
        public TextView tag3Text;
        /**
         * Set in onBindViewHolder from the bound item's video.
         */
        public String videoUrl;

        public VideoViewHolder(View itemView) {
            super(itemView);
            playerView = (SimpleExoPlayerView) itemView.findViewById(R.id.video_view);
            contentText = (TextView) itemView.findViewById(R.id.tv_video_content);
            nickText = (TextView) itemView.findViewById(R.id.tv_video_nick);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_video_cover_image);
            onlineBadge = (TextView) itemView.findViewById(R.id.tv_online);
            tag1Text = (TextView) itemView.findViewById(R.id.tv_video_tag1);
            tag2Text = (TextView) itemView.findViewById(R.id.tv_video_tag2);
            tag3Text = (TextView) itemView.findViewById(R.id.tv_video_tag3);
        }

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Copies the given items, so later changes to the passed list do not affect the adapter.
     * notifyDataSetChanged then redraws every row.
     */
    public void setItems(List<DynamicBean> dynamics) {
        this.dynamics.clear();
        this.dynamics.addAll(dynamics);
        notifyDataSetChanged();
    }
}
