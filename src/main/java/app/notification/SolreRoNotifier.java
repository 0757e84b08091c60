/*
 * Creates click listeners for SolreRo notifications. The open listener builds a typed intent: type
 * 1, for a notification from someone else, opens the share data settings for the recommended
 * family; type 7 otherwise opens the health information screen of the recommended friend. The info
 * listener asks for confirmation before opening the SolreRoFriend light screen for notifications
 * from others, and otherwise opens the receiver's health information. The coupon listener opens
 * coupon settings. Friend details come from one FamilyFriendDao fetched in the constructor.
 */
package app.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.SolreRoFriend;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity;

import app.db.friend.FamilyFriendDao;

public class SolreRoNotifier {

    private final Context context;
    private final WaCareCore core;

    /**
     * Taken from the database singleton with the application context and shared by every lookup in
     * this class.
     */
    private FamilyFriendDao friendDao;

    public SolreRoNotifier(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
        friendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
    }

    /**
     * Only types 1 and 7 produce an intent; any other type returns null, so the caller starts
     * nothing.
     */
    private Intent buildTypedIntent(int type, Intent intent, NotificationModel notification) {
        Intent out = null;
        UserInfoModel userInfo = new UserInfoModel();
        switch (type) {
            case 1: {

                String senderId = notification.getSenderId();
                String receiverId = notification.getReceiverId();
                String userPicUri = notification.getUserPicUri();
                // The nickname comes from the content's additional body arguments; when the key is
                // absent it is null and becomes an empty string below.
                String recommendNickName = (String) notification.getContent().getAdditionalBodyArgs().get("recommendNickName");

                // Type 1 puts the recommended id into the family id field, not the user id, and
                // uses the notification's own picture.
                userInfo.setFamilyId(notification.getContent().getRecommendedId());
                userInfo.setUserNickName(recommendNickName != null ? recommendNickName : "");
                userInfo.setUserPicUri(userPicUri);

                intent.setClass(context, FamilyShareDataSetting.class);
                intent.putExtra("familyInfo", userInfo);
                // Passes a reload flag to the settings screen along with the family info.
                intent.putExtra("isReloadUserData", true);
            }
            break;

            case 7: {

                String recommendedId = notification.getContent().getRecommendedId();
                // Type 7 uses the recommended friend's stored picture and nickname rather than the
                // notification's.
                FamilyFriend familyFriend = friendDao.findById(recommendedId);
                userInfo.setUserId(recommendedId);
                userInfo.setUserPicUri(familyFriend.getUserPicUri());
                userInfo.setUserNickName(familyFriend.getNickname());
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                intent.setClass(context, FamilyInformationHealthActivity.class);
            }
            break;

            default:
                return null;
        }

        out = intent;

        return out;
    }

    /**
     * Fills the passed intent from the receiver's friend row to open the receiver's health
     * information, and returns that same intent.
     */
    private Intent buildReceiverInfoIntent(Intent intent, NotificationModel notification) {
        UserInfoModel userInfo = new UserInfoModel();


        String receiverId = notification.getReceiverId();

        FamilyFriend familyFriend = friendDao.findById(receiverId);
        userInfo.setUserId(receiverId);
        userInfo.setUserPicUri(familyFriend.getUserPicUri());
        userInfo.setUserNickName(familyFriend.getNickname());
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
        intent.setClass(context, FamilyInformationHealthActivity.class);

        return intent;
    }

    private void openCouponSettings(View view) {
        final Intent intent = new Intent(context, SettingCouponMainActivity.class);
        context.startActivity(intent);
    }

    private void openFromNotification(NotificationModel notification, View view) {
        Intent intent = new Intent();
        // For example, a notification from someone else maps to 1 and opens
        // FamilyShareDataSetting; any other notification maps to 7.
        int t = notification.isFromOther() ? 1 : 7;
        intent = buildTypedIntent(t, intent, notification);

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private void handleInfoClick(NotificationModel notification, View view) {
        // For notifications from someone else, nothing opens until the user confirms in the
        // dialog.
        if (notification.isFromOther()) {
            showAddLightDialog(notification);
        } else {
            Intent intent = new Intent();
            intent = buildReceiverInfoIntent(intent, notification);

            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    private static void logNotificationClick(NotificationModel notification, View view) {
        String senderId = notification.getSenderId();
        String receiverId = notification.getReceiverId();
        String userPicUri = notification.getUserPicUri();
    }

    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * The confirm handler passes the light id, the sender as user id and the light name as title
     * to SolreRoFriend.
     */
    private void openSolreRoFriend(final NotificationModel notification, DialogInterface dialogInterface, int ii) {
        Intent intent = new Intent();
        intent.putExtra(core.getExtraTagModel().getSolreRoDataTag(), notification.getLightId());
        intent.putExtra(core.getExtraTagModel().getUserId(), notification.getSenderId());
        intent.putExtra(core.getExtraTagModel().getTitleName(), notification.getLightName());
        intent.setClass(context, SolreRoFriend.class);
        context.startActivity(intent);
    }

    /**
     * Called from the show listener because the dialog's buttons are only available once it is
     * shown; both buttons get the waCareOrange color.
     */
    private void styleDialogButtons(AlertDialog alertDialog, DialogInterface dialogInterface) {
        Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.waCareOrange, null));
        Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.waCareOrange, null));
    }

    private void showAddLightDialog(final NotificationModel notification) {
        // The dialog is cancelable, so back or outside taps close it without opening the light
        // screen; the message includes the light name.
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.solreRoList_Dialog_addLight, notification.getLightName()))
                .setCancelable(true)
                .setNegativeButton(context.getString(R.string.FamilyPhotoAlbumShare_cancel), (dialog, i) -> cancelDialog(dialog, i))
                .setPositiveButton(context.getString(R.string.FamilyPhotoAlbumShare_Confirm), (dialog, i) -> openSolreRoFriend(notification, dialog, i))
                .create();
        alertDialog.setOnShowListener(dialogInterface -> styleDialogButtons(alertDialog, dialogInterface));
        // The title is colored with an HTML font tag that Html.fromHtml parses.
        alertDialog.setTitle(Html.fromHtml("<font color='#F08327'>"+context.getResources().getString(R.string.familyMemoDetail_Alert_remind)+"</font>"));
        alertDialog.show();
    }

    public View.OnClickListener createCouponListener(NotificationModel notification) {
        return view -> {
            openCouponSettings(view);
        };
    }

    public View.OnClickListener createOpenListener(NotificationModel notification) {
        return view -> {
            openFromNotification(notification, view);
        };
    }

    public View.OnClickListener createInfoListener(NotificationModel notification) {
        return view -> {
            handleInfoClick(notification, view);
        };
    }

    public View.OnClickListener createLogListener(NotificationModel notification) {
        return view -> {
            logNotificationClick(notification, view);
        };
    }


}
