/*
 * Holds one RecyclerView row for a mission item that has agree and disagree text views.
 * ButterKnife.bind fills its ten view fields, and the constructor then sizes the avatar and the
 * four spacer frames as fractions of the screen height that DeviceDao reports. Lombok generates
 * the getters, a toString, and equals and hashCode that also call the superclass.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;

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
public class MissionWaitingHolder extends RecyclerView.ViewHolder {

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
    @BindView(R.id.tv_missionItemDisagree)
    AppCompatTextView tvMissionItemDisagree;
    @BindView(R.id.tv_missionItemAgree)
    AppCompatTextView tvMissionItemAgree;
    @BindView(R.id.fl_missionItemSpace3)
    FrameLayout flMissionItemSpace3;

    public MissionWaitingHolder(View view, @NotNull DeviceDao deviceDao) {
        super(view);
        // Must run before the layout-param writes below, because those dereference the fields that
        // this call fills.
        ButterKnife.bind(this, view);
        int height = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // Integer division truncates. For a 1600 px tall screen the avatar gets 80 and spacers 0,
        // 1 and 3 get 20 each. Spacer 2 multiplies before dividing, so 1600 * 3 / 160 gives 30
        // rather than losing precision.
        civMissionItemFamilyPic.getLayoutParams().height = height / 20;
        flMissionItemSpace0.getLayoutParams().height = height / 80;
        flMissionItemSpace1.getLayoutParams().height = height / 80;
        flMissionItemSpace2.getLayoutParams().height = height * 3 / 160;
        flMissionItemSpace3.getLayoutParams().height = height / 80;
    }
}
