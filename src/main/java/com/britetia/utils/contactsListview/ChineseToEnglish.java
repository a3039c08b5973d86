package com.britetia.utils.contactsListview;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Initials of Chinese text, for sorting lists by letter.
 */
public class ChineseToEnglish {

    /**
     * The first letter of each character's pinyin (Chinese characters) or the character itself
     * (anything else); "" for null.
     */
    public static String getPinYinHeadChar(String str) {
        if (str == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0) {
                sb.append(pinyin[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
