package com.selvedex.wacare.CommonUtility;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Rejects an edit unless the whole text after it matches the pattern; clearing the field is allowed. */
public class RegexInputFilter implements InputFilter {

    private final Pattern pattern;

    public RegexInputFilter(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.isEmpty() || pattern.matcher(result).matches() ? null : "";
    }
}
