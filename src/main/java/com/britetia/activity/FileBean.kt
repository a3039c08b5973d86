package com.britetia.activity

import java.io.Serializable

/**
 * An attachment of a notice: file is its name, fileUrl where it was uploaded.
 */
data class FileBean(
    var file: String = "",
    var fileUrl: String = ""
) : Serializable
