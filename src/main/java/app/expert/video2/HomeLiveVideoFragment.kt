/*
 * Shows a one-column list of expert videos and hides its own tab when the first page comes back
 * empty. configure stores the source, order, sort, page size, channel and both tab views.
 * onActivityCreated then builds the views and starts loading, so configure must run first or the
 * empty defaults are used. loadVideoList asks ExpertVideoViewModel for paged LiveData and pushes
 * each PagedList into ExpertVideoAdapter. The item count reported back through onError switches
 * the no-data text and the live or video tab.
 */
package app.expert.video2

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
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expert6.ExpertCategoryDao
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.WilliamChart.util.DensityUtils
import base.BaseFragment
import androidx.paging.PagedList

class HomeLiveVideoFragment : BaseFragment(), ErrorCallback {
    private var viewModel: ExpertVideoViewModel? = null
    private var adapter: ExpertVideoAdapter? = null
    /**
     * These are the defaults until configure runs. videoSource also decides in onError whether
     * this list controls the live tab or the video tab.
     */
    private var videoSource = listOf("")
    private var order = ""
    private var sort = ""
    private var pageLimit = 3
    private var channelId: String? = ""
    private var categories = ArrayList<ExpertCategory>()
    /**
     * Set in onAttach and later used for the layout manager and the adapter. It shadows the
     * Fragment's own context property inside this class.
     */
    private var context: Context? = null
    private var liveVideoData: LiveData<PagedList<ChannelExpertVideoModel>>? = null
    private var deepLinkModel: DeepLinkModel<Any> = DeepLinkModel()
    private var liveTabLayout: FrameLayout? = null
    private var videoTabLayout: FrameLayout? = null
    private var waCareCore: WaCareCore? = null

    /**
     * Must be assigned before onActivityCreated, because initViews reads categories from it, and
     * reading an unset lateinit throws.
     */
    lateinit var mCategoryDao: ExpertCategoryDao

    private fun setContext(context: Context) {
        this.context = context
    }
    fun submitVideoList(channelExpertVideoList: PagedList<ChannelExpertVideoModel>, type: String) {
        adapter?.submitList(channelExpertVideoList)
    }
    /**
     * The values are read only in onActivityCreated, so calling this afterwards does not change
     * the adapter or the running load.
     */
    fun configure(channelId: String?, _videoSource: List<String>, _order: String, _sort: String, pageLimit: Int, _videoTab: FrameLayout, _liveTab: FrameLayout, _deepLinkModel: DeepLinkModel<Any>) {
        this.videoSource = _videoSource
        this.order = _order
        this.sort = _sort
        this.pageLimit = pageLimit
        this.channelId = channelId
        this.videoTabLayout = _videoTab
        this.liveTabLayout = _liveTab
        this.deepLinkModel = _deepLinkModel
    }
    /**
     * Order matters: initViews creates the view model and adapter that loadVideoList uses. With
     * the calls swapped, viewModel is still null and nothing loads.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast is non-nullable, so a missing context or an application of another type throws
        // here.
        waCareCore = getContext()?.applicationContext as WaCareCore
        initViews()
        loadVideoList()
    }
    /**
     * Below API 23 the activity is stored as the context here, and the Context overload below
     * stores it as well.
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
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_live_video_fragment, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Changes to views are posted to the UI thread. For example, with videoSource
     * ["LiveStreaming"] and itemCount 0, it shows the no-data text, hides the live tab and clicks
     * the video tab to switch to it. For any other source, 0 hides the video tab. A non-zero count
     * shows the tab again and hides the text.
     */
    override fun onError(itemCount: Int, adapterName: String) {
        activity?.runOnUiThread {
            // Matches only a list element equal to "LiveStreaming", not one that merely contains
            // it.
            if (videoSource.contains("LiveStreaming")) {
                if (itemCount == 0) {
                    view?.findViewById<AppCompatTextView>(R.id.noData)?.visibility = View.VISIBLE
                    liveTabLayout?.visibility = View.GONE
                    videoTabLayout?.performClick()
                } else {
                    view?.findViewById<AppCompatTextView>(R.id.noData)?.visibility = View.INVISIBLE
                    liveTabLayout?.visibility = View.VISIBLE
                }
            } else {
                if (itemCount == 0) {
                    view?.findViewById<AppCompatTextView>(R.id.noData)?.visibility = View.VISIBLE
                    videoTabLayout?.visibility = View.GONE
                } else {
                    view?.findViewById<AppCompatTextView>(R.id.noData)?.visibility = View.INVISIBLE
                    videoTabLayout?.visibility = View.VISIBLE
                }
            }
        }
    }
    fun loadVideoList() {
        try {
            // The current UTC time is sent as a timestamp string, and a missing client ID is sent
            // as an empty string.
            liveVideoData = viewModel?.loadVideoList(this, videoSource, order, sort, channelId, waCareCore?.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"), null, pageLimit, waCareCore?.getClientModel()?.clientID?:"", "homeLiveVideoAdapter")
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, and each
            // new PagedList replaces the adapter's list.
            liveVideoData?.observe(viewLifecycleOwner) { articles -> submitVideoList(articles, "homeLiveVideoAdapter") }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun initViews() {
        // The cast throws if the DAO returns a list of a type other than ArrayList.
        categories = mCategoryDao.categoryIdsAndNames as ArrayList<ExpertCategory>

        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // Each item spans the screen width minus 28 dp. If dpToPx(28f) gives 84 px on a 1080 px
        // wide screen, items are 996 px wide.
        val itemWidth = metrics.widthPixels - DensityUtils.dpToPx(28f)
        // A span count of 1 gives a single column.
        view?.findViewById<RecyclerView>(R.id.homeLiveVideoRecyclerView)?.layoutManager = GridLayoutManager(context, 1)
        // Throws if the fragment was never attached, because context would still be null.
        adapter = ExpertVideoAdapter(context!!, categories, itemWidth.toInt(), deepLinkModel)
        view?.findViewById<RecyclerView>(R.id.homeLiveVideoRecyclerView)?.adapter = adapter
        viewModel = ViewModelProviders.of(this).get(ExpertVideoViewModel::class.java)
    }

}
