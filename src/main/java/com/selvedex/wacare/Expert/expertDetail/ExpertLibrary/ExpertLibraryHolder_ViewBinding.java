/*
 * Fills an ExpertLibraryHolder's four view fields from a source view and clears them again in
 * ButterKnife's binding pattern. The constructor does the lookups, and unbind releases the
 * references.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertLibrary;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ExpertLibraryHolder_ViewBinding implements Unbinder {
    private ExpertLibraryHolder target;

    public ExpertLibraryHolder_ViewBinding(ExpertLibraryHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // its error message uses the quoted field description. Construction fails rather than
        // leaving a null field.
        target.ivExternalLinkPic = Utils.findRequiredViewAsType(source, R.id.iv_externalLinkPic, "field 'ivExternalLinkPic'", AppCompatImageView.class);
        target.tvExternalLinkContent = Utils.findRequiredViewAsType(source, R.id.tv_externalLinkContent, "field 'tvExternalLinkContent'", AppCompatTextView.class);
        target.tvExternalLinkSource = Utils.findRequiredViewAsType(source, R.id.tv_externalLinkSource, "field 'tvExternalLinkSource'", AppCompatTextView.class);
        target.cvExternalLinkView = Utils.findRequiredViewAsType(source, R.id.cv_externalLinkView, "field 'cvExternalLinkView'", CardView.class);
    }

    @Override
    public void unbind() {
        ExpertLibraryHolder target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the stored target before nulling its fields, so the holder is released even if a
        // later step fails.
        this.target = null;

        target.ivExternalLinkPic = null;
        target.tvExternalLinkContent = null;
        target.tvExternalLinkSource = null;
        target.cvExternalLinkView = null;
    }
}
