/*
 * Binds the eight view fields of a PhotoListFiveViewHolder, five image views, two row layouts and
 * the "more" label, to views found by id in the row's root view, and clears them again. The
 * constructor assigns each field from ButterKnife's Utils.findRequiredViewAsType. unbind nulls the
 * same fields and releases the holder. unbind may run only once after construction, because a
 * second call throws IllegalStateException.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class PhotoListFiveViewHolder_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and that is what lets unbind detect a
     * repeated call.
     */
    private PhotoListFiveViewHolder holder;

    public PhotoListFiveViewHolder_ViewBinding(PhotoListFiveViewHolder holder, View view) {
        this.holder = holder;
        // A missing id raises an exception whose message includes the quoted field description, so
        // layout and holder must agree on all eight ids.
        holder.ivPhotoListFiveFirst = Utils.findRequiredViewAsType(view,
                R.id.iv_photoListFiveFirst, "field 'ivPhotoListFiveFirst'", AppCompatImageView.class);
        holder.ivPhotoListFiveSecond = Utils.findRequiredViewAsType(view,
                R.id.iv_photoListFiveSecond, "field 'ivPhotoListFiveSecond'", AppCompatImageView.class);
        holder.llPhotoListFiveFirstRow = Utils.findRequiredViewAsType(view,
                R.id.ll_photoListFiveFirstRow, "field 'llPhotoListFiveFirstRow'", LinearLayout.class);
        holder.ivPhotoListFiveThird = Utils.findRequiredViewAsType(view,
                R.id.iv_photoListFiveThird, "field 'ivPhotoListFiveThird'", AppCompatImageView.class);
        holder.ivPhotoListFiveFourth = Utils.findRequiredViewAsType(view,
                R.id.iv_photoListFiveFourth, "field 'ivPhotoListFiveFourth'", AppCompatImageView.class);
        holder.ivPhotoListFiveFifth = Utils.findRequiredViewAsType(view,
                R.id.iv_photoListFiveFifth, "field 'ivPhotoListFiveFifth'", AppCompatImageView.class);
        holder.tvPhotoListFiveMore = Utils.findRequiredViewAsType(view,
                R.id.tv_photoListFiveMore, "field 'tvPhotoListFiveMore'", AppCompatTextView.class);
        holder.llPhotoListFiveSecondRow = Utils.findRequiredViewAsType(view,
                R.id.ll_photoListFiveSecondRow, "field 'llPhotoListFiveSecondRow'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling the reference before clearing the fields makes any second unbind throw instead
        // of repeating the work.
        PhotoListFiveViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Covers exactly the eight fields assigned in the constructor, and must be kept in step
        // with it.
        holder.ivPhotoListFiveFirst = null;
        holder.ivPhotoListFiveSecond = null;
        holder.llPhotoListFiveFirstRow = null;
        holder.ivPhotoListFiveThird = null;
        holder.ivPhotoListFiveFourth = null;
        holder.ivPhotoListFiveFifth = null;
        holder.tvPhotoListFiveMore = null;
        holder.llPhotoListFiveSecondRow = null;
    }
}
