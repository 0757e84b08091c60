/*
 * Static helpers that turn transaction data into display text for the history screens. They format
 * the consult time range, the last four characters of a number, and purchased minutes with their
 * unit. They also map a consult request state to a success or failure label and colour, and report
 * whether a stored Transaction was free. Formatting failures are caught and logged, and an empty
 * or partial string is returned.
 */
package transactions.ui;

import android.content.Context;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.Setting.Model.TransStateRes;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.family3.ErrorUtil;

public class TransactionUtil {

    /**
     * Both times are parsed as yyyy-MM-dd'T'HH:mm:ss. The start gives date and time and the end
     * gives only the clock time, so a start of 09:00 and an end of 09:30 yield "<date>
     * 09:00-09:30".
     */
    public static String formatConsultTime(TransactionHistoryVideoModel transactionHistoryVideoModel) {
        String startTime = transactionHistoryVideoModel.getConsultStartTime();
        String endTime = transactionHistoryVideoModel.getConsultEndTime();
        String dateTime = WaCareCore.convertDateFormat(startTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm");
        String timePeriod = WaCareCore.convertDateFormat(endTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm");
        String timeString = dateTime;
        // When the converted end time is blank, the dash and end are left off and only the start
        // is returned.
        if (!CommonHelper.isBlank(timePeriod)) {
            timeString = timeString + "-" + timePeriod;
        }

        return timeString;
    }

    /**
     * Get last four characters in the sentence.
     *
     * @param word word that want to get last four characters.
     */
    public static String lastFourDigits(String word) {
        // A longer word returns its last four characters, so "abcdef" gives "cdef". Exactly four
        // returns the word unchanged. A blank or shorter word throws, and the catch turns that
        // into "".
        try {
            if (CommonHelper.isNotBlank(word) && word.length() > 4) {
                return word.substring(word.length() - 4);
            } else if (CommonHelper.isNotBlank(word) && word.length() == 4) {
                return word;
            } else {
                throw new IllegalArgumentException("word has less than " + 4 + " characters!");
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Strips trailing zeros from the number and appends the item unit.
     */
    public static String formatPurchasedMinutes(Number pointDeduct) {
        // Starts empty, so if conversion fails the result is just the unit text.
        String minuteStr = "";
        try {
            minuteStr = pointDeduct.toString();
            // Trailing zeros are trimmed only when there is a decimal point, so "10" keeps its
            // zero. "5.50" becomes "5.5", and "3.0" becomes "3." and then "3".
            if (minuteStr.indexOf(".") >= 0) {
                minuteStr = minuteStr.replaceAll("0*$", "").replaceAll("\\.$", "");
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===TransactionUtilModelUtil", "getPurchasedMinStr error:", e);
        }
        // The unit string is appended on success and on failure alike, and a null pointDeduct also
        // ends up here as the unit alone.
        minuteStr += WaCareCore.getAppContext().getString(R.string.creditCardPaymentDetail_textView_ItemUnit);
        new CommonHelper().logMessage("===TransactionUtilModelUtil", "getMinStr last:" + minuteStr, 2);
        return minuteStr;
    }

    /**
     * Formats the purchased minutes of the model; returns an empty string on failure.
     */
    public static String getPurchasedMinStr(Context context, TransactionHistoryVideoModel model) {
        String result = "";
        try {
            // Missing purchased minutes default to 0.0, which formats as "0" followed by the unit.
            Double pointDeduct = CommonHelper.optionalDouble(model.getPurchasedMinutes()).orElse(0.0);
            result = formatPurchasedMinutes(pointDeduct);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===TransactionUtilModelUtil", "getPurchasedMinStr error:", e);
        }
        return result;
    }

    /**
     * The result starts as the failure label in red and switches to the success label in green
     * only for a matching state; any other state, including null, stays failed.
     */
    public static TransStateRes getTransStateRes(String consultRequestState) {
        List<String> contentList = new ArrayList<>();
        Context context = WaCareCore.getAppContext();

        // States that count as a successful transaction
        contentList.add("Finished");
        // The comparison is exact and case-sensitive against these two strings.
        contentList.add("ConsultFinished");

        TransStateRes transStateRes = new TransStateRes();
        transStateRes.setStateStr(context.getString(R.string.settingTransactionHistoryMain_textView_transactionFailed));
        transStateRes.setStateColorRes(R.color.waCareRed);

        try {
            if (contentList.contains(consultRequestState)) {
                transStateRes.setStateStr(context.getString(R.string.settingTransactionHistoryMain_textView_transactionSuccess));
                transStateRes.setStateColorRes(R.color.waCareGreen);
            }

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===TransactionUtilModelUtil", "getTransStateRes error:", e);
        }
        return transStateRes;

    }


    /**
     * Compares the unboxed user-paid amount with exactly 0.0, so any non-zero amount counts as not
     * free.
     */
    public static boolean isFreeTransaction(@NotNull Transaction transaction) {
        return 0.0 == transaction.getUserPaidAmount();
    }
}
