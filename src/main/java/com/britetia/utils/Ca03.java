package com.britetia.utils;

import java.util.Calendar;

/**
 * The lunar date under the name that the birthday dialogs use; all of it is LunarDate's.
 */
public class Ca03 extends LunarDate {

    public Ca03(Calendar calendar) {
        super(calendar);
    }
}
