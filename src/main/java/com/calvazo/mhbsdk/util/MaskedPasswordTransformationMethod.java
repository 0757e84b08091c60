/*
 * Shows only the first six characters of a password field and '*' for the rest, by wrapping the
 * text in a CharSequence that masks in charAt.
 */
package com.calvazo.mhbsdk.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class MaskedPasswordTransformationMethod  extends PasswordTransformationMethod {
	
	 @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Builds a new wrapper around the same source on each call, so later edits to a mutable
        // source show through.
        return new MaskedCharSequence(source);
    }
	 
	final class MaskedCharSequence implements CharSequence {

		    private CharSequence source;

		    public MaskedCharSequence(CharSequence source) {
		        this.source = source;
		    }

		    public char charAt(int index) {
		    	// 僅顯示前六個字元，其餘以*遮蔽
		    	if (index > 5) {
					// For example, "abcdefgh" is shown as "abcdef**".
					return '*';
				}
		        return source.charAt(index);
		    }

		    public int length() {
		        return source.length();
		    }

		    @Override
		    public CharSequence subSequence(int start, int end) {
		        // Returns an unmasked slice of the source, so charAt is the only place that masks.
		        return source.subSequence(start, end);
		    }

		}
}
