/*
 * ButterKnife.bind in FenmeViaTopicHolder's constructor finds this class by name and runs its
 * constructor. That constructor locates the five views under the item view, casts them and writes
 * them into the holder. unbind later sets them to null and can run once.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Binds and clears FenmeViaTopicHolder's five fields. The holder's constructor resizes two of
 * them right after binding, so they must be set by then.
 */
public class FenmeViaTopicHolder_ViewBinding implements Unbinder {
  /**
   * unbind clears this, so null here means the bindings are already gone.
   */
  private FenmeViaTopicHolder target;

  public FenmeViaTopicHolder_ViewBinding(FenmeViaTopicHolder target, View source) {
    this.target = target;

    // This throws IllegalStateException naming 'ivForumSearchTopicPhoto' if the ID is absent or
    // the view is not an AppCompatImageView, and the holder then never reaches its sizing code.
    target.ivForumSearchTopicPhoto = Utils.findRequiredViewAsType(source, R.id.iv_forumSearchTopicPhoto, "field 'ivForumSearchTopicPhoto'", AppCompatImageView.class);
    target.tvForumSearchTopicName = Utils.findRequiredViewAsType(source, R.id.tv_forumSearchTopicName, "field 'tvForumSearchTopicName'", AppCompatTextView.class);
    target.tvForumSearchTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_forumSearchTopicContent, "field 'tvForumSearchTopicContent'", AppCompatTextView.class);
    target.cvForumSearchTopicCard = Utils.findRequiredViewAsType(source, R.id.cv_forumSearchTopicCard, "field 'cvForumSearchTopicCard'", CardView.class);
    // It is assigned last, and the holder's sizing still sees it because that starts only after
    // this constructor returns.
    target.llForumSearchTopicItem = Utils.findRequiredViewAsType(source, R.id.ll_forumSearchTopicItem, "field 'llForumSearchTopicItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FenmeViaTopicHolder target = this.target;
    // A second call throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivForumSearchTopicPhoto = null;
    target.tvForumSearchTopicName = null;
    target.tvForumSearchTopicContent = null;
    target.cvForumSearchTopicCard = null;
    target.llForumSearchTopicItem = null;
  }
}
