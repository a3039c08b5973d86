/*
 * Carries one user's profile and relationship data and passes it between Android components as a
 * Parcelable. Scalar fields, six object lists and several relation flags sit in private fields
 * behind plain getters and setters, which store and return list references as given, without
 * copying. The Parcel constructor and writeToParcel must keep the same field order and types,
 * because a Parcel holds no field names, and CREATOR rebuilds instances through that constructor.
 * Two getters derive values: getSexToStr turns the sex code into a label, and getSign turns a null
 * signature into an empty string.
 */
package com.britetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A new instance has empty ArrayLists in five list fields, but userOrgList starts null. An
 * instance rebuilt from a Parcel takes every list from the Parcel instead, so any of its lists can
 * be null there.
 */
public class CardUserInfoBean implements Parcelable {

    /**
     * These three lists share the UserOrgBean element type with userOrgList. They are written to
     * the Parcel in the order business, enterprise, circle, then userOrgList. The empty starting
     * lists last only until a setter or the Parcel constructor replaces them.
     */
    private List<UserOrgBean> businessOrgList = new ArrayList<>();      //商务组织
    private List<UserOrgBean> enterpriseOrgList = new ArrayList<>();    //企业组织
    private List<UserOrgBean> circleOrgList = new ArrayList<>();    //圈子组织

    /**
     * The review list and the review-count list follow the four organisation lists in the Parcel.
     * Their elements are rebuilt with the CREATOR of ReviewsBean and NumOfReview.
     */
    private List<ReviewsBean> userCommentList = new ArrayList<>();      //用户评论
    private List<NumOfReview> numOfReviews = new ArrayList<>();      //人脉认证
    /**
     * cardNumber, orgNumber and friendNumber are absent from writeToParcel and from the Parcel
     * constructor. After a Parcel round trip they read 0, whatever the sender set.
     */
    private int cardNumber;
    private int orgNumber;
    private int friendNumber;
    private int isColleague; //同事：0不是 1是同事
    /**
     * isExchangeCards is also outside the Parcel format, so a rebuilt copy reports 0 here.
     * isColleague, declared beside it, is carried, and it is the last int in the Parcel.
     */
    private int isExchangeCards; //是否已与此人交换过名片
    /**
     * The String fields from id through createTime are written and read first, in exactly this
     * declaration order, before the first int, status.
     */
    private String id;
    private String realName;
    private String unionId;
    private String openid;
    /**
     * Held as a String code; getSexToStr recognises only "1" and "2".
     */
    private String sex;
    private String telphone;
    private String address;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String avatarUrl;
    private String registerTime;
    private String weixinInfo;
    private String mail;
    /**
     * May be null in the field. getSign hides that by returning an empty string, but writeToParcel
     * writes the raw value, so a null comes back as null after a round trip.
     */
    private String sign;
    private String longitude;
    private String latitude;
    private String balance;
    private String encBankNo;
    private String bankName;
    private String createTime;
    private int status;
    private int isPrivate;
    /**
     * Written to the Parcel as one byte, 1 for true and 0 for false, and read back as true for any
     * nonzero byte.
     */
    private boolean newPeople;
    /**
     * From company through businessCardBackground the scalars again follow declaration order in
     * the Parcel. The ints birthdayDefault, initiatedActCount and attendedActCount are written at
     * the positions where they are declared.
     */
    private String company;
    private String post;
    private String companyAddress;
    private String businessCard;
    private String industry;
    private String selfIntroduction;
    private String professionalLabelling;
    private String workArea;
    private String memberLevel;
    private String idCard;
    private String birthday;
    private String birthdayLunar;
    private String userType;
    private String birthdayLunarStr;
    private int birthdayDefault;
    private String country;
    private String sourceType;
    private int initiatedActCount;
    private int attendedActCount;
    private String calorificValue;
    private String loginActId;
    private String businessCardBackground;

    /**
     * This is the only list with no initializer, so getUserOrgList can return null on an instance
     * made with the no-argument constructor.
     */
    private List<UserOrgBean> userOrgList;
    /**
     * These four relation flags are Strings and travel as Strings, while sameOrg, isHideTel and
     * isShowPhone are ints. Changing a field's type here means changing the matching read and
     * write call in both Parcel methods.
     */
    private String friendship;          //朋友
    private String isCollection;        //收藏
    private String isShield;            //屏蔽
    private String pullBlack;           //黑名单
    private int sameOrg; //0不是 1是同圈

    private int isHideTel; //0 否  1是
    /**
     * Unlike the two int flags beside it, this flag is a String. It is written with writeString
     * between the writeInt calls for isHideTel and isShowPhone, and read back the same way.
     */
    private String isShowBirthday; //0 否  1是
    private int isShowPhone; //0 否  1是

    /**
     * Written as an int just before isColleague, at the end of the Parcel.
     */
    private int contactsNUmber;
    /**
     * Not written to the Parcel, so a copy rebuilt through CREATOR holds null here.
     */
    private String verified;

    /**
     * Leaves every scalar at its Java default (0, false or null) and every list except userOrgList
     * as an empty ArrayList.
     */
    public CardUserInfoBean() {
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them, each read taking the next
     * value. A mismatch, such as reading an int where a String was written, shifts every later
     * field. Each createTypedArrayList call replaces the empty starting list with the list that
     * was written, and yields null when a null list was written.
     */
    protected CardUserInfoBean(Parcel in) {
        id = in.readString();
        realName = in.readString();
        unionId = in.readString();
        openid = in.readString();
        sex = in.readString();
        telphone = in.readString();
        address = in.readString();
        provinceId = in.readString();
        cityId = in.readString();
        areaId = in.readString();
        avatarUrl = in.readString();
        registerTime = in.readString();
        weixinInfo = in.readString();
        mail = in.readString();
        sign = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        balance = in.readString();
        encBankNo = in.readString();
        bankName = in.readString();
        createTime = in.readString();
        status = in.readInt();
        isPrivate = in.readInt();
        newPeople = in.readByte() != 0;
        company = in.readString();
        post = in.readString();
        companyAddress = in.readString();
        businessCard = in.readString();
        industry = in.readString();
        selfIntroduction = in.readString();
        professionalLabelling = in.readString();
        workArea = in.readString();
        memberLevel = in.readString();
        idCard = in.readString();
        birthday = in.readString();
        birthdayLunar = in.readString();
        userType = in.readString();
        birthdayLunarStr = in.readString();
        birthdayDefault = in.readInt();
        country = in.readString();
        sourceType = in.readString();
        initiatedActCount = in.readInt();
        attendedActCount = in.readInt();
        calorificValue = in.readString();
        loginActId = in.readString();
        businessCardBackground = in.readString();
        // The lists come after the last scalar, businessCardBackground, in the same order as the
        // writeTypedList calls.
        businessOrgList = in.createTypedArrayList(UserOrgBean.CREATOR);
        enterpriseOrgList = in.createTypedArrayList(UserOrgBean.CREATOR);
        circleOrgList = in.createTypedArrayList(UserOrgBean.CREATOR);
        userOrgList = in.createTypedArrayList(UserOrgBean.CREATOR);
        userCommentList = in.createTypedArrayList(ReviewsBean.CREATOR);
        numOfReviews = in.createTypedArrayList(NumOfReview.CREATOR);
        friendship = in.readString();
        isCollection = in.readString();
        isShield = in.readString();
        pullBlack = in.readString();
        sameOrg = in.readInt();
        isHideTel = in.readInt();
        isShowBirthday = in.readString();
        isShowPhone = in.readInt();
        contactsNUmber = in.readInt();
        // isColleague is the last value read. A new field should go after this read and after
        // writeInt(isColleague) in writeToParcel, so both sides stay in step.
        isColleague = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a Parcel and allocate typed arrays. createFromParcel
     * delegates to the protected Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<CardUserInfoBean> CREATOR = new Creator<CardUserInfoBean>() {
        @Override
        public CardUserInfoBean createFromParcel(Parcel in) {
            return new CardUserInfoBean(in);
        }

        @Override
        public CardUserInfoBean[] newArray(int size) {
            return new CardUserInfoBean[size];
        }
    };

    public int getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(int cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getOrgNumber() {
        return orgNumber;
    }

    public void setOrgNumber(int orgNumber) {
        this.orgNumber = orgNumber;
    }

    public int getFriendNumber() {
        return friendNumber;
    }

    public void setFriendNumber(int friendNumber) {
        this.friendNumber = friendNumber;
    }

    public int getIsColleague() {
        return isColleague;
    }

    public void setIsColleague(int isColleague) {
        this.isColleague = isColleague;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Compares the code with StringUtil.equals: "1" gives 男士, "2" gives 女士, and an empty string is
     * returned when neither matches. For example, sex "2" yields 女士 and sex "0" yields "".
     */
    public String getSexToStr() {
        return StringUtil.equals(sex,"1") ? "男士" : StringUtil.equals(sex,"2") ? "女士" : "";
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTelphone() {
        return telphone;
    }

    public int getIsExchangeCards() {
        return isExchangeCards;
    }

    public void setIsExchangeCards(int isExchangeCards) {
        this.isExchangeCards = isExchangeCards;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getWeixinInfo() {
        return weixinInfo;
    }

    public void setWeixinInfo(String weixinInfo) {
        this.weixinInfo = weixinInfo;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    /**
     * Replaces null with an empty string in the returned value only; the field itself stays null.
     */
    public String getSign() {
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getEncBankNo() {
        return encBankNo;
    }

    public void setEncBankNo(String encBankNo) {
        this.encBankNo = encBankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isNewPeople() {
        return newPeople;
    }

    public void setNewPeople(boolean newPeople) {
        this.newPeople = newPeople;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getBusinessCard() {
        return businessCard;
    }

    public void setBusinessCard(String businessCard) {
        this.businessCard = businessCard;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIsShield() {
        return isShield;
    }

    public void setIsShield(String isShield) {
        this.isShield = isShield;
    }

    public String getPullBlack() {
        return pullBlack;
    }

    public void setPullBlack(String pullBlack) {
        this.pullBlack = pullBlack;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public String getProfessionalLabelling() {
        return professionalLabelling;
    }

    public void setProfessionalLabelling(String professionalLabelling) {
        this.professionalLabelling = professionalLabelling;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayLunar() {
        return birthdayLunar;
    }

    public void setBirthdayLunar(String birthdayLunar) {
        this.birthdayLunar = birthdayLunar;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getBirthdayLunarStr() {
        return birthdayLunarStr;
    }

    public void setBirthdayLunarStr(String birthdayLunarStr) {
        this.birthdayLunarStr = birthdayLunarStr;
    }

    public int getBirthdayDefault() {
        return birthdayDefault;
    }

    public void setBirthdayDefault(int birthdayDefault) {
        this.birthdayDefault = birthdayDefault;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getInitiatedActCount() {
        return initiatedActCount;
    }

    public void setInitiatedActCount(int initiatedActCount) {
        this.initiatedActCount = initiatedActCount;
    }

    public int getAttendedActCount() {
        return attendedActCount;
    }

    public void setAttendedActCount(int attendedActCount) {
        this.attendedActCount = attendedActCount;
    }

    public String getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(String calorificValue) {
        this.calorificValue = calorificValue;
    }

    public String getLoginActId() {
        return loginActId;
    }

    public void setLoginActId(String loginActId) {
        this.loginActId = loginActId;
    }

    public String getBusinessCardBackground() {
        return businessCardBackground;
    }

    public void setBusinessCardBackground(String businessCardBackground) {
        this.businessCardBackground = businessCardBackground;
    }

    public List<UserOrgBean> getUserOrgList() {
        return userOrgList;
    }

    public void setUserOrgList(List<UserOrgBean> userOrgList) {
        this.userOrgList = userOrgList;
    }

    public List<ReviewsBean> getUserCommentList() {
        return userCommentList;
    }

    public void setUserCommentList(List<ReviewsBean> userCommentList) {
        this.userCommentList = userCommentList;
    }

    public List<NumOfReview> getNumOfReviews() {
        return numOfReviews;
    }

    public void setNumOfReviews(List<NumOfReview> numOfReviews) {
        this.numOfReviews = numOfReviews;
    }

    public String getFriendship() {
        return friendship;
    }

    public void setFriendship(String friendship) {
        this.friendship = friendship;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public int getSameOrg() {
        return sameOrg;
    }

    public void setSameOrg(int sameOrg) {
        this.sameOrg = sameOrg;
    }

    public String getIsShowBirthday() {
        return isShowBirthday;
    }

    public void setIsShowBirthday(String isShowBirthday) {
        this.isShowBirthday = isShowBirthday;
    }

    public int getIsHideTel() {
        return isHideTel;
    }

    public void setIsHideTel(int isHideTel) {
        this.isHideTel = isHideTel;
    }

    public int getIsShowPhone() {
        return isShowPhone;
    }

    public void setIsShowPhone(int isShowPhone) {
        this.isShowPhone = isShowPhone;
    }

    public List<UserOrgBean> getBusinessOrgList() {
        return businessOrgList;
    }

    public void setBusinessOrgList(List<UserOrgBean> businessOrgList) {
        this.businessOrgList = businessOrgList;
    }

    public List<UserOrgBean> getEnterpriseOrgList() {
        return enterpriseOrgList;
    }

    public void setEnterpriseOrgList(List<UserOrgBean> enterpriseOrgList) {
        this.enterpriseOrgList = enterpriseOrgList;
    }

    public List<UserOrgBean> getCircleOrgList() {
        return circleOrgList;
    }

    public void setCircleOrgList(List<UserOrgBean> circleOrgList) {
        this.circleOrgList = circleOrgList;
    }

    public int getContactsNUmber() {
        return contactsNUmber;
    }

    public void setContactsNUmber(int contactsNUmber) {
        this.contactsNUmber = contactsNUmber;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor that would need the
        // CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(realName);
        parcel.writeString(unionId);
        parcel.writeString(openid);
        parcel.writeString(sex);
        parcel.writeString(telphone);
        parcel.writeString(address);
        parcel.writeString(provinceId);
        parcel.writeString(cityId);
        parcel.writeString(areaId);
        parcel.writeString(avatarUrl);
        parcel.writeString(registerTime);
        parcel.writeString(weixinInfo);
        parcel.writeString(mail);
        parcel.writeString(sign);
        parcel.writeString(longitude);
        parcel.writeString(latitude);
        parcel.writeString(balance);
        parcel.writeString(encBankNo);
        parcel.writeString(bankName);
        parcel.writeString(createTime);
        parcel.writeInt(status);
        parcel.writeInt(isPrivate);
        parcel.writeByte((byte) (newPeople ? 1 : 0));
        parcel.writeString(company);
        parcel.writeString(post);
        parcel.writeString(companyAddress);
        parcel.writeString(businessCard);
        parcel.writeString(industry);
        parcel.writeString(selfIntroduction);
        parcel.writeString(professionalLabelling);
        parcel.writeString(workArea);
        parcel.writeString(memberLevel);
        parcel.writeString(idCard);
        parcel.writeString(birthday);
        parcel.writeString(birthdayLunar);
        parcel.writeString(userType);
        parcel.writeString(birthdayLunarStr);
        parcel.writeInt(birthdayDefault);
        parcel.writeString(country);
        parcel.writeString(sourceType);
        parcel.writeInt(initiatedActCount);
        parcel.writeInt(attendedActCount);
        parcel.writeString(calorificValue);
        parcel.writeString(loginActId);
        parcel.writeString(businessCardBackground);
        // writeTypedList writes the list size and then each element through that element's own
        // writeToParcel. This matches createTypedArrayList with the element CREATOR on the read
        // side.
        parcel.writeTypedList(businessOrgList);
        parcel.writeTypedList(enterpriseOrgList);
        parcel.writeTypedList(circleOrgList);
        parcel.writeTypedList(userOrgList);
        parcel.writeTypedList(userCommentList);
        parcel.writeTypedList(numOfReviews);
        parcel.writeString(friendship);
        parcel.writeString(isCollection);
        parcel.writeString(isShield);
        parcel.writeString(pullBlack);
        parcel.writeInt(sameOrg);
        parcel.writeInt(isHideTel);
        parcel.writeString(isShowBirthday);
        parcel.writeInt(isShowPhone);
        parcel.writeInt(contactsNUmber);
        parcel.writeInt(isColleague);
    }
}
