/*
 * Holds an applicant's organisation data as plain fields with getters and setters, and flattens it
 * into an Android Parcel and back so an instance can be handed across Android components.
 */
package com.britetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddOrgOutUser implements Parcelable {

    private String orgId;
    private String applyTel;
    private String applyName;
    private List<String> structureList;
    private String orgPositions;
    /**
     * Is true only for instances built with the no-arg constructor; an unparcelled instance takes
     * whatever byte was written.
     */
    private boolean check = true;

    public AddOrgOutUser() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * alone shifts values into the wrong fields; createStringArrayList returns null when a null
     * list was written.
     */
    protected AddOrgOutUser(Parcel in) {
        orgId = in.readString();
        applyTel = in.readString();
        applyName = in.readString();
        structureList = in.createStringArrayList();
        orgPositions = in.readString();
        check = in.readByte() != 0;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getApplyTel() {
        return applyTel;
    }

    public void setApplyTel(String applyTel) {
        this.applyTel = applyTel;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public List<String> getStructureList() {
        return structureList;
    }

    public void setStructureList(List<String> structureList) {
        this.structureList = structureList;
    }

    public String getOrgPositions() {
        return orgPositions;
    }

    public void setOrgPositions(String orgPositions) {
        this.orgPositions = orgPositions;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgId);
        dest.writeString(applyTel);
        dest.writeString(applyName);
        dest.writeStringList(structureList);
        dest.writeString(orgPositions);
        // The boolean travels as one byte, 1 or 0, and the reading constructor treats any non-zero
        // byte as true.
        dest.writeByte((byte) (check ? 1 : 0));
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<AddOrgOutUser> CREATOR = new Creator<AddOrgOutUser>() {
        @Override
        public AddOrgOutUser createFromParcel(Parcel in) {
            return new AddOrgOutUser(in);
        }

        @Override
        public AddOrgOutUser[] newArray(int size) {
            return new AddOrgOutUser[size];
        }
    };
}
