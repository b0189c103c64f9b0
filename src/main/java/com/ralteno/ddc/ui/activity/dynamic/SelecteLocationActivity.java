/*
 * Lets the user pick a nearby place and hands it back to the calling screen as an activity result.
 * Setup shows a loading dialog and asks LocationHelper for a location fix. The fix's city code and
 * coordinates are stored in shared fields, a first search is posted through searchHandler, and a
 * text watcher is attached so each edit searches again. searchPoi runs an asynchronous AMap POI
 * query around the stored point, and its callback replaces or extends the adapter's list depending
 * on pageNum. Pull-to-refresh and load-more reuse the same fields, and tapping a row returns that
 * place as JSON.
 */
package com.ralteno.ddc.ui.activity.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.base.Baseapplicton;
import com.ralteno.ddc.bean.LocationInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.JsonParser;
import unnamed.LocationHelper;
import unnamed.StringUtils;
import unnamed.UiUtils;

public class SelecteLocationActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.tv_no_displyposition)
    public TextView tvNoDisplayPosition;
    @BindView(R.id.recycleview)
    public RecyclerView recyclerView;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Set from the location fix. searchPoi returns early only when this is null, and this initial
     * value is not null.
     */
    public String cityCode="";
    /**
     * Kept as strings, as LocationInfo delivers them; refresh, load-more and searchHandler convert
     * them with StringUtils.parseDoubleOrZero before searching.
     */
    public String latitude;
    public String longitude;
    /**
     * One-based page index shared by refresh, load-more, the text watcher and the search callback.
     * The callback reads it when the result arrives to choose between replacing the list and
     * appending to it.
     */
    public int pageNum=1;
    public BaseListAdapter<PoiItem> poiAdapter;
    @SuppressLint("HandlerLeak")
    public Handler searchHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                searchPoi(readSearchText(),cityCode,StringUtils.parseDoubleOrZero(latitude),StringUtils.parseDoubleOrZero(longitude));
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selecte_location;
    }

    @Override
    public void initView() {

        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.icon_back_1);
        tvTopTitle.setText("地址选择");
        // Dismissed inside the location callback; the catch below only logs.
        UiUtils.showLoadingWithMessage(this,"定位数据获取中...");
        try {
            LocationHelper.getInstance().startLocation(1, new LocationHelper.OnLocationListener() {
                @Override
                public void onLocation(LocationInfo locationInfo) {
                    // 界面已解绑时不再处理定位结果
                    if (tvNoDisplayPosition==null)
                    return;
                    UiUtils.dismissLoading();
                    // With a null fix the dialog is still dismissed, but no watcher is attached
                    // and no search is posted.
                    if (locationInfo!=null) {
                        cityCode = locationInfo.getCityCode();
                        latitude = locationInfo.getLatitude();
                        longitude = locationInfo.getLongitude();
                        // The watcher gets its own copies of these values, fixed at this fix,
                        // while refresh and load-more re-read the fields. Double.valueOf is used
                        // here rather than parseDoubleOrZero.
                        addSearchTextListener(locationInfo.getCityCode(), Double.valueOf(locationInfo.getLatitude()), Double.valueOf(locationInfo.getLongitude()));
                        UiUtils.logEvent("locationInfo===" + locationInfo.getAddress());
                        // Posting the search, rather than calling searchPoi directly, runs it on
                        // the handler's thread.
                        searchHandler.sendEmptyMessage(1);
                    }
                }
            });
        }catch (Exception e)
        {
            UiUtils.logEvent("dingwei_error1==>"+e.getLocalizedMessage());
            UiUtils.logEvent("dingwei_error2==>"+e.getMessage());
        }

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the callback clear and replace the list.
                pageNum=1;
                try {
                    searchPoi(readSearchText(),cityCode,StringUtils.parseDoubleOrZero(latitude),StringUtils.parseDoubleOrZero(longitude));
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The callback appends whenever pageNum is above 1 when its result arrives.
                pageNum++;
                try {
                    searchPoi(readSearchText(),cityCode,StringUtils.parseDoubleOrZero(latitude),StringUtils.parseDoubleOrZero(longitude));
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        });
        // Each row shows the title, the distance with "m" appended, and the city name, district
        // and snippet joined with no separator. Tapping a row ends this screen with that place.
        poiAdapter=new BaseListAdapter<PoiItem>(R.layout.item_nearby_location) {

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                PoiItem poiItem=getDataList().get(position);
                // The cast holds because onCreateViewHolder below always creates a PoiViewHolder.
                SelecteLocationActivity.PoiViewHolder poiViewHolder= (SelecteLocationActivity.PoiViewHolder) holder;
                poiViewHolder.titleView.setText(poiItem.getTitle());
                poiViewHolder.distanceView.setText(poiItem.getDistance()+"m");
                poiViewHolder.addressView.setText(poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
                poiViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent();
                        // The caller gets the place as a JSON string in the "poiItem" extra; -1 is
                        // the value of Activity.RESULT_OK.
                        intent.putExtra("poiItem", JsonParser.toJson(poiItem));
                        setResult(-1,intent);
                        finish();
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SelecteLocationActivity.PoiViewHolder(LayoutInflater.from(Baseapplicton.getAppContext()).inflate(getItemLayoutId(),parent,false));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(poiAdapter);
    }

    /**
     * Runs one page of the query. With page size 20 and pageNum 3, it asks for the third block of
     * up to 20 results.
     */
    public final void searchPoi(String searchStr, String cityCode, double latitude,double longitude) throws AMapException {
        // On this early return the refresh and load-more indicators are not finished.
        if (cityCode==null)
            return;
        PoiSearch.Query query = new PoiSearch.Query(searchStr, "",cityCode);
        // keyWord表示搜索字符串，
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Limits results to a 10000-meter circle around the given point.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude),10000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // On an error code or a null result, only the indicators are stopped; the list and
                // the load-more setting stay as they were.
                if (i!=AMapException.CODE_AMAP_SUCCESS||poiResult==null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                UiUtils.logEvent("onPoiSearched==========="+poiResult.toString());
                List<PoiItem> poiItems=poiResult.getPois();
                // Page 1 clears and replaces the list. Later pages append, and a null page list
                // adds nothing.
                if (pageNum==1) {
                    poiAdapter.getDataList().clear();
                    poiAdapter.setDataList(poiItems);
                } else {
                    if (poiItems!=null)
                        poiAdapter.addDataList(poiItems);
                }
                // A short page means the end: 13 items disables load-more and shows the toast. A
                // full page of 20, or a null list, keeps load-more enabled.
                if (poiItems!=null&&poiItems.size()<20) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    showToast("数据已全部加载");
                } else
                    smartRefreshLayout.setEnableLoadMore(true);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                poiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                UiUtils.logEvent("onPoiItemSearched==========="+poiItem.toString());
            }
        });
        poiSearch.searchPOIAsyn();
    }


    /**
     * Back finishes with no result set. The top-right view returns RESULT_OK with a null intent,
     * so the caller gets success without a "poiItem" extra.
     */
    @OnClick({R.id.iv_top_back, R.id.tv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:
                setResult(-1,null);
                finish();
                break;
        }
    }

    /**
     * Holds the views of one row of item_nearby_location, looked up once per created holder.
     */
    public static class PoiViewHolder extends RecyclerView.ViewHolder{
        public TextView distanceView;
        public TextView titleView;
        public TextView addressView;
        public ImageView icon;
        public PoiViewHolder(View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.iv_item_location);
            distanceView=itemView.findViewById(R.id.tv_distance);
            titleView=itemView.findViewById(R.id.tv_item_location);
            addressView=itemView.findViewById(R.id.tv_item_address);
        }
    }

    public final String readSearchText(){
        // Returns an empty string when the box is empty, otherwise the typed text unchanged.
        return TextUtils.isEmpty(etSearch.getText().toString())?"":etSearch.getText().toString();
    }

    @SuppressLint("CheckResult")
    public final void addSearchTextListener(String cityCode, double latitude,double longitude){
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pageNum=1;
                try {
                    searchPoi(TextUtils.isEmpty(etSearch.getText().toString())?"":etSearch.getText().toString(), cityCode,latitude,longitude);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void startSelecteLocation(Activity activity){
        // The caller receives request code 101 in onActivityResult, with the "poiItem" extra when
        // a row was tapped.
        activity.startActivityForResult(new Intent(activity,SelecteLocationActivity.class),101);
    }
}
