/*
 * A mutable, selectable dictionary entry with a value, a name and a checked flag, starting empty
 * and unchecked.
 */
package com.britetia.bean

class SelectOrgTypeBean {
    var checked = false
    var dictValue = ""
    var dictName = ""
}
