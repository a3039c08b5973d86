/*
 * Pairs an image URL with an optional screen rectangle to implement the preview library's
 * IThumbViewInfo, and makes the pair Parcelable so it can cross Android component boundaries.
 * writeToParcel writes url and then bounds, and the Parcel constructor reads them back in that
 * same order. CREATOR rebuilds each instance through that constructor, so the two sides must
 * change together.
 */
package com.britetia.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class MyThumbViewInfo implements IThumbViewInfo {
    private Rect bounds;
    private String url;

    public MyThumbViewInfo() {
    }

    public MyThumbViewInfo(String url) {
        this.url = url;
    }

    protected MyThumbViewInfo(Parcel in) {
        url = in.readString();
        // Rect's class loader is handed over so the nested Parcelable can be rebuilt; a null
        // bounds written by writeParcelable comes back as null here.
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Zero tells the platform the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor: url first, then bounds; swapping either side would
        // make the reader take the rectangle data as the string.
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
    }

    public static final Parcelable.Creator<MyThumbViewInfo> CREATOR = new Parcelable.Creator<MyThumbViewInfo>() {
        @Override
        public MyThumbViewInfo createFromParcel(Parcel in) {
            return new MyThumbViewInfo(in);
        }

        @Override
        public MyThumbViewInfo[] newArray(int size) {
            return new MyThumbViewInfo[size];
        }
    };
}
