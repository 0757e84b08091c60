/*
 * Shows one IRB agreement as a PDF and lets the user sign and upload it. The intent's IrbModel and
 * isHistory flag decide whether SignaturePresenter loads the signed or the unsigned agreement.
 * showIrbDetail stores the PDF url and page count and starts a download with this activity as the
 * callback; onFileReady records the file's name and path and displays it. The signing controls
 * open SettingCanvas for a result, handleSignCanvasResult shows the signed PDF and the upload
 * button, and uploading goes through the presenter.
 */
package com.selvedex.wacare.Family.IrbLight.IrbSignature

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import base.AppInjectBaseActivity
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.IrbLight.AgreementUserContentModel
import com.selvedex.wacare.Family.IrbLight.IrbHistory.IrbHistoryActivity
import com.selvedex.wacare.Family.IrbLight.IrbModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.SettingCanvas.SettingCanvas
import com.selvedex.wacare.Setting.SettingCanvas.SettingCanvasModel
import family.irb.IrbFileCallback
import family.irb.IrbView
import family.irb.SignatureModel
import family.irb.SignaturePresenter
import java.io.File
import javax.inject.Inject

/**
 * IrbSignatureActivity - IRB signature screen.
 */
class IrbSignatureActivity : AppInjectBaseActivity(), IrbFileCallback, IrbView, OnPageScrollListener {

    // Data
    private var irbModel: IrbModel = IrbModel()
    /**
     * The downloaded file's name with ".pdf" removed; it is passed to SettingCanvas as the file
     * name.
     */
    private var fileName: String = ""
    /**
     * Path of the unsigned downloaded PDF, sent along with the signed file on upload.
     */
    private var filePath: String = ""
    /**
     * Path of the signed PDF returned by SettingCanvas; it stays empty until a canvas result
     * arrives.
     */
    private var signedFilePath: String? = ""
    /**
     * When true the signed copy is loaded and the signing layout is never revealed on scroll.
     */
    private var isHistory: Boolean = false

    @Inject
    lateinit var waCareCore: WaCareCore

    private var signaturePresenter: SignaturePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_irb_signature)
        // Must exist before loadIntentData, which calls it to start loading.
        signaturePresenter = SignaturePresenter(this, SignatureModel(), this, waCareCore)
        loadIntentData()
        initPlaceholder()
        setupListeners()
    }

    private fun loadIntentData() {
        if (intent.getSerializableExtra(waCareCore.extraTagModel?.getiRbModel()) != null) {
            // Without the extra, irbModel stays a fresh IrbModel, and a null agreementId becomes
            // an empty string in the calls below.
            irbModel = intent.getSerializableExtra(waCareCore.extraTagModel?.getiRbModel()) as IrbModel
        }
        isHistory = intent.getBooleanExtra("isHistory", false)
        val presenter = signaturePresenter
        if (isHistory) {
            presenter?.loadSignedAgreement(waCareCore.clientModel.clientID, irbModel.agreementId ?: "")
        } else {
            presenter?.loadAgreement(waCareCore.clientModel.clientID, irbModel.agreementId ?: "")
        }
    }

    private fun initPlaceholder() {}

    private fun setupListeners() {
        findViewById<AppCompatImageView?>(R.id.ivIrbSignatureBack)?.setOnClickListener { finish() }

        findViewById<AppCompatImageView?>(R.id.checkAgreementImg)?.setOnClickListener {
            val settingModel = SettingCanvasModel().apply {
                // fileName has ".pdf" removed in onFileReady (the screen's, not the model's own empty one).
                setFileName(this@IrbSignatureActivity.fileName)
                setTotalPage(irbModel.agreementPages)
                // First user content item, or an empty one when there is none
                setAgreementUserContentItem(
                    irbModel.agreementUserContentList?.getOrNull(0) ?: AgreementUserContentModel()
                )
            }

            val intent = Intent().apply {
                setClass(this@IrbSignatureActivity, SettingCanvas::class.java)
                putExtra(waCareCore.extraTagModel.settingCanvasModel, settingModel)
            }
            // The result comes back to onActivityResult under request code 1000.
            startActivityForResult(intent, 1000)
        }

        findViewById<TextView?>(R.id.checkAgreementTx)?.setOnClickListener {
            findViewById<ProgressBar?>(R.id.pb_loading)?.visibility = View.VISIBLE
            // Shows the spinner, then uploads the signed file with the agreement id (passed twice)
            // and both the unsigned and the signed paths.
            signaturePresenter?.uploadSignedAgreement(
                File(signedFilePath),
                irbModel.agreementId!!,
                filePath,
                signedFilePath!!,
                waCareCore,
                irbModel.agreementId!!
            )
        }
    }

    override fun showProgress() {
        // After the toast it opens IrbHistoryActivity and finishes this screen, so going back from
        // the history list does not return here.
        CommonHelper.showToast(this, "簽署完成", 1)
        val intent = Intent().apply {
            setClass(this@IrbSignatureActivity, IrbHistoryActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    override fun hideProgress() {
        // Posted to the UI thread, so it can be called from any thread; it reveals the signed
        // label.
        runOnUiThread {
            findViewById<AppCompatTextView?>(R.id.isSignedTx)?.visibility = View.VISIBLE
        }
    }

    override fun onSubmitFailed() {}

    override fun onSignatureSaved(irbFile: File) {
        // Displays the given file with this activity as the page-scroll listener.
        findViewById<PDFView?>(R.id.pdfView)
            ?.fromFile(irbFile)
            ?.onPageScroll(this)
            ?.load()
    }

    override fun onFileReady(file: File) {
        // Example: "consent.pdf" becomes "consent"; replace removes every ".pdf" in the name, not
        // only a trailing one.
        fileName = file.name.replace(".pdf", "")
        filePath = file.path
        findViewById<PDFView?>(R.id.pdfView)
            ?.fromFile(file)
            ?.onPageScroll(this)
            ?.load()
    }

    override fun showIrbDetail(irbItem: IrbModel) {
        // Only the url and page count are copied; the agreement id and user content from the
        // intent are kept.
        irbModel.pdfContentUrl = irbItem.pdfContentUrl
        irbModel.agreementPages = irbItem.agreementPages
        waCareCore.downloadFileAsync(this, irbModel.pdfContentUrl)
    }

    override fun onPageScrolled(valueType: Int, value: Float) {
        // && binds tighter than ||, so the layout shows when valueType is 0 and value is 0.5, or
        // whenever value is 1.0 whatever the valueType.
        if (valueType == 0 && value == 0.5f || value == 1.0f) {
            if (!isHistory) {
                findViewById<FrameLayout?>(R.id.checkAgreementLayout)?.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful canvas result with data counts; the canvas button is disabled and the
        // checkbox ticked even before the path check below.
        if (resultCode == RESULT_OK && requestCode == 1000 && intent != null) {
            findViewById<AppCompatImageView?>(R.id.checkAgreementImg)?.isEnabled = false
            findViewById<AppCompatCheckBox?>(R.id.checkAgreement)?.isChecked = true
            handleSignCanvasResult(intent)
        }
    }

    fun handleSignCanvasResult(data: Intent) {
        // The pathName extra only decides whether to go on; the file shown and uploaded comes from
        // pathNameOfPDF.
        if (data.getStringExtra(waCareCore.extraTagModel.pathName) == null) return
        signedFilePath = data.getStringExtra(waCareCore.extraTagModel.pathNameOfPDF)

        // The upload button appears only when the signed file exists; signedFilePath is stored
        // either way.
        if (waCareCore.fileExists(signedFilePath)) {
            findViewById<PDFView?>(R.id.pdfView)
                ?.fromFile(File(signedFilePath))
                ?.onPageScroll(this)
                ?.load()
            findViewById<TextView?>(R.id.checkAgreementTx)?.visibility = View.VISIBLE
        }
    }
}
