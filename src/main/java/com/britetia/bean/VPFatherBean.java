package com.britetia.bean;

import java.util.List;

/**
 * One page of a pager: its number and the items it shows.
 */
public class VPFatherBean<T> {
    private int page;
    private List<T> list;

    public VPFatherBean(int page, List<T> list) {
        this.page = page;
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
