package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Clicks in a chat: a tap on the partner's name or portrait opens their profile, except in the
 * service-popup mode (page type "2"), which opens no profile.
 */
public class ConversationClickListener implements RongIM.ConversationClickListener {
    public final String zhPageType;

    public ConversationClickListener(String zhPageType) {
        this.zhPageType = zhPageType;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId) {
        // Returning true marks the click as handled, both here and after navigating. Page type "2"
        // and a null target open nothing.
        if ("2".equals(zhPageType) || targetId == null) {
            return true;
        }
        ARouter.getInstance().build("/ui/user/OtherInfoActivity2").withString("targeId", targetId).navigation();
        return true;
    }
}
