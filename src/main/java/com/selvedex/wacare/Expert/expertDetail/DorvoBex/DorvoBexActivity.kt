/*
 * Runs a checkout screen for buying a video or package from an expert. It reads the video and
 * expert from the launching intent, then asks DorvoBexPresenter for the transaction, coupons,
 * discounts, expert flags and saved cards, and draws each answer as the presenter calls back
 * through the DorvoBexView methods. The user picks one of three payment radio buttons, and
 * submitPayment builds a TransactionModel and passes it to presenter.processTransaction. Depending
 * on the reply, a WebView may open a payment page, and a JavaScript alert from that page carries
 * the result back as JSON. Fields written by callbacks (transaction, creditCards, consultQuestion,
 * expert) are read by isPaymentValid, so updateBuyButtonState is rerun after each change.
 */
package com.selvedex.wacare.Expert.expertDetail.DorvoBex

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.CommonUtility.MoneyFormatter
import com.selvedex.wacare.CommonUtility.NullChecks
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.Expert.expertDetail.TransferDetail.TransferDetailActivity
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel
import com.selvedex.wacare.Expert.model.DiscountDetailModel
import com.selvedex.wacare.Login.LoginRegisterInfoEmail
import com.selvedex.wacare.MainPage.Model.StaticVariable
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo
import com.selvedex.wacare.SQLite.Transaction.data.Transaction
import com.selvedex.wacare.Setting.EInvoiceAdd.EInvoiceAddActivity
import com.selvedex.wacare.Setting.Model.CouponModel
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity
import com.selvedex.wacare.Setting.creditCard.CreditCardBindingActivity
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import java.io.Serializable
import java.util.Date
import java.util.Optional
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.ExpertDetailVideoPaymentActivity.getCardIconRes
import org.json.JSONObject
import app.dorvobex.DorvoBexInteractor
import app.dorvobex.DorvoBexPresenter
import app.dorvobex.DorvoBexView
import app.family3.ErrorUtil
import expert.callback.ConsultHistoryPageCallback
import app.api.UserDataRequests
import transactions.ui.TransactionUtil
import app.webview.FontWebViewClient
import io.reactivex.disposables.Disposable

class DorvoBexActivity : AppCompatActivity(), DorvoBexView, ConsultHistoryPageCallback {

    /**
     * Set in onCreate from the application context. Most methods read the client ID, access token
     * and API paths through it, so it must be set before loadInitialData runs.
     */
    private var waCareCore: WaCareCore? = null
    /**
     * Comes from the "expertInfo" extra. onCreate, loadInitialData and applyTransactionState
     * dereference it with !!, so a launch without that extra throws there. onExpertLoaded later
     * copies only IsReceipt onto it.
     */
    private var expert: Expert? = null

    /**
     * Parsed from the "channelVideoItem" JSON extra. Supplies the IDs for every TransactionModel
     * built here, and its bank fields are filled from the payment page's alert before it is
     * forwarded to TransferDetailActivity.
     */
    private var channelVideo: ChannelExpertVideoModel? = null
    /**
     * Holds the coupon returned from the coupon picker. submitPayment sends its userCouponId, and
     * sends no coupon list when that ID is null or empty.
     */
    private var coupon: CouponModel? = null
    /**
     * Chosen invoice recipient. It is filled from the consult history page or from the invoice
     * screen's result. When expert.IsReceipt is false, isPaymentValid refuses to enable the buy
     * button while this is null.
     */
    private var consultQuestion: ConsultQuestionHistoryModel? = null
    /**
     * Last card list from onCreditCardsLoaded. submitPayment and renderCreditCards treat the card
     * with isDefault set as the selected one.
     */
    private var creditCards: List<CreditCardInfo>? = null
    /**
     * The payment page currently shown, if any. Each loader replaces it, and the transfer page's
     * alert handler destroys it and sets it back to null.
     */
    private var webView: WebView? = null
    /**
     * Filled by onCardsLoadedFinal. Its authAmount decides whether payment is free: a value of
     * exactly 0.0 skips validation and keeps the "Free" type, while a null amount counts as a paid
     * order.
     */
    private var transaction: TransactionModel? = null
    /**
     * Set to this activity in onCreate. Used as the Intent context when the payment page's alert
     * opens TransferDetailActivity.
     */
    private var appContext: Context? = null

    /**
     * The four request codes are distinct, so onActivityResult can tell which screen returned:
     * coupon picker, email registration, invoice recipient, and card binding.
     */
    private val couponRequestCode = 1
    private val electronicInvoiceRequestCode = 2
    private val electronicTagRequestCode = 3
    private val bindCardRequestCode = 4

    /**
     * Created when the field is initialised with this activity as its view. Every network request
     * on this screen goes through it, and its answers come back through the overridden callbacks
     * below.
     */
    private val presenter: DorvoBexPresenter =
        DorvoBexPresenter(this, DorvoBexInteractor())

    /**
     * Product type sent with coupons and transactions. It stays empty until loadInitialData maps
     * channelVideo.videoSource onto one of three values.
     */
    private var videoSource: String = ""

    /**
     * Shows the progress overlay, asks the presenter to delete the card under the card payment
     * type, then closes the confirmation dialog. The overlay stays up until a later callback hides
     * it.
     */
    private fun onDeleteCardConfirmed(deleteCardId: String, dialog: Dialog, view: View) {
        findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.VISIBLE
        val clientId = waCareCore?.getClientModel()?.clientID ?: ""
        presenter.deleteCard("CTBC", clientId, deleteCardId)
        dialog.cancel()
    }

    /**
     * Re-prices the order right after a coupon is chosen. It sends the same IDs that submitPayment
     * uses, plus the single selected coupon ID.
     */
    private fun submitCouponUse(list: ArrayList<String>) {
        val txModel = TransactionModel()
        txModel.transactionId = channelVideo?.transactionId
        txModel.categoryId = channelVideo?.categoryId
        txModel.consultId = channelVideo?.consultId
        txModel.productId = channelVideo?.videoId
        txModel.language =
            "${waCareCore?.getLanguageCode()}_${waCareCore?.getCountryCode()}"
        txModel.userId = waCareCore?.getClientModel()?.clientID
        txModel.userCouponIds = list
        val clientId = waCareCore?.getClientModel()?.clientID ?: ""
        // Submits with the fixed "Fake" type and the current videoSource, independent of the
        // checked option.
        presenter.processTransaction("Fake", clientId, videoSource, txModel)
    }

    /**
     * Opens a small menu under the card row's "more" icon, and its only action leads to the delete
     * confirmation. The size comes from the screen width using integer maths: on a 1080-pixel
     * screen, 1080*3/12 = 270 wide and 1080*1/8 = 135 tall. With no screen info the popup is 0 by
     * 0. Any failure while inflating or showing the menu is printed and ignored.
     */
    private fun showCreditCardOptions(view: View, deleteCardId: String) {
        try {
            val layoutInflater: LayoutInflater =
                applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = layoutInflater.inflate(R.layout.credit_card_options_popup, null)
            val deleteCardUi = popupView.findViewById<TextView>(R.id.tv_delete_credit_card)

            popupView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )

            val dropdown = PopupWindow(
                popupView,
                (waCareCore?.loadScreenInfo()?.screenWidth ?: 0) * 3 / 12,
                (waCareCore?.loadScreenInfo()?.screenWidth ?: 0) * 1 / 8,
                true
            )
            dropdown.isTouchable = true
            dropdown.isFocusable = true
            dropdown.isOutsideTouchable = true
            // An empty BitmapDrawable gives the popup a background, and PopupWindow needs one for
            // outside touches to dismiss it.
            dropdown.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            dropdown.showAsDropDown(view, 0, 0)
            dropdown.update()

            deleteCardUi.setOnClickListener { v ->
                onDeleteCardOption(deleteCardId, dropdown, v)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses the menu after opening the delete dialog, so only the dialog stays on screen.
     */
    private fun onDeleteCardOption(deleteCardId: String, dropdown: PopupWindow, v: View) {
        showDeleteCardAlert(deleteCardId)
        dropdown.dismiss()
    }

    /**
     * Reads the same "AddElectronicTag" key that openElectronicInvoice puts on the intent it
     * sends.
     */
    private fun getElectronicTagExtra(intent: Intent): Serializable? =
        intent.getSerializableExtra("AddElectronicTag")

    /**
     * Shows the chosen coupon's name both in the applied-coupon row and in the picker row (in
     * black), reveals the applied row, and re-submits the order with that coupon. Any exception in
     * these steps is swallowed, so a failure leaves the views as they were and sends nothing.
     */
    private fun applyCoupon(couponModel: CouponModel?, activity: DorvoBexActivity) {
        try {
            NullChecks.requireNonNull(couponModel)
            val userCouponIdList = ArrayList<String>()
            userCouponIdList.add(couponModel?.userCouponId ?: "")

            val couponNameView = findViewById<AppCompatTextView>(R.id.couponName)
            couponNameView.text = couponModel?.couponName

            val usingCoupon = findViewById<AppCompatTextView>(R.id.usingCoupon)
            usingCoupon.text = couponModel?.couponName
            usingCoupon.setTextColor(resources.getColor(R.color.waCare_000000))

            val couponLayout = findViewById<LinearLayout>(R.id.couponLayout)
            couponLayout?.visibility = View.VISIBLE

            submitCouponUse(userCouponIdList)
        } catch (e: Exception) {

        }
    }

    /**
     * Can be called from any thread: the view updates are posted to the UI thread.
     */
    fun onCouponSelected(couponModel: CouponModel?) {
        runOnUiThread { applyCoupon(couponModel, this) }
    }

    /**
     * Confirming the JsResult lets the page's script go on past alert(). Returning true tells the
     * WebView that the alert was handled, so it shows no dialog of its own.
     */
    private fun handleJsAlertResult(result: JsResult): Boolean {
        result.confirm()
        return true
    }

    /**
     * Called once the consult history has loaded. It reveals the invoice row and removes the
     * progress overlay.
     */
    private fun showElectronicInvoice(activity: DorvoBexActivity) {
        findViewById<LinearLayout>(R.id.linElectronicInvoice).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.progressBar).visibility = View.GONE
    }

    /**
     * Opens the virtual-ATM payment page for a transaction the server reported, and reads the
     * page's alert to get the account it assigns. With clientID "c1" and transactionId "t9" the
     * path becomes Payment/V2/AtmTransfer/c1/Transaction/t9/Web/Pay, added after host and
     * kunProApi and followed by the access token as a query parameter. Null values are written as
     * the text "null".
     */
    private fun loadPaymentWebView(activity: DorvoBexActivity, model: TransactionModel) {
        val fraContent = findViewById<FrameLayout>(R.id.fraContent)
        // The container is hidden while this page loads, so the user never sees it. The page only
        // drives itself through the injected scripts and reports back by alert.
        fraContent.visibility = View.GONE
        val host = waCareCore?.getApiPathModel()?.host
        val kunProApi = waCareCore?.getApiPathModel()?.kunProApi
        val urlString = String.format(
            "Payment/V2/%1\$s/%2\$s/Transaction/%3\$s/%4\$s/Pay",
            "AtmTransfer",
            waCareCore?.getClientModel()?.clientID,
            model.transactionId,
            "Web"
        )
        val accessToken = waCareCore?.getClientModel()?.access_token
        val webViewUrl = "$host$kunProApi$urlString?access_token=$accessToken"

        webView = WebView(activity)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView = WebView(activity)
        webView?.layoutParams = layoutParams
        fraContent.addView(webView)
        webView?.settings?.cacheMode = 2
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.databaseEnabled = false
        webView?.requestFocus()

        // The page's alert message must be a JSON object with PayBankAccount, PayBankCode,
        // ExpirationDate and AuthAmount. These are copied onto channelVideo, which is then sent to
        // TransferDetailActivity as JSON, and this screen closes. A message that is not such an
        // object throws, and the screen simply closes.
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                try {
                    val paymentInfo = JSONObject(message)
                    channelVideo?.payBankAccount = paymentInfo.getString("PayBankAccount")
                    channelVideo?.payBankCode = paymentInfo.getString("PayBankCode")
                    channelVideo?.expirationDate = paymentInfo.getString("ExpirationDate")
                    channelVideo?.authAmount = paymentInfo.getDouble("AuthAmount")

                    val intent = Intent(activity.appContext, TransferDetailActivity::class.java)
                    intent.putExtra("channelVideoItem", Gson().toJson(channelVideo))
                    intent.putExtra("expertInfo", expert)
                    activity.startActivityForResult(intent, 100)
                    activity.finish()
                } catch (e: Exception) {
                    activity.finish()
                }
                return activity.handleJsAlertResult(result)
            }
        }

        webView?.webViewClient = object : FontWebViewClient(activity) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {}

            override fun onPageFinished(view: WebView, url: String) {
                // Acts only when the gateway page has finished loading. On every other page of the
                // flow nothing is injected.
                if (url != "https://ccore.newebpay.com/MPG/mpg_gateway" &&
                    url != "https://core.newebpay.com/MPG/mpg_gateway"
                ) {
                    return
                }
                // Three scripts run in order. The first picks the first bank option found among
                // three element IDs. The second ticks the terms checkbox. The third sends a
                // mousedown event to the order button. If an element is missing, a script calls
                // alert() with a plain message. That message is not JSON, so the handler above
                // fails to parse it and closes the screen.
                view.loadUrl("javascript:(function selectBank(){  const BOT = document.querySelector(\"#atm_BOT\");\n" +
                        "  const HNCB = document.querySelector(\"#atm_HNCB\");\n" +
                        "  const FirstBank = document.querySelector(\"#atm_FirstBank\");\n" +
                        "\n" +
                        "  if (BOT) {return BOT.click();}\n" +
                        "  if (HNCB) {return HNCB.click();}\n" +
                        "  if (FirstBank) {return FirstBank.click()};\n" +
                        "  return alert(\"找不到按鈕\"); })()")
                view.loadUrl("javascript:selectBank()")

                view.loadUrl("javascript:(function checkInformation(){    const checkBox = document.querySelector('#show_pay_footer_m > div > div.nomal_text.qwareOpt > label > input[type=checkbox]');\n" +
                        "  if (checkBox) {return checkBox.click();}\n" +
                        "  return alert(\"找不到按鈕\"); })()")
                view.loadUrl("javascript:checkInformation()")

                view.loadUrl("javascript:(function clickAgreeSubmit(){      const submitButton = document.querySelector(\"#confirm_send_order\");\n" +
                        "  if (submitButton) {return submitButton.dispatchEvent(new Event('mousedown'));}\n" +
                        "  return alert(\"找不到按鈕\"); })()")
                view.loadUrl("javascript:clickAgreeSubmit()")
            }
        }

        // Both payment pages send the same desktop browser user-agent string with an ON_WEBVIEW
        // suffix.
        webView?.settings?.userAgentString =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW"
        webView?.loadUrl(webViewUrl)
    }

    /**
     * Opens the server's payment page for card or transfer payments and waits for a JavaScript
     * alert carrying an HttpResult in JSON. The path segments take the arguments in order:
     * paymentType, clientID, expertServiceKey, then consultId. onPaymentPageRequested passes its
     * platform value into the consultId slot, and ctbcUserCode goes in as the UserCode query
     * parameter.
     */
    private fun loadTransferWebView(
        activity: DorvoBexActivity,
        paymentType: String?,
        expertServiceKey: String?,
        consultId: String?,
        ctbcUserCode: String?
    ) {
        val fraContent = findViewById<FrameLayout>(R.id.fraContent)
        fraContent.visibility = View.VISIBLE
        val host = waCareCore?.getApiPathModel()?.host
        val kunProApi = waCareCore?.getApiPathModel()?.kunProApi
        val urlString = String.format(
            "Payment/V2/%1\$s/%2\$s/Transaction/%3\$s/%4\$s/Pay",
            paymentType,
            waCareCore?.getClientModel()?.clientID,
            expertServiceKey,
            consultId
        )
        val accessToken = waCareCore?.getClientModel()?.access_token
        val webViewUrl = "$host$kunProApi$urlString?access_token=$accessToken&UserCode=$ctbcUserCode"
        if (CommonHelper.isNull(webViewUrl)) {
            return
        }

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView = WebView(activity)
        webView?.layoutParams = layoutParams
        findViewById<FrameLayout>(R.id.fraContent).addView(webView)
        webView?.settings?.cacheMode = 2
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.databaseEnabled = false
        webView?.requestFocus()

        webView?.webViewClient = object : FontWebViewClient(activity) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {}

            override fun onPageFinished(view: WebView, url: String) {}
        }

        webView?.settings?.userAgentString =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW"
        webView?.loadUrl(webViewUrl)

        // This client is attached after loadUrl, but it is in place before the page can raise an
        // alert, since alerts come back later on the UI thread.
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                try {
                    val payStatus: HttpResult<*> =
                        Gson().fromJson(message, HttpResult::class.java)
                    // The page is torn down and all WebStorage data and cookies are cleared before
                    // the result is handled, so every branch below leaves no payment page or
                    // session behind.
                    activity.webView?.destroy()
                    activity.webView?.visibility = View.GONE
                    WebStorage.getInstance().deleteAllData()
                    CookieManager.getInstance().removeAllCookie()
                    activity.webView = null
                    // A positive statusCode is a success. Its payLoad goes through a JSON round
                    // trip to become a Transaction, and the screen finishes with RESULT_OK. A
                    // status of -48 keeps the screen open and shows the expired-card dialog. Any
                    // other status, or a message that is not valid JSON, closes the screen.
                    if (CommonHelper.isNotNull(payStatus) && payStatus.statusCode > 0) {
                        val serviceKey: Transaction =
                            Gson().fromJson(Gson().toJson(payStatus.payLoad), Transaction::class.java)
                        activity.finishWithTransaction(serviceKey)
                    } else if (CommonHelper.isNotNull(payStatus) && payStatus.statusCode == -48) {
                        activity.showToast("該卡有效期已過，請重新綁卡", 1)
                        findViewById<FrameLayout>(R.id.progressBar).visibility = View.GONE
                        activity.showExpiredCardAlert()
                    } else {
                        activity.showToast(
                            getString(R.string.expertDetailVideoPayment_textView_toastFail),
                            0
                        )
                        findViewById<FrameLayout>(R.id.progressBar).visibility = View.GONE
                        activity.finish()
                    }
                } catch (e: Exception) {
                    activity.finish()
                }
                return activity.handleJsAlertResult(result)
            }
        }
    }

    /**
     * Switches the visible payment section when a radio button is checked. ATM transfer shows the
     * account details and the last-five-digits input. Credit card shows the card list and fetches
     * cards, leaving the progress overlay up until renderCreditCards or onError hides it. Virtual
     * ATM hides both sections.
     */
    private fun onPayGroupChanged(
        activity: DorvoBexActivity,
        group: RadioGroup,
        checkedId: Int
    ) {
        when (checkedId) {
            R.id.isAtmPay -> {
                findViewById<LinearLayout>(R.id.addCreditCard)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.creditCardListLayout)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.atmPayContent)?.visibility = View.VISIBLE

                findViewById<FrameLayout>(R.id.atmPaymentAccountLayout)?.visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.atmPaymentAccountTitle)?.visibility = View.VISIBLE
                // For an order that is already a transfer, the error texts set by
                // applyTransactionState are hidden again and the normal payment title comes back.
                if (activity.transaction?.transactionSource == "Transfer") {
                    findViewById<AppCompatTextView>(R.id.atmPaymentErrorTitle)?.visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.atmPaymentErrorContent)?.visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.paymentTitle)?.visibility = View.VISIBLE
                }
                // The scroll is posted so it runs after layout. Before layout the account view's
                // bottom would still be out of date.
                findViewById<ScrollView>(R.id.payScrollView).post {
                    scrollToAtmAccount(activity)
                }
                activity.updateBuyButtonState()
            }
            R.id.isCreditCard -> {
                findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.addCreditCard)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.creditCardListLayout)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.atmPayContent)?.visibility = View.GONE
                findViewById<FrameLayout>(R.id.atmPaymentAccountLayout)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.atmPaymentAccountTitle)?.visibility = View.GONE

                val clientId = activity.waCareCore?.getClientModel()?.clientID ?: ""
                presenter.fetchCreditCards(clientId, null)
            }
            R.id.isVirtualAtmPay -> {
                findViewById<LinearLayout>(R.id.addCreditCard)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.creditCardListLayout)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.atmPayContent)?.visibility = View.GONE

                findViewById<FrameLayout>(R.id.atmPaymentAccountLayout)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.atmPaymentAccountTitle)?.visibility = View.GONE
                activity.updateBuyButtonState()
            }
        }
    }

    /**
     * Scrolls so the top edge of the viewport sits at the bottom of the ATM account block, which
     * brings the fields below it into view.
     */
    private fun scrollToAtmAccount(activity: DorvoBexActivity) {
        findViewById<ScrollView>(R.id.payScrollView)?.scrollTo(
            0,
            findViewById<FrameLayout>(R.id.atmPaymentAccountLayout).bottom
        )
    }

    private fun onCancelClicked(activity: DorvoBexActivity, view: View) {
        activity.finish()
    }

    /**
     * Attached to the progress overlay, so taps on it are used up and do not reach the buttons
     * underneath.
     */
    private fun ignoreClick(view: View) {}

    /**
     * Opens the coupon picker with enough context (expert, product type, video, consult and
     * category IDs) to list the coupons that apply. The coupon chosen there comes back through
     * onActivityResult with couponRequestCode.
     */
    private fun openCouponSelection(activity: DorvoBexActivity, view: View) {
        val intent = Intent(view.context, SettingCouponMainActivity::class.java)
        intent.putExtra("intentSource", "consumeCoupon")
        intent.putExtra("expertInfo", activity.expert)
        intent.putExtra("videoSource", activity.videoSource)
        intent.putExtra("videoId", activity.channelVideo?.videoId)
        intent.putExtra("ExpertConsult", activity.channelVideo?.consultId)
        intent.putExtra("categoryId", activity.channelVideo?.categoryId)
        activity.startActivityForResult(intent, activity.couponRequestCode)
    }

    /**
     * A user whose email is an empty string is first sent to email registration. On success,
     * onActivityResult clicks the invoice row again, which re-enters this method. A null email
     * does not match isEmpty() == true, so that user goes straight to the invoice recipient
     * screen, with the current consultQuestion passed in.
     */
    private fun openElectronicInvoice(activity: DorvoBexActivity, view: View) {
        if (activity.waCareCore?.getClientModel()?.email?.isEmpty() == true) {
            val intent = Intent()
            intent.setClass(activity, LoginRegisterInfoEmail::class.java)
            activity.startActivityForResult(intent, activity.electronicInvoiceRequestCode)
        } else {
            val intent = Intent(activity, EInvoiceAddActivity::class.java)
            intent.putExtra("activityType", "paymentActivity")
            intent.putExtra("AddElectronicTag", activity.consultQuestion)
            activity.startActivityForResult(intent, activity.electronicTagRequestCode)
        }
    }

    private fun onAddCardClicked(activity: DorvoBexActivity, view: View) {
        activity.showCtbcBindAlert()
    }

    /**
     * Copies the text that showDiscounts wrote into the ATM info view (amount and account details)
     * to the clipboard.
     */
    private fun copyAtmInfo(activity: DorvoBexActivity, view: View) {
        activity.waCareCore?.copyToClipboard(
            findViewById<AppCompatTextView>(R.id.atmInfo).text.toString(),
            "複製成功",
            activity
        )
    }

    /**
     * Builds and submits the order. Credit card payment first requires a default card and opens
     * the bind dialog if none exists. paymentType stays "Free" when authAmount is exactly 0.0.
     * Otherwise the checked option picks the card type, "Transfer" or "AtmTransfer". Example:
     * authAmount 300.0 with ATM checked gives "Transfer" and sends the trimmed last-five input, or
     * null when that input is blank.
     */
    private fun submitPayment(activity: DorvoBexActivity, view: View) {
        if (findViewById<RadioButton>(R.id.isCreditCard).isChecked) {
            val hasDefault = activity.creditCards?.any { it.isDefault } ?: false
            if (!hasDefault) {
                activity.showCtbcBindAlert()
                return
            }
        }

        findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.VISIBLE

        val txModel = TransactionModel()
        txModel.transactionId = activity.channelVideo?.transactionId
        txModel.categoryId = activity.channelVideo?.categoryId
        txModel.consultId = activity.channelVideo?.consultId
        txModel.productId = activity.channelVideo?.videoId
        txModel.language =
            "${activity.waCareCore?.getLanguageCode()}_${activity.waCareCore?.getCountryCode()}"
        txModel.userId = activity.waCareCore?.getClientModel()?.clientID
        txModel.userCode = null
        val memoEditText = findViewById<AppCompatEditText>(R.id.memo)
        txModel.memo = memoEditText?.text?.toString() ?: ""
        txModel.userCouponIds = if (activity.coupon?.userCouponId.isNullOrEmpty()) {
            null
        } else {
            arrayListOf(activity.coupon?.userCouponId ?: "")
        }
        // Invoice details are encrypted with the server public key and attached only when the
        // expert does not handle receipts itself. When IsReceipt is null, this still counts as not
        // true.
        if (activity.expert?.IsReceipt != true) {
            txModel.setEncryptModel(activity.waCareCore?.buildEncryptModel(
                Gson().toJson(activity.consultQuestion?.information),
                activity.waCareCore?.getClientModel()?.myServerPublicStrKey ?: ""
            ))
        }

        var paymentType = "Free"
        var linkId = ""
        val lastFiveNumEditText = findViewById<AppCompatEditText>(R.id.lastFiveNum)

        if (findViewById<RadioButton>(R.id.isCreditCard).isChecked) {
            if (activity.transaction?.authAmount != 0.0) {
                paymentType = "CTBC"
            }
            val selectedCard = activity.creditCards?.firstOrNull { it.isDefault }
            txModel.creditCardId = selectedCard?.creditCardId
            linkId = activity.waCareCore?.getClientModel()?.clientID ?: ""
        } else if (findViewById<RadioButton>(R.id.isAtmPay).isChecked) {
            if (activity.transaction?.authAmount != 0.0) {
                paymentType = "Transfer"
            }
            txModel.transferLastNumber = lastFiveNumEditText.text.toString().trim().ifEmpty { null }
            linkId = activity.waCareCore?.getClientModel()?.clientID ?: ""
        } else if (findViewById<RadioButton>(R.id.isVirtualAtmPay).isChecked) {
            if (activity.transaction?.authAmount != 0.0) {
                paymentType = "AtmTransfer"
            }
            txModel.transferLastNumber = lastFiveNumEditText.text.toString().trim().ifEmpty { null }
            linkId = activity.waCareCore?.getClientModel()?.clientID ?: ""
        } else {
            // With no option checked, a paid order stops here without sending anything. A free
            // order still goes through as "Free".
            if (activity.transaction?.authAmount != 0.0) {
                return
            }
            txModel.transferLastNumber = lastFiveNumEditText.text.toString().trim().ifEmpty { null }
            linkId = activity.waCareCore?.getClientModel()?.clientID ?: ""
        }

        activity.presenter.processTransaction(paymentType, linkId, activity.videoSource, txModel)
    }

    private fun openCustomerService(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://line.example/customer-service")
        view.context.startActivity(intent)
    }

    /**
     * Shows the coupon picker row only when the flag is exactly true. Null and false both hide it.
     */
    private fun updateCouponLayoutVisibility(isCoupon: Boolean?, activity: DorvoBexActivity) {
        val couponLayout = findViewById<LinearLayout>(R.id.usingCouponMainLayout) ?: return
        couponLayout.visibility = if (isCoupon == true) View.VISIBLE else View.GONE
    }

    private fun showCouponName(activity: DorvoBexActivity, couponModel: CouponModel) {
        findViewById<AppCompatTextView>(R.id.couponName).text = couponModel.couponName
    }

    /**
     * Rebuilds the card list when it is empty or already has a default card. Each row shows the
     * last four digits, the brand icon, a default check mark, a tap handler that queries that
     * card, and a "more" menu. When cards exist but none is the default, nothing is drawn: the
     * presenter is asked about the first card instead.
     */
    private fun renderCreditCards(activity: DorvoBexActivity) {
        val firstCard = activity.creditCards

        // Cards without a default one are resolved through the presenter first
        if (firstCard.isNullOrEmpty() || firstCard.any { it.isDefault }) {
            val creditCardListLayout = findViewById<ViewGroup>(R.id.creditCardListLayout)
            creditCardListLayout?.removeAllViews()

            activity.creditCards?.forEach { card ->
                val cardView: View = activity.layoutInflater.inflate(
                    R.layout.setting_credit_card_main_item,
                    null
                )

                val creditCardTypeImage = cardView.findViewById<AppCompatImageView>(R.id.iv_card_type)
                val creditCardNum4 = cardView.findViewById<AppCompatTextView>(R.id.tv_card_num_4)
                val defaultCheckImage = cardView.findViewById<AppCompatImageView>(R.id.iv_default_check)
                val rowMoreImage = cardView.findViewById<AppCompatImageView>(R.id.iv_row_more)
                val cardViewLayout = cardView.findViewById<LinearLayout>(R.id.linContent)

                creditCardNum4?.text = TransactionUtil.lastFourDigits(card.cardNoMask)
                creditCardTypeImage.setImageResource(getCardIconRes(card.cardType))
                creditCardTypeImage.visibility = View.VISIBLE
                rowMoreImage?.visibility = View.VISIBLE

                if (card.isDefault) {
                    defaultCheckImage.visibility = View.VISIBLE
                } else {
                    defaultCheckImage.visibility = View.GONE
                }

                rowMoreImage.setOnClickListener { v ->
                    onCardMoreClicked(activity, card, v)
                }

                cardViewLayout.setOnClickListener { v ->
                    onCardSelected(activity, card, v)
                }

                findViewById<LinearLayout>(R.id.creditCardListLayout).addView(cardView)
            }
            // The button state is refreshed and the overlay hidden only on the drawing path. The
            // query path leaves the overlay up for the next callback.
            activity.updateBuyButtonState()
            findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.GONE
        } else {
            val clientId = activity.waCareCore?.getClientModel()?.clientID ?: ""
            val creditCardId = activity.creditCards?.get(0)?.creditCardId ?: ""
            activity.presenter.queryCreditCard("CTBC", clientId, creditCardId)
        }
    }

    private fun onCardMoreClicked(activity: DorvoBexActivity, item: CreditCardInfo, view: View) {
        activity.showCreditCardOptions(view, item.creditCardId)
    }

    /**
     * Selecting a card shows the progress overlay and asks the presenter about that card. The list
     * is redrawn only by a later callback.
     */
    private fun onCardSelected(activity: DorvoBexActivity, item: CreditCardInfo, view: View) {
        findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.VISIBLE
        val clientId = activity.waCareCore?.getClientModel()?.clientID ?: ""
        activity.presenter.queryCreditCard("CTBC", clientId, item.creditCardId)
    }

    /**
     * Used when the expert handles receipts, so no invoice recipient is needed on this screen.
     */
    private fun hideElectronicInvoice(activity: DorvoBexActivity) {
        findViewById<LinearLayout>(R.id.linElectronicInvoice).visibility = View.GONE
        findViewById<FrameLayout>(R.id.progressBar).visibility = View.GONE
    }

    /**
     * Writes the amount due and the ATM details text, then shows only the first "Coupon" and the
     * first "GroupBuy" discount, and each one only when its value is above 0. Example: a coupon
     * value of 50 shows "-" followed by MoneyFormatter's output for 50 in the order currency. A
     * null amount or currency throws at the !!, and that is logged, so none of the fields or the
     * button state are updated.
     */
    private fun showDiscounts(
        details: ArrayList<DiscountDetailModel>?,
        activity: DorvoBexActivity,
        authAmount: Double?,
        currencyCode: String?
    ) {
        val couponDiscounts = details?.filter { discount ->
            discount.discountType == "Coupon"
        }

        try {
            findViewById<AppCompatTextView>(R.id.userPaidAmount).text =
                MoneyFormatter.format(authAmount!!, currencyCode!!)

            findViewById<AppCompatTextView>(R.id.atmInfo)?.text = "匯款金額：" + MoneyFormatter.format(authAmount, currencyCode) + "\n銀行代號：822（中國信託）\n帳號：000123456789\n戶名：範例商號\n分行別：西屯分行"

            if (!couponDiscounts.isNullOrEmpty()) {
                val couponDiscountValue = couponDiscounts[0]
                if (couponDiscountValue.discountValue > 0) {
                    val formattedDiscount = "-" + MoneyFormatter.format(couponDiscountValue.discountValue, currencyCode)
                    findViewById<AppCompatTextView>(R.id.couponAmountTx).text = formattedDiscount
                }
            }

            val groupBuyDiscounts = details?.filter { discount ->
                discount.discountType == "GroupBuy"
            }
            if (!groupBuyDiscounts.isNullOrEmpty()) {
                val groupBuyDiscountValue = groupBuyDiscounts[0]
                if (groupBuyDiscountValue.discountValue > 0) {
                    val formattedDiscount = "-" + MoneyFormatter.format(groupBuyDiscountValue.discountValue, currencyCode)
                    findViewById<LinearLayout>(R.id.groupBuyLayout)?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.groupBuyAmountTx).text = formattedDiscount
                }
            }
            activity.updateBuyButtonState()
        } catch (e: Exception) {
            ErrorUtil.logError(e)
        }
    }

    /**
     * Syncs the screen with a loaded transaction. It checks the radio button for the saved
     * transactionSource, then either fetches the coupon already applied or fetches the list of
     * usable coupons, then shows the discounts. The click listeners are attached only at the end,
     * so the first isChecked change here does not call onPayGroupChanged, which is why the ATM
     * views are set by hand.
     */
    private fun applyTransactionState(activity: DorvoBexActivity) {
        when (activity.transaction?.transactionSource) {
            "Transfer" -> {
                findViewById<RadioButton>(R.id.isAtmPay).isChecked = true
                findViewById<LinearLayout>(R.id.addCreditCard)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.creditCardListLayout)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.atmPayContent)?.visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.atmPaymentAccountLayout)?.visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.atmPaymentAccountTitle)?.visibility = View.GONE
                // A transfer whose authorisation failed shows the error texts in place of the
                // payment title.
                if (activity.channelVideo?.transactionState == "AuthorizeError") {
                    findViewById<AppCompatTextView>(R.id.atmPaymentErrorTitle)?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.atmPaymentErrorContent)?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.paymentTitle)?.visibility = View.GONE
                }
            }
            "AtmTransfer" -> {
                findViewById<RadioButton>(R.id.isVirtualAtmPay)?.isChecked = true
            }
        }

        val couponDiscounts = activity.transaction?.discountDetail?.filter { discount ->
            discount.discountType == "Coupon"
        }
        // A coupon discount that is already recorded hides the picker and loads that coupon by its
        // discount ID, so that its name can be shown. With no such discount, coupons are fetched
        // newest first, using the same paging as loadInitialData.
        if (!couponDiscounts.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.usingCouponMainLayout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.couponLayout)?.visibility = View.VISIBLE
            val clientId = activity.waCareCore?.getClientModel()?.clientID ?: ""
            val discountId = couponDiscounts[0].discountId ?: ""
            activity.presenter.fetchCoupon(clientId, discountId, CommonHelper.getLocaleCode())
        } else {
            val requestFilter = RequestFilterModel.builder<Any>()
                .withOffset(StaticVariable.ZERO_OFFSET)
                .withLimit(StaticVariable.PAGE_SIZE)
                .withLanguage(WaCareCore.getInstance().getLocaleCode())
                .withSort("createTime")
                .withOrder("DESC")
                .withShowDetail(true)
                .build()
            val consultId = activity.expert!!.consultId
            val categoryId = activity.expert!!.categoryId
            val clientId = activity.waCareCore?.getClientModel()?.clientID ?: ""
            activity.presenter.fetchCoupons(
                consultId, categoryId, clientId, activity.channelVideo?.videoId, activity.videoSource,
                requestFilter
            )
        }
        // authAmount and currencyCode go through onDiscountLoaded, which writes the amount back
        // onto transaction and renders on the UI thread. A null currency is passed on as an empty
        // string.
        activity.onDiscountLoaded(
            activity.transaction?.discountDetail,
            activity.transaction?.authAmount,
            activity.transaction?.currencyCode.orEmpty()
        )
        activity.bindClickListeners()
    }

    /**
     * Non-cancelable dialog. Its only button closes it and clicks the add-card row, which leads to
     * the bind dialog.
     */
    private fun showExpiredCardAlert() {
        val creditCardExpiredLayout = LayoutInflater.from(this).inflate(
            R.layout.credit_card_expired_alert,
            null
        )
        val creditCardExpiredDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val expiredCreditCardTextView =
            creditCardExpiredLayout.findViewById<AppCompatTextView>(R.id.expiredCreditCard)
        expiredCreditCardTextView.setOnClickListener { view ->
            onExpiredAlertConfirmed(creditCardExpiredDialog, this, view)
        }
        creditCardExpiredDialog.setContentView(creditCardExpiredLayout)
        creditCardExpiredDialog.setCancelable(false)
        creditCardExpiredDialog.show()
    }

    private fun onExpiredAlertConfirmed(
        creditCardExpiredDialog: Dialog,
        activity: DorvoBexActivity,
        view: View
    ) {
        creditCardExpiredDialog.cancel()
        findViewById<LinearLayout>(R.id.addCreditCard)?.performClick()
    }

    private fun showToastMessage(activity: DorvoBexActivity, message: String?, duration: Int) {
        CommonHelper.showToast(activity, message, duration)
    }

    /**
     * Non-cancelable prompt shown when a card payment has no default card. Confirming opens card
     * binding under bindCardRequestCode, and a successful bind makes onActivityResult reload the
     * cards.
     */
    private fun showCtbcBindAlert() {
        val ctbcBindLinearLayout = LayoutInflater.from(this).inflate(
            R.layout.binding_ctbc_alert,
            null
        )
        val ctbcBindDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val confirmTextView = ctbcBindLinearLayout.findViewById<AppCompatTextView>(R.id.confirm)
        confirmTextView.setOnClickListener { view ->
            onCtbcBindConfirmed(this, ctbcBindDialog, view)
        }
        ctbcBindDialog.setContentView(ctbcBindLinearLayout)
        ctbcBindDialog.setCancelable(false)
        ctbcBindDialog.show()
    }

    private fun onCtbcBindConfirmed(
        activity: DorvoBexActivity,
        ctbcBindDialog: Dialog,
        view: View
    ) {
        activity.startActivityForResult(
            Intent(view.context, CreditCardBindingActivity::class.java),
            activity.bindCardRequestCode
        )
        ctbcBindDialog.cancel()
    }

    /**
     * Non-cancelable confirmation: close only dismisses it, while confirm deletes the card through
     * onDeleteCardConfirmed.
     */
    private fun showDeleteCardAlert(deleteCardId: String) {
        val deleteCtbcLinearLayout = LayoutInflater.from(this).inflate(
            R.layout.delete_ctbc_alert,
            null
        )
        val deleteCardDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val confirmTextView = deleteCtbcLinearLayout.findViewById<AppCompatTextView>(R.id.confirm)
        val cancelTextView = deleteCtbcLinearLayout.findViewById<AppCompatTextView>(R.id.close)
        cancelTextView.setOnClickListener { view ->
            deleteCardDialog.cancel()
        }
        confirmTextView.setOnClickListener { view ->
            onDeleteCardConfirmed(deleteCardId, deleteCardDialog, view)
        }
        deleteCardDialog.setContentView(deleteCtbcLinearLayout)
        deleteCardDialog.setCancelable(false)
        deleteCardDialog.show()
    }

    /**
     * Restores the order from the launching intent and starts the first request. An existing
     * transactionId loads that transaction, with isFromChange passed along. Otherwise coupons are
     * fetched straight away. If the extra has no JSON, channelVideo stays null and the coupon path
     * is taken.
     */
    fun loadInitialData() {
        channelVideo = Gson().fromJson(
            intent.getStringExtra("channelVideoItem"),
            ChannelExpertVideoModel::class.java
        )

        val expertInfo = intent.getSerializableExtra("expertInfo")
        if (expertInfo != null) {
            expert = expertInfo as Expert
        }

        // Maps the video's type to the product type the API expects: "PointVideo" gives
        // "ExpertPointVideo", "LivePackage" gives "ExpertLivePackage", and any other value, null
        // included, gives "ExpertExternalVideoChat".
        videoSource = when (channelVideo?.videoSource) {
            "PointVideo" -> "ExpertPointVideo"
            "LivePackage" -> "ExpertLivePackage"
            else -> "ExpertExternalVideoChat"
        }

        val isFromChange = intent.getBooleanExtra("isFromChange", false)
        if (!channelVideo?.transactionId.isNullOrEmpty()) {
            val transactionId = channelVideo?.transactionId ?: "'"
            val clientId = waCareCore?.getClientModel()?.clientID ?: ""
            presenter.fetchTransaction(transactionId, clientId, isFromChange)
        } else {
            // First page of coupons from offset StaticVariable.ZERO_OFFSET,
            // StaticVariable.PAGE_SIZE items long, newest createTime first, with details included.
            val requestFilter = RequestFilterModel.builder<Any>()
                .withOffset(StaticVariable.ZERO_OFFSET)
                .withLimit(StaticVariable.PAGE_SIZE)
                .withLanguage(WaCareCore.getInstance().getLocaleCode())
                .withSort("createTime")
                .withOrder("DESC")
                .withShowDetail(true)
                .build()
            val consultId = expert!!.consultId
            val categoryId = expert!!.categoryId
            val clientId = waCareCore?.getClientModel()?.clientID ?: ""
            presenter.fetchCoupons(
                consultId,
                categoryId,
                clientId,
                channelVideo?.videoId,
                videoSource,
                requestFilter
            )
        }
    }

    /**
     * Attaches every handler on the screen. In the shown code it is called only from
     * applyTransactionState, so the buttons do nothing until a transaction has been loaded.
     */
    fun bindClickListeners() {
        val activity = this

        findViewById<RadioGroup>(R.id.payGroup)?.setOnCheckedChangeListener { group, checkedId ->
            onPayGroupChanged(activity, group, checkedId)
        }

        findViewById<FrameLayout>(R.id.usingCouponLayout)?.setOnClickListener { view ->
            openCouponSelection(activity, view)
        }

        findViewById<LinearLayout>(R.id.linElectronicInvoice).setOnClickListener { view ->
            openElectronicInvoice(activity, view)
        }

        findViewById<LinearLayout>(R.id.addCreditCard)?.setOnClickListener { view ->
            onAddCardClicked(activity, view)
        }

        findViewById<LinearLayout>(R.id.copyAtmInfo)?.setOnClickListener { view ->
            copyAtmInfo(activity, view)
        }

        // Each edit of the last-five input rechecks the button, since ATM payment needs exactly
        // five characters.
        findViewById<AppCompatEditText>(R.id.lastFiveNum)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                activity.updateBuyButtonState()
            }
        })

        findViewById<AppCompatTextView>(R.id.buyLiveConfirm)?.setOnClickListener { view ->
            submitPayment(activity, view)
        }

        findViewById<AppCompatTextView>(R.id.customerservice)?.setOnClickListener { view ->
            openCustomerService(view)
        }

        findViewById<AppCompatTextView>(R.id.buyLiveCancel)?.setOnClickListener { view ->
            onCancelClicked(activity, view)
        }

        findViewById<FrameLayout>(R.id.progressBar)?.setOnClickListener { view ->
            ignoreClick(view)
        }
    }

    /**
     * The order matters: the layout must exist before any findViewById, waCareCore must be set
     * before loadInitialData reads the client, and showVideoInfo needs channelVideo from
     * loadInitialData. fetchExpert then needs a non-null expert.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_payment)
        waCareCore = this.applicationContext as WaCareCore
        appContext = this@DorvoBexActivity
        loadInitialData()
        showVideoInfo()
        val clientId = waCareCore?.getClientModel()?.clientID ?: ""
        presenter.fetchExpert(clientId, expert!!.consultId, expert!!.categoryId)
    }

    /**
     * Returns false for every key without calling the superclass, so the Activity's default
     * onKeyDown handling never runs on this screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == couponRequestCode) {
                try {
                    // The coupon must come back under "couponInfo". A missing intent, a missing
                    // extra or a failed cast lands in the catch and shows the can't-be-used toast
                    // without changing the current coupon.
                    val coupon = NullChecks.requireNonNull(
                        intent!!.getSerializableExtra("couponInfo")
                    ) as CouponModel
                    this.coupon = coupon
                    onCouponSelected(coupon)
                } catch (e: Exception) {
                    Toast.makeText(
                        this,
                        getString(R.string.couponReceive_TextView_toastCantBeUsed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (requestCode == electronicInvoiceRequestCode) {
                findViewById<LinearLayout>(R.id.linElectronicInvoice).performClick()
            } else if (requestCode == electronicTagRequestCode) {
                val gson = Gson()
                val consultQuestionHistoryTypeToken =
                    object : TypeToken<ConsultQuestionHistoryModel>() {}.type
                // A null intent gives a null tag, so consultQuestion is left as it was. Otherwise
                // the extra goes through a JSON round trip into a ConsultQuestionHistoryModel, and
                // its title is shown as the invoice recipient.
                val electronicTag = Optional.ofNullable(intent)
                    .map { intentValue -> getElectronicTagExtra(intentValue) }
                    .orElse(null)
                if (CommonHelper.isNotNull(electronicTag)) {
                    consultQuestion = gson.fromJson(
                        gson.toJson(electronicTag),
                        consultQuestionHistoryTypeToken
                    )
                    findViewById<AppCompatTextView>(R.id.invoicePerson)?.text = consultQuestion?.title
                }
                updateBuyButtonState()
            } else if (requestCode == bindCardRequestCode) {
                findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.VISIBLE
                val clientId = waCareCore?.getClientModel()?.clientID ?: ""
                presenter.fetchCreditCards(clientId, null)
            }
        }
    }

    /**
     * Hides the progress overlay and shows the server's message, or the generic failure text when
     * the message is null. showToast posts itself to the UI thread, so this is safe from
     * background callbacks.
     */
    override fun onError(error: Throwable?, message: String?) {
        runOnUiThread {
            findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.GONE
        }
        showToast(message ?: getString(R.string.expertDetailVideoPayment_textView_toastFail), 0)
    }

    override fun onTransferLoaded(transaction: Transaction) {
        finishWithTransaction(transaction)
    }

    override fun onUserDataPosted(isCoupon: Boolean?) {
        runOnUiThread { updateCouponLayoutVisibility(isCoupon, this) }
    }

    /**
     * Stores the amount on the current transaction before rendering, so isPaymentValid and
     * submitPayment see the same value that is shown. A null transaction keeps nothing.
     */
    override fun onDiscountLoaded(details: ArrayList<DiscountDetailModel>?, authAmount: Double?, currencyCode: String?) {
        transaction?.authAmount = authAmount
        runOnUiThread { showDiscounts(details, this, authAmount, currencyCode) }
    }

    /**
     * The first record of the page becomes the default invoice recipient. With an empty page
     * consultQuestion stays null, so a paid order with IsReceipt false stays blocked.
     */
    override fun loadConsultHistoryPage(result: HttpResult<PageModel<List<ConsultQuestionHistoryModel>>>) {
        if (result.payLoad.data.size > 0) {
            consultQuestion = result.payLoad.data[0]
            findViewById<AppCompatTextView>(R.id.invoicePerson)?.text = consultQuestion?.title
        }
        runOnUiThread { showElectronicInvoice(this) }
    }

    override fun onCreditCardsLoaded(cards: List<CreditCardInfo>) {
        creditCards = cards
        runOnUiThread { renderCreditCards(this) }
    }

    override fun onCouponLoaded(coupon: CouponModel) {
        runOnUiThread { showCouponName(this, coupon) }
    }

    /**
     * Sends the order to TransferDetailActivity with the same extras that the virtual-ATM alert
     * uses, and closes this screen.
     */
    override fun onTransactionAuthorizing() {
        val intent = Intent(this, TransferDetailActivity::class.java)
        intent.putExtra("channelVideoItem", Gson().toJson(channelVideo))
        intent.putExtra("expertInfo", expert)
        startActivityForResult(intent, 100)
        finish()
    }

    override fun onTransactionStatusLoaded(transactionDetail: TransactionModel) {
        runOnUiThread { loadPaymentWebView(this, transactionDetail) }
    }

    override fun onSubscribe(disposable: Disposable?) {}

    /**
     * Copies only IsReceipt from the fetched expert. When it is true the invoice row is hidden.
     * Otherwise user data of kind "Invoice" is requested, with this activity passed as the caller
     * (it implements ConsultHistoryPageCallback).
     */
    override fun onExpertLoaded(expert: Expert?) {
        this.expert?.IsReceipt = expert?.IsReceipt
        if (this.expert?.IsReceipt == true) {
            runOnUiThread { hideElectronicInvoice(this) }
        } else {
            UserDataRequests.getUserData(this, waCareCore!!, waCareCore?.getClientModel()?.clientID ?: "", "Invoice")
        }
    }

    override fun onPaymentPageRequested(
        paymentType: String?,
        transactionId: String?,
        platform: String?,
        userCode: String?
    ) {
        // Parameters are forwarded by position, so platform fills loadTransferWebView's consultId
        // slot.
        runOnUiThread { loadTransferWebView(this, paymentType, transactionId, platform, userCode) }
    }

    override fun onCardsLoadedFinal(transaction: TransactionModel) {
        this.transaction = transaction
        runOnUiThread { applyTransactionState(this) }
    }

    /**
     * Shows today's date as the purchase date and the video's name and price. A missing price
     * shows 0.0 and a missing currency defaults to "TWD". Each payment option is hidden unless its
     * type string appears in supportedPaymentTypes, so a null list hides all three.
     */
    fun showVideoInfo() {
        findViewById<AppCompatTextView>(R.id.buyTime)?.text =
            waCareCore?.formatDate(Date(), "yyyy/MM/dd")

        findViewById<AppCompatTextView>(R.id.liveName)?.text = channelVideo?.videoName

        findViewById<AppCompatTextView>(R.id.livePricing)?.text =
            MoneyFormatter.format(
                channelVideo?.pricing?.toDouble() ?: 0.0,
                channelVideo?.currency ?: "TWD"
            )

        if (channelVideo?.supportedPaymentTypes?.contains("CTBC") != true) {
            findViewById<RadioButton>(R.id.isCreditCard)?.visibility = View.GONE
        }
        if (channelVideo?.supportedPaymentTypes?.contains("Transfer") != true) {
            findViewById<RadioButton>(R.id.isAtmPay)?.visibility = View.GONE
        }
        if (channelVideo?.supportedPaymentTypes?.contains("AtmTransfer") != true) {
            findViewById<RadioButton>(R.id.isVirtualAtmPay)?.visibility = View.GONE
        }
    }

    fun updateBuyButtonState() {
        if (isPaymentValid()) {
            findViewById<AppCompatTextView>(R.id.buyLiveConfirm)?.isEnabled = true
            findViewById<AppCompatTextView>(R.id.buyLiveConfirm)?.setBackgroundResource(R.drawable.bg_f08327_rounded)
        } else {
            findViewById<AppCompatTextView>(R.id.buyLiveConfirm)?.isEnabled = false
            findViewById<AppCompatTextView>(R.id.buyLiveConfirm)?.setBackgroundResource(R.drawable.button_rounded_gray)
        }
    }

    /**
     * Free orders (authAmount exactly 0.0) are always valid. Otherwise an expert with IsReceipt
     * false needs an invoice recipient. After that, a checked credit card or virtual ATM is valid,
     * and ATM needs exactly 5 characters in the last-five input. Example: IsReceipt null, ATM
     * checked, input "1234" gives false. With no option checked the result is false.
     */
    fun isPaymentValid(): Boolean {
        if (transaction?.authAmount == 0.0) {
            return true
        }
        if (expert?.IsReceipt == false && consultQuestion == null) {
            return false
        }
        if (findViewById<RadioButton>(R.id.isCreditCard).isChecked) {
            return true
        }
        if (findViewById<RadioButton>(R.id.isAtmPay).isChecked) {
            return findViewById<AppCompatEditText>(R.id.lastFiveNum)?.text?.length == 5
        }
        if (findViewById<RadioButton>(R.id.isVirtualAtmPay).isChecked) {
            return true
        }
        return false
    }

    /**
     * Returns the activity's own launching intent as the result data, with RESULT_OK, and shows a
     * success toast only for card payments.
     */
    fun finishWithTransaction(transaction: Transaction) {
        if (findViewById<RadioButton>(R.id.isCreditCard).isChecked) {
            showToast(getString(R.string.expertDetailVideoPayment_textView_toastSuccess), 0)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Safe to call from any thread because the toast is posted to the UI thread.
     */
    fun showToast(message: String?, duration: Int) {
        runOnUiThread { showToastMessage(this, message, duration) }
    }
}
