// Stand-in for EaseEmojiconGroupEntity of the EaseUI chat kit: a named group of emoji, each one
// the text that it puts in a message.
package com.hyphenate.easeui.domain;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconGroupEntity {
    private final String name;
    private final List<String> emojicons;

    public EaseEmojiconGroupEntity(String name, List<String> emojicons) {
        this.name = name;
        this.emojicons = emojicons == null ? new ArrayList<String>() : emojicons;
    }

    public String getName() { return name; }
    public List<String> getEmojiconList() { return emojicons; }
}
