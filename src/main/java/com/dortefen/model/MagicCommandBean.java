/*
 * Carries a resolved command between components as a Parcelable: the popup texts, the route to
 * open, a log payload and an expiry flag. A Parcel holds values by position, not by name. So
 * writeToParcel and the Parcel constructor must read and write the fields in the same order, and a
 * new field must be added at the same point in both.
 */
package com.dortefen.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A command (口令) the server has resolved: what the popup shows and where "打开" leads.
 */
public class MagicCommandBean implements Parcelable {
    private String title;
    private String subTitle;
    private String nickName;
    private String action;
    private String wuxianData;
    private boolean expire;

    public MagicCommandBean() {
    }

    protected MagicCommandBean(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        nickName = in.readString();
        action = in.readString();
        wuxianData = in.readString();
        // The boolean travels as one byte, written as 1 or 0; any nonzero byte reads back as true.
        expire = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * parcel.
     */
    public static final Creator<MagicCommandBean> CREATOR = new Creator<MagicCommandBean>() {
        @Override
        public MagicCommandBean createFromParcel(Parcel in) {
            return new MagicCommandBean(in);
        }

        @Override
        public MagicCommandBean[] newArray(int size) {
            return new MagicCommandBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(nickName);
        dest.writeString(action);
        dest.writeString(wuxianData);
        dest.writeByte((byte) (expire ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags to report.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** The route url that "打开" opens. */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** The log payload handed back with the popup's events. */
    public String getWuxianData() {
        return wuxianData;
    }

    public void setWuxianData(String wuxianData) {
        this.wuxianData = wuxianData;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }
}
