/*
 * Carries the generic list type of SelectInviteeBean so that Gson can deserialize a typed list.
 */
package com.britetia.activity

import com.google.gson.reflect.TypeToken
import com.britetia.bean.SelectInviteeBean

    class InviteeListTypeToken : TypeToken<MutableList<SelectInviteeBean>>() {
    }
