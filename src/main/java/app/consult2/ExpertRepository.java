/*
 * Wraps the server's expert and consult endpoints in RxJava chains and, for several expert list
 * queries, reconciles the returned experts with a local expert database. Each public method builds
 * one Retrofit request through ConsultApi, or two for getExpertsWithLicenses, subscribes on an io
 * scheduler and hands every emission and error to the caller's Observer on a thread chosen by the
 * isMainThread flag. Caching methods pass the HttpResult through a static map step. For a
 * successful, non-empty page of experts, that step copies stored key fields onto matching experts
 * or updates a stored online status, sets a sort code from ExpertUtil, then replaces the stored
 * rows with the new list. The two API proxies are built once per repository in the constructor and
 * shared by every call.
 */
package app.consult2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import app.consult.ExpertUtil;
import app.expert4.ExpertDao;
import app.expertlicense.ExpertLicenseApi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.Optional;
import stream.ListStream;

/**
 * Every request method returns void, so results, including failures, reach callers only through
 * the Observer they pass in.
 */
public class ExpertRepository {
    /**
     * Proxy for the expert and consult endpoints, used by every request method, including the
     * expert half of getExpertsWithLicenses.
     */
    private ConsultApi expertApi;
    /**
     * Read only by fetchExpertsWithLicense, for the license half of the zipped request.
     */
    private ExpertLicenseApi licenseApi;
    /**
     * Only the constructor reads this field, to create both proxies from one configuration.
     */
    private Retrofit retrofit;


    /**
     * The holder class, and with it the repository and its Retrofit setup, is initialised on the
     * first call here; later calls return the same object. The constructor is public, so directly
     * created repositories each build their own Retrofit.
     */
    public static ExpertRepository getInstance() {return ExpertRepository.InstanceHolder.INSTANCE;}


    private static class InstanceHolder {
        private static final ExpertRepository INSTANCE = new ExpertRepository();
    }

    /**
     * The base URL is the server host and the KunPro API path from WaCareCore's server config
     * joined with no separator, so the two configured values must form a valid URL on their own.
     */
    public ExpertRepository() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        retrofit = retrofitFactory.buildRetrofit(core.getServerConfig().getHost() + core.getServerConfig().getKunProApi(), false);
        expertApi = retrofit.create(ConsultApi.class);
        licenseApi = retrofit.create(ExpertLicenseApi.class);
    }

    /**
     * isMainThread only decides the value passed to E. O and T always receive Schedulers.io().
     */
    public void getExpertDetail(Observer observer, String oriExpertId, boolean isMainThread) {
        // isMainThread is a primitive here, unlike the boxed Boolean of the other methods, so null
        // cannot be passed. unsubscribeOn(io) makes disposing the subscription, which cancels the
        // call, run on an io thread rather than on the disposing thread.
        expertApi.getExpertDetail(oriExpertId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread == true ? Schedulers.io(): AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    // One consult of the user, found by its consult and category.
    public void getConsultDetail(Observer observer, String userConsultId, String consultId, String categoryId, boolean isMainThread) {
        // Arguments bind by position: categoryId is sent before consultId, the reverse of this
        // method's parameter order.
        expertApi.getConsultDetail(userConsultId, categoryId, consultId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // The user's current call, if any.
    public void checkConsult(Observer observer, String userConsultId, boolean isMainThread) {
        // A plain pass-through: the observer receives whatever the call emits, with no caching
        // step.
        expertApi.checkConsult(userConsultId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getExpertById(@NotNull Observer observer,
                              @NotNull String expertId,
                              @NotNull Boolean isMainThread) {

        // map sits before observeOn, so the database work in cacheExpertKeyListFromDb runs on the
        // emitting thread, not on the observer's thread. The payload must be a PageModel of
        // experts, or the cast inside fails and map delivers the ClassCastException as onError.
        expertApi.getExpertById(expertId)
                .map((ExpertRepository::cacheExpertKeyListFromDb))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getExpertsByFilter(@NotNull Observer observer,
                                   @NotNull RequestFilterModel filter,
                                   @NotNull Boolean isMainThread) {

        // Only userConsultId, organizationId and limit are sent. The filter's online status is
        // read afterwards by cacheFilteredExperts, to choose between a stored status update and a
        // key restore.
        expertApi.getExpertsByFilter(filter.getUserConsultId(),
                filter.getOrganizationId(),
                filter.getLimit())
                .map(result -> cacheFilteredExperts(filter, result))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    public void getExpertsByCategory(@NotNull Observer observer,
                                     String categoryId,
                                     int page,
                                     @NotNull Boolean isMainThread) {

        // page is a primitive int, so it is always sent. No caching step runs on this path.
        expertApi.getExpertsByCategory(categoryId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    public void getExpertByPair(@NotNull Observer observer,
                                @NotNull String headerKey,
                                @NotNull String headerValue,
                                @NotNull Boolean isMainThread) {

        // The pair is forwarded unchanged; how it is placed in the request is decided by
        // ConsultApi's declaration.
        expertApi.getExpertByPair(headerKey, headerValue)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    public void getExpertProfile(@NotNull Observer observer,
                                 @NotNull String expertId,
                                 @NotNull Boolean isMainThread) {

        // Forwarded unchanged, with no caching step.
        expertApi.getExpertProfile(expertId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    public void getExpertSchedule(@NotNull Observer observer,
                                  @NotNull String expertId,
                                  @NotNull Boolean isMainThread) {

        // Forwarded unchanged, with no caching step.
        expertApi.getExpertSchedule(expertId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    /**
     * Delivers a single merged HttpResult<Expert>, or an error when either request fails or either
     * status code is zero or below.
     */
    public void getExpertsWithLicenses(@NotNull Observer observer,
                                       @NotNull String organizationId,
                                       @NotNull List<String> organizationIdList,
                                       @NotNull String transactionStateCode,
                                       @NotNull String date,
                                       @NotNull Boolean isMainThread) {

        // Arguments bind by position. organizationId is sent as fpsConsultId, and
        // organizationIdList is the id list whose first entry picks the license.
        // transactionStateCode goes as onlineStatus and date as userConsultId. The true given to
        // Observable.C reaches the lambda as aBoolean.
        Observable.just(true)
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .flatMap(aBoolean ->
                        fetchExpertsWithLicense(organizationId, organizationIdList, transactionStateCode, date, aBoolean))
                .doOnError(ExpertRepository::logError)
                .doOnComplete(ExpertRepository::doNothing)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    public void updateExpertLicense(@NotNull Observer observer,
                                    @NotNull String expertId,
                                    @NotNull String licenseNum,
                                    @NotNull String issueDate,
                                    @NotNull Boolean isMainThread) {

        // Each string passes through CommonHelper.normalizeValue before sending, the same
        // treatment the filter and search methods give their string ids.
        expertApi.updateExpertLicense(CommonHelper.normalizeValue(expertId),
                CommonHelper.normalizeValue(licenseNum),
                CommonHelper.normalizeValue(issueDate))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    public void getSortedExperts(@NotNull Observer observer,
                                 Integer organizationId,
                                 @NotNull String onlineStatus,
                                 List<String> organizationIds,
                                 @NotNull String transactionState,
                                 Boolean isAgreement,
                                 @NotNull Boolean isMainThread) {
        // The second argument is fixed at 0 and the sort direction at "ASC". organizationId,
        // organizationIds and isAgreement are passed as given and may be null.
        expertApi.getSortedExperts(organizationId,
                0,
                onlineStatus,
                organizationIds,
                transactionState,
                isAgreement,
                "ASC")
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    /**
     * Sends the filter converted by toFilterMap, the same map getExpertCount sends, but the result
     * here is reconciled with the database by cacheExpertList.
     */
    public void getExpertsCached(@NotNull Observer observer,
                                 @NotNull RequestFilterModel filter,
                                 @NotNull Boolean isMainThread) {

        expertApi.queryExperts(CommonHelper.toFilterMap(filter))
                .map(result -> cacheExpertList(filter, result))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Only shell and organizationId get defaults. Null shell becomes FALSE, and null
     * organizationId becomes StaticVariable.DEFAULT_INTEGER. Lists, sort, location and the
     * remaining flags are sent as given, possibly null.
     */
    public void getExpertsWithFilter(@NotNull Observer observer,
                                     @NotNull String fpsConsultId,
                                     List<String> classificationLevelCodes,
                                     String onlineStatus,
                                     List<String> transactionStateCodes,
                                     List<String> organizationIds,
                                     List<String> userTags,
                                     String postulantId,
                                     String unit,
                                     String userConsultId,
                                     String userQaId,
                                     Boolean shell,
                                     Integer organizationId,
                                     Integer taskId,
                                     Integer sortType,
                                     String sortOrder,
                                     Boolean isOrganization,
                                     @NotNull String userId,
                                     Double currentLatitude,
                                     Double currentLongitude,
                                     Boolean collectionOnly,
                                     @NotNull Boolean isMainThread) {

        // Arguments bind by position. userId is passed before isOrganization, the reverse of this
        // method's parameter order, so a reorder on either side would silently swap them.
        expertApi.getExpertsWithFilter(CommonHelper.normalizeValue(fpsConsultId),
                classificationLevelCodes,
                onlineStatus,
                transactionStateCodes,
                organizationIds,
                userTags,
                CommonHelper.normalizeValue(postulantId),
                CommonHelper.normalizeValue(unit),
                CommonHelper.normalizeValue(userConsultId),
                CommonHelper.normalizeValue(userQaId),
                CommonHelper.optionalBoolean(shell).orElse(Boolean.FALSE),
                CommonHelper.optionalInt(organizationId).orElse(StaticVariable.DEFAULT_INTEGER),
                taskId,
                sortType,
                sortOrder,
                userId,
                isOrganization,
                currentLatitude,
                currentLongitude,
                collectionOnly)
                .map(ExpertRepository::cacheExpertKeyList)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    /**
     * Every string is normalised before sending. A null isAnswer becomes FALSE, and a null
     * sortType becomes StaticVariable.DEFAULT_INTEGER.
     */
    public void searchExperts(@NotNull Observer observer,
                              @NotNull String latitude,
                              @NotNull String longitude,
                              String countTarget,
                              String orgId,
                              String distance,
                              String transactionState,
                              String count,
                              Boolean isAnswer,
                              Integer sortType,
                              @NotNull Boolean isMainThread) {

        expertApi.searchExperts(CommonHelper.normalizeValue(latitude),
                CommonHelper.normalizeValue(longitude),
                CommonHelper.normalizeValue(countTarget),
                CommonHelper.normalizeValue(orgId),
                CommonHelper.normalizeValue(distance),
                CommonHelper.normalizeValue(transactionState),
                CommonHelper.normalizeValue(count),
                CommonHelper.optionalBoolean(isAnswer).orElse(Boolean.FALSE),
                CommonHelper.optionalInt(sortType).orElse(StaticVariable.DEFAULT_INTEGER))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getExpertDetails(@NotNull Observer observer,
                                 String expertId,
                                 @NotNull Boolean isMainThread) {

        // A separate endpoint from getExpertDetail. expertId carries no @NotNull and is forwarded
        // unchanged.
        expertApi.getExpertDetails(expertId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    public void getExpertCount(@NotNull Observer observer,
                               @NotNull RequestFilterModel filter,
                               @NotNull Boolean isMainThread) {

        // Sends the same filter map as getExpertsCached but stores nothing; the count result goes
        // straight to the observer.
        expertApi.getExpertCount(CommonHelper.toFilterMap(filter))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // Merges locally stored data into the fetched experts and stores them in the database.
    private static HttpResult cacheExpertList(RequestFilterModel filter, HttpResult result) {
        // Returns the result untouched when it is null, its status code is zero or below, its
        // payload is null or its expert list is empty; for example, statusCode 0 skips every
        // database step. Any payload other than a PageModel throws ClassCastException, which map
        // turns into onError.
        if (!CommonHelper.isNotNull(result) || result.getStatusCode() <= 0 || !CommonHelper.isNotNull(result.getPayLoad()) || !CommonHelper.isNotEmptyCollection(((PageModel<List<Expert>>) result.getPayLoad()).getData()))
            return result;
        // The DAO is looked up again on every call instead of being kept in a field.
        ExpertDao expertDao = ExpertDataBase.getInstance(
                WaCareCore.getAppContext()).expertDao();
        // Each expert is adjusted in place before the list is written, so the lookups inside
        // updateExpertFromCache run against the rows stored before this write.
        ListStream.of(((PageModel<List<Expert>>) result.getPayLoad()).getData()).forEach(
                expert ->
                        updateExpertFromCache(expertDao, filter, expert));
        // The same adjusted objects are stored and stay inside the returned result, so the
        // observer sees the restored keys and sort codes too.
        expertDao.replaceAll(((PageModel<List<Expert>>) result.getPayLoad()).getData());
        return result;
    }


    /**
     * Same guard and final write as cacheExpertList, but without a filter. Every expert goes
     * through restoreExpertKeys, which always recomputes the sort code. Used by
     * getExpertsWithFilter.
     */
    private static HttpResult cacheExpertKeyList(HttpResult result) {
        if (!CommonHelper.isNotNull(result) || result.getStatusCode() <= 0 || !CommonHelper.isNotNull(result.getPayLoad()) || !CommonHelper.isNotEmptyCollection(((PageModel<List<Expert>>) result.getPayLoad()).getData()))
            return result;
        ExpertDao expertDao = ExpertDataBase.getInstance(
                WaCareCore.getAppContext()).expertDao();
        ListStream.of(((PageModel<List<Expert>>) result.getPayLoad()).getData()).forEach(
                expert ->
                        restoreExpertKeys(expertDao, expert));
        expertDao.replaceAll(((PageModel<List<Expert>>) result.getPayLoad()).getData());
        return result;
    }

    /**
     * Same steps as cacheExpertKeyList, calling restoreExpertKey; used by getExpertById.
     */
    private static HttpResult cacheExpertKeyListFromDb(HttpResult result) {
        if (!CommonHelper.isNotNull(result) || result.getStatusCode() <= 0 || !CommonHelper.isNotNull(result.getPayLoad()) || !CommonHelper.isNotEmptyCollection(((PageModel<List<Expert>>) result.getPayLoad()).getData()))
            return result;
        ExpertDao expertDao = ExpertDataBase.getInstance(
                WaCareCore.getAppContext()).expertDao();
        ListStream.of(((PageModel<List<Expert>>) result.getPayLoad()).getData()).forEach(
                expert ->
                        restoreExpertKey(expertDao, expert));
        expertDao.replaceAll(((PageModel<List<Expert>>) result.getPayLoad()).getData());
        return result;
    }


    /**
     * Same shape as cacheExpertList, dispatching to updateExpertFromCacheById with the request's
     * filter; used by getExpertsByFilter.
     */
    private static HttpResult cacheFilteredExperts(RequestFilterModel filter, HttpResult result) {
        if (!CommonHelper.isNotNull(result) || result.getStatusCode() <= 0 || !CommonHelper.isNotNull(result.getPayLoad()) || !CommonHelper.isNotEmptyCollection(((PageModel<List<Expert>>) result.getPayLoad()).getData()))
            return result;
        ExpertDao expertDao = ExpertDataBase.getInstance(
                WaCareCore.getAppContext()).expertDao();
        ListStream.of(((PageModel<List<Expert>>) result.getPayLoad()).getData()).forEach(
                expert ->
                        updateExpertFromCacheById(expertDao, filter, expert));
        expertDao.replaceAll(((PageModel<List<Expert>>) result.getPayLoad()).getData());
        return result;
    }

    // With an online-status filter only the stored status is updated; otherwise stored keys are restored.
    private static void updateExpertFromCacheById(ExpertDao dao, RequestFilterModel filter, Expert expert) {
        // When dao is null, cached falls back to a new Expert rather than null.
        Expert cached = Optional.ofNullable(dao).map(d -> findCachedExpertById(expert, d)).orElse(new Expert());
        // A non-blank online status in the filter selects the status-only path below; otherwise
        // the key-restore path runs.
        if (CommonHelper.isNotBlank(filter.getOnlineStatus())) {
            // A missing expert or field becomes an empty string, so the blank checks below reject
            // it instead of passing null to the DAO.
            String id = Optional.ofNullable(expert).map(Expert::getConsultId).orElse("");
            String status = Optional.ofNullable(expert).map(Expert::getOnlineStatus).orElse("");
            // On this path cached is only checked for presence. Its keys are not read, and the
            // expert object itself is not modified.
            boolean keysAvailable = CommonHelper.isNotNull(cached)
                    && CommonHelper.isNotBlank(id)
                    && CommonHelper.isNotBlank(status);
            if (keysAvailable) {
                // Example: consultId "c1" with onlineStatus "1" leads to updateOnlineStatus("c1",
                // "1", code), where getSortOrder derives code from online status, transaction
                // state and organization id. A blank status skips the write.
                int sortCode = ExpertUtil.getSortOrder(expert.getOnlineStatus(), expert.getTransactionState(), expert.getOrganizationId());
                dao.updateOnlineStatus(id, status, sortCode);
            }
        } else {
            // Both stored keys must be non-blank. A row holding only the ECC key copies neither,
            // so the two keys always come from the same source.
            boolean hasCachedKeys = CommonHelper.isNotNull(cached)
                    && CommonHelper.isNotBlank(cached.getFamilyPublicEccKey())
                    && CommonHelper.isNotBlank(cached.getFamilyPublicRsaKey());
            if (hasCachedKeys) {
                expert.setFamilyPublicEccKey(cached.getFamilyPublicEccKey());
                expert.setFamilyPublicRsaKey(cached.getFamilyPublicRsaKey());
            }
            // The sort code is set on every expert on this path, whether or not keys were copied.
            int sortCode = ExpertUtil.getSortOrder(expert.getOnlineStatus(), expert.getTransactionState(), expert.getOrganizationId());
            expert.setSortStatusCode(sortCode);

        }
    }


    /**
     * Looks up by consultId, the same value used as the key for updateOnlineStatus.
     */
    private static Expert findCachedExpertById(Expert expert, ExpertDao dao) {
        return dao.findByConsultId(expert.getConsultId());
    }

    /**
     * Same steps as updateExpertFromCacheById, through findCachedExpert; called from
     * cacheExpertList.
     */
    private static void updateExpertFromCache(ExpertDao dao, RequestFilterModel filter, Expert expert) {
        Expert cached = Optional.ofNullable(dao).map(d -> findCachedExpert(expert, d)).orElse(new Expert());
        if (CommonHelper.isNotBlank(filter.getOnlineStatus())) {
            String id = Optional.ofNullable(expert).map(Expert::getConsultId).orElse("");
            String status = Optional.ofNullable(expert).map(Expert::getOnlineStatus).orElse("");
            boolean keysAvailable = CommonHelper.isNotNull(cached)
                    && CommonHelper.isNotBlank(id)
                    && CommonHelper.isNotBlank(status);
            if (keysAvailable) {
                int sortCode = ExpertUtil.getSortOrder(expert.getOnlineStatus(), expert.getTransactionState(), expert.getOrganizationId());
                dao.updateOnlineStatus(id, status, sortCode);
            }
        } else {
            boolean hasCachedKeys = CommonHelper.isNotNull(cached)
                    && CommonHelper.isNotBlank(cached.getFamilyPublicEccKey())
                    && CommonHelper.isNotBlank(cached.getFamilyPublicRsaKey());
            if (hasCachedKeys) {
                expert.setFamilyPublicEccKey(cached.getFamilyPublicEccKey());
                expert.setFamilyPublicRsaKey(cached.getFamilyPublicRsaKey());
            }
            int sortCode = ExpertUtil.getSortOrder(expert.getOnlineStatus(), expert.getTransactionState(), expert.getOrganizationId());
            expert.setSortStatusCode(sortCode);
        }
    }

    /**
     * Unlike the filter variants, expertDao is dereferenced directly, so a null DAO throws a
     * NullPointerException. A null cached row is covered by the isNotNull check.
     */
    private static void restoreExpertKeys(ExpertDao expertDao, Expert expert) {
        Expert cached = expertDao.findByConsultId(expert.getConsultId());
        boolean hasCachedKeys = CommonHelper.isNotNull(cached)
                && CommonHelper.isNotBlank(cached.getFamilyPublicEccKey())
                && CommonHelper.isNotBlank(cached.getFamilyPublicRsaKey());
        if (hasCachedKeys) {
            expert.setFamilyPublicEccKey(cached.getFamilyPublicEccKey());
            expert.setFamilyPublicRsaKey(cached.getFamilyPublicRsaKey());
        }
        // Runs for every expert, with or without copied keys, so each stored row gets a fresh sort
        // code.
        Integer sortCode = ExpertUtil.getSortOrder(expert.getOnlineStatus(), expert.getTransactionState(), expert.getOrganizationId());
        expert.setSortStatusCode(sortCode);
    }


    /**
     * Same steps as restoreExpertKeys; reached through cacheExpertKeyListFromDb.
     */
    private static void restoreExpertKey(ExpertDao expertDao, Expert expert) {
        Expert cached = expertDao.findByConsultId(expert.getConsultId());
        boolean hasCachedKeys = CommonHelper.isNotNull(cached)
                && CommonHelper.isNotBlank(cached.getFamilyPublicEccKey())
                && CommonHelper.isNotBlank(cached.getFamilyPublicRsaKey());
        if (hasCachedKeys) {
            expert.setFamilyPublicEccKey(cached.getFamilyPublicEccKey());
            expert.setFamilyPublicRsaKey(cached.getFamilyPublicRsaKey());
        }
        Integer sortCode = ExpertUtil.getSortOrder(expert.getOnlineStatus(), expert.getTransactionState(), expert.getOrganizationId());
        expert.setSortStatusCode(sortCode);
    }

    /**
     * Same lookup as findCachedExpertById.
     */
    private static Expert findCachedExpert(Expert expert, ExpertDao dao) {
        return dao.findByConsultId(expert.getConsultId());
    }

    // Combines the first expert of the info result with the license list; fails unless both calls succeeded.
    private static HttpResult mergeExpertResults(HttpResult expertResult, HttpResult licenseResult) throws ApiException {
        // Example: expert status 1 with license status 0 fails here. The thrown ApiException
        // carries the expert call's code 1 and message, not the license call's. Inside zip the
        // exception becomes the stream's error.
        Boolean isReleased = expertResult.getStatusCode() > 0 && licenseResult.getStatusCode() > 0;
        if (!isReleased)
            throw new ApiException(new Status(expertResult.getStatusCode(), expertResult.getMessage()));
        // A null or empty list leaves a new Expert, so a successful pair with no matching expert
        // still yields a payload holding only the license list.
        List<Expert> expertList = ((PageModel<List<Expert>>) expertResult.getPayLoad()).getData();
        Expert expert = new Expert();
        if (CommonHelper.isNotEmptyCollection(expertList) && expertList.size() > 0)
            expert = expertList.get(0);
        // The license payload is cast to Expert. Any other payload type throws ClassCastException,
        // which also reaches the observer as an error through zip.
        expert.setLicenseList(((Expert) licenseResult.getPayLoad()).getLicenseList());
        // The merged result reuses the expert call's status code and message; the license call's
        // message is dropped.
        HttpResult<Expert> httpResult = new HttpResult<>();
        httpResult.setStatusCode(expertResult.getStatusCode());
        httpResult.setMessage(expertResult.getMessage());
        httpResult.setPayLoad(expert);
        return httpResult;
    }

    /**
     * Returns an unsubscribed zip of two requests. Once subscribed, zip starts both, pairs one
     * item from each through mergeExpertResults, and errors as soon as either source errors.
     */
    private ObservableSource<?> fetchExpertsWithLicense(String fpsConsultId, List<String> expertIds, String onlineStatus, String userConsultId, Boolean shell) {
        try {
            // Only fpsConsultId, expertIds, onlineStatus and userConsultId carry values; every
            // other slot is null. doOnError only observes the failure, which still propagates into
            // zip.
            Observable<? extends HttpResult> expertObs = expertApi.getExpertsWithFilter(CommonHelper.normalizeValue(fpsConsultId),
                    expertIds, onlineStatus, null, null, null, null, null, null, null, null, null,
                    null, null, null, userConsultId, null, null, null, null)
                    .doOnError(ExpertRepository::logExpertInfoError)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io());
            // Example: expertIds ["e1", "e2"] sends "e1" as the license id; a null or empty list
            // sends null.
            String licenseId = CommonHelper.isNotEmptyCollection(expertIds) && expertIds.size() > 0 ? expertIds.get(0) : null;
            // The license request gets fpsConsultId as passed in, without normalizeValue, while
            // the expert request gets the normalised value.
            return Observable.zip(expertObs,
                    licenseApi.getExpertLicense(fpsConsultId, onlineStatus, licenseId)
                            .doOnError(ExpertRepository::logExpertLicenseError)
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()),
                    ExpertRepository::mergeExpertResults);
        } catch (Throwable t) {
            // Anything thrown while building either request is handed to Observable.s instead of escaping
            // to the caller of getExpertsWithLicenses.
            return Observable.error(t);
        }

    }

    private static void logExpertInfoError(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("experInfo doOnError : ");
        sb.append(throwable.getMessage());
    }


    private static void logExpertLicenseError(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("expertLicense doOnError: ");
        sb.append(throwable.getMessage());
    }

    private static void logError(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("doOnError: ");
        sb.append(throwable.getMessage());
    }

    /**
     * Passed to doOnComplete in getExpertsWithLicenses; completion needs no action there.
     */
    private static void doNothing(){}






}
