/*
 * Each node holds a name, an area code, a check flag and a list of child nodes of the same type,
 * so instances form a tree of any depth.
 */
package com.britetia.bean;

import java.util.List;

public class CityListBean {
    /**
     * areaCode has no setter, and no method here assigns it.
     */
    private String areaCode;
    private boolean isCheck;
    private List<CityListBean> list;
    private String name;

    public String getAreaCode() {
        return areaCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public List<CityListBean> getList() {
        return list;
    }

    public void setList(List<CityListBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
