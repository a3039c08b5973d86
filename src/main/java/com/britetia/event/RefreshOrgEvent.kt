/*
 * Carries one required org id; as a plain class, instances compare by reference, not value.
 */
package com.britetia.event

class RefreshOrgEvent(
        var orgId: String)
