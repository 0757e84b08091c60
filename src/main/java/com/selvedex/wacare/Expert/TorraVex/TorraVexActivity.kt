/*
 * Lets the user pick tags for a topic and returns the choice to the calling activity. onCreate
 * reads the incoming Tags and ReviewTags JSON lists, builds a flow-layout adapter over them, and
 * asks the presenter for recommended tags. Presenter results land in showTags, which inflates one
 * row per result, and tapping a row adds that tag through showTagDetail. A search action clears
 * the rows and queries again with the typed text, while a paged LiveData from the view model feeds
 * the RecyclerView adapter. Saving returns plain tags and review tags as separate JSON extras,
 * while the send-message dialog returns only an auto-send flag.
 */
package com.selvedex.wacare.Expert.TorraVex

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AppInjectBaseActivity
import androidx.paging.PagedList
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.zhy.view.flowlayout.TagFlowLayout
import app.torravex.ExpertGenderTagAdapter
import app.torravex.TorraVexAdapter
import app.torravex.TorraVexInteractor
import app.torravex.TorraVexPresenter
import app.torravex.TorraVexView
import app.torravex.TorraVexViewModel
import javax.inject.Inject

class TorraVexActivity : AppInjectBaseActivity(), TorraVexView {

    /**
     * Memoises findViewById results by id. Only non-null lookups are stored, so a view that is
     * missing is searched for again on each call.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var viewModel: TorraVexViewModel? = null

    private var adapter: TorraVexAdapter? = null

    private var flowAdapter: ExpertGenderTagAdapter? = null

    /**
     * Decides whether mainSettingLayout is shown. readIntentExtras sets it to true when the caller
     * sends no isAdd extra.
     */
    private var isAdd : Boolean = false

    private var topicId: String = ""

    private var topicTitle: String = ""

    /**
     * Tags selected so far. readIntentExtras replaces this list with the parsed Tags extra and
     * appends the review tags, so it must run before setupViews hands the list to the adapter.
     */
    private var tags: ArrayList<String> = arrayListOf()

    /**
     * Built at construction with this activity as its view, so its callbacks such as showTags and
     * showTagDetail arrive in this class.
     */
    private val presenter = TorraVexPresenter(this, TorraVexInteractor())

    /**
     * Tags returned separately under ReviewTags. This same list object is passed to the flow
     * adapter, and onSaveClick strips these entries from the plain tag list.
     */
    private var reviewTags = ArrayList<String>()

    @Inject
    lateinit var waCareCore: WaCareCore

    /**
     * Needs setContentView to have run first. Before that every lookup returns null and nothing is
     * cached.
     */
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * The order matters. readIntentExtras must fill tags and reviewTags before setupViews builds
     * the flow adapter around them. setupRecyclerView must also create the list adapter before
     * init starts observing, because submitTags drops pages while the adapter is null.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.forum_tags)
        initViewModel()
        readIntentExtras()
        setupViews()
        setupRecyclerView()
        init()
    }

    override fun showTags(
        tagList: PageModel<ArrayList<TorraVexModel>>, showAddTagButton: Boolean
    ) {
        // Inflation and addView run on the main thread whichever thread the presenter calls back
        // on.
        runOnUiThread {
            populateRecommendTags(tagList, showAddTagButton)
        }
    }

    override fun showTagsFirstPage(tagList: PageModel<ArrayList<TorraVexModel>>) {
    }

    override fun showTagsNextPage(tagList: PageModel<ArrayList<TorraVexModel>>) {
    }

    override fun showTagDetail(tag: TorraVexModel) {
        // A null tag name is added as an empty string.
        flowAdapter?.addTagLimited(tag.tag ?: "")
    }

    override fun showTopics(topicList: PageModel<ArrayList<TopicViewModel>>) {
    }

    /**
     * If initViewModel failed, viewModel is null and no pages are ever observed.
     */
    fun init() {
        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        viewModel?.getTagsLiveData(this, topicId)
            ?.observe(this, Observer<PagedList<TorraVexModel>> { updateTorraVex(this, it) })
    }

    fun initViewModel() {
        // A failure to get the view model is only logged. The screen still opens, with an empty
        // list.
        try {
            val activity = this@TorraVexActivity
            viewModel = ViewModelProviders.of(activity).get(TorraVexViewModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun readIntentExtras() {
        val activity = this@TorraVexActivity
        isAdd = activity.intent.getBooleanExtra("isAdd", true)
        if (activity.intent.getStringExtra("Tags") != null) {
            val json = activity.intent.getStringExtra("Tags")
            // Gson returns a new list, which replaces the default empty one rather than adding to
            // it.
            tags = Gson().fromJson(json,
                    object : TypeToken<ArrayList<String?>?>() {}.type)
        }
        if (activity.intent.getStringExtra("ReviewTags") != null) {
            val reviewJson = activity.intent.getStringExtra("ReviewTags")
            reviewTags = Gson().fromJson(reviewJson,
                    object : TypeToken<ArrayList<String?>?>() {}.type)
            // Review tags are merged into the displayed list, and onSaveClick separates them again
            // before returning. For example, Tags [a] and ReviewTags [r] display as [a, r].
            tags.addAll(reviewTags)
        }
        // With no forum chosen the extra is absent and the topic id stays empty.
        topicId = activity.intent.getStringExtra("topicId").orEmpty()
        topicTitle = activity.intent.getStringExtra("topicTitle").orEmpty()
        val json = JsonObject()
        json.addProperty("TopicId", topicId)
        json.addProperty("SearchStr", topicTitle)
        // The first recommendation request uses the topic title as its search text, and its
        // results reach showTags.
        presenter.submitTagFlag(json, true)
        val ll = activity.getCachedView(R.id.mainSettingLayout) as LinearLayout?
        ll?.visibility = if (isAdd) View.VISIBLE else View.GONE
    }

    fun setupRecyclerView() {
        val activity = this@TorraVexActivity
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        (activity.getCachedView(R.id.torraVexRecyclerView) as RecyclerView?)?.layoutManager = linearLayoutManager
        adapter = TorraVexAdapter(activity)
        (activity.getCachedView(R.id.torraVexRecyclerView) as RecyclerView?)?.adapter = adapter
    }

    private fun updateTorraVex(activity: TorraVexActivity, torraVexList: PagedList<TorraVexModel>) {
        activity.submitTags(torraVexList)
    }

    fun submitTags(torraVexList: PagedList<TorraVexModel>) {
        adapter?.submitList(torraVexList)
    }

    fun setupViews() {
        val activity = this@TorraVexActivity
        flowAdapter = ExpertGenderTagAdapter(activity, tags, true, reviewTags)
        (activity.getCachedView(R.id.forumTagLayout) as TagFlowLayout).adapter = flowAdapter

        (activity.getCachedView(R.id.shareLiveVideoBack) as AppCompatImageView?)
                ?.setOnClickListener { updateOnBack(activity) }

        (activity.getCachedView(R.id.addForum) as AppCompatTextView?)
                ?.setOnClickListener { onSaveClick(activity) }

        (activity.getCachedView(R.id.addForum2) as AppCompatTextView?)
                ?.setOnClickListener {
                    // Delegates to the addForum click, so both buttons share onSaveClick.
                    val addLayout = getCachedView(R.id.addForum) as AppCompatTextView?
                    addLayout?.performClick()
                }

        (activity.getCachedView(R.id.removeAllTags) as AppCompatImageView?)
                ?.setOnClickListener {
                    flowAdapter?.clearTags()
                }

        (activity.getCachedView(R.id.searchTagsEdit) as AppCompatEditText).setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        (activity.getCachedView(R.id.recommendTagLayout) as LinearLayout).removeAllViews()
                        // The recommend rows are cleared first because populateRecommendTags only
                        // appends. Without that, new results would stack under the old ones.
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("TopicId", activity.topicId)
                        jsonObject.addProperty("SearchStr", (activity.getCachedView(R.id.searchTagsEdit) as AppCompatEditText).text.toString().trim())
                        presenter.submitTagFlag(jsonObject, false)
                        // Returning true consumes the search action. Other actions return false
                        // and fall through to default handling.
                        return@setOnEditorActionListener true
                    }
                    false
                }

        (activity.getCachedView(R.id.addTagLayout) as FrameLayout).setOnClickListener { hideAddTagLayout(activity) }

        (activity.getCachedView(R.id.addTag) as AppCompatTextView?)
                ?.setOnClickListener { onAddTagClick(activity) }

        (activity.getCachedView(R.id.sendMessage) as FrameLayout?)
                ?.setOnClickListener { showSendMessageDialog() }
    }

    private fun hideAddTagLayout(activity: TorraVexActivity) {
        (activity.getCachedView(R.id.addTagLayout) as FrameLayout).visibility = View.GONE
    }

    private fun onAddTagClick(activity: TorraVexActivity) {
        val tag = (activity.getCachedView(R.id.searchTagsEdit) as AppCompatEditText).text.toString().trim()
        // Skips the request when the trimmed text is already a selected tag. If flowAdapter is
        // null the check passes and the tag is still submitted.
        if (activity.flowAdapter?.getData()?.contains(tag) != true) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("TopicId", topicId)
            jsonObject.addProperty("Tag", tag)
            presenter.submitTagSearch(jsonObject)
            // Uses a placeholder model built from the typed text, with key -1 and amount 0.
            activity.showTagDetail(TorraVexModel(-1, tag, topicId, 0))
            // A user-created tag is kept as a review tag (the adapter adds it to reviewTags, the
            // same list), so saving returns it under ReviewTags rather than Tags.
            activity.flowAdapter?.addTag(tag)
        }
        (activity.getCachedView(R.id.addTagLayout) as FrameLayout).visibility = View.GONE
    }

    private fun populateRecommendTags(tagList: PageModel<ArrayList<TorraVexModel>>, showAddTagButton: Boolean) {
        val context = this@TorraVexActivity
        // An add-tag row is shown only when the result list is empty and showAddTagButton is
        // false. For example, searching "abc" with no matches and the flag false gives one row
        // containing "abc", and tapping it opens the add-tag overlay.
        if (tagList.data.size == 0 && !showAddTagButton) {
            val tagView = LayoutInflater.from(context).inflate(R.layout.forum_tags_item, null)
            val hotTitle = tagView.findViewById<View>(R.id.hotTagTitle) as AppCompatTextView
            val tagName = tagView.findViewById<View>(R.id.tagName) as AppCompatTextView
            val tagNum = tagView.findViewById<View>(R.id.tagNum) as AppCompatTextView
            val tagIcon = tagView.findViewById<View>(R.id.tagIcon) as AppCompatImageView
            hotTitle.text = "最相關"
            hotTitle.visibility = View.VISIBLE
            tagName.text = "新增「" + (context.getCachedView(R.id.searchTagsEdit) as AppCompatEditText).text.toString().trim() + "」"
            tagNum.visibility = View.GONE
            tagIcon.setImageResource(R.drawable.add)
            tagView.setOnClickListener { showAddTagLayout(context) }
            val recommendTagLayout = context.getCachedView(R.id.recommendTagLayout) as LinearLayout?
            recommendTagLayout?.addView(tagView)
        }
        // Every result is appended after any add row. Only the first (index 0) shows the heading
        // text and the rest hide it, so three results give one heading above the first row.
        tagList.data?.forEachIndexed { index, element ->
            val tagView = LayoutInflater.from(context).inflate(R.layout.forum_tags_item, null)
            val hotTitle = tagView.findViewById<View>(R.id.hotTagTitle) as AppCompatTextView
            val tagName = tagView.findViewById<View>(R.id.tagName) as AppCompatTextView
            val tagNum = tagView.findViewById<View>(R.id.tagNum) as AppCompatTextView
            if (index == 0) {
                hotTitle?.text = "最相關"
                hotTitle?.visibility = View.VISIBLE
            } else {
                hotTitle?.visibility = View.GONE
            }
            tagName.text = element.tag
            tagNum.text = "${element.amount} 篇文章"
            tagView.setOnClickListener { onTagItemClick(context, element) }
            val recommendTagLayout = context.getCachedView(R.id.recommendTagLayout) as LinearLayout?
            recommendTagLayout?.addView(tagView)
        }
    }

    /**
     * The overlay echoes the current trimmed search text in alertTagName, which onAddTagClick
     * later submits as the new tag.
     */
    private fun showAddTagLayout(activity: TorraVexActivity) {
        (activity.getCachedView(R.id.addTagLayout) as FrameLayout).visibility = View.VISIBLE
        (activity.getCachedView(R.id.alertTagName) as AppCompatTextView?)
                ?.text = (activity.getCachedView(R.id.searchTagsEdit) as AppCompatEditText).text.toString().trim()
    }

    private fun onTagItemClick(activity: TorraVexActivity, it: TorraVexModel) {
        activity.showTagDetail(it)
    }

    private fun updateOnBack(activity: TorraVexActivity) {
        onBackClick(activity)
    }

    private fun onBackClick(activity: TorraVexActivity) {
        activity.finish()
    }

    private fun onSaveClick(activity: TorraVexActivity) {
        // Removes review tags from the list getData returns, so the Tags extra holds only plain
        // tags. For example, data [a, b, r] with reviewTags [r] gives Tags ["a","b"] and
        // ReviewTags ["r"].
        flowAdapter?.getData()?.removeAll(reviewTags)
        val intent = Intent()
        val gson = Gson()
        intent.putExtra("Tags", gson.toJson(activity.flowAdapter?.getData()))
        // toList serialises a snapshot of the review tags.
        intent.putExtra("ReviewTags", Gson().toJson(reviewTags.toList()))
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    // ===== Send-message dialog helpers =====

    fun showSendMessageDialog() {
        val activity = this@TorraVexActivity
        val customView = LayoutInflater.from(activity).inflate(R.layout.send_message_alert, null)
        val dialog = Dialog(activity, R.style.Dialog_Fullscreen_Transparent)
        val closeImg = customView.findViewById<AppCompatImageView>(R.id.sendMessageClose)
        val normalClose = customView.findViewById<AppCompatTextView>(R.id.sendMessageAlertClose)
        val sureClose = customView.findViewById<AppCompatTextView>(R.id.sendMessageAlertSure)
        closeImg.setOnClickListener { onCloseClick(dialog) }
        normalClose.setOnClickListener { onCancelClick(dialog) }
        // 确定按钮的点击处理
        sureClose.setOnClickListener { confirmAndClose(activity, dialog) }
        dialog.setContentView(customView)
        // Back presses are ignored, so only the three buttons close the dialog.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun onCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Returns RESULT_OK with only the isAutoSendMessage flag, so no tag lists reach the caller
     * from this path.
     */
    private fun confirmAndClose(activity: TorraVexActivity, dialog: Dialog) {
        activity.flowAdapter?.getData()?.removeAll(reviewTags)
        val intent = Intent()
        intent.putExtra("isAutoSendMessage", true)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
        dialog.dismiss()
    }
}
