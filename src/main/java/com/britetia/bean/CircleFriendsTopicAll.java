/*
 * Groups two lists of CircleFriendsTopic, normalTopics and screenTopics, behind plain accessors.
 * Both lists stay null until set and are stored and returned by reference.
 */
package com.britetia.bean;

import java.util.List;

public class CircleFriendsTopicAll {

    private List<CircleFriendsTopic> normalTopics;
    private List<CircleFriendsTopic> screenTopics;

    public List<CircleFriendsTopic> getNormalTopics() {
        return normalTopics;
    }

    public void setNormalTopics(List<CircleFriendsTopic> normalTopics) {
        this.normalTopics = normalTopics;
    }

    public List<CircleFriendsTopic> getScreenTopics() {
        return screenTopics;
    }

    public void setScreenTopics(List<CircleFriendsTopic> screenTopics) {
        this.screenTopics = screenTopics;
    }
}
