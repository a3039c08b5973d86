/*
 * Parcelable record of user and card details that Android can pass between components by
 * flattening it into a Parcel. writeToParcel writes each field in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that sequence. Two public
 * constructors build either an empty instance or one with url and title set, for direct use.
 */
package com.britetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BirthdayUserBean implements Parcelable {
    private String age;
    private String avatarUrl;
    private String birthday;
    private String birthdayId;
    private String content;
    private String cover;
    private String coverRatio;
    private String dayTime;
    private String eventId;
    private String fontColor;
    private int identify;
    private String imgUrl;
    private int isBirthday;
    /**
     * isSelect is the only boolean field; it crosses the Parcel as a single byte.
     */
    private boolean isSelect;
    private int levelStr;
    private String partyId;
    private String photo;
    private String realName;
    private int sex;
    private int status;
    private String title;
    private int type;
    private String url;
    private String userId;
    private String userName;

    public BirthdayUserBean() {
    }

    /**
     * Sets only url and title; every other field keeps its default of null, 0 or false.
     */
    public BirthdayUserBean(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a Parcel carries no field names,
     * so adding, removing or reordering a field in one method without the other shifts every later
     * read and corrupts the rebuilt object.
     */
    protected BirthdayUserBean(Parcel in) {
        age = in.readString();
        avatarUrl = in.readString();
        birthday = in.readString();
        birthdayId = in.readString();
        content = in.readString();
        cover = in.readString();
        coverRatio = in.readString();
        dayTime = in.readString();
        eventId = in.readString();
        fontColor = in.readString();
        identify = in.readInt();
        imgUrl = in.readString();
        isBirthday = in.readInt();
        // Any nonzero byte restores true, matching the 1 or 0 written in writeToParcel.
        isSelect = in.readByte() != 0;
        levelStr = in.readInt();
        partyId = in.readString();
        photo = in.readString();
        realName = in.readString();
        sex = in.readInt();
        status = in.readInt();
        title = in.readString();
        type = in.readInt();
        url = in.readString();
        userId = in.readString();
        userName = in.readString();
    }

    /**
     * Writes every field in the order the Parcel constructor reads it; a new field must go into
     * both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(age);
        dest.writeString(avatarUrl);
        dest.writeString(birthday);
        dest.writeString(birthdayId);
        dest.writeString(content);
        dest.writeString(cover);
        dest.writeString(coverRatio);
        dest.writeString(dayTime);
        dest.writeString(eventId);
        dest.writeString(fontColor);
        dest.writeInt(identify);
        dest.writeString(imgUrl);
        dest.writeInt(isBirthday);
        // Encodes the boolean as 1 for true and 0 for false.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(levelStr);
        dest.writeString(partyId);
        dest.writeString(photo);
        dest.writeString(realName);
        dest.writeInt(sex);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(userId);
        dest.writeString(userName);
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances when unmarshalling;
     * createFromParcel delegates to the Parcel constructor and newArray allocates an array of the
     * given size filled with nulls.
     */
    public static final Creator<BirthdayUserBean> CREATOR = new Creator<BirthdayUserBean>() {
        @Override
        public BirthdayUserBean createFromParcel(Parcel in) {
            return new BirthdayUserBean(in);
        }

        @Override
        public BirthdayUserBean[] newArray(int size) {
            return new BirthdayUserBean[size];
        }
    };

    /**
     * age, birthdayId, cover, coverRatio, dayTime, eventId, fontColor, identify, isBirthday,
     * levelStr, partyId and photo have no setter, so outside code fills them only through the
     * Parcel constructor or reflection.
     */
    public String getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayId() {
        return birthdayId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverRatio() {
        return coverRatio;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getIdentify() {
        return identify;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsBirthday() {
        return isBirthday;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getLevelStr() {
        return levelStr;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
