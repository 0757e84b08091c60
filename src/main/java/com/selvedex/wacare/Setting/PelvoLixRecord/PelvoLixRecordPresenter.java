/*
 * Drives the PelvoLix record screen. The request methods pass the current client's ID and this
 * presenter to the interactor, which answers through the Callback methods. onListLoaded fills the
 * view and onDeleteResult signals completion. onDataLoaded either downloads a consent PDF from
 * Firebase Storage or writes the record's JSON to a file, then passes the file to
 * FamilyUtil.shareFile.
 */
package com.selvedex.wacare.Setting.PelvoLixRecord;

import android.content.Context;

import app.family3.FamilyUtil;
import app.net.NetworkUtil;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.RequestListModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import pelvolix.ui.PelvoLixRecordListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import util.Optional;

public class PelvoLixRecordPresenter implements PelvoLixRecordInteractor.Callback {


    private PelvoLixRecordListener view;
    private PelvoLixRecordInteractor api;
    private Context context;
    private WaCareCore app;

    PelvoLixRecordPresenter(PelvoLixRecordListener view, PelvoLixRecordInteractor api, Context context) {
        this.view = view;
        this.api = api;
        this.context = context;

        // The application object must be a WaCareCore, or this cast throws ClassCastException. It
        // supplies the client ID and the isNotEmpty check used throughout.
        this.app = (WaCareCore) this.context.getApplicationContext();
    }

    void requestPelvoLixList() {
        // Asks for at most 100 records, limited to the listed fields and ordered by key
        // descending.
        RequestListModel model = new RequestListModel();
        model.setSort("key");
        model.setFields("userId,consent,dataId,datadateTime");
        model.setOrder("Desc");
        model.setLimit(100);

        api.getPelvoLixList(this, app.getClientModel().getClientID(), model);
    }

    void requestRecord(String id) {
        api.deletePelvoLixData(this, app.getClientModel().getClientID(), id);
    }

    /**
     * Fetches one record by id. onDataLoaded then uses its consent flag to choose between sharing
     * a PDF and sharing JSON.
     */
    void requestConsentRecord(String id) {
         api.getPelvoLixData(this, app.getClientModel().getClientID(), id, app);
    }

    @Override
    public void onRequestSubscribed(Disposable disposable) {
        NetworkUtil networkUtil = new NetworkUtil();
        // Only a non-empty offline message reaches the view.
        String offlineMessage = networkUtil.getOfflineMessage(context, disposable);

        if (app.isNotEmpty(offlineMessage))
            view.onError(offlineMessage);
    }

    @Override
    public void onRequestFailed(Throwable t)
    {
        // A failed request only asks the view to refresh, and no error text is shown.
        view.onRefresh();
    }

    @Override
    public void onDataLoaded(HttpResult<PelvoLixModel> result) {
        // A status code of zero or below is dropped with no callback to the view.
        if (result.getStatusCode() > 0 ) {
            if (Optional.ofNullable(result.getPayLoad()).get().isConsent()) {
                // For a consent record, the signature picture value is used as the Firebase
                // Storage path of the PDF to download.
                String pathString = Optional.ofNullable(result.getPayLoad()).map(PelvoLixModel::getSignaturePic).get();
                downloadConsent(pathString);
            } else {
                // Missing payload data becomes an empty string, which skips straight to the upload
                // error at the end of this branch.
                String data = Optional.ofNullable(result.getPayLoad()).map(PelvoLixModel::getData).orElse("");

                if (app.isNotEmpty(data)) {
                    Type type = new TypeToken<JsonArray>(){}.getType();
                    // The data is parsed as a JSON array and written back with toJson, so the file
                    // receives Gson's compact form.
                    JsonArray jsonArray = new Gson().fromJson(result.getPayLoad().getData(), type);

                    FamilyUtil familyUtil = new FamilyUtil(context);
                    File file = familyUtil.generateJsonFile(context, "PelvoLix", app, new Gson().toJson(jsonArray));

                    String itemName = context.getString(R.string.pelvolixRecord_textView_itemPelvoLixData, app.getClientModel().getClientName());
                    String fileMessage = context.getString(R.string.pelvolixRecord_textView_pelvoLixData);
                    // When generateJsonFile returns null, control falls through to the same upload
                    // error used for empty data.
                    if (file != null) {
                        // The early return after sharing keeps the error below from firing.
                        view.onRefresh();
                        new FamilyUtil(context).shareFile(context, "application/json", file.getAbsolutePath(), itemName, fileMessage);
                        return;
                    }
                }
                view.onError(context.getString(R.string.pelvolixRecord_textView_uploadError));
            }
        }
    }

    @Override
    public void onDeleteResult(HttpResult httpResult) {
        if (httpResult.getStatusCode() > 0)
            view.onLoadFinished();
    }

    @Override
    public void onListLoaded(PageModel<List<PelvoLixModel>> pageModel) {
        // onItemsUpdated is called only when the page holds at least one record.
        if (pageModel.getData().size() > 0)
            this.view.onItemsUpdated(pageModel.getData());
    }

    private void downloadConsent(String path) {

        if (app.isNotEmpty(path)) {
            FamilyUtil familyUtil = new FamilyUtil(context);
            File file = familyUtil.buildPdfFile(context, "Consent", app, ".pdf");

            FirebaseStorage storage = FirebaseStorage.getInstance();

            StorageReference storageRef = storage.getReference();
            StorageReference pathReference = storageRef.child(path);
            File localFile = file;
            // getFile runs asynchronously, so the success and failure handlers run after this
            // method has returned. The same File built above is handed to openConsentPdf on
            // success.
            pathReference.getFile(localFile)
                    .addOnSuccessListener(taskSnapshot -> openConsentPdf(file, taskSnapshot))
                    .addOnFailureListener(e -> onConsentDownloadFailed(e));
        } else
            view.onError(context.getString(R.string.pelvolixRecord_textView_uploadError));
    }

    /**
     * Refreshes the view, then shares the downloaded file as application/pdf, labelled with the
     * current client's name.
     */
    private void openConsentPdf(File pdfFile, FileDownloadTask.TaskSnapshot taskSnapshot) {

        view.onRefresh();

        String itemName = context.getString(R.string.pelvolixRecord_textView_itemConsent, app.getClientModel().getClientName());
        String fileMessage = context.getString(R.string.pelvolixContract_textView_toolbarConsent);
        new FamilyUtil(context).shareFile(context,"application/pdf",pdfFile.getAbsolutePath(), itemName, fileMessage);
    }

    /**
     * Every download failure maps to the one upload error string, so the exception detail never
     * reaches the view.
     */
    private void onConsentDownloadFailed(Exception e) {
        view.onError(context.getString(R.string.pelvolixRecord_textView_uploadError));
    }
}
