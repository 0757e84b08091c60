/*
 * Builds personal or company invoice records, sends them to the server and passes server replies
 * back to a DraviNorView. Each send fills a ConsultQuestionHistoryModel, turns an InvoiceInfo into
 * JSON, and encrypts that JSON with the client's public key through WaCareCore. It then either
 * posts a new record or puts an update keyed by a template id through UserDataRequests. The
 * presenter passes itself as the callback, so subscribe, error and load events come back to the
 * overrides here.
 */
package dravinor

import android.content.Context
import app.api.UserDataRequests
import base.BaseView
import app.net.NetworkUtil
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel
import com.selvedex.wacare.Expert.model.InvoiceInfo
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import expert.callback.ConsultHistoryCallback
import expert.callback.ConsultHistoryItemCallback
import io.reactivex.disposables.Disposable

class DraviNorPresenter(private val mContext: Context, private val waCareCore: WaCareCore, private val viewListener: DraviNorView) : ConsultHistoryCallback, ConsultHistoryItemCallback, BaseView {

    /**
     * Label attached to every message that onRequestError logs.
     */
    private val tag = "DraviNorAddPresenter"

    /**
     * Each non-null disposable from a request goes, together with the context, to NetworkUtil's
     * offline-toast helper; a null disposable is ignored.
     */
    override fun onRequestSubscribe(d: Disposable?) {
        if (d != null) {
            NetworkUtil().showOfflineToastAndDispose(mContext, d)
        }
    }

    /**
     * Routes to onRequestSubscribe, so both entry points handle a disposable the same way.
     */
    override fun addDisposable(disposable: Disposable?) {
        onRequestSubscribe(disposable)
    }

    /**
     * Only logs; the view hears about errors only through onApiError.
     */
    override fun onRequestError(e: Throwable?, what: String?) {
        CommonHelper().logMessage(tag, "$what onError: $e", 4)
    }

    override fun onApiError(e: Throwable?, what: String?) {
        // A failed save is passed on, so the view can tell the user and let the save be retried.
        onRequestError(e, what)
        viewListener.onError(e, what)
    }

    /**
     * The view is called only when the status code is positive and a payload exists; any other
     * reply is dropped without notice.
     */
    override fun loadConsultHistory(result: HttpResult<ConsultQuestionHistoryModel>) {
        if (result.statusCode > 0 && result.payLoad != null) {
            viewListener.onConsultHistoryLoaded(result.payLoad)
        }
    }

    /**
     * Uses the same check as loadConsultHistory but forwards to the single-item handler.
     */
    override fun loadConsultHistoryItem(result: HttpResult<ConsultQuestionHistoryModel>) {
        if (result.statusCode > 0 && result.payLoad != null) {
            viewListener.onConsultHistoryItemLoaded(result.payLoad)
        }
    }

    /**
     * A personal invoice uses Invoice2 both as the record content and as the request's type key,
     * and carries only a name and an email.
     */
    fun sendPersonalInvoice(name: String, email: String) {
        val qaModel = ConsultQuestionHistoryModel()
        val invoiceModel = InvoiceInfo()
        qaModel.title = name
        qaModel.content = "Invoice2"
        qaModel.contentType = "Text"
        invoiceModel.userEmail = email
        invoiceModel.customerName = name
        invoiceModel.updateTime = waCareCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss")
        // Encryption runs after every InvoiceInfo field is set, because the JSON string is taken
        // at this moment and later changes would not reach the server.
        qaModel.encryptModel = waCareCore.buildEncryptModel(Gson().toJson(invoiceModel), waCareCore.clientModel.myPublicStrKey)
        UserDataRequests.postKunProUserData(this, waCareCore, waCareCore.clientModel.clientID, "Invoice", "Invoice2", qaModel)
    }

    /**
     * Unlike the personal send, this changes the caller's model in place and sends an update keyed
     * by its template id.
     */
    fun sendPersonalTemplateInvoice(consultQuestionHistoryModel: ConsultQuestionHistoryModel, name: String, email: String) {
        val invoiceModel = InvoiceInfo()
        consultQuestionHistoryModel.title = name
        consultQuestionHistoryModel.content = "Invoice2"
        consultQuestionHistoryModel.contentType = "Text"
        invoiceModel.userEmail = email
        invoiceModel.customerName = name
        invoiceModel.updateTime = waCareCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss")
        consultQuestionHistoryModel.encryptModel = waCareCore.buildEncryptModel(Gson().toJson(invoiceModel), waCareCore.clientModel.myPublicStrKey)
        val templateId = consultQuestionHistoryModel.templateId
        // With no template id nothing is sent and no callback fires, so the view hears nothing.
        if (templateId != null) {
            UserDataRequests.putKunProUserData(this, waCareCore, waCareCore.clientModel.clientID, "Invoice", "Invoice2", templateId, consultQuestionHistoryModel)
        }
    }

    /**
     * A company invoice uses Invoice3 and adds the tax id and the address to the encrypted
     * details.
     */
    fun sendCompanyInvoice(companyName: String, companyCode: String, companyAddress: String, companyEmail: String) {
        val qaModel = ConsultQuestionHistoryModel()
        val invoiceModel = InvoiceInfo()
        qaModel.title = companyName
        qaModel.content = "Invoice3"
        qaModel.contentType = "Text"
        invoiceModel.customerName = companyName
        invoiceModel.taxId = companyCode
        invoiceModel.customerAddress = companyAddress
        invoiceModel.userEmail = companyEmail
        invoiceModel.updateTime = waCareCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss")
        qaModel.encryptModel = waCareCore.buildEncryptModel(Gson().toJson(invoiceModel), waCareCore.clientModel.myPublicStrKey)
        UserDataRequests.postKunProUserData(this, waCareCore, waCareCore.clientModel.clientID, "Invoice", "Invoice3", qaModel)
    }

    fun sendCompanyTemplateInvoice(consultQuestionHistoryModel: ConsultQuestionHistoryModel, companyName: String, companyCode: String, companyAddress: String, companyEmail: String) {
        val invoiceModel = InvoiceInfo()
        consultQuestionHistoryModel.title = companyName
        consultQuestionHistoryModel.content = "Invoice3"
        consultQuestionHistoryModel.contentType = "Text"
        invoiceModel.customerName = companyName
        invoiceModel.taxId = companyCode
        invoiceModel.customerAddress = companyAddress
        invoiceModel.userEmail = companyEmail
        invoiceModel.updateTime = waCareCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss")
        consultQuestionHistoryModel.encryptModel = waCareCore.buildEncryptModel(Gson().toJson(invoiceModel), waCareCore.clientModel.myPublicStrKey)
        // Same rule as the personal template send: a null template id means no request is made.
        val templateId = consultQuestionHistoryModel.templateId
        if (templateId != null) {
            UserDataRequests.putKunProUserData(this, waCareCore, waCareCore.clientModel.clientID, "Invoice", "Invoice3", templateId, consultQuestionHistoryModel)
        }
    }
}
