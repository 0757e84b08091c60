/*
 * Keeps one STOMP-over-WebSocket session, turns each server message into a callback on a shared
 * CallEventListener, and publishes JSON commands to "/App/..." destinations. start creates a
 * client and calls connect, which builds the STOMP client, watches its lifecycle and, once the
 * socket opens, subscribes to the server topic. handleMessage reads the status code in each
 * message, parses the inner payload into a model and chooses the listener callback. disconnect
 * clears both the client and the companion's stored instance, so the next start builds a new one.
 * Every send method serializes its model with Gson and publishes it on a background thread, with
 * results handled on the main thread.
 */
package websocket

import com.google.gson.Gson
import com.selvedex.wacare.Expert.model.CallModel
import com.selvedex.wacare.Expert.model.UserCallRequestModel
import com.selvedex.wacare.Expert.model.UserCallResponseModel
import com.selvedex.wacare.SQLite.Transaction.data.Transaction
import com.selvedex.wacare.WaCareAPI.kunPro.Payment.model.PaymentOrder
import com.selvedex.wacare.WebSocket.Model.CardAuthorizeModel
import com.selvedex.wacare.WebSocket.Model.OperationCreateModel
import com.selvedex.wacare.WebSocket.Model.WebsocketResult
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompMessage
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * StompSocketClient 類別
 * 負責與伺服器之間的 STOMP (Streaming Text Oriented Messaging Protocol) WebSocket 連線、
 * 訊息接收、解析及命令發送。
 * 實作為單例模式 (Singleton)。
 */
class StompSocketClient {

    /**
     * Empty error handler, so a failed room-create-status send is silently ignored.
     */
    private fun onRoomCreateError(throwable: Throwable) {
    }

    private fun onResumeConsultComplete() {
    }

    private fun onUserCancelPaymentComplete() {
    }

    private fun onGenerateRoomInfoComplete() {
    }

    private val logTag = "WebSocketStompClient"
    /**
     * Null before connect and after disconnect; every send method uses safe calls on it, so a send
     * made while it is null publishes nothing and triggers no callback.
     */
    private var stompClient: StompClient? = null
    /**
     * Holds the lifecycle subscription and the send subscriptions; it is replaced rather than
     * cleared in resetDisposables.
     */
    private var disposables = CompositeDisposable()

    /**
     * Only the payload text is used; STOMP headers on the frame are ignored.
     */
    private fun onMessage(message: StompMessage) {
        handleMessage(message.payload)
    }

    private fun onUserCallRequestComplete() {
    }

    companion object {

        /**
         * Kept in the companion, so every instance reports to the same listener and a later
         * setListener replaces it for all of them.
         */
        private var listener: CallEventListener? = null

        // The single connected client; cleared again on disconnect
        private var subscribedClient: StompSocketClient? = null

        val instance: StompSocketClient?
            get() = subscribedClient

        fun setListener(li: CallEventListener?) {

            listener = li
        }

        /**
         * Only stores the listener and returns the current instance; it opens no connection, so it
         * returns null unless start has already run.
         */
        fun initialize(li: CallEventListener?): StompSocketClient? {

            setListener(li)
            return instance
        }
    }


    private fun onTransactionComplete() {
    }

    private fun onStartConsultComplete() {
    }


    /**
     * Unlike the other send errors, a failed authorize send is reported as a lost connection, not
     * as a call error, and the session is not closed here.
     */
    private fun onAuthorizeError(throwable: Throwable) {
        listener?.onConnectionLost()
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so a fresh one is needed
     * before new subscriptions are stored.
     */
    private fun resetDisposables() {
        disposables.dispose()
        disposables = CompositeDisposable()
    }

    /**
     * Handles connection state: OPENED subscribes to the server topic and then reports the open
     * socket; ERROR reports a lost connection and tears down; CLOSED tears down without notifying
     * the listener.
     */
    private fun onLifecycleEvent(lifecycleEvent: LifecycleEvent) {
        when (lifecycleEvent.type) {
            LifecycleEvent.Type.OPENED -> {
                // The topic subscription starts only after OPENED, so server messages sent before
                // the socket opens never reach handleMessage; a stream error on it is reported as
                // a call error and ends the session.
                stompClient?.topic("/User/SimpleBroker/ServerMsg")?.subscribe({
                    onMessage(it)
                }, {
                    listener?.onCallError()
                    disconnect()
                })
                listener?.onSocketOpened()
            }
            LifecycleEvent.Type.ERROR -> {
                listener?.onConnectionLost()
                disconnect()
            }
            LifecycleEvent.Type.CLOSED -> {
                disconnect()
            }
            else -> {}
        }
    }

    /**
     * The new connection lives on a separate instance stored in subscribedClient, not on the
     * receiver. A second start before disconnect only swaps the listener and keeps the existing
     * connection, so the url and token are ignored.
     */
    fun start(url: String, token: String, listener: CallEventListener?) {

        setListener(listener)
        var subscribed = subscribedClient
        if (subscribed == null) {
            subscribed = StompSocketClient()
            subscribedClient = subscribed
            subscribed.connect(url, token)
        }
    }

    private fun onUserConfirmPaymentComplete() {
    }

    private fun onAuthorizeComplete() {
    }

    /**
     * Sends run on the IO scheduler and their completion or error callbacks run on the Android
     * main thread; unsubscription runs on a new thread.
     */
    private fun createTransformer(): CompletableTransformer {
        return CompletableTransformer { upstream ->
            upstream
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Parses the envelope once, then parses its inner payload again into a model that depends on
     * statusCode. For example, statusCode 6 with answerType "Reject" calls onCallRejected and
     * disconnects, while answerType "Accept" calls onUserCallAccepted and keeps the session.
     */
    private fun handleMessage(payload: String) {
        val response: WebsocketResult = Gson().fromJson<WebsocketResult>(
            payload,
            WebsocketResult::class.java
        )
        when (response.statusCode) {
            10 -> {
                val responseObj = Gson().fromJson(
                    response.payload,
                    UserCallResponseModel::class.java
                )
                listener?.onRoomIdReceived(responseObj.roomId)
            }
            11 -> {
                val responseObj = Gson().fromJson(
                    response.payload,
                    CallModel::class.java
                )
                listener?.onCallRequested(responseObj)
            }
            5 -> {
                val responseObj = Gson().fromJson(
                    response.payload,
                    CallModel::class.java
                )
                listener?.onCallStarted(responseObj)
            }
            6 -> {
                val responseObj = Gson().fromJson(
                    response.payload,
                    UserCallResponseModel::class.java
                )
                // A null model (for example a null inner payload) also fails the "Accept" test, so
                // it is treated as a rejection.
                if (responseObj?.answerType != "Accept") {
                    listener?.onCallRejected(responseObj)
                    disconnect()
                } else {
                    listener?.onUserCallAccepted(responseObj)
                }
            }
            22 -> {
                val responseObj = Gson().fromJson(
                    response.payload,
                    WsWebAuthorizeResult::class.java
                )
                // A missing or empty url ends the session as a lost connection; only a non-empty
                // url reaches onAuthorizeUrl.
                if (responseObj?.url.isNullOrEmpty()) {
                    listener?.onConnectionLost()
                    disconnect()
                } else {
                    listener?.onAuthorizeUrl(responseObj?.url ?: "")
                }
            }
            8 -> {
                val responseObj = Gson().fromJson(
                    response.payload,
                    WsWebAuthorizeResult::class.java
                )
                listener?.onAuthorizeResult(responseObj)
            }
            7 -> {
                val responseObj = Gson().fromJson(
                    response.payload,
                    Transaction::class.java
                )
                listener?.onTransactionResult(responseObj)
            }
            15 -> {
                val responseObj = Gson().fromJson(
                    response.payload,
                    UserCallResponseModel::class.java
                )
                listener?.onPaymentRequirement(responseObj.needPaymentProcess)
            }
            16 -> {
                listener?.onCallEnded()
                disconnect()
            }
            -4, -20 -> {
                listener?.onConnectionLost()
                disconnect()
            }
            12, -1, -3, -7, -11, -13, -14, -15, -16, -17, -18, -19 -> {
                listener?.onCallError()
                disconnect()
            }
            -9, -10, -12 -> listener?.onCallFailed()

            // Codes 2 and 18 end the session without any listener callback.
            2 -> disconnect()

            18 -> disconnect()
            else -> {
                // Unhandled non-negative codes are ignored; negative or missing codes end the session
                if ((response.statusCode ?: -1) < 0) {
                    listener?.onCallError()
                    disconnect()
                }
            }
        }
    }

    private fun onRoomCreateComplete() {
    }

    /**
     * Sends the token as the "access_token" connect header and uses an OkHttp client with a
     * 300-second read timeout.
     */
    fun connect(serverUrl: String, token: String) {
        val headers = HashMap<String, String>()
        headers["access_token"] = token
        val client = OkHttpClient.Builder()
            .readTimeout(300L, TimeUnit.SECONDS)
            .build()
        this.stompClient = Stomp.over(
            Stomp.ConnectionProvider.OKHTTP,
            serverUrl,
            headers,
            client
        )
        // Client and server heartbeats are both set to 10000 ms, and they must be set before
        // connect() is called.
        stompClient?.withClientHeartbeat(10000)?.withServerHeartbeat(10000)
        // Disposes any lifecycle or send subscriptions from an earlier connect on this instance
        // before the new lifecycle subscription is added.
        resetDisposables()
        // The lifecycle stream is subscribed before connect(), so onLifecycleEvent is already
        // attached when the OPENED, ERROR or CLOSED events arrive.
        stompClient?.lifecycle()?.subscribe { lifecycleEvent ->
            onLifecycleEvent(lifecycleEvent)
        }?.let { disposables.add(it) }

        stompClient?.connect()
    }


    /**
     * Clears the companion's instance as well as the client, so instance returns null afterwards
     * and the next start creates and connects a new client. Called from message and lifecycle
     * handlers as well as by callers.
     */
    fun disconnect() {
        stompClient?.disconnect()
        stompClient = null
        subscribedClient = null
    }

    /**
     * Publishes the call request to "/App/Request"; a send failure is reported as a call error,
     * and a successful send does nothing further.
     */
    fun sendUserCallRequest(payload: UserCallRequestModel) {
        val connectionStatus = stompClient?.isConnected.toString() + "#26-1 使用者請求詢診"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/Request", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onUserCallRequestComplete()
                },
                this@StompSocketClient::onUserCallRequestError
            )?.let {
                disposables.add(it)
            }
    }


    private fun onUserCallRequestError(throwable: Throwable) {
        listener?.onCallError()
    }

    /**
     * A failed send to "/App/Transaction" is reported through onCallError; the transaction result
     * arrives later as a status-7 message in handleMessage.
     */
    fun sendTransaction(payload: PaymentOrder) {
        val connectionStatus = stompClient?.isConnected.toString() + "#26-3 (原#8-8) 建立空訂單"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/Transaction", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onTransactionComplete()
                },
                this@StompSocketClient::onTransactionError
            )?.let {
                disposables.add(it)
            }
    }

    private fun onTransactionError(throwable: Throwable) {
        listener?.onCallError()
    }

    fun sendAuthorize(payload: CardAuthorizeModel) {
        val connectionStatus = stompClient?.isConnected.toString() + "#26-6 (原#8-40) 執行信用卡授權"
        // Sets processType on the caller's own object before serializing, so the change is visible
        // to the caller after this returns.
        payload.processType = "Url"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/Authorize", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onAuthorizeComplete()
                },
                this@StompSocketClient::onAuthorizeError
            )?.let {
                disposables.add(it)
            }
    }

    /**
     * Like the other send methods below, its completion and error handlers are empty, so neither a
     * successful nor a failed send is reported to the listener.
     */
    fun sendCancelRequest(payload: CallModel) {
        val connectionStatus = stompClient?.isConnected.toString() + "#26-14"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/CancelRequestConsulting", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onCancelRequestComplete()
                },
                this@StompSocketClient::onCancelRequestError
            )?.let {
                disposables.add(it)
            }
    }

    private fun onCancelRequestComplete() {
    }

    private fun onCancelRequestError(throwable: Throwable) {
    }

    /**
     * Unlike the other send methods, it serializes the payload only once.
     */
    fun sendRoomCreateStatus(payload: OperationCreateModel) {
        val connectionStatus = stompClient?.isConnected.toString() + "#26-9 (原#10-2) 通知專家房間建立成功"
        val message = Gson().toJson(payload)
        stompClient?.send("/App/RoomCreateStatus", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onRoomCreateComplete()
                },
                this@StompSocketClient::onRoomCreateError
            )?.let {
                disposables.add(it)
            }
     }


    fun sendGenerateRoomInfo(payload: CallModel) {
        val connectionStatus = stompClient?.isConnected.toString() + "#26-11"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/GenerateRoomInfo", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onGenerateRoomInfoComplete()
                },
                this@StompSocketClient::onGenerateRoomInfoError
            )?.let {
                disposables.add(it)
            }
    }

    private fun onGenerateRoomInfoError(throwable: Throwable) {
    }

    fun sendStartConsult(payload: CallModel) {
        val connectionStatus = stompClient?.isConnected.toString() + "#26-12"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/StartConsult", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onStartConsultComplete()
                },
                this@StompSocketClient::onStartConsultError
            )?.let {
                disposables.add(it)
            }
    }

    private fun onUserRequestEndConsultComplete() {
    }

    private fun onUserRequestEndConsultError(throwable: Throwable) {
    }

    private fun onStartConsultError(throwable: Throwable) {
    }


    /**
     * Only publishes the request to "/App/UserRequestEndConsult"; the session is torn down when
     * the server sends status 16, which calls onCallEnded and disconnects.
     */
    fun sendUserRequestEndConsult(payload: CallModel) {
        val connectionStatus = stompClient?.isConnected.toString() + "#26-17"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/UserRequestEndConsult", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onUserRequestEndConsultComplete()
                },
                this@StompSocketClient::onUserRequestEndConsultError
            )?.let {
                disposables.add(it)
            }
    }


    fun sendResumeConsult(payload: CallModel) {
        val connectionStatus = stompClient?.isConnected.toString() + "#26-16"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/ResumeConsult", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onResumeConsultComplete()
                },
                this@StompSocketClient::onResumeConsultError
            )?.let {
                disposables.add(it)
            }
    }

    /**
     * Publishes to "/App/TemporaryLeave" and does not disconnect, so the session stays open.
     */
    fun sendTemporaryLeave(payload: CallModel) {
        val connectionStatus = stompClient?.isConnected.toString()+ "#26-13"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/TemporaryLeave", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onTemporaryLeaveComplete()
                },
                this@StompSocketClient::onTemporaryLeaveError
            )?.let {
                disposables.add(it)
            }
    }

    /**
     * The payment choice is sent as a CallModel; the earlier need for payment arrives as a
     * status-15 message through onPaymentRequirement.
     */
    fun sendUserCancelPayment(payload: CallModel) {
        val connectionStatus = stompClient?.isConnected.toString() + "#26-19"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/UserCancelPayment", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onUserCancelPaymentComplete()
                },
                this@StompSocketClient::onUserCancelPaymentError
            )?.let {
                disposables.add(it)
            }
    }

    /**
     * Completion and failure of this send are both ignored, so the listener learns of any outcome
     * only from later server messages.
     */
    fun sendUserConfirmPayment(payload: CallModel) {
        val connectionStatus = stompClient?.isConnected.toString()+ "#26-20"
        Gson().toJson(payload)
        val message = Gson().toJson(payload)
        stompClient?.send("/App/UserConfirmPayment", message)
            ?.compose(createTransformer())
            ?.subscribe(
                {
                    onUserConfirmPaymentComplete()
                },
                this@StompSocketClient::onUserConfirmPaymentError
            )?.let {
                disposables.add(it)
            }
    }

    private fun onUserCancelPaymentError(throwable: Throwable) {
    }

    private fun onTemporaryLeaveComplete() {
    }

    private fun onResumeConsultError(throwable: Throwable) {
    }

    private fun onUserConfirmPaymentError(throwable: Throwable) {
    }

    /**
     * Empty, so a failed temporary-leave send is not reported.
     */
    private fun onTemporaryLeaveError(throwable: Throwable) {
    }
}
