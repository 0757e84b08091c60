/*
 * Binds the twelve fields of the expert recommendation holder to views found in a source view, and
 * clears them on unbind. The constructor and unbind are the only entry points; the stored target
 * is shared between them and records whether the binding is still live.
 */
package com.selvedex.wacare.Home.HomeViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class RecommendExpertViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; unbind resets it to null so that later calls can detect the
   * cleared state.
   */
  private RecommendExpertViewHolder target;

  /**
   * Every field is required: a missing id or a view of the wrong class makes
   * findRequiredViewAsType throw, with the quoted field name in the message, so the card layout
   * must declare all twelve ids, with the avatar as a CircleImageView and the card as a CardView.
   */
  public RecommendExpertViewHolder_ViewBinding(RecommendExpertViewHolder target, View source) {
    this.target = target;

    target.tvExpertRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_expertRecommendTitle, "field 'tvExpertRecommendTitle'", AppCompatTextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.linIdentityContent = Utils.findRequiredViewAsType(source, R.id.lin_identity_content, "field 'linIdentityContent'", LinearLayout.class);
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvExpertName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'tvExpertName'", AppCompatTextView.class);
    target.tvExpertSubject = Utils.findRequiredViewAsType(source, R.id.tv_expert_subject, "field 'tvExpertSubject'", AppCompatTextView.class);
    target.tvConsultFee = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee, "field 'tvConsultFee'", AppCompatTextView.class);
    target.tvExpertMajor = Utils.findRequiredViewAsType(source, R.id.tv_expert_major, "field 'tvExpertMajor'", AppCompatTextView.class);
    target.tvConsultTimes = Utils.findRequiredViewAsType(source, R.id.tv_consult_times, "field 'tvConsultTimes'", AppCompatTextView.class);
    target.tvExpertStatus = Utils.findRequiredViewAsType(source, R.id.tv_expert_status, "field 'tvExpertStatus'", AppCompatTextView.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    target.cvExpertRecommendView = Utils.findRequiredViewAsType(source, R.id.cv_expertRecommendView, "field 'cvExpertRecommendView'", CardView.class);
  }

  @Override
  public void unbind() {
    RecommendExpertViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException here, so the binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view drops the holder's references to the view tree, so the views can be
    // garbage-collected even if the holder outlives them.
    target.tvExpertRecommendTitle = null;
    target.ivUser = null;
    target.linIdentityContent = null;
    target.linLeft = null;
    target.tvExpertName = null;
    target.tvExpertSubject = null;
    target.tvConsultFee = null;
    target.tvExpertMajor = null;
    target.tvConsultTimes = null;
    target.tvExpertStatus = null;
    target.linRight = null;
    target.cvExpertRecommendView = null;
  }
}
