/*
 * Callback that receives a paged HttpResult holding a list of FamilyFriend records from a
 * family-friend load.
 */
package app.sharing;

import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import base.BaseView;

public interface FamilyFriendView extends BaseView {
	void onFamilyFriendsLoaded(
			HttpResult<PageModel<List<FamilyFriend>>> response);
}
