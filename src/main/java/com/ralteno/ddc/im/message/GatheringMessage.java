/*
 * Wraps the text content of a gathering invitation. The byte constructor reads content and extra
 * from UTF-8 JSON, and encode writes them back under the same keys.
 */
package com.ralteno.ddc.im.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A gathering (meet-up) invitation in a conversation. Encoded as JSON (with the content's extra). */
@MessageTag(value = "DDC:GatheringMsg", flag = MessageTag.ISCOUNTED)
public class GatheringMessage extends MessageContent {
    private String content;

    /**
     * A missing content key yields null, and malformed JSON is rethrown as
     * IllegalArgumentException.
     */
    public GatheringMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", null);
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Null values are skipped, so content "hi" with no extra encodes as {"content":"hi"}.
     */
    @Override
    public byte[] encode() {
        try {
            return new JSONObject()
                    .putOpt("content", content)
                    .putOpt("extra", getExtra()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getContent() {
        return content;
    }
}
