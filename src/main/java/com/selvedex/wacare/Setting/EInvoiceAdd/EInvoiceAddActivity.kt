/*
 * Lets the user enter a personal invoice (one name field) or a company invoice (name, code and
 * address), prefilled from records stored earlier, and submits it through a DraviNorPresenter.
 * onCreate sets the layout, shows the client email, wires the listeners and calls
 * UserDataRequests.getUserData with the client id and the tag "Invoice". When
 * loadConsultHistoryPage is called back, it keeps the first record tagged "Invoice2" as the
 * personal one and the first tagged "Invoice3" as the company one, then fills the fields. Text
 * watchers keep a list of per-field flags for each invoice type, and the save button is enabled
 * only while every flag of the active type is true. Saving disables the button until onError
 * re-enables it or a loaded callback returns the record to the caller and finishes.
 */
package com.selvedex.wacare.Setting.EInvoiceAdd

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.api.UserDataRequests
import base.AppInjectBaseActivity
import expert.callback.ConsultHistoryPageCallback
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import dravinor.DraviNorPresenter
import dravinor.DraviNorView
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Implements the page callback to receive stored records and DraviNorView to receive the
 * presenter's outcome, which is why the activity is passed as both view and callback.
 */
class EInvoiceAddActivity : AppInjectBaseActivity(), ConsultHistoryPageCallback, DraviNorView {
    @Inject
    lateinit var waCareCore: WaCareCore

    /**
     * Only views that were found are stored, so a lookup that returned null is retried by
     * findViewById on every later call.
     */
    val mCasher: MutableMap<Int, View> = LinkedHashMap<Int, View>()
    private var invoicePresenter: DraviNorPresenter? = null

    /**
     * A null record means nothing is stored yet, so saving creates a new invoice rather than
     * sending the existing record back as a template.
     */
    private var personalInvoice: ConsultQuestionHistoryModel? = null
    private var companyInvoice: ConsultQuestionHistoryModel? = null
    /**
     * One flag per required field; the indexes match the watchers (company: 0 name, 1 code, 2
     * address). They start false, so save stays disabled until text is entered.
     */
    val personalChecks: ArrayList<Boolean> = arrayListOf(false)
    val companyChecks: ArrayList<Boolean> = arrayListOf(false, false, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.electronic_invoice_add_activity)
        invoicePresenter = DraviNorPresenter(this, waCareCore, this)

        (getCachedView(R.id.email) as AppCompatTextView?)?.setText(waCareCore.clientModel.email)
        // Must come after setContentView: before it findViewById finds nothing, and the ?. calls
        // in the binders would quietly attach no click listeners.
        bindClickListeners()
        bindTextWatchers()

        UserDataRequests.getUserData(
            this,
            waCareCore, waCareCore.clientModel.clientID,
            "Invoice"
        )
    }

    override fun loadConsultHistoryPage(result: HttpResult<PageModel<List<ConsultQuestionHistoryModel>>>) {
        // Reset before scanning so a record from an earlier callback does not remain when the new
        // page lacks that tag.
        personalInvoice = null
        for (model in result.payLoad.data) {
            if (model.content == "Invoice2") {
                personalInvoice = model
                break
            }
        }
        companyInvoice = null
        for (model in result.payLoad.data) {
            if (model.content == "Invoice3") {
                companyInvoice = model
                break
            }
        }
        // The views are updated on the UI thread because the callback may arrive on another
        // thread. Setting the text also fires the watchers, so prefilled fields set their flags
        // and can enable save.
        runOnUiThread {
            if (personalInvoice != null) {
                (getCachedView(R.id.etAddInvoiceName) as AppCompatEditText?)!!.setText(personalInvoice?.title)
            }
            if (companyInvoice != null) {
                (getCachedView(R.id.etAddInvoiceCompanyName) as AppCompatEditText?)!!.setText(companyInvoice?.title)
                (getCachedView(R.id.etAddInvoiceCompanyCode) as AppCompatEditText?)!!.setText(companyInvoice?.information?.taxId)
                (getCachedView(R.id.etAddInvoiceCompanyAddress) as AppCompatEditText?)!!.setText(companyInvoice?.information?.customerAddress)
            }
        }
    }

    // Looks up a view by id, caching it once found.
    fun getCachedView(id: Int): View? {
        // Example: the first call for saveInvoice finds and stores the view, and later calls
        // return it from the map without searching the layout.
        if (!mCasher.containsKey(id)) {
            val e = this.findViewById<View?>(id)
            if (e != null)
                mCasher.put(id, e)
            else {
                return null
            }
        }
        return mCasher.get(id)
    }

    fun updateSaveButton(isSaveInvoice: ArrayList<Boolean>) {
        // Example: companyChecks [true, false, true] fails all, so the button is disabled and
        // grey; once the code field gets text it becomes [true, true, true] and turns orange.
        if (isSaveInvoice.all { it }) {
            (getCachedView(R.id.saveInvoice) as AppCompatTextView?)!!.setEnabled(true)
            (getCachedView(R.id.saveInvoice) as AppCompatTextView?)!!.setBackgroundResource(R.drawable.button_rounded_orange)
        } else {
            (getCachedView(R.id.saveInvoice) as AppCompatTextView?)!!.setEnabled(false)
            (getCachedView(R.id.saveInvoice) as AppCompatTextView?)!!.setBackgroundResource(R.drawable.bg_b5b5b6_rounded)
        }
    }

    fun bindClickListeners() {
        // The two radio buttons are kept exclusive by hand: each one unchecks the other, shows its
        // own inputs, and rechecks save against its own flag list.
        getCachedView(R.id.rbAddTwoInvoice)?.setOnClickListener {
            (getCachedView(R.id.rbAddThreeInvoice) as RadioButton?)!!.isChecked = false
            getCachedView(R.id.etAddInvoiceName)?.visibility = View.VISIBLE
            getCachedView(R.id.rbAddThreeInvoiceLayout)?.visibility = View.GONE
            updateSaveButton(personalChecks)
        }
        getCachedView(R.id.rbAddThreeInvoice)?.setOnClickListener {
            (getCachedView(R.id.rbAddTwoInvoice) as RadioButton?)!!.isChecked = false
            getCachedView(R.id.etAddInvoiceName)?.visibility = View.GONE
            getCachedView(R.id.rbAddThreeInvoiceLayout)?.visibility = View.VISIBLE
            updateSaveButton(companyChecks)
        }

        getCachedView(R.id.saveInvoice)?.setOnClickListener {
            (getCachedView(R.id.saveInvoice) as AppCompatTextView?)!!.isEnabled = false
            if ((getCachedView(R.id.rbAddTwoInvoice) as RadioButton?)!!.isChecked) {
                // Depends on loadConsultHistoryPage having run. If it has not, a record that is
                // already stored is still treated as new.
                if (personalInvoice == null) {
                    invoicePresenter?.sendPersonalInvoice(
                        (getCachedView(R.id.etAddInvoiceName) as AppCompatEditText?)!!.getText().toString(),
                        waCareCore.clientModel.email
                    )
                } else {
                    invoicePresenter?.sendPersonalTemplateInvoice(
                        personalInvoice!!,
                        (getCachedView(R.id.etAddInvoiceName) as AppCompatEditText?)!!.getText().toString(),
                        waCareCore.clientModel.email
                    )
                }
            } else if ((getCachedView(R.id.rbAddThreeInvoice) as RadioButton?)!!.isChecked) {
                // The same choice for the company type: create when no "Invoice3" record was
                // found, otherwise pass the existing record to the template call.
                if (companyInvoice == null) {
                    invoicePresenter?.sendCompanyInvoice(
                        (getCachedView(R.id.etAddInvoiceCompanyName) as AppCompatEditText?)!!.getText().toString(),
                        (getCachedView(R.id.etAddInvoiceCompanyCode) as AppCompatEditText?)!!.getText().toString(),
                        (getCachedView(R.id.etAddInvoiceCompanyAddress) as AppCompatEditText?)!!.getText().toString(),
                        waCareCore.clientModel.email
                    )
                } else {
                    invoicePresenter?.sendCompanyTemplateInvoice(
                        companyInvoice!!,
                        (getCachedView(R.id.etAddInvoiceCompanyName) as AppCompatEditText?)!!.getText().toString(),
                        (getCachedView(R.id.etAddInvoiceCompanyCode) as AppCompatEditText?)!!.getText().toString(),
                        (getCachedView(R.id.etAddInvoiceCompanyAddress) as AppCompatEditText?)!!.getText().toString(),
                        waCareCore.clientModel.email
                    )
                }
            }
        }

        getCachedView(R.id.ivAddInvoiceBack)?.setOnClickListener {
            finish()
        }
    }

    fun bindTextWatchers() {
        (getCachedView(R.id.etAddInvoiceName) as AppCompatEditText?)!!.addTextChangedListener(object : TextWatcher {
            // Only afterTextChanged matters; the other two methods are empty because the interface
            // requires them.
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Any non-empty text counts, whitespace included; clearing the field sets the flag
                // back to false and disables save.
                personalChecks[0] = editable.length > 0
                updateSaveButton(personalChecks)
            }
        })

        (getCachedView(R.id.etAddInvoiceCompanyName) as AppCompatEditText?)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // The company fields write separate indexes of one list, so all three must be
                // non-empty before updateSaveButton enables save.
                companyChecks[0] = editable.length > 0
                updateSaveButton(companyChecks)
            }
        })
        (getCachedView(R.id.etAddInvoiceCompanyCode) as AppCompatEditText?)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                companyChecks[1] = editable.length > 0
                updateSaveButton(companyChecks)
            }
        })
        (getCachedView(R.id.etAddInvoiceCompanyAddress) as AppCompatEditText?)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                companyChecks[2] = editable.length > 0
                updateSaveButton(companyChecks)
            }
        })
    }

    override fun onError(throwable: Throwable?, errMsg: String?) {
        // Shows the throwable's localized message, or its toString when there is none, then
        // re-enables save so the user can retry.
        runOnUiThread {
            Toast.makeText(this, throwable?.localizedMessage ?: throwable.toString(), Toast.LENGTH_SHORT).show()
            (getCachedView(R.id.saveInvoice) as AppCompatTextView?)?.isEnabled = true
        }
    }

    override fun onSubscribe(d: Disposable?) {
    }

    /**
     * On success the returned record goes back to the calling screen under "AddElectronicTag" with
     * RESULT_OK, and this screen closes.
     */
    override fun onConsultHistoryLoaded(result: ConsultQuestionHistoryModel) {
        runOnUiThread {
            val backActivity = Intent().apply {
                putExtra("AddElectronicTag", result)
            }
            setResult(RESULT_OK, backActivity)
            finish()

        }
    }

    /**
     * Behaves exactly like onConsultHistoryLoaded, so the caller sees the same result whichever
     * callback the presenter uses.
     */
    override fun onConsultHistoryItemLoaded(result: ConsultQuestionHistoryModel) {
        runOnUiThread {
            val backActivity = Intent().apply {
                putExtra("AddElectronicTag", result)
            }
            setResult(RESULT_OK, backActivity)
            finish()

        }
    }
}
