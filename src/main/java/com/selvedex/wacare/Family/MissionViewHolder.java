/*
 * Caches the views of one mission-list row so that an adapter can fill them without repeated
 * lookups. The constructor resolves each child by id once, and the getters hand the views out.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

/**
 * 
 * 任務書
 * 
 *
 */
public class MissionViewHolder extends RecyclerView.ViewHolder {

  private LinearLayout layoutContainer; // item容器
  private AppCompatTextView tvTitle; // 標題
  private AppCompatTextView tvSubtitle; // 副標題
  private AppCompatTextView tvStatus; // 狀態
  private AppCompatTextView tvDate; // 日期
  private AppCompatTextView tvSendMission;//發送任務
  private ProgressBar progressBar; // 上傳狀態
  
  /**
   * findViewById returns null for an id that is absent from itemView, so the item layout must
   * contain all seven ids or the matching getter will return null.
   */
  public MissionViewHolder(View itemView) {
    super(itemView);
    layoutContainer = itemView.findViewById(R.id.lv_container);
    tvTitle = itemView.findViewById(R.id.tv_title);
    tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
    tvStatus = itemView.findViewById(R.id.tv_status);
    tvDate = itemView.findViewById(R.id.tv_date);
    tvSendMission = itemView.findViewById(R.id.tv_send_mission);
    progressBar = itemView.findViewById(R.id.pg_upload_status);
  }

  public LinearLayout getLayoutContainer() {
    return layoutContainer;
  }

  /**
   * The title and subtitle getters are declared as TextView, so callers see only TextView methods.
   * The object returned is still the AppCompatTextView found in the constructor.
   */
  public TextView getTvTitle() {
    return tvTitle;
  }

  public TextView getTvSubtitle() {
    return tvSubtitle;
  }

  public AppCompatTextView getTvStatus() {
    return tvStatus;
  }

  public AppCompatTextView getTvDate() {
    return tvDate;
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  public TextView getTvSendMission() {
    return tvSendMission;
  }
}
