package com.britetia.minterface

import android.view.View

/**
 * Click on the right-hand action area of a list row, with the row's position.
 */
interface onRightItemClickListener {
    fun onRightItemClick(v: View, position: Int)
}
