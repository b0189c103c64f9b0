// Stand-in for RongCloud CallLib: call media types and disconnect reasons (int values as stored in call messages), written from the app's calls.
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO(1), VIDEO(2);

        private final int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() { return value; }

        /** The type with this value; AUDIO for an unknown one. */
        public static CallMediaType valueOf(int value) { return value == VIDEO.value ? VIDEO : AUDIO; }
    }

    public enum CallDisconnectedReason {
        CANCEL(1), REJECT(2), HANGUP(3), BUSY_LINE(4), NO_RESPONSE(5), NETWORK_ERROR(7), INIT_VIDEO_ERROR(8),
        REMOTE_CANCEL(11), REMOTE_REJECT(12), REMOTE_HANGUP(13), REMOTE_BUSY_LINE(14), REMOTE_NO_RESPONSE(15),
        REMOTE_ENGINE_UNSUPPORTED(16), REMOTE_NETWORK_ERROR(17), OTHER_DEVICE_HAD_ACCEPTED(21),
        SERVICE_NOT_OPENED(31), REJECTED_BY_BLACKLIST(32);

        private final int value;

        CallDisconnectedReason(int value) {
            this.value = value;
        }

        public int getValue() { return value; }

        /** The reason with this value; HANGUP for an unknown one. */
        public static CallDisconnectedReason valueOf(int value) {
            for (CallDisconnectedReason reason : values()) {
                if (reason.value == value) {
                    return reason;
                }
            }
            return HANGUP;
        }
    }
}
