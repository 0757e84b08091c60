/*
 * Builds a keyword-driven list of recommended forum topics. On first view creation it reads the
 * screen metrics, gets a ForumTopicViewModel from the injected factory, sets up a RecyclerView
 * with a FenmeViaAdapter and starts observing a paged query. Each PagedList the query emits passes
 * through onRecommendListChanged and onTopicCommentsLoaded, which rebuild the adapter and then
 * submit the list on the UI thread. Of the FenmeViaThemeView callbacks, showPageNumber toggles the
 * empty-state text. Views are found through findCachedView, whose id-keyed cache lives until
 * onDestroyView.
 */
package app.expert.search2

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import androidx.paging.PagedList
import app.expert2.ExpertSearchCallback
import app.family3.ErrorUtil
import app.forum2.ForumTopicViewModel
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import fenmevia.FenmeViaAdapter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Lists recommended health-forum topics for the keyword; most FenmeViaThemeView callbacks are
 * empty here.
 */
class FenmeViaRecommendFragment(private val keyword:String? = null) :BaseFragment(), FenmeViaThemeView{

    /**
     * Context captured in onAttach; setupRecyclerView creates no adapter while this is null.
     */
    private var appContext:Context?=null
    /**
     * Kept across onDestroyView, so a later onCreateView returns the same inflated hierarchy
     * without running setupDisplay again.
     */
    private var rootView: View? = null
    private var waCareCore: WaCareCore?=null
    private var viewModel: ForumTopicViewModel?=null
    /**
     * Must be injected before onCreateView; if it is not, initViewModel catches the resulting
     * exception and viewModel stays null, so no list is loaded.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private var adapter: FenmeViaAdapter?=null

    /**
     * Maps view ids to views found by findCachedView; onDestroyView empties it so views of a
     * destroyed hierarchy are not handed out later.
     */
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() = viewCache.clear()

    override fun showError(throwable: Throwable?, mThreadName: String?) {

    }

    override fun onSubscribe(d: Disposable?) {
    }

    override fun showComments(result: MutableList<TopicCommentModel>?) {
    }

    override fun showTopic(result: TopicViewModel?) {
    }

    override fun showExpertInfo(result: ExpertModel?) {
    }

    override fun onCommentItemClick(view: View?, which: Int, model: TopicCommentModel?) {
    }

    override fun onCommentPosted() {
    }

    override fun refreshCommentList() {
    }

    override fun setLikeState(result: Boolean) {
    }

    override fun showDialog(title: String?, content: String?, tag: String?) {
    }

    override fun showEmptyState() {
    }

    fun showProgress() {
    }

    override fun hideLoading() {
    }

    /**
     * Posts to the UI thread and does nothing when the fragment has no activity; a pageNumber of 0
     * shows the empty-state text, any other value hides it.
     */
    override fun showPageNumber(pageNumber: Int) {
        activity?.runOnUiThread{
            setNullItemVisibility(pageNumber, this)
        }
    }

    override fun showLevelBadge(result: Boolean) {
    }

    override fun showMessage8(content: String) {
    }

    override fun showCommentDetail(result: TopicCommentModel?) {
    }

    override fun showMessage(content: String?) {
    }

    /**
     * Stores the context here only below API 23; the Context overload stores it on every version,
     * and both store the same reference.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) setContext(activity)
    }

    @TargetApi(23)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setContext(context);
    }

    private fun setContext(context: Context){
        appContext = context;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The cast throws if there is no activity or the application object is not a WaCareCore.
        waCareCore = activity?.applicationContext as WaCareCore
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.health_forum_recommend_fragment, container, false)
            setupDisplay()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun setupDisplay() {
        // Metrics are filled first because setupRecyclerView passes displayMetrics.widthPixels to
        // the adapter, and initViewModel must run before loadRecommendList queries the view model.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        initViewModel()
        setupRecyclerView()
        loadRecommendList()
    }

    private val displayMetrics = DisplayMetrics()

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        try {
            val viewModelFactory = factory
            // Scoped to this fragment's ViewModelStore, so repeated calls return the same
            // ForumTopicViewModel.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(ForumTopicViewModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(appContext)
        // waCareCore!! throws if onCreateView has not set it; the last argument is the screen
        // width read in setupDisplay.
        adapter = appContext?.let{ FenmeViaAdapter(it, false, "", null,
            waCareCore!!, null, displayMetrics.widthPixels) }
        // If the RecyclerView is not found, neither the adapter nor the layout manager is
        // attached.
        findCachedView<RecyclerView>(R.id.fenmeViaRecommendRecyclerView)?.adapter = adapter
        findCachedView<RecyclerView>(R.id.fenmeViaRecommendRecyclerView)?.layoutManager= layoutManager
    }

    /**
     * 加载问答推荐列表
     */

    private fun loadRecommendList(){
        try{

            // Asks for the first 20 results from StaticVariable.ZERO_OFFSET, newest first by
            // vCreateTime, filtered by the keyword and the type FromConsult, in the device locale.
            val requestModel = RequestFilterModel.builder<Any>()
                .withLanguageCode(CommonHelper.getLocaleCode())
                .withLimit(20)
                .withOffset(StaticVariable.ZERO_OFFSET)
                .withLevel(1)
                .withLevel(1)
                .withOrder("DESC")
                .withSort("vCreateTime")
                .withSearchStr(keyword)
                .withType("FromConsult")
                .build()

            // Null when initViewModel failed, in which case nothing is observed.
            val observable = viewModel?.observeMyComments(this, requestModel)

            observable?.let{
                // Bound to viewLifecycleOwner, so emissions stop once the view is destroyed; each
                // PagedList is routed to onTopicCommentsLoaded.
                it.observe(
                    viewLifecycleOwner
                ) { result: PagedList<TopicCommentModel>? ->
                    onRecommendListChanged(this, result)
                }
            }
        }
        catch(e:Exception){
            e.printStackTrace()
        }
    }

    private fun onRecommendListChanged(fragment: FenmeViaRecommendFragment, result: PagedList<TopicCommentModel>?) {
        fragment.onTopicCommentsLoaded(result, null)
    }

    fun onTopicCommentsLoaded(result: PagedList<TopicCommentModel>?, callback: ExpertSearchCallback?) {
        try{
            // Recreates the adapter and layout manager on every emission, so each list is
            // submitted to a fresh adapter.
            setupRecyclerView()
            // submitList runs on the UI thread; with no activity attached the result is dropped.
            activity?.runOnUiThread{
                updateRecommendAdapter(this, result)
            }
        }
        catch (e: Exception) {
            ErrorUtil.logError(e)
        }
    }

    private fun updateRecommendAdapter(consultForumFragment: FenmeViaRecommendFragment, topicCommentModel: PagedList<TopicCommentModel>?) {
        consultForumFragment.adapter?.submitList(topicCommentModel)
    }

    private fun setNullItemVisibility(errorCode: Int, fragment: FenmeViaRecommendFragment){
        // errorCode is the page number from showPageNumber, so 0 shows the empty-state text and,
        // for example, 2 hides it; if nullItem is not in the layout the method returns without
        // change.
        if(errorCode == 0) {
            val nullItem: AppCompatTextView = fragment.findCachedView<AppCompatTextView>(R.id.nullItem) ?: return
            nullItem.visibility = View.VISIBLE
        }
        else{
            val nullItem: AppCompatTextView = fragment.findCachedView<AppCompatTextView>(R.id.nullItem) ?: return
            nullItem.visibility = View.GONE
        }
    }

    // Looks up a view by id, caching it for later lookups
    inline fun <reified T : View> Fragment.findCachedView(@IdRes id: Int): T? {
        // view here is the receiver fragment's, while the cache is this fragment's viewCache;
        // every caller passes this fragment, so both refer to the same hierarchy.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // Ids that are not found are not cached and are searched again on the next call.
            cachedView = view?.findViewById<T>(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        // T is reified, so the cast is checked: asking for one id as two different view types
        // throws.
        return cachedView as T?
    }
}
