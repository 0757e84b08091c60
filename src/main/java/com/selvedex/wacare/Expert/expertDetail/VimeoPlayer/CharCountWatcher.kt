/*
 * Updates countView with the current character count of inputText after each edit; when countView
 * is null, nothing is shown.
 */
package com.selvedex.wacare.Expert.expertDetail.VimeoPlayer

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

class CharCountWatcher(
    private val countView: AppCompatTextView?,
    private val inputText: AppCompatEditText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Counts the whole text of inputText, not the s parameter.
        countView?.text = inputText.text?.length.toString()
    }
}
