/*
 * Carries one image URL plus the base content's extra as a UTF-8 JSON object. The byte constructor
 * and encode read and write the same two keys, so a message survives an encode/decode round trip.
 */
package com.ralteno.ddc.bean;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A "burn after reading" photo. Encoded as JSON (with the content's extra). */
@MessageTag(value = "DDC:DestroyAfterLookMsg", flag = MessageTag.ISCOUNTED)
public class DestroyAfterLookMessage extends MessageContent {
    private String imageUrl;

    public DestroyAfterLookMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // A missing key yields null, and encode's putOpt leaves null values out, so an absent
            // field stays absent across a round trip.
            imageUrl = json.optString("imageUrl", null);
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            // Malformed bytes surface as an unchecked IllegalArgumentException instead of the
            // checked JSONException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject()
                    .putOpt("imageUrl", imageUrl)
                    .putOpt("extra", getExtra()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
