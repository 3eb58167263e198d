package com.dortefen.car.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/**
 * The picture area at the top of a detail page: its title, the banner below it and, as JSON, the
 * head video, VR tour and live entries it may carry. The gallery and the all-pictures page get it
 * handed on.
 */
public class DCarImageAreaBean extends DBaseCtrlBean implements Parcelable {
    public String title;
    public String bottom_img;
    public String headVideo;
    public String vrInfo;
    public String live;

    public DCarImageAreaBean() {
    }

    protected DCarImageAreaBean(Parcel in) {
        title = in.readString();
        bottom_img = in.readString();
        headVideo = in.readString();
        vrInfo = in.readString();
        live = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(bottom_img);
        dest.writeString(headVideo);
        dest.writeString(vrInfo);
        dest.writeString(live);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DCarImageAreaBean> CREATOR = new Creator<DCarImageAreaBean>() {
        @Override
        public DCarImageAreaBean createFromParcel(Parcel in) {
            return new DCarImageAreaBean(in);
        }

        @Override
        public DCarImageAreaBean[] newArray(int size) {
            return new DCarImageAreaBean[size];
        }
    };

    /** The head pictures by group (not parcelled: the gallery gets them as new_imagebean). */
    public java.util.ArrayList<CarBigPicBean> imageList;
}
