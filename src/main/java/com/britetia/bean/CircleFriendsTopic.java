/*
 * Pairs a topic's id and text with a selection flag that callers toggle through setSelect; an
 * instance is built either empty or fully in one constructor call.
 */
package com.britetia.bean;

public class CircleFriendsTopic {
    private String id;
    private boolean isSelect;
    private String topic;

    public CircleFriendsTopic() {
    }

    /**
     * The argument order is id, topic, isSelect, which differs from the field order; id and topic
     * are both Strings, so swapping them compiles without error.
     */
    public CircleFriendsTopic(String id, String topic, boolean isSelect) {
        this.id = id;
        this.topic = topic;
        this.isSelect = isSelect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
