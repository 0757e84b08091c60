/*
 * Creates click listeners that open the family memo screen for a notification, passing its
 * nickname, a family id and a type string.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvedex.wacare.Family.FamilyMemoMain;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.MainPage.WaCareCore;

public class MemoNavigator {

    private final Context context;
    private final WaCareCore core;

    public MemoNavigator(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    /**
     * Static and uses the clicked view's context, so it needs neither stored field.
     */
    private static void openMemo(NotificationModel notification, View view) {
        Intent intent = new Intent();

        intent.setClass(view.getContext(), FamilyMemoMain.class);

        intent.putExtra("familyNickName", notification.getNickName());

        String type = "";
        // A group notification uses the group id with type "group"; any other uses the opposite
        // party's id with type "family".
        if (notification.getIsGroup()) {
            intent.putExtra("familyId", notification.getGroupId());

            type = "group";
        } else {
            intent.putExtra("familyId", notification.getOppositeId());

            type = "family";
        }
        intent.putExtra("type", type);

        view.getContext().startActivity(intent);
    }

    public View.OnClickListener createMemoListener(NotificationModel notification) {
        return view -> {
            openMemo(notification, view);
        };
    }
}
