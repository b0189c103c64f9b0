// Stand-in for RongCloud IMKit: how the message frame shows a provider's content, written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    /** Recorded only: there are no read receipts here. */
    public boolean showReadState = false;
    /** Centres the content instead of aligning it by direction. */
    public boolean centerInHorizontal = false;
    /** Shows the sender's name (the portrait's place) above received messages. */
    public boolean showPortrait = true;
    /** Draws a bubble behind the content. */
    public boolean showContentBubble = true;
}
