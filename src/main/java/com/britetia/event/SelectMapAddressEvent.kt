/*
 * Holds an address with lat and lon, defaulting to empty and 0.0.
 */
package com.britetia.event

data class SelectMapAddressEvent(
    var address: String = "",
    var lat: Double = 0.0,
    var lon: Double = 0.0
)
