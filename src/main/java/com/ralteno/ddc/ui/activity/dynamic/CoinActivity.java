/*
 * Shows the tip history of one of the user's own posts: the total comes from the coinNum extra,
 * and loadTips() fetches the tipper list with the stored login's id and token. Results land in the
 * tips list that the inline adapter reads, and a label switches between an empty hint and the
 * server's message.
 */
package com.ralteno.ddc.ui.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.Md5Utils;
import unnamed.SpUtils;

/**
 * The tips on one of my own posts: the total coins and who tipped (a post's owner opens this
 * instead of tipping it).
 */
public class CoinActivity extends BaseActivity {
    /**
     * Backing store for the adapter; only changed on the main thread inside the subscribe
     * callback.
     */
    private final List<BaseBean> tips = new ArrayList<>();
    private TextView total;
    private TextView empty;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static void start(Context context, String trendsId, String userId, int coinNum) {
        context.startActivity(new Intent(context, CoinActivity.class)
                .putExtra("trendsId", trendsId).putExtra("userId", userId).putExtra("coinNum", coinNum));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin;
    }

    @Override
    public void initView() {
        ImageView back = findViewById(R.id.iv_top_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_title)).setText("打赏记录");
        total = findViewById(R.id.tv_coin_total);
        empty = findViewById(R.id.tv_nodata_txt);
        // The total is taken from the launching intent, not summed from the loaded rows, and shows
        // 0 when the extra is absent.
        total.setText("共收到 " + getIntent().getIntExtra("coinNum", 0) + " 钻石打赏");
        RecyclerView list = findViewById(R.id.rv_coin_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin, parent, false);
                // An anonymous subclass, since RecyclerView.ViewHolder is abstract; rows are read
                // through itemView.findViewById on each bind.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BaseBean tip = tips.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_coin_nick)).setText(tip.getNick());
                ((TextView) holder.itemView.findViewById(R.id.tv_coin_num)).setText("打赏 " + tip.getDiaNum() + " 钻石");
            }

            @Override
            public int getItemCount() {
                return tips.size();
            }
        };
        list.setAdapter(adapter);
        loadTips();
    }

    private void loadTips() {
        LoginBean me = SpUtils.getLoginBean();
        String trendsId = getIntent().getStringExtra("trendsId");
        BaseModel model = new BaseModel();
        model.setUserId(me.getAppUser().getId());
        model.setToken(me.getAppUser().getToken());
        model.setTrendsId(trendsId);
        // The sign is the MD5 of the user id followed directly by the post id, e.g. ids "12" and
        // "34" hash the string "1234".
        model.setSign(Md5Utils.md5(me.getAppUser().getId() + trendsId));
        // Runs the request on the IO scheduler and delivers the result on the main thread, where
        // views and the list may be touched; on a network error only the label's text changes,
        // while its visibility and the list stay as they were.
        ApiClient.getInstance().getApi().getCoinList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Clears first so a failed or empty response leaves an empty list instead of
                    // stale rows.
                    tips.clear();
                    if (result.getStatus() == 200 && result.getData() != null) {
                        tips.addAll(result.getData());
                    }
                    empty.setVisibility(tips.isEmpty() ? View.VISIBLE : View.GONE);
                    // With status 200 the label holds the empty-list hint; any other status leaves
                    // the list empty, so the label is visible and shows the server's message.
                    empty.setText(result.getStatus() == 200 ? "还没有人打赏哦" : result.getMsg());
                    adapter.notifyDataSetChanged();
                }, error -> empty.setText("获取失败，请稍后再试"));
    }
}
