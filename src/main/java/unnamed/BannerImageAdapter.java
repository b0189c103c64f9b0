/*
 * Shows a list of banner beans as full-size images in a banner. The banner library creates one
 * holder per page with onCreateHolder, then onBindView loads that bean's image URL into the
 * holder's GlideImageView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.ddc.bean.BaseArrayBean;
import com.sunfusheng.GlideImageView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<BaseArrayBean.BannerBean, BannerImageAdapter.ImageViewHolder> {

    public Context context;

    public BannerImageAdapter(Context context, List<BaseArrayBean.BannerBean> data) {
        super(data);
        this.context = context;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public GlideImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageView);
        }
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root's XML layout params are dropped; the
        // next line sets match-parent (-1) width and height so each page fills the banner.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_banner_view_layout, (ViewGroup) null);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        return new ImageViewHolder(inflate);
    }

    @Override
    public void onBindView(ImageViewHolder holder, BaseArrayBean.BannerBean data, int position, int size) {
        // The square default drawable is passed with the URL, so a page shows it while the image
        // is not loaded.
        holder.imageView.load(data.getImg(), R.mipmap.bg_default_square);
    }

    @Override
    public void setOnBannerListener(OnBannerListener listener) {
        super.setOnBannerListener(listener);
    }
}
