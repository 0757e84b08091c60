/*
 * Shows a screen with a banner strip, a horizontal row of today's live streams, a column of other
 * videos and a horizontal row of consults, all filtered by one search keyword. onCreate reads the
 * deep-link model, builds adapters and view models, starts the paged loads and wires the search
 * controls, in that order, because loadLiveData uses the view models that setupAdapters creates.
 * Each load returns LiveData of a PagedList that is observed and submitted to its adapter. The
 * keyword comes from the deep link, the search box or showMessage, and every change reloads all
 * three lists.
 */
package com.selvedex.wacare.Home.HomeLiveVideo

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.ExpertVideoAdapter
import app.expert.adapter.BannerAdapter
import app.expert.video2.ConsultAdapter
import app.expert.video2.ConsultPagingLoader
import app.expert.video2.ConsultViewModel
import app.expert.video2.ErrorCallback
import app.expert.video2.ExpertVideoViewModel
import app.expert.video2.TorraVexView
import app.expert.video2.ExpertVideoAdapter as HomeLiveVideoAdapter
import app.expert.video2.KeyWordFlowAdapter
import app.expert6.ExpertCategoryDao
import base.AppInjectBaseActivity
import androidx.paging.PagedList
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Home.Model.ConsultModel
import com.selvedex.wacare.Home.Model.SearchKeyWordModel2
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.SQLite.Family.Banner.data.Banner
import com.selvedex.wacare.SQLite.Family.Banner.repository.BannerDataBase
import com.selvedex.wacare.WilliamChart.util.DensityUtils
import com.zhy.view.flowlayout.TagFlowLayout
import javax.inject.Inject

/**
 * Acts as the ErrorCallback that reports item counts per list and as the TorraVexView that
 * receives keyword suggestions.
 */
class HomeLiveVideoActivity2 : AppInjectBaseActivity(), ErrorCallback, TorraVexView {
    private var bannerAdapter: BannerAdapter? = null
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    private var todayLiveVideoLayoutManager: LinearLayoutManager? = null
    private var consultLayoutManager: LinearLayoutManager? = null

    private var todayLiveVideoAdapter: ExpertVideoAdapter? = null
    private var consultAdapter: ConsultAdapter? = null

    private var todayLiveVideoData: LiveData<PagedList<ChannelExpertVideoModel>>? = null
    private var consultData: LiveData<PagedList<ConsultModel>>? = null
    private var todayLiveVideoViewModel: ExpertVideoViewModel? = null
    private var consultViewModel: ConsultViewModel? = null

    private var homeLiveVideoAdapter: HomeLiveVideoAdapter? = null

    @Inject
    lateinit var mCategoryDao: ExpertCategoryDao
    private var expertCategories = ArrayList<ExpertCategory>()

    private var homeLiveVideoViewModel: ExpertVideoViewModel? = null
    private var homeLiveVideoData: LiveData<PagedList<ChannelExpertVideoModel>>? = null

    /**
     * Starts as an empty model and is replaced only when the intent carries one; its searchKeyword
     * is later overwritten by the search button.
     */
    private var deepLinkModel = DeepLinkModel<Any>()

    /**
     * Extra word from showMessage, joined after the deep-link keyword in loadLiveData; the search
     * button resets it to empty.
     */
    private var searchWord = ""

    @Inject
    lateinit var waCareCore: WaCareCore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_live_video2)

        mFirebaseAnalytics = Firebase.analytics

        // The deep-link keyword must be read before loadLiveData so the first load is already
        // filtered.
        readDeepLinkInfo()
        setupAdapters()
        loadLiveData()
        bindListeners()

        // The let alone passes an empty string through, so the inner check keeps empty keywords
        // from requesting suggestions.
        deepLinkModel.searchKeyword?.let {
            if (deepLinkModel.searchKeyword.isNullOrEmpty()) return@let
            ConsultPagingLoader().searchKeywords(deepLinkModel.searchKeyword!!, this)
        }
    }

    /**
     * Wrapped in runOnUiThread so the tag layout is changed on the main thread whichever thread
     * delivers the result.
     */
    override fun showSearchKeywords(searchKeyWordModel2List: ArrayList<SearchKeyWordModel2>) {
        runOnUiThread {
            val keyUI = findViewById<TagFlowLayout>(R.id.keyWordTxLayout)

            if (searchKeyWordModel2List.isEmpty()) {
                keyUI?.visibility = View.GONE
            } else {
                val keyWordFlowAdapter =
                    KeyWordFlowAdapter(this, searchKeyWordModel2List, this, null)
                keyUI.adapter = keyWordFlowAdapter
                keyUI?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This screen shows no TorraVex results, so the callback does nothing.
     */
    override fun showTorraVex(result: ArrayList<TorraVexModel>) {
    }

    /**
     * The adapter string names the list that reported and count decides its title; for example
     * count 0 from "ConsultListAdapter" hides consultTitle. An unknown name changes no title but
     * still recomputes the empty message below.
     */
    override fun onError(count : Int, adapter : String) {
        runOnUiThread {
            when(adapter){
                "homeV2TodayLiveAdapter" ->
                    findViewById<AppCompatTextView>(R.id.todayLiveVideoTitle)?.visibility = if(count == 0) View.GONE else View.VISIBLE
                "homeLiveVideoAdapter" ->
                    findViewById<AppCompatTextView>(R.id.homeLiveVideoTitle)?.visibility = if(count == 0) View.GONE else View.VISIBLE
                "ConsultListAdapter" ->
                    findViewById<AppCompatTextView>(R.id.consultTitle)?.visibility = if(count == 0) View.GONE else View.VISIBLE
            }

        // A missing view gives null, which is not equal to GONE, so it counts as visible.
        val a = findViewById<AppCompatTextView>(R.id.todayLiveVideoTitle)?.visibility == View.GONE
        val b = findViewById<AppCompatTextView>(R.id.homeLiveVideoTitle)?.visibility == View.GONE
        val c = findViewById<AppCompatTextView>(R.id.consultTitle)?.visibility == View.GONE

        // The empty-data text appears only when all three section titles are hidden.
        findViewById<AppCompatTextView>(R.id.noneDataTx)?.visibility = if(a && b && c) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reads the screen width, the expert categories and the banners once, then gives each
     * RecyclerView its layout manager, adapter and view model; all lists share the same categories
     * list.
     */
    fun setupAdapters() {
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)
        expertCategories =
            mCategoryDao.getCategoryIdsAndNames() as ArrayList<ExpertCategory>

        val bannerDao = BannerDataBase.getInstance(this).getBannerDao()
        val bannerList = bannerDao.findByTypeAndGroup(Banner.allType, Banner.normalType)

        val bannerLinearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // A null or empty banner list hides the strip, but the adapter is still attached.
        if(bannerList.isNullOrEmpty()){
            findViewById<RecyclerView>(R.id.bannerRecyclerView)?.visibility = View.GONE
        } else{
            findViewById<RecyclerView>(R.id.bannerRecyclerView)?.visibility = View.VISIBLE
        }
        // Tells BannerAdapter when exactly one banner exists.
        val isOneBanner = bannerList.size == 1
        bannerAdapter = BannerAdapter(
            bannerList,
            this@HomeLiveVideoActivity2,
            isOneBanner,
            waCareCore,
            mFirebaseAnalytics
        )
        findViewById<RecyclerView>(R.id.bannerRecyclerView)?.layoutManager = bannerLinearLayoutManager
        findViewById<RecyclerView>(R.id.bannerRecyclerView)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.bannerRecyclerView)?.adapter = bannerAdapter

        todayLiveVideoLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        findViewById<RecyclerView>(R.id.todayLiveVideoRecyclerView)?.layoutManager =
            todayLiveVideoLayoutManager

        // Cards are 40% of the screen width with a 16:9 height; on a 1080 px screen that is 432 by
        // 243 px.
        todayLiveVideoAdapter = ExpertVideoAdapter(
            this@HomeLiveVideoActivity2,
            expertCategories,
            (metrics.widthPixels * 0.4).toInt(),
            (metrics.widthPixels * 0.4 / 16 * 9).toInt(),

            waCareCore,
            mFirebaseAnalytics,
            true
        )
        findViewById<RecyclerView>(R.id.todayLiveVideoRecyclerView)?.adapter =
            todayLiveVideoAdapter
        // ViewModelProvider returns the same ExpertVideoViewModel instance here and for
        // homeLiveVideoViewModel, so both video lists load through one object.
        todayLiveVideoViewModel = ViewModelProvider(this).get(ExpertVideoViewModel::class.java)

        consultLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        findViewById<RecyclerView>(R.id.consultRecyclerView)?.layoutManager = consultLayoutManager

        consultAdapter = ConsultAdapter(
            this@HomeLiveVideoActivity2,
            expertCategories
        )
        findViewById<RecyclerView>(R.id.consultRecyclerView)?.adapter = consultAdapter
        consultViewModel = ViewModelProvider(this).get(ConsultViewModel::class.java)

        // Full width minus 28 dp; at 1080 px and density 3 this is 1080 - 84 = 996 px.
        val imageViewWidth = metrics.widthPixels - DensityUtils.dpToPx(28f)

        // One span makes the grid a single vertical column.
        val homeLiveVideoLayoutManager = GridLayoutManager(this, 1)

        findViewById<RecyclerView>(R.id.homeLiveVideoRecyclerView)?.layoutManager =
            homeLiveVideoLayoutManager

        homeLiveVideoAdapter = HomeLiveVideoAdapter(
            this@HomeLiveVideoActivity2,
            expertCategories,
            imageViewWidth.toInt(),
            deepLinkModel
        )

        findViewById<RecyclerView>(R.id.homeLiveVideoRecyclerView)?.adapter = homeLiveVideoAdapter
        homeLiveVideoViewModel = ViewModelProvider(this).get(ExpertVideoViewModel::class.java)
    }

    /**
     * Stores the word and reloads every list with it joined to any deep-link keyword.
     */
    override fun showMessage(_searchWord: String) {
        this.searchWord = _searchWord
        loadLiveData()
    }

    /**
     * Must run after setContentView because it writes the keyword into the search box.
     */
    fun readDeepLinkInfo() {
        val obj = intent.getSerializableExtra("deepLinkInfo")
        if (CommonHelper.isNotNull(obj)) {
            deepLinkModel = (obj as DeepLinkModel<Any>)
        }

        if (!deepLinkModel.searchKeyword.isNullOrEmpty()) {
            findViewById<AppCompatEditText>(R.id.searchString)?.setText(deepLinkModel.searchKeyword)
        }
    }

    /**
     * Merges keywords: deep link "yoga" with searchWord "sleep" gives "yoga,sleep"; only
     * searchWord gives "sleep"; neither leaves null, so the lists load unfiltered.
     */
    fun loadLiveData() {
        try {
            var searchKeyword: String? = null

            if (!deepLinkModel.searchKeyword.isNullOrEmpty()) {
                searchKeyword = deepLinkModel.searchKeyword
            }
            if (!searchKeyword.isNullOrEmpty()) {
                if (searchWord.isNotEmpty()) {
                    searchKeyword += ",$searchWord"
                }
            }
            if (searchKeyword.isNullOrEmpty() && searchWord.isNotEmpty()) {
                searchKeyword = searchWord
            }

            // Old LiveData is detached first so an earlier query cannot keep submitting lists to
            // the adapters after a reload.
            todayLiveVideoData?.removeObservers(this)
            homeLiveVideoData?.removeObservers(this)
            consultData?.removeObservers(this)

            // Today's live streams, sorted ascending by PaymentDeadline, three per page;
            // longitude2 is the start of the local day, reformatted by formatUtcString from
            // "yyyy-MM-dd HH:mm:ss" into the ISO pattern.
            todayLiveVideoData = todayLiveVideoViewModel?.loadVideoList(
                this@HomeLiveVideoActivity2,
                videoSource = listOf("LiveStreaming"),
                order = "ASC",
                sort = "PaymentDeadline",
                latitude = searchKeyword,
                longitude = null,
                longitude2 = waCareCore?.formatUtcString(
                    waCareCore?.formatNowWithPattern("yyyy-MM-dd") + " 00:00:00",
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd'T'HH:mm:ss"
                ),
                pageSize = 3,
                userId = waCareCore?.clientModel?.clientID ?: "",
                adapter = "homeV2TodayLiveAdapter"
            )

            todayLiveVideoData?.observe(this) {
                updateTodayLiveList(it)
            }

            // Recorded videos from four sources, newest createTime first, three per page, with the
            // current UTC time as longitude2.
            homeLiveVideoData = homeLiveVideoViewModel?.loadVideoList(
                this,
                videoSource = listOf(
                    "Vimeo",
                    "PointVideo",
                    "Package",
                    "YoutubeLink"
                ),
                order = "DESC",
                sort = "createTime",
                latitude = searchKeyword,
                longitude = null,
                longitude2 = waCareCore?.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"),
                pageSize = 3,
                userId = waCareCore?.clientModel?.clientID ?: "",
                adapter = "homeLiveVideoAdapter"
            )

            homeLiveVideoData?.observe(this) {
                updateHomeLiveList(it, "homeLiveVideoAdapter")
            }

            // Consults load twenty per page for a locale string built as language code,
            // underscore, country code.
            consultData = consultViewModel?.loadConsults(
                this,
                searchKeyword,
                20,
                "${waCareCore.getLanguageCode()}_${waCareCore.getCountryCode()}",
                waCareCore.clientModel.clientID,
                false
            )
            consultData?.observe(this) {
                updateConsultList(it)
            }

        } catch (ex: Exception) {
            // Any exception here is only printed; lists that were already observed stay on screen.
            ex.printStackTrace()
        }
    }

    fun updateConsultList(expertList: PagedList<ConsultModel>) {
        consultAdapter?.submitList(expertList)
    }

    fun updateHomeLiveList(
        channelExpertVideoList: PagedList<ChannelExpertVideoModel>,
        type: String
    ) {
        homeLiveVideoAdapter?.submitList(channelExpertVideoList)
    }

    fun updateTodayLiveList(channelExpertVideoList: PagedList<ChannelExpertVideoModel>) {
        todayLiveVideoAdapter?.submitList(channelExpertVideoList)
    }

    /**
     * Back closes the screen; the search button and the keyboard action both run one search path.
     */
    fun bindListeners() {
        findViewById<AppCompatImageView>(R.id.homeLiveVideoBack)?.setOnClickListener {
            this.finish()
        }

        findViewById<AppCompatImageView>(R.id.openSearchView)?.setOnClickListener {
            // The typed text replaces the deep-link keyword and searchWord is cleared, so the
            // reload filters by the box alone before suggestions are requested for the same text.
            deepLinkModel.searchKeyword = findViewById<AppCompatEditText>(R.id.searchString).text.toString()
            searchWord = ""
            loadLiveData()
            ConsultPagingLoader().searchKeywords(findViewById<AppCompatEditText>(R.id.searchString).text.toString(), this)
        }

        // Pressing the keyboard action key runs the same search as the search button
        findViewById<AppCompatEditText>(R.id.searchString).setOnEditorActionListener { _, _, _ ->
            findViewById<AppCompatImageView>(R.id.openSearchView).performClick()
            // Returning true consumes the action so the keyboard does not handle it again.
            true
        }
    }
}
