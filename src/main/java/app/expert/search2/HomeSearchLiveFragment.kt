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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expert.video2.ErrorCallback
import app.expert.video2.ExpertVideoViewModel
import app.expert6.ExpertCategoryDao
import androidx.paging.PagedList
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.WilliamChart.util.DensityUtils
import base.BaseFragment

// HomeSearchLiveFragment 是一個用於搜尋並顯示直播影片列表的 Fragment
class HomeSearchLiveFragment(
    private val keyword: String? = null,      // 搜尋關鍵字
    private val singleSpan: Boolean = false    // 是否以單列顯示（影響 grid span count）
) : BaseFragment(), ErrorCallback {

    private var attachedContext: Context? = null             // Fragment 所屬 context
    private var waCareCore: WaCareCore? = null               // 核心服務
    private var videoAdapter: ExpertVideoAdapter2? = null     // RecyclerView Adapter
    private var viewModel: ExpertVideoViewModel? = null       // ViewModel 層

    lateinit var viewModelFactory: ViewModelProvider.Factory  // ViewModel 工廠

    lateinit var mCategoryDao: ExpertCategoryDao              // 分類 DAO

    private var recyclerView: RecyclerView? = null            // 主 RecyclerView 容器
    private var categories: ArrayList<ExpertCategory> = ArrayList() // 分類列表

    /**
     * 初始化必要元件：取得 WaCareCore、分類資訊、ViewModel 與 RecyclerView 設定。
     * 初始創建時由 onCreateView 呼叫。
     */
    fun initData() {
        // The fragment must be attached here; with a null context the cast to WaCareCore throws.
        waCareCore = context?.applicationContext as WaCareCore
        // The DAO result must be an ArrayList at runtime, otherwise this cast throws
        // ClassCastException.
        categories = mCategoryDao.categoryIdsAndNames as ArrayList<ExpertCategory>
        initViewModel()
        setupRecyclerView()
        // The observer uses viewLifecycleOwner, so this must run only after the view has been
        // created, as it is from onCreateView.
        observeVideos()
    }

    /**
     * Fragment attach 到 Context（API 23 以上）。
     *
     * @param context 附加的 Context
     */
    @TargetApi(23)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setContext(context)
    }

    /**
     * Fragment 已被舊版 SDK 附加（<23），手動設定 context。
     *
     * @param activity 宿主 Activity 作為 context
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // On API 23 and above onAttach(Context) already stores the context, so this path sets it
        // only on older SDKs.
        if (Build.VERSION.SDK_INT < 23) {
            setContext(activity)
        }
    }

    /**
     * 建立 Fragment 的 View 階層，並初始化 UI/ViewModel。
     * @param inflater LayoutInflater
     * @param container 宿主容器
     * @param savedInstanceState 回復狀態
     * @return Fragment 的 View 根節點
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragView: View? = inflater.inflate(R.layout.home_search_live_fragment, container, false)
        recyclerView = fragView?.findViewById(R.id.homeSearchLiveRecyclerView)
        initData()
        initViewModel()
        setupRecyclerView()
        return fragView
    }

    /**
     * Fragment View 移除。
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 根據結果顯示或隱藏無資料提示畫面。
     * @param callerId 為 0 時顯示無資料提示，否則隱藏
     * @param adapter 呼叫來源 adapter
     */
    override fun onError(callerId: Int, adapter: String) {
        // onError may arrive off the main thread; the view update is posted to the UI thread and
        // is dropped when the fragment has no activity.
        activity?.runOnUiThread {
            updateNullItem(callerId, this@HomeSearchLiveFragment)
        }
    }

    /**
     * 初始化 ViewModel。
     */
    fun initViewModel() {
        try {
            viewModel = ViewModelProviders.of(
                this
            ).get(ExpertVideoViewModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 設定 RecyclerView 的佈局與 Adapter。
     */
    fun setupRecyclerView() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Item width is the screen width minus 28dp, e.g. 1080px at density 3 gives 1080 - 84 =
        // 996px.
        val screenWidth = displayMetrics.widthPixels - DensityUtils.dpToPx(28f)

        // The grid always has two columns; singleSpan only changes the span lookup.
        val layoutManager = GridLayoutManager(attachedContext, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            /**
             * 決定每筆資料所占行距。
             * @param position 項目位置
             * @return span size
             */
            override fun getSpanSize(position: Int): Int {
                // Positions 0 to 2 take both columns (full width) and later items take one, e.g.
                // position 3 and 4 share a row. With singleSpan every item takes one column.
                return if (position > 2 || singleSpan) 1 else 2
            }
        }
        recyclerView?.layoutManager = layoutManager

        // attachedContext is set in onAttach, so this throws if called before attach.
        videoAdapter = ExpertVideoAdapter2(
            attachedContext!!,
            categories,
            screenWidth.toInt(),
            DeepLinkModel<Any>(),
            singleSpan
        )
        recyclerView?.adapter = videoAdapter
    }

    /**
     * 根據搜尋結果狀態顯示或隱藏無資料提示畫面。
     * @param callerId 呼叫來源 ID
     */
    private fun updateNullItem(callerId: Int, waCareFragment: HomeSearchLiveFragment) {
        // Returns quietly when the view is gone or the layout has no nullItem.
        val nullItem = waCareFragment.view?.findViewById<AppCompatTextView>(R.id.nullItem)
            ?: return
        nullItem.visibility = if (callerId == 0) View.VISIBLE else View.GONE
    }

    /**
     * 開始訂閱直播影片列表資料。
     */
    fun observeVideos() {
        // Results are the fixed source types, sorted by createTime descending, with the current
        // UTC time formatted to seconds; an empty clientID is sent when the core or client model
        // is missing.
        viewModel?.loadVideoList(
            this,
            listOf("Vimeo", "PointVideo", "Package", "YoutubeLink"),
            "DESC",
            "createTime",
            keyword,
            waCareCore?.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"),
            null,
            3,
            waCareCore?.clientModel?.clientID ?: "",
            "homeLiveVideoAdapter"
        )
            ?.observe(
            viewLifecycleOwner
        ) { channelExpertVideoList: PagedList<ChannelExpertVideoModel> ->
            submitVideoList(channelExpertVideoList, "homeLiveVideoAdapter")
        }
    }

    /**
     * 將取得的直播影片資料提交給 adapter。
     * @param channelExpertVideoList 包裝 API 回傳的資料結果
     * @param type 呼叫來源，用來辨識 caller
     */
    fun submitVideoList(
        channelExpertVideoList: PagedList<ChannelExpertVideoModel>,
        type: String
    ) {
        videoAdapter?.submitList(channelExpertVideoList)
    }

    /**
     * 設定用於此 Fragment 的 context。
     * @param context 從宿主傳入的 Context
     */
    private fun setContext(context: Context?) {
        this.attachedContext = context
    }
}
