package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.ui.view.UserChatCardView;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.model.UserInfo;

/**
 * The chat's conversation (messages and input bar). It shows the chat partner's name and avatar on
 * their messages, and keeps the message list below the partner's profile card while the card slides.
 */
public class ChatConversationFragment extends ConversationFragment {
    public LoginBean otherUserInfo;

    public ChatConversationFragment() {
    }

    /** The partner's profile from the chat screen: their name and avatar go into the IM user cache. */
    public void updateUserInfo(LoginBean info) {
        otherUserInfo = info;
        // otherUserInfo is stored even when it is null or has no app user. Only the cache refresh
        // is skipped.
        if (info == null || info.getAppUser() == null) {
            return;
        }
        String head = info.getAppUser().getUserheads();
        // An empty avatar URL is passed as null rather than as an empty Uri.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(info.getAppUser().getId(), info.getAppUser().getNick(),
                TextUtils.isEmpty(head) ? null : Uri.parse(head)));
    }

    /** The list's top padding follows the card's visible height. */
    public void bindCardView(UserChatCardView cardView) {
        if (cardView == null) {
            return;
        }
        cardView.setOnUserCardViewCallback(new UserChatCardView.CardCallback() {
            @Override
            public void onHidden() {
                // A hidden card has zero visible height, so the list's top padding returns to 0.
                onHeightChanged(0);
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onHeightChanged(int visibleHeight) {
                // Card callbacks can arrive before the list exists. The padding is then skipped.
                if (mList != null) {
                    // Negative heights are clamped to 0 so the padding never goes negative.
                    mList.setPadding(mList.getPaddingLeft(), Math.max(0, visibleHeight), mList.getPaddingRight(),
                            mList.getPaddingBottom());
                }
            }
        });
    }
}
