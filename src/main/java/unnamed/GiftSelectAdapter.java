/*
 * A FlexibleAdapter item that renders one gift in item_gift_select. Binding sets the name and
 * count in white and loads the image with Glide using a placeholder and a cross-fade. The icon is
 * highlighted when the gift's id matches the id the shared GridPagerAdapter reports as selected.
 * Selection state lives in that adapter, so a change shows only when the item is bound again.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public class GiftSelectAdapter extends AbstractFlexibleItem<GiftSelectAdapter.GiftSelectHolder> {

    public DrawableCrossFadeFactory imageOptions;

    public EmojiBean gift;
    public GridPagerAdapter selection;

    public GiftSelectAdapter(EmojiBean gift, GridPagerAdapter selection) {
        // Uses a 300 ms fade. With cross-fade enabled, the placeholder fades out while the loaded
        // image fades in.
        DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder(300);
        builder.setCrossFadeEnabled(true);
        imageOptions = builder.build();

        this.gift = gift;
        this.selection = selection;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_gift_select;
    }

    @Override
    public GiftSelectAdapter.GiftSelectHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        // Each holder looks up its three views once, in the GiftSelectHolder constructor.
        return new GiftSelectAdapter.GiftSelectHolder(v, adapter);
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for every argument, including the item itself, so the flexible adapter
        // never sees two items as equal.
        return false;
    }

    public EmojiBean getGift() {
        return gift;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, GiftSelectAdapter.GiftSelectHolder h, int position, List<Object> payloads) {
        // With a null gift nothing is set, so a recycled holder keeps whatever the previous row
        // showed.
        if (gift != null) {

            h.nameText.setTextColor(Color.WHITE);

            h.countText.setTextColor(Color.WHITE);

            Glide
                    .with(h.icon)
                    .load(gift.imageUrl)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_gift_placeholder))
                    .transition(DrawableTransitionOptions.withCrossFade(imageOptions))
                    .into(h.icon);

            h.nameText.setText(gift.name);

            h.countText.setText(gift.count + "");


            String id = gift.id;

            // TextUtils.equals treats two nulls as equal, so a gift with a null id is highlighted
            // whenever getSelectedId returns null.
            String selectedId = selection.getSelectedId();

            // Highlight the gift that is currently selected.
            int background = TextUtils.equals(selectedId, id) ?
                    R.drawable.bg_gift_selected : 0;

            // A resource id of 0 removes the background, which clears any highlight left from a
            // previously bound gift.
            h.icon.setBackgroundResource(background);
        }
    }

    public class GiftSelectHolder extends FlexibleViewHolder {

        public ImageView icon;
        public TextView nameText;
        public TextView countText;

        public GiftSelectHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);

            icon = itemView.findViewById(R.id.iv_gift_icon);
            nameText = itemView.findViewById(R.id.tv_select_gift_name);
            countText = itemView.findViewById(R.id.tv_gift_count);
        }
    }
}
