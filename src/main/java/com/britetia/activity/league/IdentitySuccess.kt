/*
 * Parses the org structure list into activity.identityList, then calls closeLoad and
 * showAddIdentity with the bean.
 */
package com.britetia.activity.league

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.britetia.bean.ApplyJoinBean

class IdentitySuccess(
        private val activity: LeagueReviewActivity,
        private val bean: ApplyJoinBean
) : (String?) -> Unit {

    override fun invoke(result: String?) {
        val gson = Gson()
        // Reads data.orgStructureListDtos and re-serializes the array. A missing member makes the
        // chained call throw before identityList changes.
        val structureLists = gson.fromJson(result, JsonObject::class.java).getAsJsonObject(
                "data").getAsJsonArray(
                "orgStructureListDtos").toString()
        // The list is cleared and refilled, so repeated responses do not leave duplicates.
        activity.identityList.clear()
        activity.identityList.addAll(gson.fromJson(structureLists, IdentityListTypeToken().type))
        activity.closeLoad()
        activity.showAddIdentity(bean)
    }
}
