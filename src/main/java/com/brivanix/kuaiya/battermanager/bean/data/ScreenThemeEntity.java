package com.brivanix.kuaiya.battermanager.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parcels themeId and then imgUrl. writeToParcel and the Parcel constructor must read and write
 * fields in that same order, or values swap. describeContents returns 0 because no file
 * descriptors are written.
 */
public class ScreenThemeEntity implements Parcelable, Serializable, Comparable<ScreenThemeEntity> {
    private String imgUrl;
    private String themeId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(ScreenThemeEntity another) {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.themeId);
        dest.writeString(this.imgUrl);
    }

    protected ScreenThemeEntity(Parcel in) {
        this.themeId = in.readString();
        this.imgUrl = in.readString();
    }

    public static final Parcelable.Creator<ScreenThemeEntity> CREATOR = new Parcelable.Creator<ScreenThemeEntity>() {
        @Override
        public ScreenThemeEntity createFromParcel(Parcel source) {
            return new ScreenThemeEntity(source);
        }

        @Override
        public ScreenThemeEntity[] newArray(int size) {
            return new ScreenThemeEntity[size];
        }
    };
}
