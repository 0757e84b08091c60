/*
 * Binds and unbinds the four views of a FenmeViaPhotoAdapter.ViewHolder for ButterKnife. The
 * constructor looks up each view by id in the item view and stores it in the holder's fields.
 * unbind nulls those fields again, so the holder no longer holds the views.
 */
package com.selvedex.wacare.Expert.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FenmeViaPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FenmeViaPhotoAdapter.ViewHolder target;

    public FenmeViaPhotoAdapter$ViewHolder_ViewBinding(FenmeViaPhotoAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the inflated view or the view
        // has another class, so a layout that drops or retypes one of these ids fails here when
        // the holder is created.
        target.ivFenmeViaPostItemPhoto = Utils.findRequiredViewAsType(source, R.id.iv_fenmeViaPostItemPhoto, "field 'ivFenmeViaPostItemPhoto'", AppCompatImageView.class);
        target.pbLoadingImage = Utils.findRequiredViewAsType(source, R.id.pb_loadingImage, "field 'pbLoadingImage'", ProgressBar.class);
        target.ivFenmeViaPostItemClose = Utils.findRequiredViewAsType(source, R.id.iv_fenmeViaPostItemClose, "field 'ivFenmeViaPostItemClose'", AppCompatImageView.class);
        target.flFenmeViaPostItemLayout = Utils.findRequiredViewAsType(source, R.id.fl_fenmeViaPostItemLayout, "field 'flFenmeViaPostItemLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FenmeViaPhotoAdapter.ViewHolder target = this.target;
        // target is cleared before the fields, so a second unbind call finds null and throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFenmeViaPostItemPhoto = null;
        target.pbLoadingImage = null;
        target.ivFenmeViaPostItemClose = null;
        target.flFenmeViaPostItemLayout = null;
    }
}
