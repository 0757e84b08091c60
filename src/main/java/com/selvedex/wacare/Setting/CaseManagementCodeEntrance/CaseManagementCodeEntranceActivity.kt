/*
 * Takes a case management organization code, sends it to EntrancePresenter for checking, and
 * reacts to the result through the ExpertOrganizationCallback methods this activity implements.
 * Submitting shows a loading overlay. onRetry shows a dialog and hides the overlay.
 * onOrganizationSelected opens WaCareInitActivity and closes this screen. showMessage turns
 * presenter text into a toast. Each of these callbacks switches to the UI thread before touching
 * views.
 */
package com.selvedex.wacare.Setting.CaseManagementCodeEntrance

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import base.AppInjectBaseActivity
import com.selvedex.wacare.CommonUtility.ClickGuard
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.model.OrganizationModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.MainPage.WaCareInitActivity
import com.selvedex.wacare.R
import app.dialog.BoardDialogFragment
import app.ui2.EntrancePresenter
import app.ui2.ExpertOrganizationCallback

/**
 * 個案管理代碼入口頁面
 */
class CaseManagementCodeEntranceActivity : AppInjectBaseActivity(), ExpertOrganizationCallback {

    // =========================
    // Injected Dependencies
    // =========================
    lateinit var waCareCore: WaCareCore

    /**
     * Assigned in initPresenter during onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: EntrancePresenter

    // =========================
    // Lifecycle
    // =========================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.case_management_code_entrance)
        // initPresenter reads waCareCore, so the injected core must already be assigned here, or
        // the lateinit access throws.
        initPresenter()
        setupListeners()
    }

    // =========================
    // Initialization
    // =========================
    private fun initPresenter() {
        // The preferences file name comes from waCareCore's sharePreferencesModel and is opened in
        // private mode. Passing this activity as callback is how verification results come back.
        presenter = EntrancePresenter(
            context = this,
            waCareCore = waCareCore,
            sharedPrefs = getSharedPreferences(
                waCareCore.sharePreferencesModel.allSharePerference,
                MODE_PRIVATE
            ),
            callback = this
        )
    }

    private fun setupListeners() {
        // 關閉按鈕
        findViewById<FrameLayout>(R.id.finishOrgCode).setOnClickListener {
            closeActivity()
        }

        // 載入畫面：攔截點擊
        findViewById<FrameLayout>(R.id.loadingLayout)?.setOnClickListener { }

        // 確認按鈕
        ClickGuard.preventRepeatedClick(findViewById<AppCompatTextView>(R.id.addOrgCode)) {
            submitOrgCode()
        }
    }

    // =========================
    // Action
    // =========================
    private fun closeActivity() {
        finish()
    }

    private fun submitOrgCode() {
        // Surrounding spaces are trimmed, so " AB1 " is sent as "AB1".
        val orgCode = findViewById<AppCompatEditText>(R.id.orgCodeEdtx)
            .text.toString()
            .trim()

        // An empty or all-space entry does nothing: no loading overlay is shown and no message
        // appears.
        if (orgCode.isNotEmpty()) {
            showLoading()
            // The overlay stays up until the presenter calls hideLoading or onRetry, or until a
            // successful selection finishes this screen.
            presenter.verifyOrgCode(orgCode)
        }
    }

    // =========================
    // Navigation
    // =========================
    private fun navigateToMain() {
        val intent = Intent().apply {
            setClass(this@CaseManagementCodeEntranceActivity, WaCareInitActivity::class.java)
            // The start type is passed as a plain string extra under the key
            // "activityStartTypeExtra".
            putExtra("activityStartTypeExtra", "TYPE_MAIN_ACTIVITY")
        }

        startActivity(intent)
        // Finishing here keeps the back button from returning to the code entry screen after a
        // successful entry.
        finish()
    }

    // =========================
    // UI Feedback
    // =========================
    private fun handleEntranceError() {
        // The dialog is shown first and the overlay is then removed, so the form is never
        // uncovered without feedback.
        showEntranceDialog()
        hideLoading()
    }

    private fun showToast(message: String?) {
        if (CommonHelper.isNotBlank(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    // =========================
    // ExpertOrganizationCallback
    // =========================
    override fun onRetry() {
        // Presenter callbacks may arrive off the main thread. runOnUiThread runs the block at once
        // if the call is already on the UI thread, and posts it otherwise.
        runOnUiThread {
            handleEntranceError()
        }
    }

    override fun onOrganizationSelected(organizationModel: OrganizationModel) {
        runOnUiThread {
            // The selected organization is not read here, and navigation happens the same way for
            // any organization.
            navigateToMain()
        }
    }

    // =========================
    // Loading & Message
    // =========================
    override fun hideLoading() {
        // The safe call makes this a no-op if the layout has no loadingLayout.
        findViewById<FrameLayout>(R.id.loadingLayout)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * While this overlay is visible, its empty click listener from setupListeners takes the taps
     * meant for the form underneath.
     */
    override fun showLoading() {
        findViewById<FrameLayout>(R.id.loadingLayout)?.apply {
            visibility = View.VISIBLE
        }
    }

    override fun showMessage(message: String?) {
        runOnUiThread {
            showToast(message)
        }
    }

    /**
     * 顯示入口提示對話框
     */
    private fun showEntranceDialog() {
        // The dialog is tagged with the package name in the support fragment manager, and its text
        // comes from the three string resources.
        BoardDialogFragment
            .newInstance(
                true,
                R.string.caseMangaement_textView_entranceDialogTitle,
                R.string.caseManagement_textView_entranceDialogContent,
                R.string.careDailyAdd_textView_btnIncompletedOK
            )
            .show(supportFragmentManager, packageName)
    }
}
