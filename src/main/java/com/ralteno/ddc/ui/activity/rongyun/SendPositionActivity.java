/*
 * Lets the user pick a location on an AMap map and return it to the calling screen. The map's
 * location layer calls activate, which starts an AMapLocationClient, and each successful fix is
 * stored in the latitude, longitude, cityCode and poiName fields. Each fix also starts a nearby
 * POI search that fills a paged list. Pull-to-refresh and load-more rerun the same search through
 * the shared page field. Tapping a row or the top-right button calls sendPosition, which puts the
 * coordinates, name and a static-map URL into the result and finishes.
 */
package com.ralteno.ddc.ui.activity.rongyun;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.base.Baseapplicton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.BaseListAdapter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.UiUtils;

public class SendPositionActivity extends BaseActivity implements LocationSource, AMapLocationListener {


    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;
    @BindView(R.id.map)
    public MapView map;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    /**
     * Fetched lazily in initView from the bound MapView; it stays null until then.
     */
    public AMap aMap;
    /**
     * Supplied by the map in activate and cleared in deactivate. onLocationChanged does nothing
     * while it is null, so fixes are ignored outside that window.
     */
    public OnLocationChangedListener locationChangedListener;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    /**
     * Latitude, longitude and poiName hold the current choice. Location fixes and list taps both
     * overwrite them, and sendPosition reads them.
     */
    public double latitude;
    public double longitude;
    public String poiName;
    public MyLocationStyle myLocationStyle;
    public BaseListAdapter<PoiItem> adapter;
    /**
     * 1-based page number shared by the refresh, load-more and location listeners. searchPoi reads
     * it when the request is built.
     */
    public int page = 1;
    public String cityCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_position;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // MapView needs its lifecycle callbacks forwarded: create, resume, save state and destroy.
        // Without them the map view does not render or restore correctly.
        map.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The location client can still be alive here if deactivate was never called, so it is
        // released too.
        map.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        intent.getDoubleExtra("lat", 0);
        intent.getDoubleExtra("lng", 0);
        intent.getStringExtra("cityCode");
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopRight.setText("发送");
        tvTopRight.setBackgroundResource(R.mipmap.statistics_red_bg);
        tvTopTitle.setText("位置选择");
        ivTopBack.setImageResource(R.mipmap.message_icon);

        // setLocationSource must come before setMyLocationEnabled(true), because enabling the
        // layer makes the map call activate on this source.
        if (aMap == null) {
            aMap = map.getMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，默认是false
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，默认是false
        myLocationStyle.showMyLocation(true);
        // Every location change from the map layer starts a new search from page 1.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                page = 1;
                try {
                    searchPoi(cityCode, location.getLatitude(), location.getLongitude());
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        });
        initRecyclerView();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                try {
                    searchPoi(cityCode, latitude, longitude);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                try {
                    searchPoi(cityCode, latitude, longitude);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        });
        // The search box is hidden, so results come only from the location-based search.
        llSearch.setVisibility(View.GONE);


    }

    public final void initRecyclerView() {
        // Every view holder comes from onCreateViewHolder below, so the PoiViewHolder cast in
        // onBindViewHolder holds.
        adapter = new BaseListAdapter<PoiItem>(R.layout.item_location) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                PoiItem poiItem = getData().get(position);
                PoiViewHolder holder = (PoiViewHolder) viewHolder;
                holder.title.setText(poiItem.getTitle());
                // getDistance is the distance in metres from the search centre, which is why "m"
                // is appended.
                holder.distance.setText(poiItem.getDistance() + "m");
                holder.address.setText(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                // The listener is reset on each bind, so it always refers to the item currently
                // shown in that row. A tap copies the item into the fields and sends it at once,
                // without a confirm step.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        latitude = poiItem.getLatLonPoint().getLatitude();
                        longitude = poiItem.getLatLonPoint().getLongitude();
                        poiName = poiItem.getTitle();
                        sendPosition();
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PoiViewHolder(LayoutInflater.from(Baseapplicton.getContext()).inflate(getItemLayoutId(), parent, false));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The client is created only once, and only if it does not already exist. A repeated
        // activate while a client exists only swaps the listener.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                // If construction fails, the method returns with locationClient still null, so a
                // later activate will try again.
                return;
            }
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);

            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The client is destroyed and nulled, not just stopped, so the next activate builds a
        // fresh one.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != locationChangedListener) {
            if (location != null) {
                if (location != null
                        && location.getErrorCode() == 0) {
                    locationChangedListener.onLocationChanged(location);

                    latitude = location.getLatitude();
                    cityCode = location.getCityCode();
                    longitude = location.getLongitude();
                    // The name is the street followed by the POI name. The nearby search runs only
                    // when this joined text is not empty.
                    poiName = location.getStreet() + location.getPoiName();
                    if (!TextUtils.isEmpty(poiName)) {
                        try {
                            searchPoi(cityCode, latitude, longitude);
                        } catch (AMapException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    String errText = "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo();
                    UiUtils.logEvent(errText);
                }
            }
        }
    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                SendPositionActivity.this.finish();
                break;
            case R.id.tv_top_right:
                sendPosition();
                break;
        }
    }

    public final void sendPosition() {
        // Sending is refused only when all three are unset. For example, lat 0, lng 0 with poiName
        // "X" is still sent.
        if (latitude == 0 && longitude == 0 && TextUtils.isEmpty(poiName)) {
            showToast(getString(io.rong.imkit.R.string.rc_location_temp_failed));
        } else {
            Intent intent = new Intent();
            // The caller receives "thumb", "lat", "lng" and "poi" with RESULT_OK. Backing out
            // through the back icon finishes with no result set.
            intent.putExtra("thumb", buildStaticMapUrl(latitude, longitude));
            intent.putExtra("lat", latitude);
            intent.putExtra("lng", longitude);
            intent.putExtra("poi", poiName);
            setResult(Activity.RESULT_OK, intent);
            SendPositionActivity.this.finish();
        }
    }

    /**
     * 静态地图URL
     */
    public final String buildStaticMapUrl(double latitude, double longitude) {
        // The static map service expects longitude first. For lat 31.2 and lng 121.5 the URL
        // contains "location=121.5,31.2" and "markers=mid,,A:121.5,31.2", which places a medium
        // marker labelled A. It asks for a 408 by 240 image at scale 2.
        String key = "YOUR_AMAP_WEB_API_KEY";
        StringBuilder builder = new StringBuilder();
        builder.append("http://restapi.amap.com/v3/staticmap?");
        builder.append("location=" + longitude + "," + latitude);
        builder.append("&zoom=16");
        builder.append("&scale=2");
        builder.append("&size=408*240");
        builder.append("&markers=mid,,A:" + longitude + "," + latitude);
        builder.append("&key=" + key);
        return builder.toString();
    }

    /**
     * 开始进行poi搜索
     */
    public final void searchPoi(String cityCode, double latitude, double longitude) throws AMapException {
        // A null city code skips the search entirely, so no callback runs and any refresh spinner
        // is left to the caller.
        if (cityCode == null) {
            return;
        }
        // Empty keyword and type mean all POI kinds within the bound are returned.
        PoiSearch.Query query = new PoiSearch.Query("", "", cityCode);
        // The page is captured now. The async callback then decides between replace and append by
        // the page that was requested, even if page changes before the result arrives.
        final int pageNum = page;
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        // The search is a 10000 metre circle around the given point.
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 10000);
        poiSearch.setBound(bound);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // On failure both refresh and load-more animations are ended, so neither spinner
                // is left running.
                if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                UiUtils.logEvent("onPoiSearched===========" + poiResult.toString());
                List<PoiItem> pois = poiResult.getPois();
                if (pageNum == 1) {
                    // Page 1 replaces the list, while later pages append. A null list on a later
                    // page leaves the existing rows untouched.
                    adapter.getData().clear();
                    adapter.addAll(pois);
                } else {
                    if (pois != null) {
                        adapter.append(pois);
                    }
                }
                // A short page means the end was reached. For example, 13 results disables
                // load-more, while exactly 20 keeps it on. In that case the next page, if it
                // returns fewer than 20 (including an empty list), disables it then. A null list
                // leaves load-more enabled.
                if (pois != null && pois.size() < 20) {
                    refreshLayout.setEnableLoadMore(false);
                    showToast("数据已全部加载");
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                UiUtils.logEvent("onPoiItemSearched===========" + poiItem.toString());
            }
        });
        poiSearch.searchPOIAsyn();
    }


    /**
     * Row views are looked up once per holder; icon is found but never set during binding.
     */
    public static class PoiViewHolder extends RecyclerView.ViewHolder {
        public TextView distance, title, address;
        public ImageView icon;

        public PoiViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            distance = v.findViewById(R.id.distance);
            title = v.findViewById(R.id.title);
            address = v.findViewById(R.id.address);
        }
    }

}
