/*
 * Binds and unbinds the four views of a FenmeViaSearchTypeAdapter.ViewHolder for ButterKnife. It
 * looks each view up by id in the item view, stores it in the holder's fields, and nulls them
 * again on unbind.
 */
package com.selvedex.wacare.Expert.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FenmeViaSearchTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FenmeViaSearchTypeAdapter.ViewHolder target;

    public FenmeViaSearchTypeAdapter$ViewHolder_ViewBinding(FenmeViaSearchTypeAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the item view or belongs to another view
        // class, so the inflated search-type item layout must contain all four ids.
        target.ivSearchTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_searchTypeIcon, "field 'ivSearchTypeIcon'", AppCompatImageView.class);
        target.tvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_searchType, "field 'tvSearchType'", AppCompatTextView.class);
        target.cvSearchTypeView = Utils.findRequiredViewAsType(source, R.id.cv_searchTypeView, "field 'cvSearchTypeView'", CardView.class);
        target.llSearchTypeItem = Utils.findRequiredViewAsType(source, R.id.ll_searchTypeItem, "field 'llSearchTypeItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FenmeViaSearchTypeAdapter.ViewHolder target = this.target;
        // Clearing target first makes a repeated unbind throw rather than null the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSearchTypeIcon = null;
        target.tvSearchType = null;
        target.cvSearchTypeView = null;
        target.llSearchTypeItem = null;
    }
}
