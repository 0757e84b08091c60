/*
 * Callback that receives a non-null list of loaded TransactionHistoryVideoModel items.
 */
package app.comingsoon;

import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TransactionHistoryVideoListener {
    void onVideosLoaded(@NotNull List<? extends TransactionHistoryVideoModel> list);
}
