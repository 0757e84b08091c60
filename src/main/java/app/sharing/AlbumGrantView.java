/*
 * Callback that receives the family list response for album grants.
 */
package app.sharing;

import com.selvedex.wacare.Family.Model.FamilyListResponseModel;

import base.BaseView;

public interface AlbumGrantView extends BaseView {
	void onGrantLoaded(FamilyListResponseModel response);
}
