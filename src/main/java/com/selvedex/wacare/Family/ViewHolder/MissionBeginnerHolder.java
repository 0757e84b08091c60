/*
 * Holds the views of one beginner-mission row in a RecyclerView and sizes parts of it from the
 * device's screen height. ButterKnife fills the annotated fields from itemView first. The
 * constructor then sets layout heights as fractions of the height loaded from deviceDao.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class MissionBeginnerHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.fl_missionItemSpace0)
    FrameLayout flMissionItemSpace0;
    @BindView(R.id.civ_missionItemFamilyPic)
    CircleImageView civMissionItemFamilyPic;
    @BindView(R.id.tv_missionItemFriendName)
    AppCompatTextView tvMissionItemFriendName;
    @BindView(R.id.fl_missionItemSpace1)
    FrameLayout flMissionItemSpace1;
    @BindView(R.id.tv_missionItemTitle)
    AppCompatTextView tvMissionItemTitle;
    @BindView(R.id.tv_missionItemContent)
    AppCompatTextView tvMissionItemContent;
    @BindView(R.id.fl_missionItemSpace2)
    FrameLayout flMissionItemSpace2;
    @BindView(R.id.tv_video)
    AppCompatTextView tvVideo;
    @BindView(R.id.tv_missionItemPickUp)
    AppCompatTextView tvMissionItemPickUp;
    @BindView(R.id.fl_missionItemSpace3)
    FrameLayout flMissionItemSpace3;
    @BindView(R.id.ll_missionBeginnerMain)
    LinearLayout llMissionBeginnerMain;
     /**
      * Same sizing as the accept holder, except that space 2 keeps its layout height and the
      * pick-up text, not a progress view, gets the 1/20 height.
      */
     public MissionBeginnerHolder(View itemView, @NotNull DeviceDao deviceDao) {
            super(itemView);
            // The annotated fields are null until this runs, so it must come before every resize
            // below.
            ButterKnife.bind(this,itemView);
            int height = deviceDao.loadDevice().getScreenHeight();
            deviceDao.loadDevice().getScreenWidth();
            civMissionItemFamilyPic.getLayoutParams().height = height/20;
            flMissionItemSpace0.getLayoutParams().height= height/80;
            flMissionItemSpace1.getLayoutParams().height= height/80;
            flMissionItemSpace3.getLayoutParams().height = height/80;
            // height*40/800 truncates to the same value as height/20; for example, 1600*40/800 =
            // 80 px, matching the picture above.
            tvMissionItemPickUp.getLayoutParams().height = height*40/800;
    }
}
