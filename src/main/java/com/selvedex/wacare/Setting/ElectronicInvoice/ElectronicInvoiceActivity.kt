/*
 * Lists the user's invoice entries and lets them be added or edited on EInvoiceAddActivity; when
 * opened for a payment, the selected entry is returned to the caller. onCreate reads the intent,
 * builds the adapter with the payment flag, sets the title and list, and requests the "Invoice"
 * data. That data arrives through loadConsultHistoryPage, which marks the preselected entry and
 * fills the adapter. Add and edit results come back through onActivityResult, which inserts a row
 * at the top, updates one row, or reloads the list. loadIntentData must run before createAdapter,
 * because the adapter takes isPaymentActivity when it is built.
 */
package com.selvedex.wacare.Setting.ElectronicInvoice

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.api.UserDataRequests
import base.AppInjectBaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.EInvoiceAdd.EInvoiceAddActivity
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import expert.callback.ConsultHistoryPageCallback
import app.family3.SpaceItemDecoration
import app.wiring.ConsultQuestionClickListener
import app.wiring.ConsultQuestionHistoryAdapter
import io.reactivex.disposables.Disposable
import app.net.NetworkUtil

class ElectronicInvoiceActivity : AppInjectBaseActivity(),
        ConsultQuestionClickListener,
        ConsultHistoryPageCallback {

    /**
     * Entry the caller had chosen; after loading, the row with the same templateId is shown as
     * checked.
     */
    private var selectedTemplate: ConsultQuestionHistoryModel? = null
    private var isPaymentActivity = false

    lateinit var waCareCore: WaCareCore

    private val addRequestCode = 200
    private val editRequestCode = 201

    private lateinit var electronicInvoiceAdapter: ConsultQuestionHistoryAdapter

    override
    fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.electronic_invoice_activity)

        loadIntentData()
        createAdapter()
        findViews()
        setupClickListeners()

    }

    private fun loadIntentData() {

        val activityType = intent.getStringExtra("activityType")

        // The serializable extra is turned into JSON and back into a ConsultQuestionHistoryModel;
        // if the extra is missing, Gson writes "null" and reads it back as null, so no row is
        // preselected.
        selectedTemplate = Gson().fromJson<ConsultQuestionHistoryModel>(
            Gson().toJson(intent.getSerializableExtra("AddElectronicTag")),
            object : TypeToken<ConsultQuestionHistoryModel>() {

            }.type
        )

        // A missing or different activityType leaves the screen in settings mode.
        this.isPaymentActivity = activityType == "paymentActivity"

    }

    private fun createAdapter() {

        electronicInvoiceAdapter =
            ConsultQuestionHistoryAdapter(
                this,
                this.isPaymentActivity
            )

    }

    private fun findViews() {

        // The title depends on the mode, so isPaymentActivity must already be set here.
        findViewById<AppCompatTextView>(R.id.tvInvoiceTitle).text =
            this.getString(
                if(this.isPaymentActivity) {
                    R.string.eInvoice_textView_paymentPickingRecipient
                }
                else {
                    R.string.eInvoice_textView_settingTitle
                }
            )

        findViewById<RecyclerView>(R.id.rvInvoiceList).also {

            it.adapter =
                electronicInvoiceAdapter

            // Draws a 1dp #EFEFEF separator between rows.
            it.addItemDecoration(SpaceItemDecoration(CommonHelper.systemDpToPx(1),
                Color.parseColor("#EFEFEF"), 0, true))

        }

        // This activity is passed in as the callback, so results arrive in loadConsultHistoryPage,
        // onSubscribe or onError, which post their view changes with runOnUiThread.
        UserDataRequests.getUserData(
            this,
            this.waCareCore,
            this.waCareCore.clientModel.clientID,
            "Invoice"
        )

    }

    private fun setupClickListeners() {

        findViewById<AppCompatImageView>(R.id.ivInvoiceBack).also {

            it.setOnClickListener {
                // When picking a recipient for a payment, hand the selected entry back to the caller.
                if (this.isPaymentActivity) {
                    // If nothing is selected, the code falls through to finish() with no result
                    // set, and the caller gets the default canceled result.
                    electronicInvoiceAdapter.getSelectedItem()?.let { it1 ->
                        Intent().apply {
                            putExtra("AddElectronicTag", it1)
                            setResult(
                                Activity.RESULT_OK,
                                this
                            )
                        }

                        finish()
                        // Leaves the listener so finish() is not called a second time.
                        return@setOnClickListener
                    }
                }
                finish()
            }
        }

        findViewById<AppCompatImageView>(R.id.ivInvoiceAdd).also {

            it.setOnClickListener { it1 ->
                Intent(
                    it1.context,
                    EInvoiceAddActivity::class.java
                ).also { i ->

                    i.putExtra(
                        "activityType",
                        "AddActivityTag"
                    )

                    // The new entry comes back in onActivityResult under addRequestCode.
                    startActivityForResult(
                        i,
                        this.addRequestCode
                    )

                }
            }
        }

    }

    override
    fun onError(e:
                Throwable?,
                errorMessage
                :String?) {

        // Errors are only logged; the list and the no-data label keep their current state.
        CommonHelper().logMessage(
            this.packageName,
            "$errorMessage onError: $e",
            4
        )

    }

    override
    fun loadConsultHistoryPage(
        result:
        HttpResult<PageModel<List<ConsultQuestionHistoryModel>>>) {

        // Example: if the preselected templateId is 7 and the loaded ids are 3, 7 and 9, only the
        // second row gets isCheck true, and the other two are reset to false.
        this.selectedTemplate?.also {

            result.payLoad.data.forEach {
                    d ->

                d.isCheck = d.templateId == it.templateId
            }
        }

        runOnUiThread {

            findViewById<AppCompatTextView>(R.id.tvInvoiceNoData)
                .also {

                    it.visibility =
                        if (!result.payLoad.data.any()) {
                            View.VISIBLE
                        }
                        else {
                            View.GONE
                        }
                }

            this.electronicInvoiceAdapter.setItems(result.payLoad.data as MutableList<ConsultQuestionHistoryModel>)
        }

    }

    override
    fun onSubscribe(disposable: Disposable?) {

        disposable?.also {

            runOnUiThread {

                // The disposable is handed to NetworkUtil on the main thread.
                NetworkUtil()
                    .showOfflineToastAndDispose(this,
                        it)
            }
        }

    }

    override
    fun onConsultQuestionClick(
        electronicModel: ConsultQuestionHistoryModel,
        position: Int) {

        Intent(this, EInvoiceAddActivity::class.java).also {

            it.putExtra("activityType", "EditActivityTag")
            it.putExtra("EditElectronicTag", electronicModel)
            // The row position goes along with the entry so the edit result can update just that
            // row.
            it.putExtra("EditElectronicPositionTag", position)

            startActivityForResult(
                it,
                editRequestCode
            )
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Canceled add or edit screens change nothing.
        if(resultCode != Activity.RESULT_OK)
            return

        if(requestCode == this.addRequestCode) {

            if(intent == null)
                return

            // The list is about to gain a row, so the no-data label is hidden.
            findViewById<AppCompatTextView>(R.id.tvInvoiceNoData).also {
                it.visibility = View.GONE
            }

            val electronicModel = Gson().fromJson<ConsultQuestionHistoryModel>(
                Gson().toJson(intent.getSerializableExtra("AddElectronicTag")),
                object : TypeToken<ConsultQuestionHistoryModel>() {}.type
            )

            // The new entry goes in at index 0, the top of the list, without reloading from the
            // server.
            this.electronicInvoiceAdapter.addItem(
                electronicModel,
                0
            )
        }
        else if(requestCode == this.editRequestCode && intent != null) {
            // Same JSON round trip as in loadIntentData, applied to the edited entry.
            val electronicModel = Gson().fromJson<ConsultQuestionHistoryModel>(
                Gson().toJson(intent.getSerializableExtra("EditElectronicTag")),
                object : TypeToken<ConsultQuestionHistoryModel>() {}.type
            )
            // The add screen returns no position, so a missing one defaults to -1, which reloads
            // the list.
            val position = intent.getIntExtra("EditElectronicPositionTag", -1)

            // Position -1: reload the whole list instead of updating a single row.
            if (position == -1) {
                UserDataRequests.getUserData(
                    this,
                    this.waCareCore,
                    this.waCareCore.clientModel.clientID,
                    "Invoice"
                )
            }
            else
            {
                // Replaces the row at the returned position with the edited entry.
                this.electronicInvoiceAdapter
                    .updateItem(electronicModel, position)
            }
        }

    }

}
