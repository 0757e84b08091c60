/*
 * Butter Knife-style binding for the nested header views. The constructor looks up the required
 * DecoView with id deco_total_progress in the source view, and unbind throws
 * IllegalStateException.
 */
package com.selvedex.wacare.Family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hookedonplay.decoviewlib.DecoView;
import com.selvedex.wacare.R;

public class FamilyMedicineRate$HeaderMissionRateViews_ViewBinding implements Unbinder {
  public FamilyMedicineRate$HeaderMissionRateViews_ViewBinding(FamilyMedicineRate.HeaderMissionRateViews target,
      View source) {
    DecoView decoTotalProgress = Utils.findRequiredViewAsType(source, R.id.deco_total_progress, "field 'decoTotalProgress'", DecoView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
