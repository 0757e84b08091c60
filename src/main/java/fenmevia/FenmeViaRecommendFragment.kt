/*
 * Shows a paged list of consult comments in a RecyclerView, with a row of tag chips that refilter
 * it. onCreateView inflates the root once and runs setupFragment, which binds views, builds the
 * FenmeViaCommentAdapter and calls loadTopics. loadTopics observes a LiveData of PagedList from
 * ForumTopicViewModel, and each emission goes through handleResult into the adapter. Chips come in
 * through showTagsNextPage; tapping one reloads with its text as the search tag, and
 * swipe-to-refresh reuses that tag.
 */
package fenmevia

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseFragment
import app.family3.ErrorUtil
import app.forum2.ForumTopicViewModel
import app.torravex.TorraVexInteractor
import app.torravex.TorraVexPresenter
import app.torravex.TorraVexView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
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
import androidx.paging.PagedList

class FenmeViaRecommendFragment : BaseFragment(),
	FenmeViaThemeView,
	TorraVexView,
	SwipeRefreshLayout.OnRefreshListener
{

	// Filled in setupFragment from the activity's display; widthPixels is handed to the adapter
	// and stays zero if there is no activity.
	private val displayMetrics = DisplayMetrics()
	// Kept across onDestroyView, so a recreated view reuses the same hierarchy and setupFragment
	// runs only once per fragment instance.
	private var rootView: View? = null
	private var adapter: FenmeViaCommentAdapter? = null
	// Must be assigned before onCreateView; otherwise bindViews catches the
	// UninitializedPropertyAccessException, viewModel stays null and loadTopics observes nothing.
	lateinit var factory: ViewModelProvider.Factory
	private var viewModel: ForumTopicViewModel? = null
	private var swipingLayout: SwipeRefreshLayout? = null
	// Holds the text of the last tapped tag, not the consultId argument; it is null until a tag is
	// tapped and is what onRefresh reloads with.
	private var consultId: String? = null
	private var context: Context? = null
	private lateinit var analytics: FirebaseAnalytics
	var viewCache = mutableMapOf<Int, View>()
	private var mainLayout: LinearLayout? = null
	private var core: WaCareCore? = null
	// The chip highlighted last, reset to the grey background when another chip is tapped.
	private var selectedTagLayout: LinearLayout? = null
	// The LiveData observed last, kept so loadTopics can detach its observer before observing a
	// new one.
	private var topicsObservable: LiveData<PagedList<TopicCommentModel>>? = null
	private var presenter: TorraVexPresenter = TorraVexPresenter(this, TorraVexInteractor())

	fun onLogError(ex: Throwable?, logFrom: String?) {
	}

	override fun showLevelBadge(required: Boolean) {

	}

	private fun setupFragment() {
		activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
		analytics = Firebase.analytics
		bindViews()
		setupRecyclerView()
		loadTopics(consultId)
	}
	private fun bindViews() {
		try {
			swipingLayout = rootView?.findViewById(R.id.mSwipeRefreshLayout)
			mainLayout = rootView?.findViewById(R.id.forumMainLayout)
			viewModel = ViewModelProviders.of(this, factory).get(ForumTopicViewModel::class.java)
		} catch (exc1: Exception) {
			exc1.printStackTrace()
		}
	}

	private fun setupRecyclerView() {
		val linearLayoutManager = LinearLayoutManager(context)
		// adapter stays null when no context is attached. The second argument is true only for
		// type "isFromConsultDetail"; a missing argument reads as the string "null" through
		// toString().
		adapter = context?.let {
			FenmeViaCommentAdapter(it, (arguments?.get("type").toString() == "isFromConsultDetail"),
				arguments?.get("consultId").toString(), null, core!!, analytics,
				displayMetrics.widthPixels)
		}
		getCachedView(R.id.fenmeViaRecommendRecyclerView)?.let { (it as RecyclerView).adapter = adapter }
		getCachedView(R.id.fenmeViaRecommendRecyclerView)?.let { (it as RecyclerView).layoutManager = linearLayoutManager }
	}
	// Runs for every PagedList the observed LiveData emits: the adapter is rebuilt and reattached,
	// then the list is submitted on the UI thread, and any exception is logged through ErrorUtil.
	fun handleResult(result: PagedList<TopicCommentModel>?) {
		try {
			setupRecyclerView()
			activity?.runOnUiThread {
				adapter?.submitList(result)
			}
		} catch (exc1: Exception) {
			ErrorUtil.logError(exc1)
		}
	}

	override fun onSubscribed(d: Disposable?) {
	}

	override fun showTopics(topicList: PageModel<ArrayList<TopicViewModel>>) {
	}

	override fun showTopic(model: TopicViewModel?) {
	}

	override fun showComments(commentList: MutableList<TopicCommentModel>?) {
	}

	private fun setContext(context: Context) {
		this.context = context
	}

	// The parameter is used only as the search tag, while the consult id in the filter always
	// comes from the arguments. The request takes 20 items from offset zero, oldest createTime
	// first. Each call replaces the previous observer on viewLifecycleOwner.
	fun loadTopics(consultId: String?) {
		try {
			var mObservable: LiveData<PagedList<TopicCommentModel>>? = null
			when (arguments?.get("type").toString()) {
				"isFromConsultDetail" -> {
					mainLayout?.visibility = View.GONE
					mObservable = viewModel?.observePopularComments(this, RequestFilterModel.builder<Any>()
						.withLimit(20)
						.withOffset(StaticVariable.ZERO_OFFSET)
						.withOrder("createTime")
						.withSort("asc")
						.withConsultId(arguments?.get("consultId").toString())
						.withSearchTag(consultId)
						.build())
					// Detaching first keeps a single observer, so pages from an older query don't
					// also reach handleResult.
					topicsObservable?.removeObservers(viewLifecycleOwner)
					topicsObservable = mObservable
					mObservable?.observe(viewLifecycleOwner, Observer { handleResult(it) })
				}
			}
			swipingLayout?.setOnRefreshListener(this)
		} catch (exc1: Exception) {
			exc1.printStackTrace()
		}
	}


	// TopicCommentPageDataSource reports counts through this FenmeViaThemeView method. A nonzero
	// count in consult-detail mode asks the host to show its forum layout, so the host must then
	// be an ExpertDetailActivity or the cast throws.
	override fun showPageNumber(allTopicCount: Int) {
		when (arguments?.get("type").toString()) {
			"isFromConsultDetail" -> {
				if (allTopicCount != 0)
					(activity as ExpertDetailActivity?)?.showForumConsultLayoutLater()
			}
		}
	}


	override fun onAttach(activity: Activity) {
		super.onAttach(activity)
		// Before API 23 only this overload is called
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			setContext(context = activity)
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	override fun onAttach(context: Context) {
		super.onAttach(context)
		setContext(context)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearViewCache()
	}

	override fun onRefresh() {
		loadTopics(consultId)
		// The spinner is stopped as soon as loadTopics returns, without waiting for the new data.
		swipingLayout?.isRefreshing = false
	}

	override fun showDialog(title: String?, message: String?, buttonText: String?) {}

	fun openTopic(topicId: String) {
		presenter.loadTopicTags(topicId)
	}

	override fun onCommentItemClick(view: View?, commentIndex: Int, model: TopicCommentModel?) {}

	override fun showCommentDetail(model: TopicCommentModel?) {}

	override fun showTagDetail(torraVexModel: TorraVexModel) {}

	override fun showTags(channelExpertVideoList: PageModel<ArrayList<TorraVexModel>>, isVimeo: Boolean) {}

	override fun showTagsFirstPage(topicTagList: PageModel<ArrayList<TorraVexModel>>) {}

	// Adds one chip per tag, each inflated on the UI thread with its delete icon hidden. A tap
	// moves the dark highlight to that chip, sets the adapter keyword, stores the tag in consultId
	// for later refreshes and reloads with it. A null data list adds nothing.
	override fun showTagsNextPage(topicTagList: PageModel<ArrayList<TorraVexModel>>) {
		for (v in topicTagList.data.orEmpty()) {
			activity?.runOnUiThread {
				val hotForumTagItem = LayoutInflater.from(context).inflate(R.layout.hot_forum_tag_item, null)
				val tagName = hotForumTagItem.findViewById<View>(R.id.tagName) as AppCompatTextView
				val delTag = hotForumTagItem.findViewById<View>(R.id.delTag) as AppCompatImageView
				val layout = hotForumTagItem.findViewById<View>(R.id.tagLayout) as LinearLayout
				delTag.visibility = View.GONE
				tagName.text = v.tag
				tagName.setOnClickListener {
					selectedTagLayout?.background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_898989_rounded) }
					layout.background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_3e3a39_rounded) }
					FenmeViaCommentAdapter.setKeyword(tagName.text.toString())
					consultId = tagName.text.toString()
					loadTopics(tagName.text.toString())
					selectedTagLayout = layout
				}
				(getCachedView(R.id.forumTagLayout) as LinearLayout?)?.addView(hotForumTagItem)
				(getCachedView(R.id.forumTagLayoutScrollView) as HorizontalScrollView?)?.visibility = View.VISIBLE
			}
		}
	}

	fun getCachedView(resId: Int): View? {
		// Returns the cached view, or looks it up through the fragment's view property and caches
		// only a hit. That property is null until onCreateView has returned, so lookups made
		// during setupFragment return null.
		return viewCache[resId] ?: (view?.findViewById<View>(resId))?.also {
			viewCache[resId] = it
		}
	}

	fun clearViewCache() {
		viewCache.clear()
	}


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		core = activity?.applicationContext as WaCareCore
		if (rootView == null) {
			// setKeyword is called on FenmeViaCommentAdapter itself rather than on an instance;
			// tag taps set it the same way, so it is cleared here on first inflation.
			FenmeViaCommentAdapter.setKeyword("")
			rootView = inflater.inflate(R.layout.health_forum_recommend_fragment, container, false)
			setupFragment()
		}
		return rootView
	}

	override fun onCommentPosted() {
	}

	override fun hideLoading() {
	}

	override fun showExpertInfo(model: ExpertModel?) {
	}

	override fun showEmptyState() {
	}

	override fun setLikeState(topicIsInRelation: Boolean) {
	}

	override fun showMessage(message: String?) {
	}

	override fun refreshCommentList() {
	}

	fun onTopicIdReceived(topicId: String) {
	}

	companion object {

		/**
		 * Readers use arguments?.get(...).toString(), so a null type or consultId is read as the
		 * string "null", and any type other than "isFromConsultDetail" loads nothing.
		 */
		fun newInstance(type: String?, consultId: String?): FenmeViaRecommendFragment? {
			val args = Bundle()
			args.putString("consultId", consultId)
			args.putString("type", type)
			val fragment = FenmeViaRecommendFragment()
			fragment.arguments = args
			return fragment
		}
	}



}
