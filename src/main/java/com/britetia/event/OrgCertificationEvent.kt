/*
 * Holds an organization's certification details as mutable strings; every field defaults to empty,
 * so a no-argument constructor works.
 */
package com.britetia.event

data class OrgCertificationEvent(
        var id: String = "",
        var orgCode: String = "",
        var  businessRange: String = "",
        var   legalPersonCertificate: String = "",
        var  legalPersonFile: String = "",

        var  orgProvince: String = "",
        var  orgCity: String = "")
