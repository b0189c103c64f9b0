package com.ralteno.ddc.adapter;

import android.view.View;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;

import unnamed.UiUtils;

/**
 * The "删除" of one of my comments in a dynamic's detail (the name is the one its caller uses).
 * The delete request answers off the main thread, so the row is removed on the main thread; the
 * adapter's item listener then lowers the header's comment count.
 */
public class HeaderDynamicinfoWrapper$DeleteClickListener implements View.OnClickListener {
    private final HeaderDynamicinfoWrapper adapter;
    private final DynamicBean comment;
    private final int position;

    public HeaderDynamicinfoWrapper$DeleteClickListener(HeaderDynamicinfoWrapper adapter, DynamicBean comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.sendDynamicAction(comment.getId(), comment.getTrendsId(), comment.getCardId(),
                new HeaderDynamicinfoWrapper.RequestCallback() {
                    @Override
                    public void onResult(BaseObjectBean<BaseBean> result) {
                        // The list change and notifyDataSetChanged must run on the main thread,
                        // whatever thread the callback answers on.
                        adapter.activity.runOnUiThread(() -> {
                            // Only status 200 removes the row. A null result shows nothing, and
                            // errors are ignored, so the row stays in both cases.
                            if (result != null && result.getStatus() == 200) {
                                // Removes the first element equal to this comment, not the row at
                                // position.
                                adapter.dataList.remove(comment);
                                adapter.notifyDataSetChanged();
                                if (adapter.itemListener != null) {
                                    // Passes the position fixed when the row was bound, which can
                                    // be stale once earlier rows were removed.
                                    adapter.itemListener.onItemClick(position);
                                }
                                UiUtils.showToast("删除成功");
                            } else if (result != null) {
                                UiUtils.showToast(result.getMsg());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
