/*
 * Adapts a list of BaseBean recharge packages for a RecyclerView, with optional header, footer and
 * empty-placeholder views, each taking one slot. A header sits at position 0 and shifts every data
 * row down by one. A footer takes the last position, and the empty view fills one slot when the
 * list is empty. Tapping a row's action text or its image stores the package's total diamonds in
 * RechargeState, creates a payment order through PayManager, then tells itemClickListener the data
 * index.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.sunfusheng.GlideImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻石充值列表适配器
 */
public class DiamondRechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BaseActivity activity;

    public DiamondRechargeAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Contents are replaced in place by setDatas; rows read it at bind time and again when
     * clicked.
     */
    public List<BaseBean> dataList = new ArrayList<>();

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    public int typeNormal = 0;
    public int typeHeader = 1;
    public int typeFooter = 2;
    public int typeEmpty = 3;
    public View headerView;
    public View footerView;
    public View emptyView;

    public void addHeaderView(View headerView){
        this.headerView=headerView;
        // The new header occupies position 0, so every data row shifts down by one.
        notifyItemInserted(0);
    }

    /**
     * 获取有几个
     */
    @Override
    public int getItemCount() {
        // Adds one slot for each special view present. Three items with a header and footer give
        // 5; an empty list with empty view, header and footer gives 3.
        int begin = dataList.size();
        if(emptyView != null && begin == 0){
            begin++;
        }
        if(headerView != null){
            begin++;
        }
        if(footerView != null){
            begin++;
        }
        return begin;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run header, footer, empty. With a header, empty view and footer over an empty
        // list, position 0 is the header, 2 is the footer and 1 is the empty view.
        if (headerView != null && position == 0)
            return typeHeader;
        if (footerView != null && position == getItemCount() - 1)
            return typeFooter;
        if (emptyView != null && dataList.size() == 0)
            return typeEmpty;
        return typeNormal;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            // In a grid only the header spans the full row; footer and empty views take one column
            // like a data item.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == typeHeader?gridLayoutManager.getSpanCount():1;
                }
            });
        }
    }


    // 子布局
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Special views carry their own content, so binding stops here and the holder's possibly
        // missing child views are never touched.
        if (viewType == typeHeader || viewType == typeFooter|| viewType==typeEmpty) {
            return;
        }
        //返回数据对应的position
        int realPosition = getDataPosition(position);
        DiamondViewHolder mHolder = (DiamondViewHolder) holder;
        mHolder.diamondText.setText(dataList.get(realPosition).getDiamondNum()+"钻石");
        mHolder.priceText.setText(StringUtils.formatPrice(dataList.get(realPosition).getPrice()));
        if(dataList.get(realPosition).getGiveNum() == 0){
            mHolder.giveText.setVisibility(View.GONE);
        }else{
            mHolder.giveText.setVisibility(View.VISIBLE);
            mHolder.giveText.setText("赠送"+dataList.get(realPosition).getGiveNum()+"钻石");
        }
        mHolder.productImage.load(dataList.get(realPosition).getImage());
        mHolder.actionText.setOnClickListener(view -> {
            // Total credited diamonds is base plus bonus: 100 plus 10 gives 110.
            RechargeState.diamondCount = dataList.get(realPosition).getDiamondNum() + dataList.get(realPosition).getGiveNum();
            PayManager.getInstance()
                    .createOrder(activity, "2", dataList.get(realPosition).getId(), "" + dataList.get(realPosition).getPrice(),
                    "充值" + dataList.get(realPosition).getDiamondNum() + "钻石", "钻石充值",
                    "0");
            // The listener is notified only after the order request has been issued.
            OnItemClickListener listener = itemClickListener;
            if (listener != null) {
                listener.onItemClick(realPosition);
            }
        });
        mHolder.productImage.setOnClickListener(view -> {
            RechargeState.diamondCount = dataList.get(realPosition).getDiamondNum() + dataList.get(realPosition).getGiveNum();
            PayManager.getInstance()
                    .createOrder(activity, "2", dataList.get(realPosition).getId(), "" + dataList.get(realPosition).getPrice(),
                    "充值" + dataList.get(realPosition).getDiamondNum() + "钻石", "钻石充值",
                    "0");
            OnItemClickListener listener = itemClickListener;
            if (listener != null) {
                listener.onItemClick(realPosition);
            }
        });
        // Only the package whose id equals "17" gets the alternate button label; all others get
        // the purchase label.
        if (TextUtils.equals(dataList.get(realPosition).getId(), "17")) {
            mHolder.actionText.setText("首充特惠");
        } else {
            mHolder.actionText.setText("购买");
        }
    }

    /**
     * 创建表格
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Special view types wrap the supplied views in a DiamondViewHolder; its child lookups
        // there may find nothing, which is harmless because bind skips these types.
        if (viewType == typeHeader) {
            return new DiamondViewHolder(headerView);
        }
        if (viewType == typeEmpty) {
            return new DiamondViewHolder(emptyView);
        }
        if (viewType == typeFooter) {
            return new DiamondViewHolder(footerView);
        }

        view= LayoutInflater.from(activity).inflate(R.layout.diamond_recharge_recycler_item, parent, false);
        return new DiamondViewHolder(view);
    }

    /**
     * Subtracts one only when a header exists: with a header, position 1 maps to index 0. The
     * footer sits after all data and needs no adjustment.
     */
    public final int getDataPosition(int position){
        return headerView==null?position:position-1;
    }

    /**
     * 加载内容
     * @param list
     */
    public void setDatas(List<BaseBean> list) {
        // Copies into the existing list, so later changes to the caller's list are not seen. A
        // null argument makes addAll throw.
        if (dataList != null){
            dataList.clear();
            dataList.addAll(list);
        }else{
            dataList=list;
        }
        notifyDataSetChanged();
    }


    public class DiamondViewHolder extends RecyclerView.ViewHolder {
        public TextView actionText, diamondText,giveText,priceText;
        public GlideImageView productImage;
        public DiamondViewHolder(View itemView) {
            super(itemView);
            actionText = itemView.findViewById(R.id.action_text);
            diamondText = itemView.findViewById(R.id.diamond_text);
            giveText = itemView.findViewById(R.id.give_text);
            priceText = itemView.findViewById(R.id.price_text);
            productImage = itemView.findViewById(R.id.product_image);

        }
    }

    /**
     * Public field assigned directly; when null, clicks still create the order but notify no one.
     */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
