/*
 * Birthday attention item extending HomeAttentionBean that can also hold a list of further items
 * of its own type. The list field has package access, and the setter keeps the passed reference as
 * is.
 */
package com.britetia.bean;

import java.util.List;

public class HomeAttentionBirthdayBean extends HomeAttentionBean {
    List<HomeAttentionBirthdayBean> homeAttentionBirthdayBeanList;

    public List<HomeAttentionBirthdayBean> getHomeAttentionBirthdayBeanList() {
        return homeAttentionBirthdayBeanList;
    }

    public void setHomeAttentionBirthdayBeanList(List<HomeAttentionBirthdayBean> homeAttentionBirthdayBeanList) {
        this.homeAttentionBirthdayBeanList = homeAttentionBirthdayBeanList;
    }
}
