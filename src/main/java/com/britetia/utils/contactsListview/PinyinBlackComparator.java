package com.britetia.utils.contactsListview;

import com.britetia.bean.BlacklistBean;

import java.util.Comparator;

/**
 * Sorts blocked users by their sort letter, A to Z, with "#" (and no letter) last.
 */
public class PinyinBlackComparator implements Comparator<BlacklistBean> {

    @Override
    public int compare(BlacklistBean o1, BlacklistBean o2) {
        return PinyinGroupComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
