/*
 * Runs a search screen whose results are split over five tabs (all, live, class, forum, consult),
 * each a fragment stacked in one container with only the selected one shown. At startup the
 * deep-link extra picks the tab and keyword, updateSearchTabs builds the five fragments, and
 * bindListeners wires the controls, in that order. Tab clicks swap the visible fragment and its
 * highlight, keeping tabType, currentFragment, selectedTab and selectedBar in step. Typing in the
 * search box requests suggestions into an overlay list through showTorraVex. The share button
 * requests a dynamic link for the current keyword and tab and caches it until either changes.
 */
package com.selvedex.wacare.Home.HomeLiveVideo

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expert.search2.FenmeViaRecommendFragment
import app.expert.search2.HomeSearchConsultFragment
import app.expert.search2.HomeSearchLiveFragment
import app.expert.search2.HomeSearchLiveFragment2
import app.expert.search2.SearchAllFragment
import app.expert.video2.ConsultPagingLoader
import app.expert.video2.ForumTagAdapter
import app.expert.video2.TorraVexView
import app.sharing.ShareIntentUtil
import base.AppInjectBaseActivity
import callback.SearchRequester
import callback.StringPairCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Home.Model.SearchKeyWordModel2
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

/**
 * StringPairCallback delivers the share-link result to onStrings or onError, and TorraVexView
 * delivers suggestion results to showTorraVex.
 */
class HomeLiveVideoActivity3 : AppInjectBaseActivity(), StringPairCallback, TorraVexView {
    /**
     * Must be set before onCreate runs, because updateSearchTabs passes it to the adapter and the
     * share and analytics code read it. Reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var waCareCore: WaCareCore
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private var allFragment: SearchAllFragment? = null
    private var forumFragment: FenmeViaRecommendFragment? = null
    private var consultFragment: HomeSearchConsultFragment? = null
    private var liveFragment: HomeSearchLiveFragment2? = null
    private var classFragment: HomeSearchLiveFragment? = null
    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Fragment now visible. Every tab click hides it with !!, so updateSearchTabs must have run
     * before any click.
     */
    private var currentFragment:Fragment? = null
    /**
     * Label and underline of the highlighted tab. The next tab click turns the label black and
     * hides the underline.
     */
    private var selectedTab : AppCompatTextView? = null
    private var selectedBar : FrameLayout? = null
    private var searchHotAdapter : ForumTagAdapter? = null
    /**
     * Tab code: 1 all, 2 live, 3 class, 4 forum, 5 consult. loadSearchUrl, readDeepLinkIntent and
     * updateSearchTabs all use this same mapping.
     */
    private var tabType = 1
    private var deepLinkModel:DeepLinkModel<Any?> = DeepLinkModel()
    /**
     * Second term set by applySearchWord. updateSearchTabs joins it to the keyword after a comma
     * for four tabs and passes it separately to SearchAllFragment.
     */
    private var focusWord = ""
    /**
     * Last dynamic link received. It is reused only while shareLinkKey equals the current
     * shareKey().
     */
    private var shareLink = ""
    /**
     * The "keyword|tabType" value the cached link was requested for.
     */
    private var shareLinkKey = ""

    /**
     * Sends the current box text and the tab name to SearchRequester for a link under the course
     * host, the language code and /home. For example, tabType 4 sends ActivityType "forum". The
     * reply arrives in onStrings or onError.
     */
    private fun loadSearchUrl(){
        val callback = this

        val bodyMap : MutableMap<String, String> = HashMap()
        bodyMap["couponType"] = "AllSearch"
        bodyMap["searchKeyword"] = findViewById<AppCompatEditText>(R.id.searchKeyWork).text.toString()
        bodyMap["openExternalBrowser"] = "1"
        bodyMap["ActivityType"] = when(tabType){
            1 -> "all"
            2 -> "live"
            3 -> "class"
            4 -> "forum"
            5 -> "consult"
            else -> "all"
        }

        SearchRequester.requestDynamicLink(
            waCareCore.getApiPathModel().getWaCourseHost()+"/"+waCareCore.getLanguageCode()+"/home",
            this,
            bodyMap,
            "",
            callback
        )
    }

    /**
     * Caches the link, opens the share chooser and re-enables the share button. The type argument
     * is not used.
     */
    override fun onStrings(dynamicLink: String, type: String) {
        shareLink = dynamicLink
        val chooserTitle = getString(R.string.familyAddfriendInvite_textView_chooseAPP)
        ShareIntentUtil.shareText(this, dynamicLink, chooserTitle)
        findViewById<AppCompatImageView>(R.id.shareImg)?.isEnabled = true
    }

    /**
     * On error shareImg is enabled again so sharing can be retried.
     */
    override fun onError(code: Int, adapter: String) {
        // shareLink stays empty after a failure, so the next share click sends a fresh request.
        findViewById<AppCompatImageView>(R.id.shareImg)?.isEnabled = true
    }

    /**
     * Shows the "all" results. Unlike the other tab handlers, it logs no analytics event.
     */
    private fun onAllTabClick(view: View) {
        fragmentTransaction = fragmentManager?.beginTransaction()
        // Uses currentFragment before it is reassigned below, so the old tab is hidden in the same
        // transaction that shows the new one.
        fragmentTransaction?.hide(currentFragment!!)
        fragmentTransaction?.show(allFragment!!)
        fragmentTransaction?.commitAllowingStateLoss()
        selectedTab?.setTextColor(resources.getColor(R.color.waCare_000000))
        selectedBar?.visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.allTx)?.setTextColor(resources.getColor(R.color.waCare_f08327))
        findViewById<FrameLayout>(R.id.allBar)?.visibility = View.VISIBLE
        selectedTab = findViewById(R.id.allTx)
        selectedBar = findViewById(R.id.allBar)
        currentFragment = allFragment
        tabType = 1
    }

    /**
     * Shows the class results (tabType 3) and logs SearchVideoClick.
     */
    private fun onClassTabClick(view: View) {
        fragmentTransaction = fragmentManager?.beginTransaction()
        fragmentTransaction?.hide(currentFragment!!)
        fragmentTransaction?.show(classFragment!!)
        fragmentTransaction?.commitAllowingStateLoss()
        selectedTab?.setTextColor(resources.getColor(R.color.waCare_000000))
        selectedBar?.visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.classTx)?.setTextColor(resources.getColor(R.color.waCare_f08327))
        findViewById<FrameLayout>(R.id.classBar)?.visibility = View.VISIBLE
        selectedTab = findViewById(R.id.classTx)
        selectedBar = findViewById(R.id.classBar)
        currentFragment = classFragment
        tabType = 3

        val bundle = Bundle().apply {
            // The client model may be null, so the UserId value can be null.
            putString("UserId", waCareCore.getClientModel()?.getClientID())
            putString("Type", "SearchVideoClick")
            putString("OS", "Android")
        }
        mFirebaseAnalytics.logEvent("SearchVideoClick", bundle)
    }

    /**
     * Shows the forum results (tabType 4) and logs SearchForumClick.
     */
    private fun onForumTabClick(view: View) {
        fragmentTransaction = fragmentManager?.beginTransaction()
        fragmentTransaction?.hide(currentFragment!!)
        fragmentTransaction?.show(forumFragment!!)
        fragmentTransaction?.commitAllowingStateLoss()
        selectedTab?.setTextColor(resources.getColor(R.color.waCare_000000))
        selectedBar?.visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.forumTx)?.setTextColor(resources.getColor(R.color.waCare_f08327))
        findViewById<FrameLayout>(R.id.forumBar)?.visibility = View.VISIBLE
        selectedTab = findViewById(R.id.forumTx)
        selectedBar = findViewById(R.id.forumBar)
        currentFragment = forumFragment
        tabType = 4

        val bundle = Bundle().apply {
            putString("UserId", waCareCore.getClientModel()?.getClientID())
            putString("Type", "SearchForumClick")
            putString("OS", "Android")
        }
        mFirebaseAnalytics.logEvent("SearchForumClick", bundle)
    }

    /**
     * Shows the live results (tabType 2) and logs SearchLiveClick.
     */
    private fun onLiveTabClick(view: View) {
        fragmentTransaction = fragmentManager?.beginTransaction()
        fragmentTransaction?.hide(currentFragment!!)
        fragmentTransaction?.show(liveFragment!!)
        fragmentTransaction?.commitAllowingStateLoss()
        selectedTab?.setTextColor(resources.getColor(R.color.waCare_000000))
        selectedBar?.visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.liveTx)?.setTextColor(resources.getColor(R.color.waCare_f08327))
        findViewById<FrameLayout>(R.id.liveBar)?.visibility = View.VISIBLE
        selectedTab = findViewById(R.id.liveTx)
        selectedBar = findViewById(R.id.liveBar)
        currentFragment = liveFragment
        tabType = 2

        val bundle = Bundle().apply {
            putString("UserId", waCareCore.getClientModel()?.getClientID())
            putString("Type", "SearchLiveClick")
            putString("OS", "Android")
        }
        mFirebaseAnalytics.logEvent("SearchLiveClick", bundle)
    }

    /**
     * Shows the consult results (tabType 5) and logs SearchConsultClick.
     */
    private fun onConsultTabClick(view: View) {
        fragmentTransaction = fragmentManager?.beginTransaction()
        fragmentTransaction?.hide(currentFragment!!)
        fragmentTransaction?.show(consultFragment!!)
        fragmentTransaction?.commitAllowingStateLoss()
        selectedTab?.setTextColor(resources.getColor(R.color.waCare_000000))
        selectedBar?.visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.consultTx)?.setTextColor(resources.getColor(R.color.waCare_f08327))
        findViewById<FrameLayout>(R.id.consultBar)?.visibility = View.VISIBLE
        selectedTab = findViewById(R.id.consultTx)
        selectedBar = findViewById(R.id.consultBar)
        currentFragment = consultFragment
        tabType = 5

        val bundle = Bundle().apply {
            putString("UserId", waCareCore.getClientModel()?.getClientID())
            putString("Type", "SearchConsultClick")
            putString("OS", "Android")
        }
        mFirebaseAnalytics.logEvent("SearchConsultClick", bundle)
    }

    /**
     * Only the search action hides the keyboard. Any editor action rebuilds the tabs, and
     * returning true marks the event as handled.
     */
    private fun onSearchEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                findViewById<AppCompatEditText>(R.id.searchKeyWork).windowToken, 0
            )
        }
        updateSearchTabs()
        return true
    }

    private fun onClearSearchClick(view: View) {
        // This setText fires the TextWatcher, which asks for suggestions for "" and shows the
        // overlay before the tabs are rebuilt without a focus word.
        findViewById<AppCompatEditText>(R.id.searchKeyWork)?.setText("")
        focusWord = ""
        updateSearchTabs()
    }

    /**
     * Tapped from the close image, this ends the activity.
     */
    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onShareClick(view: View) {
        // The first click asks for a dynamic link and disables the button until onStrings
        // re-enables it. Later clicks with the same keyword and tab reuse the cached shareLink
        // without a request.
        if(shareLink.isEmpty() || shareLinkKey != shareKey()) {
            shareLink = ""
            // The key is stored before the request. If the keyword changes while the request is
            // pending, the cached link keeps the old key, and the next click sees a mismatch and
            // requests again.
            shareLinkKey = shareKey()
            // Disabling the button blocks repeat requests while one is pending.
            findViewById<AppCompatImageView>(R.id.shareImg)?.isEnabled = false
            loadSearchUrl()
        }
        else {
            val chooserTitle = getString(R.string.familyAddfriendInvite_textView_chooseAPP)
            ShareIntentUtil.shareText(this, shareLink, chooserTitle)
        }
    }

    /**
     * A tap on the suggestion overlay hides the keyboard and the overlay.
     */
    private fun onHotLayoutClick(view: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            findViewById<AppCompatEditText>(R.id.searchKeyWork).windowToken, 0
        )
        findViewById<FrameLayout>(R.id.searchHotWorkLayout)?.visibility = View.GONE
    }

    /**
     * Example: keyword "yoga" on the live tab gives "yoga|2". Changing either the text or the tab
     * invalidates the cached link.
     */
    private fun shareKey(): String =
        findViewById<AppCompatEditText>(R.id.searchKeyWork).text.toString() + "|" + tabType

    private fun refreshHotList(result: ArrayList<TorraVexModel>) {
        // Replaces the adapter's items. Nothing happens if no adapter has been built yet.
        searchHotAdapter?.setTorraVex(result)
    }

    /**
     * Kept empty, so keyword lists sent through the view interface are ignored here.
     */
    override fun showSearchKeywords(searchKeyWordModel2List: ArrayList<SearchKeyWordModel2>) { }

    override fun showMessage(searchWord: String) { }

    /**
     * Public entry point that sets both terms. setText fires the TextWatcher, which requests
     * suggestions and shows the overlay, and then the tabs are rebuilt with the new focus word.
     */
    fun applySearchWord(keyword: String?, _focusStr: String) {
        findViewById<AppCompatEditText>(R.id.searchKeyWork).setText(keyword)
        focusWord = _focusStr
        updateSearchTabs()
    }

    /**
     * An unknown or missing activity type leaves tabType at 1 or maps to 1. Without the extra, the
     * default model is still checked for a keyword.
     */
    fun readDeepLinkIntent(){
        val deepLink = intent.getSerializableExtra("deepLinkInfo")
        if (CommonHelper.isNotNull(deepLink)) {
            deepLinkModel = deepLink as DeepLinkModel<Any?>
            if(!deepLinkModel.getActivityType().isNullOrEmpty()) {
                tabType = when (deepLinkModel.getActivityType()) {
                    "all" -> 1
                    "live" -> 2
                    "class" -> 3
                    "forum" -> 4
                    "consult" -> 5
                    else -> 1
                }
            }
        }
        if(!deepLinkModel.getSearchKeyword().isNullOrEmpty())
            // This runs before bindListeners in onCreate, so the deep-link keyword fires no
            // suggestion lookup.
            findViewById<AppCompatEditText>(R.id.searchKeyWork)?.setText(deepLinkModel.getSearchKeyword())
    }

    fun updateSearchTabs() {
        // The suggestion adapter is rebuilt empty on every call, so suggestions from an earlier
        // search are dropped until showTorraVex fills it again.
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.searchHotWork).layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        searchHotAdapter = ForumTagAdapter(ArrayList(), this, waCareCore)
        findViewById<RecyclerView>(R.id.searchHotWork)?.adapter = searchHotAdapter

        // An empty box gives null rather than "".
        val mainWord : String? =
            if(findViewById<AppCompatEditText>(R.id.searchKeyWork).text.toString().isEmpty()) null
            else findViewById<AppCompatEditText>(R.id.searchKeyWork).text.toString()
        // Example: text "back pain" with focus "neck" gives "back pain,neck". An empty box with
        // focus "neck" gives ",neck". With no focus word, word is mainWord, which may be null.
        val word = if(focusWord.isEmpty()) mainWord else "${mainWord ?: ""},$focusWord"
        // Clears the container's views. The fragments from the last build are then removed from
        // the manager as well, so repeated searches do not stack old copies.
        findViewById<LinearLayout>(R.id.call_fragment_container)?.removeAllViews()
        allFragment = null
        allFragment = SearchAllFragment(mainWord, focusWord)
        forumFragment = null
        forumFragment = FenmeViaRecommendFragment(word)
        consultFragment = null
        consultFragment = HomeSearchConsultFragment(word)
        liveFragment = null
        liveFragment = HomeSearchLiveFragment2(word, false)
        classFragment = null
        classFragment = HomeSearchLiveFragment(word, false)
        fragmentTransaction = null
        fragmentManager = null
        fragmentManager = supportFragmentManager
        fragmentTransaction = fragmentManager?.beginTransaction()
        // A fragment added with a container id reports that id, so this picks up every result
        // fragment from the earlier builds.
        supportFragmentManager.fragments.filter { it.id == R.id.call_fragment_container }.forEach { fragmentTransaction?.remove(it) }
        // All five are added in one transaction and every fragment except the tabType one is
        // hidden in the same commit, so only the selected tab shows.
        fragmentTransaction?.add(R.id.call_fragment_container, allFragment!!)
        fragmentTransaction?.add(R.id.call_fragment_container, liveFragment!!)
        fragmentTransaction?.add(R.id.call_fragment_container, classFragment!!)
        fragmentTransaction?.add(R.id.call_fragment_container, forumFragment!!)
        fragmentTransaction?.add(R.id.call_fragment_container, consultFragment!!)
        if(tabType != 1) fragmentTransaction?.hide(allFragment!!)
        if(tabType != 2) fragmentTransaction?.hide(liveFragment!!)
        if(tabType != 3) fragmentTransaction?.hide(classFragment!!)
        if(tabType != 4) fragmentTransaction?.hide(forumFragment!!)
        if(tabType != 5) fragmentTransaction?.hide(consultFragment!!)
        // Commits even after the activity state has been saved, so a rebuild at that point may not
        // survive recreation.
        fragmentTransaction?.commitAllowingStateLoss()

        val txId : Int
        val barId : Int
        val selectedFragment : Fragment?
        when(tabType){
            1 -> { txId = R.id.allTx; barId = R.id.allBar; selectedFragment = allFragment }
            2 -> { txId = R.id.liveTx; barId = R.id.liveBar; selectedFragment = liveFragment }
            3 -> { txId = R.id.classTx; barId = R.id.classBar; selectedFragment = classFragment }
            4 -> { txId = R.id.forumTx; barId = R.id.forumBar; selectedFragment = forumFragment }
            5 -> { txId = R.id.consultTx; barId = R.id.consultBar; selectedFragment = consultFragment }
            else -> { txId = R.id.allTx; barId = R.id.allBar; selectedFragment = allFragment }
        }
        // Re-highlights the selected tab. currentFragment is then set to the new instance, so the
        // next tab click hides the right fragment.
        findViewById<AppCompatTextView>(txId)?.setTextColor(resources.getColor(R.color.waCare_f08327))
        findViewById<FrameLayout>(barId)?.visibility = View.VISIBLE
        currentFragment = selectedFragment
        selectedTab = findViewById(txId)
        selectedBar = findViewById(barId)
    }

    /**
     * Must run after updateSearchTabs, because the tab handlers depend on fragmentManager and
     * currentFragment being set.
     */
    fun bindListeners() {
        findViewById<AppCompatTextView>(R.id.allTx)?.setOnClickListener(::onAllTabClick)
        findViewById<AppCompatTextView>(R.id.classTx)?.setOnClickListener(::onClassTabClick)
        findViewById<AppCompatTextView>(R.id.forumTx)?.setOnClickListener(::onForumTabClick)
        findViewById<AppCompatTextView>(R.id.liveTx)?.setOnClickListener(::onLiveTabClick)
        findViewById<AppCompatTextView>(R.id.consultTx)?.setOnClickListener(::onConsultTabClick)
        findViewById<AppCompatEditText>(R.id.searchKeyWork).setOnEditorActionListener(::onSearchEditorAction)
        findViewById<AppCompatImageView>(R.id.clearSearchWord)?.setOnClickListener(::onClearSearchClick)
        findViewById<AppCompatImageView>(R.id.closeImg)?.setOnClickListener(::onCloseClick)
        findViewById<AppCompatImageView>(R.id.shareImg)?.setOnClickListener(::onShareClick)
        // Fires on every change, including setText from applySearchWord, performSearch and the
        // clear button.
        findViewById<AppCompatEditText>(R.id.searchKeyWork).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // Creates a new loader for each change and sends it the trimmed text. Results
                    // come back through showTorraVex.
                    ConsultPagingLoader().searchTorraVex(
                        findViewById<AppCompatEditText>(R.id.searchKeyWork).text.toString().trim(), this@HomeLiveVideoActivity3)

                    // The overlay is shown at once, before any results arrive, and holds the list
                    // rebuilt empty by the last updateSearchTabs.
                    findViewById<FrameLayout>(R.id.searchHotWorkLayout)?.visibility = View.VISIBLE
                }
            }
        )
        findViewById<FrameLayout>(R.id.searchHotWorkLayout)?.setOnClickListener(::onHotLayoutClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_live_video3)
        mFirebaseAnalytics = Firebase.analytics

        // The tab and keyword from the deep link must be set before updateSearchTabs reads them.
        readDeepLinkIntent()
        updateSearchTabs()
        bindListeners()
    }

    /**
     * runOnUiThread runs the update immediately on the main thread and posts it otherwise, so the
     * adapter is always touched from the UI thread.
     */
    override fun showTorraVex(result: ArrayList<TorraVexModel>) {
        this.runOnUiThread {
            refreshHotList(result)
        }
    }

    /**
     * focusWord is kept, so an earlier focus term is still added to the new keyword.
     */
    fun performSearch(keyWord: String) {
        findViewById<AppCompatEditText>(R.id.searchKeyWork)?.setText(keyWord)
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            findViewById<AppCompatEditText>(R.id.searchKeyWork).windowToken, 0
        )
        updateSearchTabs()
        // Hidden after setText, because the TextWatcher shows the overlay when the text changes.
        findViewById<FrameLayout>(R.id.searchHotWorkLayout)?.visibility = View.GONE
    }

    /**
     * With the suggestion overlay open, back closes only the overlay. Otherwise it ends the
     * activity.
     */
    override fun onBackPressed() {
        when {
            findViewById<FrameLayout>(R.id.searchHotWorkLayout).visibility == View.VISIBLE -> findViewById<FrameLayout>(R.id.searchHotWorkLayout).visibility = View.GONE
            else -> finish()
        }
    }
}
