/*
 * Shows LoginItem entries in a RecyclerView built from item_login rows, whose heights cycle
 * through five fixed values by position. onCreateViewHolder inflates a row without attaching it,
 * and onBindViewHolder passes the item and its position to the holder. The holder's bind then sets
 * the row height, avatar resource, age-and-city line and tag.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.ddc.bean.LoginItem;

import io.rong.callkit.R;

import java.util.List;

public class LoginItemAdapter extends RecyclerView.Adapter<LoginItemAdapter.LoginItemViewHolder> {

    /**
     * Used as given and not copied; getItemCount dereferences it, so it must be non-null.
     */
    public List<LoginItem> items;

    public LoginItemAdapter(List<LoginItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(LoginItemAdapter.LoginItemViewHolder holder, int position) {
        LoginItem item = items.get(position);
        holder.bind(item,position);
    }

    @Override
    public LoginItemAdapter.LoginItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_login, parent, false);
        return new LoginItemViewHolder(itemView);
    }

    public static class LoginItemViewHolder extends RecyclerView.ViewHolder {

        public LoginItemViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(LoginItem item, int position) {
            // 根据位置动态设置高度
            LinearLayout rl_root = itemView.findViewById(R.id.rl_root);
            ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
            // Height depends only on position % 5. For example, position 7 gives 7 % 5 = 2 and a
            // height of 880. The values are raw pixels, not dp, and the default branch is reached
            // only for a negative position.
            switch (position % 5){
                case 0:
                    layoutParams.height = 500;
                    break;
                case 1:
                    layoutParams.height = 750;
                    break;
                case 2:
                    layoutParams.height = 880;
                    break;
                case 3:
                    layoutParams.height = 360;
                    break;
                case 4:
                    layoutParams.height = 660;
                    break;
                default:
                    layoutParams.height = 300;
                    break;
            }

            // Re-applying the params makes the changed height take effect on the recycled row.
            rl_root.setLayoutParams(layoutParams);
            ImageView imageView = itemView.findViewById(R.id.iv_avatar);
            // getAvatar supplies a drawable resource id, not a URL.
            imageView.setImageResource(item.getAvatar());

            TextView txt_age = itemView.findViewById(R.id.txt_age);
            TextView txt_tag = itemView.findViewById(R.id.txt_tag);
            // With no city the line reads "·<age>岁 "; with a city it follows the age. For example,
            // age 25 and city X give "·25岁 X ".
            if (TextUtils.isEmpty(item.getCity())) {
                txt_age.setText(String.format("·%s岁 ", item.getAge()));
            } else {
                txt_age.setText(String.format("·%s岁 %s ", item.getAge(), item.getCity()));
            }
            txt_tag.setText(item.getTag());
        }
    }
}
