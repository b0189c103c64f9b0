/*
 * Binds each row of a user video list. A row shows a status label colored by review state, the
 * upload time, and a thumbnail built from the video URL. A play button reports the row position to
 * an optional listener. Mode, which starts at 1, only matters when it is 2, where the play button,
 * time and status are hidden.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralteno.ddc.bean.UserVideosBean;

import java.util.List;

public class UserVideoAdapter extends BaseRecyclerAdapter<UserVideosBean> {
    public int mode = 1;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public UserVideoAdapter(List<UserVideosBean> data) {
        super(data);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_video_title;
    }

    public OnVideoClickListener videoClickListener;

    public void setListener(OnVideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    @Override
    public void convert(ViewHolder holder, int position, UserVideosBean bean) {
        // States 0, 1 and 2 set the status text and its color. Any other value leaves the label as
        // it was.
        switch (bean.getVideoState()) {
            case 0:
                setTextSafe(holder.getView(R.id.video_state),"视频状态：审核中");
                ((TextView) holder.getView(R.id.video_state)).setTextColor(Color.parseColor("#FF8C00"));
                break;
            case 1:
                setTextSafe(holder.getView(R.id.video_state),"视频状态：正常");
                ((TextView) holder.getView(R.id.video_state)).setTextColor(Color.parseColor("#008000"));
                break;
            case 2:
                setTextSafe(holder.getView(R.id.video_state),"视频状态：未通过");
                ((TextView) holder.getView(R.id.video_state)).setTextColor(Color.parseColor("#FF0000"));
                break;
        }
        if (mode==2)
        {
            setVisibility2(holder.getView(R.id.video_play),View.GONE);
            setVisibility2(holder.getView(R.id.video_time),View.GONE);
            setVisibility2(holder.getView(R.id.video_state),View.GONE);

        }

        // createTime is parsed as a long, so a null or non-numeric value throws
        // NumberFormatException. The parsed value is divided by 1000 before formatting.
        setTextSafe(holder.getView(R.id.video_time),"上传时间："+ TimeFormatter.formatTime(Long.parseLong(bean.getCreateTime()) / 1000));
        // The thumbnail address is the video URL with a fixed suffix appended.
        loadGlideImage(holder.getView(R.id.video_image), bean.getVideo() + "?vframe/jpg/offset/1");
        // The listener is read at click time, so setListener may be called after binding, and a
        // null listener makes the tap do nothing. The position passed is the one captured when the
        // row was bound.
        holder.getView(R.id.video_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoClickListener != null)
                    videoClickListener.onItemClick(position);

            }
        });

    }

    public interface OnVideoClickListener {
        void onItemClick(int pos);
    }
}
