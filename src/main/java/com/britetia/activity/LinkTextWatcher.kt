/*
 * Whenever an edit leaves a space in the text, this strips spaces from the watched EditText. It
 * trims leading and trailing characters up to ' ', removes every remaining space, writes the
 * result back and moves the cursor to the end. Only afterTextChanged does any work.
 */
package com.britetia.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class LinkTextWatcher(val editText: EditText) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        if (s.toString().contains(" ")) {
            val content = s.toString()

            // 去除首尾空白字符
            var startIndex = 0
            val endIndex = content.length - 1
            var i = startIndex
            var j = endIndex
            var spaceFlag = false
            // i moves forward past leading characters <= ' '. After it reaches a non-blank
            // character, spaceFlag switches the loop to moving j back over trailing ones. Example:
            // for "  ab " the loop ends with i=2 and j=3.
            while (i <= j) {
                var c = content[if (!spaceFlag) i else j]
                val temp = c <= ' '
                if (!spaceFlag) {
                    if (!temp) {
                        spaceFlag = true
                    } else {
                        i++
                    }
                } else {
                    if (!temp) {
                        break
                    } else {
                        j--
                    }
                }
            }

            // For text that is all blank, i ends at j+1, so the result is empty.
            val result = content.subSequence(i, j + 1)

            // setText runs this watcher again, but the new text has no spaces, so the contains
            // check stops the recursion.
            editText.setText(result.toString().replace(" ", ""))
            editText.setSelection(editText.text.length)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
