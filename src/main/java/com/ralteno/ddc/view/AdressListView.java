/*
 * Shows a two-column region picker: the left list holds provinces read from a stored bean and the
 * right list holds the areas of the chosen province. The first province's areas are shown at
 * start. Tapping a province refills the shared area list in place and refreshes its adapter;
 * tapping an area hands its name to the getCitys listener if one is set.
 */
package com.ralteno.ddc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ProvinceAdapter;
import unnamed.SpUtils;
import unnamed.StringListAdapter;

public class AdressListView extends LinearLayout {
    public Context context;
    public LinearLayout root;
    public RecyclerView provinceList;
    public RecyclerView areaList;

    public List<BaseBean> provinces;
    public ProvinceAdapter provinceAdapter;
    public List<String> areas;
    public StringListAdapter areaAdapter;
    public getCitys listener;

    public AdressListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AdressListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public AdressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates with no parent, so the layout root's layout_ attributes are not applied; addView
     * then attaches it with this LinearLayout's default params.
     */
    public final void initView() {
        //加载
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_area, null);
        //获取属性
        provinceList = inflate.findViewById(R.id.rv_province_list);
        areaList = inflate.findViewById(R.id.rv_area_list);

        root = inflate.findViewById(R.id.cl_root);

        provinceList.setLayoutManager(new LinearLayoutManager(context));
        areaList.setLayoutManager(new LinearLayoutManager(context));
        // Created before setupLists, which fills it; the same list instance is cleared and
        // refilled on each province tap.
        areas = new ArrayList<>();
        setupLists();
        //添加
        addView(inflate);

    }

    public final void setupLists() {
        // Reads the stored bean under the key xbapp_adress_loacal; its list must hold at least one
        // province, since index 0 is read at once.
        provinces = SpUtils.getBean("xbapp_adress_loacal").getList();
        areas.addAll(provinces.get(0).getReal());

        provinceAdapter = new ProvinceAdapter(provinces);
        provinceList.setAdapter(provinceAdapter);

        areaAdapter = new StringListAdapter(areas);
        areaList.setAdapter(areaAdapter);

        provinceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Refills the list in place, then notifies the adapter so the right column shows
                // the tapped province's areas.
                areas.clear();
                areas.addAll(provinces.get(position).getReal());
                areaAdapter.notifyDataSetChanged();
            }
        });

        areaAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // With no listener set, area taps are ignored; position indexes the current
                // contents of areas.
                if (listener != null) {
                    String selectedArea = areas.get(position);
                    listener.onAreaSelected(selectedArea);
                }
            }
        });
    }

    /**
     * Callback for the area name picked in the right column.
     */
    public interface getCitys {
        void onAreaSelected(String cityName);
    }

    public void setGetCitys(getCitys listener) {
        this.listener = listener;
    }

    public void setGetPrivence(getPrivence privence) {
    }

    public interface getPrivence {

    }
}
