package transactions.ui;

import app.credit.CreditInfoInteractor;

import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel;
import com.selvedex.wacare.Expert.model.PointClassProfessionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Loads what a transaction detail page shows and hands it to its TransactionDetailCallback. A
 * transaction is passed on only with a positive status code and a payload.
 */
public class TransactionVideoPresenter implements CreditInfoInteractor.CreditInfoListener {
    private final TransactionDetailCallback view;
    private final TransactionVideoInteractor interactor;

    public TransactionVideoPresenter(TransactionDetailCallback view, TransactionVideoInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    public void fetchTransactionVideo(String userId, String roomId) {
        interactor.fetchTransactionVideo(userId, roomId, new Observer<HttpResult<TransactionHistoryVideoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<TransactionHistoryVideoModel> result) {
                if (result.getStatusCode() > 0 && result.getPayLoad() != null) {
                    view.showTransactionVideo(result.getPayLoad());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getCreditInfo(WaCareCore core, String userId, String productId) {
        interactor.loadCreditInfo(core, userId, productId, this);
    }

    public void getPointClassData(ArrayList<String> professionKeys, String userId) {
        interactor.loadProfessions(professionKeys, userId, this);
    }

    @Override
    public void onCreditInfoLoaded(CreditInfoModel model) {
        view.showCreditInfo(model);
    }

    @Override
    public void onUpdated() {
    }

    @Override
    public void onUpdateFailed() {
    }

    @Override
    public void onProfessionsLoaded(ArrayList<PointClassProfessionModel> professions) {
        view.showPointClasses(professions);
    }
}
