/*
 * Sends coupon requests through CouponService, plus one expert-list request through
 * ExpertRepository, and turns each outcome into calls on a CouponView or TransferView. Each public
 * method builds an anonymous ApiObserver and hands it to the service call. The observer's
 * onSubscribe gives the Disposable to the view, onNext handles the result and onError handles
 * failures. Paged coupon loads pass the raw result, with the PageKeyedDataSource params and
 * callback, to a CouponRemoteDataSource, which delivers the page. Five of the seven observers read
 * an HTTP error body as an HttpResult with Gson. Any other throwable, or a body that cannot be
 * read, is logged through ErrorUtil and falls back to a generic message or the empty state. The
 * class has no fields, so all state lives in the view and data source passed in.
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.ExceptionCode;
import com.selvedex.wacare.CommonUtility.WaCareNullPointerException;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.Setting.Model.CouponCheckReqModel;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.Setting.Model.CouponTransferModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.consult2.ExpertRepository;
import app.family3.ErrorUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import coupon.CouponService;

import stream.ListStream;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

import app.base.BaseCallback;
import base.BaseView;
import androidx.paging.PageKeyedDataSource;

public class CouponInteractor {

    /**
     * Redeems a coupon code for a user. A blank userId or couponCode returns without a request and
     * without any message. isRefresh decides whether the refresh indicator is hidden when the call
     * ends, in onError or in onComplete.
     */
    public void addUserCoupon(@NotNull CouponView view,
                         CouponRemoteDataSource couponRemoteDataSource,
                         @NotNull boolean isRefresh,
                         @NotNull String userId, @NotNull String couponCode) {
        CommonHelper commonHelper = new CommonHelper();
        String className = "===SettingCouponInteractor";
        // Logging happens before the blank check, so rejected input is logged too. Gson writes a
        // String as a quoted JSON string, so ABC is logged as "ABC".
        commonHelper.logMessage(className, "apiAddUserCouponByCode couponCode:" + new Gson().toJson(couponCode), 2);
        ApiObserver<HttpResult<CouponModel>> apiObserver;
        Context appContext = WaCareCore.getAppContext();
        if (CommonHelper.isBlank(userId) || CommonHelper.isBlank(couponCode)) {
            return;
        }
        apiObserver = new ApiObserver<HttpResult<CouponModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<CouponModel> couponModelHttpResult) {
                CommonHelper commonHelper = new CommonHelper();
                String className = "===SettingCouponInteractor";
                commonHelper.logMessage(className, "apiAddUserCouponByCode result:" + new Gson().toJson(couponModelHttpResult), 2);
                // Success needs a positive status code and a non-null payload. For example, status
                // 1 with a coupon payload shows the success toast, while status 0, or a null
                // payload, shows the failure toast.
                if (couponModelHttpResult.getStatusCode() > 0 &&
                        CommonHelper.isNotNull(couponModelHttpResult) &&
                        CommonHelper.isNotNull(couponModelHttpResult.getPayLoad())) {
                    view.showMessage(appContext.getString(R.string.couponReceive_TextView_toastSuccess));
                    // The view is switched to refreshing before it is told the coupon was
                    // received. onComplete later hides the indicator only when isRefresh is true.
                    view.setRefreshing(true);
                    view.onCouponReceived();
                } else {
                    view.showMessage(appContext.getString(R.string.couponReceive_TextView_toastFail));
                    view.setCouponStatus("AVAILABLE");
                }
            }

            @Override
            public void onError(Throwable e) {
                // This runs before the try block, so the indicator is hidden even when reading the
                // error body throws.
                if (CommonHelper.booleanOrDefault(isRefresh, false)) {
                    view.hideRefresh();
                }
                try {
                    // The status reset comes first, so HTTP and non-HTTP failures both leave the
                    // coupon marked AVAILABLE in the view.
                    view.setCouponStatus("AVAILABLE");
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        // Any exception here, such as an IOException from reading the body or a
                        // Gson parse error, goes to the catch block below.
                        HttpResult errorResponse = new Gson().fromJson(exception.response().errorBody().string(), HttpResult.class);
                        // A body that Gson turns into null, such as an empty body, or one without
                        // a status code, is turned into an exception so it takes the
                        // generic-message path.
                        if (CommonHelper.isNull(errorResponse) || CommonHelper.isNull(errorResponse.getStatusCode())) {
                            throw new WaCareNullPointerException(ExceptionCode.NULL_POINTER_EXCEPTION);
                        }
                        errorResponse.getStatusCode();
                        view.showMessage(appContext.getString(R.string.couponReceive_TextView_toastFail));
                    } else {
                        // Any throwable that is not an HttpException is rethrown as an IOException
                        // only to reach the shared catch block.
                        throw new IOException("Can not transfer HttpException");
                    }
                } catch (Exception ex) {
                    ErrorUtil.logExceptionWithTag(
                            "===SettingCouponInteractor", "apiAddUserCouponByCode error:", ex);
                    // The user sees this fixed English text, not a string resource, whenever the
                    // error cannot be read as an HttpResult.
                    view.showMessage("Can not get coupons, please try again.");
                }
            }

            @Override
            public void onComplete() {
                // This runs only when the stream completes. RxJava never calls onComplete after
                // onError, so onError hides the refresh indicator itself.
                if (CommonHelper.booleanOrDefault(isRefresh, false)) {
                    view.hideRefresh();
                }
            }
        };
        CouponService.getInstance().apiAddUserCouponByCode(apiObserver, userId, couponCode, true);
    }

    /**
     * Deletes a user coupon. Unlike addUserCoupon, a blank id shows a message instead of returning
     * silently, and no refresh state is touched. On success it calls onCouponReceived, the same
     * view callback used after adding.
     */
    public void deleteUserCoupon(CouponView view,
                         @NotNull String userId, @NotNull String couponCode) {
        CommonHelper commonHelper = new CommonHelper();
        String className = "===SettingCouponInteractor";
        commonHelper.logMessage(className, "apiDeleteACoupon couponCode:" + new Gson().toJson(couponCode), 2);
        ApiObserver<HttpResult<Object>> apiObserver;
        Context appContext = WaCareCore.getAppContext();
        if (CommonHelper.isBlank(userId) || CommonHelper.isBlank(couponCode)) {
            view.showMessage("Coupon code or user can not be empty!");
            return;
        }
        apiObserver = new ApiObserver<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<Object> couponModelHttpResult) {
                CommonHelper commonHelper = new CommonHelper();
                String className = "===SettingCouponInteractor";
                commonHelper.logMessage(className, "apiDeleteACoupon result:" + new Gson().toJson(couponModelHttpResult), 2);
                // The success rule matches addUserCoupon: a positive status with a null payload
                // still counts as a failed delete.
                if (couponModelHttpResult.getStatusCode() > 0 &&
                        CommonHelper.isNotNull(couponModelHttpResult) &&
                        CommonHelper.isNotNull(couponModelHttpResult.getPayLoad())) {
                    view.showMessage(appContext.getString(R.string.couponReceive_TextView_btnDeleteSuccess));
                    view.onCouponReceived();
                } else {
                    view.showMessage(appContext.getString(R.string.couponReceive_TextView_btnOperationFail));
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        HttpResult errorResponse = new Gson().fromJson(exception.response().errorBody().string(), HttpResult.class);
                        if (CommonHelper.isNull(errorResponse) || CommonHelper.isNull(errorResponse.getStatusCode())) {
                            throw new WaCareNullPointerException(ExceptionCode.NULL_POINTER_EXCEPTION);
                        }
                        errorResponse.getStatusCode();
                        // An HTTP error here shows the receive-failure toast, not the
                        // btnOperationFail text that onNext uses.
                        view.showMessage(appContext.getString(R.string.couponReceive_TextView_toastFail));
                    } else {
                        throw new IOException("Can not transfer HttpException");
                    }
                } catch (Exception ex) {
                    ErrorUtil.logExceptionWithTag(
                            "===SettingCouponInteractor", "apiDeleteACoupon error:", ex);
                    view.showMessage("Can not get coupons, please try again.");
                }
            }

            @Override
            public void onComplete() {
            }
        };
        CouponService.getInstance().apiDeleteACoupon(apiObserver, userId, couponCode, true);
    }

    /**
     * Fetches experts that match filterModel through ExpertRepository's cached path. ptr is not
     * read here; it is passed unchanged to showExperts with every result.
     */
    public void getConsultInfo(@NotNull CouponView view,
                                RequestFilterModel filterModel,
                                @NotNull Integer ptr) {
        CommonHelper commonHelper = new CommonHelper();
        String className = "===SettingCouponInteractor";
        commonHelper.logMessage(className, "apiGetSpecificConsultInfo filterModel:" + new Gson().toJson(filterModel), 2);

        // Progress is shown before the request is made and hidden only in onComplete.
        view.showProgress();
        ApiObserver<HttpResult<PageModel<List<Expert>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<PageModel<List<Expert>>> expertResult) {
                view.showExperts(expertResult, ptr);
            }

            @Override
            public void onError(Throwable e) {
                view.onApiError(e, "apiGetConsultList");
            }

            @Override
            public void onComplete() {
                // RxJava does not call onComplete after onError, so on failure the progress stays
                // visible unless view.onApiError hides it.
                view.hideProgress();
            }
        };

        ExpertRepository.getInstance().getExpertsCached(apiObserver, filterModel, true);
    }

    /**
     * Loads the first page of coupons. The LoadInitialParams and LoadInitialCallback from
     * PageKeyedDataSource are not used here; they go untouched to dataSource.loadInitialCoupons.
     * couponId, sortField and sortType are sent only when userId is non-empty.
     */
    public void getUserCoupons(PageKeyedDataSource.LoadInitialParams<String> couponIdsPositionalCallback,
                         PageKeyedDataSource.LoadInitialCallback<String, CouponModel> couponIndicesPositionalCallback,
                         CouponView view,
                         CouponRemoteDataSource dataSource,
                         String userId, String couponId, String userCouponId, String sortField, String sortType, RequestFilterModel filterModel) {
        ApiObserver<HttpResult<PageModel<List<CouponModel>>>> apiObserver;
        apiObserver = new ApiObserver<HttpResult<PageModel<List<CouponModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<PageModel<List<CouponModel>>> couponModelHttpResult) {
                CommonHelper commonHelper = new CommonHelper();
                String className = "===SettingCouponInteractor";
                commonHelper.logMessage(className, "apiGetUserCoupons result:" + new Gson().toJson(couponModelHttpResult), 2);

                // Only a positive status with a non-empty coupon list reaches the data source. For
                // example, 3 coupons are handed over and the size check returns, so showEmpty is
                // skipped. With 0 coupons, a null payload or a status of 0, showEmpty runs and the
                // paging callback is never called from here.
                if (couponModelHttpResult.getStatusCode() > 0 &&
                        CommonHelper.isNotNull(couponModelHttpResult) &&
                        CommonHelper.isNotNull(couponModelHttpResult.getPayLoad()) &&
                        CommonHelper.isNotEmptyCollection(couponModelHttpResult.getPayLoad().getData())) {
                    dataSource.loadInitialCoupons(couponModelHttpResult,
                            couponIdsPositionalCallback,
                            couponIndicesPositionalCallback);
                    if (couponModelHttpResult.getPayLoad().getData().size() > 0) {
                        return;
                    }
                }
                view.showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                try {
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        HttpResult errorResponse = new Gson().fromJson(exception.response().errorBody().string(), HttpResult.class);
                        if (CommonHelper.isNull(errorResponse) || CommonHelper.isNull(errorResponse.getStatusCode())) {
                            throw new WaCareNullPointerException(ExceptionCode.NULL_POINTER_EXCEPTION);
                        }
                        errorResponse.getStatusCode();
                        view.showEmpty();
                    } else {
                        // Every failure path in this method ends in showEmpty. Non-HTTP errors
                        // also print a stack trace first.
                        e.printStackTrace();
                        throw new IOException("Can not transfer HttpException");
                    }
                } catch (Exception ex) {
                    ErrorUtil.logExceptionWithTag(
                            "===SettingCouponInteractor", "apiGetCouponInfo error:", ex);
                    view.showEmpty();
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // A null or empty userId switches to apiGetCouponInfo, which takes only userCouponId and
        // filterModel. Otherwise apiGetUserCoupons is called, with sortType passed before
        // sortField, the reverse of this method's parameter order.
        if (userId == null || userId.equals("")) {
            CouponService.getInstance().apiGetCouponInfo(apiObserver, userCouponId, filterModel, true);
        } else {
            CouponService.getInstance().apiGetUserCoupons(apiObserver, userId, couponId, userCouponId, sortType, sortField, filterModel, true);
        }
    }

    /**
     * Loads a following page. Only userId is sent to the service. status is not sent in the
     * request; it is given to dataSource.loadCouponsWithKey with the result and the paging params
     * and callback.
     */
    public void getUserCouponsByPaging(PageKeyedDataSource.LoadParams<String> couponIdsPositionalCallback,
                         String userId,
                         PageKeyedDataSource.LoadCallback<String, CouponModel> couponIndicesPositionalCallback,
                         @NotNull CouponView view,
                         @NotNull CouponRemoteDataSource dataSource,
                         String status) {
        ApiObserver<HttpResult<PageModel<List<CouponModel>>>> apiObserver;
        apiObserver = new ApiObserver<HttpResult<PageModel<List<CouponModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<PageModel<List<CouponModel>>> couponModelHttpResult) {
                // Only the status is checked. Any positive status, even with an empty or null
                // payload, is passed to the data source. A status of 0 or less does nothing: no
                // callback is called and no empty state is shown.
                if (couponModelHttpResult.getStatusCode() > 0) {
                    dataSource.loadCouponsWithKey(couponModelHttpResult,
                            couponIdsPositionalCallback,
                            couponIndicesPositionalCallback,
                            status);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        HttpResult errorResponse = new Gson().fromJson(exception.response().errorBody().string(), HttpResult.class);
                        if (CommonHelper.isNull(errorResponse) || CommonHelper.isNull(errorResponse.getStatusCode())) {
                            throw new WaCareNullPointerException(ExceptionCode.NULL_POINTER_EXCEPTION);
                        }
                        errorResponse.getStatusCode();
                        view.showEmpty();
                    } else {
                        e.printStackTrace();
                        throw new IOException("Can not transfer HttpException");
                    }
                } catch (Exception ex) {
                    ErrorUtil.logExceptionWithTag(
                            "===SettingCouponInteractor", "apiGetUserCouponsByPaging error:", ex);
                    view.showEmpty();
                }
            }

            @Override
            public void onComplete() {
            }
        };
        CouponService.getInstance().apiGetUserCouponsByPaging(apiObserver, userId, true);
    }

    /**
     * Asks the server whether the requested user coupon can be used. If it can,
     * showCouponAvailable gets the activity and couponModel, which are used only for that call. A
     * null view returns silently. A null request model, or an empty user coupon id list, shows a
     * message instead.
     */
    public void checkCouponAvailable(@NotNull CouponView view,
                                @NotNull Activity activity,
                                @NotNull CouponModel couponModel,
                                @NotNull CouponCheckReqModel couponCheckModel) {
        CommonHelper commonHelper = new CommonHelper();
        String className = "===SettingCouponInteractor";
        commonHelper.logMessage(className, "apiPostCheckIsCouponAvailable couponCheckModel:" + new Gson().toJson(couponCheckModel), 2);
        if (CommonHelper.isNull(view)) {
            return;
        }
        if (CommonHelper.isNull(couponCheckModel) ||
                CommonHelper.isEmptyCollection(couponCheckModel.getUserCouponId()) ||
                couponCheckModel.getUserCouponId().size() == 0) {
            view.showMessage("Can not get coupons, please try again.");
            return;
        }
        WaCareCore.getAppContext();
        ApiObserver<HttpResult<Map<String, Map<String, Boolean>>>> apiObserver = new ApiObserver<HttpResult<Map<String, Map<String, Boolean>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<Map<String, Map<String, Boolean>>> couponModelHttpResult) {
                CommonHelper commonHelper = new CommonHelper();
                String className = "===SettingCouponInteractor";
                commonHelper.logMessage(className, "apiPostCheckIsCouponAvailable result:" + new Gson().toJson(couponModelHttpResult), 2);

                // Any exception in the check counts as unavailable. For example, if the first id
                // is uc1, a payload {"a":{"uc1":true}} is available and {"a":{"uc1":false}} is
                // not. {"a":{}} returns null from get, the Boolean unboxing throws, and the catch
                // block reports unavailable. anyMatch stops at the first true entry, so later
                // entries are not read.
                try {
                    // Available when any entry marks the first requested user coupon as true
                    if (couponModelHttpResult.getStatusCode() > 0 &&
                            CommonHelper.isNotNull(couponModelHttpResult) &&
                            CommonHelper.isNotEmptyMap(couponModelHttpResult.getPayLoad()) &&
                            ListStream.of(couponModelHttpResult.getPayLoad())
                                    .anyMatch(x -> ((Boolean) x.getValue().get(couponCheckModel.getUserCouponId().get(0))))) {
                        view.showCouponAvailable(activity, couponModel);
                    } else {
                        view.onCouponUnavailable();
                    }
                } catch (Exception ex) {
                    ErrorUtil.logExceptionWithTag(
                            "===SettingCouponInteractor", "apiPostCheckIsCouponAvailable error:", ex);
                    view.onCouponUnavailable();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        HttpResult errorResponse = new Gson().fromJson(exception.response().errorBody().string(), HttpResult.class);
                        if (CommonHelper.isNull(errorResponse) || CommonHelper.isNull(errorResponse.getStatusCode())) {
                            throw new WaCareNullPointerException(ExceptionCode.NULL_POINTER_EXCEPTION);
                        }
                        errorResponse.getStatusCode();
                        // An HTTP error whose body can be read counts as unavailable. A body that
                        // cannot be read, or a non-HTTP error, shows the generic message instead,
                        // and onCouponUnavailable is not called.
                        view.onCouponUnavailable();
                    } else {
                        throw new IOException("Can not transfer HttpException");
                    }
                } catch (Exception ex) {
                    ErrorUtil.logExceptionWithTag(
                            "===SettingCouponInteractor", "apiPostCheckIsCouponAvailable error:", ex);
                    view.showMessage("Can not get coupons, please try again.");
                }
            }

            @Override
            public void onComplete() {
            }
        };

        CouponService.getInstance().apiPostCheckIsCouponAvailable(apiObserver, couponCheckModel, true);
    }

    /**
     * Requests a transfer of one user coupon. Unlike the other methods, every callback is
     * forwarded to the TransferView unchanged, with no logging or error parsing here. The
     * Disposable goes to onSubscribed rather than addDisposable.
     */
    public void transferCoupon(@NotNull TransferView view,
                                @NotNull String userCouponId,
                                @NotNull CouponTransferModel requestModel) {
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribed(d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                view.onTransferred(httpResult);
            }

            @Override
            public void onError(Throwable e) {
                view.onApiError(e, "apiPostCouponTransfer");
            }

            @Override
            public void onComplete() {
                // Not reached after onError, so the view must also finish the request from
                // onApiError.
                view.onRequestComplete();
            }
        };

        CouponService.getInstance().apiPostCouponTransfer(apiObserver, userCouponId, requestModel, true);
    }

    /**
     * Only three methods are declared here, so the onApiError used by transferCoupon comes from
     * one of the two extended interfaces.
     */
    public interface TransferView extends BaseCallback, BaseView {
        void onTransferred(HttpResult httpResult);

        void onSubscribed(Disposable disposable);

        void onRequestComplete();
    }
}
