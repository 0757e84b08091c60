/*
 * ButterKnife binding for FamilyMMOExpertFragment: the constructor looks up each bound view by its
 * ID inside the inflated view and writes it into the matching fragment field, and unbind sets all
 * of those fields back to null. The fragment triggers the constructor through ButterKnife.bind in
 * onActivityCreated and triggers unbind in onDestroyView.
 */
package com.selvedex.wacare.Family.expert;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.widget.SpringView;

public class FamilyMMOExpertFragment_ViewBinding implements Unbinder {
  private FamilyMMOExpertFragment target;

  public FamilyMMOExpertFragment_ViewBinding(FamilyMMOExpertFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is absent from the layout or the view has another
    // type, and the quoted field name appears in that error message.
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.familyRecyclerView, "field 'rvMain'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_MMO_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_isEmpty_MMOList, "field 'tvEmpty'", TextView.class);
    target.tvExpertAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_ExpertAnnouncement, "field 'tvExpertAnnouncement'", AppCompatTextView.class);
    target.vsMain = Utils.findRequiredViewAsType(source, R.id.vs_main, "field 'vsMain'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FamilyMMOExpertFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws IllegalStateException instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;
    target.springView = null;
    target.pbLoading = null;
    target.tvEmpty = null;
    target.tvExpertAnnouncement = null;
    target.vsMain = null;
  }
}
