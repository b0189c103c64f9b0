package com.ralteno.ddc.im.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** The record of a voice or video call: its media type (RongCallCommon.CallMediaType value), how it ended (CallDisconnectedReason value), the duration text (extra) and the gift money it earned. Encoded as JSON (with the content's extra). */
@MessageTag(value = "DDC:CallSTerminateMsg", flag = MessageTag.ISCOUNTED)
public class CallMessage extends MessageContent {
    /**
     * callType and disconnectReason hold the call library's enum values as ints, so 0 is also what
     * a missing key decodes to.
     */
    private int callType;
    private int disconnectReason;
    /**
     * giftMoney is a String and stays null when the key is absent.
     */
    private String giftMoney;

    /**
     * Missing keys decode to 0 or null rather than failing. Only malformed JSON throws, as
     * IllegalArgumentException.
     */
    public CallMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            callType = json.optInt("callType");
            disconnectReason = json.optInt("disconnectReason");
            giftMoney = json.optString("giftMoney", null);
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // The JSON keys must match the decoder's. putOpt omits null fields, so they decode
            // back to null.
            return new JSONObject()
                    .putOpt("callType", callType)
                    .putOpt("disconnectReason", disconnectReason)
                    .putOpt("giftMoney", giftMoney)
                    .putOpt("extra", getExtra()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getCallType() {
        return callType;
    }

    public int getDisconnectReason() {
        return disconnectReason;
    }

    public String getGiftMoney() {
        return giftMoney;
    }
}
