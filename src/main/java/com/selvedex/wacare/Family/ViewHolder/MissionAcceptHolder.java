/*
 * Holds the views of one accepted-mission row in a RecyclerView and scales several of them to the
 * device's screen height. The constructor first has ButterKnife fill the annotated fields from
 * itemView. It then reads the screen height from deviceDao and writes fixed fractions of it into
 * those views' layout heights.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hookedonplay.decoviewlib.DecoView;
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
public class MissionAcceptHolder extends RecyclerView.ViewHolder{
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
    @BindView(R.id.deco_history_progress)
    DecoView decoHistoryProgress;
    @BindView(R.id.tv_percentage)
    AppCompatTextView tvPercentage;
    @BindView(R.id.cb_missionItemCheck)
    AppCompatCheckBox cbMissionItemCheck;
    @BindView(R.id.fl_missionItemSpace3)
    FrameLayout flMissionItemSpace3;
    @BindView(R.id.ll_missionItem)
    LinearLayout llMissionItem;
    @BindView(R.id.fl_missionAcceptDeco)
    FrameLayout flMissionAcceptDeco;
     /**
      * deviceDao must be non-null and able to load a device record, since every height below comes
      * from its screen height.
      */
     public MissionAcceptHolder(View itemView, @NotNull DeviceDao deviceDao) {
        super(itemView);
        // Must come before the resizing, because the annotated fields are null until binding runs.
        ButterKnife.bind(this,itemView);
        int height = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // Integer division truncates: for a 1600-pixel screen the picture is 80 px tall and each
        // plain spacer is 1600/80 = 20 px.
        civMissionItemFamilyPic.getLayoutParams().height = height/20;
        flMissionItemSpace0.getLayoutParams().height= height/80;
        flMissionItemSpace1.getLayoutParams().height= height/80;
        // Multiplying before dividing keeps precision: 1600*3/160 = 30 px, where 3/160 on its own
        // would be zero.
        flMissionItemSpace2.getLayoutParams().height= height*3/160;
        flMissionItemSpace3.getLayoutParams().height= height/80;
        // 40/800 equals 1/20, so the progress view gets the same height as the picture, 80 px at
        // 1600.
        decoHistoryProgress.getLayoutParams().height = height*40/800;
    }
}
