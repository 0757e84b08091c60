/*
 * Shows an expert's summary while it asks a STOMP web socket to resume a consultation, and plays a
 * looping ring until the screen is destroyed. onCreate reads the Expert extra, starts the ring,
 * opens the socket and binds the views. The resume request goes out once the socket is open,
 * either at once in connectWebSocket or later from onSocketOpened. The server's answers arrive as
 * CallEventListener callbacks: acceptance sends room info, a started call opens the chat room, and
 * a rejection changes what the cancel button does. The room id from onRoomIdReceived is shared
 * with the cancel handler.
 */
package com.selvedex.wacare.Expert.expertVideoChat

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.CommonUtility.NullChecks
import com.selvedex.wacare.Expert.model.CallModel
import com.selvedex.wacare.Expert.model.SpecialPriceModel
import com.selvedex.wacare.Expert.model.UserCallResponseModel
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo
import com.selvedex.wacare.SQLite.Transaction.data.Transaction
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult
import app.expert.video.ExpertSpecialPriceView
import app.expert.video.ExpertVideoChatInteractor
import app.expert.video.ExpertConnectValidatePresenter
import app.expert6.ExpertCategoryDao
import app.consult.ExpertUtil
import channel.ChannelNameBuilder
import websocket.CallEventListener
import websocket.StompSocketClient
import io.reactivex.disposables.Disposable

class ExpertVideoResumeConsultActivity : AppCompatActivity(), CallEventListener, ExpertSpecialPriceView {
    private var core: WaCareCore? = null
    private var presenter: ExpertConnectValidatePresenter? = null
    private var soundPool: SoundPool? = null
    private var ringThread: Thread? = null
    private var expert: Expert? = null
    private var expertDao: ExpertCategoryDao? = null
    /**
     * Stays empty until onRoomIdReceived sets it, and the cancel button sends whatever value it
     * holds at that moment.
     */
    private var roomId: String = ""

    /**
     * Filled lazily by getCachedView. Ids that findViewById cannot resolve are not stored, so they
     * are looked up again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()

    public override fun showExpertSummary(expert: Expert?) {}

    override fun showMessage(msg: String?) {}

    override fun showSpecialPrice(mins: Int, model: SpecialPriceModel?) {}

    override fun onTransaction(response: Transaction) {}

    override fun showCreditCard(info: CreditCardInfo?) {}

    override fun addDisposable(disposable: Disposable?) {}

    override fun showSelectedPayment(model: PaymentSupportedModel?) {}

    override fun showExpertDetail(expert: Expert?) {}

    override fun setLoadingVisible(visible: Boolean) {}

    override fun onError(autoEnd: Throwable?, message: String?) {}

    override fun onRoomJoined(roomId: String) {

    }

    override fun onWsAuthorized(result: WsWebAuthorizeResult) {}

    override fun onVideoToggled(enabled: Boolean) {}

    override fun onUrlLoaded(url: String) {}

    override fun onException(e: Exception?) {}

    override fun onReady() {}

    override fun onStarted() {}

    override fun hideLoading() {}

    override fun onExit() { finish() }

    /**
     * Passes the Expert and the call model to the chat room, then finishes this screen so it does
     * not stay behind it; onDestroy then stops the ring.
     */
    override fun onCallStarted(callModel: CallModel) {
        val chatIntent = Intent()
        chatIntent.putExtra("expertInfo", expert)
        chatIntent.putExtra("callModel", callModel)
        chatIntent.setClass(this, ExpertChatRoomActivity::class.java)
        chatIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(chatIntent)
        finish()
    }
    override fun onRoomIdReceived(callModel: CallModel) {
        roomId=callModel.roomId
    }
    /**
     * Activity 建立時觸發
     * @param savedInstanceState 儲存的實體狀態
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the application object is a WaCareCore; any other Application type makes this
        // cast throw.
        core=applicationContext as WaCareCore
        setContentView(R.layout.expert_video_resume_consult)

        presenter = ExpertConnectValidatePresenter(this, ExpertVideoChatInteractor())
        // Started before the socket connects, so the ring already plays while the user waits for
        // an answer.
        initRing(this)
        expertDao= ExpertDataBase.getInstance(this).expertDao
        expert = NullChecks.requireNonNull(NullChecks.requireNonNull(intent.getSerializableExtra("expertInfo")) as Expert)
        connectWebSocket()

        // If the rejected image is visible, onCallRejected has already run, so the handler only
        // disconnects and closes. Otherwise it asks the server to cancel, using the room id
        // received so far.
        getCachedView(R.id.cancelConsult)?.setOnClickListener { v ->
            val model = CallModel()
            model.consultId = (expert?.consultId)
            model.userId = (core?.getClientModel()?.clientID)
            model.roomId = (roomId)
            val imgReject = getCachedView(R.id.videoChatRejectedImg) as AppCompatImageView?
            if (imgReject?.visibility == View.VISIBLE) {
                StompSocketClient.initialize(this)?.disconnect()
                finish()
            } else {
                StompSocketClient.initialize(this)?.sendCancelRequest(model)
            }
        }
        bindViews()
    }
    /**
     * The open check runs before start(). If a shared client already existed, the resume request
     * is sent here; otherwise it waits for onSocketOpened.
     */
    private fun connectWebSocket() {
        val stompClient = StompSocketClient()
        val server =
            core?.getApiPathModel()?.webSocketHost + "/KunPro/WebSocket/Endpoint" + "?access_token=" + core?.getClientModel()?.access_token
        // Falls back to an empty token when the client model or its token is null.
        val accessToken = core?.getClientModel()?.access_token ?: ""
        val open = StompSocketClient.instance != null
        stompClient.start(server, accessToken, this)
        // The request to resume goes out on the open socket.
        if (open) sendCallEnd()
    }

    override fun onSocketOpened() = sendCallEnd()

    override fun onDestroy() {
        super.onDestroy()
        // Releases the pool and clears ringThread, so a ring thread that has not yet run returns
        // without creating a new pool.
        releaseSoundPool()
    }

    /**
     * Shows a dialog the user cannot dismiss by back or by tapping outside; its only button
     * disconnects the socket and closes the screen.
     */
    override fun showEmptyState() {
        runOnUiThread {
            val okView = LayoutInflater.from(this).inflate(R.layout.fix_consult_state_alert, null)
            val nullRoomAlert = Dialog(this, R.style.Dialog_Fullscreen)
            val fixConsultOk = okView.findViewById<View>(R.id.fixConsultOk) as AppCompatTextView

            fixConsultOk.setOnClickListener {
                StompSocketClient.initialize(this)?.disconnect()
                finish()
                nullRoomAlert.cancel()
            }

            nullRoomAlert.setContentView(okView)
            nullRoomAlert.setCancelable(false)
            nullRoomAlert.show()
        }
    }

    /**
     * Builds the room request from the room id in the server's reply plus a channel name from
     * ChannelNameBuilder, and sends it over the shared socket.
     */
    override fun onUserCallAccepted(userCallRes: UserCallResponseModel) {
        val roomServer = ChannelNameBuilder().build(this)

        val model = CallModel()
        model.consultId = (expert?.consultId)
        model.userId = (core?.getClientModel()?.clientID)
        model.roomId = (userCallRes.roomId)
        model.roomServer = roomServer
        StompSocketClient.initialize(this)?.sendGenerateRoomInfo(model)
    }

    /**
     * Empty strings stand in for a missing client id or consult id, so joinRoom is always called.
     */
    override fun requestCallState() {
        presenter?.joinRoom(
            core?.getClientModel()?.clientID ?: "",
            expert?.consultId ?: "",
        )
    }
    /**
     * Sends the resume-consult request with only the consult id and user id; unlike the cancel
     * request, no room id is set.
     */
    override fun sendCallEnd() {
        val model = CallModel()
        model.consultId = (expert?.consultId)
        model.userId = (core?.getClientModel()?.clientID )
        StompSocketClient.initialize(this)?.sendResumeConsult(model)
    }
    /**
     * The dialog only closes itself; the screen and the socket stay as they are, so the user can
     * keep waiting.
     */
    override fun onPaymentFailed() {
        runOnUiThread {
            val paymentErrorView = LayoutInflater.from(this).inflate(R.layout.user_confirm_payment_rror_alert, null)
            val paymentErrorAlert = Dialog(this, R.style.Dialog_Fullscreen)
            val paymentOk = paymentErrorView.findViewById<View>(R.id.paymentError) as AppCompatTextView

            paymentOk.setOnClickListener {
                paymentErrorAlert.cancel()
            }

            paymentErrorAlert.setContentView(paymentErrorView)
            paymentErrorAlert.setCancelable(false)
            paymentErrorAlert.show()
        }
    }
    /**
     * Swaps the waiting text and animation for the rejection image and text. The image's
     * visibility is what the cancel button checks.
     */
    override fun onCallRejected(userCallRes: UserCallResponseModel) {
        runOnUiThread {
            getCachedView(R.id.videoChatWait)?.visibility = View.INVISIBLE
            getCachedView(R.id.lavMainGraph)?.visibility = View.INVISIBLE
            getCachedView(R.id.videoChatRejectedImg)?.visibility = View.VISIBLE
            getCachedView(R.id.videoChatRejectedTx)?.visibility = View.VISIBLE

        }
    }

    override fun endCall() {
        StompSocketClient.initialize(this)?.disconnect()
        finish()
    }

    /**
     * The thread locks on the activity, the same lock releaseSoundPool uses, so a release cannot
     * interleave with pool creation. The pool allows 10 streams on the ring stream. Playback
     * starts only after the sample finishes loading, with loop -1 (endless) at full volume on both
     * channels.
     */
    fun initRing(app: Context?) {
        ringThread = Thread {
            synchronized(this) {
                if (ringThread == null) return@Thread
                val soundID = SoundPool(10, AudioManager.STREAM_RING, 5).also { soundPool = it }.load(app, R.raw.waitring, 1)
                soundPool?.setOnLoadCompleteListener { soundPool, sampleID, status ->
                    soundPool.play(soundID, 1f, 1f, 0, -1, 1f)
                }
            }
        }

        // The thread is started from a UI-thread post, so it begins only after that post runs.
        runOnUiThread { ringThread?.start() }
    }

    fun releaseSoundPool() {
        // Holds the same lock as the ring thread, so a pool created there is either released here
        // or never created.
        synchronized(this) {
            soundPool?.release()
            soundPool = null
            ringThread = null
        }
    }

    /**
     * Returns null when the id is not in the current layout; callers that cast the result without
     * a null check then throw.
     */
    fun getCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }

    /**
     * Needs onCreate to have set expert and expertDao first; both are dereferenced with !!. The
     * avatar, the name (empty when null), the category name and the fee text are all taken from
     * the same Expert.
     */
    fun bindViews() {
        val item = expert!!
        CommonHelper.loadAvatar(this, CommonHelper.toSafeString(item.consultPic), getCachedView(R.id.userImg) as CircleImageView?, null)
        CommonHelper.setTextAsync(getCachedView(R.id.tvExpertName) as AppCompatTextView,expert?.consultName?:"" )

        CommonHelper.setTextAsync(
            getCachedView(R.id.tvExpertSubject) as AppCompatTextView,
            ExpertUtil.getCategoryName(this,expertDao!!, item)
        )

        val feeTx = getCachedView(R.id.tvConsultFee) as AppCompatTextView
        CommonHelper.setTextAsync(
            feeTx,
            ExpertUtil.getConsultFeeText(this, item)
        )
    }


}
