/*
 * Holds the views of one family list row and sets the row's minimum height from the screen height
 * recorded on WaCareMainActivity.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class FamilyItemViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout itemLayout;
    private TextView titleText;
    private ImageView filterIcon;

    public FamilyItemViewHolder(View itemView) {
        super(itemView);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.family_1_item);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        filterIcon = (ImageView) itemView.findViewById(R.id.iv_filter);

        // The multiplication runs before the integer division to keep precision: with screenHeight
        // 1600, 1600 * 45 / 800 gives a minimum height of 90 px.
        itemLayout.setMinimumHeight(WaCareMainActivity.screenHeight * 45 / 800);
    }

    /**
     * Only the title is exposed, and the row layout and filter icon stay private to this holder.
     */
    public TextView getTitleText() {
        return titleText;
    }
}
