/*
 * Paging source for home notices, keyed by page links from the server. Each load method passes
 * this object to NoticeRequests as its NoticeView, along with the Paging params and callback. The
 * show*PageList callbacks take each response and prepare every notice. They keep those with a
 * title or content, store the kept ones through noticeDao, and pass them to the Paging callback.
 * Page keys are the response's previous and next links with the leading slash stripped. The
 * listener hears whether the first page had data.
 */
package app.homenotice;

import android.widget.Toast;

import app.family3.ErrorUtil;
import app.net.NetworkUtil;
import app.notification3.HomeNoticeViewListener;
import app.notification3.NoticeRequests;
import app.notification3.NoticeView;
import app.notification3.NotificationBuilder;

import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.List;
import util.Optional;
import stream.ListStream;
import androidx.paging.PageKeyedDataSource;

/**
 * Receives its own load results through the NoticeView callbacks and forwards them to the Paging
 * callbacks passed along with each request.
 */
public class HomeNoticePageKeyedDataSource extends PageKeyedDataSource<String, HomeNoticeModel> implements NoticeView {

    /**
     * Told onLoadFinish when the first page has notices and onLoadStart when it is empty.
     */
    private HomeNoticeViewListener listener;

    /**
     * Local store that every delivered page is written to before it reaches the Paging callback.
     */
    private HomeNoticeDao noticeDao;

    private WaCareCore core;

    public HomeNoticePageKeyedDataSource(WaCareCore core, HomeNoticeDao noticeDao, HomeNoticeViewListener listener) {
        this.noticeDao = noticeDao;
        this.core = core;
        this.listener = listener;
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, HomeNoticeModel> mapListener) {
        // Asks for the client's notices with page size StaticVariable.TWENTY; the result should
        // come back through showFirstPageList with these same params and callback.
        NoticeRequests.fetchNoticeList(this, core.getClientModel().getClientID(), StaticVariable.TWENTY, idListener, mapListener);
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> idListener, PageKeyedDataSource.LoadCallback<String, HomeNoticeModel> mapListener) {
        // The key is a page link from an earlier result, already stripped of its leading slash.
        String key = idListener.key;
        NoticeRequests.loadNextPageList(this, key, idListener, mapListener);
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> idListener, PageKeyedDataSource.LoadCallback<String, HomeNoticeModel> mapListener) {
        String key = idListener.key;
        NoticeRequests.loadPreviousPageList(this, key, idListener, mapListener);
    }

    @Override
    public void onError(Throwable throwable, String tag) {
        try {
            // A failure inside logOnError is itself logged instead of escaping the callback.
            ErrorUtil.logOnError(throwable, tag);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNextPageList(HttpResult<PageModel<List<HomeNoticeModel>>> list, PageKeyedDataSource.LoadParams<String> idListener, PageKeyedDataSource.LoadCallback<String, HomeNoticeModel> mapListener) {
        handleLoadNextPageResult(list, idListener, mapListener);
    }

    @Override
    public void addDisposable(Disposable d) {
        // Turns the disposable into an offline message and posts the toast to the main thread,
        // since a Toast must be shown from a Looper thread.
        String disposable = new NetworkUtil().getOfflineMessage(core.getApplicationContext(), d);
        new BackgroundExecutor().mainThread().execute(() -> showToast(disposable));
    }


    @Override
    public void showPreviousPageList(HttpResult<PageModel<List<HomeNoticeModel>>> list, PageKeyedDataSource.LoadParams<String> idListener, PageKeyedDataSource.LoadCallback<String, HomeNoticeModel> mapListener) {
        handleLoadPreviousPageResult(list, idListener, mapListener);
    }

    @Override
    public void showFirstPageList(HttpResult<PageModel<List<HomeNoticeModel>>> list, PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, HomeNoticeModel> mapListener) {
        handleLoadInitialResult(list, idListener, mapListener);
    }

    private void handleLoadNextPageResult(HttpResult<PageModel<List<HomeNoticeModel>>> list, PageKeyedDataSource.LoadParams<String> idListener, PageKeyedDataSource.LoadCallback<String, HomeNoticeModel> mapListener) {
        // An empty or missing page is only logged; mapListener is not called for it.
        if (CommonHelper.isNotNull(list) && CommonHelper.isNotNull(list.getPayLoad()) && CommonHelper.isNotEmptyCollection(list.getPayLoad().getData())) {
            // A missing paging block yields null before stripLeadingSlash; otherwise the next link
            // becomes the key for the following loadAfter.
            mapListener.onResult(convertNotices(list.getPayLoad().getData()), CommonHelper.stripLeadingSlash(Optional.ofNullable(list.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null)));
        } else {
            new CommonHelper().logMessage("===PageKeyHomeNoticeDataSource", "handleLoadNextPageResult is empty!", 4);
        }
    }

    private void handleLoadPreviousPageResult(HttpResult<PageModel<List<HomeNoticeModel>>> list, PageKeyedDataSource.LoadParams<String> idListener, PageKeyedDataSource.LoadCallback<String, HomeNoticeModel> mapListener) {
        if (CommonHelper.isNotNull(list) && CommonHelper.isNotNull(list.getPayLoad()) && CommonHelper.isNotEmptyCollection(list.getPayLoad().getData())) {
            // The previous link becomes the key for the following loadBefore.
            mapListener.onResult(convertNotices(list.getPayLoad().getData()), CommonHelper.stripLeadingSlash(Optional.ofNullable(list.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null)));
        } else {
            new CommonHelper().logMessage("===PageKeyHomeNoticeDataSource", "handleLoadPreviousPageResult is empty!", 4);
        }
    }

    // Prepares each notice, keeps only those with a title or content and stores them locally
    private List<HomeNoticeModel> convertNotices(List<HomeNoticeModel> noticeList) {
        // Every notice is prepared, including ones the filter then drops. The filter runs
        // afterwards so it sees the title and content as they stand after prepareNotification.
        ListStream.of(noticeList).forEach(this::prepareNotification);
        List<HomeNoticeModel> list = ListStream.of(noticeList).filter(HomeNoticePageKeyedDataSource::hasNotifyContent).toList();
        // Stored on the thread delivering the page, in one transaction through insertAll, before
        // the list is handed to Paging.
        noticeDao.insertAll(list);
        return list;
    }

    /**
     * A notice without additionalData has no content and is filtered out.
     */
    private static boolean hasNotifyContent(HomeNoticeModel notice) {
        if (notice.getAdditionalData() == null) {
            return false;
        }
        return CommonHelper.isNotBlank(notice.getAdditionalData().getNotifyContent()) ||
                CommonHelper.isNotBlank(notice.getAdditionalData().getNotifyTitle());
    }

    private void prepareNotification(HomeNoticeModel notice) {
        // With no additionalData there is nothing to fill; hasNotifyContent later drops such a
        // notice.
        if (notice.getAdditionalData() == null) {
            return;
        }
        // The module and event code come from additionalData's content; a missing content gives ""
        // and -1.
        String content = Optional.ofNullable(notice.getAdditionalData())
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getModule)
                .orElse("");
        int eventCode = Optional.ofNullable(notice.getAdditionalData())
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getEventCode)
                .orElse(-1);
        NotificationBuilder.fillSysNotice(notice.getAdditionalData(), WaCareCore.getAppContext(), core, false);

        // The system notification is built only when both the module and the event code were
        // found.
        if (CommonHelper.isNotBlank(content) && eventCode != -1) {
            NotificationBuilder.buildSystemNotification(content, notice.getAdditionalData(), eventCode, WaCareCore.getAppContext(), core, true);
        }
        // The intent is cleared before the notice is stored and delivered, so neither copy carries
        // one.
        notice.getAdditionalData().setNotifyIntent(null);
    }

    private void handleLoadInitialResult(HttpResult<PageModel<List<HomeNoticeModel>>> list, PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, HomeNoticeModel> mapListener) {
        // A non-empty first page finishes the loading state before conversion and storage. Both
        // previous and next keys go to the initial callback.
        if (CommonHelper.isNotNull(list) && CommonHelper.isNotNull(list.getPayLoad()) && CommonHelper.isNotEmptyCollection(list.getPayLoad().getData()) && list.getPayLoad().getData().size() > 0) {
            listener.onLoadFinish();
            List<HomeNoticeModel> data = convertNotices(list.getPayLoad().getData());
            String nextId = CommonHelper.stripLeadingSlash(Optional.ofNullable(list.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            mapListener.onResult(data, CommonHelper.stripLeadingSlash(Optional.ofNullable(list.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null)), nextId);
        } else {
            // An empty or missing first page only signals onLoadStart; mapListener is not called.
            listener.onLoadStart();
        }
    }

    private void showToast(String toastMessage) {
        // Empty messages are skipped, so an empty offline message shows no toast.
        if (core.isNotEmpty(toastMessage)) {
            Toast.makeText(core.getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
