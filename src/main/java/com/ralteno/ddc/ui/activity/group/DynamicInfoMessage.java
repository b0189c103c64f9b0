/*
 * Carries a shared post card as RongCloud message content: eleven string fields plus the content's
 * extra are written to UTF-8 JSON by encode() and read back by the byte[] constructor, each under
 * a key equal to the field name. Images sit in four fixed slots, each paired with a flag string,
 * and an absent slot or flag decodes to null. ISCOUNTED makes the SDK store it and count it
 * unread.
 */
package com.ralteno.ddc.ui.activity.group;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A shared dynamic (post) card: its id, text, video and up to four images, each image marked "1" when it shows the poster. Encoded as JSON (with the content's extra). */
@MessageTag(value = "DDC:DynamicInfoMsg", flag = MessageTag.ISCOUNTED)
public class DynamicInfoMessage extends MessageContent {
    private String id;
    private String content;
    private String video;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    /**
     * Flag for image1; the value "1" marks an image showing the poster, while other values or null
     * do not.
     */
    private String image1IsMe;
    private String image2IsMe;
    private String image3IsMe;
    private String image4IsMe;

    /**
     * Every key is optional: a missing one leaves its field null, so readers must null-check image
     * slots and flags before use; malformed text raises IllegalArgumentException.
     */
    public DynamicInfoMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            id = json.optString("id", null);
            content = json.optString("content", null);
            video = json.optString("video", null);
            image1 = json.optString("image1", null);
            image2 = json.optString("image2", null);
            image3 = json.optString("image3", null);
            image4 = json.optString("image4", null);
            image1IsMe = json.optString("image1IsMe", null);
            image2IsMe = json.optString("image2IsMe", null);
            image3IsMe = json.optString("image3IsMe", null);
            image4IsMe = json.optString("image4IsMe", null);
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // putOpt drops null fields, so the encoded JSON carries only the slots that were set,
            // and decoding it restores the same nulls.
            return new JSONObject()
                    .putOpt("id", id)
                    .putOpt("content", content)
                    .putOpt("video", video)
                    .putOpt("image1", image1)
                    .putOpt("image2", image2)
                    .putOpt("image3", image3)
                    .putOpt("image4", image4)
                    .putOpt("image1IsMe", image1IsMe)
                    .putOpt("image2IsMe", image2IsMe)
                    .putOpt("image3IsMe", image3IsMe)
                    .putOpt("image4IsMe", image4IsMe)
                    .putOpt("extra", getExtra()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // The checked JSONException from putOpt is rethrown unchecked since encode() declares
            // none.
            throw new IllegalStateException(e);
        }
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage1IsMe() {
        return image1IsMe;
    }

    public String getImage2IsMe() {
        return image2IsMe;
    }

    public String getImage3IsMe() {
        return image3IsMe;
    }

    public String getImage4IsMe() {
        return image4IsMe;
    }
}
