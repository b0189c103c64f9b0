/*
 * Encodes a gift notice as RongCloud message content: obtain() sets the five strings, encode()
 * writes them and the extra to UTF-8 JSON, and the byte[] constructor reads them back; ISCOUNTED
 * makes the SDK store it and count it unread.
 */
package com.ralteno.ddc.ui.activity.group;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A gift given in a chat: sender and receiver nicks, the gift name, its image and the money it earned the receiver. Encoded as JSON (with the content's extra). */
@MessageTag(value = "DDC:GiftMsg", flag = MessageTag.ISCOUNTED)
public class GiftMessage extends MessageContent {
    private String sendNick;
    private String toNick;
    private String title;
    private String imgUrl;
    /**
     * The money is kept as a string exactly as given, never parsed, so any formatting the sender
     * used reaches the receiver unchanged.
     */
    private String giftMoney;

    /**
     * Stores the arguments without checks; a null one is dropped by putOpt in encode() and decodes
     * as null.
     */
    public static GiftMessage obtain(String sendNick, String toNick, String title, String imgUrl, String giftMoney) {
        GiftMessage message = new GiftMessage();
        message.sendNick = sendNick;
        message.toNick = toNick;
        message.title = title;
        message.imgUrl = imgUrl;
        message.giftMoney = giftMoney;
        return message;
    }

    public GiftMessage() {
    }

    /**
     * Missing keys become null fields; text that does not parse as a JSON object becomes
     * IllegalArgumentException.
     */
    public GiftMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            sendNick = json.optString("sendNick", null);
            toNick = json.optString("toNick", null);
            title = json.optString("title", null);
            imgUrl = json.optString("imgUrl", null);
            giftMoney = json.optString("giftMoney", null);
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // Keys match the field names, so renaming a field changes the wire format.
            return new JSONObject()
                    .putOpt("sendNick", sendNick)
                    .putOpt("toNick", toNick)
                    .putOpt("title", title)
                    .putOpt("imgUrl", imgUrl)
                    .putOpt("giftMoney", giftMoney)
                    .putOpt("extra", getExtra()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSendNick() {
        return sendNick;
    }

    public String getToNick() {
        return toNick;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getGiftMoney() {
        return giftMoney;
    }
}
