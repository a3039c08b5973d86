/*
 * Represents one organisation structure record, made of identifying and audit fields plus two
 * boolean flags, and implements Parcelable so Android can pass it between components.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The two lists must stay in lockstep. toString lists
 * every field with its value.
 */
package com.britetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgStructureBean implements Parcelable {

    private String id;
    private String orgId;
    private String structure;
    private int delFlag;
    private String createUid;
    private String createTime;
    private String updateUid;
    private String updateTime;
    private int isAdmin;
    private int structureNumber;
    //本地数据
    private boolean editor = false;
    /**
     * Defaults to false like editor, and is carried through the parcel along with it.
     */
    private boolean check = false;

    public OrgStructureBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; inserting or reordering a field
     * on only one side shifts every later read onto the wrong value or type.
     */
    protected OrgStructureBean(Parcel in) {
        id = in.readString();
        orgId = in.readString();
        structure = in.readString();
        delFlag = in.readInt();
        createUid = in.readString();
        createTime = in.readString();
        updateUid = in.readString();
        updateTime = in.readString();
        isAdmin = in.readInt();
        structureNumber = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        editor = in.readByte() != 0;
        check = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR field; Android uses it to rebuild instances
     * and to allocate typed arrays of them.
     */
    public static final Creator<OrgStructureBean> CREATOR = new Creator<OrgStructureBean>() {
        @Override
        public OrgStructureBean createFromParcel(Parcel in) {
            return new OrgStructureBean(in);
        }

        @Override
        public OrgStructureBean[] newArray(int size) {
            return new OrgStructureBean[size];
        }
    };

    @Override
    public String toString() {
        // Strings are wrapped in single quotes while numbers and booleans print bare, so a null
        // String shows as 'null' inside quotes.
        return "OrgStructureBean{" +
                "id='" + id + '\'' +
                ", orgId='" + orgId + '\'' +
                ", structure='" + structure + '\'' +
                ", delFlag=" + delFlag +
                ", createUid='" + createUid + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateUid='" + updateUid + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", isAdmin=" + isAdmin +
                ", structureNumber=" + structureNumber +
                ", editor=" + editor +
                ", check=" + check +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUid() {
        return updateUid;
    }

    public void setUpdateUid(String updateUid) {
        this.updateUid = updateUid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        // Both flags are written to the parcel, so a value set here survives passing the object to
        // another component.
        this.editor = editor;
    }

    public int getStructureNumber() {
        return structureNumber;
    }

    public void setStructureNumber(int structureNumber) {
        this.structureNumber = structureNumber;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor: ten record fields, strings
        // via writeString and ints via writeInt, then the two flags as bytes.
        dest.writeString(id);
        dest.writeString(orgId);
        dest.writeString(structure);
        dest.writeInt(delFlag);
        dest.writeString(createUid);
        dest.writeString(createTime);
        dest.writeString(updateUid);
        dest.writeString(updateTime);
        dest.writeInt(isAdmin);
        dest.writeInt(structureNumber);
        dest.writeByte((byte) (editor ? 1 : 0));
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
