/*
 * Shows one expert's detail page: the expert and deep-link data come from intent extras, tab
 * fragments are stacked inside R.id.detail, and ConsultPresenter refreshes the expert through
 * ConsultView callbacks such as showExpertProfile. Starting a consult is a chain: runtime
 * permissions, then the overlay permission, then loadConsultDetail, whose reply in
 * showExpertDetail calls ConsultStarter.startConsult. Favorites, share-data grants, coupon claims
 * and expert-card links are handled here too, and a receiver registered in onResume turns
 * consult-cancel broadcasts into dialogs. Many methods read the expert field with !!, so it must
 * be set from the intent early in onCreate.
 */
package com.selvedex.wacare.Expert.expertDetail

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Html
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import base.AppInjectBaseActivity
import app.consult.call.CallIntentBuilder as CallServiceStarter
import app.expert6.ExpertCategoryDao as CategoryDao
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.BackgroundExecutor as AppExecutors
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.CommonUtility.NullChecks
import com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSetting
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawActivity
import com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoResumeConsultActivity
import com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivity
import com.selvedex.wacare.Expert.model.CallModel
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.CouponCompanyModel
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel
import com.selvedex.wacare.Expert.model.OrganizationModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.Expert.model.UserCallResponseModel
import com.selvedex.wacare.Family.Model.ChatMessageModel
import com.selvedex.wacare.Family.Model.ShareSettingDataModel
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity
import com.selvedex.wacare.Login.LoginRegisterPhone
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.MainPage.WaCareMainActivity
import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Transaction.data.Transaction
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity
import com.selvedex.wacare.VideoWebRtc.Consult.CallConsultService
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult as ApiResponse
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult
import app.expert2.ExpertSearchMainPresenter as ConsultPresenter
import app.expert2.ExpertSearchInteractor as ConsultRepository
import app.expert2.ExpertSearchCallback as ConsultView
import app.language.dao.LanguageDao as ConsultDao
import app.dialog.ShareDataDialog as ExpertOrganizationDialog
import app.dialog.GeneralDialogFragment
import app.dialog.OneButtonDialogFragment as OneButtonFragment
import dynamiclink.DynamicLinkHelper
import dynamiclink.DynamicLinkListener
import app.expert4.ExpertDao
import app.consult.ExpertViewUtil as ConsultStarter
import app.consult.ExpertUtil as ExpertUiHelper
import app.expertise.dao.ExpertExpertiseDao as ExpertiseDao
import fenmevia.FenmeViaRecommendFragment
import norlevo.HealthCareEncyclopediaFragment as HealthCareFragment
import app.sharing.AlbumGrantUpdater as ExpertUpdater
import helper.ShareHelper
import app.sharing.ShareSettingView as UpdateListener
import io.reactivex.disposables.Disposable
import java.io.UnsupportedEncodingException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.family3.ErrorUtil
import pub.devrel.easypermissions.EasyPermissions
import channel.ChannelNameBuilder
import app.net.NetworkUtil
import expert.library.ExpertLibraryFragment
import websocket.StompSocketClient as WebRtcClient
import websocket.CallEventListener as WebRtcListener

/**
 * Besides being a screen, the class is the listener for the presenter (ConsultView), both dialog
 * fragment types, the call socket (WebRtcListener), link creation (DynamicLinkListener),
 * share-setting loads (UpdateListener) and EasyPermissions results, so replies from all of these
 * land in the overrides below and mostly hop to the UI thread with runOnUiThread.
 */
class ExpertDetailActivity : AppInjectBaseActivity(), ConsultView, GeneralDialogFragment.OnButtonClickListener,
    OneButtonFragment.OneButtonListener, WebRtcListener, DynamicLinkListener, UpdateListener,
    EasyPermissions.PermissionCallbacks {

    /**
     * The flags here live in the companion object, so every instance in the process shares them
     * and they outlast this screen being closed and reopened; code outside the class arms them
     * through the two update functions, and onResume consumes each one and resets it to false.
     */
    companion object {
        private const val TAG = "===ExpertDetailActivity"

        /**
         * When set, the next onResume reloads the share settings through ExpertUpdater.
         */
        private var refreshOnResume = false
        /**
         * When set, the next onResume shows the teaching alert once and clears the flag.
         */
        private var teachingOnResume = false

        /**
         * Arms the share-settings reload; it takes effect on the next onResume of an instance, not
         * immediately.
         */
        fun updateRefreshOnResume(value: Boolean) {
            refreshOnResume = value
        }

        /**
         * Arms the teaching alert for the next onResume; setting false before then cancels it.
         */
        fun updateTeachingOnResume(value: Boolean) {
            teachingOnResume = value
        }
    }

    /**
     * Read from the isFromDeepLink extra; it is forwarded to the video screens and, while true,
     * stops showExpertInfo from offering the organization share dialog after a favorite.
     */
    private var isFromDeepLink: Boolean = false
    /**
     * Blocks repeated consult requests. It is set in loadConsultDetail and cleared when the
     * request answers in showExpertDetail, and when openConsultActivity starts the consult screen.
     */
    private var consultRequested: Boolean = false

    /**
     * The expert on show. It starts as the expertInfo extra and is replaced by the server copy in
     * showExpertProfile; handleIntentData fills it from a new intent only while it is still null.
     */
    private var expert: Expert? = null
    /**
     * Null until onDynamicLinkCreated stores the generated link; once set, the share button calls
     * shareCouponLink directly and no new link is requested.
     */
    private var dynamicLink: String? = null

    private var analytics: FirebaseAnalytics? = null

    lateinit var waCareCore: WaCareCore

    lateinit var mExpertDao: ExpertDao

    lateinit var mCategoryDao: CategoryDao

    lateinit var mExpertiseDao: ExpertiseDao

    lateinit var consultDao: ConsultDao

    private var sharedPreferences: SharedPreferences? = null
    /**
     * Built in initView; it stays null when initView throws before the assignment, which
     * loadConsultDetail and startWebRtc both check for.
     */
    private var consultPresenter: ConsultPresenter? = null
    /**
     * Set from the isNeedToStartConsult extra in handleIntentData; bindExpertInfo clicks the
     * status button once while it is true and then clears it, so opening with the extra starts the
     * permission chain without a tap.
     */
    private var needToStartConsult: Boolean = false

    /**
     * Matches the consult.expert.detail action; created in initView and used when onResume
     * registers consultEventReceiver, so initView has to run before the first onResume.
     */
    private var intentFilter: IntentFilter? = null
    private var consultEventReceiverRegistered = false
    /**
     * The three cancel dialogs are built once in initView and reused across broadcasts; they stay
     * null if initView fails, and the show functions then return without doing anything.
     */
    private var cancelBefore30sDialog: OneButtonFragment? = null
    private var cancelWithoutRefundDialog: OneButtonFragment? = null
    private var cancelAfter30sDialog: GeneralDialogFragment? = null

    /**
     * Chooses the path in startCallService: true restarts CallConsultService for the call, false
     * opens ExpertChatRoomActivity with the call model.
     */
    private var bulletinBoardFlag: Boolean = false

    private var fragmentManager: FragmentManager? = null
    /**
     * Holds the latest transaction; each tab switch begins a fresh one from fragmentManager,
     * overwrites this field and commits it straight away.
     */
    private var fragmentTransaction: FragmentTransaction? = null

    /**
     * detailFragment backs the About tab and is the one left visible after setupFragments.
     */
    private var detailFragment: ExpertDetailFragment? = null
    /**
     * libraryFragment and liveFragment share a type and differ only by the source list and sort
     * order that bindExpertInfo passes to setExpertData.
     */
    private var libraryFragment: ExpertLibraryFragment? = null
    private var liveFragment: ExpertLibraryFragment? = null
    private var forumFragment: FenmeViaRecommendFragment? = null
    /**
     * Created only for the two consult ids checked in setupFragments and null otherwise, which is
     * why each tab switch wraps its hide call in the same id check.
     */
    private var healthCareFragment: HealthCareFragment? = null

    /**
     * From the activityStartTypeExtra extra; while true, bindExpertInfo clicks the favorite button
     * if the expert is not yet a favorite.
     */
    private var autoFavorite = false

    /**
     * Memo of view lookups for findCachedView, keyed by resource id.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * First topic id of the expert, set in bindExpertInfo; empty until the expert has been bound,
     * and passed to FenmeViaPostActivity by the ask and promotion buttons.
     */
    private var healthTopicId: String = ""
    /**
     * An empty model unless the launching intent carried deepLinkInfo; its activityType picks the
     * first tab in setupFragments and its linkType drives the deep-link branches of initView.
     */
    private var deepLinkModel: DeepLinkModel<*> = DeepLinkModel<Any>()

    /**
     * Receives broadcasts matching intentFilter while registered; eventCode selects the dialog and
     * additionalBodyArgs decides whether a coupon refund applies.
     */
    private val consultEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                intent.extras
                val eventCode = intent.getIntExtra("eventCode", -1)
                CommonHelper().log(TAG, "chatMessageModel eventCode:$eventCode", 2)
                // The serializable extra is passed through ChatMessageModel._argsConverter before
                // the refund check reads it.
                val additionalBodyArgs =
                    ChatMessageModel._argsConverter(intent.getSerializableExtra("additionalBodyArgs"))
                CommonHelper().log(
                    TAG,
                    "chatMessageModel additionalBodyArgs:" + Gson().toJson(additionalBodyArgs),
                    2
                )
                // -1 is the default for a missing eventCode; such a broadcast is logged and
                // dropped before any dialog logic.
                if (eventCode == -1) {
                    return
                }
                // This check can override eventCode, as the mapping below shows.
                val isShowCancelConsultWithCouponRefundDialog =
                    ExpertUiHelper.hasCompensationRefund(additionalBodyArgs)
                CommonHelper().log(
                    TAG,
                    "isShowCancelConsultWithCouponRefundDialog:$isShowCancelConsultWithCouponRefundDialog",
                    2
                )
                // Without a coupon refund, every cancel event is handled as the free-price case.
                val code = if (!isShowCancelConsultWithCouponRefundDialog) 12 else eventCode
                // Trace: eventCode 10 with a refund shows the after-30s dialog, and with no refund
                // becomes 12 and shows the no-refund dialog; likewise 13 reaches
                // showVideoChatErrorDialog only when a refund is present. Codes outside 10 to 13
                // fall through with no dialog.
                when (code) {
                    10 -> {
                        CommonHelper().log(TAG, "CHAT_ROOM_CANCEL_FROM_EXPERT_AFTER_30S", 2)
                        showCancelAfter30sDialog(true)
                    }
                    11 -> {
                        CommonHelper().log(TAG, "CHAT_ROOM_CANCEL_FROM_EXPERT_BEFORE_30S_NOTIFY", 2)
                        showCancelBefore30sDialog(true)
                    }
                    12 -> {
                        CommonHelper().log(TAG, "CHAT_ROOM_CANCEL_FROM_EXPERT_BEFORE_30S_NOTIFY_FREE_PRICE", 2)
                        showCancelWithoutRefundDialog(true)
                    }
                    13 -> showVideoChatErrorDialog()
                }
            } catch (e: Exception) {
                // Errors from the extras or the dialogs are logged, not rethrown, so a malformed
                // broadcast does not crash the screen.
                ErrorUtil.logThrowableWithTag(TAG, "BroadcastReceiver error", e)
            }
        }
    }

    /**
     * Shown on back, from the arrow or the key, while the expert is not a favorite. Close
     * dismisses and finishes; OK clicks favoriteLayout so the normal favorite listener runs, which
     * for a non-favorite calls toggleFavorite, and the screen stays open.
     */
    private fun showFavoriteAlert() {
        val showFavoriteAlert = LayoutInflater.from(this).inflate(R.layout.favorite_alert, null)
        val showFavoriteAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val favoriteClose = showFavoriteAlert.findViewById<AppCompatTextView>(R.id.favoriteClose)
        val favoriteOk = showFavoriteAlert.findViewById<AppCompatTextView>(R.id.favoriteOk)
        favoriteClose.setOnClickListener {
            showFavoriteAlertDialog.cancel()
            finish()
        }
        favoriteOk.setOnClickListener {
            try {
                // performClick goes through the same listener as a real tap, so the favorite state
                // check there still applies.
                val favoriteLayout = findCachedView(R.id.favoriteLayout) as FrameLayout?
                favoriteLayout?.performClick()
                showFavoriteAlertDialog.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        showFavoriteAlertDialog.setContentView(showFavoriteAlert)
        // Not cancelable, so back and outside taps do not dismiss it; one of the two buttons must
        // be chosen.
        showFavoriteAlertDialog.setCancelable(false)
        showFavoriteAlertDialog.show()
    }

    /**
     * Asks before unfavoriting. In this layout the favoriteClose view performs the unfavorite
     * through toggleFavorite, while favoriteOk only closes and keeps the favorite.
     */
    private fun showCancelFavoriteAlert() {
        val showFavoriteAlert = LayoutInflater.from(this).inflate(R.layout.cancel_favorite_alert, null)
        val showFavoriteAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val favoriteClose = showFavoriteAlert.findViewById<AppCompatTextView>(R.id.favoriteClose)
        val favoriteOk = showFavoriteAlert.findViewById<AppCompatTextView>(R.id.favoriteOk)
        favoriteClose.setOnClickListener {
            toggleFavorite()
            showFavoriteAlertDialog.cancel()
        }
        favoriteOk.setOnClickListener {
            try {
                showFavoriteAlertDialog.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        showFavoriteAlertDialog.setContentView(showFavoriteAlert)
        showFavoriteAlertDialog.setCancelable(false)
        showFavoriteAlertDialog.show()
    }

    /**
     * Shown from onResume when teachingOnResume is set. OK returns to WaCareMainActivity and
     * finishes this screen; close just dismisses.
     */
    private fun showTeachingAlert() {
        val showTeachingAlert2 = LayoutInflater.from(this).inflate(R.layout.teaching_alert2, null)
        val showTeachingAlert2Dialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val teachingClose = showTeachingAlert2.findViewById<AppCompatTextView>(R.id.teachingClose)
        val teachingOk = showTeachingAlert2.findViewById<AppCompatTextView>(R.id.teachingOk)
        teachingClose.setOnClickListener {
            showTeachingAlert2Dialog.cancel()
        }
        teachingOk.setOnClickListener {
            try {
                val intent = Intent(this, WaCareMainActivity::class.java)
                // CLEAR_TOP brings an existing WaCareMainActivity forward and removes the
                // activities above it in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                // gotoIndex 1 is left for WaCareMainActivity to interpret.
                intent.putExtra("gotoIndex", 1)
                startActivity(intent)
                showTeachingAlert2Dialog.cancel()
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        showTeachingAlert2Dialog.setContentView(showTeachingAlert2)
        showTeachingAlert2Dialog.setCancelable(false)
        showTeachingAlert2Dialog.show()
    }

    /**
     * Fills a result dialog for a coupon claim; type is the result code forwarded by
     * showCouponName. 1 gives the success text with the coupon name, -12 and -13 give two failure
     * texts, and any other code leaves the layout's own title and content in place.
     */
    fun showCouponDialog(type: Int, couponName: String) {
        val showCompanyAlert = LayoutInflater.from(this).inflate(R.layout.show_company_alert, null)
        val showCompanyAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val companyTitle = showCompanyAlert.findViewById<AppCompatTextView>(R.id.companyTitle)
        val companyContent = showCompanyAlert.findViewById<AppCompatTextView>(R.id.companyContent)
        val companyOk = showCompanyAlert.findViewById<AppCompatTextView>(R.id.companyOk)
        companyOk.setOnClickListener {
            showCompanyAlertDialog.cancel()
        }

        // Only 1 and -12 put couponName into the message; -13 ignores it.
        when (type) {
            1 -> {
                companyTitle.text = "領券成功"
                companyContent.text = "【${couponName}】已領取成功\n您可以至 設定→優惠券 查看"
            }
            -12 -> {
                companyTitle.text = "領券失敗"
                companyContent.text = "您已領取過此券【${couponName}】"
            }
            -13 -> {
                companyTitle.text = "領券失敗"
                companyContent.text = "帳號不符\n請詢問發券單位或相關負責人"
            }
        }

        showCompanyAlertDialog.setContentView(showCompanyAlert)
        showCompanyAlertDialog.setCancelable(false)
        showCompanyAlertDialog.show()
    }

    /**
     * Shown from onPaymentError on the UI thread; unlike the other alerts it uses the plain
     * full-screen style, and its one button only closes it.
     */
    private fun showPaymentErrorDialog() {
        val paymentErrorAlert =
            LayoutInflater.from(this).inflate(R.layout.user_confirm_payment_rror_alert, null)
        val paymentErrorDialog = Dialog(this, R.style.Dialog_Fullscreen)
        val paymentError = paymentErrorAlert.findViewById<AppCompatTextView>(R.id.paymentError)
        paymentError.setOnClickListener {
            paymentErrorDialog.cancel()
        }

        paymentErrorDialog.setContentView(paymentErrorAlert)
        paymentErrorDialog.setCancelable(false)
        paymentErrorDialog.show()
    }

    /**
     * Shown for event code 13 from the receiver; its single negative button cancels the dialog.
     */
    private fun showVideoChatErrorDialog() {
        val videoChatErrorAlert = androidx.appcompat.app.AlertDialog.Builder(
            this
        )
        videoChatErrorAlert.setMessage(getString(R.string.waCareVideoChatError_dialogItem))
            .setCancelable(false)
            .setNegativeButton(
                getString(R.string.waCareVideoChatError_buttonConfirm)
            ) { dialog: DialogInterface, which: Int -> dialog.cancel() }

        val alert = videoChatErrorAlert.create()
        // The buttons are set up when the dialog is shown, so their colors are applied in the show
        // listener rather than right after create().
        alert.setOnShowListener { arg0: DialogInterface? ->
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.waCareOrange,
                    null
                )
            )
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.waCareOrange,
                    null
                )
            )
        }
        // The title resource is parsed as HTML, so markup in the string is rendered.
        alert.setTitle(Html.fromHtml(getString(R.string.waCareVideoChatError_dialogTitle)))
        alert.show()
    }

    /**
     * Creates a dynamic link for this expert's card. The selected tab becomes ActivityType in the
     * analytics map, and DynamicLinkHelper reports the finished link to onDynamicLinkCreated,
     * which stores and shares it.
     */
    private fun shareExpertCard() {
        val analyticMap = HashMap<String, String>()
        // Checked in order forum, live, library, about; when the health care tab is selected none
        // match and ActivityType is left out of the map.
        when {
            // findViewById!! throws if a bar is missing from the layout, ending the share attempt.
            findViewById<FrameLayout>(R.id.forumConsultBar)!!.visibility == View.VISIBLE ->
                analyticMap["ActivityType"] = "forum"
            findViewById<FrameLayout>(R.id.liveBar)!!.visibility == View.VISIBLE ->
                analyticMap["ActivityType"] = "live"
            findViewById<FrameLayout>(R.id.libraryBar)!!.visibility == View.VISIBLE ->
                analyticMap["ActivityType"] = "video"
            findViewById<FrameLayout>(R.id.aboutConsultBar)!!.visibility == View.VISIBLE ->
                analyticMap["ActivityType"] = "about"
        }

        analyticMap["couponType"] = "ExpertShare"
        // A missing expert writes empty strings into the analytics map.
        analyticMap["consultId"] = expert?.consultId ?: ""
        analyticMap["categoryId"] = expert?.categoryId ?: ""

        // Example: consultId A, categoryId B, languageCode ZH and countryCode tw give shortHost
        // followed by /expert-card/A/B/zh-TW; the language part is lowercased and the country part
        // uppercased with the default locale. runCatchingOpenCard builds the same path.
        val url =
            waCareCore.hostConfig.shortHost + "/expert-card/" + expert?.consultId + "/" + expert?.categoryId + "/" + waCareCore
                .languageCode
                .lowercase(Locale.getDefault()) + "-" + waCareCore.countryCode.uppercase(Locale.getDefault())
        DynamicLinkHelper.createLink(
            url,
            this,
            analyticMap,
            "ExpertShare", this
        )
    }

    /**
     * Shares the text built from the category, expert name and stored link. If any of the three is
     * empty, nothing is shared and no message is shown.
     */
    fun shareCouponLink() {
        val category: String = expert?.categoryName ?: ""
        val expertName: String = expert?.consultName ?: ""
        if (CommonHelper.isNotEmpty(category)) {
            if (CommonHelper.isNotEmpty(expertName)) {
                if (CommonHelper.isNotEmpty(dynamicLink)) {
                    val str =
                        getString(
                            R.string.expertDetail_textView_shareLinkDefault,
                            category, expertName, dynamicLink
                        )
                    // Chooser title passed to ShareHelper.share.
                    val sub =
                        getString(R.string.familyAddfriendInvite_textView_chooseAPP)
                    ShareHelper.share(this, str, sub)
                }
            }
        }
    }

    /**
     * type is ignored; any created link is cached and shared at once.
     */
    override fun onDynamicLinkCreated(_dynamicLink: String, type: String) {
        this.dynamicLink = _dynamicLink
        shareCouponLink()
    }

    override fun onTransactionResult(transaction: Transaction?) {
    }

    /**
     * Reply to the consult request. It clears consultRequested first, so a later tap can send a
     * new request whatever this reply holds.
     */
    override fun showExpertDetail(response: ApiResponse<Expert>?) {
        consultRequested = false
        val runnable: Runnable
        if (CommonHelper.isNotNull(response)) {
            // With no local expert the comparison uses an empty string.
            val consultId: String = expert?.consultId ?: ""
            // Example: local consultId A and a reply whose data has consultId B gives false, so a
            // toast shows, loading hides and no consult starts; the same happens when data is
            // null.
            val isEnableMessaging: Boolean =
                CommonHelper.isNotNull(response?.data) && consultId == response?.data?.consultId
            CommonHelper().log(
                TAG,
                "isEnableMessaging :$isEnableMessaging",
                2
            )

            if (!isEnableMessaging) {
                showToast(getString(R.string.expertDetail_textView_toastQAing))
                hideLoading()
                return
            }
            runnable = Runnable { startConsult() }
        } else {
            // A null response skips the id check and still starts the consult.
            runnable = Runnable { startConsult() }
        }
        // startConsult touches views and launches screens, so it runs on the UI thread.
        runOnUiThread(runnable)
    }

    override fun showTopics(mForumTopicList: List<TopicViewModel>) {
    }

    /**
     * Entry from handleIntentData when the intent carries a transaction: it makes sure the
     * presenter exists, then asks the call socket to generate room info for roomId on a background
     * thread.
     */
    fun startWebRtc(roomId: String) {
        NullChecks.checkNotNull(roomId)
        try {
            if (CommonHelper.isNull(consultPresenter)) {
                // initView also replays the deep-link handling and the share-settings load, not
                // just the presenter setup.
                initView()
            }
            NullChecks.checkNotNull(consultPresenter)
            val weatherRun: () -> Unit = {
                if (WebRtcClient.initialize(this) != null) {
                    // The room server name comes from ChannelNameBuilder for this context and goes
                    // into the CallModel with the room id.
                    val roomServer = ChannelNameBuilder().build(this)
                    val callModel = CallModel()
                    callModel.roomServer = roomServer
                    callModel.roomId = roomId
                    if (WebRtcClient.initialize(this) != null) {
                        WebRtcClient.initialize(this)!!.sendGenerateRoomInfo(callModel)
                    }
                }
            }
            // The lambda runs later on another thread, so exceptions inside it are not caught by
            // the catch below, which only sees failures from the checks and initView.
            AppExecutors().background().execute(weatherRun)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("Can not init consult chat room")
        }
    }

    override fun onRoomCreated(roomId: String) {
    }

    /**
     * This ConsultView callback opens the chat room on the UI thread.
     */
    override fun showProgress() {
        runOnUiThread {
            openLeaveMessagePage()
        }
    }

    override fun onPaymentError() {
        runOnUiThread {
            showPaymentErrorDialog()
        }
    }

    /**
     * Hands the consult to ConsultStarter with the presenter, this screen as context and
     * listeners, the expert and the client id. consultPresenter and expert must be non-null or the
     * !! throws.
     */
    fun startConsult() {
        hideLoading()
        ConsultStarter.startConsult(
            consultPresenter!!,
            this,
            this,
            expert!!,
            waCareCore.clientModel.clientID,
            true,
            this
        )
    }

    /**
     * Turns a started call into a screen. The Expert built here carries the call's consultId and
     * the current expert's categoryId.
     */
    fun startCallService(callModel: CallModel) {
        val expert = Expert()
        expert.setConsultIdNotNull(callModel.consultId)
        // this.expert!! throws when no expert is loaded.
        expert.setCategoryIdNotNull(this.expert!!.categoryId)
        val intent = Intent()
        if (bulletinBoardFlag) {
            val intentCallService = Intent(this, CallConsultService::class.java)
            // A running CallConsultService is stopped before CallServiceStarter starts the call
            // again with this call model.
            stopService(intentCallService)
            CallServiceStarter(this, intentCallService)
                .startCall(false, true, 0, callModel)
        } else {
            intent.putExtra("expertInfo", expert)
            intent.putExtra("callModel", callModel)
            intent.setClass(this, ExpertChatRoomActivity::class.java)
            // CLEAR_TOP clears activities above an existing ExpertChatRoomActivity in the task
            // before it receives this intent.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            this.startActivity(intent)
        }
    }

    /**
     * Replaces the local expert with the server copy before binding, so later reads such as
     * isFavorite see server values.
     */
    override fun showExpertProfile(expert: Expert) {
        this.expert = expert
        runOnUiThread {
            bindExpertInfo(this, expert)
        }
    }

    /**
     * First step of the consult chain. When every needed permission is held it moves on to
     * checkOverlayPermission; otherwise it requests them with code 999, whose answer returns
     * through onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
     */
    fun requestConsultPermissions() {
        var requiredPermissions = arrayOf(
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"
        )

        // Example: on SDK 32 the request lists CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE and
        // BLUETOOTH_CONNECT; on SDK 33 the storage entry becomes READ_MEDIA_IMAGES; below 31 only
        // the first three are asked for.
        if (Build.VERSION.SDK_INT >= 31) {
            requiredPermissions = arrayOf(
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
                if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.BLUETOOTH_CONNECT"
            )
        }

        // Below SDK 31 the Bluetooth term is true through the version clause, so camera,
        // microphone and the storage or media permission decide.
        val granted = (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < 31) &&
                (ContextCompat.checkSelfPermission(
                    this,
                    if (Build.VERSION.SDK_INT < 33) "android.permission.READ_EXTERNAL_STORAGE"
                    else "android.permission.READ_MEDIA_IMAGES"
                ) == PackageManager.PERMISSION_GRANTED)

        if (granted) {
            checkOverlayPermission()
        } else {
            ActivityCompat.requestPermissions(
                this,
                requiredPermissions,
                999
            )
        }
    }

    /**
     * Wires the static buttons from onCreate. Views are looked up with nullable findViewById, so a
     * button missing from the layout is skipped rather than crashing.
     */
    fun bindClickListeners() {
        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack?.setOnClickListener {
            // Same choice as onKeyDown for the back key; expert must be loaded.
            if (!expert!!.isFavorite) {
                showFavoriteAlert()
            } else {
                finish()
            }
        }

        val tvExpertStatus = findViewById<AppCompatTextView>(R.id.tvExpertStatus)
        // A tap here starts the permission, overlay and consult request chain.
        tvExpertStatus?.setOnClickListener {
            requestConsultPermissions()
        }

        val pricingTxLayout = findViewById<LinearLayout>(R.id.pricingTxLayout)
        // The pricing row forwards its tap to the status button, so both take the same path.
        pricingTxLayout?.setOnClickListener {
            findViewById<AppCompatTextView>(R.id.tvExpertStatus)?.performClick()
        }

        val ivExpertDetailShare = findViewById<AppCompatImageView>(R.id.ivExpertDetailShare)
        ivExpertDetailShare?.setOnClickListener {
            // The first share creates a link through shareExpertCard; later taps reuse the cached
            // link.
            if (dynamicLink.isNullOrEmpty()) {
                shareExpertCard()
            } else {
                shareCouponLink()
            }
        }

        val forumConsultLayout = findViewById<FrameLayout>(R.id.forumConsultLayout)
        // Tab taps post their switch to the main looper rather than changing fragments inside the
        // click.
        forumConsultLayout?.setOnClickListener { showForumTabLater() }

        val aboutConsultLayout = findViewById<FrameLayout>(R.id.aboutConsultLayout)
        aboutConsultLayout?.setOnClickListener { showAboutTabLater() }

        val libraryLayout = findViewById<FrameLayout>(R.id.libraryLayout)
        libraryLayout?.setOnClickListener { showLibraryTabLater() }

        val liveLayout = findViewById<FrameLayout>(R.id.liveLayout)
        liveLayout?.setOnClickListener { showLiveTabLater() }

        val healthCareConsultLayout = findViewById<FrameLayout>(R.id.healthCareConsultLayout)
        healthCareConsultLayout?.setOnClickListener { showHealthCareTabLater() }

        val openChart = findViewById<AppCompatTextView>(R.id.openChart)
        // Both chat controls open the same chat room screen.
        openChart?.setOnClickListener { openExpertChatRoom() }

        val openChart2 = findViewById<AppCompatImageView>(R.id.openChart2)
        openChart2?.setOnClickListener { openExpertChatRoom() }

        val freeQA2 = findViewById<AppCompatTextView>(R.id.freeQA2)
        // freeQA1 gets its listener in bindExpertInfo, and only when the expert has topics, so
        // this forward opens the post screen only after such a binding.
        freeQA2?.setOnClickListener {
            findViewById<AppCompatTextView>(R.id.freeQA1)?.performClick()
        }

        val shareDataTx = findViewById<AppCompatTextView>(R.id.shareDataTx)
        shareDataTx?.setOnClickListener {
            val intent = Intent(this, ExpertShareDataSetting::class.java)
            // The share-data screen gets the whole expert as a serializable extra.
            intent.putExtra("expertInfo", expert)
            // isFirst depends on the exact not-granted label set in onShareSettingsLoaded. Changing
            // that text changes this flag.
            intent.putExtra(
                "isFirst",
                (findCachedView(R.id.shareDataTx) as AppCompatTextView).text.toString() == "數據授權"
            )
            startActivity(intent)
        }

        val favoriteLayout = findViewById<FrameLayout>(R.id.favoriteLayout)
        // A favorite needs confirmation before removal; a non-favorite is added straight away.
        favoriteLayout?.setOnClickListener {
            if (expert?.isFavorite == true) {
                showCancelFavoriteAlert()
            } else {
                this.toggleFavorite()
            }
        }

        val openWebExpertCard = findViewById<FrameLayout>(R.id.openWebExpertCard)
        openWebExpertCard?.setOnClickListener {
            // Without a bound phone the user is sent towards phone registration; with one, a
            // dialog offers the web expert card.
            if (waCareCore.clientModel.phone.isNullOrEmpty()) {
                showBindingPhoneDialog()
            } else {
                showWebConsultPhoneDialog()
            }
        }

        val postCountMainLayout = findViewById<LinearLayout>(R.id.postCountMainLayout)
        postCountMainLayout?.setOnClickListener {
        }
    }

    /**
     * Caches successful lookups only; a missing id returns null and is searched again on the next
     * call. Cached views belong to the current content view.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                viewCache[id] = v
            } else {
                return null
            }
        }
        return v
    }

    /**
     * Posts to the UI thread, so presenter callbacks may call it from any thread. The cast throws
     * if pbLoading is absent.
     */
    fun hideLoading() {
        runOnUiThread {
            (findCachedView(R.id.pbLoading) as ProgressBar).visibility = View.GONE
        }
    }

    /**
     * Same threading as hideLoading.
     */
    fun showLoading() {
        runOnUiThread {
            (findCachedView(R.id.pbLoading) as ProgressBar).visibility = View.VISIBLE
        }
    }

    /**
     * Called through EasyPermissions for the granted part of a request. For code 999 it re-enters
     * requestConsultPermissions once all four checks pass, which then finds the permissions held
     * and goes on to the overlay check.
     */
    override fun onPermissionsGranted(requestCode: Int, list: MutableList<String>) {
        if (requestCode == 999) {
            if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA") &&
                EasyPermissions.hasPermissions(this, "android.permission.RECORD_AUDIO") &&
                EasyPermissions.hasPermissions(this, "android.permission.BLUETOOTH_CONNECT") &&
                EasyPermissions.hasPermissions(
                    this,
                    if (Build.VERSION.SDK_INT < 33) "android.permission.READ_EXTERNAL_STORAGE"
                    else "android.permission.READ_MEDIA_IMAGES"
                )
            ) {
                this.requestConsultPermissions()
            }
        }
    }

    /**
     * Reacts to code 999 only when at least one permission was denied with no further prompt;
     * plain denials show nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, list: MutableList<String>) {
        if (requestCode == 999 && EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            // Collects a label for each permission still missing, in the order camera, microphone,
            // nearby devices, then photos or storage.
            var deniedPermissions = ""
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions = "" + "『相機』"
            }
            if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions += "『麥克風』"
            }
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 31 &&
                ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED
            ) {
                deniedPermissions += "『鄰近裝置』"
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    if (sdkInt >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The label follows the same SDK 33 split as the request, so the text names the
                // permission that was asked for.
                deniedPermissions += if (sdkInt >= 33) "『相片和影片』" else "『儲存空間』"
            }
            // Example: camera and microphone missing on SDK 30 gives a message naming just those
            // two labels between the fixed prefix and suffix.
            val message = "為了讓WaCare充分發揮功能，我們需要存取您的" + deniedPermissions + "權限。請前往設定開啟權限。"
            // The positive button opens this app's system settings page; the negative button just
            // closes.
            AlertDialog.Builder(this)
                .setTitle(Html.fromHtml(resources.getString(R.string.familyMMOGroupMap_Dialog_title)).toString())
                .setMessage(message)
                .setPositiveButton(
                    Html.fromHtml(resources.getString(R.string.familyMMOGroupMap_Dialog_comfirm)).toString()
                ) { dialog: DialogInterface, which: Int ->
                    startActivityForResult(
                        Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", packageName, null)
                        ),
                        16061
                    )
                }
                .setNegativeButton(
                    Html.fromHtml(resources.getString(R.string.familyMMOGroupMap_Dialog_canncel)).toString(),
                    null
                )
                .show()
        }
    }

    /**
     * Reads the launching intent's extras from onCreate; it must run before setupFragments and
     * initView, which read expert and deepLinkModel.
     */
    fun readIntentExtras() {
        val intentForumFragmentMsg = intent.getSerializableExtra("expertInfo")
        val deepLinkObj = intent.getSerializableExtra("deepLinkInfo")
        this.isFromDeepLink = intent.getBooleanExtra("isFromDeepLink", false)
        if (CommonHelper.isNotNull(intentForumFragmentMsg)) {
            // A non-Expert serializable under expertInfo would throw ClassCastException out of
            // onCreate.
            this.expert = intentForumFragmentMsg as Expert
            CommonHelper()
                .log(TAG, "getIntentData expert:" + Gson().toJson(this.expert), 2)
        }
        if (CommonHelper.isNotNull(deepLinkObj)) {
            this.deepLinkModel = deepLinkObj as DeepLinkModel<*>
            CommonHelper()
                .log(TAG, "getIntentData expert:" + Gson().toJson(deepLinkModel), 2)
        }
        // An absent extra gives false.
        this.autoFavorite = intent.getBooleanExtra("activityStartTypeExtra", false)
    }

    /**
     * Adds the tab fragments to R.id.detail in one transaction and hides all but detailFragment,
     * so About is the opening tab. The null checks keep existing instances if this is called
     * again.
     */
    fun setupFragments() {
        if (detailFragment == null) detailFragment = ExpertDetailFragment()
        if (libraryFragment == null) libraryFragment = ExpertLibraryFragment()
        if (liveFragment == null) liveFragment = ExpertLibraryFragment()
        // The forum fragment is told it sits inside the consult detail and which consultId to
        // load, so expert must already be read from the intent here.
        if (forumFragment == null) forumFragment = FenmeViaRecommendFragment.newInstance("isFromConsultDetail", expert?.consultId)
        if (healthCareFragment == null) {
            if (expert?.consultId == "697995431281260" || expert?.consultId == "29305016918180") {
                val id = expert?.consultId ?: ""
                healthCareFragment = HealthCareFragment.newInstance(id)
            }
        }
        fragmentManager = supportFragmentManager
        fragmentTransaction = fragmentManager?.beginTransaction()
        fragmentTransaction?.add(R.id.detail, forumFragment!!)
        fragmentTransaction?.add(R.id.detail, liveFragment!!)
        fragmentTransaction?.add(R.id.detail, detailFragment!!)
        fragmentTransaction?.add(R.id.detail, libraryFragment!!)
        fragmentTransaction?.hide(forumFragment!!)
        fragmentTransaction?.hide(libraryFragment!!)
        fragmentTransaction?.hide(liveFragment!!)
        // For the two listed consult ids the health care tab entry is made visible and its
        // fragment added hidden; for any other expert the fragment is neither created nor added.
        if (expert?.consultId == "697995431281260" || expert?.consultId == "29305016918180") {
            val healthLayout = findCachedView(R.id.healthCareConsultLayout) as FrameLayout?
            healthLayout?.visibility = View.VISIBLE
            fragmentTransaction?.add(R.id.detail, healthCareFragment!!)
            fragmentTransaction?.hide(healthCareFragment!!)
        }
        // commit schedules the transaction; it is not applied immediately.
        fragmentTransaction?.commit()

        // A deep link can preselect a tab. The switches are posted, so they run after onCreate
        // returns; an unknown or missing activityType keeps About.
        when (deepLinkModel.activityType) {
            "live" -> showLiveTabLater()
            "about" -> showAboutTabLater()
            "forum" -> showForumTabLater()
            "video" -> showLibraryTabLater()
        }
    }

    /**
     * A missing key or a null preferences holder both give false.
     */
    fun loadBulletinFlag() {
        bulletinBoardFlag = sharedPreferences?.getBoolean(waCareCore.sharePreferencesModel.bulletinBoard, false) ?: false
    }

    /**
     * Builds the presenter and the cancel dialogs, then acts on the deep link: a video, the chat
     * room, a company coupon or the promotion. It ends by asking ExpertUpdater to reload the share settings of the
     * expert.
     */
    private fun initView() {
        try {
            // The filter is created here, so registration in onResume depends on initView having
            // run.
            intentFilter = IntentFilter()
            intentFilter!!.addAction("consult.expert.detail")
            // The lateinit DAOs and waCareCore must already be set; if not, the access throws and
            // the catch below leaves the presenter null.
            consultPresenter = ConsultPresenter(
                this,
                waCareCore,
                ConsultRepository(),
                mExpertDao,
                mExpertiseDao,
                mCategoryDao
            )
            // The two-button dialog's negative click reaches onNegativeClicked, which opens coupon
            // settings; its positive click just dismisses.
            cancelAfter30sDialog = GeneralDialogFragment.newInstance(
                "cancelFromExpertDialogAfter30s",
                R.string.waCareVideoChatReturn_textView_dialogTitle,
                R.string.waCareVideoChatReturn_textView_dialogItem,
                0,
                getString(R.string.waCareVideoChatReturn_textView_buttonCheck),
                getString(R.string.waCareVideoChatReturn_textView_buttonConfirm),
                R.color.waCareOrange,
                R.color.waCareOrange,
                true,
                false
            )
            // One-button dialogs report to onOkClicked, which only dismisses them.
            cancelBefore30sDialog = OneButtonFragment.newInstance(
                "cancelFromExpertDialogBefore30s",
                R.string.waCareVideoChatReturn_textView_dialogTitle,
                R.string.waCareVideoChat30ExpertCut_dialogItem,
                0,
                getString(R.string.waCareVideoChatReturn_textView_buttonConfirm),
                R.color.waCareOrange
            )
            cancelWithoutRefundDialog = OneButtonFragment.newInstance(
                "cancelFromExpertDialogWithoutCouponRefund",
                R.string.waCareVideoChatReturn_textView_dialogTitle,
                R.string.waCareVideoChatReturn_dialogItemPrice0,
                0,
                getString(R.string.waCareVideoChatReturn_textView_buttonConfirm),
                R.color.waCareOrange
            )
        } catch (e: Exception) {
            // Failure here is logged and toasted, but the deep-link steps below still run.
            CommonHelper().log(TAG, "initView error e:$e", 4)
            e.printStackTrace()
            showToast("init view error...")
        }
        // A video deep link opens a package screen for the two package link types and the player
        // screen otherwise; expert must be non-null here.
        if (CommonHelper.isNotEmpty(deepLinkModel.expertVideoId)) {
            if (CommonHelper.isNotEmpty(deepLinkModel.linkType) &&
                (deepLinkModel.linkType == "ExpertVideoPackage" || deepLinkModel.linkType == "ExpertLivePackage")
            ) {
                openVideoPackage(deepLinkModel.expertVideoId, expert!!.consultId, expert!!.categoryId)
            } else {
                openVimeoPlayer(deepLinkModel.expertVideoId, expert!!.consultId, expert!!.categoryId)
            }
        }
        // The link type branches exclude each other; a chat room link opens the chat room over
        // this screen at once.
        if (deepLinkModel.linkType == "ExpertChatroom") {
            openExpertChatRoom()
        } else if (deepLinkModel.linkType != null && deepLinkModel.linkType == "BatchRegistrationFromEnterprise") {
            try {
                val model = CouponCompanyModel()
                model.companyCode = deepLinkModel.companyCode
                // userEmail arrives Base64 encoded and is decoded to UTF-8 text; malformed input
                // throws IllegalArgumentException, which the generic catch swallows, so no coupon
                // is requested.
                val emailBytes = Base64.decode(deepLinkModel.userEmail, Base64.DEFAULT)
                model.employeeEmail = String(emailBytes, Charsets.UTF_8)
                model.userId = waCareCore.clientModel.clientID
                // The claim result comes back through showCouponName.
                consultPresenter?.requestCoupon(model, this)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (deepLinkModel.linkType == "MillenniumHealth") {
            // The promotion dialog only shows within the campaign period (UTC).
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            format.timeZone = TimeZone.getTimeZone("UTC")
            val now = Date()
            val startDate = format.parse("2023-10-03T16:00:00")
            val endDate = format.parse("2023-11-28T15:59:59")
            // Both ends are exclusive: a time equal to the start or end instant does not qualify.
            if (now.after(startDate) && now.before(endDate)) {
                // Within the period, the dialog shows for two specific consult ids and no other
                // expert.
                if (expert?.consultId == "96236281975150" || expert?.consultId == "577505536431180") {
                    showPromotionDialog()
                }
            }
        }
        ExpertUpdater.loadShareSettings(this, expert?.consultId)
    }

    /**
     * Both video launchers send the video as a JSON string of ChannelExpertVideoModel plus the
     * deep link model, with isFromDetail set; they differ only in the target screen.
     */
    fun openVideoPackage(videoId: String, consultId: String?, categoryId: String?) {
        val videoItem = ChannelExpertVideoModel().apply {
            this.videoId = videoId
            this.consultId = consultId
            this.categoryId = categoryId
        }
        val videoIntent = Intent(this, ExpertDetailVideoPackageActivity::class.java)
        videoIntent.putExtra("isFromDetail", true)
        videoIntent.putExtra("isFromDeepLink", isFromDeepLink)
        videoIntent.putExtra("channelVideoItem", Gson().toJson(videoItem))
        videoIntent.putExtra("deepLinkInfo", deepLinkModel)
        startActivity(videoIntent)
    }

    /**
     * Player counterpart of openVideoPackage with the same extras.
     */
    fun openVimeoPlayer(videoId: String, consultId: String?, categoryId: String?) {
        val videoItem = ChannelExpertVideoModel().apply {
            this.videoId = videoId
            this.consultId = consultId
            this.categoryId = categoryId
        }

        val vimeoIntent = Intent(this, VimeoPlayerActivity2::class.java)
        vimeoIntent.putExtra("isFromDetail", true)
        vimeoIntent.putExtra("isFromDeepLink", isFromDeepLink)
        vimeoIntent.putExtra("channelVideoItem", Gson().toJson(videoItem))
        vimeoIntent.putExtra("deepLinkInfo", deepLinkModel)
        startActivity(vimeoIntent)
    }

    /**
     * Second step of the consult chain. From API 23, without the draw-over-other-apps permission
     * it opens the system page with request code 101 and stops, and onActivityResult picks up from
     * there. Otherwise, or below 23, it calls loadConsultDetail directly.
     */
    fun checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CommonHelper().log(TAG, "checkDrawOverlayPermission canDrawOverlays:" + Settings.canDrawOverlays(this), 2)
            if (!Settings.canDrawOverlays(this)) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + applicationContext.packageName)
                )
                showToast(getString(R.string.expertDetail_textView_overlayPermission))
                startActivityForResult(intent, 101)
                return
            }
        }
        loadConsultDetail()
    }

    /**
     * Last step before the server reply: shows the spinner and sends the request; a missing
     * presenter just hides the spinner again.
     */
    private fun loadConsultDetail() {
        showLoading()
        if (CommonHelper.isNotNull(consultPresenter)) {
            // The consult request is only sent once until it answers.
            if (!consultRequested) {
                consultRequested = true
                consultPresenter!!.loadExpertById(waCareCore.clientModel.clientID, this)
            }
        } else {
            hideLoading()
        }
    }

    /**
     * Re-fetches the expert on show. A missing expert, consultId or categoryId is treated as
     * fatal: a toast shows and the screen finishes.
     */
    private fun refreshView() {
        CommonHelper().log(TAG, "refreshView" + Gson().toJson(expert), 2)
        try {
            NullChecks.checkNotNull(expert)
            NullChecks.checkNotNull(expert!!.consultId)
            NullChecks.checkNotNull(expert!!.categoryId)
            // Example: categoryId C produces the one-element list [C].
            val categoryIdList = ArrayList<String?>()
            categoryIdList.add(expert!!.categoryId)
            val clientID = waCareCore.clientModel.clientID
            getConsultInfoById(clientID, categoryIdList, expert!!.consultId)
        } catch (e: Exception) {
            e.printStackTrace()
            CommonHelper().log(TAG, "refreshView error:$e", 4)
            showToast("Can not find the specific expert.")
            finish()
        }
    }

    /**
     * Thin wrapper around filterExperts that logs its arguments; userId is passed in two argument
     * positions. A failing null check is logged and the request is skipped without telling the
     * user.
     */
    private fun getConsultInfoById(userId: String, categoryIdList: List<String?>, consultId: String?) {
        CommonHelper().log(
            TAG,
            "getConsultInfoById userId:" + userId + ",consultId:" + consultId + "categoryIdList:" + Gson().toJson(categoryIdList),
            2
        )
        try {
            NullChecks.checkNotNull(consultPresenter)
            NullChecks.checkNotNull(userId)
            NullChecks.checkNotNull(categoryIdList)
            NullChecks.checkNotNull(consultId)
            consultPresenter!!.filterExperts(userId, categoryIdList, consultId, userId, this)
        } catch (e: Exception) {
            CommonHelper().log(TAG, "getConsultInfoById error:$e", 4)
            e.printStackTrace()
        }
    }

    /**
     * Handles an intent from onCreate or onNewIntent. A transactionModel extra starts the call
     * room through startWebRtc; without one, the expert is refreshed from the server.
     */
    private fun handleIntentData(intent: Intent) {
        val transactionExtra = intent.getSerializableExtra("transactionModel")
        val expertExtra = intent.getSerializableExtra("expertInfo")
        // Overwritten on every intent, so a new intent without the extra cancels a pending
        // auto-start.
        needToStartConsult = intent.getBooleanExtra("isNeedToStartConsult", false)
        try {
            // An expert already on screen is kept; the extra is used only while none is set.
            if (CommonHelper.isNull(expert) && CommonHelper.isNotNull(expertExtra)) {
                CommonHelper().log(TAG, "handleOnNewIntent mExpert 重新賦予值:" + Gson().toJson(expert), 2)
                expert = NullChecks.checkNotNull(expertExtra as Expert)
            }
            val transaction = transactionExtra as Transaction?
            CommonHelper().log(TAG, "getIntentData transaction:" + Gson().toJson(transaction), 2)
            if (CommonHelper.isNotNull(transaction)) {
                // A null roomId becomes an empty string before the check, so an empty room id
                // still reaches startWebRtc.
                startWebRtc(NullChecks.checkNotNull(transaction?.roomId ?: ""))
            } else {
                CommonHelper().log(TAG, "非啟動諮詢流程，刷新專家狀態", 2)
                refreshView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("init view error...")
        }
        // Replaces the activity's intent with an empty one, so later getIntent() calls no longer
        // see these extras.
        setIntent(Intent())
    }

    /**
     * The UI and the in-memory flag are flipped before the server call, and showExpertInfo runs
     * straight away with the local expert rather than waiting for the server's reply.
     * refreshOnResume makes the next onResume reload the expert.
     */
    fun toggleFavorite() {
        refreshOnResume = true
        if (expert != null && expert!!.isFavorite) {
            expert?.isFavorite = false
            CommonHelper.showToast(
                this,
                getString(R.string.familyMMOFamilyFragment_TextView_concernCancelToast),
                Toast.LENGTH_SHORT
            )
            // Removing a favorite also hides the share-data button, and adding one shows it,
            // matching bindExpertInfo.
            val favoriteLayout = findCachedView(R.id.favoriteLayout) as FrameLayout
            favoriteLayout.setBackgroundResource(R.drawable.edittext_outline_orange)

            val shareDataTx = findCachedView(R.id.shareDataTx) as AppCompatTextView
            shareDataTx.visibility = View.GONE
        } else {
            expert?.isFavorite = true
            CommonHelper.showToast(
                this,
                getString(R.string.familyMMOFamilyFragment_TextView_concernToast),
                Toast.LENGTH_SHORT
            )
            val favoriteLayout = findCachedView(R.id.favoriteLayout) as FrameLayout
            favoriteLayout.setBackgroundResource(R.drawable.edittext_orange)

            val shareDataTx = findCachedView(R.id.shareDataTx) as AppCompatTextView
            shareDataTx.visibility = View.VISIBLE
        }

        val clientId = waCareCore.clientModel.clientID
        val model = ExpertFavoriteReqModel()
        model.userId = clientId
        model.consultId = expert?.consultId
        model.categoryId = expert?.categoryId
        // Both favorite and shareData take the new state, so the request turns data sharing on
        // with a favorite and off without one.
        model.favorite = expert?.isFavorite
        model.shareData = expert?.isFavorite
        try {
            // A null expert throws on the !! and the catch swallows it, after the UI has already
            // been changed.
            consultPresenter?.favoriteExpert(expert!!, model)
            showExpertInfo(expert)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the favorite flag from the given expert; null counts as not favorite. When the result
     * is a favorite, the link has no organization code and the screen was not opened from a deep
     * link, the organization share dialog opens without an organization.
     */
    override fun showExpertInfo(expert: Expert?) {
        runOnUiThread {
            this.expert?.isFavorite = expert?.isFavorite ?: false
            if (CommonHelper.isNotNull(this.expert)) {
                // From toggleFavorite this runs with the local expert, so a new favorite made on
                // this screen opens the dialog right away.
                if (this.expert!!.isFavorite && CommonHelper.isEmpty(deepLinkModel.organizationCode) && !isFromDeepLink) {
                    ExpertOrganizationDialog.newInstance(this.expert, null).show(supportFragmentManager, TAG)
                }
            }
        }
    }

    /**
     * Reloads the detail fragment's map through the presenter and then the share settings; expert
     * must be loaded.
     */
    override fun onDone() {
        detailFragment?.loadMap(consultPresenter)
        ExpertUpdater.loadShareSettings(this, expert!!.consultId)
    }

    /**
     * Sets the share-data button from the loaded settings. Example: grants [false, true] count as
     * granted and give the filled orange style with white text; a null response or empty list
     * gives the outline style, orange text and the label that the isFirst check looks for.
     */
    override fun onShareSettingsLoaded(response: ApiResponse<List<ShareSettingDataModel>>?) {
        runOnUiThread {
            val isGranted = response?.data?.any { x -> x.isGrant } == true
            val shareDataTx = findCachedView(R.id.shareDataTx) as AppCompatTextView
            val textColor: Int
            if (isGranted) {
                shareDataTx.setBackgroundResource(R.drawable.button_rounded_orange)
                shareDataTx.text = "數據已授權"
                textColor = R.color.waCare_ffffff
            } else {
                shareDataTx.setBackgroundResource(R.drawable.outline_orange)
                shareDataTx.text = "數據授權"
                textColor = R.color.waCareOrange
            }
            shareDataTx.setTextColor(ResourcesCompat.getColor(resources, textColor, null))
        }
    }

    /**
     * Confirms leaving for the web expert card; OK logs the event and opens the card through
     * runCatchingOpenCard.
     */
    fun showWebConsultPhoneDialog() {
        val showWebConsultAlert =
            LayoutInflater.from(this).inflate(R.layout.web_consult_alert, null)
        val showWebConsultAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val webConsultBindingPhoneClose =
            showWebConsultAlert.findViewById<AppCompatTextView>(R.id.webConsultBindingPhoneClose)
        val webConsultBindingPhoneOk =
            showWebConsultAlert.findViewById<AppCompatTextView>(R.id.webConsultBindingPhoneOk)
        webConsultBindingPhoneClose.setOnClickListener {
            showWebConsultAlertDialog.cancel()
        }
        webConsultBindingPhoneOk.setOnClickListener {
            runCatchingOpenCard(showWebConsultAlertDialog)
        }

        showWebConsultAlertDialog.setContentView(showWebConsultAlert)
        showWebConsultAlertDialog.setCancelable(false)
        showWebConsultAlertDialog.show()
    }

    /**
     * Logs a Telemedicine analytics event, opens the expert-card path built as in shareExpertCard
     * with ACTION_VIEW, so whichever app handles the link shows it, and closes the dialog.
     */
    private fun runCatchingOpenCard(alertDialog: Dialog) {
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore.clientModel.clientID)
        bundle.putString("ConsultId", expert?.consultId ?: "")
        bundle.putString("Type", "Telemedicine")
        bundle.putString("OS", "Android")
        analytics?.logEvent("Telemedicine", bundle)
        val url =
            waCareCore.hostConfig.shortHost + "/expert-card/" + expert?.consultId + "/" + expert?.categoryId + "/" + waCareCore
                .languageCode
                .lowercase(Locale.getDefault()) + "-" + waCareCore.countryCode.uppercase(Locale.getDefault())
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
        alertDialog.cancel()
    }

    /**
     * Offers phone binding; OK starts LoginRegisterPhone for a result with code 2 and the
     * intentFromTag flag set to true.
     */
    fun showBindingPhoneDialog() {
        val bindingPhoneAlert =
            LayoutInflater.from(this).inflate(R.layout.web_consult_binding_phone_alert, null)
        val bindingPhoneAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val webConsultBindingPhoneClose =
            bindingPhoneAlert.findViewById<AppCompatTextView>(R.id.webConsultBindingPhoneClose)
        val webConsultBindingPhoneOk =
            bindingPhoneAlert.findViewById<AppCompatTextView>(R.id.webConsultBindingPhoneOk)
        webConsultBindingPhoneClose.setOnClickListener {
            bindingPhoneAlertDialog.cancel()
        }
        webConsultBindingPhoneOk.setOnClickListener {
            val intent = Intent()
            intent.putExtra(waCareCore.extraTagModel.intentFromTag, true)
            intent.setClass(this, LoginRegisterPhone::class.java)
            startActivityForResult(intent, 2)
            bindingPhoneAlertDialog.cancel()
        }

        bindingPhoneAlertDialog.setContentView(bindingPhoneAlert)
        bindingPhoneAlertDialog.setCancelable(false)
        bindingPhoneAlertDialog.show()
    }

    /**
     * Handler() takes the calling thread's looper, so this and the other posting tab functions
     * must be called from the UI thread.
     */
    fun showAboutTabLater() {
        Handler().post {
            showAboutTab(this)
        }
    }

    /**
     * Switches to About only when it is not already selected. Every tab switch follows the same
     * scheme: one transaction shows the chosen fragment and hides the others, then the chosen bar
     * is shown with orange text and the other bars are hidden with grey text.
     */
    private fun showAboutTab(mActivity: ExpertDetailActivity) {
        val aboutConsultBarVisibility = (mActivity.findCachedView(R.id.aboutConsultBar) as FrameLayout).visibility
        if (aboutConsultBarVisibility == View.GONE) {
            mActivity.fragmentTransaction = mActivity.fragmentManager?.beginTransaction()
            mActivity.fragmentTransaction?.show(mActivity.detailFragment!!)
            mActivity.fragmentTransaction?.hide(mActivity.libraryFragment!!)
            mActivity.fragmentTransaction?.hide(mActivity.liveFragment!!)
            mActivity.fragmentTransaction?.hide(mActivity.forumFragment!!)
            // healthCareFragment exists only for these ids, so the hide is guarded by the same
            // check that created it.
            if (mActivity.expert?.consultId == "697995431281260" || mActivity.expert?.consultId == "29305016918180") {
                mActivity.fragmentTransaction?.hide(mActivity.healthCareFragment!!)
            }
            mActivity.fragmentTransaction?.commit()
            mActivity.findCachedView(R.id.aboutConsultBar)!!.visibility = View.VISIBLE
            (mActivity.findCachedView(R.id.aboutConsultTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCareOrange)
            )
            mActivity.findCachedView(R.id.libraryBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.libraryTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
            mActivity.findCachedView(R.id.liveBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.liveTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
            mActivity.findCachedView(R.id.forumConsultBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.forumConsultTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
            mActivity.findCachedView(R.id.healthCareBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.healthCareTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
        }
    }

    /**
     * Unlike About, the check happens before posting, and showLibraryTab itself has no guard.
     */
    fun showLibraryTabLater() {
        if (findCachedView(R.id.libraryBar)!!.visibility == View.GONE) {
            Handler().post {
                showLibraryTab(this)
            }
        }
    }

    private fun showLibraryTab(mActivity: ExpertDetailActivity) {
        mActivity.fragmentTransaction = mActivity.fragmentManager?.beginTransaction()
        mActivity.fragmentTransaction?.show(mActivity.libraryFragment!!)
        mActivity.fragmentTransaction?.hide(mActivity.detailFragment!!)
        mActivity.fragmentTransaction?.hide(mActivity.liveFragment!!)
        mActivity.fragmentTransaction?.hide(mActivity.forumFragment!!)
        if (mActivity.expert?.consultId == "697995431281260" || mActivity.expert?.consultId == "29305016918180") {
            mActivity.fragmentTransaction?.hide(mActivity.healthCareFragment!!)
        }
        mActivity.fragmentTransaction?.commit()
        mActivity.findCachedView(R.id.aboutConsultBar)!!.visibility = View.GONE
        (mActivity.findCachedView(R.id.aboutConsultTx) as AppCompatTextView).setTextColor(
            mActivity.resources.getColor(R.color.waCare_898989)
        )
        mActivity.findCachedView(R.id.liveBar)!!.visibility = View.GONE
        (mActivity.findCachedView(R.id.liveTx) as AppCompatTextView).setTextColor(
            mActivity.resources.getColor(R.color.waCare_898989)
        )
        mActivity.findCachedView(R.id.libraryBar)!!.visibility = View.VISIBLE
        (mActivity.findCachedView(R.id.libraryTx) as AppCompatTextView).setTextColor(
            mActivity.resources.getColor(R.color.waCareOrange)
        )
        mActivity.findCachedView(R.id.forumConsultBar)!!.visibility = View.GONE
        (mActivity.findCachedView(R.id.forumConsultTx) as AppCompatTextView).setTextColor(
            mActivity.resources.getColor(R.color.waCare_898989)
        )
        mActivity.findCachedView(R.id.healthCareBar)!!.visibility = View.GONE
        (mActivity.findCachedView(R.id.healthCareTx) as AppCompatTextView).setTextColor(
            mActivity.resources.getColor(R.color.waCare_898989)
        )
    }

    /**
     * Reveals the forum tab entry from any thread and selects the forum tab if it is not already
     * selected.
     */
    fun showForumConsultLayoutLater() {
        runOnUiThread {
            showForumConsultLayout(this)
        }
    }

    /**
     * Does nothing when the layout has no forum entry.
     */
    private fun showForumConsultLayout(mActivity: ExpertDetailActivity) {
        if (mActivity.findCachedView(R.id.forumConsultLayout) != null) {
            mActivity.findCachedView(R.id.forumConsultLayout)!!.visibility = View.VISIBLE
            if (mActivity.findCachedView(R.id.forumConsultBar)!!.visibility == View.GONE) {
                mActivity.showForumTabLater()
            }
        }
    }

    /**
     * Posts the live switch; showLiveTab ignores it when live is already selected.
     */
    fun showLiveTabLater() {
        Handler().post {
            showLiveTab(this)
        }
    }

    private fun showLiveTab(mActivity: ExpertDetailActivity) {
        if (mActivity.findCachedView(R.id.liveBar)!!.visibility == View.GONE) {
            mActivity.fragmentTransaction = mActivity.fragmentManager!!.beginTransaction()
            mActivity.fragmentTransaction?.hide(mActivity.libraryFragment!!)
            mActivity.fragmentTransaction?.hide(mActivity.detailFragment!!)
            mActivity.fragmentTransaction?.show(mActivity.liveFragment!!)
            mActivity.fragmentTransaction?.hide(mActivity.forumFragment!!)
            if (mActivity.expert?.consultId == "697995431281260" || mActivity.expert?.consultId == "29305016918180") {
                mActivity.fragmentTransaction?.hide(mActivity.healthCareFragment!!)
            }
            mActivity.fragmentTransaction?.commit()
            mActivity.findCachedView(R.id.aboutConsultBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.aboutConsultTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
            mActivity.findCachedView(R.id.liveBar)!!.visibility = View.VISIBLE
            (mActivity.findCachedView(R.id.liveTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCareOrange)
            )
            mActivity.findCachedView(R.id.libraryBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.libraryTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
            mActivity.findCachedView(R.id.forumConsultBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.forumConsultTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
            mActivity.findCachedView(R.id.healthCareBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.healthCareTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
        }
    }

    fun showLibraryLayoutLater() {
        runOnUiThread {
            showLibraryLayout(this)
        }
    }

    /**
     * Reveals the library entry and may select it. && binds tighter than ||, so the test reads
     * (live not selected and forum entry not visible) or deep link video. Example: forum entry
     * visible with no deep link keeps the current tab; activityType video selects the library
     * anyway.
     */
    private fun showLibraryLayout(mActivity: ExpertDetailActivity) {
        if (mActivity.findCachedView(R.id.libraryLayout) != null) {
            mActivity.findCachedView(R.id.libraryLayout)!!.visibility = View.VISIBLE
            if (mActivity.findCachedView(R.id.liveBar)!!.visibility == View.GONE && mActivity.findCachedView(
                    R.id.forumConsultLayout
                )!!.visibility != View.VISIBLE || mActivity.deepLinkModel.activityType == "video"
            ) {
                mActivity.showLibraryTabLater()
            }
        }
    }

    /**
     * Not wrapped in runOnUiThread, so it must be called on the UI thread. It selects live unless
     * the forum entry is visible, and a live deep link selects it regardless. Taken with the forum
     * and library versions, forum outranks live and live outranks library as the default tab,
     * unless a deep link names one.
     */
    fun showLiveLayout() {
        if (findCachedView(R.id.liveLayout) != null) {
            findCachedView(R.id.liveLayout)!!.visibility = View.VISIBLE
            if (findCachedView(R.id.forumConsultLayout)!!.visibility != View.VISIBLE ||
                deepLinkModel.activityType == "live"
            ) {
                showLiveTabLater()
            }
        }
    }

    /**
     * Checks the forum bar before posting, like the library version.
     */
    fun showForumTabLater() {
        if (findCachedView(R.id.forumConsultBar)!!.visibility == View.GONE) {
            Handler().post {
                showForumTab(this)
            }
        }
    }

    private fun showForumTab(mActivity: ExpertDetailActivity) {
        mActivity.fragmentTransaction = mActivity.fragmentManager?.beginTransaction()
        mActivity.fragmentTransaction?.show(mActivity.forumFragment!!)
        mActivity.fragmentTransaction?.hide(mActivity.libraryFragment!!)
        mActivity.fragmentTransaction?.hide(mActivity.detailFragment!!)
        mActivity.fragmentTransaction?.hide(mActivity.liveFragment!!)
        if (mActivity.expert?.consultId == "697995431281260" || mActivity.expert?.consultId == "29305016918180") {
            mActivity.fragmentTransaction?.hide(mActivity.healthCareFragment!!)
        }
        mActivity.fragmentTransaction?.commit()
        mActivity.findCachedView(R.id.aboutConsultBar)!!.visibility = View.GONE
        (mActivity.findCachedView(R.id.aboutConsultTx) as AppCompatTextView).setTextColor(
            mActivity.resources.getColor(R.color.waCare_898989)
        )
        mActivity.findCachedView(R.id.liveBar)!!.visibility = View.GONE
        (mActivity.findCachedView(R.id.liveTx) as AppCompatTextView).setTextColor(
            mActivity.resources.getColor(R.color.waCare_898989)
        )
        mActivity.findCachedView(R.id.libraryBar)!!.visibility = View.GONE
        (mActivity.findCachedView(R.id.libraryTx) as AppCompatTextView).setTextColor(
            mActivity.resources.getColor(R.color.waCare_898989)
        )
        mActivity.findCachedView(R.id.forumConsultBar)!!.visibility = View.VISIBLE
        (mActivity.findCachedView(R.id.forumConsultTx) as AppCompatTextView).setTextColor(
            mActivity.resources.getColor(R.color.waCareOrange)
        )
        mActivity.findCachedView(R.id.healthCareBar)!!.visibility = View.GONE
        (mActivity.findCachedView(R.id.healthCareTx) as AppCompatTextView).setTextColor(
            mActivity.resources.getColor(R.color.waCare_898989)
        )
    }

    fun showHealthCareTabLater() {
        Handler().post {
            showHealthCareTab(this)
        }
    }

    /**
     * Shows healthCareFragment with !!, so it relies on the entry that setupFragments reveals for
     * the two listed ids.
     */
    private fun showHealthCareTab(mActivity: ExpertDetailActivity) {
        if (mActivity.findCachedView(R.id.liveBar)!!.visibility == View.GONE) {
            mActivity.fragmentTransaction = mActivity.fragmentManager!!.beginTransaction()
            mActivity.fragmentTransaction?.hide(mActivity.libraryFragment!!)
            mActivity.fragmentTransaction?.hide(mActivity.detailFragment!!)
            mActivity.fragmentTransaction?.hide(mActivity.liveFragment!!)
            mActivity.fragmentTransaction?.hide(mActivity.forumFragment!!)
            mActivity.fragmentTransaction?.show(mActivity.healthCareFragment!!)
            mActivity.fragmentTransaction?.commit()
            mActivity.findCachedView(R.id.aboutConsultBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.aboutConsultTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
            mActivity.findCachedView(R.id.liveBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.liveTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
            mActivity.findCachedView(R.id.libraryBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.libraryTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
            mActivity.findCachedView(R.id.forumConsultBar)!!.visibility = View.GONE
            (mActivity.findCachedView(R.id.forumConsultTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCare_898989)
            )
            mActivity.findCachedView(R.id.healthCareBar)!!.visibility = View.VISIBLE
            (mActivity.findCachedView(R.id.healthCareTx) as AppCompatTextView).setTextColor(
                mActivity.resources.getColor(R.color.waCareOrange)
            )
        }
    }

    /**
     * Not cancelable, with a single join button, so joining is the way to close it. The join opens
     * the post screen with request code 300, which refreshes the forum on return.
     */
    fun showPromotionDialog() {
        val showPromotionAlert =
            LayoutInflater.from(this).inflate(R.layout.promotion_alert, null)
        val showPromotionAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val joinPromotion =
            showPromotionAlert.findViewById<AppCompatTextView>(R.id.joinPromotion)
        joinPromotion.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, FenmeViaPostActivity::class.java)
            // healthTopicId is read when the button is tapped, so it holds the bound expert's
            // first topic if bindExpertInfo has run by then, and is empty otherwise.
            intent.putExtra("healthTopicId", healthTopicId)
            intent.putExtra("MillenniumHealth", deepLinkModel.linkType)
            startActivityForResult(intent, 300)
            showPromotionAlertDialog.cancel()
        }

        showPromotionAlertDialog.setContentView(showPromotionAlert)
        showPromotionAlertDialog.setCancelable(false)
        showPromotionAlertDialog.show()
    }

    /**
     * Fills the live preview card. The time text reformats paymentDeadline from the
     * yyyy-MM-dd'T'HH:mm:ss pattern to yyyy/MM/dd HH:mm; videoDuration is divided by 60 with
     * whole-number division, so 5430 shows 90; the progress label comes from
     * WaCareCore.getLiveStatus, with Live and ComingSoon mapped to two labels and any other status
     * giving empty text. The preview then replaces the title content area.
     */
    fun showLiveVideo(channelExpertVideoItem: ChannelExpertVideoModel) {
        (findCachedView(R.id.liveContentTx) as AppCompatTextView).text = channelExpertVideoItem.videoName
        (findCachedView(R.id.liveTimeTx) as AppCompatTextView).text =
            "時間：" + waCareCore.formatDateTimeString(
                channelExpertVideoItem.paymentDeadline,
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy/MM/dd HH:mm"
            )
        (findCachedView(R.id.liveMinTx) as AppCompatTextView).text =
            "時程：" + channelExpertVideoItem.videoDuration.toLong() / 60 + "分鐘"
        (findCachedView(R.id.courseProgressTx) as AppCompatTextView).text =
            if (WaCareCore.getLiveStatus(
                    channelExpertVideoItem.paymentDeadline,
                    channelExpertVideoItem.videoDuration
                ) == "Live"
            ) "進行中"
            else if (WaCareCore.getLiveStatus(
                    channelExpertVideoItem.paymentDeadline,
                    channelExpertVideoItem.videoDuration
                ) == "ComingSoon"
            ) "即將開始"
            else ""
        (findCachedView(R.id.liveViewLayout) as LinearLayout).setOnClickListener { view ->
            val intent = Intent(view.context, VimeoPlayerActivity2::class.java)
            intent.putExtra("isFromDetail", true)
            // The expert ids are copied into the passed model when tapped, so the caller's object
            // is changed too.
            channelExpertVideoItem.consultId = expert?.consultId ?: ""
            channelExpertVideoItem.categoryId = expert?.categoryId ?: ""
            intent.putExtra("channelVideoItem", Gson().toJson(channelExpertVideoItem))
            view.context.startActivity(intent)
        }
        (findCachedView(R.id.miniPicLayout) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.liveViewLayout) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.linExpertTitleContent) as LinearLayout).visibility = View.GONE
    }

    /**
     * Posts to the UI thread so it can be called from presenter callbacks and background work.
     */
    fun showToast(toastMessage: String?) {
        runOnUiThread {
            CommonHelper.showToast(this, toastMessage.toString(), Toast.LENGTH_SHORT)
        }
    }

    override fun onCallUpdated(callModel: CallModel?) {
    }

    override fun onShareTypesLoaded(list: ArrayList<String>?) {
    }

    override fun onCallEnded() {
    }

    override fun onCallStarted() {
    }

    override fun onCallConnected() {
    }

    override fun onWebAuthorized(wsWebAuthorizeResult: WsWebAuthorizeResult) {
    }

    override fun onUserCallResponse(userCallResponseItem: UserCallResponseModel) {
    }

    /**
     * Errors reported here are only logged.
     */
    override fun onError(e: Throwable, logFrom: String) {
        ErrorUtil.logThrowableWithTag(TAG, logFrom, e)
    }

    /**
     * Passes the claim's result code on to showCouponDialog; a null name becomes empty.
     */
    override fun showCouponName(resultCode: Int, couponName: String?) {
        runOnUiThread { showCouponDialog(resultCode, couponName ?: "") }
    }

    /**
     * Binds the expert to the header and the fragments and then applies the one-shot start flags.
     * An exception along the way is caught at the end, which hides the spinner and leaves the
     * remaining views as they were.
     */
    private fun bindExpertInfo(mActivity: ExpertDetailActivity, expertData: Expert) {
        try {
            (mActivity.findCachedView(R.id.postCountTx) as? TextView)?.text =
                mActivity.expert?.postCount?.toString() ?: "null"

            ExpertUiHelper()
            // This consultable flag drives the fee styling and whether the consultation count
            // shows.
            val expertPricingModel = ExpertUiHelper.isConsultable(expertData)

            // The same picture goes to the large and the small avatar.
            WaCareCore.loadImageWithGlide(
                mActivity,
                CommonHelper.toSafeString(expertData.consultPic),
                mActivity.findCachedView(R.id.ivUser) as AppCompatImageView?,
                null
            )
            WaCareCore.loadImageWithGlide(
                mActivity,
                CommonHelper.toSafeString(expertData.consultPic),
                mActivity.findCachedView(R.id.ivMinUser) as CircleImageView?,
                null
            )

            // For a non-favorite the share-data button is hidden; the favorite branch leaves its
            // visibility unchanged.
            if (expertData.isFavorite) {
                (mActivity.findCachedView(R.id.favoriteLayout) as FrameLayout).setBackgroundResource(R.drawable.edittext_orange)
            } else {
                (mActivity.findCachedView(R.id.favoriteLayout) as FrameLayout).setBackgroundResource(R.drawable.edittext_outline_orange)
                (mActivity.findCachedView(R.id.shareDataTx) as AppCompatTextView).visibility = View.GONE
            }

            // consultName!! throws when the name is null, which ends binding at this point through
            // the catch.
            CommonHelper.setText(mActivity.findCachedView(R.id.tvExpertName) as AppCompatTextView?, expertData.consultName!!)
            CommonHelper.setText(mActivity.findCachedView(R.id.tvExpertName2) as AppCompatTextView?, expertData.consultName!!)
            CommonHelper.setText(mActivity.findCachedView(R.id.tvExpertGender) as AppCompatTextView?, ExpertUiHelper.getGenderText(expertData))
            CommonHelper.setText(mActivity.findCachedView(R.id.tvFavoriteNumber) as AppCompatTextView?, expertData.favoriteCount.toString())

            // Example: a consultable expert gets a bold 25sp black fee text; otherwise a 14sp grey
            // text from the not-provided string.
            if (expertPricingModel) {
                CommonHelper.setTypefaceOrDefault(mActivity.findCachedView(R.id.tvConsultFee) as AppCompatTextView, Typeface.DEFAULT_BOLD)
                CommonHelper.setTextSizeSp(mActivity.findCachedView(R.id.tvConsultFee) as AppCompatTextView, 25)
                CommonHelper.applyTextColor(mActivity.findCachedView(R.id.tvConsultFee) as AppCompatTextView, R.color.waCareBlack, mActivity)
                CommonHelper.setText(mActivity.findCachedView(R.id.tvConsultFee) as AppCompatTextView?, ExpertUiHelper.getConsultFeeText(mActivity, expertData))
            } else {
                CommonHelper.setTypefaceOrDefault(mActivity.findCachedView(R.id.tvConsultFee) as AppCompatTextView, Typeface.DEFAULT)
                CommonHelper.setTextSizeSp(mActivity.findCachedView(R.id.tvConsultFee) as AppCompatTextView, 14)
                CommonHelper.applyTextColor(mActivity.findCachedView(R.id.tvConsultFee) as AppCompatTextView, R.color.waCare_898989, mActivity)
                CommonHelper.setText(mActivity.findCachedView(R.id.tvConsultFee) as AppCompatTextView?, mActivity.getString(R.string.expertDetail_textView_buttonAdvisoryNoProvide))
            }

            CommonHelper.setText(mActivity.findCachedView(R.id.tvExpertSubject) as AppCompatTextView?, ExpertUiHelper.getCategoryName(mActivity, mActivity.mCategoryDao, expertData))
            CommonHelper.setText(mActivity.findCachedView(R.id.tvExpertSubject2) as AppCompatTextView?, ExpertUiHelper.getCategoryName(mActivity, mActivity.mCategoryDao, expertData))

            // Online experts with web reservation show the pricing row and web card and hide the
            // status button; other experts lose the web card and get button state from
            // ExpertUiHelper.updateButtons.
            if (expertData.onlineStatus == "Online" && expertData.webReservation) {
                (mActivity.findCachedView(R.id.pricingTxLayout) as LinearLayout?)?.visibility = View.VISIBLE
                (mActivity.findCachedView(R.id.tvExpertStatus) as AppCompatTextView).visibility = View.GONE
                (mActivity.findCachedView(R.id.openWebExpertCard) as FrameLayout).visibility = View.VISIBLE
            } else {
                (mActivity.findCachedView(R.id.openWebExpertCard) as FrameLayout).visibility = View.GONE
                ExpertUiHelper.updateButtons(
                    mActivity.findCachedView(R.id.tvExpertStatus) as AppCompatTextView,
                    mActivity.findCachedView(R.id.openChart) as AppCompatTextView,
                    mActivity.findCachedView(R.id.pricingTxLayout) as LinearLayout?,
                    expertData,
                    expertPricingModel
                )
                CommonHelper.setBackgroundResource(mActivity.findCachedView(R.id.tvExpertStatus) as AppCompatTextView?, ExpertUiHelper.getStatusIconRes(expertData))
                CommonHelper.setTextAndColor(
                    mActivity.findCachedView(R.id.tvExpertStatus) as AppCompatTextView?,
                    ExpertUiHelper.getStatusButtonText(expertData),
                    ExpertUiHelper.getStatusColorRes(expertData)
                )

                // Opened to start a consult right away.
                if (mActivity.needToStartConsult) {
                    (mActivity.findCachedView(R.id.tvExpertStatus) as AppCompatTextView).performClick()
                    // Cleared after the click so later rebinds do not start another consult.
                    mActivity.needToStartConsult = false
                }
            }

            CommonHelper.setText(mActivity.findCachedView(R.id.tvExpertTotalAdvisoryTimes) as AppCompatTextView?, expertData.consultationTimes.toString())
            // The consultation count row is shown for consultable experts only.
            CommonHelper.setVisible(mActivity.findCachedView(R.id.linAdvisoryTimesContent) as LinearLayout?, expertPricingModel)

            val pricingTxView = mActivity.findCachedView(R.id.pricingTx) as? TextView
            // Price cases: 0.0 shows a free label with the default minutes, -100.0 shows a
            // not-offered label, and any other value, null included, falls to the last branch,
            // which cuts the price with toInt, so 350.9 becomes $350 TWD.
            val consultPerTimePrice = expertData.ConsultPerTimePrice

            if (consultPerTimePrice == 0.0) {
                pricingTxView?.text = Html.fromHtml(
                    "點我諮詢 <font color=\"" + ContextCompat.getColor(mActivity, R.color.waCare_f08327) + "\">免費</font> (約" + expertData.ConsultDefaultMinute + "分鐘)"
                )
            } else if (consultPerTimePrice == -100.0) {
                pricingTxView?.text = "不提供諮詢"
            } else {
                pricingTxView?.text = Html.fromHtml(
                    "點我諮詢 <font color=\"" + ContextCompat.getColor(mActivity, R.color.waCare_f08327) + "\"> \$" + expertData.ConsultPerTimePrice?.toInt() + " TWD </font>(約" + expertData.ConsultDefaultMinute + "分鐘)"
                )
            }

            mActivity.hideLoading()
            // The presenter also loads the expert picture, with this screen as callback.
            mActivity.consultPresenter!!.loadImage(mActivity, mActivity.waCareCore, expertData.consultPic, mActivity)

            mActivity.detailFragment!!.bindExpert(expertData)

            // Both fragments are configured while the library has no sources yet, which keeps
            // later rebinds from resetting them. The library lists five source kinds newest first
            // by createTime; live lists the two live kinds by PaymentDeadline ascending.
            if (mActivity.libraryFragment!!.videoSources.size <= 0) {
                mActivity.libraryFragment?.setExpertData(
                    expertData,
                    listOf("Vimeo", "YoutubeLink", "Link", "Package", "PointVideo"),
                    "DESC",
                    "createTime"
                )
                mActivity.liveFragment?.setExpertData(
                    expertData,
                    listOf("LiveStreaming", "LivePackage"),
                    "ASC",
                    "PaymentDeadline"
                )
            }

            // A click on favoriteLayout for a non-favorite reaches toggleFavorite, so opening with
            // autoFavorite adds the favorite once; after that isFavorite is true and rebinds skip
            // it.
            if (mActivity.autoFavorite && CommonHelper.isNotNull(mActivity.expert)) {
                if (!(mActivity.expert?.isFavorite ?: false)) {
                    (mActivity.findCachedView(R.id.favoriteLayout) as FrameLayout).performClick()
                }
            }

            // With no topics the not-open label replaces both ask buttons.
            if (mActivity.expert?.topicIds.isNullOrEmpty()) {
                mActivity.findCachedView(R.id.notOpenQA)?.visibility = View.VISIBLE
                mActivity.findCachedView(R.id.freeQA1)?.visibility = View.GONE
                mActivity.findCachedView(R.id.freeQA2)?.visibility = View.GONE
            } else {
                // The first topic id is the one used; it is stored, opened in the forum fragment
                // and passed by the ask button.
                val topicId = mActivity.expert?.topicIds?.first()
                mActivity.healthTopicId = topicId.toString()
                mActivity.forumFragment?.openTopic(mActivity.healthTopicId)
                (mActivity.findCachedView(R.id.freeQA1) as? TextView)?.text = mActivity.getString(R.string.ask)
                (mActivity.findCachedView(R.id.freeQA2) as? TextView)?.text = mActivity.getString(R.string.ask)
                mActivity.findCachedView(R.id.freeQA1)?.visibility = View.VISIBLE
                mActivity.findCachedView(R.id.freeQA2)?.visibility = View.VISIBLE
                mActivity.findCachedView(R.id.notOpenQA)?.visibility = View.GONE

                // The post screen returns with request code 300, which refreshes the forum
                // fragment.
                mActivity.findCachedView(R.id.freeQA1)?.setOnClickListener {
                    val intent = Intent().apply {
                        setClass(mActivity, FenmeViaPostActivity::class.java)
                        putExtra("healthTopicId", mActivity.healthTopicId)
                    }
                    mActivity.startActivityForResult(intent, 300)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mActivity.hideLoading()
        }
    }

    /**
     * checkNotNull throws when no expert is loaded; openLeaveMessagePage wraps this call and logs
     * that failure.
     */
    fun openExpertChatRoom() {
        val leaveMessageIntent = Intent(this, ExpertChatRoomActivity::class.java).apply {
            putExtra("expertInfo", NullChecks.checkNotNull(expert))
            "intentToExpertChatRoom: " + Gson().toJson(expert)
            startActivity(this)
        }
    }

    fun openLeaveMessagePage() {
        try {
            openExpertChatRoom()
        } catch (e: Exception) {
            CommonHelper().log(
                TAG,
                "intentToLeaveMessagePage error:$e",
                4
            )
            e.printStackTrace()
        }
    }

    /**
     * isPartVideoChat picks the resume screen over the law screen. expertIntentSteps takes
     * pageType, or 200 when optionalInt yields no value, and consultRequested is cleared once the
     * screen is started.
     */
    fun openConsultActivity(pageType: Int, isPartVideoChat: Boolean) {
        val intent = Intent(
            this,
            if (isPartVideoChat) ExpertVideoResumeConsultActivity::class.java else ExpertVideoChatLawActivity::class.java
        ).apply {
            putExtra("expertIntentSteps", CommonHelper.optionalInt(pageType).orElse(200) as Int)
            putExtra("expertInfo", NullChecks.checkNotNull(expert))
            "intentToChatLawActivityWithType: " + Gson().toJson(expert)
            startActivity(this)
        }
        consultRequested = false
    }

    override fun onUrlReceived(url: String) {
    }

    /**
     * Opens the consult screen at step 200 on the UI thread, logging a failure instead of
     * throwing.
     */
    fun openSelectConsultTimePage(isPartVideoChat: Boolean) {
        runOnUiThread {
            try {
                openConsultActivity(200, isPartVideoChat)
            } catch (e: Exception) {
                CommonHelper().log(
                    TAG,
                    "intentToSelectConsultTimePage error:$e",
                    4
                )
                e.printStackTrace()
            }
        }
    }

    /**
     * The Boolean picks the consult screen; a null value throws before any screen opens.
     */
    override fun showFavoriteState(isPartVideoChat: Boolean?) {
        openSelectConsultTimePage(isPartVideoChat!!)
    }

    /**
     * Shows or dismisses the after-30s dialog on the UI thread. It returns early when initView
     * never built the dialog, and does nothing while the dialog is already showing.
     */
    fun showCancelAfter30sDialog(isShow: Boolean) {
        if (CommonHelper.isNull(cancelAfter30sDialog)) {
            return
        }
        runOnUiThread {
            try {
                if (CommonHelper.isDialogShowing(cancelAfter30sDialog)) {
                    return@runOnUiThread
                }
                if (isShow) {
                    cancelAfter30sDialog!!.show(supportFragmentManager, "dialog")
                } else {
                    cancelAfter30sDialog!!.dismiss()
                }
            } catch (e: Exception) {
                CommonHelper().log(TAG, "showTerminateDialog e:$e", 4)
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns early when initView never built the dialog; the three cancel dialogs share the
     * fragment tag dialog.
     */
    fun showCancelBefore30sDialog(isShow: Boolean) {
        if (CommonHelper.isNull(cancelBefore30sDialog)) {
            return
        }
        runOnUiThread {
            try {
                if (CommonHelper.isDialogShowing(cancelAfter30sDialog)) {
                    return@runOnUiThread
                }
                if (isShow) {
                    cancelBefore30sDialog!!.show(supportFragmentManager, "dialog")
                } else {
                    cancelBefore30sDialog!!.dismiss()
                }
            } catch (e: Exception) {
                CommonHelper().log(TAG, "showTerminateDialog e:$e", 4)
                e.printStackTrace()
            }
        }
    }

    /**
     * Same pattern for the no-refund dialog, guarded by its own showing state.
     */
    fun showCancelWithoutRefundDialog(isShow: Boolean) {
        if (CommonHelper.isNull(cancelWithoutRefundDialog)) {
            return
        }
        runOnUiThread {
            try {
                if (CommonHelper.isDialogShowing(cancelWithoutRefundDialog)) {
                    return@runOnUiThread
                }
                if (isShow) {
                    cancelWithoutRefundDialog!!.show(supportFragmentManager, "dialog")
                } else {
                    cancelWithoutRefundDialog!!.dismiss()
                }
            } catch (e: Exception) {
                CommonHelper().log(TAG, "showTerminateDialog e:$e", 4)
                e.printStackTrace()
            }
        }
    }

    override fun showExpertResults(expertList: List<Expert>) {}

    override fun showEmpty() {}

    /**
     * Availability goes straight to the detail fragment, which must exist.
     */
    override fun showScheduleTime(availabilityItem: AvailabilityModel) {
        runOnUiThread { detailFragment!!.updateAvailability(availabilityItem) }
    }

    /**
     * Negative click of the after-30s dialog: dismiss it and open coupon settings.
     */
    override fun onNegativeClicked(dialog: GeneralDialogFragment) {
        runOnUiThread {
            try {
                CommonHelper().log(TAG, "GeneralDialogFragment onCancelClicked", 2)
                dialog.dismiss()
                startActivity(Intent(this, SettingCouponMainActivity::class.java))
            } catch (e: Exception) {
                ErrorUtil.logThrowableWithTag(TAG, "GeneralDialogFragment onCancelClicked error:", e)
            }
        }
    }

    /**
     * The one-button cancel dialogs end here and are only dismissed.
     */
    override fun onOkClicked(dialog: OneButtonFragment) {
        runOnUiThread {
            try {
                CommonHelper().log(TAG, "OneButtonFragment onDeleteDialogPositiveClicked", 2)
                dialog.dismiss()
            } catch (e: Exception) {
                ErrorUtil.logThrowableWithTag(TAG, "OneButtonFragment onDeleteDialogPositiveClicked error:", e)
            }
        }
    }

    /**
     * Positive click of the after-30s dialog only dismisses it.
     */
    override fun onPositiveClicked(dialog: GeneralDialogFragment) {
        runOnUiThread {
            try {
                CommonHelper().log(TAG, "GeneralDialogFragment onDeleteDialogPositiveClicked", 2)
                dialog.dismiss()
            } catch (e: Exception) {
                ErrorUtil.logThrowableWithTag(TAG, "GeneralDialogFragment onDeleteDialogPositiveClicked error:", e)
            }
        }
    }

    /**
     * The organization's expertCount is set from the result list size, null when the list is null,
     * before the share dialog opens with both the expert and the organization.
     */
    override fun showOrganizationResults(list: List<Expert>?, organizationModel: OrganizationModel) {
        runOnUiThread {
            organizationModel.expertCount = list?.size
            val shareDialog = ExpertOrganizationDialog.newInstance(expert, organizationModel)
            shareDialog.show(supportFragmentManager, TAG)
        }
    }

    override fun onConnectionStateChanged(result: Boolean) {}

    override fun onUserCallUpdated(userCallResponseItem: UserCallResponseModel?) {
    }

    override fun onCallCancelled() {
    }

    /**
     * The socket listener can ask this screen to close.
     */
    override fun onCloseRequested() {
        finish()
    }

    /**
     * Each new subscription goes to NetworkUtil.showOfflineToastAndDispose on the UI thread.
     */
    override fun onSubscribe(d: Disposable) {
        if (CommonHelper.isNull(this)) return
        runOnUiThread {
            NetworkUtil().showOfflineToastAndDispose(this, d)
        }
    }

    /**
     * A started call goes straight to startCallService, which uses bulletinBoardFlag to pick the
     * service or the chat room.
     */
    override fun onCallStarted(callModel: CallModel) {
        startCallService(callModel)
    }

    /**
     * Setup order matters: the secure flag is set before content is shown, the layout before any
     * view lookup, the intent extras before setupFragments and initView, which read expert and
     * deepLinkModel, and handleIntentData last so the server refresh starts once everything is
     * wired. waCareCore is read right after super.onCreate, so it must already be set by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getSharedPreferences(waCareCore.sharePreferencesModel.allSharePerference, Context.MODE_PRIVATE)
                .getBoolean(waCareCore.sharePreferencesModel.isOpenScreenshot, false)
        ) {
            // FLAG_SECURE blocks screenshots and screen recording of this window while the
            // preference is on.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        setContentView(R.layout.activity_expert_detail)
        analytics = FirebaseAnalytics.getInstance(this)
        readIntentExtras()
        setupFragments()
        loadBulletinFlag()
        initView()
        bindClickListeners()
        handleIntentData(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A screen that finished in onCreate never resumed, so its receiver was never registered.
        if (consultEventReceiverRegistered) unregisterReceiver(consultEventReceiver)
    }

    /**
     * For the back key, super is skipped so the default handling does not run; the favorite prompt
     * or finish decides instead. expert must be loaded here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!expert!!.isFavorite) {
                showFavoriteAlert()
            } else {
                finish()
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only handleIntentData runs for a new intent; readIntentExtras is not repeated, so
     * deepLinkModel, isFromDeepLink and autoFavorite keep their first values.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntentData(intent)
        }
    }

    /**
     * EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied calls.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Any result other than RESULT_OK is ignored, but for code 101: the overlay settings screen
     * reports no result, so 101 resumes the consult once overlays are allowed. 102 retries the
     * status button after a successful validation, and 300 reloads the forum after a post.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: 300 with RESULT_CANCELED is ignored, while 101 is checked whatever the result
        // code.
        if (resultCode != Activity.RESULT_OK && requestCode != 101) {
            return
        }
        when (requestCode) {
            101 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        CommonHelper().log(TAG, "onActivityResult 已經取得覆蓋權限！", 2)
                        loadConsultDetail()
                    } else {
                        CommonHelper().log(TAG, "onActivityResult 不同意權限！", 2)
                    }
                }
            }
            102 -> {
                // data!! assumes a RESULT_OK reply for 102 carries an intent.
                if (data!!.getBooleanExtra("isValidateSuccess", false)) {
                    (findCachedView(R.id.tvExpertStatus) as AppCompatTextView).performClick()
                }
            }
            300 -> {
                forumFragment?.onRefresh()
            }
        }
    }

    /**
     * Each resume locks portrait, registers the cancel receiver, logs a ConsultDetail analytics
     * event with the deep link's utm values, which are null without a deep link, consumes the
     * companion flags and re-enables the chat button. expert must be loaded.
     */
    override fun onResume() {
        super.onResume()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        CommonHelper().log(TAG, "onResume", 2)
        // intentFilter comes from initView, so this line depends on initView having run in
        // onCreate.
        registerReceiver(consultEventReceiver, intentFilter)
        consultEventReceiverRegistered = true

        val bundle = Bundle()
        bundle.putString("UserId", waCareCore.clientModel.clientID)
        bundle.putString("ConsultId", expert!!.consultId)
        bundle.putString("Type", "ConsultDetail")
        bundle.putString("OS", "Android")
        bundle.putString("utm_source", deepLinkModel.utmSource)
        bundle.putString("utm_medium", deepLinkModel.utmMedium)
        bundle.putString("utm_campaign", deepLinkModel.utmCampaign)
        bundle.putString("tmp_user_id", deepLinkModel.tmpUserId)
        analytics?.logEvent("ConsultDetail", bundle)

        if (refreshOnResume) {
            ExpertUpdater.loadShareSettings(this, expert?.consultId)
            refreshOnResume = false
        }
        if (teachingOnResume) {
            showTeachingAlert()
            teachingOnResume = false
        }
        (findCachedView(R.id.openChart) as AppCompatTextView).isEnabled = true
    }
}
