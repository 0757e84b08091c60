/*
 * Shows an expert's video library as a paged list with tag filtering, and tells the hosting
 * ExpertDetailActivity which layout or live video to show. setExpertData stores the expert, date
 * range and video sources, then asks the presenter for the video source. When onVideoIdsLoaded
 * arrives, the tag list is built and loadVideos asks the ViewModel for videos. Each delivered
 * PagedList goes to showVideoList, which rebuilds the RecyclerView adapter. onSelected reloads
 * with the chosen tags. onCreateView must run first, since it creates the presenter and ViewModel
 * that setExpertData and loadVideos use.
 */
package expert.library

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.selvedex.wacare.CommonUtility.NullChecks
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import javax.inject.Inject
import stream.ListStream
import androidx.paging.PagedList

class ExpertLibraryFragment :
    BaseFragment(), ExpertVideoListener, SelectionListener {
    /**
     * Set by setContext from either onAttach overload. setupRecyclerView reads it with !!, so
     * adapters can only be built while the fragment is attached.
     */
    private var hostContext: Context? = null

    // 使用 MVVM
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private var viewModel: ExpertVideoViewModel? = null

    private var adapter: ExpertLibraryAdapter? = null
    private var app: WaCareCore? = null
    private var consultId: String? = null
    private var categoryId: String? = null
    private var expert: Expert? = null
    private var dateFrom: String? = null
    private var dateTo: String? = null
    /**
     * Replaced by setExpertData. It is passed to fetchVideos, and openVideoModel only acts when it
     * contains "LiveStreaming".
     */
    var videoSources: List<String> = ArrayList()
        private set

    // 支援 Presenter 及 MVVM
    private var presenter: ExpertLibraryPresenter? = null
    /**
     * Stays null until onVideoIdsLoaded runs, and is handed to each new adapter.
     */
    private var tagList: ArrayList<String>? = null
    /**
     * Replaced in onSelected and passed to every rebuilt adapter, so the tag selection carries
     * over when the list is recreated.
     */
    private var selectedTags: ArrayList<String> = ArrayList()

    /**
     * A null tags value means no tag filter, as used after onVideoIdsLoaded and when the selection
     * is empty. Each call adds a new observer on the returned result, owned by this fragment. Any
     * exception, including a null app, is printed and swallowed.
     */
    private fun loadVideos(tags: String?) {
        try {
            NullChecks.checkNotNull(viewModel)
            viewModel?.let {
                it.fetchVideos(this, consultId, app!!.clientModel.clientID, videoSources, dateFrom,
                    dateTo, app!!.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"), tags, false, true)
                    ?.observe(this) {
                            channelExpertVideoListModelResource -> showVideoList(
                        channelExpertVideoListModelResource)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A new adapter is created on every call, seeded with the current tagList and selectedTags.
     */
    private fun setupRecyclerView(consultId: String?, categoryId: String?) {
        val mLayoutManager = LinearLayoutManager(context)
        adapter = null
        adapter = ExpertLibraryAdapter(
            hostContext!!, app, consultId, categoryId, expert, tagList, this, selectedTags, 0)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        view?.findViewById<RecyclerView>(R.id.libraryRecyclerView)?.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.libraryRecyclerView)?.layoutManager = mLayoutManager
        view?.findViewById<RecyclerView>(R.id.libraryRecyclerView)?.adapter = adapter
    }

    private fun setContext(context: Context) {
        hostContext = context
    }

    override fun onVideosLoaded(
        count: Int,
        channelExpertVideolList: List<ChannelExpertVideoModel?>,
        videoSource: List<String>
    ) {
        val activity = activity ?: return
        activity.runOnUiThread {
            try {
                // A positive count hides the empty label. Otherwise the label is shown and nothing
                // else changes.
                if (count > 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvEmpty).visibility = View.GONE
                    // A source list of exactly two entries asks the activity for the live layout.
                    // Any other size asks for the library layout.
                    if (videoSource.size == 2) {
                        (getActivity() as ExpertDetailActivity?)?.showLiveLayout()
                    } else {
                        (getActivity() as ExpertDetailActivity?)?.showLibraryLayoutLater()
                    }
                    consultId?.let { id ->
                        if (id == "45452907103200") {
                            (getActivity() as ExpertDetailActivity?)?.showAboutTabLater()
                        }
                    }
                    // Of the entries that are LiveStreaming and currently "Live", the one with the
                    // earliest paymentDeadline is opened. For example, deadlines B and A with A
                    // earlier opens A. The ComingSoon search below runs only when no Live entry
                    // exists. If neither search finds an entry, nothing is opened. A null entry
                    // throws at !!, and the catch below absorbs it.
                    val model: ChannelExpertVideoModel? =
                        ListStream.of(channelExpertVideolList).filter {
                            it!!.videoSource == "LiveStreaming" && WaCareCore.getLiveStatus(
                                it.paymentDeadline, it.videoDuration) == "Live"
                        }.sortBy {
                            it!!.paymentDeadline
                        }.findFirst().orElse(null)
                    if (model != null) {
                        openVideoModel(model)
                    } else {
                        val comingSoonModel: ChannelExpertVideoModel? =
                            ListStream.of(channelExpertVideolList).filter {
                                it!!.videoSource == "LiveStreaming" && WaCareCore.getLiveStatus(
                                    it.paymentDeadline, it.videoDuration) == "ComingSoon"
                            }.sortBy {
                                it!!.paymentDeadline
                            }.findFirst().orElse(null)
                        if (comingSoonModel != null) {
                            openVideoModel(comingSoonModel)
                        }
                    }
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tvEmpty).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Throws unless onCreateView has already created the presenter and expert.consultId is
     * non-null. This method only stores state; loading the list starts later, in onVideoIdsLoaded.
     */
    fun setExpertData(expert: Expert, videoSource: List<String>, dateFrom: String?, dateTo: String?) {
        this.expert = expert
        consultId = expert.consultId
        categoryId = expert.categoryId
        videoSources = videoSource
        this.dateFrom = dateFrom
        this.dateTo = dateTo
        presenter!!.fetchVideoSource(consultId!!, videoSource)
    }

    /**
     * Runs on the UI thread: it replaces the adapter, submits the page, then scrolls to the top
     * after 500 ms so the new list has time to lay out.
     */
    fun showVideoList(channelExpertVideoList: PagedList<ChannelExpertVideoModel?>) {
        val activity = activity ?: return
        activity.runOnUiThread {
            setupRecyclerView(consultId, categoryId)
            adapter?.submitList(channelExpertVideoList)
            view?.findViewById<RecyclerView>(R.id.libraryRecyclerView)?.postDelayed({
                view?.findViewById<RecyclerView>(R.id.libraryRecyclerView)?.scrollToPosition(0)
            }, 500)
        }
    }

    /**
     * This changes the caller's list: remove drops only the first "WaCarePromotions". The list is
     * then filtered, and "全部" is put at index 0. For example, ["A", "WaCarePromotions", "B"]
     * becomes ["全部", "A", "B"].
     */
    override fun onVideoIdsLoaded(_tagList: ArrayList<String>) {
        val activity = activity ?: return
        _tagList.remove("WaCarePromotions")
        // Copied into a new ArrayList so a one-element or empty result can still take the "全部" entry
        tagList = ArrayList(_tagList.filter { return@filter !it.contains("54064決定") }.toList())
        tagList?.add(
            0,
            "全部"
        )
        activity.runOnUiThread { loadVideos(null) }
    }

    /**
     * Nothing happens unless videoSources contains "LiveStreaming". In that case model must be
     * non-null.
     */
    fun openVideoModel(model: ChannelExpertVideoModel?) {
        getActivity() ?: return
        if (videoSources.contains("LiveStreaming")) {
            (getActivity() as? ExpertDetailActivity)?.showLiveVideo(model!!)
        }
    }

    /**
     * Below API level 23 this overload also stores the activity as hostContext.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.expert_library_fragment, container, false)
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // The list height is set to the full display height in pixels.
        rootView.findViewById<RecyclerView>(R.id.libraryRecyclerView)?.layoutParams?.height = metrics.heightPixels

        // The cast fails unless the application context is a WaCareCore.
        app = context?.applicationContext as WaCareCore
        // 初始化 Presenter
        presenter = ExpertLibraryPresenter(this, ExpertVideoApi())

        // 初始化 MVVM ViewModel
        try {
            // Reading factory before it is injected throws. The error is caught here and viewModel
            // stays null, so later loadVideos calls fetch nothing.
            NullChecks.checkNotNull(factory)
            viewModel = ViewModelProviders.of(this, factory)[ExpertVideoViewModel::class.java]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSelected(mData: ArrayList<String>, position: Int) {
        // Throws if showVideoList has not yet created an adapter.
        adapter!!.setScrollPosition(position)
        selectedTags = mData
        // The list text is joined with spaces. For example, [a, b] prints as "[a, b]" and becomes
        // "a b", while an empty list becomes "" and loads without a filter. Commas inside a tag
        // are removed too.
        val selectedTag = mData.toString().replace("[", "").replace("]", "").replace(",", "")
        if (selectedTag == "") {
            loadVideos(null)
        } else {
            loadVideos(selectedTag)
        }

    }
}
