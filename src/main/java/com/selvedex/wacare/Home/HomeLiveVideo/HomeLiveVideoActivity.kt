/*
 * Hosts a screen with two tabs, live and video, each backed by its own HomeLiveVideoFragment in
 * one shared container, plus a search box that reloads both lists. onCreate runs readIntentExtras,
 * setupFragments, setupListeners and then refreshList, and that order matters: the tab flags,
 * activity type and deep link must be read before the keyboard decision and the first configure,
 * and both fragments must exist before any show or hide. The liveSelected and videoSelected flags
 * are the shared state that tab clicks write and refreshList reads.
 */
package com.selvedex.wacare.Home.HomeLiveVideo

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import base.AppInjectBaseActivity

import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

import java.io.Serializable

import app.expert.video2.HomeLiveVideoFragment

class HomeLiveVideoActivity() : AppInjectBaseActivity() {
    private var fragmentManager: FragmentManager? = null
    /**
     * Replaced by a fresh transaction on each tab switch or refresh, since a committed transaction
     * cannot be reused.
     */
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Both fragment fields are filled only in setupFragments, and the show and hide calls below
     * assert them non-null with !!, so those calls must not run before it.
     */
    private var liveFragment: HomeLiveVideoFragment? = null
    private var videoFragment: HomeLiveVideoFragment? = null

    lateinit var waCareCore: WaCareCore

    private var inputMethodManager: InputMethodManager? = null

    /**
     * If neither flag ends up true, refreshList configures nothing and both fragments stay hidden
     * from setupFragments.
     */
    private var liveSelected: Boolean = false
    private var videoSelected: Boolean = false

    /**
     * Defaults to 3 when the intent carries no activityType extra, and is passed unchanged to both
     * fragments' configure calls.
     */
    private var activityType: Int = 3
    /**
     * Starts as an empty model so searchKeyword can be read even when no deep link extra was sent.
     */
    private var deepLinkModel: DeepLinkModel<Any> = DeepLinkModel()

    /**
     * Updates the flags as well as the tab styling, so a later search through refreshList stays on
     * this tab.
     */
    private fun showLiveTab(view: View) {
        findViewById<AppCompatTextView>(R.id.liveTx)?.setTextColor(ContextCompat.getColor(this, R.color.waCareOrange))
        findViewById<FrameLayout>(R.id.liveBar)?.visibility = View.VISIBLE

        findViewById<AppCompatTextView>(R.id.videoTx)?.setTextColor(ContextCompat.getColor(this, R.color.waCare_898989))
        findViewById<FrameLayout>(R.id.videoBar)?.visibility = View.INVISIBLE

        liveSelected = true
        videoSelected = false
        fragmentTransaction = fragmentManager?.beginTransaction()
        fragmentTransaction?.hide(videoFragment!!)
        fragmentTransaction?.show(liveFragment!!)
        fragmentTransaction?.commit()
    }

    private fun showVideoTab(view: View) {
        findViewById<AppCompatTextView>(R.id.liveTx)?.setTextColor(ContextCompat.getColor(this, R.color.waCare_898989))
        findViewById<FrameLayout>(R.id.liveBar)?.visibility = View.INVISIBLE

        findViewById<AppCompatTextView>(R.id.videoTx)?.setTextColor(ContextCompat.getColor(this, R.color.waCareOrange))
        findViewById<FrameLayout>(R.id.videoBar)?.visibility = View.VISIBLE

        liveSelected = false
        videoSelected = true
        fragmentTransaction = fragmentManager?.beginTransaction()
        fragmentTransaction?.show(videoFragment!!)
        fragmentTransaction?.hide(liveFragment!!)
        fragmentTransaction?.commit()
    }

    /**
     * Runs for any editor action, whatever actionId is, and returning true marks the action as
     * consumed.
     */
    private fun onSearchEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        refreshList(findViewById<AppCompatEditText>(R.id.searchString)?.text.toString())
        // Uses the decor view's window token, so the keyboard is hidden no matter which view has
        // focus.
        inputMethodManager?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        // Both lists reload, not only the visible tab, but only the selected tab's fragment got
        // the new search string in refreshList.
        liveFragment?.loadVideoList()
        videoFragment?.loadVideoList()
        findViewById<AppCompatEditText>(R.id.searchString)?.clearFocus()
        return true
    }

    private fun onSearchOpenClick(view: View) {
        refreshList(findViewById<AppCompatEditText>(R.id.searchString)?.text.toString())
        inputMethodManager?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        liveFragment?.loadVideoList()
        videoFragment?.loadVideoList()
        findViewById<AppCompatEditText>(R.id.searchString)?.clearFocus()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The tab comes from the liveSelected and videoSelected flags, which readIntentExtras sets
     * from the intent. Tab clicks update them too, so a search stays on the tab last shown.
     * If both flags are true, the live branch commits last and stays visible.
     */
    fun refreshList(searchViewString: String?) {
        // Both branches test these copies, so the outcome rests on the flags as they were on
        // entry.
        val liveSelected1 = liveSelected
        val videoSelected1 = videoSelected

        // Only the video branch shows videoTab here, and the live branch only shows liveTab, so a
        // tab not selected when the list is refreshed keeps whatever visibility it had before.
        if (videoSelected1) {
            findViewById<AppCompatTextView>(R.id.liveTx)?.setTextColor(ContextCompat.getColor(this, R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.liveBar)?.visibility = View.INVISIBLE

            findViewById<AppCompatTextView>(R.id.videoTx)?.setTextColor(ContextCompat.getColor(this, R.color.waCareOrange))
            findViewById<FrameLayout>(R.id.videoBar)?.visibility = View.VISIBLE

            findViewById<FrameLayout>(R.id.videoTab)?.visibility = View.VISIBLE

            fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.show(videoFragment!!)
            fragmentTransaction?.hide(liveFragment!!)
            fragmentTransaction?.commit()

            // The video tab asks for the four video source types, newest first by createTime; both
            // tab containers go along so the fragment gets them as well.
            videoFragment?.configure(
                searchViewString,
                listOf(
                    "Vimeo",
                    "PointVideo",
                    "Package",
                    "YoutubeLink"
                ),
                "DESC",
                "createTime",
                this.activityType,
                findViewById<FrameLayout>(R.id.videoTab),
                findViewById<FrameLayout>(R.id.liveTab),
                this.deepLinkModel
            )
        }

        if (liveSelected1) {
            findViewById<AppCompatTextView>(R.id.liveTx)?.setTextColor(ContextCompat.getColor(this, R.color.waCareOrange))
            findViewById<FrameLayout>(R.id.liveBar)?.visibility = View.VISIBLE

            findViewById<AppCompatTextView>(R.id.videoTx)?.setTextColor(ContextCompat.getColor(this, R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.videoBar)?.visibility = View.INVISIBLE

            findViewById<FrameLayout>(R.id.liveTab)?.visibility = View.VISIBLE

            fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.hide(videoFragment!!)
            fragmentTransaction?.show(liveFragment!!)
            fragmentTransaction?.commit()

            // The live tab asks for the two live types, sorted ascending by PaymentDeadline,
            // unlike the video tab's descending createTime.
            liveFragment?.configure(
                searchViewString,
                listOf("LiveStreaming", "LivePackage"),
                "ASC",
                "PaymentDeadline",
                this.activityType,
                findViewById<FrameLayout>(R.id.videoTab),
                findViewById<FrameLayout>(R.id.liveTab),
                this.deepLinkModel
            )
        }
    }

    /**
     * Both flags default to false, so an intent with neither extra leaves no tab selected.
     */
    fun readIntentExtras() {
        liveSelected = intent.getBooleanExtra("isLive", false)
        videoSelected = intent.getBooleanExtra("isVideo", false)
        activityType = intent.getIntExtra("activityType", 3)

        // The model is replaced only when CommonHelper.isNotNull accepts the extra; otherwise the
        // empty default from the field stays.
        val obj: Serializable? = intent.getSerializableExtra("deepLinkInfo")
        if (CommonHelper.isNotNull(obj)) {
            @Suppress("UNCHECKED_CAST")
            this.deepLinkModel = obj as DeepLinkModel<Any>
        }

        // Prefill the search box with the keyword carried by the deep link
        if (!deepLinkModel.searchKeyword.isNullOrEmpty()) {
            findViewById<AppCompatEditText>(R.id.searchString)?.setText(deepLinkModel.searchKeyword)
        }
    }

    /**
     * Looks up fragments by tag first, so after the activity is recreated the fragments the
     * FragmentManager restored are reused instead of added a second time.
     */
    fun setupFragments() {
        fragmentManager = supportFragmentManager
        fragmentTransaction = fragmentManager?.beginTransaction()

        if (liveFragment == null) {
            // The tags used here, liveFragment and videoFragment, must match the tags in the add
            // calls below, or the lookup would miss and a duplicate would be added.
            liveFragment = fragmentManager?.findFragmentByTag("liveFragment") as? HomeLiveVideoFragment ?: HomeLiveVideoFragment()
        }
        if (!liveFragment!!.isAdded) {
            fragmentTransaction?.add(R.id.homeLiveVideoFrameLayout, liveFragment!!, "liveFragment")
        }

        if (videoFragment == null) {
            videoFragment = fragmentManager?.findFragmentByTag("videoFragment") as? HomeLiveVideoFragment ?: HomeLiveVideoFragment()
        }
        if (!videoFragment!!.isAdded) {
            fragmentTransaction?.add(R.id.homeLiveVideoFrameLayout, videoFragment!!, "videoFragment")
        }

        // Both start hidden in the same transaction that adds them; refreshList then shows the
        // selected one.
        fragmentTransaction?.hide(liveFragment!!)
        fragmentTransaction?.hide(videoFragment!!)
        fragmentTransaction?.commit()
    }

    fun setupListeners() {
        findViewById<FrameLayout>(R.id.liveTab)?.setOnClickListener { view -> showLiveTab(view) }
        findViewById<FrameLayout>(R.id.videoTab)?.setOnClickListener { view -> showVideoTab(view) }
        findViewById<AppCompatEditText>(R.id.searchString)?.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
        findViewById<AppCompatImageView>(R.id.openSearchView)?.setOnClickListener { v -> onSearchOpenClick(v) }
        findViewById<AppCompatImageView>(R.id.homeLiveVideoBack)?.setOnClickListener { view -> onBackClick(view) }

        // The keyboard opens on the search box only when the deep link carries no keyword; with a
        // keyword the box is already filled in by readIntentExtras.
        if (deepLinkModel.searchKeyword.isNullOrEmpty()) {
            findViewById<AppCompatEditText>(R.id.searchString).requestFocus()
            inputMethodManager?.showSoftInput(findViewById<AppCompatEditText>(R.id.searchString), 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_live_video)

        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // readIntentExtras must come first because setupListeners checks
        // deepLinkModel.searchKeyword and refreshList reads the flags and activityType.
        readIntentExtras()
        setupFragments()
        setupListeners()

        // Runs the first search with the deep link keyword, which is null or empty when none was
        // sent.
        refreshList(deepLinkModel.searchKeyword)
    }
}
