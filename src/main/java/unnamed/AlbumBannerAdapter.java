/*
 * Feeds a list of Albums into a banner as full-size image pages. onCreateHolder inflates one page
 * view for each holder, and onBindView loads each album's photo into that holder's GlideImageView.
 * The Context passed in is used only for inflating.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.ddc.bean.Albums;
import com.sunfusheng.GlideImageView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class AlbumBannerAdapter extends BannerAdapter<Albums, AlbumBannerAdapter.BannerImageHolder> {
    public Context context;

    public AlbumBannerAdapter(Context context, List<Albums> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout's root params. The next line therefore
        // sets -1 by -1, which is MATCH_PARENT in both directions, so each page fills the banner.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_banner_image, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        return new BannerImageHolder(view);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Albums data, int position, int size) {
        holder.image.load(data.getPhoto(), R.mipmap.bg_default_square);
    }

    public class BannerImageHolder extends RecyclerView.ViewHolder {
        public GlideImageView image;

        public BannerImageHolder(View view) {
            super(view);
            this.image = (GlideImageView) view.findViewById(R.id.iv_banner_image);
        }
    }

    @Override
    public void setOnBannerListener(OnBannerListener listener) {
        super.setOnBannerListener(listener);
    }
}
