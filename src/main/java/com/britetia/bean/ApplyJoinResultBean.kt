/*
 * Pairs two membership counts, which must be passed in, with a userList wrapper whose rows start
 * empty.
 */
package com.britetia.bean

data class ApplyJoinResultBean(
    var membershipNumber: Int,
    var unionMembershipNumber: Int,
    var userList: ApplyJoinResultUserBean = ApplyJoinResultUserBean(),
)
