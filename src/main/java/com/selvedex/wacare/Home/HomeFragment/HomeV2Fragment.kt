/*
 * Drives a home screen that fills four channel video rows, several banner strips, an
 * auto-advancing banner carousel, a topic pager, two paged video lists and an unread badge, then
 * routes taps to other screens and logs analytics events. onActivityCreated runs setup in a fixed
 * order: analytics and presenter first, then initViews builds layout managers, adapters and view
 * models, bindClickListeners wires taps, and loadHomeData and loadVideoLists start the requests.
 * Results come back through the HomeView, ErrorCallback and TransactionHistoryVideoListener
 * callbacks, and each callback hops onto the UI thread before touching views. A pull-to-refresh
 * repeats only loadHomeData, so banners and paged lists stay as first built. A Timer shared
 * between onActivityCreated and onDestroyView drives the carousel and is replaced on every setup.
 */
package com.selvedex.wacare.Home.HomeFragment

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import androidx.paging.PagedList

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity
import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity3
import com.selvedex.wacare.Home.HomeNotification.HomeNotification
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel.HealthNewsModel
import com.selvedex.wacare.Home.Model.HomeNewsModelV2
import com.selvedex.wacare.Home.Model.RecommendDailyModel
import com.selvedex.wacare.MainPage.Model.ActivityTimeModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.MainPage.WaCareMainActivity
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.SQLite.Family.Banner.data.Banner
import com.selvedex.wacare.SQLite.Family.Banner.repository.BannerDataBase
import com.selvedex.wacare.Setting.SettingMainActivity
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel
import com.selvedex.wacare.WilliamChart.util.DensityUtils

import app.adapter2.BannerPagerAdapter
import app.adapter2.ChannelVideoAdapter
import app.adapter2.ExpertVideoAdapter
import app.adapter2.TopicCommentPagerAdapter
import app.comingsoon.TransactionHistoryAdapter
import app.comingsoon.TransactionHistoryVideoListener
import app.expert.adapter.BannerAdapter
import app.expert.video2.ErrorCallback
import app.expert.video2.ExpertVideoViewModel
import app.expert6.ExpertCategoryDao
import login.LoginUtil.ModelViewUtil

import java.util.Timer
import java.util.TimerTask

import base.BaseFragment

/**
 * Serves as the view for HomePresenter and as the callback target for ChannelVideoAdapter and
 * ExpertVideoViewModel. Views are looked up through findViewById on each use rather than held in
 * fields.
 */
class HomeV2Fragment : BaseFragment(), HomeView, SwipeRefreshLayout.OnRefreshListener,
    TransactionHistoryVideoListener, HomeEventListener, ErrorCallback {
    /**
     * Inflated once and kept, so if the fragment's view is recreated, onCreateView hands back the
     * same view tree with its adapters and visibility states.
     */
    private var rootView: View? = null
    /**
     * Set in onAttach and used for runOnUiThread and startActivityForResult. Several callbacks
     * cast it to Activity, so the host must be an Activity.
     */
    private var hostContext: Context? = null
    private var waCareCore: WaCareCore? = null
    private var homePresenter: HomePresenter? = null
    /**
     * Adapters for the four channel video rows. showVideoList replaces the adapter whose number
     * matches its type (1 to 4) on every call, and leaves the field null when the list is null.
     */
    private var expertAdapter: ChannelVideoAdapter? = null
    private var expertAdapter2: ChannelVideoAdapter? = null
    private var expertAdapter3: ChannelVideoAdapter? = null
    private var expertAdapter4: ChannelVideoAdapter? = null
    /**
     * Horizontal layout managers for those four rows. They are created once in initViews, so
     * adapters swapped in later reuse them.
     */
    private var expertLayoutManager: LinearLayoutManager? = null
    private var expertLayoutManager2: LinearLayoutManager? = null
    private var expertLayoutManager3: LinearLayoutManager? = null
    private var expertLayoutManager4: LinearLayoutManager? = null
    private var bannerAdapter: BannerAdapter? = null
    private var personalBannerAdapter: BannerAdapter? = null
    private var personalBannerAdapter2: BannerAdapter? = null
    /**
     * Both fields are obtained in initViews from ViewModelProviders.of(this) with the same class,
     * which resolves to one shared instance. loadVideoLists skips a list whose field is still
     * null.
     */
    private var hotVideoViewModel: ExpertVideoViewModel? = null
    private var todayVideoViewModel: ExpertVideoViewModel? = null
    /**
     * Paged streams returned by loadVideoList. They are observed with viewLifecycleOwner, so
     * updates stop when the view is destroyed.
     */
    private var hotVideoLiveData: LiveData<PagedList<ChannelExpertVideoModel>>? = null
    private var todayVideoLiveData: LiveData<PagedList<ChannelExpertVideoModel>>? = null
    private var inputMethodManager: InputMethodManager? = null
    private var hotLayoutManager: LinearLayoutManager? = null
    private var todayLayoutManager: LinearLayoutManager? = null
    private var hotVideoAdapter: ExpertVideoAdapter? = null
    private var todayVideoAdapter: ExpertVideoAdapter? = null
    /**
     * lateinit and never assigned in this class. Reading it before assignment throws
     * UninitializedPropertyAccessException, and initViews reads it on every setup.
     */
    lateinit var mCategoryDao: ExpertCategoryDao
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Expert categories handed to every video adapter, refilled from mCategoryDao in initViews.
     */
    private var categories: ArrayList<ExpertCategory> = ArrayList()
    private var allSharedPreferences: SharedPreferences? = null
    private var activityTimeModel: ActivityTimeModel? = null
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    /**
     * The carousel timer and its task. onActivityCreated cancels any old timer and makes a new
     * one, because a cancelled java.util.Timer refuses new schedules.
     */
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    /**
     * Kept so that the previous mediator can be detached before the topic pager gets a new
     * adapter.
     */
    private var topicTabMediator: TabLayoutMediator? = null
    /**
     * Number of carousel banners, set in initViews only when the carousel has data.
     * startBannerAutoScroll uses it as the wrap point, and onActivityCreated starts scrolling only
     * when it exceeds 1.
     */
    private var bannerCount: Int = 0
    /**
     * lateinit like mCategoryDao. showNewFunctionAlert reads and writes the isShowNewAlert flag
     * here, so it must be assigned before onVideosLoaded fires.
     */
    lateinit var waCareSP: SharedPreferences

    /**
     * Routes one channel video list per call by type: values 1 to 4 select the first to fourth
     * row, and any other value only stops the refresh spinner. A null list leaves that row without
     * an adapter and hides its section. An empty list builds an adapter but still hides the
     * section. Rows are untouched while hostContext is null.
     */
    override fun showVideoList(videoList: ArrayList<ChannelExpertVideoModel>?, type: Int) {
        // The screen width comes from the host activity's default display and is used to size
        // every card in the four rows.
        val outMetrics = DisplayMetrics()
        (context as Activity?)?.windowManager?.defaultDisplay?.getMetrics(outMetrics)

        // Card width is the screen width minus the value DensityUtils.dpToPx returns for 28f. For
        // example, with a 1080-pixel screen and a result of 84, the cards are 996 pixels wide.
        val videoWidth = outMetrics.widthPixels - DensityUtils.dpToPx(28f)

        (context as Activity?)?.runOnUiThread {
            if (hostContext != null && type == 1) {
                expertAdapter = if (videoList != null) ChannelVideoAdapter(videoList, context!!, videoWidth.toInt(), categories, this) else null

                (hostContext as Activity).runOnUiThread {
                    // Already on the UI thread here, so this nested runOnUiThread runs its block
                    // at once, before the visibility change below.
                    requireView().findViewById<RecyclerView>(R.id.expertLiveVideoRecyclerView).adapter = expertAdapter
                }
                if (videoList == null || videoList.isEmpty()) {
                    view?.findViewById<LinearLayout>(R.id.expertLiveVideoLayout)?.visibility = View.GONE
                } else {
                    view?.findViewById<LinearLayout>(R.id.expertLiveVideoLayout)?.visibility = View.VISIBLE
                }
            }
            if (hostContext != null && type == 2) {
                expertAdapter2 = if (videoList != null) ChannelVideoAdapter(videoList, context!!, videoWidth.toInt(), categories, this) else null

                (hostContext as Activity).runOnUiThread {
                    requireView().findViewById<RecyclerView>(R.id.expertLiveVideoRecyclerView2).adapter = expertAdapter2
                }
                if (videoList == null || videoList.isEmpty()) {
                    view?.findViewById<LinearLayout>(R.id.expertLiveVideoLayout2)?.visibility = View.GONE
                } else {
                    view?.findViewById<LinearLayout>(R.id.expertLiveVideoLayout2)?.visibility = View.VISIBLE
                }
            }
            if (hostContext != null && type == 3) {
                expertAdapter3 = if (videoList != null) ChannelVideoAdapter(videoList, context!!, videoWidth.toInt(), categories, this) else null

                (hostContext as Activity).runOnUiThread {
                    requireView().findViewById<RecyclerView>(R.id.expertLiveVideoRecyclerView3).adapter = expertAdapter3
                }
                if (videoList == null || videoList.isEmpty()) {
                    view?.findViewById<LinearLayout>(R.id.expertLiveVideoLayout3)?.visibility = View.GONE
                } else {
                    view?.findViewById<LinearLayout>(R.id.expertLiveVideoLayout3)?.visibility = View.VISIBLE
                }
            }
            if (hostContext != null && type == 4) {
                expertAdapter4 = if (videoList != null) ChannelVideoAdapter(videoList, context!!, videoWidth.toInt(), categories, this) else null

                (hostContext as Activity).runOnUiThread {
                    requireView().findViewById<RecyclerView>(R.id.expertLiveVideoRecyclerView4).adapter = expertAdapter4
                }
                if (videoList == null || videoList.isEmpty()) {
                    view?.findViewById<LinearLayout>(R.id.expertLiveVideolayout4)?.visibility = View.GONE
                } else {
                    view?.findViewById<LinearLayout>(R.id.expertLiveVideolayout4)?.visibility = View.VISIBLE
                }
            }
            // Runs for every type, so any delivered list ends the pull-to-refresh spinner.
            view?.findViewById<SwipeRefreshLayout>(R.id.homeV2SwipeRefreshLayout)?.isRefreshing = false
        }
    }

    private fun setHostContext(context: Context) {
        hostContext = context
    }

    /**
     * Returns the cached view when one exists, so the layout is inflated only on the first call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_v2, container, false)
        }
        return rootView
    }

    /**
     * Order matters here. analytics and waCareCore must exist before initViews passes them to
     * adapters, initViews must create the video view models before loadVideoLists uses them, and
     * initViews sets bannerCount before the carousel check.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mFirebaseAnalytics = Firebase.analytics
        waCareCore = context?.applicationContext as WaCareCore
        // hostContext was set in onAttach, which runs before this method.
        homePresenter = HomePresenter(this, HomeRequests(), hostContext)
        allSharedPreferences = context?.getSharedPreferences("allSharePerference", Context.MODE_PRIVATE)
        activityTimeModel = ModelViewUtil.loadActivityTimeModel(allSharedPreferences)

        // Cancelling first keeps a repeated setup on the same instance from leaving an earlier
        // carousel task running.
        timer?.cancel()
        timer = Timer()
        initViews()
        bindClickListeners()
        loadHomeData()
        loadVideoLists()
        // With 0 or 1 carousel pages there is nothing to advance, so no task is scheduled.
        if (bannerCount > 1) {
            startBannerAutoScroll()
        }
        // initViews switched the spinner on. It is cleared here, and again by showVideoList when
        // rows arrive.
        view?.findViewById<SwipeRefreshLayout>(R.id.homeV2SwipeRefreshLayout)?.isRefreshing = false
    }

    /**
     * Wires the notification icon, refresh gesture, search box, ten focus-theme tiles, the link
     * card, the topic tile and settings. Lookups written with ?. skip an absent view, while the
     * first two use requireView and need the view present.
     */
    fun bindClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.home_notification).setOnClickListener(::onNotificationClick)
        requireView().findViewById<SwipeRefreshLayout>(R.id.homeV2SwipeRefreshLayout).setOnRefreshListener(this)
        // Posted to the view's message queue, so the spinner switched on in initViews is cleared
        // once the current main-thread work has finished.
        view?.findViewById<SwipeRefreshLayout>(R.id.homeV2SwipeRefreshLayout)?.post(::stopRefreshing)
        view?.findViewById<FrameLayout>(R.id.openSearchLayout)?.setOnClickListener(::onSearchClick)
        view?.findViewById<FrameLayout>(R.id.sportsLayout)?.setOnClickListener(::onSportsClick)
        view?.findViewById<FrameLayout>(R.id.exerciseWithElderLayout)?.setOnClickListener(::onExerciseWithElderClick)
        view?.findViewById<FrameLayout>(R.id.spiritLayout)?.setOnClickListener(::onSpiritClick)
        view?.findViewById<FrameLayout>(R.id.oldDegenerationLayout)?.setOnClickListener(::onOldDegenerationClick)
        view?.findViewById<FrameLayout>(R.id.swallowDietLayout)?.setOnClickListener(::onSwallowClick)
        view?.findViewById<FrameLayout>(R.id.activityPlanLayout)?.setOnClickListener(::onActivityPlanClick)
        view?.findViewById<FrameLayout>(R.id.healthCleanLayout)?.setOnClickListener(::onHealthCleanClick)
        view?.findViewById<FrameLayout>(R.id.careReliefLayout)?.setOnClickListener(::onCareReliefClick)
        view?.findViewById<FrameLayout>(R.id.deathbedLayout)?.setOnClickListener(::onDeathbedClick)
        view?.findViewById<FrameLayout>(R.id.otherLayout)?.setOnClickListener(::onOtherClick)
        view?.findViewById<CardView>(R.id.openLineLayout)?.setOnClickListener(::onOpenLineClick)
        view?.findViewById<FrameLayout>(R.id.topicItemLayout)?.setOnClickListener(::onTopicClick)
        view?.findViewById<AppCompatImageView>(R.id.settingMainImg)?.setOnClickListener(::onSettingClick)
    }

    private fun onNotificationClick(view: View) {
        // Does nothing before attach. The launched screen's result goes to the host activity's
        // onActivityResult with request code 0, not to this fragment.
        if (CommonHelper.isNull(hostContext)) {
            return
        }
        val intent = Intent().apply {
            setClass(hostContext!!, HomeNotification::class.java)
        }
        (hostContext as Activity).startActivityForResult(intent, 0)
    }

    private fun stopRefreshing() {
        view?.findViewById<SwipeRefreshLayout>(R.id.homeV2SwipeRefreshLayout)?.isRefreshing = false
    }

    /**
     * Logs the search tap with the client id, then opens HomeLiveVideoActivity3 without extras.
     * The theme tiles, by contrast, pass activityType 3 and a deep link.
     */
    private fun onSearchClick(view: View) {
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "TapHomePageSearch")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("TapHomePageSearch", bundle)
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        context?.startActivity(intent)
    }

    /**
     * Each focus-theme handler follows one pattern. A DeepLinkModel tagged with source WaCareHome,
     * medium Focus, a per-theme campaign and a search keyword opens HomeLiveVideoActivity3 with
     * activityType 3. Then an OpenFocusTheme event is logged whose FocusThemeWord is the same
     * keyword. When editing a theme, change both copies of the keyword so the analytics word keeps
     * matching the search.
     */
    private fun onSportsClick(view: View) {
        val deepLinkInfo = DeepLinkModel<Any>()
        deepLinkInfo.utmSource = "WaCareHome"
        deepLinkInfo.utmMedium = "Focus"
        deepLinkInfo.utmCampaign = "exercise"
        deepLinkInfo.searchKeyword = "自主運動"
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        intent.putExtra("activityType", 3)
        intent.putExtra("deepLinkInfo", deepLinkInfo)
        context?.startActivity(intent)

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "自主運動")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    private fun onExerciseWithElderClick(view: View) {
        val deepLinkInfo = DeepLinkModel<Any>()
        deepLinkInfo.utmSource = "WaCareHome"
        deepLinkInfo.utmMedium = "Focus"
        deepLinkInfo.utmCampaign = "exerciseWithElder"
        deepLinkInfo.searchKeyword = "長輩運動"
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        intent.putExtra("activityType", 3)
        intent.putExtra("deepLinkInfo", deepLinkInfo)
        context?.startActivity(intent)

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "長輩運動")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    private fun onSpiritClick(view: View) {
        val deepLinkInfo = DeepLinkModel<Any>()
        deepLinkInfo.utmSource = "WaCareHome"
        deepLinkInfo.utmMedium = "Focus"
        deepLinkInfo.utmCampaign = "BPSD"
        deepLinkInfo.searchKeyword = "精神行為"
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        intent.putExtra("activityType", 3)
        intent.putExtra("deepLinkInfo", deepLinkInfo)
        context?.startActivity(intent)

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "精神行為")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    private fun onOldDegenerationClick(view: View) {
        val deepLinkInfo = DeepLinkModel<Any>()
        deepLinkInfo.utmSource = "WaCareHome"
        deepLinkInfo.utmMedium = "Focus"
        deepLinkInfo.utmCampaign = "elderlySymptom"
        deepLinkInfo.searchKeyword = "高齡症狀"
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        intent.putExtra("activityType", 3)
        intent.putExtra("deepLinkInfo", deepLinkInfo)
        context?.startActivity(intent)

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "高齡症狀")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    private fun onSwallowClick(view: View) {
        val deepLinkInfo = DeepLinkModel<Any>()
        deepLinkInfo.utmSource = "WaCareHome"
        deepLinkInfo.utmMedium = "Focus"
        deepLinkInfo.utmCampaign = "swallow"
        deepLinkInfo.searchKeyword = "吞嚥飲食"
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        intent.putExtra("activityType", 3)
        intent.putExtra("deepLinkInfo", deepLinkInfo)
        context?.startActivity(intent)

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "吞嚥飲食")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    private fun onActivityPlanClick(view: View) {
        val deepLinkInfo = DeepLinkModel<Any>()
        deepLinkInfo.utmSource = "WaCareHome"
        deepLinkInfo.utmMedium = "Focus"
        deepLinkInfo.utmCampaign = "activity"
        deepLinkInfo.searchKeyword = "活動安排"
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        intent.putExtra("activityType", 3)
        intent.putExtra("deepLinkInfo", deepLinkInfo)
        context?.startActivity(intent)

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "活動安排")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    private fun onHealthCleanClick(view: View) {
        val deepLinkInfo = DeepLinkModel<Any>()
        deepLinkInfo.utmSource = "WaCareHome"
        deepLinkInfo.utmMedium = "Focus"
        deepLinkInfo.utmCampaign = "clean"
        deepLinkInfo.searchKeyword = "衛生清潔"
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        intent.putExtra("activityType", 3)
        intent.putExtra("deepLinkInfo", deepLinkInfo)
        context?.startActivity(intent)

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "衛生清潔")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    private fun onCareReliefClick(view: View) {
        val deepLinkInfo = DeepLinkModel<Any>()
        deepLinkInfo.utmSource = "WaCareHome"
        deepLinkInfo.utmMedium = "Focus"
        deepLinkInfo.utmCampaign = "release"
        deepLinkInfo.searchKeyword = "照顧者舒壓"
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        intent.putExtra("activityType", 3)
        intent.putExtra("deepLinkInfo", deepLinkInfo)
        context?.startActivity(intent)

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "照顧者舒壓")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    private fun onDeathbedClick(view: View) {
        val deepLinkInfo = DeepLinkModel<Any>()
        deepLinkInfo.utmSource = "WaCareHome"
        deepLinkInfo.utmMedium = "Focus"
        deepLinkInfo.utmCampaign = "death"
        deepLinkInfo.searchKeyword = "臨終議題"
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        intent.putExtra("activityType", 3)
        intent.putExtra("deepLinkInfo", deepLinkInfo)
        context?.startActivity(intent)

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "臨終議題")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    /**
     * Catch-all tile with the campaign "others". It uses the same launch-and-log sequence as the
     * other theme tiles.
     */
    private fun onOtherClick(view: View) {
        val deepLinkInfo = DeepLinkModel<Any>()
        deepLinkInfo.utmSource = "WaCareHome"
        deepLinkInfo.utmMedium = "Focus"
        deepLinkInfo.utmCampaign = "others"
        deepLinkInfo.searchKeyword = "其他"
        val intent = Intent(context, HomeLiveVideoActivity3::class.java)
        intent.putExtra("activityType", 3)
        intent.putExtra("deepLinkInfo", deepLinkInfo)
        context?.startActivity(intent)

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "OpenFocusTheme")
        bundle.putString("FocusThemeWord", "其他")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("OpenFocusTheme", bundle)
    }

    /**
     * Hands a fixed address to the system with ACTION_VIEW, leaving the choice of app to Android.
     */
    private fun onOpenLineClick(view: View) {
        val intentUrl = Intent(Intent.ACTION_VIEW)
        intentUrl.data = Uri.parse("https://lineaccount.example/home")
        context?.startActivity(intentUrl)
    }

    private fun onTopicClick(view: View) {
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore?.clientModel?.clientID)
        bundle.putString("Type", "TapHomePageForum")
        bundle.putString("OS", "Android")
        mFirebaseAnalytics.logEvent("TapHomePageForum", bundle)

        // Switches the main activity's static pager to page index 4 without animation instead of
        // starting a new screen. If that pager is null, the tap only logs the event.
        WaCareMainActivity.pager?.setCurrentItem(4, false)
    }

    private fun onSettingClick(view: View) {
        // Uses hostContext as the intent's context, while the launch itself goes through the
        // fragment's own startActivity.
        startActivity(Intent(hostContext, SettingMainActivity::class.java))
    }

    // Advances the banner carousel every 5 seconds and wraps back to the first page
    private fun startBannerAutoScroll() {
        // Runs on the Timer's background thread, so every view access is posted to the UI thread.
        // A tick is skipped when no activity is attached.
        timerTask = object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    val viewPager = view?.findViewById<ViewPager2>(R.id.bannerViewPager)
                    // Example with bannerCount 3: pages 0 and 1 advance to 1 and 2. On page 2 the
                    // incremented value 3 is not below 3, so the pager jumps back to 0.
                    var currentItem = viewPager?.currentItem ?: 0
                    currentItem++
                    if (currentItem < bannerCount) {
                        viewPager?.setCurrentItem(viewPager.currentItem + 1)
                    } else {
                        viewPager?.setCurrentItem(0)
                    }
                }
            }
        }
        // The first tick comes after 5000 ms and then every 5000 ms until the timer is cancelled.
        timer?.schedule(timerTask, 5000, 5000)
    }

    /**
     * Resets the presenter, asks for live-stream videos for the current client, attaches this
     * fragment as its view, then requests channel topics. Pull-to-refresh reuses this same path.
     */
    fun loadHomeData() {
        homePresenter?.reset()
        homePresenter?.loadLiveStreamVideos(null, waCareCore?.clientModel?.clientID, 1)
        homePresenter?.attachView(this)
        // The locale key joins language and country with an underscore, so "zh" and "TW" become
        // "zh_TW".
        homePresenter?.loadChannelTopics(waCareCore?.languageCode + "_" + waCareCore?.countryCode, "10", 0, null)
    }

    /**
     * Starts the two paged lists. The tag string passed last comes back as the adapter argument of
     * onError, which is how updateTodayLiveVisibility tells the lists apart. Any exception during
     * setup is printed and swallowed, leaving both rows without data.
     */
    fun loadVideoLists() {
        try {
            // Hot list: seven source types, sorted DESC by CreateTime for the current client. A
            // null client id is sent as an empty string.
            hotVideoLiveData = hotVideoViewModel?.loadVideoList(
                this,
                listOf("Vimeo", "Package", "LivePackage", "LiveStreaming", "YoutubeLink", "Link", "PointVideo"),
                "DESC", "CreateTime", "54064決定", null, null, 3,
                waCareCore?.clientModel?.clientID ?: "",
                "homeV2HotVideoAdapter"
            )
            // Each new page list replaces the hot adapter's contents.
            hotVideoLiveData?.observe(viewLifecycleOwner) { subscriberList ->
                updateHotVideos(subscriberList, "homeV2HotVideoAdapter")
            }

            // Today list: LiveStreaming items only, sorted ASC by PaymentDeadline, bounded by the
            // start and end of the current day.
            todayVideoLiveData = todayVideoViewModel?.let { viewModel ->
                val todayStartUtc = waCareCore?.formatUtcString(
                    waCareCore?.formatNowWithPattern("yyyy-MM-dd") + " 00:00:00",
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
                val todayEndUtc = waCareCore?.formatUtcString(
                    waCareCore?.formatNowWithPattern("yyyy-MM-dd") + " 23:59:59",
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
                viewModel.loadVideoList(
                    this,
                    listOf("LiveStreaming"),
                    "ASC", "PaymentDeadline", "", todayStartUtc, todayEndUtc, 3,
                    waCareCore?.clientModel?.clientID ?: "",
                    "homeV2TodayLiveAdapter"
                )
            }
            // Each page list from the today stream replaces the today adapter's contents.
            todayVideoLiveData?.observe(viewLifecycleOwner) { subscriberList ->
                updateTodayVideos(subscriberList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These HomeView callbacks and the others with empty bodies below are not displayed on this
     * screen, so results routed to them are dropped.
     */
    override fun showNews(homeNewsModelV2: HomeNewsModelV2) {
    }

    override fun showBeforeNews(homeNewsModelV2: HomeNewsModelV2) {
    }

    override fun showAfterNews(homeNewsModelV2: HomeNewsModelV2) {
    }

    override fun showAllFrontPage(latestShowFrontPageVideoList: MutableList<MutableMap<String, Any>>?) {
    }

    override fun showTopicList(topicList: MutableList<Any>?) {
    }

    override fun showTopicComments(comments: MutableList<TopicCommentModel>?) {
    }

    override fun showHomeTopics(comments: MutableList<TopicCommentModel>?) {
        // Posted to the UI thread because presenter results can arrive on another thread. The post
        // is skipped when no activity is attached.
        activity?.runOnUiThread { bindTopicPager(comments, this) }
    }

    /**
     * A null list sets a null adapter, which empties the pager. State saving is turned off so
     * ViewPager2 does not restore saved pages over the adapter set here. The previous mediator is
     * detached before a new one is attached, since each refresh delivers a fresh adapter. The
     * empty tab lambda leaves the tabs without text.
     */
    private fun bindTopicPager(comments: MutableList<TopicCommentModel>?, homeV2Fragment: HomeV2Fragment) {
        val adapter = comments?.let { TopicCommentPagerAdapter(homeV2Fragment.childFragmentManager, homeV2Fragment.lifecycle, it) }
        homeV2Fragment.view?.findViewById<ViewPager2>(R.id.topicViewPager)?.isSaveEnabled = false
        homeV2Fragment.requireView().findViewById<ViewPager2>(R.id.topicViewPager).adapter = adapter
        topicTabMediator?.detach()
        topicTabMediator = TabLayoutMediator(homeV2Fragment.requireView().findViewById<TabLayout>(R.id.topicTabLayout),
            homeV2Fragment.requireView().findViewById<ViewPager2>(R.id.topicViewPager)) { _, _ -> }.also { it.attach() }
    }

    override fun showKeywordTopics(comments: MutableList<TopicCommentModel>?) {
    }

    override fun showTopicViewList(topicViewModelList: MutableList<TopicViewModel>) {
    }

    override fun clearList() {
    }

    // Shows the unread notification count, capped at "9+"
    override fun showError(error: String?) {
        // For example, "15" becomes "9+", "3" stays "3", and a non-numeric string is shown as it
        // is.
        var errorValue = error
        if (CommonHelper.isNumeric(error)) {
            if (error!!.toInt() > 9) {
                errorValue = "9+"
            }
        }
        val resultUnReadCount = errorValue!!
        (hostContext as Activity).runOnUiThread { updateUnReadCount(resultUnReadCount, this) }
    }

    /**
     * A count of exactly "0" hides the badge. Any other text, including "9+", shows it, and the
     * text is set either way.
     */
    private fun updateUnReadCount(resultUnReadCount: String, homeV2Fragment: HomeV2Fragment) {
        if (resultUnReadCount == "0") {
            homeV2Fragment.view?.findViewById<AppCompatTextView>(R.id.tv_unReadCount)?.visibility = View.GONE
        } else {
            homeV2Fragment.view?.findViewById<AppCompatTextView>(R.id.tv_unReadCount)?.visibility = View.VISIBLE
        }
        homeV2Fragment.view?.findViewById<TextView>(R.id.tv_unReadCount)?.text = resultUnReadCount
    }

    override fun showEmpty() {
    }

    override fun showHealthNews(table: List<HealthNewsModel>) {
    }

    override fun showHealthKeywords(keyWords: String) {
    }

    override fun showMessage(str: String?) {
    }

    override fun showDailySentence(sentence: String?) {
    }

    override fun showLiveStreamVideos(videos: MutableList<Any>?) {
    }

    override fun showDailyRecommend(table: RecommendDailyModel) {
    }

    override fun hideLoading() {
    }

    /**
     * Only presenter data reloads. Banners, the carousel and the paged lists keep what initViews
     * and loadVideoLists built.
     */
    override fun onRefresh() {
        loadHomeData()
    }

    /**
     * Called back by the channel video adapters. The video id travels as the activityType extra. A
     * title equal to "isLive" sets the isLive flag, and any other title sets isVideo.
     */
    override fun handleResult(expertVideoType: String, videoId: Int, videoTitle: String?) {
        val intent = Intent(context, HomeLiveVideoActivity::class.java)
        intent.putExtra("activityType", videoId)
        intent.putExtra(if ("isLive" == videoTitle) "isLive" else "isVideo", true)
        context?.startActivity(intent)
    }

    /**
     * Builds every list and banner section from the display width and local data. It must run
     * before loadVideoLists, because it creates the video view models that call relies on.
     */
    fun initViews() {
        val outMetrics = DisplayMetrics()
        (activity?.windowManager?.defaultDisplay)?.getMetrics(outMetrics)
        // Shows the spinner while loading. onActivityCreated and showVideoList clear it.
        view?.findViewById<SwipeRefreshLayout>(R.id.homeV2SwipeRefreshLayout)?.isRefreshing = true

        // Categories are read before any row adapter is built, because each adapter receives this
        // list.
        categories = mCategoryDao.getAll() as ArrayList<ExpertCategory>

        expertLayoutManager = LinearLayoutManager(context)
        expertLayoutManager?.orientation = LinearLayoutManager.HORIZONTAL
        view?.findViewById<RecyclerView>(R.id.expertLiveVideoRecyclerView)?.layoutManager = expertLayoutManager

        expertLayoutManager2 = LinearLayoutManager(context)
        expertLayoutManager2?.orientation = LinearLayoutManager.HORIZONTAL
        view?.findViewById<RecyclerView>(R.id.expertLiveVideoRecyclerView2)?.layoutManager = expertLayoutManager2

        expertLayoutManager3 = LinearLayoutManager(context)
        expertLayoutManager3?.orientation = LinearLayoutManager.HORIZONTAL
        view?.findViewById<RecyclerView>(R.id.expertLiveVideoRecyclerView3)?.layoutManager = expertLayoutManager3

        expertLayoutManager4 = LinearLayoutManager(context)
        expertLayoutManager4?.orientation = LinearLayoutManager.HORIZONTAL
        view?.findViewById<RecyclerView>(R.id.expertLiveVideoRecyclerView4)?.layoutManager = expertLayoutManager4

        // Banner Setting Start
        val bannerDao = BannerDataBase.getInstance(requireNotNull(context)).getBannerDao()
        // Normal banners go into a horizontal strip, hidden when the query returns null or empty.
        // The adapter's third argument is true exactly when there is one banner.
        val bannerData = bannerDao.findByType(Banner.normalType)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        if (bannerData.isNullOrEmpty()) {
            view?.findViewById<RecyclerView>(R.id.bannerRecyclerView)?.visibility = View.GONE
        } else {
            view?.findViewById<RecyclerView>(R.id.bannerRecyclerView)?.visibility = View.VISIBLE
        }
        bannerAdapter = BannerAdapter(
            bannerData,
            requireNotNull(context),
            bannerData.size == 1,
            requireNotNull(waCareCore),
            mFirebaseAnalytics
        )
        view?.findViewById<RecyclerView>(R.id.bannerRecyclerView)?.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(R.id.bannerRecyclerView)?.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.bannerRecyclerView)?.adapter = bannerAdapter
        // Banner Setting End

        // Carousel Banner Setting Start
        val bannerDao2 = BannerDataBase.getInstance(requireNotNull(context)).getBannerDao()
        // Carousel banners feed the ViewPager2 and its dot tabs. When there are none, both views
        // are hidden and bannerCount is left unchanged.
        val bannerData2 = bannerDao2.findByType(Banner.carouselType)

        if (bannerData2.isNullOrEmpty()) {
            view?.findViewById<TabLayout>(R.id.tabLayout)?.visibility = View.GONE
            view?.findViewById<ViewPager2>(R.id.bannerViewPager)?.visibility = View.GONE
        } else {
            view?.findViewById<TabLayout>(R.id.tabLayout)?.visibility = View.VISIBLE
            view?.findViewById<ViewPager2>(R.id.bannerViewPager)?.visibility = View.VISIBLE

            bannerCount = bannerData2.size
            // Each carousel page is sized from the full screen width.
            val bannerPagerAdapter = BannerPagerAdapter(this, bannerData2, outMetrics.widthPixels)

            // As with the topic pager, saved state is not restored over the new adapter.
            view?.findViewById<ViewPager2>(R.id.bannerViewPager)?.isSaveEnabled = false
            requireView().findViewById<ViewPager2>(R.id.bannerViewPager).adapter = bannerPagerAdapter
            TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabLayout),
                requireView().findViewById<ViewPager2>(R.id.bannerViewPager)) { _, _ -> }.attach()
        }

        // Personalization Banner Setting Start
        val bannerData3 = BannerDataBase.getInstance(requireNotNull(context)).getBannerDao()
            .findByTypeAndGroup(Banner.all2Type, Banner.normal2Type)
        // Second personalised strip: banners matched by all2Type and normal2Type go to
        // personalizationBannerRecyclerView2, with the same single-banner flag rule as above.
        val layoutManager2 = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        if (bannerData3.isNullOrEmpty()) {
            view?.findViewById<RecyclerView>(R.id.personalizationBannerRecyclerView2)?.visibility = View.GONE
        } else {
            view?.findViewById<RecyclerView>(R.id.personalizationBannerRecyclerView2)?.visibility = View.VISIBLE

            // When the strip is shown, a PersonalBannerLimit event is logged with the key of the
            // first banner only.
            val bundle = Bundle()
            bundle.putString("UserId", waCareCore?.clientModel?.clientID)
            bundle.putString("BannerId", bannerData3[0].key.toString())
            bundle.putString("Type", "PersonalBannerLimit")
            bundle.putString("OS", "Android")
            mFirebaseAnalytics.logEvent("PersonalBannerLimit", bundle)
        }
        personalBannerAdapter2 = BannerAdapter(
            bannerData3,
            requireNotNull(context),
            bannerData3.size == 1,
            requireNotNull(waCareCore),
            mFirebaseAnalytics
        )
        view?.findViewById<RecyclerView>(R.id.personalizationBannerRecyclerView2)?.layoutManager = layoutManager2
        view?.findViewById<RecyclerView>(R.id.personalizationBannerRecyclerView2)?.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.personalizationBannerRecyclerView2)?.adapter = personalBannerAdapter2

        // Personalization Banner Setting Start
        val bannerData4 = BannerDataBase.getInstance(requireNotNull(context)).getBannerDao()
            .findByTypeAndGroup(Banner.allType, Banner.normalType)
        // First personalised strip uses allType and normalType and the view without the 2 suffix.
        // Otherwise it mirrors the block above, including the single event.
        val layoutManager3 = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        if (bannerData4.isNullOrEmpty()) {
            view?.findViewById<RecyclerView>(R.id.personalizationBannerRecyclerView)?.visibility = View.GONE
        } else {
            view?.findViewById<RecyclerView>(R.id.personalizationBannerRecyclerView)?.visibility = View.VISIBLE

            val bundle = Bundle()
            bundle.putString("UserId", waCareCore?.clientModel?.clientID)
            bundle.putString("BannerId", bannerData4[0].key.toString())
            bundle.putString("Type", "PersonalBannerLimit")
            bundle.putString("OS", "Android")
            mFirebaseAnalytics.logEvent("PersonalBannerLimit", bundle)
        }
        personalBannerAdapter = BannerAdapter(
            bannerData4,
            requireNotNull(context),
            bannerData4.size == 1,
            requireNotNull(waCareCore),
            mFirebaseAnalytics
        )
        view?.findViewById<RecyclerView>(R.id.personalizationBannerRecyclerView)?.layoutManager = layoutManager3
        view?.findViewById<RecyclerView>(R.id.personalizationBannerRecyclerView)?.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.personalizationBannerRecyclerView)?.adapter = personalBannerAdapter

        inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        categories = mCategoryDao.getAll() as ArrayList<ExpertCategory>

        hotLayoutManager = LinearLayoutManager(context)
        hotLayoutManager?.orientation = LinearLayoutManager.HORIZONTAL
        view?.findViewById<RecyclerView>(R.id.hotLiveVideoRecyclerView)?.layoutManager = hotLayoutManager
        // Hot cards are 60% of the screen width with a 16:9 height. On a 1080-pixel screen that is
        // 648 by 364 after truncation (648 / 16 * 9 = 364.5).
        hotVideoAdapter = ExpertVideoAdapter(
            requireNotNull(context), categories,
            (outMetrics.widthPixels * 0.6).toInt(),
            (outMetrics.widthPixels * 0.6 / 16 * 9).toInt(),
            requireNotNull(waCareCore), mFirebaseAnalytics, false
        )
        view?.findViewById<RecyclerView>(R.id.hotLiveVideoRecyclerView)?.adapter = hotVideoAdapter
        hotVideoViewModel = ViewModelProviders.of(this).get(ExpertVideoViewModel::class.java)

        todayLayoutManager = LinearLayoutManager(context)
        todayLayoutManager?.orientation = LinearLayoutManager.HORIZONTAL
        view?.findViewById<RecyclerView>(R.id.todayLiveVideoRecyclerView)?.layoutManager = todayLayoutManager
        // Today cards use 40% of the width, giving 432 by 243 on a 1080-pixel screen. The last
        // argument is true here and false for the hot adapter.
        todayVideoAdapter = ExpertVideoAdapter(
            requireNotNull(context), categories,
            (outMetrics.widthPixels * 0.4).toInt(),
            (outMetrics.widthPixels * 0.4 / 16 * 9).toInt(),
            requireNotNull(waCareCore), mFirebaseAnalytics, true
        )
        view?.findViewById<RecyclerView>(R.id.todayLiveVideoRecyclerView)?.adapter = todayVideoAdapter
        todayVideoViewModel = ViewModelProviders.of(this).get(ExpertVideoViewModel::class.java)
    }

    /**
     * Below API 23 this overload supplies hostContext. On newer versions the SDK check skips it.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < 23) {
            setHostContext(activity)
        }
    }

    /**
     * This overload always sets hostContext, so on older versions both overloads may set it.
     */
    @TargetApi(23)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHostContext(context)
    }

    /**
     * Cancels the carousel timer before the view goes away, so no tick touches the destroyed view.
     * onActivityCreated creates a new timer on the next setup.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    fun updateHotVideos(channelExpertVideoList: PagedList<ChannelExpertVideoModel>, type: String) {
        // submitList hands the new PagedList to the adapter, which replaces the list it showed
        // before.
        hotVideoAdapter?.submitList(channelExpertVideoList)
    }

    fun updateTodayVideos(channelExpertVideoList: PagedList<ChannelExpertVideoModel>) {
        todayVideoAdapter?.submitList(channelExpertVideoList)
    }

    /**
     * ErrorCallback entry point reporting how many items a list holds for a given tag. The cast
     * requires hostContext to be an Activity.
     */
    override fun onError(todayVideoSize: Int, adapter: String) {
        (hostContext as Activity).runOnUiThread { updateTodayLiveVisibility(adapter, todayVideoSize, this) }
    }

    /**
     * Only the today-live tag changes visibility: a size of 0 or below hides the title and row,
     * and a size above 0 shows them. Reports for the hot tag leave the layout as it is.
     */
    private fun updateTodayLiveVisibility(adapter: String, todayVideoSize: Int, homeV2Fragment: HomeV2Fragment) {
        if ("homeV2TodayLiveAdapter" == adapter && todayVideoSize <= 0) {
            homeV2Fragment.view?.findViewById<AppCompatTextView>(R.id.todayLiveVideoTitle)?.visibility = View.GONE
            homeV2Fragment.view?.findViewById<RecyclerView>(R.id.todayLiveVideoRecyclerView)?.visibility = View.GONE
        } else if ("homeV2TodayLiveAdapter" == adapter && todayVideoSize > 0) {
            homeV2Fragment.view?.findViewById<AppCompatTextView>(R.id.todayLiveVideoTitle)?.visibility = View.VISIBLE
            homeV2Fragment.view?.findViewById<RecyclerView>(R.id.todayLiveVideoRecyclerView)?.visibility = View.VISIBLE
        }
    }

    override fun onVideosLoaded(mData: List<TransactionHistoryVideoModel>) {
        // TransactionHistoryVideoListener entry point. The dialog work is posted to the UI thread
        // and skipped when no activity is attached.
        activity?.runOnUiThread { showNewFunctionAlert(this, mData) }
    }

    /**
     * The first call, while isShowNewAlert is false, shows the new-function alert. The flag is
     * written with commit, a synchronous write, before the dialog is shown, so the alert appears
     * once while that preference persists. Later calls may show the class list instead, and a
     * single call never shows both dialogs.
     */
    private fun showNewFunctionAlert(homeV2Fragment: HomeV2Fragment, mData: List<TransactionHistoryVideoModel>) {
        if (!waCareSP.getBoolean("isShowNewAlert", false)) {
            waCareSP.edit().putBoolean("isShowNewAlert", true).commit()

            val inflater = LayoutInflater.from(homeV2Fragment.context)
            val customView = inflater.inflate(R.layout.show_new_function_alert, null)
            val mAlertDialog = homeV2Fragment.context?.let { Dialog(it, R.style.Dialog_Fullscreen_Transparent) }

            val alertMainLayout = customView.findViewById<LinearLayout>(R.id.alertMainLayout)
            val alertMainClose = customView.findViewById<AppCompatImageView>(R.id.alertMainClose)
            val alertMainView = customView.findViewById<AppCompatTextView>(R.id.alertMainView)
            val alertMainClose2 = customView.findViewById<AppCompatTextView>(R.id.alertMainClose2)
            val alertMainMessageBottom = customView.findViewById<AppCompatImageView>(R.id.alertMainMessageBottom)
            val alertMainMessageTop = customView.findViewById<AppCompatImageView>(R.id.alertMainMessageTop)

            // The alert is a three-step walkthrough. Tapping alertMainView hides the main panel
            // and reveals the bottom image, tapping that image swaps it for the top image, and
            // tapping the top image dismisses. Both close controls dismiss at any step.
            alertMainClose.setOnClickListener { dismissAlertDialog(mAlertDialog, it) }
            alertMainClose2.setOnClickListener { dismissNewsDialog(mAlertDialog, it) }
            alertMainView.setOnClickListener { showAlertBottom(alertMainLayout, alertMainMessageBottom, it) }
            alertMainMessageBottom.setOnClickListener { onAlertMessageBottomClick(alertMainMessageBottom, alertMainMessageTop, it) }
            alertMainMessageTop.setOnClickListener { dismissAlertTopDialog(mAlertDialog, it) }

            mAlertDialog?.setContentView(customView)
            // Not cancelable, so back presses and outside taps cannot close it; only the controls
            // wired above can.
            mAlertDialog?.setCancelable(false)
            mAlertDialog?.show()
       }
        else {
            // Course progress of Live, ComingSoon or Waiting counts as upcoming, and one match is
            // enough. The dialog then lists all of mData, including entries in other states.
            val hasUpcomingClass = mData.any { model ->
               model.courseProgress == "Live" ||
                   model.courseProgress == "ComingSoon" ||
                   model.courseProgress == "Waiting"
            }
            if (hasUpcomingClass) {
                val inflater = LayoutInflater.from(homeV2Fragment.context)
                val customView = inflater.inflate(R.layout.show_coming_soon_dialog, null)
                val mAlertDialog = homeV2Fragment.context?.let { Dialog(it, R.style.Dialog_Fullscreen_Transparent) }

                val showComingSoonClassRecyclerView = customView.findViewById<RecyclerView>(R.id.showComingSoonClassRecyclerView)
                val showComingSoonClassClose = customView.findViewById<AppCompatImageView>(R.id.showComingSoonClassClose)
                showComingSoonClassClose.setOnClickListener { cancelDialogClick(mAlertDialog, it) }

                val classLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                val classListAdapter = TransactionHistoryAdapter(requireNotNull(waCareCore),
                    requireNotNull(context), mCategoryDao, mData, mFirebaseAnalytics)
                showComingSoonClassRecyclerView.layoutManager = classLayoutManager
                showComingSoonClassRecyclerView.adapter = classListAdapter

                mAlertDialog?.setContentView(customView)
                mAlertDialog?.setCancelable(false)
                // The coming-soon dialog is shown only once per main activity session
                if (!WaCareMainActivity.initialized) {
                    // The static flag is set before show, so a later call in the same session
                    // builds the dialog but never shows it.
                    WaCareMainActivity.initialized = true
                    mAlertDialog?.show()
                }
            }
        }
    }

    private fun cancelDialogClick(mAlertDialog: Dialog?, v: View?) {
        // Uses cancel rather than dismiss. No cancel listener is set here, so the visible effect
        // matches the other close handlers.
        mAlertDialog?.cancel()
    }

    private fun dismissAlertDialog(mAlertDialog: Dialog?, v: View?) {
        mAlertDialog?.dismiss()
    }

    private fun showAlertBottom(alertMainLayout: LinearLayout, alertMainMessageBottom: AppCompatImageView, v: View?) {
        alertMainLayout.visibility = View.GONE
        alertMainMessageBottom.visibility = View.VISIBLE
    }

    private fun onAlertMessageBottomClick(alertMainMessageBottom: AppCompatImageView, alertMainMessageTop: AppCompatImageView, v: View?) {
        alertMainMessageBottom.visibility = View.GONE
        alertMainMessageTop.visibility = View.VISIBLE

    }

    private fun dismissAlertTopDialog(mAlertDialog: Dialog?, v: View?) {
        mAlertDialog?.dismiss()
    }

    private fun dismissNewsDialog(mAlertDialog: Dialog?, v: View?) {
        mAlertDialog?.dismiss()
    }
}
