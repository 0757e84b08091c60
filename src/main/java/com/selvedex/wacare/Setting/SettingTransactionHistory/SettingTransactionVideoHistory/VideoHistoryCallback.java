/*
 * Listener passed through the view model, repository and factory into every data source; its one
 * method takes an int.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

public interface VideoHistoryCallback {

  void onItemClick( int order);

}
