/*
 * Models a wish card in a chat as RongCloud message content that round-trips through UTF-8 JSON:
 * obtain() fills every field when sending, encode() writes them with the content's extra, and the
 * byte[] constructor reads them back on receipt. The fourteen fields map one to one onto JSON keys
 * of the same name, so renaming a field changes the wire format. The ISCOUNTED tag makes the SDK
 * store the message and count it as unread.
 */
package com.ralteno.ddc.im.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A wish sent in a chat: the backend's wish text, its type (1 video, 2 voice, 3 photo), receiver and sender, the wish content, its media URL and length, the wished gift and the state. Encoded as JSON (with the content's extra). */
@MessageTag(value = "DDC:WishMsg", flag = MessageTag.ISCOUNTED)
public class ImWishMessage extends MessageContent {
    private String content;
    private int type;
    private String receiveId;
    private String receiveNick;
    private String sendId;
    private String sendNick;
    private String wishContent;
    private String contentUrl;
    private int time;
    private String giftId;
    private String giftName;
    private String giftUrl;
    private String giftPrice;
    private int state;

    /**
     * Builds an outgoing wish; values are stored as given with no checks, so a null string later
     * disappears from the JSON.
     */
    public static ImWishMessage obtain(String content, int type, String receiveId, String receiveNick, String sendId, String sendNick, String wishContent, String contentUrl, int time, String giftId, String giftName, String giftUrl, String giftPrice, int state) {
        ImWishMessage message = new ImWishMessage();
        message.content = content;
        message.type = type;
        message.receiveId = receiveId;
        message.receiveNick = receiveNick;
        message.sendId = sendId;
        message.sendNick = sendNick;
        message.wishContent = wishContent;
        message.contentUrl = contentUrl;
        message.time = time;
        message.giftId = giftId;
        message.giftName = giftName;
        message.giftUrl = giftUrl;
        message.giftPrice = giftPrice;
        message.state = state;
        return message;
    }

    /**
     * Empty instance for obtain(); all strings stay null and the ints 0 until set.
     */
    public ImWishMessage() {
    }

    /**
     * Inverse of encode(): missing string keys decode to null, and missing or non-numeric type,
     * time and state decode to 0; text that is not a JSON object raises IllegalArgumentException
     * instead of yielding an empty wish.
     */
    public ImWishMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", null);
            type = json.optInt("type");
            receiveId = json.optString("receiveId", null);
            receiveNick = json.optString("receiveNick", null);
            sendId = json.optString("sendId", null);
            sendNick = json.optString("sendNick", null);
            wishContent = json.optString("wishContent", null);
            contentUrl = json.optString("contentUrl", null);
            time = json.optInt("time");
            giftId = json.optString("giftId", null);
            giftName = json.optString("giftName", null);
            giftUrl = json.optString("giftUrl", null);
            giftPrice = json.optString("giftPrice", null);
            state = json.optInt("state");
            // The extra travels inside the same JSON object, so it survives the round trip
            // alongside the wish fields.
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // Null strings are skipped by putOpt and the three ints are always written, e.g. a
            // voice wish with null gift fields yields type 2 and no gift keys at all.
            return new JSONObject()
                    .putOpt("content", content)
                    .putOpt("type", type)
                    .putOpt("receiveId", receiveId)
                    .putOpt("receiveNick", receiveNick)
                    .putOpt("sendId", sendId)
                    .putOpt("sendNick", sendNick)
                    .putOpt("wishContent", wishContent)
                    .putOpt("contentUrl", contentUrl)
                    .putOpt("time", time)
                    .putOpt("giftId", giftId)
                    .putOpt("giftName", giftName)
                    .putOpt("giftUrl", giftUrl)
                    .putOpt("giftPrice", giftPrice)
                    .putOpt("state", state)
                    .putOpt("extra", getExtra()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // putOpt declares the checked JSONException; it is rethrown unchecked because encode()
            // cannot throw it.
            throw new IllegalStateException(e);
        }
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getReceiveNick() {
        return receiveNick;
    }

    public String getSendId() {
        return sendId;
    }

    public String getSendNick() {
        return sendNick;
    }

    public String getWishContent() {
        return wishContent;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getTime() {
        return time;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public int getState() {
        return state;
    }
}
