/*
 * Binds the views of one coupon family row and sizes the row to the device screen. ButterKnife
 * fills the four annotated fields first. The constructor then reads the screen height from
 * DeviceDao and uses one derived height both as the row's minimum height and as the avatar's
 * height. The getters expose three of the views for callers to fill.
 */
package com.selvedex.wacare.Setting.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;

public class CouponFamilyItemViewHolder extends RecyclerView.ViewHolder {



    /**
     * Package-private so the generated binding class can assign these fields directly.
     */
    @BindView(R.id.iv_couponFamilyHead)
    CircleImageView ivCouponFamilyHead;
    @BindView(R.id.tv_couponFamilyName)
    AppCompatTextView tvCouponFamilyName;
    @BindView(R.id.rb_couponFamilyButton)
    AppCompatRadioButton rbCouponFamilyButton;
    @BindView(R.id.ll_couponFamilyItem)
    LinearLayout llCouponFamilyItem;

    public CouponFamilyItemViewHolder(View itemView, @NotNull DeviceDao gXscreen) {
        super(itemView);
            // Must run before any field below is touched, since until then all four are null.
            ButterKnife.bind(this, itemView);

        // Row height is 60/800 of the screen height, multiplied before dividing so integer
        // division truncates only once: a 1280 px screen gives 1280 * 60 / 800 = 96.
        int screenHeight = gXscreen.loadDevice().getScreenHeight(), screenWidth = gXscreen.loadDevice().getScreenWidth();
        //高度
        int layoutHeight = screenHeight * 60 / 800;
        llCouponFamilyItem.setMinimumHeight(layoutHeight);
        // The avatar height matches the row's minimum height, so the image spans the row.
        ivCouponFamilyHead.getLayoutParams().height = layoutHeight;
    }

    public CircleImageView getIvCouponFamilyHead() {
        return ivCouponFamilyHead;
    }

    public AppCompatTextView getTvCouponFamilyName() {
        return tvCouponFamilyName;
    }

    public AppCompatRadioButton getRbCouponFamilyButton() {
        return rbCouponFamilyButton;
    }
}
