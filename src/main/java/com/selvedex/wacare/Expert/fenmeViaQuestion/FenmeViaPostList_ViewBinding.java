/*
 * Connects FenmeViaPostList's annotated view fields to the views of an inflated layout and clears
 * them again. The constructor looks up each id in source and casts the view to the field's type; a
 * missing id or a wrong type makes Utils.findRequiredViewAsType throw, naming the field in its
 * message. unbind can succeed only once per binding.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Binding helper for FenmeViaPostList. The constructor fills each view field from the inflated
 * layout.
 */
public class FenmeViaPostList_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; nulling it there is what lets a second unbind be detected.
     */
    private FenmeViaPostList target;

    public FenmeViaPostList_ViewBinding(FenmeViaPostList target, View source) {
        this.target = target;

        // The quoted field name is used only to build the error message if the lookup fails.
        target.ivForumPostListBack = Utils.findRequiredViewAsType(source, R.id.iv_forumPostListBack, "field 'ivForumPostListBack'", AppCompatImageView.class);
        target.tvForumPostListTitle = Utils.findRequiredViewAsType(source, R.id.tv_forumPostListTitle, "field 'tvForumPostListTitle'", AppCompatTextView.class);
        target.llForumPostListTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_forumPostListTitleBar, "field 'llForumPostListTitleBar'", FrameLayout.class);
        target.rvForumPostList = Utils.findRequiredViewAsType(source, R.id.rv_forumPostList, "field 'rvForumPostList'", RecyclerView.class);
        target.pbForumPostListLoading = Utils.findRequiredViewAsType(source, R.id.pb_forumPostListLoading, "field 'pbForumPostListLoading'", ProgressBar.class);
        target.tvForumPostListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_forumPostListEmpty, "field 'tvForumPostListEmpty'", AppCompatTextView.class);
        target.flForumPostListMain = Utils.findRequiredViewAsType(source, R.id.fl_forumPostListMain, "field 'flForumPostListMain'", FrameLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local before the field is cleared, so its views can still be
        // nulled afterwards.
        FenmeViaPostList target = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references to the view tree, so those
        // views can be garbage collected even if the activity object lives on.
        target.ivForumPostListBack = null;
        target.tvForumPostListTitle = null;
        target.llForumPostListTitleBar = null;
        target.rvForumPostList = null;
        target.pbForumPostListLoading = null;
        target.tvForumPostListEmpty = null;
        target.flForumPostListMain = null;
        target.rootView = null;
    }
}
