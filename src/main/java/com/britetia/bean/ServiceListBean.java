/*
 * Pairs a topic string with a list of MyServiceListBean; setList stores the given list itself, not
 * a copy, so later changes to it show here.
 */
package com.britetia.bean;

import java.util.List;

public class ServiceListBean {
    private List<MyServiceListBean> list;
    private String topic;

    public List<MyServiceListBean> getList() {
        return list;
    }

    public void setList(List<MyServiceListBean> list) {
        this.list = list;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
