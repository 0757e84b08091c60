/*
 * Shows a two-column paged grid of expert videos or lives, chosen by the "Type" intent extra.
 * onCreate loads category ids and names, reads the type, builds the grid, sets the title and then
 * loads. The order matters because the adapter needs the categories, and the title step also fills
 * sourceKey, sourceList and dateTime, which loadVideos passes on. The view model returns
 * observable paged lists, and each one reaches the adapter through showVideoList.
 */
package com.selvedex.wacare.Home.MoreVideoLiveV3

import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.expert6.ExpertCategoryDao
import app.brivofen.ExpertVideoAdapter
import app.brivofen.ExpertVideoListener
import app.brivofen.ExpertVideoViewModel
import androidx.paging.PagedList

import base.AppInjectBaseActivity

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory

import javax.inject.Inject

class MoreVideoLiveV3Activity : AppInjectBaseActivity(), ExpertVideoListener {
    @Inject
    lateinit var waCareCore: WaCareCore

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mCategoryDao: ExpertCategoryDao

    private var adapter: ExpertVideoAdapter? = null
    private var viewModel: ExpertVideoViewModel? = null
    /**
     * Filled from the DAO in onCreate; the cast throws if the DAO returns a List that is not an
     * ArrayList.
     */
    private var categories = arrayListOf<ExpertCategory>()
    /**
     * Set from the "Type" extra; a missing extra becomes the text "null", which matches no branch
     * in setupTitle.
     */
    private var type = ""
    //for top10
    private var sourceKey: String? = ""
    /**
     * Replaced only in the Top10 branch for a source other than LiveStreaming or Vimeo, with a
     * one-element list holding that source.
     */
    private var sourceList: List<String>? = arrayListOf()
    /**
     * Filled only for AllNewVideoLive, from the extra keyed by
     * waCareCore.extraTagModel.dataDateTime.
     */
    private var dateTime : String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.more_video_live_v3)
        categories = mCategoryDao.getCategoryIdsAndNames() as ArrayList<ExpertCategory>
        readType()
        setupRecyclerView()
        setupTitle()
        loadVideos()
    }

    fun setupTitle() {
        // Unknown types keep the layout's own title but still get the back button below.
        when (this.type) {
            "AllNewVideoLive" -> {
                findViewById<AppCompatTextView>(R.id.moreVideoLiveTitle)?.text = "全新上架課程"
                dateTime = intent.getStringExtra(this.waCareCore.extraTagModel.dataDateTime).toString()
            }
            "SubscribeConsultVideo" -> {
                findViewById<AppCompatTextView>(R.id.moreVideoLiveTitle)?.text = "我關注的影片"
            }
            "SubscribeConsultLive" -> {
                findViewById<AppCompatTextView>(R.id.moreVideoLiveTitle)?.text = "我關注的 LIVE"
            }
            "Top10" -> {
                // For example, source "Vimeo" sets sourceKey to "Vimeo" and leaves sourceList
                // empty, while any other source leaves sourceKey empty and goes into sourceList.
                val source = intent.getStringExtra("source")
                when(source){
                    "LiveStreaming" -> {
                        this.sourceKey = "LiveStreaming"
                        findViewById<AppCompatTextView>(R.id.moreVideoLiveTitle)?.text = "TOP 10 LIVE 課程"
                    }
                    "Vimeo"-> {
                        this.sourceKey = "Vimeo"
                        findViewById<AppCompatTextView>(R.id.moreVideoLiveTitle)?.text = "TOP 10 影片"
                    }
                    else -> {
                        // Three fixed source ids have their own titles, and any other id gives an
                        // empty title.
                        findViewById<AppCompatTextView>(R.id.moreVideoLiveTitle)?.text = when(intent.getStringExtra("source")){
                            "16796706096230" -> "TOP 10 失智照護"
                            "14349721209120" -> "TOP 10 長照積分"
                            "38342868966100" -> "TOP 10 全銀運動"
                            else -> ""
                        }
                        this.sourceList = arrayListOf(intent.getStringExtra("source").toString())

                    }
                }
            }
            "newVideo" -> {
                findViewById<AppCompatTextView>(R.id.moreVideoLiveTitle)?.text = "全部影片"
            }
        }

        findViewById<AppCompatImageView>(R.id.moreVideoLiveBack)?.setOnClickListener { finish() }
    }

    fun readType() {
        this.type = intent.getStringExtra("Type").toString()
    }

    fun setupRecyclerView() {
        try {
            // If the lookup throws, the trace is printed and viewModel stays null, so the safe
            // call in loadVideos skips loading.
            viewModel =
                ViewModelProviders.of(this).get(ExpertVideoViewModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val manager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.moreVideoLiveRecyclerView)?.layoutManager = manager
        // categories must already hold the DAO result here, which onCreate ensures by loading them
        // before this call.
        adapter = ExpertVideoAdapter(this, categories)
        findViewById<RecyclerView>(R.id.moreVideoLiveRecyclerView)?.adapter = adapter
    }

    fun loadVideos() {
        // Passes "0" and the client id, or an empty string when clientModel is null, along with
        // the type and source filters set in setupTitle. The returned data is observed for this
        // activity's lifecycle.
        viewModel?.loadVideos(
            this,
            "0",
            this.waCareCore.clientModel?.clientID ?: "",
            this.type,
            this.sourceKey,
            this.sourceList,
            this.dateTime,
        )?.observe(this) { showVideoList(it) }
    }

    override fun showVideoList(channelExpertVideoList: PagedList<ChannelExpertVideoModel>) {
        // Runs for each emission observed in loadVideos, so the newest paged list replaces the one
        // on screen.
        adapter?.submitList(channelExpertVideoList)
    }
}
