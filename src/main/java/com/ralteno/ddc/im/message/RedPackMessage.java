/*
 * Packs a red packet card into UTF-8 JSON for RongCloud: obtain() sets the four fields, encode()
 * writes them with the content's extra, and the byte[] constructor restores them; ISCOUNTED makes
 * the SDK store it and count it unread.
 */
package com.ralteno.ddc.im.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A red packet sent in a chat: its wish text, the red packet id from the backend, the play type (2 voice, 3 video, 4 photo) and the sender's nick. Encoded as JSON (with the content's extra). */
@MessageTag(value = "DDC:RedPackMsg", flag = MessageTag.ISCOUNTED)
public class RedPackMessage extends MessageContent {
    private String content;
    private String rid;
    private int playType;
    private String nick;

    /**
     * Maps redPackId to the field and key rid and senderNick to nick, so the receiver reads them
     * back with getRid() and getNick().
     */
    public static RedPackMessage obtain(String targetId, String content, String redPackId, int playType, String senderNick) {
        RedPackMessage message = new RedPackMessage();
        message.content = content;
        message.rid = redPackId;
        message.playType = playType;
        message.nick = senderNick;
        return message;
    }

    public RedPackMessage() {
    }

    /**
     * Missing content, rid or nick decode to null and a missing playType to 0, which matches none
     * of the listed play types; malformed text throws IllegalArgumentException.
     */
    public RedPackMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", null);
            rid = json.optString("rid", null);
            playType = json.optInt("playType");
            nick = json.optString("nick", null);
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // Null strings are omitted by putOpt while playType is always written.
            return new JSONObject()
                    .putOpt("content", content)
                    .putOpt("rid", rid)
                    .putOpt("playType", playType)
                    .putOpt("nick", nick)
                    .putOpt("extra", getExtra()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getContent() {
        return content;
    }

    public String getRid() {
        return rid;
    }

    public int getPlayType() {
        return playType;
    }

    public String getNick() {
        return nick;
    }
}
