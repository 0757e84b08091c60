package binder;

import android.view.View;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.ExpertDetailVideoPaymentActivity;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;

import app.holder.SettingCreditCardMainItemHolder;
import transactions.ui.TransactionUtil;

/** Fills a row of the user's own card: brand icon, name, last four digits and the default mark. */
public class CreditCardBinder {

    public static void bind(SettingCreditCardMainItemHolder holder, CreditCardInfo card) {
        if (card == null) {
            return;
        }
        int iconRes = ExpertDetailVideoPaymentActivity.getCardIconRes(card.getCardType());
        CommonHelper.setImageRes(holder.getIvCardType(), iconRes);
        holder.getIvCardType().setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
        holder.getIvAvatar().setVisibility(View.GONE);
        holder.getIvRowDelete().setVisibility(View.GONE);
        holder.getIvRowMore().setVisibility(View.VISIBLE);
        holder.getLinResponseButtonGroup().setVisibility(View.GONE);
        holder.getLinResponseHint().setVisibility(View.GONE);
        holder.getIvDefaultCheck().setVisibility(CommonHelper.booleanOrDefault(card.getIsDefault(), false) ? View.VISIBLE : View.GONE);
        CommonHelper.setTextAsync(holder.getTvCreditName(), card.getAliasName());
        CommonHelper.setTextAsync(holder.getTvCardNum4(), TransactionUtil.lastFourDigits(card.getCardNoMask()));
    }
}
