/*
 * Runs the expert video chat screen's API calls and routes each answer back to a view or
 * presenter. Each public method passes an ApiObserver to a singleton (ExpertRepository,
 * CreditCardApi or ConsultApi); the observer's onSubscribe gives the Disposable to the view or
 * presenter, except in closeSession, and onNext passes the result on. Several calls treat an
 * HttpException specially, parsing its error body as JSON into the same HttpResult type and
 * delivering it through the success callback, so server-reported failures reach the view as
 * ordinary results. The class holds no state of its own.
 */
package app.expert.video;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Expert.model.SpecialPriceModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult;

import api.ConsultApi;
import api.payment.CreditCardApi;
import app.consult2.ExpertRepository;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

public class ExpertVideoChatInteractor {
    
    public void loadExpertsByCategory(@NotNull String status, List<String> categories, String city, List<String> languages, List<String> tags, String query, String gender, String sortBy, String sortOrder, Boolean recommended, Integer minPrice, Integer maxPrice, Integer page, String sortFields, Boolean hasSpecialPrice, @NotNull String customerId, final @NotNull ExpertVideoChatView view, List<String> specialties, Double lat, Double lon, Boolean showProgress) {
        final ApiObserver<HttpResult<PageModel<List<Expert>>>> observer =
                new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
                    @Override
                    public void onNext(HttpResult<PageModel<List<Expert>>> httpResult) {
                        // The view gets the whole HttpResult, so any status or payload check
                        // happens there.
                        view.showExpertList(httpResult);
                    }

                    @Override
                    public void onError(Throwable error) {
                        try {
                            HttpResult<PageModel<List<Expert>>> httpResult = null;
                            if (error instanceof HttpException) {
                                HttpException e = (HttpException) error;
                                // errorBody() may be null and string() may throw. Any exception
                                // here is printed and passed to showError.
                                String str = e.response().errorBody().string();
                                // The error body is parsed as the same HttpResult type, so the
                                // server's status and message reach showExpertList just as a
                                // success would.
                                httpResult = new Gson().fromJson(str, new TypeToken<HttpResult<PageModel<List<Expert>>>>() {
                                }.getType());
                                new CommonHelper().logMessage("===ExpertVideoChatInteractor", "List<Expert> error:" + new Gson().toJson(httpResult), 2);
                                view.showExpertList(httpResult);
                            } else {
                                // Non-HTTP failures skip parsing and go to showError with a fixed
                                // label.
                                view.showError(error,"---apiGetConsultListByCategoryId");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached when reading or parsing the body throws, or when
                            // showExpertList itself throws; the same label is passed to showError.
                            view.showError(e,"---apiGetConsultListByCategoryId");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }
                };

        // The repository takes specialties right after tags, and lat and lon after customerId, so
        // its argument order differs from this method's parameter list.
        ExpertRepository.getInstance().getExpertsWithFilter(observer, status, categories, city, languages, tags, specialties, query, gender, sortBy, sortOrder, recommended, minPrice, maxPrice, page, sortFields, hasSpecialPrice, customerId, lat, lon, showProgress, true);
    }

    public void loadDefaultCreditCard(@NotNull String orgId, @NotNull String userId, @NotNull final ExpertVideoChatView view) {
        final ApiObserver<HttpResult<CreditCardInfo>> observer =
                new ApiObserver<HttpResult<CreditCardInfo>>() {
                    @Override
                    public void onNext(HttpResult<CreditCardInfo> httpResult) {
                        new CommonHelper().logMessage("===ExpertVideoChatInteractor", "apiGetDefaultCreditCard:" + new Gson().toJson(httpResult), 2);
                        view.showDefaultCreditCard(httpResult);
                    }

                    @Override
                    public void onError(Throwable error) {
                        try {
                            HttpResult<CreditCardInfo> httpResult = null;
                            // Non-HTTP errors deliver no result here; the view only gets
                            // onDefaultCreditCardFailed below.
                            if (error instanceof HttpException) {
                                HttpException e = (HttpException) error;
                                String str = e.response().errorBody().string();
                                httpResult = new Gson().fromJson(str, new TypeToken<HttpResult<CreditCardInfo>>() {
                                }.getType());
                                view.showDefaultCreditCard(httpResult);

                            }
                        } catch (Exception e) {
                            // Catches anything thrown while reading or parsing the body, or by
                            // showDefaultCreditCard.
                            view.showError(e,"---apiGetDefaultCreditCard");
                        }
                        // Runs on every error path, including after showDefaultCreditCard has
                        // already received a parsed body or showError has fired; it is never
                        // called after onNext.
                        view.onDefaultCreditCardFailed();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        new CommonHelper().logMessage("===ExpertVideoChatInteractor", "apiGetDefaultCreditCard onSubscribe", 2);
                        view.addDisposable(d);
                    }
                };

        CreditCardApi.getInstance().getDefaultCreditCard(observer, orgId, userId, true);
    }

    public void loadSpecialPrice(@NotNull final Expert expert, @NotNull final ExpertConnectValidatePresenter presenter) {
        new CommonHelper().logMessage("===ExpertVideoChatInteractor", "apiGetSpecialPrice", 2);

        final ApiObserver<HttpResult<PageModel<List<SpecialPriceModel>>>> observer =
                new ApiObserver<HttpResult<PageModel<List<SpecialPriceModel>>>>() {
                    @Override
                    public void onNext(HttpResult<PageModel<List<SpecialPriceModel>>> httpResult) {
                        // The expert is not sent to the server; getSpecialPrice fetches the price
                        // list, and the expert only rides along to updateSpecialPriceView.
                        presenter.updateSpecialPriceView(expert, httpResult);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof HttpException) {
                            HttpResult<PageModel<List<SpecialPriceModel>>> httpResult = null;
                            HttpException e = (HttpException) error;
                            // Only IOException and IllegalStateException are caught; if one is
                            // thrown, httpResult stays null and the log line and
                            // updateSpecialPriceView below still run, with null.
                            try {
                                String str = e.response().errorBody().string();
                                httpResult = new Gson()
                                        .fromJson(str, new TypeToken<HttpResult<PageModel<List<SpecialPriceModel>>>>() {
                                        }.getType());
                            } catch (IOException | IllegalStateException ee) {
                                ee.printStackTrace();
                            }
                            new CommonHelper().logMessage("===ExpertVideoChatInteractor", "apiGetSpecialPrice error:" +new Gson().toJson( httpResult), 2);
                            presenter.updateSpecialPriceView(expert, httpResult);
                        } else {
                            // Non-HTTP failures go to the presenter's showError rather than to a
                            // view.
                            presenter.showError(error,"---apiGetSpecialPrice");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        presenter.addDisposable(d);
                    }
                };

        ConsultApi.getInstance().getSpecialPrice(observer , true);
    }

    public void loadExpert(@NotNull final ExpertVideoChatView view,
                                @NotNull String expertId, @NotNull String keyword, @NotNull String licenseNumber) {
        final ApiObserver<HttpResult<Expert>> observer =
                new ApiObserver<HttpResult<Expert>>() {
                    @Override
                    public void onNext(HttpResult<Expert> expertHttpResult) {
                        // Unlike expertObserver, no status check: the payload is shown even when
                        // the status code is zero or negative.
                        view.showExpert(expertHttpResult.getPayLoad());
                    }

                    // Errors are dropped without any view callback.
                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }
                };
        // Sends expertId, licenseNumber and keyword in that order, not in this method's parameter
        // order.
        ExpertRepository.getInstance().updateExpertLicense(observer,expertId,licenseNumber,keyword, true);
    }

    // The expert that serves the given client; errors are dropped like loadExpert's.
    public void loadExpert(@NotNull String clientId, @NotNull final ExpertVideoChatView view) {
        // Through expertObserver the expert is shown only when the status code is positive.
        ConsultApi.getInstance().getExpertByClientId(expertObserver(view), clientId, true);
    }

    // The user's consult of one expert in one category, shown like loadExpert's result.
    public void loadChatToken(@NotNull final ExpertVideoChatView view, @NotNull String userConsultId, @NotNull String consultId, @NotNull String categoryId) {
        // The consult detail answer is typed as HttpResult<Expert>, and expertObserver lets it
        // reach showExpert only with a positive status code.
        ExpertRepository.getInstance().getConsultDetail(expertObserver(view), userConsultId, consultId, categoryId, true);
    }

    // Asks the server for the user's current call; the view hears when the answer is in.
    public void joinRoom(@NotNull String userConsultId, @NotNull String consultId, @NotNull final ExpertVideoChatView view) {
        final ApiObserver<HttpResult<CallModel>> observer = new ApiObserver<HttpResult<CallModel>>() {
            @Override
            public void onNext(HttpResult<CallModel> result) {
                // The CallModel in the result is not read; any answer just signals onActionDone.
                view.onActionDone();
            }

            @Override
            public void onError(Throwable error) {
                // A failed check goes to showError, and onActionDone is then not called.
                view.showError(error, "---checkConsult");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                view.addDisposable(disposable);
            }
        };
        ExpertRepository.getInstance().checkConsult(observer, userConsultId, true);
    }

    /**
     * Shared by the clientId lookup and loadChatToken. A status code of 1 shows the payload, while
     * 0 or -1 shows nothing; with errors dropped too, the view gets no callback in those cases.
     */
    private static ApiObserver<HttpResult<Expert>> expertObserver(final ExpertVideoChatView view) {
        return new ApiObserver<HttpResult<Expert>>() {
            @Override
            public void onNext(HttpResult<Expert> expertHttpResult) {
                if (expertHttpResult.getStatusCode() > 0) {
                    view.showExpert(expertHttpResult.getPayLoad());
                }
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                view.addDisposable(disposable);
            }
        };
    }

    public void loadPaymentSupported(String currency, @NotNull final ExpertVideoChatView view) {
        final ApiObserver<HttpResult<PageModel<List<PaymentSupportedModel>>>> observer =
                new ApiObserver<HttpResult<PageModel<List<PaymentSupportedModel>>>>() {
                    @Override
                    public void onNext(HttpResult<PageModel<List<PaymentSupportedModel>>> result) {
                        new CommonHelper().logMessage("===ExpertVideoChatInteractor", "getPaymentSupported:" + new Gson().toJson(result), 2);
                        // Collections.sort below reorders the list that getData returns.
                        List<PaymentSupportedModel> paymentSupported = result.getPayLoad().getData();
                        // Ascending by getOrder; Collections.sort is stable, so equal orders keep
                        // the server's order. Example: orders 3, 1, 2 become 1, 2, 3.
                        Collections.sort(paymentSupported, new Comparator<PaymentSupportedModel>() {
                            @Override
                            public int compare(PaymentSupportedModel o1, PaymentSupportedModel o2) {
                                return o1.getOrder().compareTo(o2.getOrder());
                            }
                        });
                        // currency is not sent to the server; it only passes through to the view
                        // alongside the sorted list.
                        view.showPaymentMethods(paymentSupported, currency);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error,"---getPaymentSupported");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        new CommonHelper().logMessage("===ExpertVideoChatInteractor", "apiGetDefaultCreditCard onSubscribe", 2);
                        view.addDisposable(d);
                    }
                };

        CreditCardApi api = CreditCardApi.getInstance();

        String appVersion = WaCareCore.getInstance().getAppVersionName();
        // The app name and platform are fixed strings; only the version name is read, from the
        // core singleton, at call time.
        api.getPaymentSupported(observer, "WaCare", "android", appVersion, true, true);
    }

    public void authorizeWebSocket(@NotNull String orgId, @NotNull WsWebAuthorizeResult info, @NotNull final ExpertVideoChatView view) {
        final ApiObserver<String> observer =
                new ApiObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        // The string body is taken as the authorize page URL and passed on as it
                        // is.
                        view.showAuthorizeUrl(result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The Throwable is dropped; the view learns only that authorization
                        // failed.
                        view.onAuthorizeFailed();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable subscription) {
                        view.addDisposable(subscription);
                    }
                };

        ConsultApi.getInstance().authorizeWeb(observer, orgId, info, true);
    }

    public void closeSession(@NotNull String orgId, @NotNull String sessionId, @NotNull final ExpertVideoChatView view) {
        final ApiObserver<String> observer =
                new ApiObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        view.onActionDone();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Failure ends the same way as success, so the view finishes its action
                        // whether or not the session was closed.
                        view.onActionDone();
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Unlike every other observer in this class, this one does not pass its
                    // Disposable to the view.
                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }
                };

        ConsultApi.getInstance().closeSession(observer, orgId, sessionId, true);
    }
}
