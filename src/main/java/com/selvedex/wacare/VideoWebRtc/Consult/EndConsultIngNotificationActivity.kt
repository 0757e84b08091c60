/*
 * Builds the PendingIntent that a notification uses to open ExpertDetailActivity for a finished
 * consult. The activity itself only runs the base onCreate. The companion's createPendingIntent
 * copies the call's consult and category ids into an Expert and passes it as the "expertInfo"
 * extra.
 */
package com.selvedex.wacare.VideoWebRtc.Consult

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Expert.model.CallModel
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert

class EndConsultIngNotificationActivity : Activity() {
    private var callModel: CallModel = CallModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * A null context or model is passed along as is. A null model, or null ids on it, become
         * empty strings through orEmpty.
         */
        fun createPendingIntent(context: Context?, model: CallModel?): PendingIntent {
            val expert = Expert().apply {
                consultId = model?.consultId.orEmpty()
                categoryId = model?.categoryId.orEmpty()
            }
            val pendingIntent = Intent(context, ExpertDetailActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("expertInfo", expert)
            }
            // From Android 12 (API level 31) on, a PendingIntent must state whether it is mutable,
            // so FLAG_IMMUTABLE is added only on those versions.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request code 0 with FLAG_UPDATE_CURRENT means each call returns the same
                // PendingIntent for this target, with its extras replaced by the newest Expert.
                PendingIntent.getActivity(context, 0, pendingIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(context, 0, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }
    }
}
