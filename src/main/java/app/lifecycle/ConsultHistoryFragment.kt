/*
 * Shows a paged list of video transaction history entries filtered to "Gift", with a progress bar
 * and an empty-state label. The context saved in onAttach and the externally assigned factory must
 * both exist before onActivityCreated. That callback builds the view model, attaches the adapter
 * to the recycler view and starts observing the history LiveData. Pages arrive through showHistory
 * and go to the adapter, and the adapter reports back through onItemClick, which decides whether
 * the empty label shows. Every view update runs on the activity's UI thread and is skipped when
 * the fragment has no activity.
 */
package app.lifecycle

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BaseFragment
import androidx.paging.PagedList

import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.CommonUtility.NullChecks
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoAdapter
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoViewModel
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.VideoHistoryCallback

class ConsultHistoryFragment : BaseFragment(), VideoHistoryCallback {
    /**
     * Must be assigned before onActivityCreated. Reading it unassigned throws inside
     * initViewModel, where the exception is only printed and no history loads.
     */
    lateinit var factory: ViewModelProvider.Factory
    private  var viewModel: TransactionHistoryVideoViewModel? = null
    /**
     * Inside this class this field shadows the fragment's own context property. It is set from
     * onAttach and read with !! in onCreateView and setupRecyclerView, so those calls need
     * onAttach to have run first.
     */
    private  var context: Context? = null
    private  var waCareCore: WaCareCore? = null
    private  var adapter: TransactionHistoryVideoAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.setting_transaction_consult_history, container, false)

        // get metrics
        val dm = DisplayMetrics()
        val windowManager = activity!!.windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        // The cast requires the application object to be a WaCareCore, and loadHistory later reads
        // its clientModel for the client ID.
        waCareCore = context!!.applicationContext as WaCareCore
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViewModel() {
        try {
            // Any failure here, including an unassigned factory, skips both the recycler setup and
            // the loading.
            viewModel = ViewModelProviders.of(this,
                NullChecks.requireNonNull(factory)).get(TransactionHistoryVideoViewModel::class.java)
            setupRecyclerView()
            loadHistory()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // load transaction history
    private fun loadHistory(){
        showLoading()
        try{
            // The fragment itself is passed as the VideoHistoryCallback. Observing with
            // viewLifecycleOwner stops updates once the view is destroyed. If viewModel is null,
            // nothing is observed and the progress bar stays visible.
            viewModel?.loadVideoHistory(this,waCareCore!!.clientModel.clientID,"ExpertVideo", arrayListOf("Vimeo"),null,"DESC","transactionTime","Gift")
                ?.observe(
                    viewLifecycleOwner, { historyList -> showHistory(historyList) })
        }catch (e: Exception){
            // Reached, for example, when waCareCore is null; the progress bar is hidden so it does
            // not spin with nothing to load.
            e.printStackTrace()
            view?.findViewById<ProgressBar>(R.id.pb_loading)?.setVisibility(View.GONE)
        }
    }

    private fun setContext(context: Context) {
        this.context = context
    }


    @Suppress("DEPRECATION")
    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setContext(context)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // On API 23 and above the Context overload has already stored the context, so this branch
        // only covers older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity)
        }
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        // If the layout lacks the recycler view, no adapter is created, and submitHistory later
        // returns without showing data.
        if (CommonHelper.isNotNull(view?.findViewById<RecyclerView>(R.id.rv_transaction_history))) {
            adapter = null
            adapter = TransactionHistoryVideoAdapter(context!!,waCareCore,"Gift")
            layoutManager.orientation = RecyclerView.VERTICAL
            view?.findViewById<RecyclerView>(R.id.rv_transaction_history)?.setHasFixedSize(true)
            view?.findViewById<RecyclerView>(R.id.rv_transaction_history)?.setLayoutManager(layoutManager)
            view?.findViewById<RecyclerView>(R.id.rv_transaction_history)!!.setAdapter(adapter)
        }

    }


    /*---------------------------------------------------------------------------------------------------------------------------------------------

    Video history call data back

    ---------------------------------------------------------------------------------------------------------------------------------------------*/
    // Video History load UI part.
    override fun onItemClick(position: Int) {
        // The position value is treated as an item count by updateEmptyState. With an empty
        // adapter, position 0 shows the empty label while position 3 hides it.
        if (activity == null || adapter == null) {
            return
        }
        activity?.runOnUiThread {
            updateEmptyState(position)
        }
    }

    fun showHistory(historyList: PagedList<TransactionHistoryVideoModel>) {
        if (activity == null) {
            return
        }
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so
        // callers on any thread can update views.
        activity?.runOnUiThread {
            submitHistory(historyList)
        }
    }

    fun showLoading() {
        if (activity == null) {
            return
        }
        activity?.runOnUiThread {
            showProgressBar()
        }
    }

    private fun submitHistory(historyList: PagedList<TransactionHistoryVideoModel>) {
        try {
            // Rebuilds the adapter if an earlier setup ran before the recycler view existed.
            if (CommonHelper.isNotNull(view?.findViewById<RecyclerView>(R.id.rv_transaction_history))
                && CommonHelper.isNull(adapter)) {
                setupRecyclerView()
            }
            if (CommonHelper.isNull(adapter)) {
                return
            }
            val emptyView = view?.findViewById<AppCompatTextView>(R.id.tv_empty)
            CommonHelper.setVisibleFlag(emptyView, false) // turn off
            val travelSummaryListRecycler = view?.findViewById<RecyclerView>(R.id.rv_transaction_history)!!

            CommonHelper.setVisibleFlag(travelSummaryListRecycler, true)
            // Exceptions in this block are swallowed without logging, so a failed submit leaves
            // the views as they were at the point of failure.
            adapter!!.submitList(historyList)
        } catch (ignored: Exception) {
        }
    }

    private fun updateEmptyState(count: Int) {
        try {
            view?.findViewById<ProgressBar>(R.id.pb_loading)?.setVisibility(View.GONE)
            // The progress bar is hidden first in either case. A non-empty adapter or a positive
            // count hides the label, and only both at zero show it.
            if ((adapter?.itemCount ?: 0) > 0 || count > 0) {
                view?.findViewById<AppCompatTextView>(R.id.tv_empty)?.setVisibility(View.GONE)
            } else {
                view?.findViewById<AppCompatTextView>(R.id.tv_empty)?.setVisibility(View.VISIBLE)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

// Show page progress bar
    private fun showProgressBar() {
        try {
            // A missing progress bar ends the call quietly.
            if (CommonHelper.isNull(view?.findViewById<ProgressBar>(R.id.pb_loading))) {
                return
            }
            view?.findViewById<ProgressBar>(R.id.pb_loading)?.setVisibility(View.VISIBLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
