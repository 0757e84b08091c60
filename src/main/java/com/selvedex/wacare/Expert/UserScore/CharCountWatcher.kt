/*
 * A TextWatcher that mirrors an edit field's character count into a label. It works on every edit.
 */
package com.selvedex.wacare.Expert.UserScore

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

class CharCountWatcher(private val view: AppCompatTextView?, private val text: AppCompatEditText) :
    TextWatcher {


    override fun afterTextChanged(s: Editable?) {

        // Reads the length from the watched field rather than from s, so typing "hello" shows "5".
        view?.text = text.text?.length.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
