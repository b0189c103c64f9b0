/*
 * Pages EmojiBean items through a ViewPager, eight per page in a four-column grid, with a row of
 * dots in indicatorLayout marking the current page. setItems stores the list and calls buildPages,
 * which recreates every page view, its FlexibleAdapter and the dots. Because getItemPosition
 * returns POSITION_NONE, the pager then rebuilds every page. A tap on any cell records its id in
 * selectedId, refreshes every page's adapter and notifies selectListener. The constructor
 * registers the adapter as the pager's page-change listener, so the dots follow swipes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralteno.ddc.base.Baseapplicton;
import com.ralteno.ddc.view.NoScrollRecyclerView;
import com.ralteno.ddc.view.ViewUtils;
import com.ralteno.ddc.view.layoutmanager.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class GridPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    public Context context;
    public List<EmojiBean> items;
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;

    /**
     * Index of the page last reported selected; buildPages uses it to choose which dot starts
     * highlighted.
     */
    public int currentPage = 0;
    /**
     * Number of pages, computed in buildPages as the item count divided by 8, rounded up.
     */
    public int pageCount;

    /**
     * Parallel to pageAdapters: index i holds page i's view and its adapter. buildPages replaces
     * both lists whole.
     */
    public List<FrameLayout> pageLayouts;
    public List<FlexibleAdapter> pageAdapters;

    //选中的gift
    public String selectedId;

    public OnItemSelectListener selectListener;
    public Activity activity;

    //构造
    public GridPagerAdapter(Context context, LinearLayout indicatorLayout, ViewPager viewPager, boolean trans) {
        this.context = context;
        this.indicatorLayout = indicatorLayout;
        this.viewPager = viewPager;
        // Registered here, so onPageSelected runs for this pager from construction on.
        viewPager.addOnPageChangeListener(this);
    }



    //设置数据
    public final void setItems(List<EmojiBean> items, Activity activity) {
        // A null list is treated as empty, which gives pageCount 0, no pages and no dots.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
        // buildPages must run before notifyDataSetChanged, so that getCount and instantiateItem
        // already see the new pages when the pager refreshes.
        buildPages();
        notifyDataSetChanged();
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are built ahead of time in buildPages; this only attaches the stored view and
        // returns that same view, which isViewFromObject then matches by identity.
        container.addView(pageLayouts.get(position));
        return pageLayouts.get(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and re-instantiate every page on
        // notifyDataSetChanged. This is needed because buildPages replaces all page views, so the
        // old ones must not be reused.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed only from the container; it stays in pageLayouts, so instantiateItem
        // can attach it again later.
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // 当页面选中时，更新指示器的状态
        for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
            View dot = indicatorLayout.getChildAt(j);
            // Only the dot at the selected index gets the selected color; all the others are reset
            // to the unselected color.
            if (j == i) {
                dot.setBackground(ViewUtils.createColorDrawable(context.getResources().getColor(R.color.dot_selected)));
            } else {
                dot.setBackground(ViewUtils.createColorDrawable(context.getResources().getColor(R.color.dot_unselected)));
            }
            currentPage = i;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    //刷新所有page
    public void notifyAllPageAdapters() {
        // pageAdapters stays null until the first setItems, so calling this earlier does nothing.
        if (pageAdapters != null && pageAdapters.size() > 0) {
            for (FlexibleAdapter itemAdapter :
                    pageAdapters) {
                itemAdapter.notifyDataSetChanged();
            }
        }
    }

    //刷新数据
    public void updateItems(List<EmojiBean> newDatas, Activity activity) {
        setItems(newDatas, activity);
    }

    //生成页面布局，每页8个
    public final void buildPages() {
        // Ceiling division by 8: 17 items give (17 + 7) / 8 = 3 pages, 16 give 2, and 0 give 0.
        pageCount = (items.size() + 8 - 1) / 8;
        pageLayouts = new ArrayList<>();
        pageAdapters = new ArrayList<>();

        // Clearing the old dots first keeps exactly one dot per page after a rebuild.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(context);
            // Each dot is 6 dp square with a 4 dp right margin, converted to pixels through the
            // application instance.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(Baseapplicton.getInstance(), 6f),
                    DensityUtils.dpToPx(Baseapplicton.getInstance(), 6f));
            params.setMargins(0, 0, DensityUtils.dpToPx(Baseapplicton.getInstance(), 4f), 0);
            if (i == currentPage) {
                dot.setBackground(ViewUtils.createColorDrawable(context.getResources().getColor(R.color.dot_selected)));
            } else {
                dot.setBackground(ViewUtils.createColorDrawable(context.getResources().getColor(R.color.dot_unselected)));
            }
            indicatorLayout.addView(dot, params);
        }

        for (int i = 0; i < pageCount; i++) {
            FrameLayout frameLayout = new FrameLayout(context);
            NoScrollRecyclerView recyclerView = new NoScrollRecyclerView(context);
            frameLayout.addView(recyclerView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(DensityUtils.dpToPx(Baseapplicton.getInstance(), 15f), DensityUtils.dpToPx(Baseapplicton.getInstance(), 15f),
                    DensityUtils.dpToPx(Baseapplicton.getInstance(), 15f), DensityUtils.dpToPx(Baseapplicton.getInstance(), 0f));
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
            DividerGridItemDecoration decoration = new DividerGridItemDecoration(context);
            decoration.setSpace(DensityUtils.dpToPx(Baseapplicton.getInstance(), 8f));
            recyclerView.addItemDecoration(decoration);

            //设置内部值
            final FlexibleAdapter adapter = new FlexibleAdapter(null);
            //获取当前的page包含了多少个gift
            List<EmojiBean> tempList = items;

            // Page i covers items from i*8 up to but not including min(i*8 + 8, size). For
            // example, with 17 items page 2 gets only index 16.
            int startIndex = i * 8;
            int endIndex = Math.min(startIndex + 8, tempList.size());
            for (EmojiBean item : tempList.subList(startIndex, endIndex)) {
                adapter.addItem(new GiftSelectAdapter(item, this));
            }
            recyclerView.setAdapter(adapter);
            adapter.addListener(new FlexibleAdapter.OnItemClickListener() {
                @Override
                public boolean onItemClick(View v, int position) {
                    // The cast holds because every item added to these adapters is a
                    // GiftSelectAdapter.
                    GiftSelectAdapter giftSelectAdapter = (GiftSelectAdapter) adapter.getItem(position);
                    //选中item
                    selectedId = giftSelectAdapter.getGift().id;
                    //刷新
                    for (FlexibleAdapter adapter: pageAdapters){
                        adapter.notifyDataSetChanged();
                    }
                    if (selectListener != null) {
                        selectListener.onItemSelected(giftSelectAdapter.getGift());
                    }
                    return false;
                }
            });

            pageLayouts.add(frameLayout);
            pageAdapters.add(adapter);
        }
    }

    //对外接口
    public interface OnItemSelectListener {
        void onItemSelected(EmojiBean gift);
    }

    public void setSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    public String getSelectedId() {
        return selectedId;
    }
}
