/*
 * Shows the current client's IRB history. onCreate builds an adapter in history mode, wires the
 * back button and binds an empty list to the recycler view. It then asks IrbPresenter to load the
 * history for the client id, and onIrbListLoaded fills the list or shows the no-data text.
 */
package com.selvedex.wacare.Family.IrbLight.IrbHistory

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import base.AppInjectBaseActivity
import app.irb.IrbFetcher
import app.irb.IrbListAdapter
import app.irb.IrbListListener
import presenter.IrbPresenter
import app.family3.SpaceItemDecoration
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.IrbLight.IrbModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import javax.inject.Inject

/**
 * IrbHistoryActivity - IRB history list screen.
 */
class IrbHistoryActivity : AppInjectBaseActivity(), IrbListListener {

    // UI components
    private var irbAdapter: IrbListAdapter? = null

    @Inject
    lateinit var waCareCore: WaCareCore

    private val irbPresenter = IrbPresenter(this, IrbFetcher(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.irb_history)
        initAdapter()
        setupBackButton()
        setupRecyclerView()
        // Runs last, so the adapter is already bound when results are delivered.
        irbPresenter.loadIrbHistory(waCareCore.clientModel.clientID)
    }

    private fun initAdapter() {
        // The true flag marks this adapter as a history list, unlike the one on the search screen.
        irbAdapter = IrbListAdapter(waCareCore, /* isHistoryList = */ true)
    }

    fun setupBackButton() {
        // Nullable lookup: if the layout lacks the back icon, no listener is set.
        findViewById<AppCompatImageView?>(R.id.ivIrbHistoryBack)?.setOnClickListener {
            finish()
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.rvIrbHistoryList)
        recyclerView.adapter = irbAdapter
        val divider = Color.parseColor("#EFEFEF")
        recyclerView.addItemDecoration(SpaceItemDecoration(CommonHelper.systemDpToPx(1), divider, 0, true))
        irbAdapter?.setIrbModels(arrayListOf())
    }

    override fun onIrbListLoaded(irbList: ArrayList<IrbModel>) {
        val noDataText = findViewById<AppCompatTextView>(R.id.tvIrbNoData)
        // Same rule as the search screen: an empty result shows tvIrbNoData, a non-empty one hides
        // it with GONE.
        if (irbList.isEmpty()) {
            irbAdapter?.setIrbModels(arrayListOf())
            noDataText.visibility = View.VISIBLE
        } else {
            irbAdapter?.setIrbModels(irbList)
            noDataText.visibility = View.GONE
        }
    }
}
