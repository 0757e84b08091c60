/*
 * Holds a header row with a tvSelectAll text view and a container, and sets the container's height
 * to three fortieths of the stored screen height, so a height of 1600 gives 1600*3/40 = 120
 * pixels. Lombok's @Data adds accessors for both fields, and @EqualsAndHashCode(callSuper = true)
 * makes equals and hashCode include the superclass. Unlike the photo holders there is no context
 * check, so deviceDao must be usable.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

import app.display2.DeviceDao;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 全选表头的ViewHolder
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SelectAllHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_selectAll)
    TextView tvSelectAll;
    @BindView(R.id.ll_solreRoFriendHeader)
    LinearLayout llSolreRoFriendHeader;

    public SelectAllHeaderViewHolder(View view, DeviceDao deviceDao) {
        super(view);
        ButterKnife.bind(this, view);
        int height = deviceDao.loadDevice().getScreenHeight();
        llSolreRoFriendHeader.getLayoutParams().height = height*3/40;
    }

}
