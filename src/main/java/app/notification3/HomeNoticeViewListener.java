/*
 * Callbacks the notice list code calls on its screen: tab selection, opening a notice, list
 * updates, loading start and stop, and error messages.
 */
package app.notification3;

import com.selvedex.wacare.Family.Model.NotificationModel;

import app.base.BaseCallback;

/**
 * Provides various view update operation.
 */
public interface HomeNoticeViewListener extends BaseCallback {

    void onTabSelected(int position);

    void openNotification(NotificationModel item);

    void onNoticesUpdated();

    void startLoading();

    void stopLoading();

    void onError(String message);

    void onLoadStart();

    void onLoadFinish();
}
