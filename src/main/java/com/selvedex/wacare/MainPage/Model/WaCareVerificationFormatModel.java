/*
 * Holds regular expressions and limits for checking input: static patterns for numbers and
 * percentages, plus per-instance phone, email and code patterns, an email domain and password
 * length bounds.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareVerificationFormatModel implements Serializable {
    /**
     * Alternation binds loosest, so ^ anchors only the first branch and $ only the last; with
     * Matcher.find these are not full-string checks, while String.matches tests the whole input
     * either way.
     */
    public static final String PATTERN_DECIMAL_AFTER_INPUT  = "^([0-9]{1,3}+(\\.?[0-9]{1,2})?)|([0-9]{1,6})$";
    public static final String PATTERN_DECIMAL_ON_INPUT     = "^([0-9]{1,3}\\.?+([0-9]{1,2})?)|([0-9]{1,6})$";
    public static final String PATTERN_INT_ON_INPUT         = "^[0-9]{1,3}$";
    public static final String PATTERN_PERCENT_ON_INPUT     = "^([0-9]{1,2}\\.?)|(([0-9]{1,2})(\\.[0-9]{1,2})?)|(100)$";
    public static final String PATTERN_PERCENT_AFTER_INPUT  = "^([0-9]{1,2}?)|(([0-9]{1,2})(\\.[0-9]{1,2})?)|(100)$";
    public static final String PATTERN_PERCENT_ON_STRING    = "^.{0,20}$";

    /**
     * Phone accepts 5 to 15 digits and the code exactly 6, e.g. 123456.
     */
    private String patternPhoneFormat           = "[\\d]{5,15}";    // Phone Format
    private String patternEmailFormat           = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                                                    "\\@" +
                                                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                                                    "(" +
                                                    "\\." +
                                                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                                                    ")+";

    private String patternValidCode             = "[\\d]{6}";   // Valid Code
    private String firebaseEmailDomain          = "accounts.example";
    private int    passwordMaxLength            = 25;
    private int    passwordMinLength            = 6;

}
