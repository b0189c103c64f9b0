// Stand-in for RongCloud IMLib: the base of message contents (encode() to bytes, a (byte[]) constructor to decode), written from the app's calls.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Subclasses carry @MessageTag, encode() their fields (JSON) and decode them in a (byte[]) constructor; the store
 * keeps the bytes and rebuilds the content through that constructor. The parcel form is the encoded bytes.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private String extra;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
    public UserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    @Override
    public int describeContents() { return 0; }

    /**
     * Library content classes write their own fields to the parcel, not encoded bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
