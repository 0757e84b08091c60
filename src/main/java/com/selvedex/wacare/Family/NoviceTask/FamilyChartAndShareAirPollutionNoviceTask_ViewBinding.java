/*
 * Binds six views of FamilyChartAndShareAirPollutionNoviceTask by resource id and clears them in
 * unbind. The constructor fills the confirm and skip texts, the item layout, the picture, the
 * content text and the text background. unbind nulls the target reference first, so it can run
 * only once.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyChartAndShareAirPollutionNoviceTask_ViewBinding implements Unbinder {
  private FamilyChartAndShareAirPollutionNoviceTask target;

  public FamilyChartAndShareAirPollutionNoviceTask_ViewBinding(
      FamilyChartAndShareAirPollutionNoviceTask target, View source) {
    // The target reference is what unbind checks to detect a repeated call.
    this.target = target;

    // Required lookups throw, naming the field, if an id is missing or the view has another type.
    // This includes tv_EmotionNoviceTaskSkip, which must be present in this activity's layout as a
    // TextView.
    target.tvAirPollutionNoviceTaskComfirm = Utils.findRequiredViewAsType(source, R.id.tv_airPollutionNoviceTaskComfirm, "field 'tvAirPollutionNoviceTaskComfirm'", TextView.class);
    // The item layout must be a LinearLayout; a different container type fails this cast-checked
    // lookup.
    target.llAirPollutionitem = Utils.findRequiredViewAsType(source, R.id.ll_airPollutionitem, "field 'llAirPollutionitem'", LinearLayout.class);
    target.ivAirPollutionNoviceTaskPic = Utils.findRequiredViewAsType(source, R.id.iv_AirPollutionNoviceTaskPic, "field 'ivAirPollutionNoviceTaskPic'", ImageView.class);
    target.tvAirPollutionContent = Utils.findRequiredViewAsType(source, R.id.tv_AirPollutionContent, "field 'tvAirPollutionContent'", TextView.class);
    target.llAirPollutionTextBackGround = Utils.findRequiredViewAsType(source, R.id.ll_AirPollutionTextBackGround, "field 'llAirPollutionTextBackGround'", LinearLayout.class);
    target.tvEmotionNoviceTaskSkip = Utils.findRequiredViewAsType(source, R.id.tv_EmotionNoviceTaskSkip, "field 'tvEmotionNoviceTaskSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyChartAndShareAirPollutionNoviceTask target = this.target;
    // Throws if unbind runs again after the reference below was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulled fields mirror those assigned in the constructor, one for one.
    target.tvAirPollutionNoviceTaskComfirm = null;
    target.llAirPollutionitem = null;
    target.ivAirPollutionNoviceTaskPic = null;
    target.tvAirPollutionContent = null;
    target.llAirPollutionTextBackGround = null;
    target.tvEmotionNoviceTaskSkip = null;
  }
}
