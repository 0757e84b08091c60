/*
 * Connects each ArticleItemViewHolder field to its child view by id and later clears those fields
 * again. ButterKnife.bind finds this class by its name suffix and constructs it with the holder
 * and its root view.
 */
package com.selvedex.wacare.Home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ArticleItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind runs. A null value marks bindings that are already
   * cleared.
   */
  private ArticleItemViewHolder target;

  public ArticleItemViewHolder_ViewBinding(ArticleItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field description appears in that error message.
    target.llArticleItem = Utils.findRequiredViewAsType(source, R.id.ll_articleItem, "field 'llArticleItem'", LinearLayout.class);
    target.cvArticleView = Utils.findRequiredViewAsType(source, R.id.cv_articleView, "field 'cvArticleView'", CardView.class);
    target.tvArticleItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_articleItemTitle, "field 'tvArticleItemTitle'", AppCompatTextView.class);
    target.tvArticleItemContent = Utils.findRequiredViewAsType(source, R.id.tv_articleItemContent, "field 'tvArticleItemContent'", AppCompatTextView.class);
    target.flSpace0 = Utils.findRequiredViewAsType(source, R.id.fl_space0, "field 'flSpace0'", FrameLayout.class);
    target.flSpace1 = Utils.findRequiredViewAsType(source, R.id.fl_space1, "field 'flSpace1'", FrameLayout.class);
    target.ivImageItem = Utils.findRequiredViewAsType(source, R.id.iv_imageItem, "field 'ivImageItem'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ArticleItemViewHolder target = this.target;
    // A second call throws instead of silently doing nothing, so unbind can be used only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer points at the holder
    // whatever happens next.
    this.target = null;

    // Setting every view field to null releases the holder's references to the view hierarchy.
    target.llArticleItem = null;
    target.cvArticleView = null;
    target.tvArticleItemTitle = null;
    target.tvArticleItemContent = null;
    target.flSpace0 = null;
    target.flSpace1 = null;
    target.ivImageItem = null;
  }
}
