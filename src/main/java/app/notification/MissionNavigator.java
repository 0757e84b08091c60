/*
 * Creates click listeners that open a mission list for a notification. Each listener picks a
 * mission type and an id from isFromOther and passes them to buildMissionIntent. That method fills
 * the intent for the sender list (type 1) or the receiver list (type 2) and returns null for any
 * other type. The listener then starts whatever non-null intent comes back.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvedex.wacare.Family.FamilyMissionReceiverList;
import com.selvedex.wacare.Family.FamilyMissionSenderList;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;

public class MissionNavigator {

    private final Context context;
    private final WaCareCore core;

    public MissionNavigator(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    /**
     * A notification from someone else gives type 1 with the sender id; otherwise type 2 with the
     * receiver id. openMissionFromSelf maps the two cases the same way.
     */
    private void openMissionFromOther(NotificationModel notification, View view) {
        Intent intent = new Intent();
        int t;
        String id;
        if (notification.isFromOther()) {
            t = 1;
            id = notification.getSenderId();
        } else {
            t = 2;
            id = notification.getReceiverId();
        }
        intent = buildMissionIntent(t, intent, notification, id);

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private void openMissionFromSelf(NotificationModel notification, View view) {
        Intent intent = new Intent();
        int t = 1;
        String id;
        if (notification.isFromOther()) {
            t = 1;
            id = notification.getSenderId();
        } else {
            t = 2;
            id = notification.getReceiverId();
        }
        intent = buildMissionIntent(t, intent, notification, id);

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Only notifications from someone else open anything; for the rest the intent stays null, so
     * the click does nothing.
     */
    private void openMissionIfFromOther(NotificationModel notification, View view) {
        Intent intent = new Intent();
        intent = notification.isFromOther() ? buildMissionIntent(1, intent, notification, notification.getSenderId()) : null;

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Swaps the types used by the other listeners: a notification from someone else gives type 2
     * with the sender id, otherwise type 1 with the receiver id. For example, a notification from
     * someone else opens the receiver list with the sender id as the assignment id.
     */
    private void openMissionReverse(NotificationModel notification, View view) {
        Intent intent = new Intent();
        int t = 1;
        String id;
        if (notification.isFromOther()) {
            t = 2;
            id = notification.getSenderId();
        } else {
            t = 1;
            id = notification.getReceiverId();
        }
        intent = buildMissionIntent(t, intent, notification, id);

        if (intent != null) {
            context.startActivity(intent);
        }
    }


    /**
     * Both types add today's start time, computed by core from the given date pattern, under the
     * task date-time tag.
     */
    public Intent buildMissionIntent(int t, Intent intent, NotificationModel notification, String id) {
        Intent out = null;

        switch (t) {
            case 1: {
                // Type 1 passes the id as the user id, the sender's nickname as the user name, and
                // -1 for each of the three mission count extras.
                intent.putExtra(core.getExtraTagModel().getUserId(), id);
                intent.putExtra(core.getExtraTagModel().getUserName(), notification.getSenderNickName());
                intent.putExtra(core.getExtraTagModel().getMissionFinishedPercentageTag(), -1);
                intent.putExtra(core.getExtraTagModel().getMissionUnAcceptedTaskSumTag(), -1);
                intent.putExtra(core.getExtraTagModel().getMissionAllTaskSumTag(), -1);
                intent.putExtra(core.getExtraTagModel().getTaskDateTimeTag(), core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime());
                intent.setClass(context, FamilyMissionSenderList.class);
            }
            break;

            case 2: {
                TaskGetInfoModel task = new TaskGetInfoModel();
                // Type 2 puts the id into a TaskGetInfoModel as its assignment id and passes the
                // whole model.
                task.setAssignmentId(id);
                intent.putExtra(core.getExtraTagModel().getTaskDateTimeTag(), core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime());
                intent.putExtra(core.getExtraTagModel().getTaskTag(), task);
                intent.setClass(context, FamilyMissionReceiverList.class);
            }
            break;

            default:
                // Returning here skips out = intent, so the caller gets null and starts nothing.
                return null;
        }

        out = intent;

        return out;
    }

    public View.OnClickListener createOpenFromOtherListener(NotificationModel notification) {
        return view -> {
            openMissionFromOther(notification, view);
        };
    }

    public View.OnClickListener createOpenFromSelfListener(NotificationModel notification) {
        return view -> {
            openMissionFromSelf(notification, view);
        };
    }

    public View.OnClickListener createOpenIfFromOtherListener(NotificationModel notification) {
        return view -> {
            openMissionIfFromOther(notification, view);
        };
    }

    public View.OnClickListener createOpenReverseListener(NotificationModel notification) {
        return view -> {
            openMissionReverse(notification, view);
        };
    }

}
