/*
 * Fills the activity's six ButterKnife-annotated view fields from the source view by id. It fails
 * when a view is missing or has the wrong type, and unbind nulls them again.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyChatRoomRecommendFamilyListActivity_ViewBinding implements Unbinder {
    private FamilyChatRoomRecommendFamilyListActivity target;

    /**
     * Each lookup throws if its id is absent or the view is not of the given class. The quoted
     * field name appears in that error.
     */
    public FamilyChatRoomRecommendFamilyListActivity_ViewBinding(FamilyChatRoomRecommendFamilyListActivity target, View source) {
        this.target = target;

        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ivCancelSearch = Utils.findRequiredViewAsType(source, R.id.iv_cancelSearch, "field 'ivCancelSearch'", ImageView.class);
        target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.vsSearchType = Utils.findRequiredViewAsType(source, R.id.vs_searchType, "field 'vsSearchType'", ViewSwitcher.class);
        target.vsLoadingORText = Utils.findRequiredViewAsType(source, R.id.vs_loadingORText, "field 'vsLoadingORText'", ViewSwitcher.class);
    }

    @Override
    public void unbind() {
        FamilyChatRoomRecommendFamilyListActivity target = this.target;
        // A second unbind throws instead of silently nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's view references after unbind.
        target.ivSearch = null;
        target.ivCancelSearch = null;
        target.etSearchName = null;
        target.ivDelete = null;
        target.vsSearchType = null;
        target.vsLoadingORText = null;
    }
}
