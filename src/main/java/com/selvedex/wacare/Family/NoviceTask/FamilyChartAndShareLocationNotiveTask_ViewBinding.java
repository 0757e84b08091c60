/*
 * Binds six views of the location layout into the fields of a
 * FamilyChartAndShareLocationNotiveTask and clears them again. The constructor fills every field
 * from source by resource ID, with a type check, so a layout missing any of these IDs fails right
 * at binding. unbind nulls the same six fields and the stored target. It therefore works once,
 * after construction, and a repeat call throws.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyChartAndShareLocationNotiveTask_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind. Nulling it there is the marker that blocks a second
   * unbind.
   */
  private FamilyChartAndShareLocationNotiveTask target;

  public FamilyChartAndShareLocationNotiveTask_ViewBinding(
      FamilyChartAndShareLocationNotiveTask target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or the view is of another class. The quoted text
    // names the failing field in the message.
    target.llLocationNoviceTask = Utils.findRequiredViewAsType(source, R.id.ll_LocationNoviceTask, "field 'llLocationNoviceTask'", LinearLayout.class);
    target.tvLocationNoviceTaskComfirm = Utils.findRequiredViewAsType(source, R.id.tv_LocationNoviceTaskComfirm, "field 'tvLocationNoviceTaskComfirm'", TextView.class);
    target.ivLocationNoviceTaskPic = Utils.findRequiredViewAsType(source, R.id.iv_LocationNoviceTaskPic, "field 'ivLocationNoviceTaskPic'", ImageView.class);
    target.tvLocationTextContent = Utils.findRequiredViewAsType(source, R.id.tv_LocationTextContent, "field 'tvLocationTextContent'", TextView.class);
    target.llLocationTextBackGround = Utils.findRequiredViewAsType(source, R.id.ll_LocationTextBackGround, "field 'llLocationTextBackGround'", LinearLayout.class);
    target.tvEmotionNoviceTaskSkip = Utils.findRequiredViewAsType(source, R.id.tv_EmotionNoviceTaskSkip, "field 'tvEmotionNoviceTaskSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyChartAndShareLocationNotiveTask target = this.target;
    // This check runs before anything is cleared, so a repeat call fails without touching the
    // object again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLocationNoviceTask = null;
    target.tvLocationNoviceTaskComfirm = null;
    target.ivLocationNoviceTaskPic = null;
    target.tvLocationTextContent = null;
    target.llLocationTextBackGround = null;
    target.tvEmotionNoviceTaskSkip = null;
  }
}
