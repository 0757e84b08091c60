/*
 * Lists an expert's forum posts, newest first, in a paged RecyclerView. onCreate sets the layout,
 * records the screen metrics, gets a ForumTopicViewModel from the injected factory, reads the
 * expert from the intent, sets the title and back button, and starts observing that expert's
 * posts. Each page list the view model emits goes through onHistoryChanged to onHistoryLoaded,
 * which builds the adapter on the first emission and then submits the list. Most FenmeViaThemeView
 * callbacks are left empty here.
 */
package com.selvedex.wacare.Expert.expertFenmeVia

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expert.adapter.WeeklyThemeAdapter
import app.expert2.ExpertSearchCallback
import app.family3.ErrorUtil
import app.family3.SpaceItemDecoration
import app.forum2.ForumTopicViewModel
import base.AppInjectBaseActivity
import androidx.paging.PagedListAdapter
import androidx.paging.PagedList as Resource
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import io.reactivex.disposables.Disposable

class ConsultForumHistory : AppInjectBaseActivity(),
    FenmeViaThemeView {

    /**
     * Must be assigned before onCreate reads it, or accessing the lateinit property throws.
     */
    lateinit var factory: ViewModelProvider.Factory
    lateinit var waCareCore: WaCareCore

    private var expert: Expert? = null
    private var adapter:WeeklyThemeAdapter? = null
    private var viewModel: ForumTopicViewModel? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Filled in onCreate; its pixel width is handed to the adapter.
     */
    private val displayMetrics = DisplayMetrics()

    /**
     * This screen gives these FenmeViaThemeView callbacks no behaviour.
     */
    override fun showExpertInfo(expertInfo: ExpertModel?) {}
    override fun showPageNumber(pageNumber: Int) {}
    override fun showComments(data: MutableList<TopicCommentModel>?) {}
    override fun showLevelBadge(visible: Boolean) {}
    override fun setLikeState(isLiked: Boolean) {}
    override fun showCommentDetail(topicComment: TopicCommentModel?) {}
    override fun showTopic(topic: TopicViewModel?) {}
    override fun onCommentPosted() {}
    override fun refreshCommentList() {}
    override fun showEmptyState() {}
    override fun showMessage8(topicId: String) {}
    override fun hideLoading() {}
    override fun onError(throwable: Throwable?, message: String?) {}
    override fun showDialog(title: String?, message: String?, type: String?) {}
    override fun onSubscribed(disposable: Disposable?) {}
    override fun onCommentItemClick(view: View?, position: Int, model: TopicCommentModel?) {}
    override fun showMessage(message: String?) {}

    fun setupViews() {
        findCachedView<AppCompatImageView>(R.id.backImg)?.setOnClickListener { onBackClick(this, it) }

        findCachedView<AppCompatTextView>(R.id.titleTx)?.text = "${expert?.consultName}專家發文紀錄"
    }

    private fun loadHistory() {
        // Requests 20 posts at a time from offset zero, limited to this expert's consultId and the
        // FromConsult type, ordered by vCreateTime descending so the newest come first.
        val commentFilterModel = RequestFilterModel.builder<Any>()
            .withLanguageCode(CommonHelper.getLocaleCode())
            .withConsultId(expert?.consultId)
            .withLimit(20)
            .withOffset(StaticVariable.ZERO_OFFSET)
            .withType("FromConsult")
            .withOrder("DESC")
            .withSort("vCreateTime")
            .build()
        // The observer follows this activity's lifecycle and passes each new page list to
        // onHistoryChanged; nothing is observed while viewModel is null.
        viewModel?.observeMyComments(this, commentFilterModel)
            ?.observe(this) {
                this.onHistoryChanged(this, it)
            }
    }

    private fun updateAdapter(
        activity: ConsultForumHistory,
        resource: Resource<TopicCommentModel>?
    ) {
        val e: WeeklyThemeAdapter? = activity.adapter
        e?.submitList(resource)
    }

    private fun onHistoryChanged(activity:ConsultForumHistory, resource: Resource<TopicCommentModel>?) {
        activity.onHistoryLoaded(resource, null)
    }

    private fun onBackClick(activity: ConsultForumHistory, view: View) {
        activity.finish()
    }


    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // A miss returns null from the method without caching, so later calls retry; the cast to T
        // is unchecked.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null } as T?
    }

    fun loadExpertFromIntent() {
        val expertInfo = intent.getSerializableExtra("expertInfo")
        // When the extra is missing, expert stays null, and the title and filter then read null
        // from it.
        if(CommonHelper.isNotNull(expertInfo))
            expert = expertInfo as Expert
    }

    fun onHistoryLoaded(resource: Resource<TopicCommentModel>?, expertSearchCallback: ExpertSearchCallback?) {
        try{
            // Sets up lazily on the first emission; setupRecyclerView creates the adapter only if
            // the list view exists.
            if (CommonHelper.isNull(findCachedView<RecyclerView>(R.id.consultForumHistoryList)) || CommonHelper.isNull(adapter)) {
                setupRecyclerView()
            }
            // With no list view there is no adapter, so this emission is dropped.
            if (CommonHelper.isNull(adapter)) {
                return
            }
            // submitList runs on the main thread; runOnUiThread runs it straight away when the
            // call is already there.
            runOnUiThread { updateAdapter(this, resource) }
        } catch (e: Exception){
            ErrorUtil.logError(e)
        }
    }

    private fun setupRecyclerView() {
        val mGridLayoutManager = LinearLayoutManager(this)

        val list = findCachedView<RecyclerView>(R.id.consultForumHistoryList)

        if(CommonHelper.isNotNull(list)) {
            // Uses the width from the metrics taken in onCreate, before loadHistory could trigger
            // this.
            adapter = WeeklyThemeAdapter(this, false, "", waCareCore, displayMetrics.widthPixels)
            list?.adapter = adapter
            list?.layoutManager = mGridLayoutManager
            list?.addItemDecoration(SpaceItemDecoration(3, Color.parseColor("#EFEFEF"), 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.consult_forum_history)
        // Must run before loadHistory, because the first emission builds the adapter with this
        // width.
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        viewModel = ViewModelProvider(this, factory).get(
            ForumTopicViewModel::class.java
        )
        // The expert must be read before setupViews and loadHistory, which use its consultName and
        // consultId.
        loadExpertFromIntent()
        setupViews()
        loadHistory()
    }
}
