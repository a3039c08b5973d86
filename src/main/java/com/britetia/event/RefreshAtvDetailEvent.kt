package com.britetia.event

/**
 * Asks an open activity detail screen to reload, for the activity with this id.
 */
class RefreshAtvDetailEvent(
        var id: String)
