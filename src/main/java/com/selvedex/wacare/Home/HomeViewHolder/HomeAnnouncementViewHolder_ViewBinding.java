/*
 * Wires and clears the eight view fields of HomeAnnouncementViewHolder. The constructor looks each
 * view up by id in the item view and assigns it, and unbind sets every field back to null.
 */
package com.selvedex.wacare.Home.HomeViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class HomeAnnouncementViewHolder_ViewBinding implements Unbinder {
  private HomeAnnouncementViewHolder target;

  /**
   * Each lookup fails with an exception that names the field if the id is absent or the view has
   * another type, so the item layout must contain all eight views.
   */
  public HomeAnnouncementViewHolder_ViewBinding(HomeAnnouncementViewHolder target, View source) {
    this.target = target;

    target.tvAnnouncementAskRecord = Utils.findRequiredViewAsType(source, R.id.tv_announcementAskRecord, "field 'tvAnnouncementAskRecord'", AppCompatTextView.class);
    target.ivAnnouncementImage = Utils.findRequiredViewAsType(source, R.id.iv_announcementImage, "field 'ivAnnouncementImage'", AppCompatImageView.class);
    target.tvAnnouncementTitle = Utils.findRequiredViewAsType(source, R.id.tv_announcementTitle, "field 'tvAnnouncementTitle'", AppCompatTextView.class);
    target.tvAnnouncementSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_announcementSubtitle, "field 'tvAnnouncementSubtitle'", AppCompatTextView.class);
    target.ivAnnouncementSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_announcementSubscribe, "field 'ivAnnouncementSubscribe'", AppCompatImageView.class);
    target.flAnnouncementLayout = Utils.findRequiredViewAsType(source, R.id.fl_announcementLayout, "field 'flAnnouncementLayout'", FrameLayout.class);
    target.llAnnouncementAskRecordLayout = Utils.findRequiredViewAsType(source, R.id.ll_announcementAskRecordLayout, "field 'llAnnouncementAskRecordLayout'", LinearLayout.class);
    target.llAnnouncementMain = Utils.findRequiredViewAsType(source, R.id.ll_announcementMain, "field 'llAnnouncementMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeAnnouncementViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields marks this binding as used up.
    this.target = null;

    // After these assignments, every getter on the holder returns null.
    target.tvAnnouncementAskRecord = null;
    target.ivAnnouncementImage = null;
    target.tvAnnouncementTitle = null;
    target.tvAnnouncementSubtitle = null;
    target.ivAnnouncementSubscribe = null;
    target.flAnnouncementLayout = null;
    target.llAnnouncementAskRecordLayout = null;
    target.llAnnouncementMain = null;
  }
}
