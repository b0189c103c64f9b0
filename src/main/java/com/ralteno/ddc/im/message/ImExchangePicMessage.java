/*
 * Carries a photo-exchange offer as RongCloud message content, writing its three fields plus the
 * content's extra to UTF-8 JSON in encode() and reading them back in the byte[] constructor; the
 * ISCOUNTED tag makes the SDK store it and count it as unread.
 */
package com.ralteno.ddc.im.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A photo offered in exchange for the other side's photo: the offered photo, the sender's head image and the state (1 exchanged). Encoded as JSON (with the content's extra). */
@MessageTag(value = "DDC:ExchangePicMsg", flag = MessageTag.ISCOUNTED)
public class ImExchangePicMessage extends MessageContent {
    private String sendExchangeUrl;
    private String sendIcon;
    private int state;

    /**
     * Decodes the bytes produced by encode(): absent string keys come back as null and an absent
     * state as 0, and text that is not a JSON object becomes an IllegalArgumentException.
     */
    public ImExchangePicMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            sendExchangeUrl = json.optString("sendExchangeUrl", null);
            sendIcon = json.optString("sendIcon", null);
            state = json.optInt("state");
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // putOpt leaves out null strings, so a null field is simply absent and decodes to null
            // again; state is boxed and always written.
            return new JSONObject()
                    .putOpt("sendExchangeUrl", sendExchangeUrl)
                    .putOpt("sendIcon", sendIcon)
                    .putOpt("state", state)
                    .putOpt("extra", getExtra()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSendExchangeUrl() {
        return sendExchangeUrl;
    }

    public String getSendIcon() {
        return sendIcon;
    }

    public int getState() {
        return state;
    }
}
