/*
 * Turns part of a TextView's text into a blue, tappable link whose tap calls
 * IntentUtils.openAppOrMarket with the activity and a target string. setupLink links a fixed
 * character range of a string resource; applyLink links the first regex match in text supplied by
 * the caller.
 */
package com.calvazo.mhbsdk.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calvazo.mhbsdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LinkSpanHelper {
    public static void setupLink(final Activity context, TextView textView) {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append(context.getString(R.string.nhisdk_data_note_content1));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtils.openAppOrMarket(context, context.getString(R.string.open_app_package_name));
            }
        };

        // Spans characters 6 through 10, since end index 11 is exclusive; the resource text must
        // be at least 11 characters long or setSpan throws.
        spanText.setSpan(clickableSpan, 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanText);
    }

    public static void applyLink(final Activity context, TextView textView, String text, String mark, final String target) {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append(text);
        // mark is compiled as a regular expression, so characters such as . or ( in it keep their
        // regex meaning.
        Pattern pattern = Pattern.compile(mark);
        Matcher matcher = pattern.matcher(text);
        // Only the first match is linked; with no match nothing is set and the TextView keeps its
        // previous text.
        if (matcher.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    IntentUtils.openAppOrMarket(context, target);
                }
            };

            spanText.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanText);
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spanText);
        }
    }
}
