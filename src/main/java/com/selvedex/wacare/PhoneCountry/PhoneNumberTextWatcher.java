/*
 * Reformats a phone number field as the user types, using libphonenumber's as-you-type formatter
 * for a region and a country calling code. afterTextChanged runs the text through formatInput,
 * writes the result back into the Editable and remaps the cursor so it stays after the same digit.
 * The before and on hooks switch formatting off once a changed range holds a character that
 * isNonSeparator rejects, and it stays off until the field is emptied. Shared flags stop the
 * watcher's own replace calls from starting another pass. setRegion swaps the formatter and strips
 * the last formatted text down to digits.
 */
package com.selvedex.wacare.PhoneCountry;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class PhoneNumberTextWatcher implements TextWatcher {


      PhoneNumberUtil phoneUtil;
      private AsYouTypeFormatter formatter;
      private boolean ignoreChange;
      private String regionCode;
      private int countryCode;
      private boolean isReformatting = false;
      Editable lastText = null;
      private boolean isSettingRegion = false;

      /**
       * The region must be non-empty or an IllegalArgumentException is thrown; the country code
       * becomes the "+" prefix used in formatInput.
       */
      public PhoneNumberTextWatcher(Context context, String region, int inCountryCode) {
            if (region == null || region.length() == 0) {
                  throw new IllegalArgumentException();
            }
            phoneUtil = PhoneNumberUtil.createInstance(context);
            setRegion(region, inCountryCode);
      }

      /**
       * Returns true as soon as any character in [off, off+count) is one that isNonSeparator
       * rejects, such as a space or dash; a range made only of digits gives false.
       */
      private boolean hasDigitIn(CharSequence s, int off, int count) {
            for (int i = off; i < off + count; i++) {
                  if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                        return true;
                  }
            }
            return false;
      }


      // Formats "+<country code>" followed by the input, then strips the prefix off again
      private String formatInput(CharSequence s) {
            formatter.clear();
            String formattedText = "";
            String prefix = "+" + countryCode;
            String entered = prefix + s;
            // Each accepted character is fed one step late, so the last one is input after the
            // loop, and formattedText ends as the formatter's output for the whole string.
            char nextChar = '\0';
            for (int i = 0; i < entered.length(); i++) {
                  char c = entered.charAt(i);
                  if (PhoneNumberUtils.isNonSeparator(c)) {
                        if (nextChar != '\0') {
                              formattedText = formatter.inputDigit(nextChar);
                        }
                        nextChar = c;
                  }
            }
            if (nextChar != '\0') {
                  formattedText = formatter.inputDigit(nextChar);
            }

            formattedText = formattedText.trim();

            String phoneNumber = "";
            // Example: with countryCode 1 and output "+1 650-253-0000", index 2 is a space, so the
            // result is "650-253-0000". Output no longer than the prefix gives "".
            if(formattedText.length() > prefix.length()) {
                  char text = formattedText.charAt(prefix.length());
                  if(text == ' ') {
                        phoneNumber = formattedText.substring(prefix.length() + 1);
                  }else {
                        phoneNumber = formattedText.substring(prefix.length());
                  }

            }

            return TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber;
      }

      private void markEdited() {
            // Stays set until afterTextChanged sees an empty field, so formatting leaves the
            // user's own separators alone until then.
            this.ignoreChange = true;
            formatter.clear();
      }

      @Override
      public synchronized void afterTextChanged(Editable s) {
            if (ignoreChange) {
                  ignoreChange = s.length() != 0;
                  return;
            }
            // The replace below re-enters this method, and this guard turns that inner call into a
            // no-op.
            if (isReformatting) {
                  return;
            }

            int start = Selection.getSelectionEnd(s);
            boolean atEnd = (start == s.length());
            String formattedText = formatInput(s);

            if (!formattedText.equals(s.toString())) {
                  int parsedCharsBefore = 0;
                  int newLen = formattedText.length();
                  // Example: in "6502" with the cursor after "650", three digits come before it.
                  // In "650-2" the loop stops at index 3, just after the third digit.
                  if (!atEnd) {
                        for (int i = 0; i < s.length() && i < start; i++) {
                              if (PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                                    parsedCharsBefore++;
                              }
                        }
                        start = 0;
                        for (int i = 0, posInFmt = 0; i < newLen; i++) {
                              if (parsedCharsBefore == posInFmt) {
                                    start = i;
                                    break;
                              }
                              if (PhoneNumberUtils.isNonSeparator(
                                      formattedText.charAt(i))) {
                                    posInFmt++;
                              }
                        }
                  } else {
                        start = newLen;
                  }
            }

            // Steps back over separators so the cursor sits right after a digit. The loop
            // condition stops it at index 1, so it never moves the cursor to 0.
            if (!atEnd) {
                  while ((start-1) > 0 && !PhoneNumberUtils.isNonSeparator(formattedText.charAt(start-1))) {
                        start--;
                  }
            }

            isReformatting = true;
            s.replace(0, s.length(), formattedText, 0, formattedText.length());

            isReformatting = false;
            // Kept so that setRegion can rewrite the field when the region changes.
            lastText = s;

            Selection.setSelection(s, start);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // isSettingRegion keeps setRegion's digits-only rewrite, which removes separators,
            // from switching formatting off here.
            if (!isReformatting && !ignoreChange && count > 0 && hasDigitIn(s, start, count) && !isSettingRegion) {
                  markEdited();
            }
      }
      public void setRegion(String region, int inCountryCode) {
            regionCode = region;
            countryCode = inCountryCode;
            // Formatter state is not carried over, which is harmless because formatInput clears
            // the formatter before each use.
            formatter = phoneUtil.getAsYouTypeFormatter(region);
            formatter.clear();

            if (lastText != null) {
                  isSettingRegion = true;
                  // The replace fires this watcher's callbacks. afterTextChanged then formats the
                  // digits for the new region, unless formatting has already been switched off.
                  String phoneNumber = PhoneNumberUtil.normalizeDigitsOnly(lastText);
                  lastText.replace(0, lastText.length(),phoneNumber,0,phoneNumber.length());
                  isSettingRegion = false;
            }
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the newly inserted text, whereas beforeTextChanged checks the replaced text,
            // so typing or pasting a separator also switches formatting off.
            if (!isReformatting && !ignoreChange && count > 0 && hasDigitIn(s, start, count)) {
                  markEdited();
            }
      }

}
