/*
 * Holds the views of one expert list item so a RecyclerView adapter can fill them without looking
 * them up again. ButterKnife.bind in the constructor fills each @BindView field through the
 * generated _ViewBinding class. Lombok adds accessors for those fields.
 */
package com.selvedex.wacare.WaHere.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.R;

import app.display2.DeviceDao;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.jetbrains.annotations.NotNull;

@Data
@EqualsAndHashCode(callSuper = true)
public class WaHereExpertListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each id must exist in the inflated item layout. If one is missing, binding throws
     * IllegalStateException while the holder is being built.
     */
    @BindView(R.id.iv_waHereExpertItemPhoto)
    AppCompatImageView ivWaHereExpertItemPhoto;
    @BindView(R.id.iv_waHereExpertItemStatus)
    AppCompatImageView ivWaHereExpertItemStatus;
    @BindView(R.id.tv_waHereExpertItemPrice)
    AppCompatTextView tvWaHereExpertItemPrice;
    @BindView(R.id.tv_waHereExpertItemStatus)
    AppCompatTextView tvWaHereExpertItemStatus;
    @BindView(R.id.iv_waHereExpertItemLike)
    LottieAnimationView ivWaHereExpertItemLike;
    @BindView(R.id.tv_waHereExpertItemName)
    AppCompatTextView tvWaHereExpertItemName;
    @BindView(R.id.tv_waHereExpertItemContent)
    AppCompatTextView tvWaHereExpertItemContent;
    @BindView(R.id.cv_waHereExpertItem)
    CardView cvWaHereExpertItem;
    @BindView(R.id.ll_waHereExpertMain)
    LinearLayout llWaHereExpertMain;
    @BindView(R.id.rl_waHereExpertItemStatus)
    RelativeLayout rlWaHereExpertItemStatus;

    public WaHereExpertListViewHolder(@NotNull View itemView, @NotNull DeviceDao deviceDao) {
        super(itemView);
        // Must run after super so that itemView is set. The Unbinder it returns is not kept here.
        ButterKnife.bind(this, itemView);
    }
}
