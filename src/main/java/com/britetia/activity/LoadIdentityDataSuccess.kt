/*
 * Success callback that parses the organization structures into the activity's identityList, then
 * opens the add-identity flow for the applicant.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.britetia.bean.OrgStructureBean
import kotlin.jvm.internal.Lambda

internal class LoadIdentityDataSuccess(private val parent: LoadIdentityDataRequest) : Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(p1: String?) {
        val gson = Gson()
        // Extracts data.orgStructureListDtos and re-serializes it for the typed parse below; a
        // missing key makes this fail.
        val item = gson.fromJson(p1, JsonObject::class.java).getAsJsonObject("data").getAsJsonArray("orgStructureListDtos").toString()
        // Replaces the shared list rather than appending to it, before showAddIdentity runs.
        parent.activity.identityList.clear()
        parent.activity.identityList.addAll(gson.fromJson<Collection<OrgStructureBean>>(item, IdentityListTypeToken().type))
        parent.activity.closeLoad()
        parent.activity.showAddIdentity(parent.bean)
    }
}
