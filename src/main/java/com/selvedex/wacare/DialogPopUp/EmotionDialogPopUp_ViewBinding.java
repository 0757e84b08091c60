/*
 * Binds EmotionDialogPopUp's nine view fields to its inflated layout by id and clears them on
 * unbind.
 */
package com.selvedex.wacare.DialogPopUp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class EmotionDialogPopUp_ViewBinding implements Unbinder {
    private EmotionDialogPopUp target;

    public EmotionDialogPopUp_ViewBinding(EmotionDialogPopUp target, View source) {
        this.target = target;

        // Each call finds the view by id inside source and casts it to the field's type. A missing
        // view, or one of another type, fails with the quoted field name in the message, so the
        // layout must contain all nine ids.
        target.tvEmotionDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_emotionDialogTitle, "field 'tvEmotionDialogTitle'", AppCompatTextView.class);
        target.ivEmotionDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_emotionDialogClose, "field 'ivEmotionDialogClose'", AppCompatImageView.class);
        target.ivEmotionDialogFamilyCheck = Utils.findRequiredViewAsType(source, R.id.iv_emotionDialogFamilyCheck, "field 'ivEmotionDialogFamilyCheck'", AppCompatImageView.class);
        target.ivEmotionDialogOwnerCheck = Utils.findRequiredViewAsType(source, R.id.iv_emotionDialogOwnerCheck, "field 'ivEmotionDialogOwnerCheck'", AppCompatImageView.class);
        target.llEmotionDialog = Utils.findRequiredViewAsType(source, R.id.ll_emotionDialog, "field 'llEmotionDialog'", LinearLayout.class);
        target.llEmotionDialogFamily = Utils.findRequiredViewAsType(source, R.id.ll_emotionDialogFamily, "field 'llEmotionDialogFamily'", LinearLayout.class);
        target.llEmotionDialogOwner = Utils.findRequiredViewAsType(source, R.id.ll_emotionDialogOwner, "field 'llEmotionDialogOwner'", LinearLayout.class);
        target.tvPostDialogFriend = Utils.findRequiredViewAsType(source, R.id.tv_postDialogFriend, "field 'tvPostDialogFriend'", AppCompatTextView.class);
        target.tvPostDialogOwner = Utils.findRequiredViewAsType(source, R.id.tv_postDialogOwner, "field 'tvPostDialogOwner'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // Reads and clears target before touching any field, so a second unbind throws "Bindings
        // already cleared." instead of nulling the fields again.
        EmotionDialogPopUp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the dialog's references to the inflated views; any later
        // use of these fields sees null.
        target.tvEmotionDialogTitle = null;
        target.ivEmotionDialogClose = null;
        target.ivEmotionDialogFamilyCheck = null;
        target.ivEmotionDialogOwnerCheck = null;
        target.llEmotionDialog = null;
        target.llEmotionDialogFamily = null;
        target.llEmotionDialogOwner = null;
        target.tvPostDialogFriend = null;
        target.tvPostDialogOwner = null;
    }
}
