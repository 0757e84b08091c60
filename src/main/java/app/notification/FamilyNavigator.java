/*
 * Turns family notification clicks into screen launches. The location and info listeners pick a
 * type code from isFromOther and hand it to buildTypedIntent. That method reads the sender's
 * friend row and fills a UserInfoModel. It then either prepares an intent for the caller to start
 * (types 5 to 8) or starts the screen itself (types 1 to 4), going through startLocationActivity
 * when permissions must be checked first. The stored context is cast to Activity for permission
 * requests, so it must be an Activity whenever a permission is missing.
 */
package app.notification;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import com.selvedex.wacare.Family.FamilyInformationActivity;
import com.selvedex.wacare.Family.FamilyInputInfoPersonalInformationEdit;
import com.selvedex.wacare.Family.Location.FamilyFriendLocation;
import com.selvedex.wacare.Family.Location.FamilyLocation;
import com.selvedex.wacare.Family.Model.FamilyMMOMainFamilyListModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import app.db.friend.FamilyFriendDao;

import org.json.JSONObject;

public class FamilyNavigator {

    private final Context context;
    private final WaCareCore core;


    public FamilyNavigator(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    /**
     * Checks permissions before opening a location screen. Mode 0 (own location) needs storage and
     * fine location plus an enabled GPS provider; any other mode (a friend's location) needs
     * storage only. When a permission is missing, only the request is made, with code 900 or 901,
     * and nothing is started on this click.
     */
    private void startLocationActivity(Intent intent, UserInfoModel userInfo, int t) {
        int storagePermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        switch (t) {
            case 0:
                if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED ||
                        locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            900);
                } else {
                    LocationManager status = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // With GPS off, a toast is shown and the system location settings open instead
                    // of the map screen.
                    if (status.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        // In mode 0 the intent carries only the extras the caller already put on
                        // it; userInfo is attached only in the friend branch.
                        intent.setClass(context, FamilyLocation.class);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
                        Intent intentGPS = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intentGPS);
                    }
                }
                break;
            default:
                if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            901);
                } else {
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                    intent.setClass(context, FamilyFriendLocation.class);
                    context.startActivity(intent);
                }
                break;
        }

    }

    /**
     * Maps a type code to a destination: 1 own location, 2 sender's location, 3 receiver's
     * location, 4 FamilyLocation with the sender's info and no permission check, 5 chart and
     * share, 6 health info, 7 receiver's info, 8 personal info edit. Any other code returns null.
     * The returned intent is the same object that was passed in.
     */
    private Intent buildTypedIntent(int t, Intent intent, NotificationModel notification) {
        Intent out = null;

        String senderId = notification.getSenderId();
        String receiverId = notification.getReceiverId();
        String userPicUri = notification.getUserPicUri();
        String senderNickName = notification.getSenderNickName();
        UserInfoModel userInfo = new UserInfoModel();


        FamilyMMOMainFamilyListModel.FamilyProfile familyProfile = new FamilyMMOMainFamilyListModel.FamilyProfile();
        FamilyFriendDao familyFriendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
        JSONObject jsonStatusBall = new JSONObject();
        // The sender's friend row is read before the switch for every type; without a row the
        // status ball stays empty.
        FamilyFriend senderFriend = familyFriendDao.findById(senderId);
        if (senderFriend != null) {
            jsonStatusBall = senderFriend.getStatusBallObject();
        }
        // The sender's nickname and picture are the defaults; case 3 clears them because it shows
        // the receiver.
        userInfo.setUserNickName(senderNickName);
        userInfo.setUserPicUri(userPicUri);
        switch (t) {
            case 1:
                userInfo.setUserId(senderId);

                startLocationActivity(intent, userInfo, 0);
                out = intent;
                break;

            case 4:
                userInfo.setUserId(senderId);

                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                intent.setClass(context, FamilyLocation.class);
                context.startActivity(intent);
                out = intent;
                break;
            case 6:
                userInfo.setUserId(senderId);

                // Cases 6 and 5 both pass the status ball as a string, and with no sender row that
                // string is {}.
                intent.putExtra(core.getExtraTagModel().getTaiHealthDataTag(), jsonStatusBall.toString());
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                intent.setClass(context, FamilyInformationHealthActivity.class);
                out = intent;
                break;
            case 5:
                userInfo.setUserId(senderId);

                intent.putExtra(core.getExtraTagModel().getTaiHealthDataTag(), jsonStatusBall.toString());
                intent.setClass(context, FamilyChartAndShareMain.class);
                out = intent;
                break;
            case 3:
                // Uses the receiver's id with no nickname or picture, so the friend location
                // screen gets only the id here.
                userInfo.setUserId(receiverId);
                userInfo.setUserNickName(null);
                userInfo.setUserPicUri(null);

                startLocationActivity(intent, userInfo, 1);
                out = intent;
                break;

            case 2:
                userInfo.setUserId(senderId);

                startLocationActivity(intent, userInfo, 1);
                out = intent;
                break;
            case 7:
                // Case 7 ignores the sender row and looks up the receiver instead, taking the
                // nickname and picture from that row.
                String recommendedId = notification.getReceiverId();
                UserInfoModel userInfo2 = new UserInfoModel();

                FamilyFriend familyFriend2 = familyFriendDao.findById(recommendedId);
                JSONObject jsonStatusBall2 = familyFriend2.getStatusBallObject();
                userInfo2.setUserId(recommendedId);
                userInfo2.setUserNickName(familyFriend2.getNickname());
                userInfo2.setUserPicUri(familyFriend2.getUserPicUri());
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo2);
                intent.setClass(context, FamilyInformationActivity.class);
                out = intent;
                break;
            case 8:
                userInfo.setUserId(senderId);
                intent.setClass(context, FamilyInputInfoPersonalInformationEdit.class);
                out = intent;
                break;
        }


        return out;
    }

    private void handleLocationClick(NotificationModel notification, View view) {
        Intent intent = new Intent();
        // A notification from someone else gives type 4, which opens FamilyLocation at once with
        // the sender's info; otherwise type 3 goes through the storage check for the receiver's
        // location.
        int t = notification.isFromOther() ? 4 : 3;
        // the location flows start their activity themselves
        intent = buildTypedIntent(t, intent, notification);
    }

    private void handleInfoClick(NotificationModel notification, View view) {
        Intent intent = new Intent();
        // A notification from someone else gives type 8, the personal information edit screen;
        // otherwise type 7, the receiver's information screen. Both come back unstarted, so they
        // are started here.
        int t = notification.isFromOther() ? 8 : 7;
        intent = buildTypedIntent(t, intent, notification);

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public View.OnClickListener createLocationListener(NotificationModel notification) {
        return view -> {
            handleLocationClick(notification, view);
        };
    }

    public View.OnClickListener createInfoListener(NotificationModel notification) {
        return view -> {
            handleInfoClick(notification, view);
        };
    }
}
