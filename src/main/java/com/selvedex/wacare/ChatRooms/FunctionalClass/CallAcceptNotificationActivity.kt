/*
 * Handles the accept action of an incoming-call notification. It clears the notification with id
 * 9, reads the CallModel passed as JSON in the intent extra, and hands a new intent carrying that
 * JSON and an isFromNotificationAccept flag to CallIntentBuilder to start the call. It then
 * finishes without showing any UI.
 */
package com.selvedex.wacare.ChatRooms.FunctionalClass

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.selvedex.wacare.Expert.model.CallModel
import com.selvedex.wacare.MainPage.WaCareCore

import app.consult.call.CallIntentBuilder

/////////for_webrtc
class CallAcceptNotificationActivity : Activity() {

    private var waCare: WaCareCore? = null
    private var callModel: CallModel = CallModel()
    /////////for_webrtc

    override fun onCreate(savedInstanceState: Bundle?) {
        val myNM = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        myNM.cancel(9)

        super.onCreate(savedInstanceState)

        waCare = applicationContext as WaCareCore
        /////////for_webrtc
        val gson: Gson = Gson()
        // The extra key is the same one CallRejectNotificationActivity writes and reads, so both
        // notification actions share one serialized CallModel format.
        callModel = gson.fromJson(intent?.getStringExtra("org.appspot.apprtc.TYPE_OBJECT"), CallModel::class.java)
        /////////for_webrtc

        val intent = Intent()

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        intent.putExtra("org.appspot.apprtc.TYPE_OBJECT", Gson().toJson(callModel))
        intent.putExtra("isFromNotificationAccept", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        /////////for_calllaunch
        val callLauncher: CallIntentBuilder = CallIntentBuilder(this, intent)
        // finish() follows right away, so this activity only passes the call on and never stays on
        // screen.
        callLauncher.startCall(false, false, 0, callModel)
        /////////for_calllaunch

        finish()
    }
}
