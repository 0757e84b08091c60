/*
 * Callbacks that a notice screen supplies to NoticeRequests. One keeps each request's Disposable,
 * one ends the loading state, and one per page direction receives the raw HttpResult together with
 * the Paging library's params and callback.
 */
package app.notification3;

import base.BaseView;
import io.reactivex.disposables.Disposable;

import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.List;
import androidx.paging.PageKeyedDataSource;

public interface NoticeView extends BaseView {

    void addDisposable(Disposable disposable);

    void hideLoading();

    /**
     * NoticeRequests only forwards the response here. The implementation must call
     * callback.onResult itself to deliver the page.
     */
    void showNextPageList(HttpResult<PageModel<List<HomeNoticeModel>>> result,
                          final PageKeyedDataSource.LoadParams<String> params,
                          final PageKeyedDataSource.LoadCallback<String, HomeNoticeModel> callback);

    void showPreviousPageList(HttpResult<PageModel<List<HomeNoticeModel>>> result,
                              final PageKeyedDataSource.LoadParams<String> params,
                              final PageKeyedDataSource.LoadCallback<String, HomeNoticeModel> callback);

    /**
     * Receives the first page. Its LoadInitialCallback takes a previous key and a next key
     * alongside the items.
     */
    void showFirstPageList(HttpResult<PageModel<List<HomeNoticeModel>>> result,
                           PageKeyedDataSource.LoadInitialParams<String> params,
                           PageKeyedDataSource.LoadInitialCallback<String, HomeNoticeModel> callback);

}
