/*
 * Turns the requestContact response into the matching dialog on the activity's UI thread. It keeps
 * the activity, free-view count, target id, login and price bean that were captured when
 * checkVipAndShowContact made the request. Statuses 200, 403, 406 and 407 each get their own
 * dialog. Status 407 is handed to FreeViewRunnable, which reads these public fields.
 */
package unnamed;

import android.text.Html;
import android.view.View;

import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.bean.LoginBean;

public class ContactResultHandler implements ContactHelper.ContactCallback {
    public final BaseActivity activity;
    /**
     * Free views left today; FreeViewRunnable shows the free-view prompt only while this is above
     * zero.
     */
    public final int freeCount;
    public final String otherId;
    public final LoginBean loginBean;
    /**
     * Supplies the diamond prices that FreeViewRunnable shows for paid views.
     */
    public final BaseBean baseBean;

    public ContactResultHandler(BaseActivity activity, int freeCount, String otherId, LoginBean loginBean, BaseBean baseBean) {
        this.activity = activity;
        this.freeCount = freeCount;
        this.otherId = otherId;
        this.loginBean = loginBean;
        this.baseBean = baseBean;
    }

    @Override
    public void onContactResult(final BaseObjectBean<BaseBean> value) {

        // Branches are tested in order, so 200 and 403 are matched before the offline check below.
        if (value != null && value.getStatus() == 200) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads both values from data, so a 200 response must carry a non-null data
                    // object.
                    DialogHelper2.getInstance().showWechatQqDialog(activity, value.getData().getWechatNum(), value.getData().getQqnum());
                }
            });
        } else if (value != null && value.getStatus() == 403) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A single-button dialog: the cancel and content views are hidden, leaving the
                    // title and an OK button that only dismisses.
                    DialogHelper2.getInstance().showBaseDialog(activity, false, new DialogConvertListener() {
                        @Override
                        public void convert(DialogHolder holder) {
                            holder.setText(R.id.tv_title, Html.fromHtml("对方还未设置联系方式哦！"));
                            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                            holder.getView(R.id.tv_content).setVisibility(View.GONE);
                            holder.setText(R.id.tv_ok, Html.fromHtml("确定"));
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                            switch (view.getId()) {
                                case R.id.tv_ok:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                }
            });
        } else if ((value != null && value.getStatus() == 406) || Global.isOnline() == 0) {
            // This branch is also taken whenever Global.isOnline() is 0, even for a null value or
            // a status other than 200 and 403. For example, status 407 while offline shows this
            // dialog instead of the free-view prompt.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper2.getInstance().showBaseDialog(activity, false, new DialogConvertListener() {
                        @Override
                        public void convert(DialogHolder holder) {
                            holder.setText(R.id.tv_title, Html.fromHtml("对方不允许查看联系方式！"));
                            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                            holder.getView(R.id.tv_content).setVisibility(View.GONE);
                            holder.setText(R.id.tv_ok, Html.fromHtml("确定"));
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                            switch (view.getId()) {
                                case R.id.tv_ok:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                }
            });
        } else if (value != null && value.getStatus() == 407) {
            // 407 hands off to the free-view or payment prompt, which is built from this handler's
            // fields.
            activity.runOnUiThread(new FreeViewRunnable(this));
        }
        // Runs on the calling thread for every outcome, including a null value or an unmatched
        // status, and may run before the posted dialog appears.
        UiUtils.dismissLoading();
    }

    /**
     * Does nothing; ContactHelper's onError dismisses the loading after calling this.
     */
    @Override
    public void onContactError(Throwable e) {
    }
}
