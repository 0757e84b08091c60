/*
 * Shows a paged list of forum comments whose source and filter come from the arguments Bundle
 * built in newInstance. "type" picks which view model query feeds the list and whether the topic
 * cards and tag row are shown, and "topicId" filters the query. onCreateView inflates the layout
 * once and runs initData, which builds the adapter and starts the first query; onViewCreated then
 * binds the nine topic cards and asks the presenter for tags. A card click writes its id back into
 * the arguments and reruns loadTopics, so that Bundle is the state every load reads. A non-empty
 * topicId also shows the expert header, which showExpert fills with favourite toggling and a link
 * to the expert detail screen.
 */
package fenmevia

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Expert.TorraVexSearch.TorraVexSearchActivity
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel

import app.expert3.ExpertTopicView
import app.expert6.ExpertCategoryDao
import app.family3.ErrorUtil
import app.forum2.ForumTopicViewModel
import app.torravex.TorraVexInteractor
import app.torravex.TorraVexPresenter
import app.torravex.TorraVexView

import androidx.paging.PagedList

import androidx.work.impl.constraints.NetworkState

import io.reactivex.disposables.Disposable

import stream.ListStream

import base.BaseFragment

class FenmeViaFragment : BaseFragment(), FenmeViaThemeView,
    TorraVexView,
    SwipeRefreshLayout.OnRefreshListener,
    ExpertTopicView {

    /**
     * Nine topic cards, each tied to one fixed topicId string both in bindViews and in
     * updateSelectedCard; selectedCard marks which one is highlighted.
     */
    private var topicCardOne: CardView? = null
    private var topicCardTwo: CardView? = null
    private var topicCardThree: CardView? = null
    private var topicCardFour: CardView? = null
    private var topicCardFive: CardView? = null
    private var topicCardSix: CardView? = null
    private var topicCardSeven: CardView? = null
    private var topicCardEight: CardView? = null
    private var topicCardNine: CardView? = null
    /**
     * Made visible only when type is "all" and hidden for every other type in bindViews.
     */
    private var mainLayout: LinearLayout? = null

    /**
     * Highlighted card, or null when no topic filter is active; updateSelectedCard paints it white
     * before choosing a new one.
     */
    private var selectedCard: CardView? = null
    /**
     * Category cache read in showExpert; bindExpertModel looks up the expert's categoryId here to
     * get a display name.
     */
    private var expertCategories: ArrayList<ExpertCategory>? = null


    /**
     * Declaring a property named context hides Fragment.getContext inside this class, so every
     * context use here reads this field, set from onAttach.
     */
    private var context: Context? = null
    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
     */
    private var rootView: View? = null
    /**
     * Application object cast in onCreateView; it supplies the client id used by the queries, the
     * tag load and favourite requests.
     */
    private var waCareCore: WaCareCore? = null
    /**
     * Stays null when initViewModel fails; the ?. calls in loadTopics then yield null LiveData and
     * no list is shown.
     */
    private var viewModel: ForumTopicViewModel? = null

    /**
     * Must be assigned before onCreateView; reading it unset throws inside initViewModel, which
     * catches it and leaves viewModel null.
     */
    lateinit var factory: ViewModelProvider.Factory
    private var expertDao: ExpertCategoryDao? = null

    private var adapter: FenmeViaCommentAdapter? = null
    /**
     * Assigned in initData before setupRecommendList hands it to the adapter; any earlier read
     * throws because it is lateinit.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * Filled in initData; its widthPixels goes to the adapter and stays 0 if no display was found.
     */
    private val displayMetrics = DisplayMetrics()

    /**
     * Created with this fragment as its TorraVexView and a new TorraVexInteractor.
     */
    private var presenter = TorraVexPresenter(this, TorraVexInteractor())


    /**
     * Below API 23 the context is stored here from the host activity; on newer levels only the
     * Context overload stores it.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setContext(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast needs the application class to be WaCareCore; a null activity or any other
        // application class makes it throw.
        waCareCore = activity?.applicationContext as WaCareCore
        // Later onCreateView calls reuse the stored tree and only rerun initData.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.health_forum_recommend_fragment, container, false)
        }
        // Runs before onViewCreated, so the first query starts while the card fields are still
        // null.
        initData()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setContext(context: Context) {
        this.context = context
    }


    /**
     * Pull-to-refresh reruns the query for the current topicId and hides the spinner at once,
     * without waiting for new data to arrive.
     */
    override fun onRefresh() {
        val topicId = arguments?.get("topicId")?.toString()
        loadTopics(topicId)
        swipeRefresh?.setRefreshing(false)
    }

    override fun showTopics(topicList: PageModel<ArrayList<TopicViewModel>>) {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cards and the refresh view are looked up here, after onCreateView has returned rootView.
        bindViews()
    }

    /**
     * Moves the highlight to the card for the "topicId" argument: the old card turns white, then,
     * only when type is "all", the matching card turns black. For example topicId
     * "738658062001220" selects topicCardTwo. An id with no card, null included, returns from the
     * method, leaving selectedCard on the old card, now white. context!! throws if the fragment is
     * not attached.
     */
    private fun updateSelectedCard() {
        selectedCard?.setCardBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color.waCare_ffffff
            )
        )
        val type = arguments?.get("type")?.toString() ?: ""
        // For any other type the old card is whitened but selectedCard keeps pointing at it.
        if (type == "all") {
            selectedCard = when (arguments?.get("topicId")?.toString() ?: "") {
                "738658062001220" -> topicCardTwo
                "483452576541190" -> topicCardSix
                "32382733425130" -> topicCardSeven
                "216113512241100" -> topicCardNine
                "531703877921140" -> topicCardThree
                "110785472921140" -> topicCardFive
                "891416778921140" -> topicCardFour
                "958215247821140" -> topicCardEight
                "25049764537230" -> topicCardOne
                else -> return
            }
            selectedCard?.setCardBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.waCare_000000
                )
            )
        }
    }

    /**
     * Finds the cards and header views, sets the refresh listener, requests tags for the current
     * type and installs the toggle on each card.
     */
    private fun bindViews() {
        topicCardOne = rootView?.findViewById(R.id.c25049764537230)
        topicCardTwo = rootView?.findViewById(R.id.c738658062001220)
        topicCardThree = rootView?.findViewById(R.id.c531703877921140)
        topicCardFour = rootView?.findViewById(R.id.c891416778921140)
        topicCardFive = rootView?.findViewById(R.id.c110785472921140)
        topicCardSix = rootView?.findViewById(R.id.c483452576541190)
        topicCardSeven = rootView?.findViewById(R.id.c32382733425130)
        topicCardEight = rootView?.findViewById(R.id.c958215247821140)
        topicCardNine = rootView?.findViewById(R.id.c216113512241100)
        swipeRefresh = rootView?.findViewById(R.id.swipeRefreshLayout)
        mainLayout= rootView?.findViewById(R.id.forumMainLayout)

        swipeRefresh?.setOnRefreshListener(this)
        // toString() on a nullable value turns a missing type into the string "null", which falls
        // to the last branch.
        val type = arguments?.get("type").toString()
        if (type == "all") {
            mainLayout?.visibility = View.VISIBLE
            // Only the "all" type asks the presenter for the full tag set.
            presenter.loadTags()

        } else if(type== "Subscribed") {
            mainLayout?.visibility = View.GONE
            // The user's own tags are requested; with no client model the empty string is sent as
            // the user id.
            presenter.loadUserTags(waCareCore?.getClientModel()?.clientID ?: "")

        } else{

            mainLayout?.visibility = View.GONE
        }



        // loadTopics already ran this from onCreateView while every card field was null, so this
        // call paints the first highlight.
        updateSelectedCard()

        //再點一次已選的主題就取消篩選
        topicCardOne?.setOnClickListener { view ->
            if (selectedCard == topicCardOne) {
                // Tapping the highlighted card clears the filter; reloadTopics then reads a null
                // topicId and hides the expert header.
                arguments?.putString("topicId", null)
                context?.let { selectedCard?.setCardBackgroundColor(ContextCompat.getColor(it, R.color.waCare_ffffff)) }
                // Cleared before reloadTopics so updateSelectedCard has no card to whiten again.
                selectedCard = null
            } else {
                // Stores this card's id; updateSelectedCard inside loadTopics then moves the
                // highlight, but only when type is "all".
                arguments?.putString("topicId", "25049764537230")
            }
            reloadTopics()
        }
        // Same toggle as topicCardOne, using this card's id.
        topicCardTwo?.setOnClickListener { view ->
            if (selectedCard == topicCardTwo) {
                arguments?.putString("topicId", null)
                context?.let { selectedCard?.setCardBackgroundColor(ContextCompat.getColor(it, R.color.waCare_ffffff)) }
                selectedCard = null
            } else {
                arguments?.putString("topicId", "738658062001220")
            }
            reloadTopics()
        }
        topicCardThree?.setOnClickListener { view ->
            if (selectedCard == topicCardThree) {
                arguments?.putString("topicId", null)
                context?.let { selectedCard?.setCardBackgroundColor(ContextCompat.getColor(it, R.color.waCare_ffffff)) }
                selectedCard = null
            } else {
                arguments?.putString("topicId", "531703877921140")
            }
            reloadTopics()
        }
        topicCardFour?.setOnClickListener { view ->
            if (selectedCard == topicCardFour) {
                arguments?.putString("topicId", null)
                context?.let { selectedCard?.setCardBackgroundColor(ContextCompat.getColor(it, R.color.waCare_ffffff)) }
                selectedCard = null
            } else {
                arguments?.putString("topicId", "891416778921140")
            }
            reloadTopics()
        }
        topicCardFive?.setOnClickListener { view ->
            if (selectedCard == topicCardFive) {
                arguments?.putString("topicId", null)
                context?.let { selectedCard?.setCardBackgroundColor(ContextCompat.getColor(it, R.color.waCare_ffffff)) }
                selectedCard = null
            } else {
                arguments?.putString("topicId", "110785472921140")
            }
            reloadTopics()
        }
        topicCardSix?.setOnClickListener { view ->
            if (selectedCard == topicCardSix) {
                arguments?.putString("topicId", null)
                context?.let { selectedCard?.setCardBackgroundColor(ContextCompat.getColor(it, R.color.waCare_ffffff)) }
                selectedCard = null
            } else {
                arguments?.putString("topicId", "483452576541190")
            }
            reloadTopics()
        }
        topicCardSeven?.setOnClickListener { view ->
            if (selectedCard == topicCardSeven) {
                arguments?.putString("topicId", null)
                context?.let { selectedCard?.setCardBackgroundColor(ContextCompat.getColor(it, R.color.waCare_ffffff)) }
                selectedCard = null
            } else {
                arguments?.putString("topicId", "32382733425130")
            }
            reloadTopics()
        }
        topicCardEight?.setOnClickListener { view ->
            if (selectedCard == topicCardEight) {
                arguments?.putString("topicId", null)
                context?.let { selectedCard?.setCardBackgroundColor(ContextCompat.getColor(it, R.color.waCare_ffffff)) }
                selectedCard = null
            } else {
                arguments?.putString("topicId", "958215247821140")
            }
            reloadTopics()
        }
        topicCardNine?.setOnClickListener { view ->
            if (selectedCard == topicCardNine) {
                arguments?.putString("topicId", null)
                context?.let { selectedCard?.setCardBackgroundColor(ContextCompat.getColor(it, R.color.waCare_ffffff)) }
                selectedCard = null
            } else {
                arguments?.putString("topicId", "216113512241100")
            }
            reloadTopics()
        }
    }

    /**
     * Identical to onRefresh and public, rerunning the query with whatever topicId the arguments
     * now hold.
     */
    fun reloadTopics() {
        val topicId = arguments?.get("topicId")?.toString()
        loadTopics(topicId)
        swipeRefresh?.setRefreshing(false)
    }


    override fun showCommentAdded(commentModel: TopicCommentModel?) {
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun showCommentDetail(topicCommentModel: TopicCommentModel?) {
    }

    override fun showCommentUpdated(updatedComment: TopicCommentModel?) {
    }

    fun showCommentItemEditable(isLoggedInUserComment: Boolean) {
    }


    override fun setLikeState(isLiked: Boolean) {
    }

    fun showError(message: String?, exception: String?, alartType: String?) {
    }

    override fun showComments(commentList: MutableList<TopicCommentModel>?) {
    }

    override fun hideLoading() {
    }

    fun loadMoreComments(searchKeyword: String?) {
    }

    override fun showEmpty() {
    }

    override fun onCommentPosted() {
    }

    override fun showTagDetail(torraVexModel: TorraVexModel) {
    }

    fun onDataReset() {
    }

    override fun onSubscribe(disposable: Disposable?) {
    }

    override fun showTopic(topicViewModel: TopicViewModel?) {
    }


    override fun showTagsFirstPage(topicTagList: PageModel<ArrayList<TorraVexModel>>) {
        // A null data list still clears the row and then adds nothing.
        val tagList = topicTagList.data
        // Tags are posted one by one to the UI thread, so this callback can be invoked from any
        // thread. The row is cleared first, so a second load replaces the tags of the first.
        activity?.runOnUiThread {
            view?.findViewById<LinearLayout>(R.id.forumTagLayout)?.removeAllViews()
        }
        // runOnUiThread runs in place on the UI thread and posts in order otherwise, so chips
        // appear in list order after the clear.
        tagList?.forEach{tag->
            activity?.runOnUiThread {
                addSearchTagView(tag)
            }
        }
    }

    override fun showEmptyState() {
    }

    /**
     * Appends without clearing, so these tags are added after those already in the row.
     */
    override fun showTagsNextPage(topicTagList: PageModel<ArrayList<TorraVexModel>>) {
        val tagList = topicTagList.data
        tagList?.forEach{tag->
            activity?.runOnUiThread {
                addHotTagView(tag)
            }
        }
    }

    fun onTopicSelected(topicId: String) {
    }

    override fun showLevelBadge(z: Boolean) {
    }

    override fun showMessage(message: String?) {
    }

    override fun showDialog(title: String?, message: String?, article: String?) {
    }

    /**
     * Order matters: metrics and analytics must be set before setupRecommendList hands them to the
     * adapter, and the view model must exist before loadTopics observes it.
     */
    private fun initData() {
        val display = activity?.windowManager?.defaultDisplay
        display?.getMetrics(displayMetrics)
        firebaseAnalytics = Firebase.analytics
        initViewModel()

        setupRecommendList()
        val topicId = arguments?.get("topicId")?.toString()
        loadTopics(topicId)
    }

    private fun initViewModel() {
        try {
            // Any failure is only printed, leaving viewModel null.
            viewModel =
                ViewModelProviders.of(this, factory)[ForumTopicViewModel::class.java]

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds a new adapter on each call; it is null when context is null, and waCareCore!! throws
     * if onCreateView has not set it. Until onCreateView returns, the fragment's view is null and
     * the RecyclerView lookups find nothing, so the adapter is attached by the later calls from
     * refreshTopics. A missing consultId reaches the adapter as the string "null".
     */
    private fun setupRecommendList() {
        val layoutManager = LinearLayoutManager(context)
        adapter = context?.let {
            FenmeViaCommentAdapter(
                it,
                arguments?.get("type").toString() == "isFromConsultDetail",
                arguments?.get("consultId").toString(),
                null,
                waCareCore!!,
                firebaseAnalytics,
                displayMetrics.widthPixels
            )
        }
        view?.findViewById<RecyclerView>(R.id.fenmeViaRecommendRecyclerView)
            ?.adapter = adapter
        view?.findViewById<RecyclerView>(R.id.fenmeViaRecommendRecyclerView)
            ?.layoutManager = layoutManager
    }

    /**
     * Picks one of five queries by "type" and observes it for the view's lifetime, then updates
     * the card highlight and the expert header. Each builder query asks for 20 items from
     * StaticVariable.ZERO_OFFSET in the device's locale; they differ in sort, order and which ids
     * they add. An unknown or missing type takes the recommended branch, with subscribe set to
     * false. Any exception is printed and the load is dropped.
     */
    private fun loadTopics(topicId: String?) {
        try {
            val liveData = when {
                // Comments of one consult, ordered by updateTime descending and filtered by the
                // consultId argument.
                arguments?.get("type").toString() == "isFromConsultDetail" -> {

                    val requestFilterModel = RequestFilterModel.builder<Any>()
                        .withLanguageCode(
                            CommonHelper.getLocaleCode()
                        )
                        .withLimit(20)
                        .withOffset(StaticVariable.ZERO_OFFSET)
                        .withLevel(1)
                        .withLevel(1)
                        .withOrder("DESC")
                        .withSort("updateTime")
                        .withTopicId(topicId)
                        .withConsultId(arguments?.get("consultId").toString())
                        .build()
                    viewModel?.observeRecentComments(this, requestFilterModel)
                }
                // Subscribed feed for the current client, newest CreateTime first.
                arguments?.get("type").toString() == "Subscribed" -> {
                    val requestFilterModel = RequestFilterModel.builder<Any>()
                        .withLanguageCode(
                            CommonHelper.getLocaleCode()
                        )
                        .withLimit(20)
                        .withOffset(StaticVariable.ZERO_OFFSET)
                        .withLevel(1)
                        .withLevel(1)
                        .withOrder("DESC")
                        .withTopicId(topicId)
                        .withSort("CreateTime")
                        .withUserId(waCareCore?.getClientModel()?.clientID)
                        .build()
                    viewModel?.observeFilteredComments(this, requestFilterModel)
                }

                // The user's own posts, ordered ascending by key, through observeCommentReplies.
                arguments?.get("type").toString() == "MyPost" -> {
                    val requestFilterModel = RequestFilterModel.builder<Any>()
                        .withLanguageCode(
                            CommonHelper.getLocaleCode()
                        )
                        .withLimit(20)
                        .withOffset(StaticVariable.ZERO_OFFSET)
                        .withLevel(1)
                        .withOrder("asc")
                        .withSort("key")
                        .withTopicId(topicId)
                        .withUserId(waCareCore?.getClientModel()?.clientID)
                        .build()
                    viewModel?.observeCommentReplies(this, requestFilterModel)
                }

                arguments?.get("type").toString() == "isNewForumPostActivity" -> {
                    // No filter model: the client id and the dataDateTime argument go straight to
                    // the view model, and topicId is not passed.
                    viewModel?.observeTopicComments(
                        this,
                        waCareCore?.getClientModel()?.clientID ?: "",
                        arguments?.get("dataDateTime").toString()
                    )
                }

                else -> {
                    //推薦
                    val requestFilterModel = RequestFilterModel.builder<Any>()
                        .withLanguageCode(
                            CommonHelper.getLocaleCode()
                        )
                        .withLimit(20)
                        .withOffset(StaticVariable.ZERO_OFFSET)
                        .withLevel(1)
                        .withLevel(1)
                        .withOrder("DESC")
                        .withSort("CreateTime")
                        .withTopicId(topicId)
                        .withSubscribe(false)
                        .withUserId(waCareCore?.getClientModel()?.clientID)
                        .build()
                    viewModel?.observeFilteredComments(this, requestFilterModel)
                }
            }

            // Observing with viewLifecycleOwner stops delivery once the view is destroyed; each
            // PagedList emission goes to refreshTopics.
            liveData?.observe(
                viewLifecycleOwner,
                Observer<PagedList<TopicCommentModel>> { fenmeViaResource ->
                    refreshTopics(fenmeViaResource, null)
                }
            )
            updateSelectedCard()
            //有選擇主題時才顯示 consultMainLayout
            if (arguments?.get("topicId")?.toString().isNullOrEmpty()) {
                view?.findViewById<LinearLayout>(R.id.consultMainLayout)?.visibility =
                    View.GONE
            } else {
                // Runs only for a non-empty topicId, passing the client id, possibly null, and
                // this fragment; the header is shown before any result arrives.
                presenter.runInBackground(
                    waCareCore?.getClientModel()?.clientID,
                    arguments?.get("topicId")?.toString() ?: "",
                    this
                )
                view?.findViewById<LinearLayout>(R.id.consultMainLayout)?.visibility =
                    View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds and reattaches the adapter for each emission, then submits the PagedList on the UI
     * thread; failures go to ErrorUtil.logError.
     */
    fun refreshTopics(resource: PagedList<TopicCommentModel>?, networkState: NetworkState?) {
        try {
            setupRecommendList()
            activity?.runOnUiThread {
                adapter?.submitList(resource)
            }
        } catch (e: Exception) {
            ErrorUtil.logError(e)
        }
    }

    companion object {
        /**
         * All four values go into the arguments Bundle; a null stored here is later read as the
         * string "null" wherever the code calls toString() on a nullable value.
         */
        fun newInstance(
            type: String?,
            consultId: String?,
            dataDateTime: String?,
            topicId: String?
        ): FenmeViaFragment? =
            FenmeViaFragment().apply {
                arguments = Bundle().apply {
                    putString("consultId", consultId)
                    putString("type", type)
                    putString("dataDateTime", dataDateTime)
                    putString("topicId", topicId)
                }
            }
    }

    override fun showError(throwable: Throwable?, topicId: String?) {
    }

    override fun showExpertInfo(consultModel: ExpertModel?) {
    }

    override fun showPageNumber(recordsTotal: Int) {
        // Only consult-detail lists with at least one record notify the host; the cast then throws
        // if the host is not ExpertDetailActivity.
        if (arguments?.get("type").toString() == "isFromConsultDetail" && recordsTotal != 0) {
            (activity as ExpertDetailActivity?)?.showForumConsultLayoutLater()
        }
    }

    override fun onCommentItemClick(v: View?, itemPosition: Int, model: TopicCommentModel?) {
    }


    override fun showTags(
        channelExpertVideoList: PageModel<ArrayList<TorraVexModel>>,
        isInitialLoad: Boolean
    ) {
    }

    override fun showTopics(topicList: List<TopicViewModel>?) {}


    override fun refreshCommentList() {
    }

    /**
     * Reads the category cache from the local database on the calling thread, then binds the model
     * on the UI thread. The DAO result must be an ArrayList; null or another list type makes the
     * cast throw.
     */
    override fun showExpert(consultModel: ExpertModel?) {
        expertDao = ExpertDataBase.getInstance(context).expertDao
        expertCategories = expertDao?.categoryIdsAndNames as ArrayList<ExpertCategory>
        activity?.runOnUiThread {
            consultModel?.let { bindExpertModel(it) }
        }
    }

    /**
     * Fills the expert header and wires the favourite button and the detail link. The button has
     * two looks: R.string.tracking in white on a filled orange shape when isFavorite, "追蹤" in
     * orange on an orange outline otherwise. Any exception is caught and dropped, so the views
     * after the failing line stay unbound.
     */
    private fun bindExpertModel(expert: ExpertModel) {
        try {
            CommonHelper.loadAvatar(
                context,
                expert.consultPic,
                requireView().findViewById<CircleImageView>(R.id.consultPic),
                null
            )
            requireView().findViewById<AppCompatTextView>(R.id.consultName).text =
                expert.consultName
            requireView().findViewById<AppCompatTextView>(R.id.forumName).text =
                expert.topicName
            // The category name is left empty when no cached category has the expert's categoryId.
            requireView().findViewById<AppCompatTextView>(R.id.categoryName).text =
                expertCategories?.firstOrNull { isSameCategory(it, expert) }?.dataName
            // For example commentSum 12 renders as "有 12 人正在討論".
            requireView().findViewById<AppCompatTextView>(R.id.commentSum).text =
                "有 " + expert.commentSum + " 人正在討論"
            // Only the exact string "Online" shows the icon; every other value hides it.
            requireView().findViewById<AppCompatImageView>(R.id.onlineIcon).visibility =
                if (expert.onlineStatus == "Online") {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            if (expert.isFavorite) {
                requireView().findViewById<AppCompatTextView>(R.id.favoriteButton).text =
                    context?.getText(R.string.tracking)
                requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                    .background = ContextCompat.getDrawable(
                    context!!,
                    R.drawable.button_rounded_orange
                )
                requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                    .setTextColor(
                        ResourcesCompat.getColor(
                            context!!.resources,
                            R.color.waCare_ffffff,
                            null
                        )
                    )
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.favoriteButton).text = "追蹤"
                requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                    .background = ContextCompat.getDrawable(
                    context!!,
                    R.drawable.outline_orange
                )
                requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                    .setTextColor(
                        ResourcesCompat.getColor(
                            context!!.resources,
                            R.color.waCare_f08327,
                            null
                        )
                    )
            }
            // A click flips the look at once, sends a save request with the new value and flips
            // expert.isFavorite, so the next click reverses it.
            requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                .setOnClickListener {
                    //收藏
                    if (expert.isFavorite) {
                        requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                            .text = "追蹤"
                        requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                            .background = ContextCompat.getDrawable(
                            context!!,
                            R.drawable.outline_orange
                        )
                        requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                            .setTextColor(
                                ResourcesCompat.getColor(
                                    context!!.resources,
                                    R.color.waCare_f08327,
                                    null
                                )
                            )
                        // Carries the client id, possibly null, with the expert's consult and
                        // category ids.
                        val requestReq = ExpertFavoriteReqModel().apply {
                            userId = waCareCore?.getClientModel()?.clientID
                            consultId = expert.consultId
                            categoryId = expert.categoryId
                            favorite = false
                        }
                        presenter?.saveFavorite(requestReq)
                        // The flag changes without waiting for the save result.
                        expert.isFavorite = false
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                            .text = context?.getText(R.string.tracking)
                        requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                            .background = ContextCompat.getDrawable(
                            context!!,
                            R.drawable.button_rounded_orange
                        )
                        requireView().findViewById<AppCompatTextView>(R.id.favoriteButton)
                            .setTextColor(
                                ResourcesCompat.getColor(
                                    context!!.resources,
                                    R.color.waCare_ffffff,
                                    null
                                )
                            )
                        val requestReq = ExpertFavoriteReqModel().apply {
                            userId = waCareCore?.getClientModel()?.clientID
                            consultId = expert.consultId
                            categoryId = expert.categoryId
                            favorite = true
                        }
                        presenter?.saveFavorite(requestReq)
                        expert.isFavorite = true
                    }
                }
            requireView().findViewById<LinearLayout>(R.id.openConsultLayout)
                .setOnClickListener {
                    // The activity starts only when both consultId and categoryId are non-blank;
                    // otherwise the click does nothing.
                    val i = Intent(context, ExpertDetailActivity::class.java)
                    if (CommonHelper.isNotNull(expert)) {
                        if (CommonHelper.isNotBlank(expert.consultId) && CommonHelper.isNotBlank(expert.categoryId)) {
                            val data = Expert()
                            data.setConsultIdNotNull(expert.consultId)
                            data.setCategoryIdNotNull(expert.categoryId)
                            i.putExtra("expertInfo", data)
                            this.startActivity(i)
                        }
                    }
                }

        } catch (e: Exception) {
        }
    }

    private fun isSameCategory(it: ExpertCategory, expert: ExpertModel): Boolean {
        // Kotlin == on the two ids, so two null ids also count as the same category.
        return it.categoryId == expert.categoryId
    }

    /**
     * Inflates one tag chip, hides its delete icon and makes a tap open TorraVexSearchActivity
     * with the chip's text as searchKeyword. The chip is appended to forumTagLayout and the scroll
     * row is made visible on every add.
     */
    private fun addHotTagView(torraVexModel: TorraVexModel) {
        // With a null parent the item's root layout params are not applied, so addView gives it
        // LinearLayout defaults.
        val childView = LayoutInflater.from(context).inflate(R.layout.hot_forum_tag_item, null)
        val tagName = childView.findViewById<AppCompatTextView>(R.id.tagName)
        childView.findViewById<AppCompatImageView>(R.id.delTag).visibility = View.GONE
        tagName.text = torraVexModel.tag

        //點擊導到搜尋的 activity
        tagName.setOnClickListener {
            val intent = Intent(it.context, TorraVexSearchActivity::class.java)
            intent.putExtra("searchKeyword", tagName.text.toString())
            it.context.startActivity(intent)
        }

        view?.findViewById<LinearLayout>(R.id.forumTagLayout)?.addView(childView)
        view?.findViewById<HorizontalScrollView>(R.id.forumTagLayoutScrollView)?.visibility =
            View.VISIBLE
    }

    /**
     * Same steps as addHotTagView; showTagsFirstPage calls it after clearing the row.
     */
    private fun addSearchTagView(torraVexModel: TorraVexModel) {
        val childView = LayoutInflater.from(context).inflate(R.layout.hot_forum_tag_item, null)
        val tagName = childView.findViewById<AppCompatTextView>(R.id.tagName)
        childView.findViewById<AppCompatImageView>(R.id.delTag).visibility = View.GONE
        tagName.text = torraVexModel.tag

        //點擊導到搜尋的 activity
        tagName.setOnClickListener {
            val intent = Intent(it.context, TorraVexSearchActivity::class.java)
            intent.putExtra("searchKeyword", tagName.text.toString())
            it.context.startActivity(intent)
        }

        view?.findViewById<LinearLayout>(R.id.forumTagLayout)?.addView(childView)
        view?.findViewById<HorizontalScrollView>(R.id.forumTagLayoutScrollView)?.visibility =
            View.VISIBLE
    }

}
