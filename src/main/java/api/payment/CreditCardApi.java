package api.payment;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Cards, transactions and purchase history on host + kunProApi. Each call subscribes on the io
 * scheduler; observeOnIo picks whether the observer hears back on io or on the main thread.
 */
public class CreditCardApi {
    private static final int PAGE_LIMIT = 20;
    private static final String SORT_FIELD = "createTime";

    private final PaymentApi service;

    private CreditCardApi() {
        WaCareCore core = WaCareCore.getInstance();
        service = new RetrofitFactory()
                .buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunProApi(), true)
                .create(PaymentApi.class);
    }

    private static class Holder {
        private static final CreditCardApi INSTANCE = new CreditCardApi();
    }

    public static CreditCardApi getInstance() {
        return Holder.INSTANCE;
    }

    public PaymentApi getService() {
        return service;
    }

    private static <T> void run(Observable<T> request, Observer<? super T> observer, boolean observeOnIo) {
        request.subscribeOn(Schedulers.io())
                .observeOn(observeOnIo ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // Cards

    public void getCreditCards(Observer<? super HttpResult<PageModel<List<CreditCardInfo>>>> observer,
                               String userId, Boolean isDefault, String sourceType, boolean observeOnIo) {
        run(service.getCreditCards(userId, isDefault, sourceType), observer, observeOnIo);
    }

    public void getCreditCardList(Observer<? super HttpResult<PageModel<List<CreditCardInfo>>>> observer,
                                  String userId, Boolean isDefault, String sourceType, boolean observeOnIo) {
        getCreditCards(observer, userId, isDefault, sourceType, observeOnIo);
    }

    public void getDefaultCreditCard(Observer<? super HttpResult<CreditCardInfo>> observer,
                                     String sourceType, String userId, boolean observeOnIo) {
        run(service.getDefaultCreditCard(sourceType, userId), observer, observeOnIo);
    }

    public void updateCreditCard(Observer<? super HttpResult<CreditCardInfo>> observer,
                                 String sourceType, String userId, String cardId, boolean observeOnIo) {
        run(service.setDefaultCreditCard(sourceType, userId, cardId), observer, observeOnIo);
    }

    public void updateDefaultCreditCard(Observer<? super HttpResult<CreditCardInfo>> observer,
                                        String sourceType, String userId, String cardId, boolean observeOnIo) {
        updateCreditCard(observer, sourceType, userId, cardId, observeOnIo);
    }

    public void deleteCreditCard(Observer<? super HttpResult<Object>> observer,
                                 String sourceType, String userId, String cardId, boolean observeOnIo) {
        run(service.deleteCreditCard(sourceType, userId, cardId), observer, observeOnIo);
    }

    public void getPaymentSupported(Observer<? super HttpResult<PageModel<List<PaymentSupportedModel>>>> observer,
                                    String appName, String deviceType, String version, Boolean available,
                                    boolean observeOnIo) {
        run(service.getSupportedPayments(appName, deviceType, version, available), observer, observeOnIo);
    }

    // Transactions

    public void getTransaction(Observer<? super HttpResult<TransactionModel>> observer,
                               String transactionId, String userId, boolean observeOnIo) {
        run(service.getTransaction(transactionId, userId), observer, observeOnIo);
    }

    /** Creates the transaction of a product: the order that the payment steps then work on. */
    public void createTransaction(Observer<? super HttpResult<Transaction>> observer, String sourceType,
                                  String userConsultId, String productType, TransactionModel transaction,
                                  boolean observeOnIo) {
        run(service.createTransaction(sourceType, userConsultId, productType, transaction), observer, observeOnIo);
    }

    public void loadPurchase(Observer<? super HttpResult<Transaction>> observer, String sourceType,
                             String userConsultId, String productType, TransactionModel transaction,
                             boolean observeOnIo) {
        createTransaction(observer, sourceType, userConsultId, productType, transaction, observeOnIo);
    }

    public void verifyPayment(Observer<? super HttpResult<Transaction>> observer, String sourceType,
                              String userConsultId, String productType, TransactionModel transaction,
                              boolean observeOnIo) {
        createTransaction(observer, sourceType, userConsultId, productType, transaction, observeOnIo);
    }

    /** Pays a created transaction; userCode goes along as the payer's code. */
    public void fetchTransaction(Observer<? super HttpResult<Transaction>> observer, String sourceType,
                                 String userConsultId, String transactionId, String processType, String userCode,
                                 boolean observeOnIo) {
        run(service.payTransaction(sourceType, userConsultId, transactionId, processType, userCode), observer,
                observeOnIo);
    }

    public void checkPurchase(Observer<? super HttpResult<Transaction>> observer, String sourceType,
                              String userConsultId, String transactionId, String processType, String userCode,
                              boolean observeOnIo) {
        fetchTransaction(observer, sourceType, userConsultId, transactionId, processType, userCode, observeOnIo);
    }

    public void updateTransaction(Observer<? super HttpResult<Transaction>> observer, String sourceType,
                                  String userConsultId, String transactionId, String processType, String userCode,
                                  boolean observeOnIo) {
        fetchTransaction(observer, sourceType, userConsultId, transactionId, processType, userCode, observeOnIo);
    }

    /** Confirms a payment with what the payment page sent back. */
    public void updateTransaction(Observer<? super HttpResult<Transaction>> observer, String sourceType,
                                  String userConsultId, String transactionId, String processType,
                                  JsonObject confirmation, boolean observeOnIo) {
        run(service.confirmPayment(sourceType, userConsultId, transactionId, processType, confirmation), observer,
                observeOnIo);
    }

    public void checkTransaction(Observer<? super HttpResult<Transaction>> observer, String sourceType,
                                 String userConsultId, String transactionId, String processType,
                                 boolean observeOnIo) {
        run(service.getTransactionState(sourceType, userConsultId, transactionId, processType), observer,
                observeOnIo);
    }

    /** A free video: recorded as bought without a payment step. */
    public void purchaseVideo(Observer<? super HttpResult<Transaction>> observer, String userId, String videoId,
                              TransactionModel transaction, boolean observeOnIo) {
        run(service.payFreeVideoChat(userId, videoId, transaction), observer, observeOnIo);
    }

    public void sendGift(Observer<? super HttpResult<TransactionModel>> observer, String userConsultId,
                         String userId, String consultId, String sourceType, String videoId, boolean observeOnIo) {
        run(service.sendGift(sourceType, videoId, userConsultId, userId, consultId), observer, observeOnIo);
    }

    // Purchase history

    /** My classroom: paymentStates filters the payment state, videoSources the kind of video. */
    public void getTransactionList(Observer<? super HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> observer,
                                   List<String> videoSources, String endDate, String order, boolean isExpired,
                                   List<String> paymentStates, Boolean excludeInvalidOrder) {
        run(service.getMyClassroomHistory(paymentStates, PAGE_LIMIT, order, SORT_FIELD, 0, isExpired, videoSources),
                observer, false);
    }

    public void getGiftTransactionsAll(Observer<? super HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> observer,
                                       String userId, List<String> videoSources, Boolean excludeInvalidOrder) {
        run(service.getGiftSendingHistory(userId, videoSources), observer, false);
    }

    public void getGiftTransactions(Observer<? super HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> observer,
                                    String userId, List<String> videoSources, Boolean excludeInvalidOrder) {
        run(service.getRecipientGiftHistory(userId, videoSources), observer, false);
    }

    public void getVideoTransactions(Observer<? super HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> observer,
                                     String userConsultId, String productType, List<String> videoSources,
                                     String startDate, String paymentDeadline, String order,
                                     List<String> paymentStates, Boolean excludeInvalidOrder) {
        run(service.getProductTransactionHistory(userConsultId, productType, paymentStates, PAGE_LIMIT, order,
                SORT_FIELD, 0, videoSources, paymentDeadline), observer, false);
    }

    /** Video purchases from the given channels, newest first; isExpired picks past or current ones. */
    public void getVideoTransactions(Observer<? super HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> observer,
                                     List<String> videoSources, String startDate, String endDate, boolean isExpired,
                                     List<String> paymentStates, boolean observeOnIo) {
        run(service.getMyClassroomHistory(paymentStates, PAGE_LIMIT, "DESC", SORT_FIELD, 0, isExpired, videoSources),
                observer, observeOnIo);
    }

    /** The page after (or before) a history page: nextUrl is the paging link that page gave. */
    public void getNextPage(Observer<? super HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> observer,
                            String nextUrl, Boolean excludeInvalidOrder) {
        run(service.getVideoHistoryByUrl(nextUrl), observer, false);
    }
}
