package com.britetia.http

/** The activity-participation paths that AtvDetailActivity names under this name: they are [Url]'s. */
typealias PtcpNetInterface = Url
