package com.britetia.im.domain;

import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.Arrays;

/**
 * The emoji group that the chat's emoji menu offers besides the default one.
 */
public class EmojiconExampleGroupData {

    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83C\uDF39", "\uD83C\uDF89", "\u2764\uFE0F"
    };

    public static EaseEmojiconGroupEntity getData() {
        return new EaseEmojiconGroupEntity("example", Arrays.asList(EMOJIS));
    }
}
