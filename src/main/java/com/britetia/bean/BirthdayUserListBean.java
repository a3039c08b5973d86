/*
 * Wraps an index and a list of BirthdayUserBean so the pair can be written to and rebuilt from an
 * Android Parcel. writeToParcel writes the index and then the list, and the Parcel constructor
 * reads them back in that same order; the two orders must stay aligned or the fields come back
 * wrong.
 */
package com.britetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BirthdayUserListBean implements Parcelable {

    private int index;
    private List<BirthdayUserBean> birthdayUserList;

    protected BirthdayUserListBean(Parcel in) {
        this.index = in.readInt();
        // If writeTypedList was given null, createTypedArrayList returns null here, so a null list
        // survives the round trip.
        this.birthdayUserList = in.createTypedArrayList(BirthdayUserBean.CREATOR);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<BirthdayUserBean> getBirthdayUserList() {
        return birthdayUserList;
    }

    public void setBirthdayUserList(List<BirthdayUserBean> birthdayUserList) {
        this.birthdayUserList = birthdayUserList;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.index);
        parcel.writeTypedList(this.birthdayUserList);
    }

    public static final Creator<BirthdayUserListBean> CREATOR = new Creator<BirthdayUserListBean>() {
        @Override
        public BirthdayUserListBean createFromParcel(Parcel in) {
            return new BirthdayUserListBean(in);
        }

        @Override
        public BirthdayUserListBean[] newArray(int size) {
            return new BirthdayUserListBean[size];
        }
    };

    public BirthdayUserListBean(int index, List<BirthdayUserBean> birthdayUserList) {
        this.index = index;
        this.birthdayUserList = birthdayUserList;
    }
}
