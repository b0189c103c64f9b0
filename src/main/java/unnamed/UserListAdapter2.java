/*
 * Binds each BaseBean into a user-list row showing avatar, nickname, online icon, label, age,
 * signature and sought relationship. When AppConfig.appType is 15, a say-hi button gets a label
 * chosen from displayType and a stored say-hi value, and its clicks are forwarded by position to
 * the ItemClickListener given to setClickListener. The chat button first asks DialogHelper2
 * whether a dialog may be shown. It then either opens a service dialog, when the global config's
 * popup flag is 1, or routes to the other-user profile screen with the user id.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.Global;

import io.rong.callkit.R;

import java.util.List;

public class UserListAdapter2 extends BaseRecyclerAdapter<BaseBean> {
    /**
     * Only the value 3 is checked, and it labels the say-hi button as video; the default 4 falls
     * through to the greeting or message label.
     */
    public int displayType = 4;

    /**
     * Stays null until setClickListener is called; while it is null, say-hi clicks do nothing.
     */
    private ItemClickListener clickListener;

    public interface ItemClickListener{
        void onClick(int position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        super.setOnItemClickListener(itemClickListener);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public UserListAdapter2(List<BaseBean> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_user_list2;
    }

    @Override
    public void bindItem(final ViewHolder holder, final int position, final BaseBean bean) {
        loadImage(holder.getView(R.id.iv_icon),bean.getUserheads());
        setTextSafe(holder.getView(R.id.tv_name),bean.getNick());

        // A zero online time hides the icon. The time is divided by 1000
        // before formatting, so 90000 becomes "90".
        if (!(bean.getOnlineTime() == 0)){
            if (!TextUtils.isEmpty(TimeFormatter.formatTime("" + (bean.getOnlineTime() / 1000)))){
                // The 0 and 8 passed to setVisibility2 are the values of View.VISIBLE and
                // View.GONE.
                setVisibility2(holder.getView(R.id.img_online), 0);
                Glide.with(context).load(R.drawable.online).into((ImageFilterView) holder.getView(R.id.img_online));
            }else {
                setVisibility2(holder.getView(R.id.img_online), 8);
            }
        }else {
            setVisibility2(holder.getView(R.id.img_online), 8);
        }

        // Hidden when label is null or empty, because TextUtils.isEmpty treats both as empty.
        holder.getView(R.id.tv_occ).setVisibility(TextUtils.isEmpty(bean.label) ? View.GONE : View.VISIBLE);
        setTextSafe(holder.getView(R.id.tv_occ),bean.label);
        setTextSafe(holder.getView(R.id.tv_age),String.format("%s岁",bean.getAge()));
        setTextSafe(holder.getView(R.id.tv_sign),bean.signature);
        // The else branch clears the text because a recycled row would otherwise keep the previous
        // user's relationship.
        if (!TextUtils.isEmpty(bean.seekRelation)){
            ((TextView)holder.getView(R.id.tv_relationship)).setText("寻求关系  #"+ bean.seekRelation);
        }else {
            ((TextView)holder.getView(R.id.tv_relationship)).setText("");
        }

        if (AppConfig.appType == 15){
            // 未打过招呼时记录为 0
            long lastSayHi = SpUtils.getLong("say_hi_to_" + bean.getUserId(), 0L);
            // displayType 3 wins with "video"; otherwise a stored 0 means no earlier greeting and
            // gives "say hi", and any other value gives "private message".
            setTextSafe(holder.getView(R.id.btn_to_say_hi), displayType == 3 ? "视频" : (lastSayHi == 0 ? "打招呼" : "私信"));
            holder.getView(R.id.btn_to_say_hi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null){
                        // position is the one captured when this row was bound, not re-read at
                        // click time.
                        clickListener.onClick(position);
                    }
                }
            });
        }

        holder.getView(R.id.btn_to_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is cast to BaseActivity, so the adapter must be created with such an
                // activity or this click throws.
                if (!DialogHelper2.getInstance().canShow((BaseActivity) context)) {
                    return;
                }
                // A null global config skips the dialog and goes straight to the profile screen.
                if (Global.getGlobalConfig() != null && Global.getGlobalConfig().getIsPopup() == 1) {
                    DialogHelper2.getInstance().showWechatServiceDialog((BaseActivity) context);
                } else {
                    ARouter.getInstance().build("/ui/user/OtherInfoActivity2")
                        .withString("targeId",bean.getUserId())
                        .navigation();
                }
            }
        });
    }
}
