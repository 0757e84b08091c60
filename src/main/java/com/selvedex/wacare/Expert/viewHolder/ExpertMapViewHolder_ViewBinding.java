/*
 * Connects an ExpertMapViewHolder to its row view. The constructor finds all thirteen views by id,
 * checks each against its expected widget class and writes it into the holder's package-visible
 * fields. unbind later sets every one of those fields, and its own target, to null.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class ExpertMapViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null once unbind has run, which marks the binding as cleared.
   */
  private ExpertMapViewHolder target;

  public ExpertMapViewHolder_ViewBinding(ExpertMapViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. A layout that lacks any of these ids, or holds a view of another
    // class, stops binding with an error naming the field. The ids and classes here must match the
    // holder's annotations.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvExpertName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'tvExpertName'", AppCompatTextView.class);
    target.tvExpertSubject = Utils.findRequiredViewAsType(source, R.id.tv_expert_subject, "field 'tvExpertSubject'", AppCompatTextView.class);
    target.tvConsultFee = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee, "field 'tvConsultFee'", AppCompatTextView.class);
    target.tvExpertMajor = Utils.findRequiredViewAsType(source, R.id.tv_expert_major, "field 'tvExpertMajor'", AppCompatTextView.class);
    target.tvConsultTimes = Utils.findRequiredViewAsType(source, R.id.tv_consult_times, "field 'tvConsultTimes'", AppCompatTextView.class);
    target.tvExpertStatus = Utils.findRequiredViewAsType(source, R.id.tv_expert_status, "field 'tvExpertStatus'", AppCompatTextView.class);
    target.tvConsultDistance = Utils.findRequiredViewAsType(source, R.id.tv_consult_distance, "field 'tvConsultDistance'", AppCompatTextView.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    target.llExpertView = Utils.findRequiredViewAsType(source, R.id.ll_expertView, "field 'llExpertView'", LinearLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", AppCompatImageView.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExpertMapViewHolder target = this.target;
    // Calling unbind a second time throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first; the local copy still reaches the holder so its fields
    // can be cleared below.
    this.target = null;

    // Nulling each view field lets the row's views be released even while the holder object lives
    // on. After this, any getter on the holder returns null until the holder is bound again.
    target.ivUser = null;
    target.linLeft = null;
    target.tvExpertName = null;
    target.tvExpertSubject = null;
    target.tvConsultFee = null;
    target.tvExpertMajor = null;
    target.tvConsultTimes = null;
    target.tvExpertStatus = null;
    target.tvConsultDistance = null;
    target.linRight = null;
    target.llExpertView = null;
    target.cancelButton = null;
    target.llDistance = null;
  }
}
