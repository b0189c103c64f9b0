package unnamed;

import android.view.View;

import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.activity.user.OtherInfoActivity;

/**
 * The confirm ("再见") of OtherInfoActivity's block dialog: blocks the profile's user. The answer
 * reaches the activity's handleInfoResult with tag 61.
 */
public class BlockClickListener implements View.OnClickListener {
    public final OtherInfoActivity activity;

    public BlockClickListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Precondition: selfInfo and its app user are loaded before the block dialog can be
        // confirmed.
        LoginBean me = activity.selfInfo;
        UiUtils.showLoading(activity);
        BaseModel model = new BaseModel();
        model.setTargetId(activity.targetId);
        model.setUserId(me.getAppUser().getId());
        model.setToken(me.getAppUser().getToken());
        // The sign is the MD5 of userId followed directly by targetId. For example, ids 12 and 34
        // hash "1234".
        model.setSign(Md5Utils.md5(me.getAppUser().getId() + activity.targetId));
        activity.presenter.blockUser(model);
    }
}
