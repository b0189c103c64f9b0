/*
 * Renders another user's profile details as one multi-line text in a single TextView. The user can
 * arrive through bindUserInfo before the view exists or after, so both onCreateView and
 * bindUserInfo call show, and show does nothing until it has both a view and a user. Each field is
 * added as a "label + value" line only when it has a value.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralteno.ddc.R;
import com.ralteno.ddc.bean.LoginBean;

/**
 * The "关于TA" tab of OtherInfoActivity: where the user lives, what they look for and their
 * dating card (type, liked type, skills, signature). The activity hands it the user with
 * bindUserInfo, before or after the tab's view exists.
 */
public class UserInfoFragment extends Fragment {
    /**
     * Kept across view recreation, so a view rebuilt later renders the last bound user again.
     */
    private LoginBean user;
    private TextView tvAbout;

    public UserInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_user_info, container, false);
        tvAbout = view.findViewById(R.id.tv_about_ta);
        // Covers a user bound before the view existed. If none is bound yet, show returns and
        // bindUserInfo renders later.
        show();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view here makes a later bindUserInfo only store the user, since show
        // returns early while tvAbout is null.
        tvAbout = null;
    }

    public void bindUserInfo(LoginBean user) {
        this.user = user;
        show();
    }

    private void show() {
        if (tvAbout == null || user == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (user.getAppUser() != null) {
            // Province and city are joined with no separator. When both are empty, line skips the
            // location.
            line(text, "所在地：", UiUtils.nullToEmpty(user.getAppUser().getProvince()) + UiUtils.nullToEmpty(user.getAppUser().getCity()));
        }
        if (user.getUserDesc() != null) {
            line(text, "交友目的：", user.getUserDesc().getConcern());
        }
        LoginBean.UserQrCode card = user.getUserQrCode();
        if (card != null) {
            line(text, "我的类型：", card.getMyType());
            line(text, "喜欢的类型：", card.getLikeType());
            line(text, "交友技能：", card.getMakeFiendSkill());
            line(text, "爱好：", card.getHobby());
            line(text, "个性签名：", card.getSignature());
        }
        // With no lines, a placeholder is shown. Otherwise trim removes the newline after the last
        // line.
        tvAbout.setText(text.length() == 0 ? "TA还没有填写资料哦" : text.toString().trim());
    }

    private static void line(StringBuilder text, String label, String value) {
        // Null or empty values add nothing, so unset fields leave no bare label.
        if (!TextUtils.isEmpty(value)) {
            text.append(label).append(value).append('\n');
        }
    }
}
