/*
 * Feeds a paged list of topic comments keyed by String page tokens. Each load hands its params and
 * callback to ForumTopicApi with this object as listener. Results come back through onCommentList
 * for the first page or onCommentPage for later ones, and these pass the data and page keys to the
 * paging callback. The optional view is shown any offline message and a comment count, which is
 * set to 0 on errors and on empty first pages.
 */
package fenmevia

import android.util.Log
import androidx.paging.PageKeyedDataSource
import app.api.ForumTopicApi
import app.family3.ErrorUtil
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertFenmeVia.ExpertFenmeViaView
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.MainPage.WaCareCore
import io.reactivex.disposables.Disposable
import app.net.NetworkUtil

class PageKeyPostCommentDataSource(private var expertView: ExpertFenmeViaView?,
                                   private var userId: String,
                                   private var dataDateTime: String):PageKeyedDataSource<String, TopicCommentModel>(), ForumTopicApi.CommentListView
{
    // Later pages come from getCommentHotByPaging and earlier ones from getCommentLatestByPaging.
    // The direction tag sent with each decides in onCommentPage which key follows.
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>) {
        ForumTopicApi().getCommentHotByPaging(this,params.key,params,callback,"pageAfter")//pageAfter
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>) {
        ForumTopicApi().getCommentLatestByPaging(this,params.key,params,callback,"pageBefore")//pageBefore
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel>) {
        ForumTopicApi().getCommentList(userId,dataDateTime,this,params,callback)
    }

    override fun onSubscribe(d: Disposable) {
        // A non-blank message from getOfflineMessage resets the count and, if a view is attached,
        // is shown as an error.
        val errMsg = NetworkUtil().getOfflineMessage(WaCareCore.getAppContext(),d)
        if (CommonHelper.isNotBlank(errMsg)){
            notifyCommentCount(0)
            if (CommonHelper.isNotNull(this.expertView))
                this.expertView!!.showError(errMsg)
        }
    }

    override fun onError(e: Throwable, logFrom: String) {
        // Logging failures are caught here so an error report cannot throw out of the callback.
        try {
            notifyCommentCount(0)
            ErrorUtil.logHttpError(e, logFrom)
        }
        catch (ex:Exception){
            ErrorUtil.logError(ex)
        }
    }

    override fun onCommentList(result: HttpResult<PageModel<List<TopicCommentModel>>>,
                                         params: PageKeyedDataSource.LoadInitialParams<String>,
                                         callback: PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel>){
        if (CommonHelper.isNotNull(result) && CommonHelper.isNotNull(result.payLoad)
                && CommonHelper.isNotEmptyCollection(result.payLoad.data) && result.payLoad.data.size > 0){
            // Reports the size of this first page only, e.g. 20 for a first page of 20 comments,
            // not a total.
            notifyCommentCount(result.payLoad.data.size)
            // Passes the previous and next tokens as given; a null key tells the paging library
            // there are no more pages in that direction.
            callback.onResult(result.payLoad.data, result.payLoad?.paging?.previous, result.payLoad?.paging?.next)
        }
        else{notifyCommentCount(0)}
    }

    override fun onCommentPage(result: HttpResult<PageModel<List<TopicCommentModel>>>,
                                          params: PageKeyedDataSource.LoadParams<String>,
                                          callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>,
                                          pageDirection:String){
        if (CommonHelper.isNotNull(result) && CommonHelper.isNotNull(result.payLoad)
                && CommonHelper.isNotEmptyCollection(result.payLoad.data)){
            // A pageAfter load continues with the next token, and any other tag continues with the
            // previous one.
            callback.onResult(result.payLoad.data, if (pageDirection == "pageAfter") result.payLoad?.paging?.next else result.payLoad?.paging?.previous)
        }
        else CommonHelper().logMessage("===PageKeyPostCommentDataSource","handleLoadNextPageResult is empty!",Log.INFO)
    }

    private fun notifyCommentCount(count:Int){
        if (CommonHelper.isNotNull(expertView)){expertView!!.showPageNumber(count)}
    }

    companion object

}
