/*
 * Starts the remote calls behind the expert search screen and routes each result back to that
 * screen. Every public method builds an anonymous ApiObserver and passes it, with its arguments,
 * to a repository or service singleton. That observer then forwards onNext and onError to an
 * ExpertSearchView method, which usually also gets the ExpertSearchCallback to pass on. Most
 * observers hand their Disposable to the view through addDisposable as the subscription starts.
 * The class holds no fields; loadOrganizationByCode is the one method whose result starts a second
 * call, addFavoriteOrganization.
 */
package app.expert2;

import android.graphics.Bitmap;
import android.util.Log;

import api.UserInfoRepository;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.model.CouponCompanyModel;
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.family3.ErrorUtil;
import app.consult2.ExpertRepository;
import app.schedule.ScheduleRepository;

import api.ConsultApi;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import coupon.CouponService;

import stream.ListStream;
import util.Optional;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

public class ExpertSearchInteractor {
    /**
     * Requests a filtered expert page through the cached expert query, and only the onError path
     * reports back: a parsed HTTP error body goes to showExpertList, any other failure to
     * onApiError.
     */
    public void loadBlockedConsults(
            @NotNull ExpertSearchView view,
            RequestFilterModel request,
            ExpertSearchCallback callback
    ) {
        ApiObserver<HttpResult<PageModel<List<Expert>>>> apiGetBlockedConsultListObserver = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(@NotNull HttpResult<PageModel<List<Expert>>> response) {

            }

            @Override
            public void onError(@NotNull Throwable e) {
                // The whole error path sits in one try, so a body that cannot be read or parsed,
                // or an exception thrown inside showExpertList, is printed and swallowed instead
                // of leaving onError.
                try {
                    if (e instanceof HttpException) {
                        HttpException he = (HttpException) e;

                        // Retrofit's HttpException carries the server response; its error body is
                        // read as text and parsed by Gson into the same page-of-experts envelope a
                        // success would bring, and the TypeToken is needed because the nested
                        // generic type is erased at runtime.
                        HttpResult<PageModel<List<Expert>>> errorRes = new Gson().fromJson(he.response().errorBody().string(), new TypeToken<HttpResult<PageModel<List<Expert>>>>() {
                        }.getType());
                        new CommonHelper().logMessage("===ExpertSearchMainInteractor", "List<Expert> apiGetBlockedConsultList error:" + new Gson().toJson(errorRes), Log.VERBOSE);

                        // The parsed error envelope goes to the same view method as success data,
                        // so the view must tell success from failure by the envelope's contents
                        // rather than by which observer method ran.
                        view.showExpertList(errorRes, callback);

                    } else {
                        // Failures that carry no HTTP response skip parsing and go to the generic
                        // handler with a label naming the call.
                        view.onApiError(e, "---apiGetBlockedConsultList");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }
        };

        ExpertRepository.getInstance().getExpertsCached(apiGetBlockedConsultListObserver, request, true);
    }

    /**
     * Loads one expert with license details; success goes to showExpert, while an HTTP error body
     * is parsed as a page-of-experts envelope and sent to showExpertList instead.
     */
    public void loadConsultInfo(@NotNull String sysLangId, List<String> consultCards, String consultId, @NotNull String memberId, @NotNull ExpertSearchView view, ExpertSearchCallback callback) {
        ApiObserver<HttpResult<Expert>> apiGetConsultInfoByIdObserver = new ApiObserver<HttpResult<Expert>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(@NotNull HttpResult<Expert> response) {
                view.showExpert(response, callback);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                if (e instanceof HttpException) {
                    HttpResult<PageModel<List<Expert>>> errorRes = null;
                    HttpException he = (HttpException) e;

                    // Only IOException and IllegalStateException are caught here; after them
                    // errorRes stays null, and that null is still logged and passed to
                    // showExpertList, while any other exception from reading or parsing leaves
                    // onError.
                    try {
                        errorRes = new Gson().fromJson(he.response().errorBody().string(), new TypeToken<HttpResult<PageModel<List<Expert>>>>() {
                        }.getType());
                    } catch (IOException | IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                    new CommonHelper().logMessage("===ExpertSearchMainInteractor", "apiGetConsultInfoById error:" + new Gson().toJson(errorRes), Log.VERBOSE);

                    view.showExpertList(errorRes, callback);
                } else {
                    view.onApiError(e, "---apiGetConsultListByCategoryId");
                }
            }

            @Override
            public void onComplete() {
            }
        };

        ExpertRepository.getInstance().getExpertsWithLicenses(apiGetConsultInfoByIdObserver, sysLangId, consultCards, consultId, memberId, true);
    }

    /**
     * Runs the main filtered expert search; success and parsed HTTP error bodies both reach
     * showExpertList, and other failures reach onApiError.
     */
    public void loadConsultsByCategory(
            @NotNull String memberId,
            List<String> expertCategoryCodes,
            String expertParentId,
            List<String> licenseCodes,
            List<String> categoryIds,
            String city,
            String district,
            String statusCode,
            String sortType,
            Boolean matchAll,
            Integer pageIndex,
            Integer pageSize,
            Integer radius,
            String sessionId,
            Boolean consult,
            @NotNull String filterType,
            @NotNull ExpertSearchView view,
            List<String> timeSlots,
            Double latitude, Double longitude, Boolean nearBy,
            ExpertSearchCallback callback
    ) {
        ApiObserver<HttpResult<PageModel<List<Expert>>>> apiGetConsultListByCategoryIdObserver = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(@NotNull HttpResult<PageModel<List<Expert>>> response) {
                view.showExpertList(response, callback);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // As in loadBlockedConsults, any exception while reading, parsing or showing the
                // error body is printed and dropped.
                try {
                    if (e instanceof HttpException) {
                        HttpException he = (HttpException) e;
                        HttpResult<PageModel<List<Expert>>> errorRes = new Gson().fromJson(he.response().errorBody().string(), new TypeToken<HttpResult<PageModel<List<Expert>>>>() {
                        }.getType());
                        new CommonHelper().logMessage("===ExpertSearchMainInteractor", "apiGetConsultListByCategoryId error:" + new Gson().toJson(errorRes), Log.VERBOSE);

                        view.showExpertList(errorRes, callback);
                    } else {
                        view.onApiError(e, "---apiGetConsultListByCategoryId");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }
        };

        // Arguments follow the repository's order, not this method's: timeSlots moves between
        // categoryIds and city, and latitude, longitude and nearBy come after filterType.
        ExpertRepository.getInstance().getExpertsWithFilter(
                apiGetConsultListByCategoryIdObserver,
                memberId,
                expertCategoryCodes,
                expertParentId,
                licenseCodes,
                categoryIds,
                timeSlots,
                city,
                district,
                statusCode,
                sortType,
                matchAll,
                pageIndex, pageSize, radius,
                sessionId,
                consult,
                filterType,
                latitude, longitude, nearBy,
                true);
    }

    /**
     * Sends the favorite request through the ExpertRepository in the expert.api package, a
     * different class from the one imported here; the Expert argument is not sent but handed back
     * to showFavoriteExpert together with the response, and errors go to onApiError without
     * parsing the body.
     */
    public void addFavoriteExpert(@NotNull Expert model, @NotNull ExpertFavoriteReqModel reqModel, @NotNull ExpertSearchView view) {
        ApiObserver<HttpResult<Expert>> apiPutFavoriteExpertObserver = new ApiObserver<HttpResult<Expert>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(@NotNull HttpResult<Expert> res) {
                view.showFavoriteExpert(model, res);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                view.onApiError(e, "---apiPutFavoriteExpert");
            }

            @Override
            public void onComplete() {
            }
        };
        expert.api.ExpertRepository.getInstance().updateFavoriteExpert(apiPutFavoriteExpertObserver, reqModel, true);
    }

    /**
     * The organization's id, taken from model before the request starts, is sent with orgCode and
     * memberId, so model must not be null; the resulting expert page is shown together with that
     * same OrganizationModel.
     */
    public void addFavoriteOrganization(@NotNull OrganizationModel model, @NotNull String orgCode, @NotNull String memberId, @NotNull ExpertSearchView view, ExpertSearchCallback callback) {
        ApiObserver<HttpResult<PageModel<List<Expert>>>> apiPutFavoriteExpertOrgObserver = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(@NotNull HttpResult<PageModel<List<Expert>>> res) {
                view.showOrganizationExperts(model, res, callback);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                view.onApiError(e, "---apiPutFavoriteExpertOrg");
            }

            @Override
            public void onComplete() {
            }
        };
        expert.api.ExpertRepository.getInstance().updateConsultExperts(apiPutFavoriteExpertOrgObserver, model.getOrganizationId(), orgCode, memberId, true);
    }

    /**
     * Looks up the expert page for a member, consult and status, and reports just the transaction
     * state of the first expert found.
     */
    public void loadTransactionState(@NotNull String memberId, String consultId, String statusCode, @NotNull ExpertSearchView view, ExpertSearchCallback callback) {
        ApiObserver<HttpResult<PageModel<List<Expert>>>> apiGetTransactionStateObserver = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(@NotNull HttpResult<PageModel<List<Expert>>> response) {
                // Both a positive status code and a non-empty data list are required; e.g. status
                // 1 with two experts reports the first expert's state, while status 0 or an empty
                // list reports an empty string, as onError also does.
                if (response.getStatusCode() > 0 && response.getPayLoad().getData().size() > 0) {
                    view.showTransactionState(response.getPayLoad().getData().get(0).getTransactionState(), callback);
                } else {
                    view.showTransactionState("", callback);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                view.showTransactionState("", callback);
            }

            @Override
            public void onComplete() {
            }
        };
        // Only memberId, consultId and statusCode are filled in; the five filters after them are
        // passed as null.
        ExpertRepository.getInstance().searchExperts(apiGetTransactionStateObserver, memberId, consultId, statusCode, null, null, null, null, null, 1, true);
    }

    public void loadConsultingWithMe(@NotNull ExpertSearchView view, @NotNull String memberId, ExpertSearchCallback callback) {
        new CommonHelper().logMessage("===ExpertSearchMainInteractor", "getExpertConsultingWithMe myId:" + memberId, Log.VERBOSE);
        // A blank member id returns right after the log line, so no request is made and neither
        // showConsultingExpert nor showConsultingError is called.
        if (CommonHelper.isBlank(memberId)) {
            return;
        }

        ApiObserver<HttpResult<Expert>> getExpertConsultingWithMeObserver = new ApiObserver<HttpResult<Expert>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull HttpResult<Expert> response) {
                view.showConsultingExpert(response, callback);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // Unlike most handlers in this class, errors here are logged with their throwable
                // and reported through showConsultingError rather than onApiError.
                ErrorUtil.logThrowableWithTag("===ExpertSearchMainInteractor", "getExpertConsultingWithMe error:", e);
                view.showConsultingError(callback);
            }

            @Override
            public void onComplete() {
            }
        };

        // The member id is sent as the client id for the consult lookup.
        ConsultApi.getInstance().getExpertByClientId(getExpertConsultingWithMeObserver, memberId, true);
    }


    /**
     * Downloads the image at imgUrl as a Bitmap for showImage; failures go to onApiError under the
     * getHttpImage label.
     */
    public void loadHttpImage(ExpertSearchView view, String imgUrl, ExpertSearchCallback callback) {
        ApiObserver<Bitmap> observer = new ApiObserver<Bitmap>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(@NotNull Bitmap res) {
                view.showImage(res, callback);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                view.onApiError(e, "getHttpImage");
            }

            @Override
            public void onComplete() {
            }
        };

        UserInfoRepository.getInstance().downloadImage(observer, imgUrl, true);
    }

    /**
     * Fetches organizations for orgCode, picks the entry whose code equals orgCode exactly, and,
     * if that entry has a non-blank id, chains into addFavoriteOrganization, whose own observer
     * then delivers the expert page to the view.
     */
    public void loadOrganizationByCode(@NotNull String orgCode, @NotNull String memberId, @NotNull String sysLangId, @NotNull ExpertSearchView view, ExpertSearchCallback callback) {
        ApiObserver<HttpResult<PageModel<List<OrganizationModel>>>> apiGetConsultListByCategoryIdObserver = new ApiObserver<HttpResult<PageModel<List<OrganizationModel>>>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(@NotNull HttpResult<PageModel<List<OrganizationModel>>> response) {
                // An empty organization list ends the call without telling the view anything.
                if (response.getPayLoad().getData().size() > 0) {
                    // a missing organization or code counts as an empty code
                    OrganizationModel orgModel = ListStream.of(response.getPayLoad().getData())
                            .filter(organization -> Optional.ofNullable(organization).map(OrganizationModel::getOrganizationCode).orElse("").equals(orgCode))
                            .findFirst()
                            .orElse(new OrganizationModel());

                    // Only a non-blank id continues the chain; e.g. with codes A and B returned
                    // and orgCode B, the B entry's id is checked, while with orgCode C the
                    // fallback model from orElse is checked instead.
                    if (CommonHelper.isNotBlank(orgModel.getOrganizationId())) {
                        addFavoriteOrganization(orgModel, memberId, sysLangId, view, callback);
                    }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                view.onApiError(e, "---apiGetConsultListByCategoryId");
            }

            @Override
            public void onComplete() {
            }
        };

        expert.api.ExpertRepository.getInstance().fetchOrganizationInfo(apiGetConsultListByCategoryIdObserver, orgCode, true);
    }

    public void loadScheduledOnline(@NotNull String consultId, String sysLangId, @NotNull ExpertSearchView view, ExpertSearchCallback callback) {
        ApiObserver<HttpResult<AvailabilityModel>> getScheduledOnlineObserver = new ApiObserver<HttpResult<AvailabilityModel>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(@NotNull HttpResult<AvailabilityModel> response) {
                // Only the payload is passed on, so the envelope's status code is not checked
                // before showAvailability.
                view.showAvailability(response.getPayLoad(), callback);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                view.onApiError(e, "---getScheduledOnline");
            }

            @Override
            public void onComplete() {
            }
        };
        ScheduleRepository.getInstance().getScheduledOnline(getScheduledOnlineObserver, consultId, sysLangId, true);
    }


    /**
     * Reports the coupon name straight to the callback, bypassing the view; the subscription is
     * not handed to any view here.
     */
    public void loadCouponName(CouponCompanyModel model, @NotNull ExpertSearchCallback callback) {
        ApiObserver<HttpResult<CouponModel>> observer = new ApiObserver<HttpResult<CouponModel>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull HttpResult<CouponModel> response) {
                callback.showCouponName(1, response.getPayLoad().getCouponName());
            }

            @Override
            public void onError(@NotNull Throwable e) {
                try {
                    if (e instanceof HttpException) {
                        HttpException he = (HttpException) e;
                        HttpResult<CouponModel> errorRes = new Gson().fromJson(he.response().errorBody().string(), new TypeToken<HttpResult<CouponModel>>() {
                        }.getType());
                        // Only two error statuses reach the callback: -12 with the payload's
                        // coupon name, or an empty string when the payload is null, and -13 with
                        // an empty string; other statuses and non-HTTP errors produce no callback.
                        if (errorRes != null && errorRes.getStatusCode() == -12) {
                            callback.showCouponName(errorRes.getStatusCode(), errorRes.getPayLoad() != null ? errorRes.getPayLoad().getCouponName() : "");
                        } else if (errorRes != null && errorRes.getStatusCode() == -13) {
                            callback.showCouponName(errorRes.getStatusCode(), "");
                        }
                    }
                } catch (IOException ex) {
                    // an unreadable error body is ignored
                }
            }

            @Override
            public void onComplete() {
            }
        };

        CouponService.getInstance().getCoupon(observer, model, true);
    }
}
