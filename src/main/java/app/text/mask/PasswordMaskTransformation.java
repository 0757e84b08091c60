/*
 * Password display that shows characters at positions 3 to 6 as '*' and every other character as
 * typed. The wrapper reads from the source on each call.
 */
package app.text.mask;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    private class MaskedCharSequence implements CharSequence {

        /**
         * Keeps the source reference, so later edits to a mutable source show through.
         */
        private CharSequence text;

        public MaskedCharSequence(CharSequence source) {
            text = source;
        }

        // hides the 4th to 7th characters unless it is the last one
        @Override
        public char charAt(int index) {
            // The last character always shows; "12345678" shows as "123****8", and "12345" shows
            // as "123*5" because index 4 is last.
            if (index >= 3 && index <= 6 && text.length() - 1 != index) {
                return '*';
            }
            return text.charAt(index);
        }

        @Override
        public int length() {
            // Length matches the source, so cursor and selection positions line up with the real
            // text.
            return text.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return text.subSequence(start, end);
        }
    }
}
