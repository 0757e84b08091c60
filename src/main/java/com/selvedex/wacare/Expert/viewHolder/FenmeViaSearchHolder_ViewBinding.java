/*
 * Runs when FenmeViaSearchHolder's constructor calls ButterKnife.bind, which finds this class by
 * name. The constructor's lookups must follow the holder's @BindView IDs and field types one for
 * one, and unbind can run once, after which the holder's views are gone.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Binds and clears the seven package-private fields of FenmeViaSearchHolder. It has to sit in
 * the same package to assign them.
 */
public class FenmeViaSearchHolder_ViewBinding implements Unbinder {
  /**
   * This becomes null once unbind has run, which is how a repeated call is detected.
   */
  private FenmeViaSearchHolder target;

  /**
   * Each lookup throws IllegalStateException carrying its description string if the ID is absent
   * under source or the view has another type.
   */
  public FenmeViaSearchHolder_ViewBinding(FenmeViaSearchHolder target, View source) {
    this.target = target;

    target.ivTopicImage = Utils.findRequiredViewAsType(source, R.id.iv_topic_image, "field 'ivTopicImage'", AppCompatImageView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", AppCompatTextView.class);
    // ll_topicItem must be a CardView in the layout, despite the ll prefix.
    target.llTopicItem = Utils.findRequiredViewAsType(source, R.id.ll_topicItem, "field 'llTopicItem'", CardView.class);
    target.ivTopicSubscribeDot = Utils.findRequiredViewAsType(source, R.id.iv_topicSubscribeDot, "field 'ivTopicSubscribeDot'", AppCompatImageView.class);
    target.ivTopicSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_topicSubscribe, "field 'ivTopicSubscribe'", AppCompatImageView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", AppCompatTextView.class);
    target.consultTitle = Utils.findRequiredViewAsType(source, R.id.consultTitle, "field 'consultTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FenmeViaSearchHolder target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopicImage = null;
    target.tvTopicTitle = null;
    target.llTopicItem = null;
    target.ivTopicSubscribeDot = null;
    target.ivTopicSubscribe = null;
    target.subTitle = null;
    target.consultTitle = null;
  }
}
