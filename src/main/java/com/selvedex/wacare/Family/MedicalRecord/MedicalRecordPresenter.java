/*
 * Keeps a paged medical-record list for an ItemListListener view, sending requests through
 * MedicalRecordApi on a background executor and taking results back through the
 * MedicalRecordCallback methods. fetchMedicalRecordList starts with a list request. When
 * onPelvoLixList sees a positive status with data, it records hasPelvoLix and follows up with
 * fetchPelvoLixList; otherwise it tells the view the list changed to null. The two page callbacks
 * pass the returned rows to the view and keep nextPageUrl and prevPageUrl, which loadPageAsync
 * uses to request the next page. With no next URL held, an empty JSON array is handed to a WebView
 * by two JavaScript calls on the main thread.
 */
package com.selvedex.wacare.Family.MedicalRecord;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.RequestListModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.feed.listener.ItemListListener;

import util.Optional;

public class MedicalRecordPresenter implements MedicalRecordApi.MedicalRecordCallback {
    private ItemListListener view;
    private MedicalRecordApi model;
    /**
     * Both fetch methods pass it to NullChecks.requireNonNull before doing any work, and every
     * request is built for this user.
     */
    private String userId = null;
    /**
     * Page cursors from the last page callback that carried data, stored after
     * CommonHelper.stripLeadingSlash; an empty result leaves the previous values in place.
     */
    private String prevPageUrl = null;
    private String nextPageUrl = null;
    private boolean hasPelvoLix;
    private String logTag = "MedicalRecordPresenter";
    private Context context;

    public MedicalRecordPresenter(ItemListListener view, MedicalRecordApi model, String userId, Context context) {
        this.view = view;
        this.userId = userId;
        this.model = model;
        this.context = context;
    }


    /**
     * Asks for up to 100 entries sorted by key in descending order, limited to the userId,
     * consent, dataId and datadateTime fields; runs on the io executor from
     * fetchMedicalRecordList.
     */
    private void getMedicalRecordList() {
        RequestListModel listModel = new RequestListModel();
        listModel.setSort("key");
        listModel.setFields("userId,consent,dataId,datadateTime");
        listModel.setOrder("Desc");
        listModel.setLimit(100);

        model.loadPelvoLixList(this, listModel, userId);
    }

    private void getMedicalRecordPageListInit(WebView webView) {
        // A held next-page URL is requested from the model; without one the page is initialised
        // with no rows.
        if (CommonHelper.isNotBlank(nextPageUrl)) {
            model.loadMedicalRecordPage(this, nextPageUrl);
        } else {
            List<Object> datas = new ArrayList<>();
            // Gson turns the empty ArrayList into the JSON text [], so the page receives an empty
            // array.
            String payLoad = new Gson().toJson(datas);
            final String funcName = "initMedicalRecordPage";
            final String paramName = "medicalRecordPageList";

            loadPageInWebView(webView, paramName, payLoad, funcName);
        }
    }

    /**
     * The variable must be assigned before the click, because the handler on the element whose id
     * is funcName runs on that click and reads the global.
     */
    private static void runJavascriptSequence(WebView webView, String paramName, String payLoad,
                                              String funcName) {
        webView.loadUrl("javascript: var " + paramName + " = " + payLoad);
        webView.loadUrl("javascript: document.getElementById(\"" + funcName + "\").click()");
    }

    private void getPelvoLixList(RequestFilterModel requestFilterModel) {
        model.loadMedicalRecordList(this, requestFilterModel);
    }

    /**
     * WebView methods must be called on the UI thread, so the script pair is posted to the
     * main-thread executor even when this is reached from the io thread.
     */
    void loadPageInWebView(WebView webView, String paramName,
                           String payLoad, String funcName) {

        Runnable runnable = () -> runJavascriptSequence(webView, paramName, payLoad, funcName);
        new BackgroundExecutor().mainThread().execute(runnable);
    }

    void fetchMedicalRecordList() {
        NullChecks.requireNonNull(userId);
        Runnable runnable = this::getMedicalRecordList;
        new BackgroundExecutor().io().execute(runnable);
    }

    /**
     * The four arguments fill builder slots in order: orderBy as since date, page as until date,
     * limit as chart type and sort as order. The limit actually sent is always
     * StaticVariable.PAGE_SIZE.
     */
    void fetchPelvoLixList(String orderBy, String page, String limit, String sort) {
        NullChecks.requireNonNull(userId);

        RequestFilterModel requestFilterModel = RequestFilterModel.builder()
                .withUserId(userId)
                .withSinceDate(orderBy)
                .withUntilDate(page)
                .withChartType(limit)
                .withOrder(sort)
                .withLimit(StaticVariable.PAGE_SIZE)
                .build();

        Runnable runnable = () -> getPelvoLixList(requestFilterModel);
        new BackgroundExecutor().io().execute(runnable);
    }

    void loadPageAsync(WebView webView) {
        Runnable runnable = () -> getMedicalRecordPageListInit(webView);
        new BackgroundExecutor().io().execute(runnable);
    }


    @Override
    public void onError(Throwable T, String message) {
        view.onError(T, message);
    }

    @Override
    public void onMedicalRecordList(HttpResult<PageModel<List<Object>>> medicalRecordList) {
        // Starts empty so the view gets a non-null list even when the result, its payload or its
        // data is missing.
        List<Object> medicalRecordListStr = new ArrayList<>();
        if (CommonHelper.isNotNull(medicalRecordList) &&
            CommonHelper.isNotNull(medicalRecordList.getPayLoad()) &&
            CommonHelper.isNotEmptyCollection(medicalRecordList.getPayLoad().getData())) {
            medicalRecordListStr = medicalRecordList.getPayLoad().getData();
            // A missing paging block yields null for both cursors instead of an exception.
            String nextUrl = Optional.ofNullable(medicalRecordList.getPayLoad().getPaging())
                .map(PageModel.Paging::getNext)
                .orElse(null);
            nextPageUrl = CommonHelper.stripLeadingSlash(nextUrl);
            String prevUrl = Optional.ofNullable(medicalRecordList.getPayLoad().getPaging())
                .map(PageModel.Paging::getPrevious)
                .orElse(null);
            prevPageUrl = CommonHelper.stripLeadingSlash(prevUrl);
        }


        view.onPageLoaded(medicalRecordListStr);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        view.onSubscribe(disposable);
    }

    /**
     * Same extraction as onMedicalRecordList, but the whole result is first logged as JSON at
     * VERBOSE and the rows go to onPageRefreshed.
     */
    @Override
    public void onMedicalRecordPage(HttpResult<PageModel<List<Object>>> medicalRecordPageList) {
        CommonHelper commonHelper = new CommonHelper();
        String message = "getMedicalRecordPageListFinish: " + new Gson().toJson(medicalRecordPageList);
        commonHelper.logMessage(logTag, message, Log.VERBOSE);

        List<Object> medicalRecordListStr = new ArrayList<>();
        if (CommonHelper.isNotNull(medicalRecordPageList) &&
            CommonHelper.isNotNull(medicalRecordPageList.getPayLoad()) &&
            CommonHelper.isNotEmptyCollection(medicalRecordPageList.getPayLoad().getData())) {
            medicalRecordListStr = medicalRecordPageList.getPayLoad().getData();
            String nextUrl = Optional.ofNullable(medicalRecordPageList.getPayLoad().getPaging())
                .map(PageModel.Paging::getNext)
                .orElse(null);
            nextPageUrl = CommonHelper.stripLeadingSlash(nextUrl);
            String prevUrl = Optional.ofNullable(medicalRecordPageList.getPayLoad().getPaging())
                .map(PageModel.Paging::getPrevious)
                .orElse(null);
            prevPageUrl = CommonHelper.stripLeadingSlash(prevUrl);
        }

        view.onPageRefreshed(medicalRecordListStr);
    }

    @Override
    public void onPelvoLixList(HttpResult<PageModel<List<PelvoLixModel>>> httpResult) {
        CommonHelper commonHelper = new CommonHelper();
        String message = "getPelvoLixListFinish: " + new Gson().toJson(httpResult);
        commonHelper.logMessage(logTag, message, Log.VERBOSE);


        // A positive status code with a non-empty data list counts as having records. The
        // follow-up asks for the filtered list sorted DESC with no dates or chart type.
        if (httpResult.getStatusCode() > 0 && CommonHelper.isNotNull(httpResult.getPayLoad()) && CommonHelper.isNotEmptyCollection(httpResult.getPayLoad().getData())) {
            hasPelvoLix = true;
            fetchPelvoLixList(null, null, null, "DESC");

        } else {
            hasPelvoLix = false;
            // Without records the view gets onListChanged with null.
            view.onListChanged(null);
        }

    }

    /**
     * Reflects the last onPelvoLixList result. It is false until one arrives.
     */
    public boolean hasPelvoLix() {
        return hasPelvoLix;
    }
}
