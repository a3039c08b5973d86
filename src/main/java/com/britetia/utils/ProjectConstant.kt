package com.britetia.utils

/**
 * Constants shared between screens.
 */
object ProjectConstant {

    /** The "type" extra of the apply-to-unfreeze screen when an organisation is to be unfrozen. */
    val TYPE_APPLY_THAW_ORG = 1
}
