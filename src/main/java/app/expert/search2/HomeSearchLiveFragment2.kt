/*
 * Shows live-streaming and live-package videos in a two-column grid, paged from
 * ExpertVideoViewModel into an ExpertVideoAdapter. onCreateView finds the RecyclerView and then
 * calls setupData. setupData loads categories from the injected DAO, gets the view model, builds
 * the grid and adapter, and starts observing the list. onError toggles the empty-list text.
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expert.video2.ErrorCallback
import app.expert.video2.ExpertVideoViewModel
import app.expert6.ExpertCategoryDao
import androidx.paging.PagedList as Resource
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.WilliamChart.util.DensityUtils
import base.BaseFragment
import javax.inject.Inject

class HomeSearchLiveFragment2(
    private val listType: String? = null,
    private val showBadge: Boolean = false
) : BaseFragment(), ErrorCallback {

    /**
     * Set in onAttach. setupGridLayout reads it with !!, so it throws if the fragment is not
     * attached yet.
     */
    private var hostContext: Context? = null
    private var waCareCore: WaCareCore? = null
    private var adapter: ExpertVideoAdapter? = null
    private var viewModel: ExpertVideoViewModel? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var mCategoryDao: ExpertCategoryDao
    private var liveRecyclerView: RecyclerView? = null

    private var categories: ArrayList<ExpertCategory> = ArrayList()

    private fun setHostContext(hostContext: Context?) {
        this.hostContext = hostContext
    }

    /**
     * Requests LiveStreaming and LivePackage items ordered by paymentDeadline, descending,
     * filtered by listType. playTime is the current UTC time, and the client ID falls back to an
     * empty string. If viewModel is null, nothing is requested.
     */
    fun loadLiveVideos() {
        val searchCondition = listOf("LiveStreaming", "LivePackage")
        val isDesc = "DESC"
        val orderbyColumn = "paymentDeadline"
        val videoSearch = listType
        val playTime = waCareCore?.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss")
        val searchText = null
        val rate = 3
        val consultId = waCareCore?.getClientModel()?.clientID ?: ""
        val sectionType = "homeLiveVideoAdapter"

        // The fragment itself is passed as the first argument; it implements ErrorCallback.
        val resVideoList: LiveData<Resource<ChannelExpertVideoModel>>? =
            viewModel?.loadVideoList(this, searchCondition, isDesc, orderbyColumn, videoSearch, playTime, searchText, rate, consultId, sectionType)

        // Bound to the view's lifecycle, so updates stop once the view is destroyed.
        resVideoList?.observe(viewLifecycleOwner) { channelExpertVideoList ->
            submitVideoList(channelExpertVideoList, "homeLiveVideoAdapter")
        }
    }

    fun submitVideoList(channelExpertVideoList: Resource<ChannelExpertVideoModel>, type: String) {
        // Reads the adapter field each time a list arrives, so the list goes to the adapter
        // setupGridLayout built most recently.
        adapter?.submitList(channelExpertVideoList)
    }

    /**
     * Order matters: categories must be loaded before setupGridLayout passes them to the adapter,
     * and viewModel must exist before loadLiveVideos. The application must be a WaCareCore and the
     * DAO result an ArrayList, or these casts throw.
     */
    fun setupData() {
        waCareCore = context?.applicationContext as WaCareCore
        val categoryNamesAndIds = mCategoryDao.getCategoryIdsAndNames()
        categories = categoryNamesAndIds as ArrayList<ExpertCategory>

        initViewModel()
        setupGridLayout()
        loadLiveVideos()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Stores the host only below API 23. On later levels the Context overload below stores it.
        if (Build.VERSION.SDK_INT < 23) {
            setHostContext(activity)
        }
    }

    @TargetApi(23)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHostContext(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view: View? = inflater.inflate(R.layout.home_search_live_fragment, container, false)
        liveRecyclerView = view?.findViewById(R.id.homeSearchLiveRecyclerView)
        setupData()
        initViewModel()
        setupGridLayout()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onError(code: Int, adapter: String) {
        // Changes the view on the UI thread. Code 0 shows the nullItem text, and any other code
        // hides it. Once the view is gone, nothing happens.
        activity?.runOnUiThread {
            // code == 0 时显示，非0时隐藏
            val viewContext = view
            // 查找整个页面的 AppCompatTextView 并控制可见性
            viewContext?.findViewById<AppCompatTextView>(R.id.nullItem)
                ?.visibility = if (code == 0) View.VISIBLE else View.GONE
        }
    }

    fun initViewModel() {
        try {
            // Scoped to this fragment, so repeated calls give the same instance. A failure is only
            // printed, and viewModel keeps its previous value.
            viewModel = ViewModelProviders.of(this).get(ExpertVideoViewModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setupGridLayout() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // The display width minus 28 dp in pixels. For example, 1080 px minus a dpToPx(28f) of 84
        // gives 996.
        val screenWidth = displayMetrics.widthPixels - DensityUtils.dpToPx(28f)
        val gridLayoutManager = GridLayoutManager(hostContext, 2)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // View type 1 spans both columns; all others take one. The adapter is read at layout
            // time, so it may be set after this lookup.
            override fun getSpanSize(position: Int): Int {
                // 類型 1 佔兩格，其餘佔一格
                return when (adapter?.getItemViewType(position)) {
                    1 -> 2
                    else -> 1
                }
            }
        })
        liveRecyclerView?.layoutManager = gridLayoutManager

        val context = hostContext!!
        val deepLink = DeepLinkModel<Any>()
        // Each call builds a new adapter with an empty DeepLinkModel and the showBadge flag, and
        // attaches it to the list.
        adapter = ExpertVideoAdapter(context, categories, screenWidth.toInt(), deepLink, showBadge)
        liveRecyclerView?.adapter = adapter
    }
}
