/*
 * Shows forum topic results in a RecyclerView, fed by a paged LiveData that comes from
 * ForumTopicViewModel. When the activity is created, initViews hides the title bar, reads the
 * stored user record and builds the view model from the injected factory. loadResults then
 * observes the topic stream for the lifetime of the view. Each emission goes to showTopicResults,
 * which creates the adapter on first use, submits the list with the current timestamps and hides
 * the loading spinner. Views are found through a cache keyed by id, which is emptied in
 * onDestroyView.
 */
package com.selvedex.wacare.Expert.expertFenmeVia

import app.expert.adapter.FenmeViaResultsAdapter
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ForumTopicApi
import base.BaseFragment
import com.selvedex.wacare.CommonUtility.NullChecks
import com.selvedex.wacare.CommonUtility.isNotNull
import com.selvedex.wacare.CommonUtility.isNull
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.Expert.model.OrganizationModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.FirebaseTimeStamp
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import app.display2.DeviceDao
import app.display2.UserInfoDao
import app.forum2.ForumTopicViewModel
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import app.family3.ErrorUtil as AppLogger
import androidx.paging.PagedList
import app.expert2.ExpertSearchCallback

class ThemeResultFragment : BaseFragment(),
    ExpertFenmeViaView,
    FenmeViaThemeView,
    ExpertSearchCallback,
    ForumTopicApi.TopicDetailView {

    @Inject
    lateinit var userInfoDatabase: DeviceDao
    @Inject
    lateinit var waCareCore: WaCareCore
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    @Inject
    lateinit var userInfoDAO: UserInfoDao

    /**
     * Only views that were found are stored, so an id that is missing is looked up again on every
     * call.
     */
    val viewCache = mutableMapOf<Int, View>()
    private val displayMetrics = DisplayMetrics()

    /**
     * Set in onAttach and read by setupRecyclerView with !!, so the fragment must be attached
     * before the first result arrives.
     */
    private var context: Context? = null
    private var rootView: View? = null
    private var adapter: FenmeViaResultsAdapter? = null

    private var viewModel: ForumTopicViewModel? = null

    private var userInfo: UserInfoSQLiteModel? = null
    /**
     * Handed to the adapter before every submitList call in updateResultsUi.
     */
    private var timeStamps: Map<String, FirebaseTimeStamp>? = null

    private fun setContext(context: Context) {
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstance: Bundle?
    ): View? {
        // The root is inflated once and reused by later onCreateView calls, so cached lookups keep
        // resolving against the same hierarchy.
        if (rootView == null)
            rootView = inflater.inflate(
                R.layout.activity_health_platform_theme_results,
                group,
                false
            )
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val metrics = DisplayMetrics()
        val display = activity?.windowManager?.defaultDisplay
        display?.getMetrics(metrics)
        // initViews must run first: if viewModel is still null, the !! in loadResults throws, and
        // that exception is caught and printed.
        initViews()
        loadResults()
    }

    private fun initViews() {
        (findCachedView(R.id.ll_themeResultTitleBar) as LinearLayout?)?.also { titleBar ->
            titleBar.visibility = View.GONE
        }
        // setupRecyclerView later uses this record to pick the uid it passes to the adapter.
        userInfo = userInfoDAO.userInfo

        // If the factory check or the view model lookup fails, the exception is printed and
        // viewModel stays null, so loadResults observes nothing.
        try {
            NullChecks.requireNonNull(factory)
            viewModel = ViewModelProviders.of(this, factory).get(ForumTopicViewModel::class.java)
        } catch (npe: Exception) {
            npe.printStackTrace()
        }
    }

    private fun loadResults(topicId: String = "", refresh: Boolean = false) {
        try {
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // and each PagedList emitted goes to showTopicResults.
            viewModel?.observeTopicView(this, topicId, null, true, this)!!.observe(
                viewLifecycleOwner
            ) { result ->
                showTopicResults(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupRecyclerView() {
        val linearLayoutMgr = LinearLayoutManager(context)
        if ((findCachedView(R.id.rv_themeResult) as RecyclerView?).isNotNull()) {
            // The uid comes from uid if it is set, otherwise from consultId, otherwise it is
            // empty; for example, a null uid with consultId 42 gives "42".
            adapter = null
            var uid = ""
            if (userInfo?.uid != null) {
                uid = userInfo?.uid.toString()
            } else if (userInfo?.consultId != null) {
                uid = userInfo?.consultId.toString()
            }
            adapter = FenmeViaResultsAdapter(context!!, uid, this)
            linearLayoutMgr.orientation = LinearLayoutManager.VERTICAL

            (findCachedView(R.id.rv_themeResult) as RecyclerView).setHasFixedSize(true)
            (findCachedView(R.id.rv_themeResult) as RecyclerView).layoutManager = linearLayoutMgr
            (findCachedView(R.id.rv_themeResult) as RecyclerView).adapter = adapter
        }
    }

    private fun hideProgressOnUi() {
        (findCachedView(R.id.pb_themeResultLoading) as ProgressBar).visibility =
            View.GONE
    }

    private fun updateResultsUi(result: PagedList<TopicViewModel>?) {
        // Does nothing until setupRecyclerView has created the adapter; the timestamps are set
        // before submitList so they are in place when the new list is bound.
        if (adapter != null) {
            adapter?.run { setTimestamps(timeStamps) }
            adapter?.submitList(result)
        }
    }

    // Looks the view up in the fragment's root view once and caches it by id.
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // getView is null before onCreateView returns and after the view is destroyed; in that
            // case null is returned and nothing is cached.
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun showTopicResults(result: PagedList<TopicViewModel>?) {
        try {
            // The adapter is created lazily on the first result, and only when the RecyclerView
            // exists; otherwise the early return leaves the spinner showing.
            if ((findCachedView(R.id.rv_themeResult) as RecyclerView?).isNotNull() && adapter.isNull()) {
                setupRecyclerView()
            }
            if (adapter.isNull()) return

            // runOnUiThread runs the block at once on the main thread and queues it otherwise, so
            // the list is always submitted before the spinner is hidden by the queued block below.
            activity?.runOnUiThread {
                updateResultsUi(result)
            }
            hideLoadingProgress()
        } catch (e: Exception) {
            // Any failure here, including a failed cast of a cached view, is logged through
            // AppLogger instead of being thrown to the observer.
            AppLogger.logError(e)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The version check means that on API 23 and later the context is set only by the Context
        // overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setContext(context)
    }

    override fun showOrganizationResults(experts: MutableList<Expert>?, response: OrganizationModel?) {
        TODO("Not yet implemented")
    }

    override fun onCommentPosted() {

    }

    override fun showProgress() {
        TODO("Not yet implemented")
    }

    override fun showLevelBadge(show: Boolean) {

    }

    override fun showEmptyState() {
        TODO("Not yet implemented")
    }

    override fun showDialog(title: String?, content: String?, ok: String?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached views stops a recreated hierarchy from getting views of the
        // destroyed one; rootView itself is kept for the next onCreateView.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun showPageNumber(pageNumber: Int) {

    }

    override fun showExpertDetail(result: HttpResult<Expert>?) {
        TODO("Not yet implemented")
    }

    override fun showTopic(topic: TopicViewModel?) {

    }

    override fun refreshCommentList() {

    }

    override fun showTopics(firstPageResult: MutableList<TopicViewModel>?) {
        TODO("Not yet implemented")
    }

    override fun showComments(list: MutableList<TopicCommentModel>?) {

    }

    override fun showExpertInfo(response: ExpertModel?) {

    }

    override fun showCouponName(position: Int, name: String?) {
        TODO("Not yet implemented")
    }

    override fun hideLoading() {

    }

    fun hideLoadingProgress() {
        // hideProgressOnUi casts without a null check, so it throws if the spinner view cannot be
        // found.
        activity?.runOnUiThread {
            hideProgressOnUi()
        }
    }

    override fun showEmpty() {
        TODO("Not yet implemented")
    }

    override fun setLikeState(state: Boolean) {

    }

    override fun showFavoriteState(state: Boolean?) {
        TODO("Not yet implemented")
    }

    /**
     * Messages are routed to onMessage, whose body is empty.
     */
    override fun showMessage(message: String?) {
        onMessage(message)
    }

    override fun showExpertInfo(expert: Expert?) {
    }

    override fun onMessage(message: String?) {

    }

    /**
     * The loaded topic is passed on to onTopicResult.
     */
    override fun onTopicViewLoaded(result: HttpResult<TopicViewModel>) {
        onTopicResult(result)
    }

    override fun onTopicResult(result: HttpResult<TopicViewModel>) {

    }

    /**
     * Pairs the client id from the injected waCareCore with the topic id, and passes this fragment
     * as the TopicDetailView that receives the response.
     */
    override fun loadTopic(topicId: String) {
        waCareCore.clientModel.clientID.let { clientId ->
            ForumTopicApi().getTopicView(clientId, topicId, this)
        }
    }

    override fun onExpertLoaded(expert: Expert?) {
        TODO("Not yet implemented")
    }

    override fun showExpertResults(experts: MutableList<Expert>?) {
        TODO("Not yet implemented")
    }

    override fun showExpertProfile(expert: Expert?) {
        TODO("Not yet implemented")
    }

    override fun onSubscribe(disposable: Disposable?) {

    }

    override fun showScheduleTime(response: AvailabilityModel?) {
        TODO("Not yet implemented")
    }

    override fun showCommentDetail(comment: TopicCommentModel?) {

    }

    override fun onCommentItemClick(view: View?, position: Int, model: TopicCommentModel?) {

    }

    override fun onDone() {

    }

    override fun onError(throwable: Throwable?, message: String?) {

    }

}
