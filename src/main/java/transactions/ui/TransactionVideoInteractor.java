package transactions.ui;

import app.consult2.ConsultApi;
import app.credit.CreditInfoInteractor;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Requests behind a transaction's detail page: the consult transaction of a chat room, and the
 * buyer's credit info and point-course professions (through CreditInfoInteractor).
 */
public class TransactionVideoInteractor {
    private final CreditInfoInteractor creditInfoInteractor = new CreditInfoInteractor();
    private ConsultApi consultApi;

    private ConsultApi getConsultApi() {
        if (consultApi == null) {
            WaCareCore core = WaCareCore.getInstance();
            consultApi = new RetrofitFactory()
                    .buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunProApi(), false)
                    .create(ConsultApi.class);
        }
        return consultApi;
    }

    public void fetchTransactionVideo(String userId, String roomId, Observer<HttpResult<TransactionHistoryVideoModel>> observer) {
        getConsultApi().getTransactionDetail(userId, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void loadCreditInfo(WaCareCore core, String userId, String productId, CreditInfoInteractor.CreditInfoListener listener) {
        creditInfoInteractor.loadCreditInfo(core, userId, productId, true, listener);
    }

    public void loadProfessions(ArrayList<String> professionKeys, String userId, CreditInfoInteractor.CreditInfoListener listener) {
        creditInfoInteractor.loadProfessions(professionKeys, userId, listener);
    }
}
