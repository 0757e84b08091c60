/*
 * Attaches the fragment's view fields to views inside an inflated layout and later detaches them,
 * implementing Butter Knife's Unbinder. The constructor looks up eighteen views by resource ID
 * under the given source view and stores each one on the fragment. unbind first drops this
 * binder's own reference, then nulls those same eighteen fields. The intended sequence is to
 * construct once and unbind once.
 */
package com.selvedex.wacare.Expert.expertMain;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ExpertMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and cleared by unbind, so a null value
   * means the bindings have already been released.
   */
  private ExpertMainFragment fragment;

  public ExpertMainFragment_ViewBinding(ExpertMainFragment fragment, View source) {
    this.fragment = fragment;
    // findRequiredViewAsType throws if the ID is absent under source or if the view is not the
    // requested class, and the quoted field name appears in that error. The lookups run in order,
    // so a failure partway through leaves the earlier fields already assigned.
    fragment.etForumSearchText = Utils.findRequiredViewAsType(source, R.id.et_forumSearchText, "field 'etForumSearchText'", AppCompatEditText.class);
    fragment.ivForumSearchSearching = Utils.findRequiredViewAsType(source, R.id.iv_forumSearchSearching, "field 'ivForumSearchSearching'", AppCompatImageView.class);
    fragment.flForumSearchTopBar = Utils.findRequiredViewAsType(source, R.id.fl_forumSearchTopBar, "field 'flForumSearchTopBar'", FrameLayout.class);
    fragment.rvForumSearchType = Utils.findRequiredViewAsType(source, R.id.rv_forumSearchType, "field 'rvForumSearchType'", RecyclerView.class);
    fragment.tvForumSearchExpertTitle = Utils.findRequiredViewAsType(source, R.id.tv_forumSearchExpertTitle, "field 'tvForumSearchExpertTitle'", AppCompatTextView.class);
    fragment.rvForumSearchExpert = Utils.findRequiredViewAsType(source, R.id.rv_forumSearchExpert, "field 'rvForumSearchExpert'", RecyclerView.class);
    fragment.tvForumSearchTopic = Utils.findRequiredViewAsType(source, R.id.tv_forumSearchTopic, "field 'tvForumSearchTopic'", AppCompatTextView.class);
    fragment.rvForumSearchTopic = Utils.findRequiredViewAsType(source, R.id.rv_forumSearchTopic, "field 'rvForumSearchTopic'", RecyclerView.class);
    fragment.tvForumSearchQuestion = Utils.findRequiredViewAsType(source, R.id.tv_forumSearchQuestion, "field 'tvForumSearchQuestion'", AppCompatTextView.class);
    fragment.rvForumSearchQuestion = Utils.findRequiredViewAsType(source, R.id.rv_forumSearchQuestion, "field 'rvForumSearchQuestion'", RecyclerView.class);
    fragment.tvForumSearchQuestionMore = Utils.findRequiredViewAsType(source, R.id.tv_forumSearchQuestionMore, "field 'tvForumSearchQuestionMore'", AppCompatTextView.class);
    fragment.tvForumSearchEmpty = Utils.findRequiredViewAsType(source, R.id.tv_forumSearchEmpty, "field 'tvForumSearchEmpty'", AppCompatTextView.class);
    fragment.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    fragment.tvExpertAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_ExpertAnnouncement, "field 'tvExpertAnnouncement'", AppCompatTextView.class);
    fragment.vsMain = Utils.findRequiredViewAsType(source, R.id.vs_main, "field 'vsMain'", ViewSwitcher.class);
    fragment.ivForumSearchBack = Utils.findRequiredViewAsType(source, R.id.iv_forumSearchBack, "field 'ivForumSearchBack'", AppCompatImageView.class);
    fragment.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    fragment.flSpace0 = Utils.findRequiredViewAsType(source, R.id.fl_space0, "field 'flSpace0'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExpertMainFragment fragment = this.fragment;
    // A second unbind finds this reference already null and fails here, instead of silently
    // clearing the fields again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // This reference is cleared before the view fields so that the binder stops holding the
    // fragment. The local copy is still used for the clearing below.
    this.fragment = null;
    // Nulling every bound field lets the views of the old layout be garbage collected while the
    // fragment object lives on. Any code that reads these fields after unbind will see null.
    fragment.etForumSearchText = null;
    fragment.ivForumSearchSearching = null;
    fragment.flForumSearchTopBar = null;
    fragment.rvForumSearchType = null;
    fragment.tvForumSearchExpertTitle = null;
    fragment.rvForumSearchExpert = null;
    fragment.tvForumSearchTopic = null;
    fragment.rvForumSearchTopic = null;
    fragment.tvForumSearchQuestion = null;
    fragment.rvForumSearchQuestion = null;
    fragment.tvForumSearchQuestionMore = null;
    fragment.tvForumSearchEmpty = null;
    fragment.pbLoading = null;
    fragment.tvExpertAnnouncement = null;
    fragment.vsMain = null;
    fragment.ivForumSearchBack = null;
    fragment.rootView = null;
    fragment.flSpace0 = null;
  }
}
