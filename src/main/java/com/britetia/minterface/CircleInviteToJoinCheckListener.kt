package com.britetia.minterface

/**
 * Told by the invite lists when a person is ticked (add) or unticked (remove).
 */
interface CircleInviteToJoinCheckListener {
    fun addMessageId(messageId: String)
    fun removeMessageId(messageId: String)
}
