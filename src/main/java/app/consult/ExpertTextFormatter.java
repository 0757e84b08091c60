/*
 * Produces the two texts for the expert video consultation screens: a countdown alert built from
 * an HTML-formatted string resource, and the total consult fee paired with the expert's currency.
 */
package app.consult;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.ExceptionCode;
import com.selvedex.wacare.CommonUtility.MoneyFormatter;
import com.selvedex.wacare.CommonUtility.WaCareNullPointerException;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import org.jetbrains.annotations.NotNull;

public class ExpertTextFormatter {

    public static Spanned formatCountdownText(@NotNull Context context, @NotNull Integer seconds) {
        if (CommonHelper.isNull(context)) {
            return null;
        }
        // Null seconds are replaced by StaticVariable.ZERO_DEFAULT before formatting, and a null
        // context returns null instead of text.
        String text = String.format(context.getString(R.string.waCareVideoChatWaitForAccept_textView_alertCountDown), CommonHelper.optionalInt(seconds).orElse(StaticVariable.ZERO_DEFAULT));
        return Html.fromHtml(text);
    }

    public static String formatConsultFee(@NotNull Context context, @NotNull Expert expert, @NotNull Double consultFee) {
        if (CommonHelper.isNull(context) || CommonHelper.isNull(expert) || CommonHelper.isBlank(expert.getCurrency())) {
            throw new WaCareNullPointerException(ExceptionCode.EXPERT_INCOMPLETE_INFO);
        }
        // Negative fees are clamped to 0 first, so -50.0 formats as zero; a missing context,
        // expert or currency throws above instead.
        return context.getString(R.string.expertVideoChatLaw_textView_consultFeeTotal, MoneyFormatter.format((consultFee < 0) ? 0 : consultFee), expert.getCurrency());
    }
}
