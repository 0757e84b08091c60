/*
 * Butter Knife binding for one photo-item row. The constructor finds four required views in the
 * row and stores them in the ViewHolder, and unbind nulls them again. No listeners are attached
 * here: the adapter sets the close-icon listener itself each time a row is bound.
 */
package com.selvedex.wacare.Expert.fenmeViaPost;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FenmeViaPostPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind throws IllegalStateException.
     */
    private FenmeViaPostPhotoAdapter.ViewHolder target;

    public FenmeViaPostPhotoAdapter$ViewHolder_ViewBinding(FenmeViaPostPhotoAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the row layout.
        target.ivFenmeViaPostItemPhoto = Utils.findRequiredViewAsType(source, R.id.iv_fenmeViaPostItemPhoto, "field 'ivFenmeViaPostItemPhoto'", AppCompatImageView.class);
        target.pbLoadingImage = Utils.findRequiredViewAsType(source, R.id.pb_loading_image, "field 'pbLoadingImage'", ProgressBar.class);
        target.ivFenmeViaPostItemClose = Utils.findRequiredViewAsType(source, R.id.iv_fenmeViaPostItemClose, "field 'ivFenmeViaPostItemClose'", AppCompatImageView.class);
        target.flFenmeViaPostItemLayout = Utils.findRequiredViewAsType(source, R.id.fl_fenmeViaPostItemLayout, "field 'flFenmeViaPostItemLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FenmeViaPostPhotoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFenmeViaPostItemPhoto = null;
        target.pbLoadingImage = null;
        target.ivFenmeViaPostItemClose = null;
        target.flFenmeViaPostItemLayout = null;
    }
}
