/*
 * Turns an incoming push data message into a notification. The "notification" entry is parsed as
 * JSON into a NotificationModel, and four other data entries then overwrite its metadata fields.
 * The "content" entry is parsed into a ChatMessageModel, with a second parse for a list-shaped
 * variant. The app's foreground state is read on the receiving thread. After that, the model goes
 * to NotificationDispatcher on a background executor.
 */
package com.selvedex.wacare.MainPage.Service

import android.app.ActivityManager
import android.content.Context

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.selvedex.wacare.ChatRooms.FunctionalClass.NotificationDispatcher
import com.selvedex.wacare.CommonUtility.BackgroundExecutor
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.Model.ChatMessageModel
import com.selvedex.wacare.Family.Model.ChatMessageModelTmp
import com.selvedex.wacare.Family.Model.NotificationModel

import app.family3.ErrorUtil

import org.json.JSONException

import java.util.HashMap

public class FireBaseActivityService : FirebaseMessagingService() {

    /**
     * Starts from true and flips to false only when a foreground-importance process lists this
     * app's package. An empty process list or any exception therefore counts as background.
     */
    private fun isAppInBackground(context: Context): Boolean {
        var isInBackground = true
        try {
            // "activity" is the string value of Context.ACTIVITY_SERVICE.
            val activityManager = context.getSystemService("activity") as ActivityManager
            val appProcesses = activityManager.runningAppProcesses

            if(CommonHelper.isEmptyCollection(appProcesses)){
                return true
            }

            for (appProcess in appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (activeProcess in appProcess.pkgList) {
                        if (activeProcess == context.getPackageName()) {
                            isInBackground = false
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is only logged, so the method still returns true.
            ErrorUtil.logExceptionWithTag(TAG, "applicationInForeground: ", e)
        }

        return isInBackground
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        if(remoteMessage.data ==null){
            return
        }
        // Messages without a "notification" entry are dropped without dispatch.
        if(remoteMessage.data["notification"] == null){
            return
        }


        try {
            val notificationRawData = remoteMessage.data["notification"]


            // A JsonSyntaxException here reaches the outer catch, and the whole message is
            // discarded.
            val notificationModel = Gson().fromJson(notificationRawData, NotificationModel::class.java)
            // These values replace whatever the notification JSON set for the same fields.
            notificationModel.msgType = remoteMessage.data["msgType"]
            notificationModel.senderId = remoteMessage.data["senderId"]
            notificationModel.viewStatus = remoteMessage.data["ViewStatus"]
            notificationModel.createTime = remoteMessage.data["createTime"]


            var contentResult = ChatMessageModel()

            try{
                val contentKey = remoteMessage.data["content"]
                // If this parse throws JsonSyntaxException, contentResult keeps the empty instance
                // from above, and the catch fills it.
                contentResult  = Gson().fromJson(contentKey,  ChatMessageModel::class.java)

                CommonHelper().logMessage(TAG, "onReceive contentKey : " + contentKey, LOG_LEVEL_DEBUG)
            } catch (je : JsonSyntaxException){
                // Fallback for content whose body args arrive as a plain list
                val contentKey = remoteMessage.data["content"]
                // If this parse also fails, the exception reaches the outer catch and nothing is
                // dispatched.
                val result = Gson().fromJson(contentKey,  ChatMessageModelTmp::class.java)

                val resultMap = HashMap<String, String>()
                var index = 0
                // List entries are keyed by position, so ["a","b"] becomes {"0":"a","1":"b"}.
                for (text in result.additionalBodyArgs) {
                    resultMap[Integer.toString(index)] = text
                    index++
                }

                contentResult.setAdditionalBodyArgs(resultMap)
                contentResult.senderId = result?.senderId
                contentResult.roomId = result?.roomId
                contentResult.otherUser = result?.otherUser
                contentResult.eventCode = result?.eventCode
                contentResult.module = result?.module
            }

            notificationModel.content = contentResult

            // Evaluated before the hand-off, so the dispatcher sees the state from the moment the
            // message arrived.
            val isBackground = isAppInBackground(this)

            // Parsing runs on the service's thread; only logging and dispatch run on the executor.
            BackgroundExecutor().executor.execute(Runnable {
                CommonHelper().logMessage(TAG, "onReceive notificationModel : " + Gson().toJson(notificationModel), LOG_LEVEL_DEBUG)
                NotificationDispatcher(this, isBackground).handleNotification(notificationModel)
            })

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
        private const val LOG_LEVEL_DEBUG = 2
    }
}
