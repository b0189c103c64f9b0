/*
 * Converts a banner message between its JSON wire form and fields. The byte constructor parses
 * UTF-8 JSON into the six fields plus the inherited extra, and encode writes them back under the
 * same keys. The class has no setters and only the byte-array constructor, so its values come only
 * from decoding.
 */
package com.ralteno.ddc.im;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** The broadcast banner ("跑马灯") message: state 1 VIP upgrade, 2 gift, 3 diamond purchase, 4 companion; the users, the diamonds and the gift it names. Encoded as JSON (with the content's extra). */
@MessageTag(value = "DDC:PPMsg", flag = MessageTag.NONE)
public class MyPPMessage extends MessageContent {
    private int state;
    private String fromUser;
    private String toUser;
    private String diamond;
    private String giveDiamond;
    private String gift;

    /**
     * Missing string keys become null through the null fallback. A missing state becomes 0, which
     * matches none of the four states. Bytes that do not hold a JSON object raise
     * IllegalArgumentException.
     */
    public MyPPMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            state = json.optInt("state");
            fromUser = json.optString("fromUser", null);
            toUser = json.optString("toUser", null);
            diamond = json.optString("diamond", null);
            giveDiamond = json.optString("giveDiamond", null);
            gift = json.optString("gift", null);
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * putOpt skips null values, so unset strings are left out. For example, state 2 with only gift
     * "g" set encodes as {"state":2,"gift":"g"}, and decoding that again yields null for the other
     * strings.
     */
    @Override
    public byte[] encode() {
        try {
            return new JSONObject()
                    .putOpt("state", state)
                    .putOpt("fromUser", fromUser)
                    .putOpt("toUser", toUser)
                    .putOpt("diamond", diamond)
                    .putOpt("giveDiamond", giveDiamond)
                    .putOpt("gift", gift)
                    .putOpt("extra", getExtra()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getState() {
        return state;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getGiveDiamond() {
        return giveDiamond;
    }

    public String getGift() {
        return gift;
    }
}
