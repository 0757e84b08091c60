package com.selvedex.wacare.CommonUtility;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

// Joins input boxes filled one after another: a box that reaches its max length passes the focus
// to the next one.
public class EditTextChain {

    public EditTextChain(EditText... fields) {
        for (int i = 0; i < fields.length - 1; i++) {
            final EditText field = fields[i];
            final EditText next = fields[i + 1];
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int max = maxLength(field);
                    if (max > 0 && s.length() >= max) {
                        next.requestFocus();
                    }
                }
            });
        }
    }

    private static int maxLength(EditText field) {
        for (InputFilter filter : field.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return -1;
    }
}
