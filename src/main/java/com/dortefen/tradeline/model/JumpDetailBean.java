/*
 * Carries a detail page's launch data across an Intent as a Parcelable: seven strings and a string
 * map are written in writeToParcel and read back in the same order by the Parcel constructor,
 * which CREATOR calls.
 */
package com.dortefen.tradeline.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/** What a detail page was opened with: the listing's id, its logs and the rest of the jump content. */
public class JumpDetailBean implements Parcelable {
    public String infoID;
    public String infoLog;
    public String full_path;
    public String countType;
    public String infoSource;
    public String list_pos;
    public String recomLog;
    /**
     * Starts empty; in the parcel it is stored as its size followed by each key and value.
     */
    public HashMap<String, String> contentMap = new HashMap<>();

    public JumpDetailBean() {
    }

    /**
     * Reads must follow writeToParcel field for field; adding a field to one side and not the
     * other shifts every later read.
     */
    protected JumpDetailBean(Parcel in) {
        infoID = in.readString();
        infoLog = in.readString();
        full_path = in.readString();
        countType = in.readString();
        infoSource = in.readString();
        list_pos = in.readString();
        recomLog = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Java evaluates the arguments left to right, so the key is read before its value,
            // matching the write order.
            contentMap.put(in.readString(), in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoID);
        dest.writeString(infoLog);
        dest.writeString(full_path);
        dest.writeString(countType);
        dest.writeString(infoSource);
        dest.writeString(list_pos);
        dest.writeString(recomLog);
        dest.writeInt(contentMap.size());
        for (java.util.Map.Entry<String, String> entry : contentMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<JumpDetailBean> CREATOR = new Creator<JumpDetailBean>() {
        @Override
        public JumpDetailBean createFromParcel(Parcel in) {
            return new JumpDetailBean(in);
        }

        @Override
        public JumpDetailBean[] newArray(int size) {
            return new JumpDetailBean[size];
        }
    };
}
