/*
 * Binds the activity's back button, title and list view from its content view into
 * AirPollutionDetail's fields, and clears them in unbind. The header views are bound separately
 * through the HeaderViews binding. A second unbind call throws IllegalStateException, because the
 * first call drops the target reference.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class AirPollutionDetail_ViewBinding implements Unbinder {
  private AirPollutionDetail target;

  /**
   * Each lookup is required: a missing id or a wrong view type fails here, and the error names the
   * quoted field.
   */
  public AirPollutionDetail_ViewBinding(AirPollutionDetail target, View source) {
    this.target = target;

    target.airPollutionDetailDetailBack = Utils.findRequiredViewAsType(source, R.id.airPollutionDetailDetailBack, "field 'airPollutionDetailDetailBack'", ImageView.class);
    target.airPollutionDetailTitle = Utils.findRequiredViewAsType(source, R.id.airPollutionDetailTitle, "field 'airPollutionDetailTitle'", TextView.class);
    target.airPollutionDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.airPollutionDetailRecyclerView, "field 'airPollutionDetailRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AirPollutionDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.airPollutionDetailDetailBack = null;
    target.airPollutionDetailTitle = null;
    target.airPollutionDetailRecyclerView = null;
  }
}
