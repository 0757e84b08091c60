/*
 * Holds the views of one notification row in a RecyclerView and, when built, sizes the avatar and
 * the two spacer frames in proportion to the stored screen size. ButterKnife fills the annotated
 * fields first, the sizing code then changes their layout params, and toString reports every bound
 * view.
 */
package com.selvedex.wacare.Home.HomeNotification.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import app.display2.DeviceDao;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.jetbrains.annotations.NotNull;

@Getter
@EqualsAndHashCode(callSuper = true)
public class NoticeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_homeNotificationItem)
    LinearLayout llHomeNotificationItem;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;

    @BindView(R.id.tv_notifyTime)
    AppCompatTextView tvNotifyTime;

    @BindView(R.id.tv_notifyContent)
    AppCompatTextView tvNotifyContent;

    @BindView(R.id.ll_itemList)
    LinearLayout llItemList;

    @BindView(R.id.fl_notifySpace0)
    FrameLayout flNotifySpace0;

    @BindView(R.id.fl_notifySpace1)
    FrameLayout flNotifySpace1;

    public NoticeViewHolder(View view, @NotNull DeviceDao deviceDao) {
        super(view);
        // This must run before the sizing below, because the view fields stay null until they are
        // bound.
        ButterKnife.bind(this, view);
        final int screenHeight = deviceDao.loadDevice().getScreenHeight();
        final int screenWidth = deviceDao.loadDevice().getScreenWidth();
        // Sizes scale from a 480x800 reference and integer division truncates: on a 1080x1920
        // screen the avatar becomes 144 tall (1920*60/800) and 135 wide (1080*60/480), and each
        // spacer 24 tall.
        this.ivHead.getLayoutParams().height = screenHeight*60/800;
        this.ivHead.getLayoutParams().width = screenWidth*60/480;
        this.flNotifySpace0.getLayoutParams().height = (screenHeight*10/800);
        this.flNotifySpace1.getLayoutParams().height = (screenHeight*10/800);

    }

    @Override
    public String toString() {
        return "NoticeViewHolder(llHomeNotificationItem=" + getLlHomeNotificationItem() + ", ivHead=" + getIvHead()
                + ", tvNotifyTime=" + getTvNotifyTime() + ", tvNotifyContent=" + getTvNotifyContent()
                + ", llSharePermissionItemList=" + getLlItemList() + ", flNotifySpace0=" + getFlNotifySpace0()
                + ", flNotifySpace1=" + getFlNotifySpace1() + ")";
    }
}
