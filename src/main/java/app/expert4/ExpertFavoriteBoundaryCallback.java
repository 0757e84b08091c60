/*
 * Fills the local expert table page by page from the server as a PagedList reaches its boundaries.
 * pageToken holds the state: it starts as "firstTime", so the first boundary call sends a filtered
 * request built from the expert ids, sort field and online filter. After each non-empty response
 * it holds the next-page link, and once no link comes back it becomes null and later boundary
 * calls do nothing. Both request paths feed handleExpertPage, which writes the page through
 * ExpertDao.replaceAll and advances the token. Errors are only logged.
 */
package app.expert4;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.stripLeadingSlash;

import observer.ApiObserver;
import app.consult2.ExpertRepository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

import io.reactivex.disposables.Disposable;
import stream.ListStream;
import java.util.stream.Collectors;
import androidx.paging.PagedList;

public class ExpertFavoriteBoundaryCallback extends PagedList.BoundaryCallback<Expert> {

    private final WaCareCore core;
    private final ExpertDao expertDao;
    /**
     * Marks that no page has landed yet; it stays "firstTime" when the first response is empty or
     * fails, so the next boundary call sends the first request again.
     */
    private String pageToken = "firstTime";
    private List<String> expertIds;
    /**
     * sortField also works as the organization filter in loadInitialPage.
     */
    private String sortField = null;
    private Boolean onlineOnly;

    public ExpertFavoriteBoundaryCallback(@NotNull ExpertDao expertDao, Boolean onlineOnly, List<String> expertIds, String sortField) {
        this.expertDao = NullChecks.requireNonNull(expertDao);
        core = WaCareCore.getInstance();
        this.onlineOnly = onlineOnly;
        this.expertIds = expertIds;
        this.sortField = sortField;
    }

    /**
     * 載入第一頁
     */
    private void loadInitialPage() {
        // Ids are joined into one comma-separated string for the consultId filter, so ["a","b"]
        // becomes "a,b".
        String ids = ListStream.ofNullable(expertIds)
                .collect(Collectors.joining(","));

        // With no sortField the request sorts by key ascending; with one it sorts by
        // organizationId descending and also filters on that organization id.
        fetchExperts(RequestFilterModel.builder()
                .withUserConsultId(core.getClientModel().getClientID())// 企業ID
                .withConsultId(ids)// 專家ID，逗號分隔
                .withOrder(isBlank(sortField) ? "ASC" : "DESC")
                .withSort(isBlank(sortField) ? "key" : "organizationId")
                .withPrevious(Boolean.FALSE)
                .withLimit(StaticVariable.TWENTY)// 每頁幾筆
                .withLanguage(core.getLocaleCode())// 語系
                .withConsultFilter(onlineOnly)
                .withOrganizationId(sortField)
                .build());
    }

    /**
     * 首頁載入
     */
    @Override
    public void onZeroItemsLoaded() {
        if (isNotBlank(pageToken)) {
            // Only the first-page state loads here, so once a next link exists an empty list does
            // not restart from page one.
            if (pageToken.equals("firstTime")) {
                loadInitialPage();
            }
        }
    }

    /**
     * 載入下一頁
     */
    @Override
    public void onItemAtEndLoaded(@NotNull Expert itemAtEnd) {
        if (isNotBlank(pageToken)) {
            // If an item reaches the end while the token is still "firstTime", the first page
            // never landed, so the first request is sent again.
            if(pageToken.equals("firstTime")){
                loadInitialPage();
            }else{
                fetchNextPage();
            }

        }
    }

    /**
     * 取得記錄(api)
     *
     * @param expertFilterModel expertFilterModel
     */
    private void fetchExperts(RequestFilterModel expertFilterModel) {
        ApiObserver consultListLoadInitialObserver = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new CommonHelper().logMessage("===ExpertFavoriteBoundaryCallback", "apiGetConsultListLoadInitial onSubscribe:", 2);
            }

            @Override
            public void onNext(HttpResult<PageModel<List<Expert>>> pageTModelHttpResult) {
                handleExpertPage(pageTModelHttpResult);
            }

            @Override
            public void onError(Throwable e) {

                try {
                    // Only HTTP errors have their error body parsed as an HttpResult and logged;
                    // other errors leave no log here, and failures while parsing are printed.
                    if (e instanceof HttpException) {

                        HttpException exception = (HttpException) e;
                        HttpResult<PageModel<List<Expert>>> error = new Gson().fromJson(exception.response().errorBody().string(),
                                new TypeToken<HttpResult<PageModel<List<Expert>>>>() {
                                }.getType());
                        new CommonHelper().logMessage("===ExpertFavoriteBoundaryCallback", "分頁加載 apiGetConsultListLoadInitial error:" + new Gson().toJson(error), 4);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            @Override
            public void onComplete() {

            }
        };
        ExpertRepository.getInstance().getExpertsByFilter(consultListLoadInitialObserver, expertFilterModel, Boolean.TRUE);
    }

    /**
     * 下一頁
     */
    private void fetchNextPage() {

        // A null or blank token means the last page was reached, so no request is sent.
        if (isBlank(pageToken)) {
            return;
        }

        ApiObserver expertLoadNextPageObserver = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<PageModel<List<Expert>>> pageTModelHttpResult) {
                handleExpertPage(pageTModelHttpResult);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    if (e instanceof HttpException) {

                        HttpException exception = (HttpException) e;
                        HttpResult<PageModel<List<Expert>>> error = new Gson().fromJson(exception.response().errorBody().string(),
                                new TypeToken<HttpResult<PageModel<List<Expert>>>>() {
                                }.getType());
                        new CommonHelper().logMessage("===ExpertFavoriteBoundaryCallback", "分頁加載 apiGetFavoriteExpertNextPage error:" + new Gson().toJson(error), 4);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }
        };

        // The next page is requested by the stored link rather than by a filter model.
        ExpertRepository.getInstance().getExpertById(expertLoadNextPageObserver, pageToken, Boolean.TRUE);

    }

    /**
     * 處理分頁
     *
     * @param pageTModelHttpResult pageTModelHttpResult
     */
    private void handleExpertPage(HttpResult<PageModel<List<Expert>>> pageTModelHttpResult) {

        // A null result, missing payload or empty data leaves both the table and pageToken
        // unchanged.
        if(isNotNull(pageTModelHttpResult) &&
                isNotNull(pageTModelHttpResult.getPayLoad()) &&
                isNotEmptyCollection(pageTModelHttpResult.getPayLoad().getData())
        ){
            List<Expert> expertList = pageTModelHttpResult.getPayLoad().getData();
            // replaceAll receives only the experts of the current page.
            this.expertDao.replaceAll(expertList);
            // The next link is stored after stripLeadingSlash; a blank link sets the token to
            // null, which ends paging. getPaging must be non-null here.
            pageToken = isNotBlank(pageTModelHttpResult.getPayLoad().getPaging().getNext()) ? stripLeadingSlash(pageTModelHttpResult.getPayLoad().getPaging().getNext()) : null;

        }

    }



}
