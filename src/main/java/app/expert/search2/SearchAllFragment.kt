/*
 * Builds a combined search results screen for a keyword: consult entries, forum posts, videos,
 * live streams, related keyword tags and a grid of focus-theme shortcuts. onCreateView calls
 * initData, which resolves the app core, analytics, category list and combined keyword, then
 * creates view models, the header view and the horizontal lists; loadData then starts the queries.
 * Each LiveData result passes through a companion helper to an update method that submits a
 * PagedList to its adapter on the UI thread. Callback methods such as showSearchKeywords,
 * showPageNumber and onError toggle section visibility. Theme taps hand a fixed word to the host
 * HomeLiveVideoActivity3 and log an analytics event.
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
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.expert.video2.ConsultAdapter
import app.expert.video2.ConsultPagingLoader
import app.expert.video2.ConsultViewModel
import app.expert.video2.ErrorCallback
import app.expert.video2.ExpertVideoViewModel
import app.expert.video2.TorraVexView
import app.expert.video2.KeyWordFlowAdapter
import app.expert6.ExpertCategoryDao
import app.family3.ErrorUtil
import app.forum2.ForumTopicViewModel

import androidx.paging.PagedList as Resource

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity3
import com.selvedex.wacare.Home.Model.ConsultModel
import com.selvedex.wacare.Home.Model.SearchKeyWordModel2
import com.selvedex.wacare.MainPage.Model.StaticVariable
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import com.selvedex.wacare.WilliamChart.util.DensityUtils
import com.zhy.view.flowlayout.TagFlowLayout

import fenmevia.FenmeViaAdapter

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import base.BaseFragment

/**
 * keyword hides the focus themes and drives the keyword-tag search; subKeyword is appended to it
 * in combinedKeyword and passed to the tag adapter.
 */
class SearchAllFragment(private val keyword: String? = null, private val subKeyword: String? = null) : BaseFragment() ,
    FenmeViaThemeView, TorraVexView,ErrorCallback {

    private var videoViewModel: ExpertVideoViewModel? = null
    private var videoRecyclerView: RecyclerView? = null
    private var liveRecyclerView: RecyclerView? = null
    private var headerView: View? = null
    private var liveLayout: LinearLayout? = null
    private var videoLayout: LinearLayout? = null
    private var consultLayout: LinearLayout? = null
    private var tagLayout: TagFlowLayout? = null
    private var focusLayout: LinearLayout? = null
    private lateinit var firebaseAnalytics : FirebaseAnalytics
    private var autonomousExerciseLayout:FrameLayout? = null
    private var elderlyExerciseLayout:FrameLayout? = null
    private var mentalBehaviorLayout:FrameLayout? = null
    private var elderlySymptomLayout:FrameLayout? = null
    private var swallowingLayout:FrameLayout? = null
    private var activityPlanLayout:FrameLayout? = null
    private var hygieneLayout:FrameLayout? = null
    private var caregiverStressLayout:FrameLayout? = null
    private var endOfLifeLayout:FrameLayout? = null
    private var otherLayout:FrameLayout? = null
    /**
     * This private field shadows the Fragment's own context property inside this class, so every
     * bare use of context reads the value stored by attachContext, while getContext() still asks
     * the Fragment.
     */
    private var context: Context? = null
    private var consultViewModel: ForumTopicViewModel? = null
    /**
     * Replaced with a new instance on every forum list update in setupForumAdapter.
     */
    private var MyCommentAdapter: FenmeViaAdapter? = null
    private var clientViewModel: ConsultViewModel? = null
    private var waCareCore:WaCareCore? = null
    private var liveAdapter: ChannelVideoAdapter? = null
    private var videoAdapter: ChannelVideoAdapter? = null
    private var categoryAdapter: ConsultAdapter? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var categoryDao: ExpertCategoryDao
    private var categoryRecyclerView: RecyclerView? = null
    /**
     * Filled from categoryDao in initData and handed to the consult adapter and to both channel
     * adapters.
     */
    private var categoryList:ArrayList<ExpertCategory> = ArrayList()
    /**
     * Filled once in initData; only its width is used, by the forum adapter. setupRecyclerViews
     * measures into its own local instance instead.
     */
    private val displayMetrics = DisplayMetrics()
    /**
     * Set in initData: keyword "A" with subKeyword "B" gives "A,B", an empty or null subKeyword
     * gives "A", and two nulls give "". It is the search text for every query in loadData.
     */
    private var combinedKeyword: String = ""
    /**
     * The forum and consult view models come from the injected factory, so viewModelFactory must
     * already be injected; the video view model uses the default provider. If any step throws, the
     * trace is printed and the remaining fields stay null, so loadData's ?. calls skip those
     * queries.
     */
    private fun initViewModels() {
        try{
            consultViewModel =ViewModelProvider(this,viewModelFactory).get(ForumTopicViewModel::class.java)
            clientViewModel = ViewModelProvider(this,viewModelFactory).get(ConsultViewModel::class.java)
            videoViewModel = ViewModelProviders.of(this).get(ExpertVideoViewModel::class.java)}
        catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Every open*Theme method follows this pattern: it hands a fixed theme word to the host
     * activity as the search word with an empty sub keyword, then logs an "OpenFocusTheme" event
     * carrying the user ID, the word and the OS. The cast throws ClassCastException under any
     * other host activity; a null host skips only the search step. UserId is null when the core or
     * client model is missing.
     */
    private fun openSwallowingTheme(view: View) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord("吞嚥飲食","")
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "吞嚥飲食")
        bundle.putString("OS", "Android")
        firebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }
    private fun openActivityPlanTheme(view: View) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord("活動安排","")
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "活動安排")
        bundle.putString("OS", "Android")
        firebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }
    private fun openHygieneTheme(view: View) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord("衛生清潔","")
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "衛生清潔")
        bundle.putString("OS", "Android")
        firebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }
    private fun openCaregiverStressTheme(view: View) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord("照顧者舒壓","")
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "照顧者舒壓")
        bundle.putString("OS", "Android")
        firebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }
    private fun openElderlySymptomTheme(view: View) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord("高齡症狀","")
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "高齡症狀")
        bundle.putString("OS", "Android")
        firebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }
    private fun openEndOfLifeTheme(view: View) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord("臨終議題","")
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "臨終議題")
        bundle.putString("OS", "Android")
        firebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }
    private fun openOtherTheme(view: View) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord("其他","")
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "其他")
        bundle.putString("OS", "Android")
        firebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }
    /**
     * Same pattern as openSwallowingTheme, with its own theme word.
     */
    private fun openAutonomousExerciseTheme(view: View) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord("自主運動","")
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "自主運動")
        bundle.putString("OS", "Android")
        firebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }
    private fun openElderlyExerciseTheme(view: View) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord("長輩運動","")
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "長輩運動")
        bundle.putString("OS", "Android")
        firebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }
    private fun openMentalBehaviorTheme(view: View) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord("精神行為","")
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "精神行為")
        bundle.putString("OS", "Android")
        firebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    override fun showExpertInfo(expertList: ExpertModel?) {}
    /**
     * The call may arrive off the main thread, so it is posted to the UI thread. Inside the
     * lambda, the two-argument call resolves to the companion overload. With no activity attached,
     * the result is dropped.
     */
    override fun showSearchKeywords(searchKeyWordModel2List: ArrayList<SearchKeyWordModel2>) {
        activity?.runOnUiThread { showSearchKeywords(searchKeyWordModel2List, this@SearchAllFragment) }
    }
    override fun showComments(commentList: MutableList<TopicCommentModel>?) {}
    /**
     * Any page number makes the forum list visible; only a positive one also hides the empty-state
     * text.
     */
    override fun showPageNumber(pageNumber: Int) {
        activity?.runOnUiThread {
            showForumRecycler(this@SearchAllFragment,pageNumber)
        }
    }
    fun onTopicSelected(topicId: String) {}
    override fun showEmptyState() {}
    fun onFailure(e: Throwable?, message: String?) {}


    /**
     * Runs on the UI thread because the consult observer may be triggered from elsewhere; a null
     * adapter means the page is ignored.
     */
    fun updateConsultList(expertModelList: Resource<ConsultModel>) {
        activity?.runOnUiThread {
           categoryAdapter?.submitList(expertModelList)
        }
    }
    /**
     * Needs initHeaderViews to have run first, because all three recycler views are looked up in
     * headerView; otherwise they are null and nothing is attached. All three lists scroll
     * horizontally. context!! relies on onAttach having set the field.
     */
    fun setupRecyclerViews(){
        //諮詢專區
        var linearLayoutManager1 = LinearLayoutManager(context)
        linearLayoutManager1.orientation = RecyclerView.HORIZONTAL
        categoryAdapter = ConsultAdapter(context!!,categoryList)
        categoryRecyclerView?.adapter = categoryAdapter
        categoryRecyclerView?.layoutManager = linearLayoutManager1
        //影片
        val linearLayoutManager2 = LinearLayoutManager(getContext())
        linearLayoutManager2.orientation = RecyclerView.HORIZONTAL
        videoRecyclerView?.layoutManager = linearLayoutManager2
        // Uses getContext() as an Activity to read the screen size; if the cast gives null, the
        // metrics stay unfilled.
        val displayMetrics = DisplayMetrics()
        (getContext() as Activity?)?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        //margin  dp
        var layoutWidth = displayMetrics.widthPixels - DensityUtils.dpToPx(28f)
        videoAdapter = ChannelVideoAdapter(
            getContext()!!,
            categoryList,
            layoutWidth.toInt(),
            null
        )
        videoRecyclerView?.adapter = videoAdapter
        //直播
        val linearLayoutManager3 = LinearLayoutManager(getContext())
        linearLayoutManager3.orientation = RecyclerView.HORIZONTAL
        liveRecyclerView?.layoutManager = linearLayoutManager3
        liveAdapter = ChannelVideoAdapter(
            getContext()!!,
            categoryList,
            layoutWidth.toInt(),
            null
        )
        liveRecyclerView?.adapter = liveAdapter
    }
    /**
     * Starts four independent queries, each observed with viewLifecycleOwner, so observers are
     * removed with the view. combinedKeyword and the view models must already be set by initData.
     */
    fun loadData() {
        // The locale argument joins language and country with "_"; with a null core, Kotlin string
        // concatenation produces "null_null". A missing client ID is sent as "".
        clientViewModel?.loadConsults(
            this@SearchAllFragment,
            combinedKeyword,
            10,
            waCareCore?.getLanguageCode() + "_" + waCareCore?.getCountryCode(),
            waCareCore?.getClientModel()?.clientID ?: "",
            false
        )?.observe(
            viewLifecycleOwner
        ) { expertList: Resource<ConsultModel> -> onConsultListChanged(this@SearchAllFragment,expertList) }
        // The forum, video and live queries share one try block, so an exception in an earlier one
        // skips the later ones; the keyword search below still runs.
        try {
            // Forum request: offset zero, newest first by vCreateTime. An empty combinedKeyword is
            // sent as null instead of "".
            val myRequestOptions = RequestFilterModel.builder<Any>()
                .withLanguageCode(CommonHelper.getLocaleCode())
                .withLimit(20)
                .withOffset(StaticVariable.ZERO_OFFSET)
                .withLevel(1)
                .withLevel(1)
                .withOrder("DESC")
                .withSort("vCreateTime")
                .withSearchStr(combinedKeyword.ifEmpty { null })
                .withType("FromConsult").build()
            consultViewModel?.observeMyComments(this@SearchAllFragment, myRequestOptions)?.observe(viewLifecycleOwner
            ) { commentList ->
                onForumListChanged(this@SearchAllFragment,commentList)
            }
            // Video query over the four listed sources, newest first by createTime, with the
            // current UTC time formatted as an ISO-style timestamp.
            val consultVideoList = videoViewModel?.loadVideoList(
                this@SearchAllFragment,
                listOf("Vimeo", "PointVideo", "Package","YoutubeLink"),
                "DESC",
                "createTime",
                combinedKeyword,
                waCareCore?.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"),
                null,
                3,
                waCareCore?.getClientModel()?.clientID ?: "",
                "Video"
            )
            consultVideoList?.observe(
                viewLifecycleOwner
            ) { expertList ->
                onVideoListChanged(this@SearchAllFragment,expertList)
            }

            // Live query over the two live sources, sorted by paymentDeadline descending;
            // otherwise its arguments mirror the video query.
            val consultLiveList = videoViewModel?.loadVideoList(
                this@SearchAllFragment,
                listOf("LiveStreaming", "LivePackage"),
                "DESC",
                "paymentDeadline",
                combinedKeyword,
                waCareCore?.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"),
                null,
                3,
                waCareCore?.getClientModel()?.clientID ?: "",
                "Live"
            )
            consultLiveList?.observe(
                viewLifecycleOwner
            ) { expertList: Resource<ChannelExpertVideoModel> ->
                onLiveListChanged(this@SearchAllFragment,expertList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Perform keyword search request
        if (!keyword.isNullOrEmpty()) {
            ConsultPagingLoader().searchKeywords(keyword, this)
        }
    }
    override fun setLikeState(isLiked: Boolean) {
        // Not used in this fragment
    }
    override fun showTopic(topic: TopicViewModel?) {
    }
    /**
     * Keeps the original keyword and forwards the chosen word as the sub keyword, so the host can
     * rebuild the search from both.
     */
    override fun showMessage(_searchWord: String) {
        val callingActivity =activity as HomeLiveVideoActivity3?
        callingActivity?.applySearchWord(keyword,_searchWord)

    }
    fun showNotice(button_txt: String?) {}
    override fun showLevelBadge(state: Boolean) {
        // Not used in this fragment
    }
    /**
     * On API 23 and above, onAttach(Context) already stores the context, so this path only assigns
     * it on older devices. Both paths write the same field, so a second assignment is harmless.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < 23) {
            attachContext(activity)
        }
    }
    @TargetApi(23)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachContext(context)
    }
    private fun attachContext(context: Context) {
        this.context = context
    }
    override fun showCommentDetail(commentModel: TopicCommentModel?) {}
    override fun showDialog(content: String?, button_txt: String?, button_class: String?) {}
    override fun hideLoading() {}
    override fun onCommentPosted() {}
    /**
     * initData and loadData run before the root view is returned, so getView() is still null
     * during them; only the header views, inflated separately, are usable at that point.
     * forumRecyclerView and nullItem are found later, through view, once results arrive.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View?
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.home_search_all_fragment, container, false)
        initData()
        loadData()
        return rootView
    }
    /**
     * Routes a page by its type tag; types other than "Video" and "Live" are ignored, as is a null
     * adapter.
     */
    fun updateChannelList(channelsModelList: Resource<ChannelExpertVideoModel>, type: String) {
        if (type == "Video") {
            videoAdapter?.submitList(channelsModelList)?:return
        } else if (type == "Live") {
            liveAdapter?.submitList(channelsModelList)?:return
        }
    }
    override fun onCommentItemClick(view: View?, position: Int, item: TopicCommentModel?) {}
    override fun onSubscribe(d: Disposable?) {}
    override fun refreshCommentList() {
        // Not used in this fragment
    }
    override fun showTorraVex(result: ArrayList<TorraVexModel>) {
    }
    /**
     * A nonzero code shows the matching section and a zero code hides it. For example, ("Live", 0)
     * hides liveLayout, and ("Video", 5) shows videoLayout and also hides nullItem. A negative
     * code shows the section but leaves nullItem as it is; an unknown source can only affect
     * nullItem.
     */
    override fun onError(errorCode: Int, source: String) {
        activity?.runOnUiThread {
            val hasData = errorCode != 0
            when(source) {
                "Video" -> setAdapterVisibility(hasData, videoLayout)
                "Live" -> setAdapterVisibility(hasData, liveLayout)
                "ConsultListAdapter" -> setAdapterVisibility(hasData, consultLayout)
            }
            if (errorCode > 0) view?.findViewById<AppCompatTextView>(R.id.nullItem)?.visibility = View.GONE
        }
    }

    /**
     * Order matters: the core and the category list must exist before setupRecyclerViews, and
     * initHeaderViews must run before setupRecyclerViews. The non-null cast to WaCareCore throws
     * if getContext() is null, and the cast of the DAO result throws unless it is an ArrayList.
     * The DAO is queried on the calling thread.
     */
    fun initData() {
        waCareCore = getContext()?.applicationContext as WaCareCore
        (activity as? Activity)?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        firebaseAnalytics = Firebase.analytics
        categoryList = categoryDao.getCategoryIdsAndNames() as ArrayList<ExpertCategory>
        combinedKeyword = if (subKeyword.isNullOrEmpty()) {
            keyword ?: ""
        } else {
            (keyword ?: "") + ',' + subKeyword
        }
        initViewModels()
        initHeaderViews()
        setupRecyclerViews()
    }
    /**
     * The header is inflated without a parent, so its layout params are set here explicitly;
     * RecyclerView params are used because the view is handed to FenmeViaAdapter in
     * setupForumAdapter.
     */
    fun initHeaderViews(){
        // Load custom layout
        headerView = layoutInflater.inflate(R.layout.home_search_all_header, null)
        val params = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        headerView?.layoutParams = params

        // Initialize header views
        liveLayout = headerView?.findViewById(R.id.liveMainLayout)
        videoLayout = headerView?.findViewById(R.id.videoMainLayout)
        consultLayout = headerView?.findViewById(R.id.consultMainLayout)
        videoRecyclerView = headerView?.findViewById(R.id.videoRecyclerView)
        liveRecyclerView = headerView?.findViewById(R.id.liveRecyclerView)
        categoryRecyclerView = headerView?.findViewById(R.id.categoryRecyclerView)
        tagLayout = headerView?.findViewById(R.id.tagLayout)
        focusLayout = headerView?.findViewById(R.id.focusMainLayout)
        autonomousExerciseLayout = headerView?.findViewById(R.id.autonomous_exercise_layout)
        elderlyExerciseLayout = headerView?.findViewById(R.id.elderly_exercise_layout)
        mentalBehaviorLayout = headerView?.findViewById(R.id.mental_behavior_layout)
        elderlySymptomLayout = headerView?.findViewById(R.id.elderly_symptom_layout)
        swallowingLayout = headerView?.findViewById(R.id.swallowing_layout)
        activityPlanLayout = headerView?.findViewById(R.id.activity_plan_layout)
        hygieneLayout = headerView?.findViewById(R.id.hygiene_layout)
        caregiverStressLayout = headerView?.findViewById(R.id.caregiver_stress_layout)
        endOfLifeLayout = headerView?.findViewById(R.id.end_of_life_layout)
        otherLayout = headerView?.findViewById(R.id.other_layout)

        // Focus themes layout visibility check
        if (!keyword.isNullOrEmpty()) {
            focusLayout?.visibility = View.GONE
        }

        // Set up click listeners
        autonomousExerciseLayout?.setOnClickListener { openAutonomousExerciseTheme(it) }
        elderlyExerciseLayout?.setOnClickListener { openElderlyExerciseTheme(it) }
        mentalBehaviorLayout?.setOnClickListener { openMentalBehaviorTheme(it) }
        elderlySymptomLayout?.setOnClickListener { openElderlySymptomTheme(it) }
        swallowingLayout?.setOnClickListener { openSwallowingTheme(it) }
        activityPlanLayout?.setOnClickListener { openActivityPlanTheme(it) }
        hygieneLayout?.setOnClickListener { openHygieneTheme(it) }
        caregiverStressLayout?.setOnClickListener { openCaregiverStressTheme(it) }
        endOfLifeLayout?.setOnClickListener { openEndOfLifeTheme(it) }
        otherLayout?.setOnClickListener { openOtherTheme(it) }
    }
    /**
     * The try block only guards the posting of the runnable; an exception inside setupForumAdapter
     * is raised later on the UI thread and is not caught here.
     */
    fun showForumList(commentModel: Resource<TopicCommentModel>?) {
        try {
            activity?.runOnUiThread {
                setupForumAdapter(commentModel)
            }

        } catch (ex: Exception) {
            ErrorUtil.logError(ex)
        }
    }
    /**
     * Works on the fragment passed in rather than on this; nothing happens until that fragment's
     * view exists.
     */
    fun showForumRecycler(fragment:SearchAllFragment, pageNumber:Int){
        fragment.view?.findViewById<RecyclerView>(R.id.forumRecyclerView)?.visibility = View.VISIBLE
        if(pageNumber > 0){
            fragment.view?.findViewById<AppCompatTextView>(R.id.nullItem)?.visibility = View.GONE
        }
    }
    /**
     * Builds a new adapter and layout manager for every list update, passing headerView and the
     * screen width from displayMetrics. context!! and waCareCore!! throw if attach or initData has
     * not run.
     */
    private fun setupForumAdapter(commentModel: Resource<TopicCommentModel>?) {
        var llm = LinearLayoutManager(context)
        llm.orientation = RecyclerView.VERTICAL
            MyCommentAdapter = FenmeViaAdapter(
                context!!,false,
                "",this.headerView,waCareCore!!,null,displayMetrics.widthPixels
            )
        // PREVENT stops RecyclerView from restoring saved scroll state into this adapter, since
        // the list is replaced wholesale on each update.
        MyCommentAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        view?.findViewById<RecyclerView>(R.id.forumRecyclerView)?.adapter = MyCommentAdapter
        view?.findViewById<RecyclerView>(R.id.forumRecyclerView)?.layoutManager = llm
            MyCommentAdapter?.submitList(commentModel)
    }

    /**
     * These helpers take the fragment explicitly, so the observer lambdas in loadData call a
     * static function rather than a member.
     */
    companion object {
        private fun setAdapterVisibility(hasData: Boolean, layout: LinearLayout?) {
            layout?.visibility = if (hasData) View.VISIBLE else View.GONE
        }
        private fun onConsultListChanged(fragment: SearchAllFragment, expertList: Resource<ConsultModel>)
        {
            fragment.updateConsultList(expertList)
        }
        private fun onForumListChanged(fragment: SearchAllFragment, commentList: Resource<TopicCommentModel>?)
        { fragment.showForumList(commentList) }
        private fun onVideoListChanged(fragment: SearchAllFragment, expertList: Resource<ChannelExpertVideoModel>)
        {
            fragment.updateChannelList(expertList,"Video")
        }
        private fun onLiveListChanged(fragment: SearchAllFragment, expertList: Resource<ChannelExpertVideoModel>)
        {
            fragment.updateChannelList(expertList,"Live")
        }
        /**
         * Called on the UI thread via the member showSearchKeywords. An empty list hides
         * tagLayout, or does nothing if the header was never inflated. Otherwise a new adapter is
         * built from the tags and subKeyword and the layout is shown; fragment.context is the
         * private field set in onAttach, and !! throws if it is unset.
         */
        private fun showSearchKeywords(
            tagList: ArrayList<SearchKeyWordModel2>,
            fragment: SearchAllFragment
        ) {
            if (tagList.isEmpty()) {
                fragment.tagLayout?:return
                fragment.tagLayout?.visibility = View.GONE
                return
            }
            val tagAdapter =
                KeyWordFlowAdapter(
                    fragment.context!!,
                    tagList,
                    fragment,
                    fragment.subKeyword
                )
            fragment.tagLayout?.adapter = tagAdapter
            fragment.tagLayout?.visibility = View.VISIBLE
        }
    }
}
