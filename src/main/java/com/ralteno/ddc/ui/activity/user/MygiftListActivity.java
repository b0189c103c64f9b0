/*
 * Fetches the gifts the logged-in user has received and lists each one as a single text row, with
 * an empty-state view when there is nothing to show. initView builds a request model from the
 * stored login. It runs the call on the io scheduler and delivers the answer on the main thread.
 * Success and failure both go through show, and a non-200 status or an error is handled like an
 * empty list. The subscription is kept in request so that onDestroy can dispose of it.
 */
package com.ralteno.ddc.ui.activity.user;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.Md5Utils;
import unnamed.SpUtils;

/** "收到的礼物": the gifts other users sent me, newest first (first page of 50). */
public class MygiftListActivity extends BaseActivity {

    private Disposable request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mygift_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("收到的礼物");
        findViewById(R.id.iv_top_back).setOnClickListener(v -> finish());
        LoginBean me = SpUtils.getLoginBean();
        BaseModel model = new BaseModel();
        model.setUserId(me.getAppUser().getId());
        model.setToken(me.getAppUser().getToken());
        // The sign is the MD5 of the user id, so it must be rebuilt from the same id sent in
        // setUserId.
        model.setSign(Md5Utils.md5(me.getAppUser().getId()));
        // Only page 1 with up to 50 rows is ever requested, so gifts beyond the fiftieth are not
        // listed.
        model.setPage(1);
        model.setRows(50);
        request = ApiClient.getInstance().getApi().getReceiveGiftList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> show(result.getStatus() == 200 ? result.getData() : null),
                        error -> show(null));
    }

    private void show(List<BaseBean> gifts) {
        List<String> rows = new ArrayList<>();
        if (gifts != null) {
            for (BaseBean gift : gifts) {
                // A gift from "Ann" named "Rose" priced 10 becomes the row "Ann 送了 Rose（10钻石）".
                rows.add(gift.getNick() + " 送了 " + gift.getGiftName() + "（" + gift.getPrice() + "钻石）");
            }
        }
        ((ListView) findViewById(R.id.lv_gift_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // rows is empty for null data, a failed request and a list of zero gifts alike, so all
        // three show the empty view and leave the list blank.
        findViewById(R.id.tv_gift_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a request still in flight, so show is not called on a destroyed
        // activity.
        if (request != null) {
            request.dispose();
        }
    }
}
