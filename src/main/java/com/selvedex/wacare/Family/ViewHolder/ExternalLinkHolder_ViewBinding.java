/*
 * Looks up the eight views of ExternalLinkHolder by ID in the item view, assigns them to its
 * fields, and nulls them on unbind. It matches the seven lookups used for
 * ExternalLeftImageLinkHolder plus iv_articleClose, so an item layout without that view cannot be
 * bound here.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

@SuppressWarnings("All")
public class ExternalLinkHolder_ViewBinding implements Unbinder {

  private ExternalLinkHolder target;

  public ExternalLinkHolder_ViewBinding(ExternalLinkHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has a different type, and the quoted
    // field name appears in the message.
    target.ivExternalLinkPic = Utils.findRequiredViewAsType(source, R.id.iv_externalLinkPic, "field 'ivExternalLinkPic'", AppCompatImageView.class);
    target.tvExternalLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_externalLinkTitle, "field 'tvExternalLinkTitle'", AppCompatTextView.class);
    target.tvExternalLinkContent = Utils.findRequiredViewAsType(source, R.id.tv_externalLinkContent, "field 'tvExternalLinkContent'", AppCompatTextView.class);
    target.tvExternalLinkSource = Utils.findRequiredViewAsType(source, R.id.tv_externalLinkSource, "field 'tvExternalLinkSource'", AppCompatTextView.class);
    target.llExternalLinkMain = Utils.findRequiredViewAsType(source, R.id.ll_externalLinkMain, "field 'llExternalLinkMain'", LinearLayout.class);
    target.cvExternalLinkView = Utils.findRequiredViewAsType(source, R.id.cv_externalLinkView, "field 'cvExternalLinkView'", CardView.class);
    target.ivExternalLinkClose = Utils.findRequiredViewAsType(source, R.id.iv_externalLinkClose, "field 'ivExternalLinkClose'", AppCompatImageView.class);
    // This is the one extra lookup over the left-image binding. A layout lacking iv_articleClose
    // fails at this step.
    target.ivArticleClose = Utils.findRequiredViewAsType(source, R.id.iv_articleClose, "field 'ivArticleClose'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ExternalLinkHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared, so this binding keeps no reference to the
    // holder afterwards.
    this.target = null;

    target.ivExternalLinkPic = null;
    target.tvExternalLinkTitle = null;
    target.tvExternalLinkContent = null;
    target.tvExternalLinkSource = null;
    target.llExternalLinkMain = null;
    target.cvExternalLinkView = null;
    target.ivExternalLinkClose = null;
    target.ivArticleClose = null;
  }
}
