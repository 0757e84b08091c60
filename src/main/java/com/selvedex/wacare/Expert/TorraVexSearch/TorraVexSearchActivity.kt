/*
 * Shows search results for a keyword passed in the launching intent: a paged list of topic
 * comments, plus a drop-down list of topic titles that narrows those results to one topic.
 * onCreate sets things up in a fixed order, then starts two loads: an unfiltered comment load and
 * the presenter's tag search. Comments flow from loadTopicTags to the view model's LiveData, then
 * through onCommentsChanged and postCommentsToUi to the adapter on the main thread. Topic titles
 * arrive through showTopics, which builds the drop-down rows. Clicking a row reloads the comments
 * for that topic and hides the list.
 */
package com.selvedex.wacare.Expert.TorraVexSearch

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.AppInjectBaseActivity

import androidx.paging.PagedList

import app.expert2.ExpertSearchCallback
import app.family3.ErrorUtil
import app.forum2.ForumTopicViewModel
import app.torravex.TorraVexInteractor
import app.torravex.TorraVexPresenter
import app.torravex.TorraVexView
import fenmevia.FenmeViaAdapter

import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class TorraVexSearchActivity : AppInjectBaseActivity(), FenmeViaThemeView, TorraVexView {
    /**
     * Must be populated before initViewModel runs in onCreate, since it is used there to create
     * the view model.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private var viewModel: ForumTopicViewModel? = null
    /**
     * Built when the field is initialised, with this activity as its view, so it exists before
     * onCreate calls searchTags.
     */
    private var presenter: TorraVexPresenter? = TorraVexPresenter(this, TorraVexInteractor())
    private var adapter: FenmeViaAdapter? = null
    /**
     * Passed to the adapter in setupRecyclerView; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var waCareCore: WaCareCore


    /**
     * Filled by initViewModel; its widthPixels goes to the adapter, so initViewModel must run
     * before setupRecyclerView or the width stays 0.
     */
    private val displayMetrics = DisplayMetrics()
    /**
     * Set by loadSearchKeyword, then used both as the filter's search tag and as the text shown in
     * searchTx.
     */
    private var searchKeyword: String = ""
    /**
     * Sends the page to refreshAdapter on the main thread. When already on the main thread,
     * runOnUiThread runs the block at once, so exceptions from the adapter are also caught and
     * logged here; otherwise the block is queued and only posting errors are caught.
     */
    fun postCommentsToUi(
        response: PagedList<TopicCommentModel>?,
        error: ExpertSearchCallback?) {

        try {
            runOnUiThread(Runnable { refreshAdapter(response) })
        } catch (e: Exception) {
            ErrorUtil.logError(e)
        }

    }
    /**
     * 刷新適配器，將最新的評論數據更新到UI
     */
    private fun onCommentsChanged(item: PagedList<TopicCommentModel>?) {
        postCommentsToUi(item, null)
    }
    private fun refreshAdapter(newItems: PagedList<TopicCommentModel>?) {

        adapter?.submitList(newItems)
    }

    /**
     * Adds an "all" row first, then one row per topic, each inflated from forum_title_item and
     * appended to topicTitleListLayout. Rows are only added, so calling this twice duplicates the
     * list.
     */
    private fun populateTopicTitles(topicList: PageModel<ArrayList<TopicViewModel>>) {

        val allTopicItem = LayoutInflater.from(this).inflate(R.layout.forum_title_item, null)
        val allTopicTitle = allTopicItem.findViewById<View>(R.id.topicTitle) as AppCompatTextView
        allTopicTitle.text = "全部討論區"

        allTopicTitle.setOnClickListener { view ->
            onAllTopicsClicked(topicList,view)
        }

        val topicLayout = findViewById<LinearLayout>(R.id.topicTitleListLayout)
        topicLayout.addView(allTopicItem)

        // When data is null, only the "all" row is shown.
        topicList.data?.forEach { topic ->
            val topicItem = LayoutInflater.from(this).inflate(R.layout.forum_title_item, null)
            val topicTitle = topicItem.findViewById<View>(R.id.topicTitle) as AppCompatTextView
            topicTitle.text = topic.topicTitle


            topicTitle.setOnClickListener { view ->
                onTopicClicked(topic,view)
            }
            findViewById<LinearLayout>(R.id.topicTitleListLayout).addView(topicItem)

            val searchNumber = findViewById<AppCompatTextView>(R.id.searchNum)
            searchNumber?.text = "${topic.tagTotalAmount} 篇文章"

        }
    }

    /**
     * Passing null as the topic id loads comments with no topic filter.
     */
    private fun onAllTopicsClicked(topicList: PageModel<ArrayList<TopicViewModel>>,view: View?) {
        loadTopicTags(null)
        val topicTitle = findViewById<AppCompatTextView>(R.id.openTopicTitle)
        topicTitle?.text = "全部討論區"
        // 隱藏所有標題List
        findViewById<android.widget.LinearLayout>(R.id.topicTitleListLayout).visibility = View.GONE

        val searchNumber = findViewById<AppCompatTextView>(R.id.searchNum)
        // This uses the first topic's tagTotalAmount. If data is null or empty, the template
        // renders the text as "0 篇文章".
        searchNumber?.text = "${topicList.data?.firstOrNull()?.tagTotalAmount ?: 0} 篇文章"
    }

    /**
     * 選中指定主題標題
     *
     * @param topic  標題內容對象
     * @param view   標題視圖
     */
    private fun onTopicClicked(topic: TopicViewModel, view: View?) {
        // An empty topicId is turned into null in loadTopicTags, so it loads the same results as
        // "all".
        loadTopicTags(topic.topicId)
        val topicTitle = findViewById<AppCompatTextView>(R.id.openTopicTitle)
        topicTitle?.text = topic.topicTitle
        // 隱藏所有標題List
        findViewById<android.widget.LinearLayout>(R.id.topicTitleListLayout).visibility = View.GONE

        val searchNumber = findViewById<AppCompatTextView>(R.id.searchNum)
        // Shows this topic's own tagAmount, while the "all" row shows a tagTotalAmount.
        searchNumber?.text = "${topic.tagAmount} 篇文章"
    }

    /**
     * 切換主題標題清單的顯示狀態
     */
    private fun toggleTopicTitleList(view: View?) {
        // Any state other than VISIBLE, GONE or INVISIBLE, is treated as hidden, so the next click
        // shows the list.
        val isVisible = findViewById<android.widget.LinearLayout>(R.id.topicTitleListLayout).visibility == View.VISIBLE
        findViewById<android.widget.LinearLayout>(R.id.topicTitleListLayout).visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * 返回按鈕點擊事件處理
     *
     */
    private fun onBackClicked(view: View?) {
        finish()
    }

    fun loadSearchKeyword() {
        val intentSearchKeyword = intent.getStringExtra("searchKeyword")
        searchKeyword = "$intentSearchKeyword"
    }

    fun setupClickListeners() {
        findViewById<android.widget.LinearLayout>(R.id.openTopicTitleList)?.setOnClickListener { view ->
            toggleTopicTitleList(view)
        }

        findViewById<AppCompatImageView>(R.id.searchTagBack)?.setOnClickListener { view ->
            onBackClicked(view)
        }
    }

    /**
     * The view model is scoped to this activity, so it is reused across configuration changes of
     * the same activity.
     */
    fun initViewModel() {
        viewModel = ViewModelProviders.of(this, factory).get(ForumTopicViewModel::class.java)
        // 獲取螢幕的解析度
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
    }

    /**
     * LinearLayoutManager defaults to a vertical list.
     */
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)

        // 初始化推薦適配器
        adapter = FenmeViaAdapter(this,
            false,
            "",
            null,
            waCareCore,
            null,
            displayMetrics.widthPixels
        )
        findViewById<RecyclerView>(R.id.fenmeViaRecommendRecyclerView)?.adapter = adapter
        findViewById<RecyclerView>(R.id.fenmeViaRecommendRecyclerView)?.layoutManager = layoutManager
    }

    /**
     * Requests the first 20 comments at the zero offset, newest first by vCreateTime, of type
     * FromConsult and tagged with searchKeyword. It also refreshes the keyword shown in searchTx.
     */
    fun loadTopicTags(topicId: String?) {
        findViewById<AppCompatTextView>(R.id.searchTx)?.text = searchKeyword
        try {
            val filter = RequestFilterModel.builder<Any>()
                .withLanguageCode(CommonHelper.getLocaleCode())
                .withLimit(20)
                .withOffset(StaticVariable.ZERO_OFFSET)
                .withLevel(1)
                .withLevel(1)
                .withOrder("DESC")
                .withSort("vCreateTime")
                .withSearchTag(searchKeyword)
                .withType("FromConsult")
                .withTopicId(if (topicId.isNullOrEmpty()) null else topicId)
                .build()
            // The observer is tied to this activity's lifecycle, so updates stop once the activity
            // is destroyed.
            viewModel?.observeMyComments(this, filter)
                ?.observe(this, Observer{ this.onCommentsChanged(it) })

        } catch (e: Exception) {
            // A failure here only prints a trace, and the list keeps whatever it showed before.
            e.printStackTrace()
        }
    }

    override fun showExpertInfo(expert: ExpertModel?) {

    }

    override fun showTopic(topic: TopicViewModel?) {

    }

    override fun showPageNumber(roomID: Int) {

    }

    override fun showComments(list: List<TopicCommentModel>?) {

    }

    fun showTopicMessage(topicId: String) {

    }

    override fun showTagDetail(torraVexModel: TorraVexModel) {

    }

    override fun setLikeState(isLike: Boolean) {
    }

    override fun showEmptyState() {

    }

    fun showNoMoreData() {

    }

    override fun showTags(
        channelExpertVideoList: PageModel<ArrayList<TorraVexModel>>,
        isComment: Boolean
    ) {

    }

    override fun showTagsFirstPage(topicTagList: PageModel<ArrayList<TorraVexModel>>) {

    }

    override fun showTagsNextPage(topicTagList: PageModel<ArrayList<TorraVexModel>>) {

    }

    override fun showLevelBadge(isFound: Boolean) {

    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {
    }

    override fun showDialog(title: String?, content: String?, type: String?) {

    }

    /**
     * Moves to the main thread because building the rows touches views, and the callback may
     * arrive from another thread.
     */
    override fun showTopics(topicList: PageModel<ArrayList<TopicViewModel>>) {
        runOnUiThread {
        populateTopicTitles(topicList)}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the following steps look up views with
        // findViewById.
        setContentView(R.layout.forum_tags_search)
        initViewModel()
        loadSearchKeyword()
        setupClickListeners()
        setupRecyclerView()
        // Starts the unfiltered comment load before the topic titles exist; the titles come later
        // through showTopics.
        loadTopicTags(null)
        presenter?.searchTags(searchKeyword)
    }

    override fun onError(errorResponse: Throwable?, code: String?) {
    }

    fun onTopicChanged(topicId: String?) {
    }

    override fun onCommentPosted() {
    }

    override fun addDisposable(mSubject: Disposable?) {
    }

    override fun showCommentDetail(question: TopicCommentModel?) {
    }

    override fun refreshCommentList() {
    }

    override fun onCommentItemClick(view: View?, position: Int, item: TopicCommentModel?) {
    }
}
