/*
 * Single-method callback contract that hands a String of content to its implementer.
 */
package com.britetia.minterface

interface  OnDialogClickListener{
    fun onClick(content: String)
}
