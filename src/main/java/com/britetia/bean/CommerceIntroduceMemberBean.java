/*
 * Describes one entry of CommerceIntroduceBean's member list as text fields plus two lists of
 * positions. Only name has a setter. The birthday is kept as an unparsed string.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class CommerceIntroduceMemberBean implements Serializable {
    private String achievement;
    private String birthdayStr;
    private String birthplace;
    private String name;
    private String nation;
    private String photo;
    /**
     * Returned as the stored reference itself, and null until something fills it.
     */
    private List<String> position;
    private List<String> prevPosition;

    public String getAchievement() {
        return achievement;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        return nation;
    }

    public String getPhoto() {
        return photo;
    }

    public List<String> getPosition() {
        return position;
    }

    public List<String> getPrevPosition() {
        return prevPosition;
    }
}
