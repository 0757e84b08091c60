/*
 * Connects a FenmeViaExpertHolder to its layout: the constructor looks up each required view under
 * the given root and writes it into the holder's fields, and unbind later nulls those fields so
 * the holder stops referencing the views. The target reference doubles as the "still bound" flag,
 * so unbind can succeed only once.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FenmeViaExpertHolder_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind; null means the bindings are already
     * cleared.
     */
    private FenmeViaExpertHolder target;

    @UiThread
    public FenmeViaExpertHolder_ViewBinding(FenmeViaExpertHolder target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message, so a layout mismatch fails here rather than later with a null.
        target.ivForumSearchExpertPhoto = Utils.findRequiredViewAsType(source, R.id.iv_forumSearchExpertPhoto, "field 'ivForumSearchExpertPhoto'", AppCompatImageView.class);
        target.tvForumSearchExpertName = Utils.findRequiredViewAsType(source, R.id.tv_forumSearchExpertName, "field 'tvForumSearchExpertName'", AppCompatTextView.class);
        target.tvForumSearchExpertSubject = Utils.findRequiredViewAsType(source, R.id.tv_forumSearchExpertSubject, "field 'tvForumSearchExpertSubject'", AppCompatTextView.class);
        target.tvForumSearchExpertKeyWord = Utils.findRequiredViewAsType(source, R.id.tv_forumSearchExpertKeyWord, "field 'tvForumSearchExpertKeyWord'", AppCompatTextView.class);
        target.cvForumSearchExpertCard    = Utils.findRequiredViewAsType(source, R.id.cv_forumSearchExpertCard, "field 'cvForumSearchExpertCard'", CardView.class);
        target.llForumSearchExpertItem    = Utils.findRequiredViewAsType(source, R.id.ll_forumSearchExpertItem, "field 'llForumSearchExpertItem'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        FenmeViaExpertHolder target = this.target;
        // A second unbind ends here with an exception.
        if (target == null){ throw new IllegalStateException("Bindings already cleared."); }
        // Cleared before the fields so a repeat call sees null, while the local copy is still used
        // below.
        this.target = null;

        target.ivForumSearchExpertPhoto   = null;
        target.tvForumSearchExpertName    = null;
        target.tvForumSearchExpertSubject = null;
        target.tvForumSearchExpertKeyWord = null;
        target.cvForumSearchExpertCard    = null;
        target.llForumSearchExpertItem    = null;
    }
}
