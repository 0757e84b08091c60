/*
 * Builds click listeners that open the photo album a notification points to. The user's own album
 * opens when the sender is the current client; otherwise the sender's album opens, with the
 * sender's name and picture read from the local family friend database.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvedex.wacare.Family.FamilyPhotoAlbumFriendMain;
import com.selvedex.wacare.Family.FamilyPhotoAlbumMain;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import app.db.friend.FamilyFriendDao;

public class AlbumClickFactory {

    private final Context context;
    private final WaCareCore core;

    public AlbumClickFactory(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    public View.OnClickListener createAlbumClickListener(NotificationModel notification) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent();
                // The album id is added in both branches, and whichever activity is chosen below
                // reads it.
                intent.putExtra("albumId", notification.getContent().getAlbumId());

                // A sender equal to the current client ID means the album is the user's own, so no
                // friend lookup is needed.
                if (notification.getSenderId().equals(core.getClientModel().getClientID())) {
                    intent.setClass(view.getContext(), FamilyPhotoAlbumMain.class);
                } else {
                    UserInfoModel userInfo = new UserInfoModel();
                    FamilyFriendDao familyFriendDao = FamilyFriendDataBase.getInstance(view.getContext().getApplicationContext()).getFamilyFriendDao();
                    FamilyFriend familyFriend = new FamilyFriend();
                    // The friend row keyed by sender id supplies the nickname and picture; this
                    // result replaces the empty FamilyFriend created above.
                    familyFriend = familyFriendDao.findById(notification.getSenderId());
                    userInfo.setUserNickName(familyFriend.getNickname());
                    userInfo.setUserId(notification.getSenderId());
                    userInfo.setUserPicUri(familyFriend.getUserPicUri());
                    // Passed under the tag name from core's extra tag model, so the target
                    // activity must read the same tag.
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                    intent.setClass(context, FamilyPhotoAlbumFriendMain.class);
                }

                view.getContext().startActivity(intent);
            }
        };
    }
}
