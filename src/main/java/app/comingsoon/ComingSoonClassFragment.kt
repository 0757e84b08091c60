/*
 * Shows a vertical, paged list of video history rows fetched through a ViewModel. Once the
 * activity is created, it gets TransactionHistoryVideoViewModel from the injected factory and
 * builds the RecyclerView adapter. It then shows the progress bar and observes the LiveData from
 * loadVideoHistory, called with the query values given to the second constructor. Each emitted
 * PagedList goes to showHistory, which submits it to the adapter. Through onItemClick it receives
 * a list size, then hides the progress bar and toggles the empty label; the presenter, built with
 * this fragment as its view, is handed to the adapter.
 */
package app.comingsoon

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.expert6.ExpertCategoryDao
import com.selvedex.wacare.CommonUtility.NullChecks
import com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull
import com.selvedex.wacare.CommonUtility.CommonHelper.isNull
import com.selvedex.wacare.CommonUtility.CommonHelper.setVisibleFlag
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.ClickAmountModel
import com.selvedex.wacare.Expert.model.GpsModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.UserScoreModel
import com.selvedex.wacare.Expert.model.VideoRecordModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.VideoHistoryCallback
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoViewModel
import androidx.paging.PagedList
import app.expert.ExpertApi as ExpertInteractor
import app.expert.ExpertVideoPresenter
import app.expert.ExpertView
import io.reactivex.disposables.Disposable
import java.util.Calendar
import javax.inject.Inject
import kotlinx.android.synthetic.main.coming_soon_class_fragment.*

class ComingSoonClassFragment : BaseFragment, VideoHistoryCallback, ExpertView {
    // The injected fields must be set before onActivityCreated, because initViewModel,
    // setupRecyclerView and loadHistory read them.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var waCareCore: WaCareCore

    @Inject
    lateinit var expertCategoryDao: ExpertCategoryDao

    // Shadows Fragment's own context accessor; it holds whatever onAttach stored and is passed to
    // the adapter with a non-null assertion.
    private var context: Context? = null

    // Stays null when initViewModel fails, so loadHistory's safe call then starts no load.
    private var viewModel: TransactionHistoryVideoViewModel? = null

    // Null until setupRecyclerView runs; showHistory rebuilds it when it is still null.
    private var adapter: TransactionHistoryVideoAdapter? = null

    // These query values are forwarded unchanged to loadVideoHistory; through the no-argument
    // constructor they stay an empty list and nulls.
    private var videoSource: List<String> = ArrayList()
    private val presenter = ExpertVideoPresenter(this, ExpertInteractor())
    private  var order: String? = null
    private  var sort: String? = null
    private  var filter: String? = null
    private var apiType: String? = null


    constructor() : super()

    // Only apiFilter may be null here, yet all values land in nullable fields read later by
    // loadHistory and setupRecyclerView.
    constructor(
        videoSource: List<String>,
        apiFilter: String?,
        order: String,
        sort: String,
        apiType: String
    ) : this() {
        this.videoSource = videoSource
        this.order = order
        this.sort = sort
        this.filter = apiFilter
        this.apiType = apiType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.coming_soon_class_fragment, container, false)
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        return v
    }

    //why:在view生成後取得資料進行顯示
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The view model and adapter are set up before loadHistory, because loadHistory reaches
        // the view model through a safe call.
        super.onActivityCreated(savedInstanceState)
        // view model
        initViewModel()
        // video history
        loadHistory()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    //why:initialize view model
    private fun initViewModel() {

        // Any exception here, including an uninjected lateinit factory, is printed and swallowed,
        // which leaves both viewModel and adapter null.
        try {

            viewModel = ViewModelProviders.of(
                this,
                NullChecks.requireNonNull(viewModelFactory)
            )
                .get(TransactionHistoryVideoViewModel::class.java)
            // Needs the context stored by onAttach, because the adapter receives it with a
            // non-null assertion.
            setupRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // From API 23 the Context overload below stores the context, so this overload stores it
        // only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachContext(activity)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachContext(context)
    }

    private fun attachContext(context: Context) {
        this.context = context

    }

    //why:取得資料
    private fun loadHistory() {
        // show loading
        showLoading()
        try {
            val c = Calendar.getInstance()
            c.add(Calendar.HOUR_OF_DAY, -12)

            // The observer is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed; if viewModel is null, nothing is observed and the progress bar stays
            // visible.
            viewModel?.loadVideoHistory(
                this,
                waCareCore.getClientModel().getClientID(),
                "ExpertVideo",
                videoSource,
                this.filter,
                this.order,
                this.sort,
                this.apiType
            )?.observe(this.viewLifecycleOwner, Observer {

                // Each emission may be a null PagedList, which showHistory passes straight to the
                // adapter.
                showHistory(it)
            })
        } catch (e: Exception) {

        }
    }


    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        // Every call replaces the adapter, so a list submitted to the previous adapter is not
        // shown by the new one.
        adapter = null
        adapter = TransactionHistoryVideoAdapter(
            context!!,
            waCareCore,
            expertCategoryDao,
            apiType,
            presenter
        )

        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // Fixed size tells the RecyclerView that changes in adapter contents do not resize the
        // view itself.
        comingSoonClassRecyclerView.setHasFixedSize(true)
        comingSoonClassRecyclerView.layoutManager = layoutManager
        comingSoonClassRecyclerView.adapter = adapter
    }

    //why:顯示取得的資料
    fun showHistory(historyList: PagedList<TransactionHistoryVideoModel>?) {
        // When the fragment has no activity, the block never runs and nothing is shown.
        activity?.runOnUiThread {
            try {

                if (isNotNull(comingSoonClassRecyclerView) && isNull(
                        adapter
                    )
                )
                    setupRecyclerView()
                // The empty label is hidden whatever the list size; onItemClick shows it again
                // when it reports a size of zero.
                setVisibleFlag(tvEmpty, false)
                setVisibleFlag(comingSoonClassRecyclerView, true)

                // Submitting null clears the adapter's current list.
                adapter?.submitList(historyList)
            } catch (e: Exception) {

            }

        }
    }

    // The progress bar is always hidden here; for example, listSize 0 shows the empty label, while
    // listSize 3 hides it.
    override fun onItemClick(listSize: Int) {
        activity?.runOnUiThread {
            try {
                val pbLoading: ProgressBar? = this.pbLoading
                pbLoading?.visibility = View.GONE
                if (listSize > 0) {

                    val tvEmpty: AppCompatTextView? = this.tvEmpty
                    tvEmpty?.visibility = View.GONE
                } else {
                    val tvEmpty: AppCompatTextView? = this.tvEmpty
                    tvEmpty?.visibility = View.VISIBLE

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun showTransaction(transactionModel: TransactionModel) {
    }

    override fun showEmpty() {
    }

    override fun addDisposable(disposable: Disposable?) {
    }

    // Only onItemClick hides the progress bar again, since hideLoading below has an empty body.
    fun showLoading() {

        activity?.runOnUiThread {
            val pbLoading: ProgressBar? = this.pbLoading
            pbLoading?.setVisibility(View.VISIBLE)
        }
    }

    override fun hideLoading() {
    }

    override fun showError(apiType: String) {
    }

    override fun showException(exception: Throwable?, exceptionMessage: String?) {
    }

    override fun showClickAmount(
        clickAmountItem: ClickAmountModel,
        isWaCare: Boolean,
        paidFlag: Boolean
    ) {
    }

    override fun showChannelVideos(result: java.util.ArrayList<ChannelExpertVideoModel>) {
    }

    override fun showVideoPayment(channelExpertVideoItem: ChannelExpertVideoModel) {
    }

    override fun showPaidVideo(channelExpertVideoItem: ChannelExpertVideoModel) {
    }

    override fun showVideoRecord(videoRecordModel: VideoRecordModel, flag: Boolean) {
    }

    override fun showStatus(status: Boolean, isPaid: Boolean) {
    }

    override fun showUserScores(userScoreList: java.util.ArrayList<UserScoreModel>) {
    }

    override fun setFavorite(result: Boolean?) {
    }

    override fun showAmountWithGps(
        clickAmountItem: ClickAmountModel,
        isWaCare: Boolean,
        gpsItem: GpsModel?,
        paidFlag: Boolean
    ) {
    }

    override fun showGps(gpsItem: GpsModel) {
    }

    override fun showTopicComments(topicCommentList: List<TopicCommentModel>) {
    }

    override fun setButtonState(isPlaying: Boolean, paidFlag: Boolean) {
    }

}
