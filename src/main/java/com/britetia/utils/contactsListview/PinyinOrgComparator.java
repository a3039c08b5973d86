package com.britetia.utils.contactsListview;

import com.britetia.bean.SharingBean;

import java.util.Comparator;

/**
 * Sorts share targets by the initial of their organisation's name (A to Z, others last), keeping
 * entries with the same organisation number together and the organisation (type 0) first.
 */
public class PinyinOrgComparator implements Comparator<SharingBean> {

    private static String letter(SharingBean bean) {
        String head = ChineseToEnglish.getPinYinHeadChar(bean.getOrgName());
        if (head.isEmpty()) return null;
        String first = head.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    @Override
    public int compare(SharingBean o1, SharingBean o2) {
        int byLetter = PinyinGroupComparator.compareLetters(letter(o1), letter(o2));
        if (byLetter != 0) return byLetter;
        if (o1.getOrgNo() != o2.getOrgNo()) return o1.getOrgNo() < o2.getOrgNo() ? -1 : 1;
        return Integer.compare(o1.getSharingType(), o2.getSharingType());
    }
}
