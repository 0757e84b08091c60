package com.selvedex.wacare.MyJobService;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.SettingNotifyModel;

/**
 * "HalfHourJobService": inside the medicine and revisit reminder windows of
 * WaCareCore.isReminderTime it posts one reminder per window; the time of the last reminder of
 * each type is kept so later runs in the same window stay quiet.
 */
public class HalfHourJobService extends Worker {
    private static final String LAST_REMINDER_PREFIX = "HalfHourJobService_lastReminder_";
    private static final long WINDOW_MILLIS = 90 * 60 * 1000L;

    public HalfHourJobService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        WaCareCore core = (WaCareCore) getApplicationContext();
        remindOnce(core, "medicine", R.string.halfHourJob_notification_medicineTitle, R.string.halfHourJob_notification_medicineContent, 1001);
        remindOnce(core, "reVisitModel", R.string.halfHourJob_notification_reVisitTitle, R.string.halfHourJob_notification_reVisitContent, 1002);
        return Result.success();
    }

    private void remindOnce(WaCareCore core, String remindType, int titleId, int contentId, int notifyId) {
        if (!core.isReminderTime(remindType)) return;

        SharedPreferences preferences = core.getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // No window is longer than an hour and a half, so an earlier reminder within that span
        // belongs to the current window.
        if (now - preferences.getLong(LAST_REMINDER_PREFIX + remindType, 0L) < WINDOW_MILLIS) return;

        Intent intent = new Intent(core, WaCareInitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(core, notifyId, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        SettingNotifyModel notifyModel = core.getNotificationSettings();
        NotificationCompat.Builder builder = core.buildCommonNotification(core, pendingIntent,
                core.getString(titleId), core.getString(contentId), notifyModel, true, false);
        core.getNotificationManager().notify(notifyId, builder.build());

        preferences.edit().putLong(LAST_REMINDER_PREFIX + remindType, now).apply();
    }

}
