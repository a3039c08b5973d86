// The view properties that the Kotlin Android Extensions plugin generated from layout layout_dialog_select_type.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.layout_dialog_select_type

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.Button
import com.britetia.R

val Activity.btnCamera: Button get() = findViewById<Button>(R.id.btnCamera)!!
val Fragment.btnCamera: Button get() = view!!.findViewById<Button>(R.id.btnCamera)!!
val Dialog.btnCamera: Button get() = findViewById<Button>(R.id.btnCamera)!!

val Activity.btnCancel: Button get() = findViewById<Button>(R.id.btnCancel)!!
val Fragment.btnCancel: Button get() = view!!.findViewById<Button>(R.id.btnCancel)!!
val Dialog.btnCancel: Button get() = findViewById<Button>(R.id.btnCancel)!!

val Activity.btnPhoto: Button get() = findViewById<Button>(R.id.btnPhoto)!!
val Fragment.btnPhoto: Button get() = view!!.findViewById<Button>(R.id.btnPhoto)!!
val Dialog.btnPhoto: Button get() = findViewById<Button>(R.id.btnPhoto)!!
