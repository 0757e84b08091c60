/*
 * Binds four views of the layout into the fields of a FamilyChartAndShareEmoitionNoviceTask and
 * clears them later. The constructor looks up each view in source by resource ID and casts it to
 * the field's type. unbind nulls those same fields, so it is only valid after construction and
 * only once.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyChartAndShareEmoitionNoviceTask_ViewBinding implements Unbinder {
  private FamilyChartAndShareEmoitionNoviceTask target;

  public FamilyChartAndShareEmoitionNoviceTask_ViewBinding(
      FamilyChartAndShareEmoitionNoviceTask target, View source) {
    // Kept so that unbind knows which object to clear. It is set to null there, and that is what
    // makes a second unbind throw.
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from source or the view has another type.
    // The quoted text names the field in that error.
    target.healthItem = Utils.findRequiredViewAsType(source, R.id.health_item, "field 'healthItem'", LinearLayout.class);
    target.ivFamily = Utils.findRequiredViewAsType(source, R.id.iv_family, "field 'ivFamily'", ImageView.class);
    target.tvEmotionNoviceTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_EmotionNoviceTaskContent, "field 'tvEmotionNoviceTaskContent'", TextView.class);
    target.flEmotionNoviceTaskContentBackGround = Utils.findRequiredViewAsType(source, R.id.fl_EmotionNoviceTaskContentBackGround, "field 'flEmotionNoviceTaskContentBackGround'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FamilyChartAndShareEmoitionNoviceTask target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.healthItem = null;
    target.ivFamily = null;
    target.tvEmotionNoviceTaskContent = null;
    target.flEmotionNoviceTaskContentBackGround = null;
  }
}
