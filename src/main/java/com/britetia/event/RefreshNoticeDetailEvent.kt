/*
 * Carries two required string ids; with no defaults, both must be given, and instances compare by
 * reference.
 */
package com.britetia.event

class RefreshNoticeDetailEvent(
        var id: String,
        var orgid: String)
