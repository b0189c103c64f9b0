package com.ralteno.ddc.eventmessage;

/**
 * EventBus payload (inside a MessageEvent): a greeting voice was recorded elsewhere; tag 1 = use it.
 * voiceBulke (sic) is the upload bucket.
 */
public class EvMovePlayVoiceMsg {
    /**
     * tag defaults to 0, which is not the "use it" value 1, so it must be set explicitly.
     */
    private int tag;
    private String voiceUrl;
    private String voiceBulke;
    private String voiceKey;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    /**
     * The misspelled accessor names stay because callers use getVoiceBulke and setVoiceBulke. The
     * URL, bucket and key describe the same recording.
     */
    public String getVoiceBulke() {
        return voiceBulke;
    }

    public void setVoiceBulke(String voiceBulke) {
        this.voiceBulke = voiceBulke;
    }

    public String getVoiceKey() {
        return voiceKey;
    }

    public void setVoiceKey(String voiceKey) {
        this.voiceKey = voiceKey;
    }
}
