/*
 * Binds transaction history data to Android views: list rows, the detail header and detail
 * amounts. The public async entry points return early for a null activity and otherwise post the
 * private binders to the UI thread. The binders use TransactionUtil for text and state,
 * MoneyFormatter for amounts and ExpertCategoryDao for category names. List rows also get a click
 * handler that opens the detail activity only for finished consults.
 */
package transactions.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.expert6.ExpertCategoryDao;
import app.holder.SettingTransactionHistoryItemHolder;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.MoneyFormatter;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.Setting.Model.TransStateRes;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailActivity;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;

import org.jetbrains.annotations.NotNull;

import app.family3.ErrorUtil;

public class TransactionViewUtil {


    /**
     * Does the binding inside runOnUiThread, so it may be called from a background thread; a null
     * activity means nothing is bound.
     */
    public static void initTransBasicsView(@NotNull final Activity activity,
                                           @NotNull final TransactionHistoryVideoModel model,
                                           @NotNull final AppCompatTextView tvExpertSubjectName,
                                           @NotNull final AppCompatTextView tvTransactionID,
                                           @NotNull final FrameLayout linUseDiscountView,
                                           @NotNull final AppCompatTextView tvUseDiscount,
                                           @NotNull final AppCompatTextView tvCheckTimes,
                                           @NotNull final AppCompatTextView tvPurchasedMin,
                                           @NotNull final AppCompatTextView tvDateTime,
                                           final ExpertCategoryDao dao
    ) {
        if (CommonHelper.isNull(activity)) {
            return;
        }

        activity.runOnUiThread(() -> bindBasicsView(model,
                tvExpertSubjectName,
                dao,
                tvTransactionID,
                tvCheckTimes,
                tvPurchasedMin,
                tvDateTime,
                tvUseDiscount,
                linUseDiscountView));
    }

    /** The stored category's name, or "" when the category is not stored on the phone. */
    public static String categoryName(ExpertCategoryDao dao, String categoryId) {
        // Runs the DAO lookup synchronously on the calling thread; a missing category yields ""
        // rather than null.
        ExpertCategory category = dao.getCategory(categoryId);
        return CommonHelper.isNotNull(category) ? category.getDataName() : "";
    }

    /**
     * Errors from any step, including the category lookup and the time formatting, are caught and
     * logged. Views set before the failure keep their new text.
     */
    private static void bindBasicsView(TransactionHistoryVideoModel model,
                                       AppCompatTextView tvExpertSubjectName,
                                       final ExpertCategoryDao dao,
                                       AppCompatTextView tvTransactionID,
                                       AppCompatTextView tvCheckTimes,
                                       AppCompatTextView tvPurchasedMin,
                                       AppCompatTextView tvDateTime,
                                       AppCompatTextView tvUseDiscount,
                                       FrameLayout linUseDiscountView
    ) {
        try {

            Context context = WaCareCore.getAppContext();

            TransactionUtil.getTransStateRes(model.getConsultRequestState());

            // The category name and receiver nickname are joined by one space, so a missing
            // category leaves a leading space.
            CommonHelper.setTextAsync(NullChecks.requireNonNull(tvExpertSubjectName), categoryName(dao, model.getCategoryId())+" "+ model.getIncomeReceiverNickname());
            CommonHelper.setTextAsync(NullChecks.requireNonNull(tvTransactionID), model.getTransactionId());
            CommonHelper.setTextAsync(NullChecks.requireNonNull(tvCheckTimes),
                    MoneyFormatter.format(model.getPricePerMinute(), model.getCurrency()));
            CommonHelper.setTextAsync(NullChecks.requireNonNull(tvPurchasedMin), TransactionUtil.getPurchasedMinStr(context, model));
            CommonHelper.setTextAsync(NullChecks.requireNonNull(tvDateTime), TransactionUtil.formatConsultTime(model));

            Double usedDiscount = model.getDiscountValue();

            // The discount row appears only for a positive discount; null, zero or negative hides
            // it with GONE, which also frees its layout space.
            if (CommonHelper.isNotNull(usedDiscount) && usedDiscount > 0) {
                // The amount is prefixed with "-" and formatted with the currency code TWD, not
                // the model's own currency.
                CommonHelper.setTextAsync(tvUseDiscount, "-" + MoneyFormatter.format(model.getDiscountValue(), "TWD"));
                CommonHelper.setVisibilitySafe(linUseDiscountView, View.VISIBLE);
            } else {
                CommonHelper.setVisibilitySafe(linUseDiscountView, View.GONE);
            }

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===TransactionUtilViewUtil", "initTransBaicsView error:", e);
        }

    }

    /**
     * Fills one list row: avatar, names, state, id, time, expert details, payment, and a click
     * handler. The avatar comes from the passed core's client model picture, not from the
     * transaction.
     */
    public static void bindTransactionView(@NotNull final Context context,
                                           @NotNull final SettingTransactionHistoryItemHolder holder,
                                           @NotNull final TransactionHistoryVideoModel transItem,
                                           ExpertCategoryDao dao,
                                           WaCareCore WaCareCore
    ) {
        //App layer checks.
        NullChecks.requireNonNull(holder);
        NullChecks.requireNonNull(transItem);


        // The state text and colour come from TransactionUtil, so Finished and ConsultFinished
        // both show as successful here.
        TransStateRes transStateRes = TransactionUtil.getTransStateRes(transItem.getConsultRequestState());

        CommonHelper.loadAvatar(context, WaCareCore.getClientModel().getUserPicUri(), holder.getIvUser(), null);

        //使用者名稱
        CommonHelper.setTextAndShow(holder.getTvUserName(), transItem.getPurchaserNickname());

        //交易狀態
        CommonHelper.setTextWithColor(holder.getTvTransState(),
                transStateRes.getStateStr(),
                transStateRes.getStateColorRes());

        //交易編號
        CommonHelper.setTextAndShow(holder.getTvTransId(), transItem.getTransactionId());

        //(諮詢)日期及時間
        CommonHelper.setTextAndShow(holder.getTvTransDateTime(),
                TransactionUtil.formatConsultTime(transItem));

        /*** 專家資訊 ***/
        //諮詢師專家類別種類等等

        CommonHelper.setTextAndShow(holder.getTvExpertSubject(), categoryName(dao, transItem.getCategoryId()));
        //諮詢師專家暱稱等等
        CommonHelper.setTextAndShow(holder.getTvExpertName(), transItem.getIncomeReceiverNickname());

        // The payment amount and card number are bound separately, depending on whether a card
        // number exists.
        bindCardView(context, holder, transItem);

        //item也需要可以點按
        holder.getLinContent().setOnClickListener(v -> openDetailOnClick(transItem, v));
    }

    /**
     * 開啟詳細交易紀錄
     */
    private static void openDetailOnClick(TransactionHistoryVideoModel transItem, View v) {
        //(交易狀態為ConsultFinished下才允許進入詳細頁面)
        if ("ConsultFinished".equals(transItem.getConsultRequestState())) {
            // The row can show success for Finished, yet only ConsultFinished opens the detail
            // page; other states ignore the click.
            Intent intent = new Intent(v.getContext(), SettingTransactionHistoryDetailActivity.class);
            // The whole model is handed to the detail activity under the key "TransactionHistory".
            intent.putExtra("TransactionHistory", transItem);
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Both amounts use the model's currency, which is checked up front. If any check or formatting
     * step fails, the error is logged and both views keep their previous text.
     */
    private static void bindDetailView(TransactionHistoryVideoModel model,
                                       AppCompatTextView tvTotalMount,
                                       AppCompatTextView tvPaidMount
    ) {
        try {
            NullChecks.requireNonNull(model);
            NullChecks.requireNonNull(model.getCurrency());

            CommonHelper.setTextAsync(tvTotalMount, MoneyFormatter.format(model.getTotalAmount(), model.getCurrency()));
            CommonHelper.setTextAsync(tvPaidMount, MoneyFormatter.format(model.getPaidAmount(), model.getCurrency()));

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===TransactionUtilViewUtil", "setTransDetailView error:", e);
        }
    }

    /**
     * Same pattern as initTransBasicsView: returns for a null activity, otherwise binds on the UI
     * thread.
     */
    public static void bindDetailAsync(@NotNull final Activity activity,
                                       @NotNull final TransactionHistoryVideoModel model,
                                       @NotNull final AppCompatTextView tvTotalMount,
                                       @NotNull final AppCompatTextView tvPaidMount
    ) {
        if (CommonHelper.isNull(activity)) {
            return;
        }

        activity.runOnUiThread(() -> bindDetailView(model,
                tvTotalMount,
                tvPaidMount));
    }

    /**
     * With a card number on record, the row shows the paid amount and the masked-number group.
     * Without one, it shows a zero amount in the transaction's currency and hides the group.
     */
    private static void bindCardView(@NotNull final Context context,
                                     @NotNull final SettingTransactionHistoryItemHolder holder,
                                     @NotNull final TransactionHistoryVideoModel transItem
    ) {

        String cardNumLast4 = "";

        if (CommonHelper.isNotBlank(transItem.getCardLast4Nums())) {
            CommonHelper.setTextAsync(holder.getTvPayment(), MoneyFormatter.format(transItem.getPaidAmount(), transItem.getCurrency()));
            boolean cardNumBlank = CommonHelper.isBlank(transItem.getCardLast4Nums());
            CommonHelper.setVisibleFlag(holder.getLinMaskNumGroup(), !cardNumBlank);
            if (!cardNumBlank) {
                cardNumLast4 = transItem.getCardLast4Nums();
            }
        } else {
            CommonHelper.setTextAsync(holder.getTvPayment(), MoneyFormatter.format(0.0, transItem.getCurrency()));
            CommonHelper.setVisibleFlag(holder.getLinMaskNumGroup(), Boolean.FALSE);
        }

        // Always set, so a row without a card gets empty text instead of a card number left over
        // from an earlier binding.
        CommonHelper.setTextAsync(holder.getTvCardNum4(), cardNumLast4);

    }


}
