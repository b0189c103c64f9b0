/*
 * Builds, encodes and decodes the message that claims a red packet task. obtain fills a fresh
 * instance for sending, encode turns it into UTF-8 JSON, and the byte constructor rebuilds the
 * fields from that JSON on the receiving side. The no-argument constructor serves obtain, and the
 * getters are the only way to read the fields.
 */
package com.ralteno.ddc.im.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** The media a user sent to claim a red packet ("crazy adventure" task): packet id, media type (2 voice, 3 video, 4 photo), both nicks, the media record id, its URL and length in seconds. Encoded as JSON (with the content's extra). */
@MessageTag(value = "DDC:CrazyAdventureMsg", flag = MessageTag.ISCOUNTED)
public class CrazyAdventureMessage extends MessageContent {
    private String rid;
    private int playType;
    private String receiveNick;
    private String sendNick;
    private String mediaId;
    private String mediaUrl;
    private int mediaLength;

    /**
     * Sets every field except extra, which obtain does not touch. encode leaves the extra key out
     * whenever it is null.
     */
    public static CrazyAdventureMessage obtain(String targetId, String rid, int playType, String receiveNick, String sendNick, String mediaId, String mediaUrl, int mediaLength) {
        CrazyAdventureMessage message = new CrazyAdventureMessage();
        message.rid = rid;
        message.playType = playType;
        message.receiveNick = receiveNick;
        message.sendNick = sendNick;
        message.mediaId = mediaId;
        message.mediaUrl = mediaUrl;
        message.mediaLength = mediaLength;
        return message;
    }

    public CrazyAdventureMessage() {
    }

    /**
     * Reverses encode: absent strings decode to null, and an absent playType or mediaLength
     * decodes to 0. Text that is not a JSON object raises IllegalArgumentException.
     */
    public CrazyAdventureMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            rid = json.optString("rid", null);
            playType = json.optInt("playType");
            receiveNick = json.optString("receiveNick", null);
            sendNick = json.optString("sendNick", null);
            mediaId = json.optString("mediaId", null);
            mediaUrl = json.optString("mediaUrl", null);
            mediaLength = json.optInt("mediaLength");
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The two ints are always written, even when 0, while null strings are dropped. For example,
     * rid "r1", playType 3, mediaLength 15 and every other string null gives
     * {"rid":"r1","playType":3,"mediaLength":15}.
     */
    @Override
    public byte[] encode() {
        try {
            return new JSONObject()
                    .putOpt("rid", rid)
                    .putOpt("playType", playType)
                    .putOpt("receiveNick", receiveNick)
                    .putOpt("sendNick", sendNick)
                    .putOpt("mediaId", mediaId)
                    .putOpt("mediaUrl", mediaUrl)
                    .putOpt("mediaLength", mediaLength)
                    .putOpt("extra", getExtra()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getRid() {
        return rid;
    }

    public int getPlayType() {
        return playType;
    }

    public String getReceiveNick() {
        return receiveNick;
    }

    public String getSendNick() {
        return sendNick;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getMediaLength() {
        return mediaLength;
    }
}
