/*
 * Binds the views of one expert list item for WaHereExpertListViewHolder in the form ButterKnife
 * generates. The constructor looks up each view by id in the source view, checks its type and
 * stores it in the holder's matching field. unbind reverses this by clearing the holder's fields,
 * and it works once per binding.
 */
package com.selvedex.wacare.WaHere.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.R;

public class WaHereExpertListViewHolder_ViewBinding implements Unbinder {
    /**
     * Goes to null after unbind, and that null is the marker a second unbind checks for.
     */
    private WaHereExpertListViewHolder target;

    public WaHereExpertListViewHolder_ViewBinding(WaHereExpertListViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is not found or the view
        // is of another class. The quoted field name appears in that error message.
        target.ivWaHereExpertItemPhoto = Utils.findRequiredViewAsType(source, R.id.iv_waHereExpertItemPhoto, "field 'ivWaHereExpertItemPhoto'", AppCompatImageView.class);
        target.ivWaHereExpertItemStatus = Utils.findRequiredViewAsType(source, R.id.iv_waHereExpertItemStatus, "field 'ivWaHereExpertItemStatus'", AppCompatImageView.class);
        target.tvWaHereExpertItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_waHereExpertItemPrice, "field 'tvWaHereExpertItemPrice'", AppCompatTextView.class);
        target.tvWaHereExpertItemStatus = Utils.findRequiredViewAsType(source, R.id.tv_waHereExpertItemStatus, "field 'tvWaHereExpertItemStatus'", AppCompatTextView.class);
        target.ivWaHereExpertItemLike = Utils.findRequiredViewAsType(source, R.id.iv_waHereExpertItemLike, "field 'ivWaHereExpertItemLike'", LottieAnimationView.class);
        target.tvWaHereExpertItemName = Utils.findRequiredViewAsType(source, R.id.tv_waHereExpertItemName, "field 'tvWaHereExpertItemName'", AppCompatTextView.class);
        target.tvWaHereExpertItemContent = Utils.findRequiredViewAsType(source, R.id.tv_waHereExpertItemContent, "field 'tvWaHereExpertItemContent'", AppCompatTextView.class);
        target.cvWaHereExpertItem = Utils.findRequiredViewAsType(source, R.id.cv_waHereExpertItem, "field 'cvWaHereExpertItem'", CardView.class);
        target.llWaHereExpertMain = Utils.findRequiredViewAsType(source, R.id.ll_waHereExpertMain, "field 'llWaHereExpertMain'", LinearLayout.class);
        target.rlWaHereExpertItemStatus = Utils.findRequiredViewAsType(source, R.id.rl_waHereExpertItemStatus, "field 'rlWaHereExpertItemStatus'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first while the fields are still reachable
        // for nulling.
        WaHereExpertListViewHolder target = this.target;
        // A second call fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to its views, so a holder that outlives
        // its item view does not keep those views alive.
        target.ivWaHereExpertItemPhoto = null;
        target.ivWaHereExpertItemStatus = null;
        target.tvWaHereExpertItemPrice = null;
        target.tvWaHereExpertItemStatus = null;
        target.ivWaHereExpertItemLike = null;
        target.tvWaHereExpertItemName = null;
        target.tvWaHereExpertItemContent = null;
        target.cvWaHereExpertItem = null;
        target.llWaHereExpertMain = null;
        target.rlWaHereExpertItemStatus = null;
    }
}
