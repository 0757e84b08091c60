package family.irb;

import observer.ApiObserver;

import com.selvedex.wacare.Family.IrbLight.IrbModel;
import com.selvedex.wacare.Family.IrbLight.IrbPutModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Drives the IRB signature screen: loads the agreement to sign or the signed copy, and submits a
 * signed PDF (upload, then record on the agreement).
 */
public class SignaturePresenter {

    private final IrbView view;
    private final SignatureModel model;
    private final IrbFileCallback fileCallback;
    private final WaCareCore core;

    public SignaturePresenter(IrbView view, SignatureModel model, IrbFileCallback fileCallback, WaCareCore core) {
        this.view = view;
        this.model = model;
        this.fileCallback = fileCallback;
        this.core = core;
    }

    public void loadAgreement(String userId, String agreementId) {
        model.loadAgreement(agreementObserver(false), userId, agreementId);
    }

    public void loadSignedAgreement(String userId, String agreementId) {
        model.loadSignedAgreement(agreementObserver(true), userId, agreementId);
    }

    /**
     * The signed file is uploaded, then recorded on the agreement; view.showProgress reports the
     * finished submission and view.onSubmitFailed any failure.
     */
    public void uploadSignedAgreement(File signedFile, String agreementId, String filePath, String signedFilePath,
                                      WaCareCore waCareCore, String irbId) {
        String userId = waCareCore.getClientModel().getClientID();
        model.uploadSignedFile(signedFile, userId, agreementId,
                storedPath -> model.updateAgreement(updateObserver(signedFile), userId, storedPath, irbId),
                e -> view.onSubmitFailed());
    }

    private ApiObserver<HttpResult<IrbModel>> agreementObserver(boolean signed) {
        return new ApiObserver<HttpResult<IrbModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<IrbModel> result) {
                if (result.getStatusCode() > 0 && result.getPayLoad() != null) {
                    view.showIrbDetail(result.getPayLoad());
                    if (signed) view.hideProgress();
                } else {
                    view.onSubmitFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onSubmitFailed();
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private ApiObserver<HttpResult<IrbPutModel>> updateObserver(File signedFile) {
        return new ApiObserver<HttpResult<IrbPutModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<IrbPutModel> result) {
                if (result.getStatusCode() > 0) {
                    view.onSignatureSaved(signedFile);
                    view.showProgress();
                } else {
                    view.onSubmitFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onSubmitFailed();
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
