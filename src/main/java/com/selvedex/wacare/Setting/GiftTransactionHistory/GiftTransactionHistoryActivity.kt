/*
 * Shows the user's gift transactions as a paged list. initViewModel gets
 * TransactionHistoryVideoViewModel from viewModelFactory, builds the RecyclerView and its
 * TransactionVideoAdapter, and then observes the history that loadVideoHistory returns for
 * "getGift". Each PagedList it emits is passed to the adapter through submitGifts.
 * setupRecyclerView must run before observeGifts; otherwise historyAdapter is still null and
 * submitGifts silently drops the list. The VideoHistoryCallback hook onItemClick hides the empty
 * view.
 */
package com.selvedex.wacare.Setting.GiftTransactionHistory

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AppInjectBaseActivity
import com.selvedex.wacare.CommonUtility.NullChecks
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoViewModel
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.VideoHistoryCallback
import androidx.paging.PagedList
import setting.transactionvideo.TransactionVideoAdapter

class GiftTransactionHistoryActivity : AppInjectBaseActivity(), VideoHistoryCallback {
    private var historyAdapter: TransactionVideoAdapter? = null
    private var viewModel: TransactionHistoryVideoViewModel? = null
    lateinit var waCareCore: WaCareCore
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override

    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gift_transaction_history)
        initViewModel()
    }

    private fun initViewModel() {
        // Any exception from getting the view model or setting up the list is caught and printed,
        // leaving the list empty; the close button below is wired either way.
        try {
            viewModel =
                ViewModelProviders.of(
                    this,
                    NullChecks.requireNonNull(viewModelFactory)
                )
                    .get(TransactionHistoryVideoViewModel::class.java)

            setupRecyclerView()
            observeGifts()
        }
        catch(e: Exception) {
            e.printStackTrace()
        }

        findViewById<AppCompatImageView>(R.id.closeGift)?.setOnClickListener {
            finish()
        }
    }

    private fun observeGifts() {

        try {
            // The observer is bound to this activity's lifecycle, so new pages are delivered only
            // while the activity is active.
            viewModel?.loadVideoHistory(
                this@GiftTransactionHistoryActivity,
                waCareCore.clientModel.clientID,
                "ExpertConsult",
                listOf("Vimeo"),
                null,
                "",
                "",
                "getGift"
            )?.observe(
                this@GiftTransactionHistoryActivity
            ) {
                    history -> submitGifts(history)
            }

        }
        catch(e: Exception) {
            // Failures while loading the gift history are only printed.
            e.printStackTrace()
        }
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        historyAdapter = null
        historyAdapter = TransactionVideoAdapter(this, waCareCore)

        layoutManager.orientation = RecyclerView.VERTICAL

        // All three calls look up the same RecyclerView: it gets a fixed size, a vertical layout
        // and the new adapter.
        findViewById<RecyclerView>(R.id.giftTransactionHistoryRecyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.giftTransactionHistoryRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.giftTransactionHistoryRecyclerView).adapter = historyAdapter
    }

    fun submitGifts(transactionHistoryVideoModelList: PagedList<TransactionHistoryVideoModel>) {
        // If the adapter was never created, the safe call drops the list.
        historyAdapter?.submitList(transactionHistoryVideoModelList)
    }

    override fun onItemClick(position: Int) {

        // Only a position above 0 hides the empty view; 0 or a negative value leaves it unchanged.
        if (position > 0) {

            runOnUiThread {

                findViewById<LinearLayout>(
                    R.id.emptyView
                )?.visibility =
                    View.GONE
            }
        }
    }

}
