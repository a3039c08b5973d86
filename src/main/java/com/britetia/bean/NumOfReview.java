/*
 * Carries a comment text, an id and a review count, all as strings, and makes them Parcelable. The
 * only constructor takes a Parcel, so code outside the package and its subclasses can create
 * instances only through CREATOR. The write order in writeToParcel and the read order in the
 * constructor must stay the same.
 */
package com.britetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NumOfReview implements Parcelable {
    private String comment;
    private String id;
    /**
     * The count is stored as text, so it has to be parsed before any arithmetic.
     */
    private String numOfReviews;

    protected NumOfReview(Parcel in) {
        // Reads comment, id, numOfReviews in the exact order writeToParcel writes them; reordering
        // either side would swap the values.
        comment = in.readString();
        id = in.readString();
        numOfReviews = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
        dest.writeString(id);
        dest.writeString(numOfReviews);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NumOfReview> CREATOR = new Creator<NumOfReview>() {
        @Override
        public NumOfReview createFromParcel(Parcel in) {
            return new NumOfReview(in);
        }

        @Override
        public NumOfReview[] newArray(int size) {
            return new NumOfReview[size];
        }
    };

    public String getComment() {
        return comment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumOfReviews() {
        return numOfReviews;
    }

    public void setNumOfReviews(String numOfReviews) {
        this.numOfReviews = numOfReviews;
    }
}
