/*
 * Holds the views of one row in a swipeable list and shows swipe selection. The constructor binds
 * the title, content, permission and layout fields. onSwipeSelect and onSwipeClear, which
 * implement SwipeItemHolder, recolor the llitemList background to mark and unmark the row.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.SwipeItemHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SolreRoListItem extends RecyclerView.ViewHolder implements SwipeItemHolder {
    @BindView(R.id.tv_statueBallTitle)
    TextView tvStatueBallTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_itemList)
    LinearLayout llitemList;
    @BindView(R.id.iv_permission)
    AppCompatImageView ivPermission;
    @BindView(R.id.iv_moveSpace)
    AppCompatImageView ivMoveSpace;
    @BindView(R.id.sw_permission)
    SwitchCompat swPermission;
    @BindView(R.id.ll_solreRoTitle)
    LinearLayout llSolreRoTitle;
    @BindView(R.id.ll_solreRoContent)
    LinearLayout llSolreRoContent;


    public SolreRoListItem(View itemView) {
        super(itemView);
        // Fills the @BindView fields through SolreRoListItem_ViewBinding. It throws if any
        // listed id is missing from itemView.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onSwipeClear() {
        // Transparent lets whatever lies behind the row show again after the gray highlight.
        llitemList.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onSwipeSelect() {
        // The light gray stays until onSwipeClear runs, since nothing else in this class resets
        // the color.
        llitemList.setBackgroundColor(Color.LTGRAY);

    }
}
