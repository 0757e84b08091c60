/*
 * Shows the detail screen for a video package or live-course package that arrives as JSON in the
 * launching intent, and routes the user to payment, sharing, expert chat and forum screens.
 * onCreate reads the extras; when the item carries a consultId, categoryId and videoId, it loads
 * the expert, asks the presenter for rating and purchase data, and requests the course page whose
 * dynamic link comes back through onStrings. The presenter answers through the ExpertView
 * callbacks (showVideoPayment, showPaidVideo, showChannelVideos), which store the latest item in
 * selectedVideoItem and bind the texts, status footer, promotion pictures and preview player on
 * the UI thread. Payment screens started with request code 100 report back to onActivityResult,
 * which sets showBuySuccess so the next live bind opens the success dialog. Every view lookup goes
 * through findViewCached.
 */
package com.selvedex.wacare.Expert.expertDetail.VimeoPlayer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import base.AppInjectBaseActivity
import callback.SearchRequester
import callback.StringPairCallback
import app.expert6.ExpertCategoryDao
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.CommonUtility.MoneyFormatter
import com.selvedex.wacare.CommonUtility.NullChecks
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.ExpertDetailVideoPaymentActivity
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.Expert.expertDetail.DorvoBex.DorvoBexActivity
import com.selvedex.wacare.Expert.expertDetail.QuavaLio.QuavaLioActivity
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.ClickAmountModel
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel
import com.selvedex.wacare.Expert.model.GpsModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.UserScoreModel
import com.selvedex.wacare.Expert.model.VideoImageModel
import com.selvedex.wacare.Expert.model.VideoRecordModel
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity
import com.selvedex.wacare.Login.LoginRegisterInfoEmail
import com.selvedex.wacare.MainPage.Model.ActivityTimeModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.VimeoPlayer.view.VimeoPlayerActivity
import com.selvedex.wacare.VimeoPlayer.view.VimeoPlayerView
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.zhy.view.flowlayout.TagFlowLayout
import app.consult.ExpertDetailLoader
import app.consult.ConsultApi
import app.consult.ExpertUtil
import app.net.NetworkUtil
import app.events.OverlayEventListener
import app.expertise.dao.ExpertExpertiseDao
import app.expert4.ExpertDao
import app.expert.ExpertApi
import app.expert.ExpertVideoPresenter
import app.expert.ExpertView
import io.reactivex.disposables.Disposable
import login.LoginUtil
import app.sharing.ShareIntentUtil
import app.filepath.DurationFormatter
import tracks.TextTrack
import app.display2.UserInfoDao
import java.net.URI
import java.util.Locale
import javax.inject.Inject

/**
 * The activity serves three roles. As the ExpertView it receives the presenter's callbacks. As the
 * StringPairCallback it receives the course dynamic link. As the ExpertDetailLoader it receives
 * expert data fetched from ConsultApi. Callbacks this screen has no use for are left as empty
 * bodies.
 */
@SuppressLint("SetTextI18n")
class ExpertDetailVideoPackageActivity : AppInjectBaseActivity(), ExpertView, StringPairCallback, ExpertDetailLoader {

    /**
     * Supplies the signed-in client model (id, phone, user code, email), the API host paths and
     * the language code that this screen reads throughout.
     */
    @Inject lateinit var waCareCore: WaCareCore
    /**
     * Local expert store, checked first by consultId so that the network is used only when the
     * expert is not stored yet.
     */
    @Inject lateinit var mExpertDao: ExpertDao
    /**
     * Passed to ExpertUtil.getCategoryName to turn the expert's category into the subject label.
     */
    @Inject lateinit var mCategoryDao: ExpertCategoryDao
    @Inject lateinit var videoDao: ExpertExpertiseDao

    /**
     * Created together with the activity and given the activity as its view, so every request made
     * here answers through the overridden ExpertView methods below.
     */
    private val presenter = ExpertVideoPresenter(this, ExpertApi())

    /**
     * The item decoded from the launch intent. It holds the consultId and categoryId that are
     * copied into every item the presenter later returns and into items opened from the list.
     */
    private var channelVideoItem: ChannelExpertVideoModel? = null
    /**
     * The latest item delivered by the presenter. Payment, password, share and gift logic read
     * this one rather than channelVideoItem. It stays null until showVideoPayment or showPaidVideo
     * runs.
     */
    private var selectedVideoItem: ChannelExpertVideoModel? = null
    /**
     * Filled by applyExpert. It is passed as "expertInfo" to payment, chat and detail screens and
     * stays null until the expert has loaded.
     */
    private var expert: Expert? = null
    /**
     * Set only by onStrings. Share actions send it as the link, and the gift dialog is not offered
     * while it is null or empty.
     */
    private var dynamicLink: String? = null

    /**
     * True when this screen was opened from the expert detail page. goBackToExpert then just
     * finishes instead of starting a new detail screen.
     */
    private var isFromDetail: Boolean = false
    /**
     * Set after a successful payment result. bindLiveVideo reads it to open the buy-success
     * dialog.
     */
    private var showBuySuccess: Boolean = false
    /**
     * When set, bindVideoDetail either jumps straight to payment or shows the buy prompt.
     */
    private var isFromDeepLink: Boolean = false

    private var sharedPreferences: SharedPreferences? = null
    /**
     * Promotion switches and texts used by showBuySuccessDialog and promotionShareText. It is
     * loaded once in readIntentExtras.
     */
    private var activityTime: ActivityTimeModel? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Forum topic opened by the forum button. It is set in setupClickListeners from the consultId
     * and stays empty when the button is hidden.
     */
    private var healthTopicId = ""
    /**
     * Optional deep-link data. It supplies the UTM fields for analytics, the userCode forwarded to
     * payment and rating requests, and goPayment.
     */
    private var deepLinkInfo: DeepLinkModel<*>? = null

    /**
     * Maps a view id to the view found for it, so the repeated lookups in this class hit the
     * layout only once per id.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * The order matters. The layout must be set before readIntentExtras, because that method
     * already looks up views. firebaseAnalytics must be assigned before onResume reads it. Click
     * listeners come last, because the forum setup depends on channelVideoItem.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.expert_detail_video_package)
        firebaseAnalytics = Firebase.analytics
        readIntentExtras()
        setupClickListeners()
    }

    /**
     * Releases the preview player after the activity is torn down. This assumes the layout
     * contains previewVideo, since the cast there is not null-safe.
     */
    override fun onDestroy() {
        super.onDestroy()
        cleanupPreviewVideo()
    }

    /**
     * Logs a VideoDetail event every time the screen comes to the foreground, not only on first
     * open. The UTM and temporary-user fields are null when the screen was not opened from a deep
     * link.
     */
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore.clientModel.clientID)
        bundle.putString("VideoId", channelVideoItem?.videoId ?: "")
        bundle.putString("Type", "VideoDetail")
        bundle.putString("OS", "Android")
        bundle.putString("VideoSource", channelVideoItem?.videoSource?:"")
        bundle.putString("utm_source",deepLinkInfo?.utmSource)
        bundle.putString("utm_medium",deepLinkInfo?.utmMedium)
        bundle.putString("utm_campaign",deepLinkInfo?.utmCampaign)
        bundle.putString("tmp_user_id",deepLinkInfo?.tmpUserId)
        firebaseAnalytics.logEvent("VideoDetail", bundle)
    }

    /**
     * Decodes the launch extras, starts the network requests for the item and sets the header
     * labels that depend on it.
     */
    private fun readIntentExtras() {
        isFromDetail = intent.getBooleanExtra("isFromDetail", false)
        isFromDeepLink = intent.getBooleanExtra("isFromDeepLink", false)
        // When the extra is absent, toString turns the null into the text "null". Gson parses that
        // as the JSON null literal, so channelVideoItem simply stays null and every later ?. step
        // is skipped.
        channelVideoItem = Gson().fromJson(
            intent?.getStringExtra("channelVideoItem").toString(),
            object : TypeToken<ChannelExpertVideoModel>() {}.type
        )
        // The deep-link model is cast only when the serializable extra is present, so deepLinkInfo
        // keeps its null default otherwise.
        val deepLinkExtra = intent.getSerializableExtra("deepLinkInfo")
        if (CommonHelper.isNotNull(deepLinkExtra)) {
            deepLinkInfo = deepLinkExtra as DeepLinkModel<*>
        }

        channelVideoItem?.let {
            // The expert lookup, the rating and purchase requests and the course-page request all
            // need every id. Any empty id skips them all, while the package title below is still
            // set from videoSource.
            if (it.consultId.isNotEmpty() && it.categoryId.isNotEmpty() && it.videoId.isNotEmpty()) {
                loadExpert(it)
                presenter.requestRating(it.consultId, it.categoryId, it.videoId, deepLinkInfo?.userCode)
                presenter.requestPurchase(it.consultId, it.categoryId, it.videoId)
                openCourseMain(it)
            }
            (findViewCached(R.id.packageTitle) as? AppCompatTextView)?.text = when (channelVideoItem?.videoSource) {
                "LivePackage" -> "LIVE課程"
                "Package" -> "影片"
                else -> ""
            }
        }

        // When the launch item has the recommend gift switched on, the share button gets its own
        // label and loses its icons. Its click is still decided later by selectedVideoItem in
        // onShareClick.
        if (channelVideoItem?.recommendGift?.opened == true) {
            (findViewCached(R.id.tvVimeoPlayerShareTx) as? AppCompatTextView)?.text = "分享拿優惠"
            (findViewCached(R.id.tvVimeoPlayerShareTx) as? AppCompatTextView)?.setCompoundDrawables(null, null, null, null)
        }

        // Mode 0 is Context.MODE_PRIVATE. Both the preferences object and the activity-time model
        // read from it are kept for later promotion checks.
        val preferences = getSharedPreferences("allSharePerference", 0)
        sharedPreferences = preferences
        activityTime = LoginUtil.ModelViewUtil.loadActivityTimeModel(preferences)
    }

    /**
     * Uses the stored expert when the DAO has one. Otherwise it asks ConsultApi with this activity
     * as the loader, and the answer arrives in loadExpertDetail. Both paths end in showExpert.
     */
    private fun loadExpert(item: ChannelExpertVideoModel) {
        val storedExpert = mExpertDao.findByConsultId(item.consultId)
        if (CommonHelper.isNotNull(storedExpert)) {
            showExpert(storedExpert)
        } else {
            ConsultApi.requestConsultInfo(this, item.consultId, item.categoryId, waCareCore.clientModel.clientID)
        }
    }

    /**
     * Asks whether to buy the package. Like every dialog here it is full-screen and
     * non-cancelable, so only its own buttons close it; back presses and outside taps do not.
     */
    @SuppressLint("InflateParams")
    fun showBuyAlert() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.buy_alert, null)

        val dialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val buyVideo = dialogView.findViewById<AppCompatTextView>(R.id.buyVideo)
        val shareVideo = dialogView.findViewById<AppCompatTextView>(R.id.shareVideo)
        val shareClose = dialogView.findViewById<AppCompatImageView>(R.id.shareClose)
        val buySuccessContent = dialogView.findViewById<TextView>(R.id.buySuccessContent)

        buySuccessContent.text = "您是否要購買此影片合輯？"

        // Reuses the footer status button's click, so buying from the alert goes through the same
        // password-or-payment decision as tapping the button.
        buyVideo.setOnClickListener {
            (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.performClick()
            dialog.cancel()
        }
        // Shares the promotion text or the plain dynamic link, as chosen by promotionShareText,
        // then closes the alert.
        shareVideo.setOnClickListener {
            val chooserTitle = getString(R.string.familyAddfriendInvite_textView_chooseAPP)
            ShareIntentUtil.shareText(it.context, promotionShareText(), chooserTitle)
            dialog.cancel()
        }
        shareClose.setOnClickListener { dialog.cancel() }

        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Lets the user send the course link to themselves, to open it on another device. Each send is
     * also logged as VideoTapWatchOnPC.
     */
    @SuppressLint("InflateParams")
    fun showSendMailDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.send_mail_message_alert, null)

        val dialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val sendMailClose = dialogView.findViewById<AppCompatTextView>(R.id.sendMailClose)
        val sendMail = dialogView.findViewById<AppCompatTextView>(R.id.sendMail)

        sendMailClose.setOnClickListener { dialog.cancel() }

        // Shares dynamicLink as is. If the course request has not answered yet, the link is still
        // null at this point.
        sendMail.setOnClickListener {
            ShareIntentUtil.shareText(it.context, dynamicLink, "分享")
            val bundle = Bundle()
            bundle.putString("UserId", waCareCore.clientModel.clientID)
            bundle.putString("VideoId", channelVideoItem?.videoId ?: "")
            bundle.putString("Type", "EnterLive")
            bundle.putString("OS", "Android")
            bundle.putString("VideoSource", channelVideoItem?.videoSource ?: "")
            firebaseAnalytics.logEvent("VideoTapWatchOnPC", bundle)
            dialog.cancel()
        }

        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Shows the recommend-gift share dialog. The template text is filled in from selectedVideoItem
     * and the client model.
     */
    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    fun showRecommendGiftDialog() {
        // Skips the dialog when the activity is already finishing, because a dialog cannot be
        // shown on a window that is going away.
        if (isFinishing) return

        val dialogView = LayoutInflater.from(this).inflate(R.layout.recommend_gift_alert, null)

        val dialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val recommendGiftAlertClose = dialogView.findViewById<AppCompatImageView>(R.id.recommendGiftAlertClose)

        val shareTx =  dialogView.findViewById<EditText>(R.id.recommendGiftAlertShareTx)

        val recommendGiftAlertContent =  dialogView.findViewById<AppCompatTextView>(R.id.recommendGiftAlertContent)
        val recommendGiftAlertCopy =  dialogView.findViewById<AppCompatTextView>(R.id.recommendGiftAlertCopy)
        val recommendGiftAlertShare =  dialogView.findViewById<AppCompatTextView>(R.id.recommendGiftAlertShare)

        val recommendGiftAlertTitle =  dialogView.findViewById<AppCompatTextView>(R.id.recommendGiftAlertTitle)

        // Title, share text and message all come from selectedVideoItem's share template. A
        // missing template gives a null title, and the share text becomes empty.
        recommendGiftAlertTitle.text = selectedVideoItem?.recommendGift?.shareTextTemplate?.title

        (selectedVideoItem?.recommendGift?.shareTextTemplate?.shareText ?: "").let { it ->
            it.replace("<share_url>",""+ dynamicLink )
                .replace("<phone>", "0" + waCareCore.clientModel.phone)
                .replace("<user_code>", waCareCore.clientModel.userCode)
                .also { s -> shareTx.setText(s)
                }

        }

        // The template message is rendered as HTML, so markup sent by the server shows as styled
        // text.
        recommendGiftAlertContent.text = Html.fromHtml(selectedVideoItem?.recommendGift?.shareTextTemplate?.message)

        // The close button is the only way out, because the dialog is non-cancelable.
        recommendGiftAlertClose.setOnClickListener {
            dialog.cancel()
        }

        recommendGiftAlertCopy.setOnClickListener {
            // Copies whatever the EditText holds at the moment of the tap, including any edits the
            // user made to the generated text.
            waCareCore?.copyToClipboard(shareTx.text.toString(), "複製成功", this)
        }

        // Shares the current, possibly edited, text of the box rather than the original template.
        recommendGiftAlertShare.setOnClickListener{
            ShareIntentUtil.shareText(it.context, shareTx.text.toString(), "分享")
        }

        // Let the text box scroll inside the dialog instead of its parent
        shareTx.setOnTouchListener(View.OnTouchListener { v, event ->
            if (isTextScrollable(shareTx)) {
                // While the box can still scroll, the parent is told not to intercept, so a drag
                // scrolls the text instead of the dialog.
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    // Interception is handed back to the parent when the finger lifts, so later
                    // gestures outside the box behave normally.
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still gets it for
            // cursor placement and scrolling.
            false
        })

        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Gates payment behind the item's video password. A wrong entry shows a toast and keeps the
     * dialog open for another try.
     */
    @SuppressLint("InflateParams")
    fun showPasswordDialog() {
        if (isFinishing) return
        val dialogView = LayoutInflater.from(this).inflate(R.layout.enter_password_alert, null)

        val dialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val passwordCancel = dialogView.findViewById<AppCompatTextView>(R.id.passwordCancel)

        val passwordConfirm = dialogView.findViewById<AppCompatTextView>(R.id.passwordConfirm)
        val password = dialogView.findViewById<AppCompatEditText>(R.id.password)

        passwordCancel.setOnClickListener { dialog.cancel() }

        passwordConfirm.setOnClickListener {
            // Both sides are upper-cased with the default locale before comparing, so "abc"
            // matches a stored "AbC". A null stored password never equals the typed text.
            if (selectedVideoItem?.videoPassword?.uppercase(Locale.getDefault()) == password.text.toString().uppercase(Locale.getDefault())) {
                goToPayment()
                dialog.cancel()
            } else {
                Toast.makeText(this, "密碼錯誤", Toast.LENGTH_LONG).show()
            }
        }

        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Shows the server-provided message for a sold-out package. It is called from bindVideoDetail
     * when the package is full.
     */
    @SuppressLint("InflateParams")
    fun showFullSignDialog(fullSignContentStr: String) {
        if (isFinishing) return
        val dialogView = LayoutInflater.from(this).inflate(R.layout.full_sign_alert, null)

        val dialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val fullSignContent = dialogView.findViewById<AppCompatTextView>(R.id.fullSignContent)
        val fullSignClose = dialogView.findViewById<AppCompatTextView>(R.id.fullSignClose)

        fullSignContent.text = fullSignContentStr
        fullSignClose.setOnClickListener { dialog.cancel() }

        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Logs BuySuccess with the same fields as the VideoDetail event, then shows the success
     * dialog. Its text and button depend on promotions and on whether the client has an email.
     */
    @SuppressLint("InflateParams")
    fun showBuySuccessDialog() {
        val bundle = Bundle()
        bundle.putString("UserId", waCareCore.clientModel.clientID)
        bundle.putString("VideoId", channelVideoItem?.videoId ?: "")
        bundle.putString("Type", "BuySuccess")
        bundle.putString("OS", "Android")
        bundle.putString("VideoSource", channelVideoItem?.videoSource?:"")
        bundle.putString("utm_source",deepLinkInfo?.utmSource)
        bundle.putString("utm_medium",deepLinkInfo?.utmMedium)
        bundle.putString("utm_campaign",deepLinkInfo?.utmCampaign)
        bundle.putString("tmp_user_id",deepLinkInfo?.tmpUserId)
        firebaseAnalytics.logEvent("BuySuccess", bundle)


        val dialogView = LayoutInflater.from(this).inflate(R.layout.buy_success_alert, null)

        val dialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val shareClose = dialogView.findViewById<AppCompatImageView>(R.id.shareClose)
        val shareVideo = dialogView.findViewById<AppCompatTextView>(R.id.shareVideo)
        val buySuccessContent = dialogView.findViewById<TextView>(R.id.buySuccessContent)

        val defaultContent = "分享課程邀請親友與您一同學習！"
        // The promotion text replaces the default only when three things hold: the launch
        // consultId is one of the listed ids, the first promotion is open, and the selected item
        // carries the #WaCarePromotions hashtag. A null secondPromotionContent still falls back to
        // the default.
        buySuccessContent.text = when {
            channelVideoItem?.consultId in arrayOf("16796706096230", "39194747952160", "59112709213280")
            -> (if (activityTime?.firstPromotionIsOpen() == true
                        && selectedVideoItem?.hashtags?.contains("#WaCarePromotions") == true) activityTime?.secondPromotionContent ?: defaultContent else defaultContent)
            else -> defaultContent
        }

        // A missing email overrides both the message and the button label. The button then opens
        // email registration instead of sharing, as handled in its click below.
        if (waCareCore.clientModel.email.isNullOrEmpty()) {
            shareVideo.text = "立即填寫"
            buySuccessContent.text = "謝謝您，您已報名成功！\n請填寫信箱，系統將在課程開始前通知您"
        }

        shareClose.setOnClickListener {
            dialog.cancel()
        }

        shareVideo.setOnClickListener{
            // The email is checked again at click time, so an email added meanwhile switches the
            // button back to sharing.
            if (waCareCore.clientModel.email.isNullOrEmpty()) {
                val intent = Intent()
                intent.setClass(this, LoginRegisterInfoEmail::class.java)
                startActivity(intent)
            } else {
                val chooserTitle = getString(R.string.familyAddfriendInvite_textView_chooseAPP)
                ShareIntentUtil.shareText(it.context, promotionShareText(), chooserTitle)
            }
            dialog.cancel()
        }

        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }

    // Share text: the promotion text for the promoted consultants, else the dynamic link
    private fun promotionShareText(): String? {
        val consultId = channelVideoItem?.consultId
        return if ((consultId == "16796706096230" || consultId == "39194747952160" || consultId == "59112709213280")
            && activityTime?.firstPromotionIsOpen() == true
            && selectedVideoItem?.hashtags?.contains("#WaCarePromotions") == true
        ) {
            dynamicLink?.let { link -> activityTime?.firstPromotionContent?.replace("[replace1]", link) ?: "" } ?: ""
        } else {
            dynamicLink
        }
    }

    /**
     * Tells the preview player to release itself. The cast is unchecked, so this relies on
     * previewVideo existing in the layout.
     */
    private fun cleanupPreviewVideo() {
        (findViewCached(R.id.previewVideo) as VimeoPlayerView).onDestroy()
    }

    /**
     * Opens the full-screen player in landscape. It passes the preview player view along with the
     * selected item's id and source.
     */
    private fun onPreviewFullscreen(view: View) {
        val intent = VimeoPlayerActivity.createIntent(view.context, "REQUEST_ORIENTATION_LANDSCAPE", findViewCached(R.id.previewVideo) as VimeoPlayerView?, selectedVideoItem?.videoId, selectedVideoItem?.videoSource)
        startActivity(intent)
    }

    /**
     * Requests the course main page for the item. The activity itself is passed as the
     * StringPairCallback, whose onStrings stores the returned link in dynamicLink.
     */
    private fun openCourseMain(item: ChannelExpertVideoModel) {
        val userInfo = UserInfoDao(this)
            .userInfo
        val queryParams = HashMap<String, String>()
        // Only "Package" maps to ExpertVideoPackage. Every other source, including "LivePackage",
        // is sent as ExpertLivePackage.
        queryParams["couponType"] = if (item.videoSource == "Package") "ExpertVideoPackage" else "ExpertLivePackage"
        queryParams["ExpertVideoId"] = item.videoId
        queryParams["consultId"] = item.consultId
        queryParams["categoryId"] = item.categoryId
        // associationId carries the consultId, the same value as the consultId parameter.
        queryParams["associationId"] = item.consultId
        queryParams["userCode"] = userInfo.userCode

        // The URL is built as course host, language code, "course", video id, "main". For example,
        // host H, language L and video V give H/L/course/V/main.
        SearchRequester.request(
            waCareCore.apiPathModel.waCourseHost + "/" +waCareCore.languageCode + "/course/" + item.videoId + "/main",
            this,
            queryParams,
            "",
            this
        )
    }

    /**
     * Rebuilds the package's video list from scratch. Old rows are removed first, so repeated
     * callbacks replace the list instead of appending to it.
     */
    @SuppressLint("InflateParams")
    private fun bindVideoList(result: ArrayList<ChannelExpertVideoModel>) {
        (findViewCached(R.id.videosPackageLayout) as LinearLayout?)?.removeAllViews()

        for (i in result) {
            val video = LayoutInflater.from(this).inflate(R.layout.expert_library_item, null)
            val expertCategoryTitleLayout = video.findViewById<FrameLayout>(R.id.expertCategoryTitleLayout)
            val thumbnailUrlImg = video.findViewById<AppCompatImageView>(R.id.thumbnailUrlImg)
            val videoDurationTx = video.findViewById<AppCompatTextView>(R.id.videoDurationTx)
            val isBuyIcon = video.findViewById<AppCompatImageView>(R.id.isBuyIcon)
            val videoNameTx = video.findViewById<AppCompatTextView>(R.id.videoNameTx)
            val priceTx = video.findViewById<AppCompatTextView>(R.id.priceTx)
            val isBlockedLayout = video.findViewById<FrameLayout>(R.id.isBlockedLayout)

            // Items without a thumbnail URL get the bundled live cover; the others are loaded with
            // Glide.
            if (i.thumbnailUrl.isNullOrEmpty()) thumbnailUrlImg.setImageResource(R.drawable.live_temp_cover)
                    else WaCareCore.loadImageWithGlide(this, i.thumbnailUrl, thumbnailUrlImg, null)

            // Paid items show the purchased label in gray. Unpaid items show the formatted price,
            // or the free label when the price is zero, in orange.
            if (i.isUserPaid) {
                priceTx.setText(R.string.expertDetailVideo_textView_purchased)
                priceTx.setTextColor(ContextCompat.getColor(this, R.color.waCare_898989))
            } else {
                // intValueExact throws ArithmeticException when the price does not convert exactly
                // to an int, so the zero test expects whole-number prices.
                priceTx.text = if (i.pricing.intValueExact() != 0)
                    MoneyFormatter.format(i.pricing.toDouble(), i.currency)
                else
                    getString(R.string.expertDetailVideo_textView_priceFree)
                priceTx.setTextColor(ContextCompat.getColor(this, R.color.waCareOrange))
            }

            videoNameTx.text = i.videoName

            // Tapping a row opens that video through openVideo. The click captures the row's own
            // item.
            video.setOnClickListener { openVideo(i, it) }
            // The buy icon appears only on items the user has not paid for and that are not free.
            isBuyIcon.visibility = if (i.isUserPaid || i.pricing.intValueExact() == 0) View.GONE else View.VISIBLE

            // Blocked items keep their row but get an overlay on top of it.
            isBlockedLayout.visibility = if (i.isBlocked) View.VISIBLE else View.GONE

            // The duration shows only for non-negative values on hosted videos; "Link" and
            // "YoutubeLink" sources never show it. The value is multiplied by 1000 before
            // formatting, so 90 becomes 90000.
            if (i.videoDuration >= 0 && i.videoSource != "Link" && i.videoSource != "YoutubeLink") {
                videoDurationTx.text =  DurationFormatter.format(i.videoDuration * 1000)
                videoDurationTx.visibility = View.VISIBLE
            } else {
                videoDurationTx.text = ""
                videoDurationTx.visibility = View.GONE
            }
            // The category header inside the shared list-item layout is not used on this screen.
            expertCategoryTitleLayout.visibility = View.GONE

            (findViewCached(R.id.videosPackageLayout) as LinearLayout).addView(video)
        }
    }

    /**
     * Packages and live packages open another instance of this same activity, and every other
     * source opens the player activity. Either way the item is sent as JSON in "channelVideoItem",
     * the extra that readIntentExtras decodes.
     */
    private fun openVideo(item: ChannelExpertVideoModel, view: View) {
        val intent = if (item.videoSource != "Package" && item.videoSource != "LivePackage")
            Intent(view.context, VimeoPlayerActivity2::class.java)
        else
            Intent(view.context, ExpertDetailVideoPackageActivity::class.java)
        // The row's item is given the launch item's consultId and categoryId before it is
        // serialized. This changes the list item itself, and it gives the next screen the ids its
        // requests need.
        item.consultId = channelVideoItem?.consultId
        item.categoryId = channelVideoItem?.categoryId
        intent.putExtra("channelVideoItem", Gson().toJson(item))
        view.context.startActivity(intent)
    }

    /**
     * Wires the static buttons once after the layout is set. Handlers read selectedVideoItem and
     * expert at click time, so the data may arrive after the wiring.
     */
    private fun setupClickListeners() {
        (findViewCached(R.id.closeVideo) as AppCompatImageView).setOnClickListener { finish() }

        (findViewCached(R.id.consultPic) as? CircleImageView)?.setOnClickListener { goBackToExpert() }
        (findViewCached(R.id.tvVimeoPlayerName) as? AppCompatTextView)?.setOnClickListener { goBackToExpert() }

        (findViewCached(R.id.ivVimeoPlayerShare) as AppCompatTextView).setOnClickListener { showSendMailDialog() }
        (findViewCached(R.id.tvVimeoPlayerStatus) as AppCompatTextView).setOnClickListener () {
            // The password is asked for only when the item has one and no transaction exists yet.
            // Once a transaction id is present, for example for an unpaid sign-up, the button goes
            // straight to payment.
            if (!selectedVideoItem?.videoPassword.isNullOrEmpty() && selectedVideoItem?.transactionId.isNullOrEmpty())
                showPasswordDialog()
            else goToPayment()
        }

        (findViewCached(R.id.tvVimeoPlayerShare) as? FrameLayout)?.setOnClickListener { onShareClick(it) }

        // Only the listed consultIds get a forum button. Each one sets the button label and the
        // healthTopicId that the button later sends; any other consultId hides the button.
        when(channelVideoItem?.consultId){
            "489260490221140" ->  {
                findViewCached(R.id.intentForum)?.visibility = View.VISIBLE
                (findViewCached(R.id.intentForum) as? AppCompatTextView)?.text = "討論區"
                healthTopicId = "055968484321160"
            }
            "58416107697210" -> {
                findViewCached(R.id.intentForum)?.visibility = View.VISIBLE
                (findViewCached(R.id.intentForum) as? AppCompatTextView)?.text = "最新職場健康討論"
                healthTopicId = "28753561568240"
            }
            "16796706096230", "59112709213280", "39194747952160"-> {
                findViewCached(R.id.intentForum)?.visibility = View.VISIBLE
                (findViewCached(R.id.intentForum) as? AppCompatTextView)?.text = "失智照護討論區"
                healthTopicId = "25049764537230"
            }
            else->findViewCached(R.id.intentForum)?.visibility = View.GONE
        }

        (findViewCached(R.id.intentForum) as? AppCompatTextView)?.setOnClickListener(){
            // Opens the forum theme screen for the topic chosen above.
            val intent = Intent(this, FenmeViaThemeActivity::class.java)
            intent.putExtra("healthTopicId", healthTopicId)
            startActivity(intent)
        }

        (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.setOnClickListener(){}
        (findViewCached(R.id.topOpenChart) as? AppCompatTextView)?.setOnClickListener() {
            (findViewCached(R.id.openChartRoom) as? AppCompatTextView)?.performClick()
        }
        (findViewCached(R.id.openChartRoom) as? AppCompatTextView)?.setOnClickListener() {
            val intent = Intent(this, ExpertChatRoomActivity::class.java)
            // Opens the chat with the loaded expert. requireNonNull is applied to expert, which is
            // set only after applyExpert has run.
            intent.putExtra("expertInfo", NullChecks.requireNonNull(expert))
            startActivity(intent)
        }
        (findViewCached(R.id.openCreditInfo) as? AppCompatTextView)?.setOnClickListener() {
            val intent = Intent(this, QuavaLioActivity::class.java)
            intent.putExtra("channelVideoItem", Gson().toJson(selectedVideoItem))
            intent.putExtra("expertInfo", expert)
            intent.putExtra("userCode", deepLinkInfo?.userCode)
            // Uses request code 100, like the payment screens, so returning with RESULT_OK
            // triggers the same post-payment refresh.
            startActivityForResult(intent, 100)
        }
    }

    /**
     * With the gift switched on, the gift dialog opens only once the dynamic link has arrived;
     * before that the tap does nothing. Without the gift, a plain share of promotionShareText is
     * used.
     */
    private fun onShareClick(view: View) {
        if (selectedVideoItem?.recommendGift?.opened == true) {
            if (!dynamicLink.isNullOrEmpty()) showRecommendGiftDialog()
        } else {
            val chooserTitle = getString(R.string.familyAddfriendInvite_textView_chooseAPP)
            ShareIntentUtil.shareText(view.context, promotionShareText(), chooserTitle)
        }
    }

    /**
     * If this screen was opened from the expert detail page, finishing returns there. Otherwise a
     * new detail screen is started with the loaded expert.
     */
    private fun goBackToExpert() {
        if (isFromDetail) {
            finish()
        } else {
            val intent = Intent()
            intent.setClass(this, ExpertDetailActivity::class.java)
            intent.putExtra("expertInfo", expert)
            startActivity(intent)
        }
    }

    /**
     * Chooses the payment screen, and every choice uses request code 100. A live package with an
     * existing transaction in Created, Authorizing or AuthorizeError goes to DorvoBexActivity,
     * unless it needs an audit with a survey and a costuming price. Any other live package goes to
     * QuavaLioActivity, and any other source goes to ExpertDetailVideoPaymentActivity. For
     * example, LivePackage with transaction "T1" in Authorizing and needAudit false goes to
     * DorvoBexActivity.
     */
    private fun goToPayment() {
        val intent: Intent
        if (selectedVideoItem?.videoSource == "LivePackage") {
            if (!selectedVideoItem?.transactionId.isNullOrEmpty()
                && (selectedVideoItem?.transactionState == "Created" || selectedVideoItem?.transactionState == "Authorizing" || selectedVideoItem?.transactionState == "AuthorizeError")
                && !(selectedVideoItem?.needAudit==true && selectedVideoItem?.courseSurvey.isNullOrEmpty()==false && selectedVideoItem?.costumingPrice==true)) {
                // This branch returns right after starting, and unlike the other two it does not
                // pass the deep-link userCode.
                val paymentIntent = Intent(this, DorvoBexActivity::class.java)
                paymentIntent.putExtra("channelVideoItem",  Gson().toJson(selectedVideoItem))
                paymentIntent.putExtra("expertInfo", expert)
                startActivityForResult(paymentIntent, 100)
                return
            }

            intent = Intent(this, QuavaLioActivity::class.java)
            intent.putExtra("channelVideoItem",  Gson().toJson(selectedVideoItem))
            intent.putExtra("expertInfo", expert)
            intent.putExtra("userCode", deepLinkInfo?.userCode)
        }
        else {
            intent =  Intent(this, ExpertDetailVideoPaymentActivity::class.java)
            intent.putExtra("channelVideoItem",  Gson().toJson(selectedVideoItem))
            intent.putExtra("expertInfo", expert)
            intent.putExtra("userCode", deepLinkInfo?.userCode)
        }
        startActivityForResult(intent, 100)
    }

    /**
     * getOrPut stores the view on the first lookup. When findViewById returns null, the inline
     * lambda returns null from the whole function, so missing ids are never cached and are looked
     * up again on each call. Cached views stay valid only as long as the content view is not
     * replaced.
     */
    fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

    /**
     * Finds out whether the EditText's content is taller than its visible text area. This decides
     * whether the gift dialog's touch listener blocks the parent.
     */
    private fun isTextScrollable(text: EditText): Boolean {
        val offset: Int = text.getScrollY()
        // Overflow is the laid-out text height minus the view height less its top and bottom
        // compound padding. For example, 500 minus (300 - 20 - 20) gives 240 pixels that can
        // scroll.
        val height: Int = text.getLayout().getHeight() - (text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom())
        // A zero overflow means the text fits exactly, so there is nothing to scroll.
        if (height == 0) {
            return false
        }
        // With a positive overflow, the check is true for any offset below overflow - 1, or any
        // offset above 0. With negative overflow (short text) and offset 0, both tests fail, so it
        // is false.
        return if (offset > 0 || offset < height - 1) true else false
    }

    override fun showAmountWithGps(
        result: ClickAmountModel,
        requiredPayment: Boolean,
        gpsLicenseModel: GpsModel?,
        isAvatarLicense: Boolean
    ) { }

    /**
     * Called with the ConsultApi result that loadExpert requested. It goes through the same
     * UI-thread path as the stored expert.
     */
    override fun loadExpertDetail(result: HttpResult<Expert>) {
        showExpert(result.data)
    }

    /**
     * Posts to the UI thread, because the loader may answer from a background thread.
     */
    private fun showExpert(expert: Expert?) {
        runOnUiThread { applyExpert(expert) }
    }

    /**
     * A null expert is ignored, which keeps any expert already shown. A non-null one is stored and
     * fills the subject, name and avatar views.
     */
    private fun applyExpert(expert: Expert?) {
        if (expert != null) {
            this.expert = expert
            // The subject label is the category name that ExpertUtil looks up through the category
            // DAO.
            CommonHelper.setTextAsync(findViewCached(R.id.tvVimeoPlayerSubject) as AppCompatTextView, ExpertUtil.getCategoryName(this, mCategoryDao, expert))
            CommonHelper.setTextAsync(findViewCached(R.id.tvVimeoPlayerName) as AppCompatTextView, expert.consultName ?: "")
            WaCareCore.loadImageWithGlide(this, expert.consultPic ?: "", findViewCached(R.id.consultPic) as CircleImageView?, null)
        }
    }


    /**
     * The remaining ExpertView callbacks up to setButtonState have no effect on this screen, apart
     * from the few with bodies below.
     */
    override fun showGps(gpsLicenseModel: GpsModel) { }

    override fun showClickAmount(
        result: ClickAmountModel,
        requiredPayment: Boolean,
        isAvatarLicense: Boolean
    ) { }

    override fun showVideoRecord(result: VideoRecordModel, hasFreeTrial: Boolean) { }

    override fun showTransaction(result: TransactionModel) { }

    override fun showTopicComments(result: List<TopicCommentModel>) { }

    override fun showUserScores(result: ArrayList<UserScoreModel>) { }

    override fun showStatus(fromState: Boolean, toState: Boolean) { }

    override fun setFavorite(favorite: Boolean?) { }

    fun showViewType(viewType: String) { }

    /**
     * Shows a toast and closes the screen on the UI thread, so the user is not left on a package
     * that no longer exists.
     */
    fun onVideoDeleted() {
        runOnUiThread{
            Toast.makeText(this, "Live課程合輯/影片合輯已刪除", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Returns early when the layout has no loading bar. Otherwise it hides the bar on the UI
     * thread; bindLiveVideo calls this after binding.
     */
    override fun hideLoading() {
        if (CommonHelper.isNull(findViewCached(R.id.pbLoading) as ProgressBar?)) return
        runOnUiThread {
            (findViewCached(R.id.pbLoading) as ProgressBar).visibility = View.GONE
        }
    }

    /**
     * Each disposable from the presenter is handed to NetworkUtil.showOfflineToastAndDispose on
     * the UI thread.
     */
    override fun addDisposable(d: Disposable) {
        runOnUiThread { NetworkUtil().showOfflineToastAndDispose(this, d) }
    }

    /**
     * Stores the course dynamic link and ignores the type. Share buttons and the gift dialog read
     * it later, so they have nothing to send until this has run.
     */
    override fun onStrings(dynamicLink: String, type: String) {
        this.dynamicLink = dynamicLink
    }

    override fun onError(throwable: Throwable, from: String) { }

    override fun showEmpty() { }

    /**
     * Presenter errors are shown as a short toast, posted to the UI thread.
     */
    override fun showError(message: String) {
        runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
    }

    override fun setButtonState(buttonEnable: Boolean, free: Boolean) { }

    /**
     * Only RESULT_OK results are handled; a cancelled payment or chat screen changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // After a payment, showBuySuccess is set, the rating is requested again, and the
                // expert is marked as a favorite with data sharing. The flag makes the next
                // bindLiveVideo show the success dialog.
                100 -> {
                    channelVideoItem?.run {
                        // Uses the same all-ids-present rule as readIntentExtras. A launch item
                        // missing any id skips the refresh and the success dialog.
                        if (consultId.isNotEmpty() && categoryId.isNotEmpty() && videoId.isNotEmpty()) {
                            showBuySuccess = true
                            presenter.requestRating(consultId, categoryId, videoId, deepLinkInfo?.userCode)
                            presenter.requestFavorite(
                                ExpertFavoriteReqModel().apply {
                                    // Inside run, the apply block's consultId and categoryId refer
                                    // to the request model, and they are filled from the loaded
                                    // expert. If the expert has not loaded, they are null.
                                    userId = waCareCore?.clientModel?.clientID
                                    consultId = expert?.consultId
                                    categoryId = expert?.categoryId
                                    favorite = true
                                    shareData = true
                                }
                            )
                        }
                    }
                }
                // Request code 101 submits a free transaction with source "ConsultAudit" for the
                // selected item. An existing transaction id is reused, and an empty one becomes
                // null.
                101 -> {
                    val transactionModel = TransactionModel()
                    transactionModel.categoryId = selectedVideoItem?.categoryId
                    transactionModel.consultId = selectedVideoItem?.consultId
                    transactionModel.isFree = true
                    transactionModel.language = "zh_tw"
                    transactionModel.productId = selectedVideoItem?.videoId
                    transactionModel.userCouponIds = null
                    transactionModel.userId = waCareCore.clientModel.clientID
                    transactionModel.userCode = deepLinkInfo?.userCode
                    transactionModel.transactionId = if (!selectedVideoItem?.transactionId.isNullOrEmpty()) selectedVideoItem?.transactionId else null
                    presenter.requestTransaction("ConsultAudit", waCareCore.clientModel.clientID, "ExpertExternalVideoChat", transactionModel, deepLinkInfo?.userCode)
                    // When the gift is switched on, the share button is clicked programmatically
                    // right after submitting, which opens the gift flow.
                    if(selectedVideoItem?.recommendGift?.opened == true) findViewCached(R.id.tvVimeoPlayerShare)?.performClick()
                }
            }
        }
    }

    /**
     * The package's video list is rebuilt on the UI thread.
     */
    override fun showChannelVideos(result: ArrayList<ChannelExpertVideoModel>) {
        runOnUiThread { bindVideoList(result) }
    }

    /**
     * setVideoItem runs first, so selectedVideoItem already carries the launch ids when the detail
     * and payment handlers read it. The previewVideo string is parsed as the numeric player video
     * id.
     */
    override fun showVideoPayment(channelExpertVideoItem: ChannelExpertVideoModel) {
        setVideoItem(channelExpertVideoItem)
        runOnUiThread { bindVideoDetail(channelExpertVideoItem) }
        addPromotePics(channelExpertVideoItem.promotePic, channelExpertVideoItem.promotePicKeyValue)
        if (!channelExpertVideoItem.previewVideo.isNullOrEmpty()) showPreviewVideo(channelExpertVideoItem.previewVideo.toInt())
        updateThumbnail(channelExpertVideoItem)
    }

    /**
     * The paid or live view shows the status footer first, then the live-specific sections and the
     * success dialog if one is pending, then the thumbnail.
     */
    override fun showPaidVideo(result: ChannelExpertVideoModel) {
        setVideoItem(result)

        updateVideoStatus(result)
        runOnUiThread { bindLiveVideo(result) }
        updateThumbnail(result)
    }

    /**
     * Binds the texts, the optional questionnaire block, the reminder tags, promotion pictures and
     * the preview. It then shows any pending success dialog and hides the loading bar.
     */
    @SuppressLint("SetTextI18n")
    private fun bindLiveVideo(result: ChannelExpertVideoModel) {
        bindVideoTexts(result)

        // The questionnaire block appears only when the item has a questionnaire link. The link
        // and the transaction id are stored in view tags, where the click handlers read them.
        if (!result.extraInfo?.questionnaire.isNullOrEmpty()) {
            findViewCached(R.id.questionnaireLayout)?.visibility = View.VISIBLE

            (findViewCached(R.id.transactionIdTx) as? AppCompatTextView)?.text = "訂單編號：" + result.transactionId

            (findViewCached(R.id.questionnaireTx) as? AppCompatTextView)?.text = Html.fromHtml("<u>測驗考題連結</u>")
            (findViewCached(R.id.questionnaireTx) as? AppCompatTextView)?.tag = result.extraInfo?.questionnaire
            (findViewCached(R.id.questionnaireTx) as? AppCompatTextView)?.setOnClickListener { openQuestionnaire(it, result) }

            (findViewCached(R.id.copyTransactionId) as? AppCompatImageView)?.tag = result.transactionId
            (findViewCached(R.id.copyTransactionId) as? AppCompatImageView)?.setOnClickListener { copyTransactionId(it) }
        }

        WaCareCore.setVideoTags(findViewCached(R.id.remindLabelLayout) as? TagFlowLayout, result, false, true)

        // The promotion pictures are added through addPromotePics, which appends one image per
        // picture to photoLayout.
        result.promotePic.let {  addPromotePics(result.promotePic,result.promotePicKeyValue)}

        if (!result.previewVideo.isNullOrEmpty()) showPreviewVideo(result.previewVideo.toInt())

        // showBuySuccess is set by onActivityResult for request code 100.
        if (showBuySuccess) showBuySuccessDialog()

        hideLoading()
    }

    // Opens the questionnaire link with the order number filled into its first query parameter
    private fun openQuestionnaire(view: View, item: ChannelExpertVideoModel) {
        // Takes the link from the view tag and keeps only the name of its first query parameter.
        // The whole query is dropped, and that name is appended again with the transaction id as
        // its value. A query "a=1&b=2" becomes "a=T1" for transaction T1.
        val parsedUri = Uri.parse(view.tag.toString())
        val iterator = parsedUri.queryParameterNames.iterator()
        val uri = if (iterator.hasNext()) {
            stripQuery(parsedUri)?.buildUpon()?.appendQueryParameter(iterator.next(), item.transactionId)?.build()
        } else {
            // A link without query parameters is opened unchanged, so no transaction id is added.
            parsedUri
        }
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Rebuilds the URI from its scheme, authority and path only. Both the query and the fragment
     * are removed.
     */
    private fun stripQuery(uri: Uri): Uri? {
        return Uri.parse(URI(uri.scheme, uri.authority, uri.path, null, null).toString())
    }

    /**
     * The transaction id comes from the tag set in bindLiveVideo, not from the item.
     */
    private fun copyTransactionId(view: View?) {
        waCareCore?.copyToClipboard(view?.tag.toString(), "複製單號", this)
    }

    /**
     * Writes the description and title on the UI thread. These casts are unchecked, so both views
     * must exist.
     */
    private fun bindVideoTexts(result: ChannelExpertVideoModel) {
        runOnUiThread {
            (findViewCached(R.id.videoContent) as AppCompatTextView).text = result.videoDescription
            (findViewCached(R.id.videoTitle) as AppCompatTextView).text = result.videoName
        }
    }

    /**
     * Adds one full-width image per promotion picture. Each image's index, counted as a Long to
     * match the key type, is looked up in promotePicKeyValue; the second picture uses the entry
     * with key 1. A found non-empty URL makes a tap open it in a viewer.
     */
    private fun addPromotePics(promotePic: ArrayList<String>?, promotePicKeyValue: ArrayList<VideoImageModel>) {
        if (!promotePic.isNullOrEmpty()) {
            runOnUiThread {
                (findViewCached(R.id.photoLayout) as LinearLayout).visibility = View.VISIBLE
                var index = 0L
                for (pic in promotePic) {
                    val image = AppCompatImageView(this)
                    image.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    image.adjustViewBounds = true
                    val url = promotePicKeyValue.firstOrNull { it.key == index }?.value
                    image.setOnClickListener {
                        if (!url.isNullOrEmpty()) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            it.context.startActivity(intent)
                        }
                    }
                    WaCareCore.loadImageWithGlide(this, pic, image, null)
                    (findViewCached(R.id.photoLayout) as LinearLayout).addView(image)
                    index++
                }
            }
        }
    }

    /**
     * Initializes the preview player with the given id, then wires full screen and overlay events.
     * A reset stops and hides the player, and applying effects shows it again.
     */
    private fun showPreviewVideo(videoId: Int) {
        runOnUiThread {
            (findViewCached(R.id.previewVideo) as VimeoPlayerView).initialize(false, videoId, getString(R.string.dynamicLinks))
            (findViewCached(R.id.previewVideo) as VimeoPlayerView).setFullscreenClickListener { onPreviewFullscreen(it) }
            (findViewCached(R.id.previewVideo) as VimeoPlayerView).addEventListener(object : OverlayEventListener {
                override fun resize(width: Int, height: Int) {  }

                override fun reset() {
                    (findViewCached(R.id.previewVideo) as? VimeoPlayerView)?.stop()
                    (findViewCached(R.id.previewVideo) as VimeoPlayerView).visibility = View.GONE
                }

                override fun applyEffects(
                    mimeType: String?,
                    zoom: Float,
                    tracks: Array<TextTrack>
                ) {
                    (findViewCached(R.id.previewVideo) as VimeoPlayerView).visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * Items without a thumbnail URL get the bundled cover. The labeled return skips the image load
     * in that case.
     */
    fun updateThumbnail(result: ChannelExpertVideoModel) {
        runOnUiThread {
            if (result.thumbnailUrl.isNullOrEmpty()) {
                (findViewCached(R.id.ivVimeoPlayerThumbnail) as AppCompatImageView).setImageResource(R.drawable.live_temp_cover_1x)
                return@runOnUiThread
            }

            CommonHelper.loadAvatar(this, result.thumbnailUrl, (findViewCached(R.id.ivVimeoPlayerThumbnail) as AppCompatImageView?), null)
        }
    }

    /**
     * Makes the presenter's item the current selection and copies in the launch item's consultId
     * and categoryId. Payment, transaction and share code then always see the same ids as the
     * launch item.
     */
    private fun setVideoItem(result: ChannelExpertVideoModel?) {
        selectedVideoItem = result
        channelVideoItem?.let {
            result?.consultId = it.consultId
            result?.categoryId = it.categoryId
        }
    }

    /**
     * Posts the status update to the UI thread, so callers on any thread can use it.
     */
    private fun updateVideoStatus(videoItem: ChannelExpertVideoModel) {
        runOnUiThread { applyVideoStatus(videoItem) }
    }

    /**
     * Resets every optional footer and banner view to hidden, then applies one of three cases:
     * unpaid and not free, paid and not free, or paid and free. An unpaid free item gets only the
     * reset and the visible footer.
     */
    @SuppressLint("SetTextI18n")
    private fun applyVideoStatus(videoItem: ChannelExpertVideoModel) {
        (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.visibility = View.GONE
        (findViewCached(R.id.nuPayContent) as? AppCompatTextView)?.visibility = View.GONE
        (findViewCached(R.id.topLayout) as? FrameLayout)?.visibility = View.GONE
        (findViewCached(R.id.topOpenChart) as? AppCompatTextView)?.visibility = View.GONE
        (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.visibility = View.GONE
        (findViewCached(R.id.consultAuditErrorLayout) as? LinearLayout)?.visibility = View.GONE

        // 非已報名，並非免費
        if (!videoItem.isUserPaid && !videoItem.free) {
            (findViewCached(R.id.tvVimeoPlayerFee) as? AppCompatTextView)?.text = MoneyFormatter.format(videoItem.pricing.toDouble(), videoItem.currency)
            (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.text = if (videoItem.videoSource == "Package") "購買"  else "報名"
            // A positive fake price is shown as a struck-through "original price" next to the real
            // fee.
            if (videoItem.fakePricing.toDouble()>0){
                (findViewCached(R.id.tvFakeVimeoPlayerFee) as? AppCompatTextView)?.text =
                    Html.fromHtml("原價 " + MoneyFormatter.format(videoItem.fakePricing.toDouble(), videoItem.currency))
                (findViewCached(R.id.tvFakeVimeoPlayerFee) as? AppCompatTextView)?.visibility = View.VISIBLE
                (findViewCached(R.id.tvFakeVimeoPlayerFee) as? AppCompatTextView)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
            // A null purchaseLimit means there is no limit. With a limit of 30 and 30 purchases,
            // the button is disabled and "full" is shown.
            if(videoItem.purchaseLimit != null && videoItem.purchasedCount >= videoItem.purchaseLimit!!){
                (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.text = "已額滿"
                (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.background = ContextCompat.getDrawable(this, R.drawable.bg_cccccc_rounded)
                (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.isEnabled = false
                (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.visibility = View.VISIBLE
                (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.text = "已額滿"
            } else if (videoItem.transactionSource == "ConsultAudit") {
                // Audit-sourced items in auditing or audit-error state get a disabled gray button.
                // Any other state keeps the buy label.
                when (videoItem.transactionState) {
                    "ConsultAuditing" -> {
                        (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.isEnabled = false
                        (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.background = ContextCompat.getDrawable(this, R.drawable.bg_cccccc_rounded)
                        (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.text = "審核中"
                    }
                    "ConsultAuditError" -> {
                        (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.isEnabled = false
                        (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.background = ContextCompat.getDrawable(this, R.drawable.bg_cccccc_rounded)
                        (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.text = "未通過"
                    }
                }
            }
            // This block runs after the limit and audit checks. For a transaction that exists, its
            // labels and banners overwrite the earlier ones, and each source sets its own state.
            if(!videoItem.transactionId.isNullOrEmpty()) {
                when (videoItem.transactionSource) {
                    "SignUp" -> {
                        (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.text = "立即付款"
                        (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.visibility = View.VISIBLE
                        (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.text = "請完成付款"
                        (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.text = "還差最後一步 — 立即付款"
                        (findViewCached(R.id.topLayout) as? FrameLayout)?.visibility = View.VISIBLE

                        (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.visibility = View.VISIBLE
                        (findViewCached(R.id.nuPayContent) as? AppCompatTextView)?.visibility = View.VISIBLE
                    }
                    "CTBC" -> {
                        // CTBC transactions ask for payment only while Created or Authorizing.
                        // Other states keep the buy label set above.
                        if (videoItem.transactionState == "Created" || videoItem.transactionState == "Authorizing") {
                            (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.text = "立即付款"
                            (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.visibility = View.VISIBLE
                            (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.text = "請完成付款"
                            (findViewCached(R.id.topLayout) as? FrameLayout)?.visibility = View.VISIBLE
                            (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.text = "還差最後一步 — 立即付款"
                            (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.visibility = View.VISIBLE
                            (findViewCached(R.id.nuPayContent) as? AppCompatTextView)?.visibility = View.VISIBLE
                        }
                    }
                    "Transfer" -> {
                        // Transfers in Created or AuthorizeError ask for payment again, and the
                        // note differs for a failed account check. A transfer in Authorizing
                        // disables the button while the payment is checked.
                        when (videoItem.transactionState) {
                            "Created","AuthorizeError" -> {
                                (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.text = "立即付款"
                                (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.visibility = View.VISIBLE
                                (findViewCached(R.id.topLayout) as? FrameLayout)?.visibility = View.VISIBLE
                                (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.text = if(videoItem.transactionState == "AuthorizeError"){
                                        "查帳未通過"
                                    }else "請完成付款"
                                (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.text = "還差最後一步 — 立即付款"
                                (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.visibility = View.VISIBLE
                                (findViewCached(R.id.nuPayContent) as? AppCompatTextView)?.visibility = View.VISIBLE
                            }
                            "Authorizing" -> {
                                (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.text = "查帳中"
                                (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.isEnabled = false
                                (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.setBackgroundResource(R.drawable.button_rounded_gray)
                                (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.visibility = View.VISIBLE
                                (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.text = "付款確認中"
                                (findViewCached(R.id.topLayout) as? FrameLayout)?.visibility = View.VISIBLE
                                (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.text = "查帳中"
                                (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.visibility = View.VISIBLE
                                (findViewCached(R.id.nuPayContent) as? AppCompatTextView)?.visibility = View.VISIBLE
                            }
                        }
                    }
                    "ConsultAudit" -> {
                        // Audit transactions show the audit note and the chat shortcut. On error,
                        // the title, selectedVideoItem's error description and the error layout
                        // are shown as well.
                        if (videoItem.transactionState == "ConsultAuditing") {
                            (findViewCached(R.id.topLayout) as? FrameLayout)?.visibility = View.VISIBLE
                            (findViewCached(R.id.notOpenTx) as AppCompatTextView).visibility = View.VISIBLE
                            (findViewCached(R.id.topOpenChart) as? AppCompatTextView)?.visibility = View.VISIBLE
                            (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.text = "審核中\n請等待APP及信箱通知結果\n如有疑問請與開課專家聯繫"
                        } else if (videoItem.transactionState == "ConsultAuditError") {
                            (findViewCached(R.id.topLayout) as? FrameLayout)?.visibility = View.VISIBLE
                            (findViewCached(R.id.topOpenChart) as? AppCompatTextView)?.visibility = View.VISIBLE
                            (findViewCached(R.id.notOpenTx) as AppCompatTextView).visibility = View.VISIBLE
                            (findViewCached(R.id.notOpenTx) as? AppCompatTextView)?.text = "您未符合參與資格\n如有疑問請與開課專家聯繫"
                            (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.text = "審核未通過"
                            (findViewCached(R.id.nuPayTitle) as? AppCompatTextView)?.visibility = View.VISIBLE
                            (findViewCached(R.id.nuPayContent) as? AppCompatTextView)?.text = selectedVideoItem?.errDesc
                            (findViewCached(R.id.nuPayContent) as? AppCompatTextView)?.setTextColor(
                               ResourcesCompat.getColor(getResources(), R.color.waCare_000000, null))
                            (findViewCached(R.id.nuPayContent) as? AppCompatTextView)?.visibility = View.VISIBLE
                            (findViewCached(R.id.consultAuditErrorLayout) as? LinearLayout)?.visibility = View.VISIBLE
                        }
                    }
                    else -> {}
                }
            }
        }else if (videoItem.isUserPaid && !videoItem.free) {
            (findViewCached(R.id.tvVimeoPlayerFee) as? AppCompatTextView)?.text =  if (videoItem.videoSource =="LivePackage") "已報名" else "已購買"
            (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.visibility = View.GONE
        }else if (videoItem.isUserPaid && videoItem.free) {
            (findViewCached(R.id.tvVimeoPlayerFee) as? AppCompatTextView)?.text = "免費"
            (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.visibility = View.GONE
            // A paid free item still shows the struck-through original price when a fake price is
            // set.
            if (videoItem.fakePricing.toDouble()>0){
                (findViewCached(R.id.tvFakeVimeoPlayerFee) as? AppCompatTextView)?.text =
                    Html.fromHtml("原價 " + MoneyFormatter.format(videoItem.fakePricing.toDouble(), videoItem.currency))
                (findViewCached(R.id.tvFakeVimeoPlayerFee) as? AppCompatTextView)?.visibility = View.VISIBLE
                (findViewCached(R.id.tvFakeVimeoPlayerFee) as? AppCompatTextView)?.paint?.flags=Paint.STRIKE_THRU_TEXT_FLAG
            }
        }

        (findViewCached(R.id.llVimeoPlayerFooter) as CardView).visibility = View.VISIBLE
    }

    /**
     * Binds the unpaid or payment view. Its caller already runs it on the UI thread, while
     * updateVideoStatus posts once more on its own.
     */
    private fun bindVideoDetail(result: ChannelExpertVideoModel){
        updateVideoStatus(result)
        bindVideoTexts(result)
        (findViewCached(R.id.llVimeoPlayerFooter) as CardView).visibility = View.VISIBLE

        // Deep-link opens act only while the package is not full; a null limit counts as 99999.
        // Because && binds tighter than ||, a Package with goPayment "true" always jumps to
        // payment. A LivePackage needs goPayment "true" and a live status of ComingSoon or
        // Waiting. Anything else gets the buy prompt.
        if (isFromDeepLink && result.purchasedCount < (result.purchaseLimit ?: 99999L)) {
            when {
                (result.videoSource == "Package") && deepLinkInfo?.goPayment=="true"
                        || result.videoSource == "LivePackage" && deepLinkInfo?.goPayment=="true"
                        && (WaCareCore.getLiveStatus(result.paymentDeadline, result.videoDuration ?: 0L) == "ComingSoon"
                        || WaCareCore.getLiveStatus(result.paymentDeadline, result.videoDuration ?: 0L) == "Waiting")
                    -> (findViewCached(R.id.tvVimeoPlayerStatus) as? AppCompatTextView)?.performClick()
                else -> showBuyAlert()
            }
        }
        // Reminder tags are drawn with the same flags used in bindLiveVideo.
        WaCareCore.setVideoTags(findViewCached(R.id.remindLabelLayout) as? TagFlowLayout, result, false, true)
        // A sold-out package with showFullMessage set also shows the server's full message in a
        // dialog.
        if (result.showFullMessage && result.purchasedCount >= result.purchaseLimit)
            showFullSignDialog(result.fullMessage)
    }

    companion object
}
