// Stand-in for RongCloud IMLib (io.rong.message): the high-quality voice message, a type the app only tests for with instanceof (no media is recorded or uploaded here), written from the app's calls.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MessageContent {

    public HQVoiceMessage() {
    }

    public HQVoiceMessage(byte[] data) {
    }

    /**
     * Always "{}" here, and the byte[] constructor ignores its data; the library class encodes its
     * media fields.
     */
    @Override
    public byte[] encode() { return "{}".getBytes(StandardCharsets.UTF_8); }
}
