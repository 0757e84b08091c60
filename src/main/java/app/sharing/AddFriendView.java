/*
 * Callback for the result of loading a new friend's info for an add-friend request.
 */
package app.sharing;

import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import base.BaseView;

public interface AddFriendView extends BaseView {
	void onFriendInfoLoaded(HttpResult<FamilyAddFriendNewFriendInfo> response);
}
