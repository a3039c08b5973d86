package com.britetia.utils.contactsListview;

import com.britetia.bean.ContactsFriendBean;

import java.util.Comparator;

/**
 * Sorts contacts by their sort letter, A to Z, with "#" (and no letter) last.
 */
public class PinyinAreaComparator implements Comparator<ContactsFriendBean> {

    @Override
    public int compare(ContactsFriendBean o1, ContactsFriendBean o2) {
        return PinyinGroupComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
