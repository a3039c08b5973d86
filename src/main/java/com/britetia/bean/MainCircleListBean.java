/*
 * Pairs an int with a list of CircleBean and makes the pair Parcelable. writeToParcel writes the
 * int and then the list, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.britetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MainCircleListBean implements Parcelable {

    private int index;
    private List<CircleBean> circleBeanList;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<CircleBean> getCircleBeanList() {
        return circleBeanList;
    }

    public void setCircleBeanList(List<CircleBean> circleBeanList) {
        this.circleBeanList = circleBeanList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These two writes must stay in the same order as the reads in the Parcel constructor, or
        // the restored fields get the wrong data.
        dest.writeInt(index);
        // A null list is written as a -1 count, which createTypedArrayList turns back into null,
        // so null survives the round trip.
        dest.writeTypedList(circleBeanList);
    }

    public MainCircleListBean(Parcel in) {
        index = in.readInt();
        circleBeanList = in.createTypedArrayList(CircleBean.CREATOR);
    }

    public static final Creator<MainCircleListBean> CREATOR = new Creator<MainCircleListBean>() {
        @Override
        public MainCircleListBean createFromParcel(Parcel in) {
            return new MainCircleListBean(in);
        }

        @Override
        public MainCircleListBean[] newArray(int size) {
            return new MainCircleListBean[size];
        }
    };

    /**
     * The list is stored by reference without a copy, so later changes to it show through
     * getCircleBeanList.
     */
    public MainCircleListBean(int index, List<CircleBean> circleBeanList) {
        this.index = index;
        this.circleBeanList = circleBeanList;
    }

}
