/*
 * Serves the adapter as a Kotlin one-argument callback: invoke ignores the string it receives,
 * calls GlobalKt.showToast with an empty message and returns null.
 */
package com.britetia.adapter;

import com.britetia.global.GlobalKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class SocialContactListAdapterEmptyToastCallback implements Function1<String, Unit> {
    final SocialContactListAdapter adapter;

    SocialContactListAdapterEmptyToastCallback(SocialContactListAdapter socialContactListAdapter) {
        this.adapter = socialContactListAdapter;
    }

    @Override
    public Unit invoke(String it) {
        GlobalKt.showToast("");
        return null;
    }
}
