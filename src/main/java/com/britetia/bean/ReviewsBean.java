/*
 * Carries a commenter's avatar, id and real name across Android Parcels: writeToParcel writes the
 * three strings and the protected constructor reads them back in the same order.
 */
package com.britetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewsBean implements Parcelable {
    private String commentAvatar;
    private String commentId;
    private String commentRealName;

    /**
     * Reads must stay in the order writeToParcel writes; swapping two lines would put each value
     * in the wrong field.
     */
    protected ReviewsBean(Parcel in) {
        commentAvatar = in.readString();
        commentId = in.readString();
        commentRealName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentAvatar);
        dest.writeString(commentId);
        dest.writeString(commentRealName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ReviewsBean> CREATOR = new Creator<ReviewsBean>() {
        @Override
        public ReviewsBean createFromParcel(Parcel in) {
            return new ReviewsBean(in);
        }

        @Override
        public ReviewsBean[] newArray(int size) {
            return new ReviewsBean[size];
        }
    };

    public String getCommentAvatar() {
        return commentAvatar;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentRealName() {
        return commentRealName;
    }
}
