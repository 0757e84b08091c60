/*
 * Lets the user pick one expert video and hands it back to the calling screen as a JSON extra.
 * onCreate builds the screen and runs a first search. searchVideos gets a LiveData of a paged
 * video list from ExpertVideoViewModel and observes it. Each list it emits passes through
 * handleVideoResult and updateVideoList into the RecyclerView adapter. An editor action in the
 * search box runs searchVideos again with the typed text, and tapping a video reaches
 * onVideoSelected, which sets RESULT_OK and closes the activity.
 */
package com.selvedex.wacare.Expert.fenmeViaPost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expert.video2.ErrorCallback
import app.expert.video2.ExpertVideoViewModel
import app.expert3.ExpertVideoAdapter
import app.expert3.ExpertVideoSelectListener
import base.AppInjectBaseActivity
import androidx.paging.PagedList as Resource
import com.google.gson.Gson
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

class ShareLiveVideoActivity : AppInjectBaseActivity(), ErrorCallback, ExpertVideoSelectListener {

    private var videoViewModel: ExpertVideoViewModel? = null
    private var videoAdapter: ExpertVideoAdapter? = null
    /**
     * Must be set before searchVideos runs, and onCreate already calls it; reading an unset
     * lateinit property throws, and the ?. after it does not guard against that.
     */
    lateinit var waCareCore: WaCareCore
    /**
     * Keeps each view found by findCachedView for the life of the activity; ids whose lookup
     * returned null are not stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onError(code: Int, adapter: String) {

    }

    private fun handleVideoResult(
        activity: ShareLiveVideoActivity,
        channelExpertVideoList: Resource<ChannelExpertVideoModel>
    ) {
        activity.updateVideoList(channelExpertVideoList, "homeV2HotVideoAdapter")
    }

    private fun onSearchAction(
        activity: ShareLiveVideoActivity,
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // The keyboard is hidden only on the search action, but every editor action runs a search
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                (activity.findCachedView(R.id.searchKeyWork) as AppCompatEditText).windowToken,
                0
            )
        }
        // The cast throws if the layout has no view with this id, because findCachedView then
        // returns null.
        val searchContent = (activity.findCachedView(R.id.searchKeyWork) as AppCompatEditText)
            .text.toString()
        activity.searchVideos(searchContent)
        // Returning true marks the editor action as handled.
        return true
    }

    fun initViewModel() {
        try {
            videoViewModel = ViewModelProviders.of(this@ShareLiveVideoActivity).get(ExpertVideoViewModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    fun searchVideos(searchContent : String?) {
        var liveData:LiveData<Resource<ChannelExpertVideoModel>>? = null
        // ViewModelProviders returns the same view model instance for this activity on every call,
        // so this reuses the one from initViewModel when that call succeeded.
        videoViewModel = ViewModelProviders.of(this@ShareLiveVideoActivity).get(ExpertVideoViewModel::class.java)
        // let yields the LiveData from loadVideoList, or null when no view model is set, and also
        // stores that value in liveData; the client id falls back to an empty string when the
        // client model or its id is null.
        this@ShareLiveVideoActivity.videoViewModel?.let { vViewModel ->
            vViewModel.loadVideoList(
                this@ShareLiveVideoActivity,

                listOf(
                    "Vimeo",
                    "Package",
                    "LivePackage",
                    "LiveStreaming",
                    "YoutubeLink",
                    "Link",
                    "PointVideo"
                ),
                "DESC",
                "CreateTime",
                searchContent,
                null,
                null,
                3,
                waCareCore?.clientModel?.clientID ?: "",
                "homeV2HotVideoAdapter"
            )
        }.also { liveData = it }

        if(liveData != null) {
            val activity = this@ShareLiveVideoActivity
            // The activity is the lifecycle owner, so updates arrive only while it is started and
            // stop once it is destroyed; every call adds an observer to the LiveData it receives.
            liveData?.observe(
                this@ShareLiveVideoActivity, Observer {
                handleVideoResult(activity, it)
            })
        }
    }

    fun setupRecyclerView(){
        val linearLayoutManager = LinearLayoutManager(this@ShareLiveVideoActivity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        (findCachedView(R.id.shareLiveVideoRecyclerView) as RecyclerView?)?.apply {
            layoutManager = linearLayoutManager
        }
        // The adapter is built here, before onCreate's first search, so results have somewhere to
        // go; updateVideoList drops any list that arrives while it is still null.
        videoAdapter = ExpertVideoAdapter(
            this@ShareLiveVideoActivity,
            this@ShareLiveVideoActivity,
        )
        (findCachedView(R.id.shareLiveVideoRecyclerView) as RecyclerView?)?.apply {
            adapter = videoAdapter
        }
    }

    fun updateVideoList(
        channelExpertVideoList: Resource<ChannelExpertVideoModel>,
        type: String
    ) {
        // Resource is androidx PagedList under an import alias, and the type argument is ignored
        // here.
        videoAdapter?.submitList(channelExpertVideoList)
    }

    fun setupSearchListener(){
        val activity = this@ShareLiveVideoActivity
        (findCachedView(R.id.searchKeyWork) as AppCompatEditText).setOnEditorActionListener{ textView: TextView, actionId: Int, event: KeyEvent? ->
            onSearchAction(activity, textView, actionId, event)
        }
    }

    override fun onVideoSelected(channelExpertVideoModel: ChannelExpertVideoModel) {
        val returnIntent = Intent().apply {
            // The model is sent as a Gson JSON string under the key channelVideoItem, so the
            // caller must parse it back into ChannelExpertVideoModel.
            putExtra("channelVideoItem", Gson().toJson(channelExpertVideoModel))
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.share_live_video)
        initViewModel()
        setupSearchListener()
        setupRecyclerView()

        // The first load passes null as the search text; later loads pass the text typed in
        // searchKeyWork.
        searchVideos(null)
    }

    fun findCachedView(id: Int): View? {
        // The return inside the lambda leaves findCachedView with null before getOrPut stores
        // anything, so a missing view is looked up again on the next call.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }
}
