/*
 * Groups the MemberCardBean entries to show under one display date. For Java serialization to
 * succeed, the list it holds must itself be serializable, and so must every element in it.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangeCardsBean implements Serializable {
    private String showDate;
    private List<MemberCardBean> socialMessageEntityDtoList;

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public List<MemberCardBean> getSocialMessageEntityDtoList() {
        return socialMessageEntityDtoList;
    }

    public void setSocialMessageEntityDtoList(List<MemberCardBean> socialMessageEntityDtoList) {
        this.socialMessageEntityDtoList = socialMessageEntityDtoList;
    }
}
