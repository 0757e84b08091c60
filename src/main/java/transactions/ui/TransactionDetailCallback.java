/*
 * Callback for a transaction detail screen: one method receives the video transaction, which must
 * be non-null, and two others receive credit info and point-class lists, either of which may
 * arrive null.
 */
package transactions.ui;

import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel;
import com.selvedex.wacare.Expert.model.PointClassProfessionModel;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransactionDetailCallback {

    void showTransactionVideo(@NotNull TransactionHistoryVideoModel transaction);
    void showCreditInfo(@Nullable CreditInfoModel creditInfo);

    void showPointClasses(@Nullable ArrayList<PointClassProfessionModel> pointClasses);


}
