/*
 * Loads pages of coupons for the paging library by handing each load to a CouponInteractor and
 * receiving the response back through its own CouponRemoteDataSource callbacks. The initial load
 * builds a request filter and the user's query, while later loads send only the key taken from the
 * previous page's paging links. Responses are unpacked here: the previous and next links become
 * page keys, and the CouponView listener's progress and refresh indicators are turned off.
 */
package coupon;

import app.coupon.CouponInteractor;
import app.coupon.CouponRemoteDataSource;
import app.coupon.CouponView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import java.util.ArrayList;
import java.util.List;

import app.expert6.ExpertCategoryDao;

import util.Optional;
import androidx.paging.PageKeyedDataSource;

public class CouponPageKeyedDataSource extends PageKeyedDataSource<String, CouponModel> implements CouponRemoteDataSource {

    private ExpertCategoryDao api;
    private UserInfoSQLiteModel userInfo;
    private CouponView listener;
    private CouponInteractor requester;
    /**
     * Holds this same object, so the interactor reports results back through loadInitialCoupons
     * and loadCouponsWithKey.
     */
    private CouponRemoteDataSource loader;
    private String ownerId;
    private String familyId;
    private String couponType;
    private String keyword;

    //region Constructor
    public CouponPageKeyedDataSource(ExpertCategoryDao api,
                                     String ownerId,
                                     String familyId,
                                     String couponType,
                                     String keyword,
                                     UserInfoSQLiteModel userInfo,
                                     CouponView listener
    ) {
        super();
        this.api = api;
        this.userInfo = userInfo;
        this.listener = listener;
        this.requester = new CouponInteractor();
        this.loader = this;
        this.ownerId = ownerId;
        this.familyId = familyId;
        this.couponType = couponType;
        this.keyword = keyword;
    }
    //endregion

    //region PageKeyedDataSource
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> idListener,
                            PageKeyedDataSource.LoadInitialCallback<String, CouponModel> mapListener) {
        // The first page lists the newest coupons first by createTime, limited to
        // StaticVariable.TWENTY from ZERO_OFFSET and in the app's current locale; the filter does
        // not read the requested size in idListener.
        RequestFilterModel requestFilter = RequestFilterModel.builder()
                .withLimit(StaticVariable.TWENTY)
                .withOffset(StaticVariable.ZERO_OFFSET)
                .withLanguageCode(WaCareCore.getInstance().getLocaleCode())
                .withSort("createTime")
                .withOrder("DESC")
                .withPrevious(true)
                .build();
        // userInfo must be non-null here, because its uid is read before the request is made.
        this.requester.getUserCoupons(idListener, mapListener, this.listener, this.loader,
                this.userInfo.getUid(), this.familyId, this.ownerId, this.keyword, this.couponType, requestFilter);
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, CouponModel> callback) {

        // The literal type string travels with the request and comes back in loadCouponsWithKey,
        // where it decides which paging link becomes the next key.
        this.requester.getUserCouponsByPaging(params, params.key, callback,
                this.listener, this.loader, "pageBefore");
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, CouponModel> callback) {

        // Only the exact string "pageAfter" selects the next link in handleAfterResult.
        this.requester.getUserCouponsByPaging(params, params.key, callback,
                this.listener, this.loader, "pageAfter");
    }
    //endregion

    //region Callback
    @Override
    public void loadInitialCoupons(HttpResult<PageModel<List<CouponModel>>> data,
                                   PageKeyedDataSource.LoadInitialParams<String> idListener,
                                   PageKeyedDataSource.LoadInitialCallback<String, CouponModel> mapListener) {
        handleInitialResult(data, idListener, mapListener);
    }

    @Override
    public void loadCouponsWithKey(HttpResult<PageModel<List<CouponModel>>> data,
                                   PageKeyedDataSource.LoadParams<String> params,
                                   PageKeyedDataSource.LoadCallback<String, CouponModel> callback,
                                   String type) {
        handleAfterResult(data, params, callback, type);
    }
    //endregion

    /**
     * Method handle the data back from interactor
     */
    private void handleInitialResult(HttpResult<PageModel<List<CouponModel>>> data,
                                     PageKeyedDataSource.LoadInitialParams<String> idListener,
                                     PageKeyedDataSource.LoadInitialCallback<String, CouponModel> mapListener) {
        // A page is reported only when data, its payload and the payload's list are all present
        // and non-empty; otherwise neither mapListener nor the view listener is called.
        List<CouponModel> itemList = new ArrayList<>();
        if (CommonHelper.isNotNull(data) && CommonHelper.isNotNull(data.getPayLoad())
                && CommonHelper.isNotEmptyCollection(data.getPayLoad().getData())) {
            if (data.getPayLoad().getData().size() > 0) {
                itemList.addAll(data.getPayLoad().getData());
                // A missing paging block maps to null before stripLeadingSlash, and the same path
                // produces the previous key that is passed to onResult.
                String nextKey = CommonHelper.stripLeadingSlash(Optional.ofNullable(data.getPayLoad().getPaging())
                        .map(PageModel.Paging::getNext).orElse(null));

                mapListener.onResult(itemList,
                        CommonHelper.stripLeadingSlash(Optional.ofNullable(data.getPayLoad().getPaging())
                                .map(PageModel.Paging::getPrevious).orElse(null)),
                        nextKey);

                // Progress is hidden and the refresh indicator is stopped only after the first
                // page has been handed to the paging library.
                listener.hideProgress();
                //Refresh to stop the refreshing
                listener.setRefreshing(false);
            }
        }
    }

    /**
     * Method handle the date back from interactor
     * when user use paging
     */
    private void handleAfterResult(HttpResult<PageModel<List<CouponModel>>> data,
                                   PageKeyedDataSource.LoadParams<String> params,
                                   PageKeyedDataSource.LoadCallback<String, CouponModel> callback,
                                   String type) {
        if (CommonHelper.isNotNull(data) &&
                CommonHelper.isNotNull(data.getPayLoad()) &&
                CommonHelper.isNotEmptyCollection(data.getPayLoad().getData())) {

            List<CouponModel> itemList = data.getPayLoad().getData();

            if (itemList.size() > 0) {
                listener.setRefreshing(false);
            }

            // Trace: a loadAfter call sends "pageAfter", so hadNext is true and the paging's next
            // link becomes the key; "pageBefore" or any other string selects the previous link.
            boolean hadNext = type.equals("pageAfter");
            String key = CommonHelper.stripLeadingSlash(Optional.ofNullable(data.getPayLoad().getPaging())
                    .map(hadNext ? PageModel.Paging::getNext : PageModel.Paging::getPrevious)
                    .orElse(null));

            // The key given with the page tells the paging library where the following load in the
            // same direction starts; if the resulting key is null, loading stops in that
            // direction.
            callback.onResult(itemList, key);
        } else {
            // Null or empty responses are logged and the progress indicator is hidden, but
            // callback.onResult is not called for this load.
            new CommonHelper().logMessage("===PageKeyCouponDataSource", "handlePagingResult is empty!", 4);
            listener.hideProgress();
        }
    }
}
