/*
 * Has the shape of a ButterKnife Unbinder for QAArticleViewHolder and looks up the ll_QASpace view
 * under the source view as a LinearLayout.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class QAArticleViewHolder_ViewBinding implements Unbinder {
  public QAArticleViewHolder_ViewBinding(QAArticleViewHolder target, View source) {
    // This throws IllegalStateException citing 'llQASpace' if ll_QASpace is missing under source
    // or is not a LinearLayout.
    LinearLayout layout = Utils.findRequiredViewAsType(source, R.id.ll_QASpace, "field 'llQASpace'", LinearLayout.class);
    // QAArticleViewHolder has no field to receive the view.
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
