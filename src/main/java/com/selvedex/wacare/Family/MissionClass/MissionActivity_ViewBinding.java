/*
 * Connects MissionActivity's @BindView fields to the views found by id under a source view, and
 * routes clicks on the back button to the activity's onClick. ButterKnife.bind in the activity
 * creates it after setContentView. unbind clears every field and the listener, and can run only
 * once per binding.
 */
package com.selvedex.wacare.Family.MissionClass;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.widget.SpringView;

public class MissionActivity_ViewBinding implements Unbinder {
  private MissionActivity target;

  private View ivMissionBackView;

  public MissionActivity_ViewBinding(final MissionActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of another type throws here; the field description string goes into
    // that exception's message.
    target.ivMissionAdd = Utils.findRequiredViewAsType(source, R.id.iv_missionAdd, "field 'ivMissionAdd'", AppCompatImageView.class);
    target.tvMissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_missionTitle, "field 'tvMissionTitle'", AppCompatTextView.class);
    target.tvMissionHint = Utils.findRequiredViewAsType(source, R.id.tv_missionHint, "field 'tvMissionHint'", AppCompatTextView.class);
    target.pbMissionTask = Utils.findRequiredViewAsType(source, R.id.pb_missionTask, "field 'pbMissionTask'", ProgressBar.class);
    target.tvMissionProgress = Utils.findRequiredViewAsType(source, R.id.tv_missionProgress, "field 'tvMissionProgress'", AppCompatTextView.class);
    target.rvMissionList = Utils.findRequiredViewAsType(source, R.id.rv_missionList, "field 'rvMissionList'", RecyclerView.class);
    target.svMission = Utils.findRequiredViewAsType(source, R.id.sv_mission, "field 'svMission'", SpringView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_missionBack, "method 'onClick'");
    ivMissionBackView = view;
    // The debouncing listener keeps rapid repeat taps from calling onClick several times in a row,
    // so finish is not triggered repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MissionActivity target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMissionAdd = null;
    target.tvMissionTitle = null;
    target.tvMissionHint = null;
    target.pbMissionTask = null;
    target.tvMissionProgress = null;
    target.rvMissionList = null;
    target.svMission = null;
    target.pbLoading = null;

    // Removing the listener drops the view's reference to the activity through the anonymous click
    // handler.
    ivMissionBackView.setOnClickListener(null);
    ivMissionBackView = null;
  }
}
