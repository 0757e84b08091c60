/*
 * Sits between the notice list and the notice requests. It marks a notice clicked and sends the
 * click, deletes the local copy when the result's status code is 1, sends read-all for a client,
 * and turns network or request failures into messages for the view. Error text reaches the view
 * only through notifyError, which drops empty messages. Network errors are delivered from a
 * BackgroundExecutor thread, which is why HomeNotification posts its toast to the UI thread.
 */
package com.selvedex.wacare.Home.HomeNotification;

import android.content.Context;

import app.family3.ErrorUtil;
import app.homenotice.HomeNoticeDao;
import app.net.NetworkUtil;
import app.notification3.HomeNoticeCallback;
import app.notification3.HomeNoticeViewListener;
import app.notification3.NoticeRequests;

import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public class HomeNotificationPresenter implements HomeNoticeCallback {

    private final HomeNoticeDao homeNoticeDao;

    private HomeNoticeViewListener view;
    private Context context;
    private WaCareCore waCareCore;


    HomeNotificationPresenter(
            @NotNull HomeNoticeViewListener view
            , Context context
            , @NotNull WaCareCore waCareCore
            , @NotNull HomeNoticeDao homeNoticeDao
    ) {
        // Each argument goes through NullChecks with a message that names the parameter, and the
        // stored field is the value that call returns.
        this.view = NullChecks.requireNonNullWithMessage(view, String
                .format("%1$s cannot be null!", "HomeNotificationPresenter viewListener"));
        this.context = NullChecks.requireNonNullWithMessage(context, String
                .format("%1$s cannot be null!", "HomeNotificationPresenter context"));
        this.waCareCore = NullChecks.requireNonNullWithMessage(waCareCore, String
                .format("%1$s cannot be null!", "HomeNotificationPresenter waCareCore"));
        this.homeNoticeDao = NullChecks.requireNonNullWithMessage(homeNoticeDao, String
                .format("%1$s cannot be null!", "HomeNotificationPresenter mHomeNoticeDao"));
    }

    private void notifyError(String errorMessage) {
        if (waCareCore.isNotEmpty(errorMessage)) {
            view.onError(errorMessage);
        }
    }

    @Override
    public void onNetworkError(Disposable throwableTag) {
        String offlineMessage = new NetworkUtil()
                .getOfflineMessage(waCareCore.getApplicationContext(), throwableTag);

        BackgroundExecutor myBackgroundExecutor = new BackgroundExecutor();
        // The message is built on the calling thread but delivered to the view from the executor's
        // thread.
        myBackgroundExecutor.executor().execute(() -> notifyError(offlineMessage));
    }

    @Override
    public void onRequestError(Throwable throwableMustBeLog, String userMessage) {
        try {
            // A failure while logging is caught so that the user message below is still sent.
            ErrorUtil.logHttpError(throwableMustBeLog, userMessage);
        } catch (Exception error1) {
            ErrorUtil.logError(error1);
        }
        notifyError(userMessage);
    }

    @Override
    public void onNoticeClick(@NotNull HttpResult httpResult, @NotNull HomeNoticeModel homeNoticeModel, int position0) {

        // Only status code 1 deletes the notice locally and tells the view; any other result
        // leaves the stored notice as it is.
        if (httpResult.getStatusCode() == 1) {
            homeNoticeDao.delete(homeNoticeModel);
            //更新列表
            view.onTabSelected(position0);
        }
    }

    public void clickNotice(HomeNoticeModel noticeModel, int position0) {

        // The flag is set on the model before the request is sent, so it stays set whatever the
        // request's outcome.
        noticeModel.setIsClick(Boolean.TRUE);
        NoticeRequests.patchNoticeClick(this, noticeModel, position0);
    }

    public void markAllAsRead(String clientId, HomeNoticeViewListener viewListener) {

        // The passed listener, not this presenter, receives the outcome; HomeNotification passes
        // itself.
        NoticeRequests.sendNoticeRead(clientId, viewListener);
    }
}
