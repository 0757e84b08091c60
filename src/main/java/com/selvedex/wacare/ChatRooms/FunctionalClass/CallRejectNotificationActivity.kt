/*
 * Handles the reject action of an incoming-call notification. onCreate clears notification 9,
 * restores the CallModel from the JSON extra, calls rejectCall and finishes at once, so nothing is
 * shown. rejectCall sends the model's callee and caller ids through FamilyService with an observer
 * that drops every result. The companion builds the PendingIntent that a notification uses to
 * launch this activity, serializing the model under the same extra key that onCreate reads.
 */
package com.selvedex.wacare.ChatRooms.FunctionalClass

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import com.google.gson.Gson
import com.selvedex.wacare.Expert.model.CallModel
import com.selvedex.wacare.MainPage.WaCareCore

import app.api2.FamilyService

/////////after_call_reject
class CallRejectNotificationActivity : Activity() {

    private var waCare: WaCareCore? = null
    private var callModel: CallModel = CallModel()
    /////////after_call_reject

    override fun onCreate(savedInstanceState: Bundle?) {
        val myNM = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        myNM.cancel(9)

        super.onCreate(savedInstanceState)

        waCare = applicationContext as WaCareCore
        /////////for_webrtc
        val gson: Gson = Gson()
        callModel = gson.fromJson(intent?.getStringExtra("org.appspot.apprtc.TYPE_OBJECT"), CallModel::class.java)
        /////////for_webrtc


        /////////after_call_reject
        rejectCall()
        /////////after_call_reject

        finish()
    }

    /////////after_call_reject
    fun rejectCall(){
        val rejectInvite = CallRejectObserver()
        // Any response or error goes to CallRejectObserver, whose callbacks are all empty, so a
        // failed request is not reported anywhere.
        FamilyService.getInstance().acceptFamilyInvite(rejectInvite, callModel.calleeId, callModel.callerId,"")
    }
    /////////after_call_reject

    companion object {
        /////////after_call_reject
        fun createPendingIntent(requestCode: Int, context: Context?, callModel: CallModel?): PendingIntent {
            val intent = Intent(context, CallRejectNotificationActivity::class.java)
            intent.putExtra("org.appspot.apprtc.TYPE_OBJECT", Gson().toJson(callModel))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this activity, so the
                // newest CallModel's JSON replaces an older one.
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            }
        }
        /////////after_call_reject
    }
}
