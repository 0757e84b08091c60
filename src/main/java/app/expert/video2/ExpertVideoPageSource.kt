package app.expert.video2

import android.annotation.SuppressLint
import c0.f_2
import com.selvedex.wacare.CommonUtility.stripLeadingSlash
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel

@SuppressLint("LongLogTag")
class ExpertVideoPageSource(private val viewListener: ErrorCallback, private val videoSource: List<String>, private val order:String,
                            private val sort: String, private val expertId: String?, private val categoryId: String?, private val keyword: String?,
                            private val pageSize: Int, private val userId: String, private val adapter: String): f_2<String, ChannelExpertVideoModel>(), ExpertVideoRequester.VideoRequestListener {
    private val logTag = "===PageKeyTopicCommentHotDataSource"

    private fun notifyViewListener(itemCount: Int, adapterName: String) {
        viewListener?.onError(itemCount, adapterName)
    }
    private fun handleInitialLoad(
        response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        initLoadListener: f_2.e_2<String>?,
        mapLoadListener: f_2.c_2<String, ChannelExpertVideoModel>?
    ) {
        // An empty or missing data list still reports 0, so the view can show its no-data state,
        // but the map listener is never called for that first page.
        if (response.payLoad?.data == null || response.payLoad!!.data!!.size <= 0) {
            notifyViewListener(0, adapter)
            return
        }
        // The item count is reported before the keys are handed on, so the tabs update even if the
        // callback below throws.
        notifyViewListener(response.payLoad!!.data!!.size, adapter)
        val articles = response.payLoad?.data?:ArrayList()
        // Paging keys are passed on with their leading slash removed by stripLeadingSlash.
        val after = response.payLoad?.paging?.next?.takeIf { it != null }?.let { response.payLoad!!.paging.next
        }.stripLeadingSlash()
        val before = response.payLoad?.paging?.previous?.takeIf { it != null }?.let { response.payLoad!!.paging.previous
        }.stripLeadingSlash()
        // The order of the arguments is fixed: the items, then the previous key, then the next
        // key.
        mapLoadListener!!.a(articles, before, after)
    }
    private fun handlePageLoad(
        response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        params: f_2.f_3<String>,
        callback: f_2.a_2<String, ChannelExpertVideoModel>,
        pageDirection: String
    ) {
        val articles = response.payLoad?.data?:ArrayList()
        // A null data list means the callback is never invoked for this page. An empty list still
        // invokes it.
        if (response.payLoad?.data != null) {
            // Any direction other than "pageAfter" takes the previous key, so the strings passed
            // by the callers below must match exactly.
            val nextKey = when (pageDirection) {
                "pageAfter" -> {
                    response.payLoad?.paging?.takeIf { it != null }?.let { response.payLoad!!.paging
                        ?.next?.takeIf { it != null }?.let { response.payLoad!!.paging.next }
                    }
                }
                else -> {
                    response.payLoad?.paging?.takeIf { it != null }?.let { response.payLoad!!.paging.previous?.takeIf { it != null }?.let { response.payLoad!!.paging.previous } }
                }
            }.stripLeadingSlash()
            callback.a(articles, nextKey)
        }
    }
    override fun onVideoSourceLoaded(
        response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        initLoadListener: f_2.e_2<String>?,
        mapLoadListener: f_2.c_2<String, ChannelExpertVideoModel>?
    ) {
        handleInitialLoad(response, initLoadListener, mapLoadListener)
    }
    override fun onPagingLoaded(
        response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        params: f_2.f_3<String>,
        callback: f_2.a_2<String, ChannelExpertVideoModel>,
        pageDirection: String
    ) {
        handlePageLoad(response, params, callback, pageDirection)
    }
    override fun onTop10Loaded(response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>, initLoadListener: f_2.e_2<String>?, mapLoadListener: f_2.c_2<String, ChannelExpertVideoModel>?) {
        // Do Nothing
    }
    override fun x0(params: f_2.f_3<String>, callback: f_2.a_2<String, ChannelExpertVideoModel>) {
        // The key in params.a is sent with "pageAfter", which handlePageLoad checks to read the
        // next key.
        ExpertVideoRequester().requestPage(this, params.a, params, callback, "pageAfter")
    }
    override fun y0(params: f_2.f_3<String>, callback: f_2.a_2<String, ChannelExpertVideoModel>) {
        ExpertVideoRequester().requestPage(this, params.a, params, callback, "pageBefore")
    }
    override fun z0(params: f_2.e_2<String>, callback: f_2.c_2<String, ChannelExpertVideoModel>) {
        // The first page uses the filters given to the constructor. Later pages only follow the
        // returned keys.
        ExpertVideoRequester().requestInitialPage(this, videoSource, order, sort, expertId, categoryId, keyword, pageSize, userId, null, params, callback)
    }
}
