package com.britetia.bean

/**
 * The user's invitation to an activity; status 1 once it has been used.
 */
data class ActInvitationBean(
    var status: Int = 0
)
