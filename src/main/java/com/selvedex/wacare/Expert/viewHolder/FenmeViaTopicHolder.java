/*
 * Holds the views of one topic card and sizes them from the screen dimensions loaded through
 * DeviceDao. The constructor binds the five fields with ButterKnife first. It then reads screen
 * height and width and sets the card's minimum height, the card's width and the photo height as
 * fixed fractions of them.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates toString, equals and hashCode over the fields, and equals and hashCode also
 * consult ViewHolder's own results.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
public class FenmeViaTopicHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.iv_forumSearchTopicPhoto)
    AppCompatImageView ivForumSearchTopicPhoto;
    @BindView(R.id.tv_forumSearchTopicName)
    AppCompatTextView tvForumSearchTopicName;
    @BindView(R.id.tv_forumSearchTopicContent)
    AppCompatTextView tvForumSearchTopicContent;
    @BindView(R.id.cv_forumSearchTopicCard)
    CardView cvForumSearchTopicCard;
    @BindView(R.id.ll_forumSearchTopicItem)
    LinearLayout llForumSearchTopicItem;

    public FenmeViaTopicHolder(@NotNull View itemView, @NotNull DeviceDao deviceDao) {
        super(itemView);
        // This must run before the sizing below, since the fields are null until it returns.
        ButterKnife.bind(this, itemView);
        int deviceHeight = deviceDao.loadDevice().getScreenHeight();
        int deviceWidth = deviceDao.loadDevice().getScreenWidth();
        // Multiplying before dividing keeps integer precision. A height of 1600 gives 1600*206/800
        // = 412 for this minimum height and 1600*130/800 = 260 for the photo. A width of 960 gives
        // 960*180/480 = 360.
        llForumSearchTopicItem.setMinimumHeight(deviceHeight * 206/ 800);
        // The LayoutParams object is changed in place with no requestLayout call, so the new width
        // applies at the view's next layout pass.
        llForumSearchTopicItem.getLayoutParams().width = deviceWidth * 180/ 480;
        ivForumSearchTopicPhoto.getLayoutParams().height = deviceHeight * 130/800;
    }

    public CardView getCvForumSearchTopicCard() {
        return cvForumSearchTopicCard;
    }

    public AppCompatImageView getIvForumSearchTopicPhoto() {
        return ivForumSearchTopicPhoto;
    }

    public AppCompatTextView getTvForumSearchTopicContent() {
        return tvForumSearchTopicContent;
    }

    public AppCompatTextView getTvForumSearchTopicName() {
        return tvForumSearchTopicName;
    }
}
