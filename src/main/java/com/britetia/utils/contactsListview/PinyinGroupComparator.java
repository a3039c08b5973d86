package com.britetia.utils.contactsListview;

import com.britetia.bean.ContactsOrgBean;

import java.util.Comparator;

/**
 * Sorts groups by their sort letter, A to Z, with "#" (and no letter) last.
 */
public class PinyinGroupComparator implements Comparator<ContactsOrgBean> {

    @Override
    public int compare(ContactsOrgBean o1, ContactsOrgBean o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    /** A to Z, then "#", then no letter. */
    static int compareLetters(String a, String b) {
        int ra = a == null ? 2 : "#".equals(a) ? 1 : 0;
        int rb = b == null ? 2 : "#".equals(b) ? 1 : 0;
        if (ra != rb) return ra - rb;
        return ra == 0 ? a.compareTo(b) : 0;
    }
}
