/*
 * Lets a notification be dismissed by a tap. The PendingIntent from createPendingIntent opens this
 * activity, which cancels notification 9 and finishes straight away, showing nothing. The two call
 * notification activities clear the same id.
 */
package com.selvedex.wacare.ChatRooms.FunctionalClass

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

class NotificationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val myNM = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        myNM.cancel(9)

        finish()
    }

    companion object {
        fun createPendingIntent(requestCode: Int, context: Context?): PendingIntent {
            val intent = Intent(context, NotificationActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // FLAG_IMMUTABLE is added from Android 12 (S) on, where the platform requires a
            // mutability flag on each PendingIntent.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            }
        }
    }
}
