/*
 * Wires a FamilyMissionQuestionnaireMain's view fields to views found under a given root view, and
 * sends clicks on nine of those views to the target's single onClicked(View) handler. The
 * constructor does all lookups and listener setup in one pass. unbind() later reverses it by
 * nulling every view field on the target and removing each listener. The nine ...View fields hold
 * the clickable views only so unbind() can still reach them after the target's own fields are
 * cleared.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hookedonplay.decoviewlib.DecoView;
import com.selvedex.wacare.R;

public class FamilyMissionQuestionnaireMain_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(); a null value means the bindings
   * were already released.
   */
  private FamilyMissionQuestionnaireMain target;

    /**
     * Kept apart from target.ivBack so its click listener can still be removed in unbind() after
     * the target's fields are nulled; the other eight ...View fields serve the same purpose.
     */
    private View ivBackView;

    private View fraDecoContentView;

    private View mLayoutView;

    private View fraHistoryView;

    private View tvMissionRejectView;

    private View tvMissionAcceptView;

    private View tvEditView;

    private View tvCancelView;

    private View progressBarView;

  /**
   * Every lookup is required. If the source root lacks one of the ids, or the view is not of the
   * stated class, Butterknife's Utils throws, and the description string such as "field 'ivBack'"
   * goes into its error message. The layout must therefore contain all 28 ids.
   */
  public FamilyMissionQuestionnaireMain_ViewBinding(final FamilyMissionQuestionnaireMain target,
      View source) {
    this.target = target;

    View view;
      // Clickable views are first found untyped so the same View can be cast into the field, saved
      // for unbind() and given a listener; the description names both the field and the method
      // because the view serves both.
      view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClicked'");
      target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
      ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClicked once. The tapped view p0 is the only thing
    // telling the nine callers of onClicked apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
      // Display-only views use findRequiredViewAsType, which finds and casts in one step, and they
      // get no listener.
      target.ivMissionWait = Utils.findRequiredViewAsType(source, R.id.iv_mission_wait, "field 'ivMissionWait'", AppCompatImageView.class);
      target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.ivCalendar, "field 'ivCalendar'", AppCompatImageView.class);
      target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", AppCompatImageView.class);
      target.ivFollow = Utils.findRequiredViewAsType(source, R.id.ivFollow, "field 'ivFollow'", AppCompatImageView.class);
      target.cbMission = Utils.findRequiredViewAsType(source, R.id.cb_mission, "field 'cbMission'", CheckBox.class);
      target.linGraphContent = Utils.findRequiredViewAsType(source, R.id.lin_graph_content, "field 'linGraphContent'", LinearLayout.class);
      target.linItemContent = Utils.findRequiredViewAsType(source, R.id.linItemContent, "field 'linItemContent'", LinearLayout.class);
      target.linMissionResponse = Utils.findRequiredViewAsType(source, R.id.lin_mission_response, "field 'linMissionResponse'", LinearLayout.class);
      target.linResult = Utils.findRequiredViewAsType(source, R.id.lin_result, "field 'linResult'", LinearLayout.class);
      target.linTaskHeaderCate = Utils.findRequiredViewAsType(source, R.id.lin_task_header_cate, "field 'linTaskHeaderCate'", LinearLayout.class);
      view = Utils.findRequiredView(source, R.id.fra_deco_content, "field 'fraDecoContent' and method 'onClicked'");
      target.fraDecoContent = Utils.castView(view, R.id.fra_deco_content, "field 'fraDecoContent'", FrameLayout.class);
      fraDecoContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayout, "field 'mLayout' and method 'onClicked'");
    target.mLayout = Utils.castView(view, R.id.mLayout, "field 'mLayout'", FrameLayout.class);
    mLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fra_history, "field 'fraHistory' and method 'onClicked'");
    target.fraHistory = Utils.castView(view, R.id.fra_history, "field 'fraHistory'", FrameLayout.class);
    fraHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
      target.fraContent = Utils.findRequiredViewAsType(source, R.id.fra_content, "field 'fraContent'", FrameLayout.class);
      target.fraTaskHeaderContent = Utils.findRequiredViewAsType(source, R.id.fra_task_header_content, "field 'fraTaskHeaderContent'", FrameLayout.class);
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
      target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", AppCompatTextView.class);
      view = Utils.findRequiredView(source, R.id.tv_mission_reject, "field 'tvMissionReject' and method 'onClicked'");
      target.tvMissionReject = Utils.castView(view, R.id.tv_mission_reject, "field 'tvMissionReject'", AppCompatTextView.class);
      tvMissionRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mission_accept, "field 'tvMissionAccept' and method 'onClicked'");
    target.tvMissionAccept = Utils.castView(view, R.id.tv_mission_accept, "field 'tvMissionAccept'", AppCompatTextView.class);
    tvMissionAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
      target.tvScoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_score_title, "field 'tvScoreTitle'", AppCompatTextView.class);
      target.tvScoreValue = Utils.findRequiredViewAsType(source, R.id.tv_score_value, "field 'tvScoreValue'", AppCompatTextView.class);
      target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", AppCompatTextView.class);
      target.vsEditCancel = Utils.findRequiredViewAsType(source, R.id.vsEditCancel, "field 'vsEditCancel'", ViewSwitcher.class);
      view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onClicked'");
      target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", AppCompatTextView.class);
      tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", AppCompatTextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Looked up by R.id.ProgressBar, capitalised as the id is in R, while the field is
    // progressBar; it is wired to onClicked like the eight other clickable views.
    view = Utils.findRequiredView(source, R.id.ProgressBar, "field 'progressBar' and method 'onClicked'");
    target.progressBar = Utils.castView(view, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
    progressBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
      // The DecoView comes from the decoviewlib library and, like the other non-clickable views,
      // needs no entry in the listener cleanup.
      target.decoHistoryProgress = Utils.findRequiredViewAsType(source, R.id.deco_history_progress, "field 'decoHistoryProgress'", DecoView.class);
  }

  /**
   * Can run only once per binding. The first call sets target to null before clearing anything, so
   * a second call hits the null check and throws IllegalStateException instead of clearing twice.
   */
  @Override
  public void unbind() {
    FamilyMissionQuestionnaireMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      // Nulling the target's 28 view fields drops its references to the layout; target code that
      // reads them after unbind() sees null.
      target.ivBack = null;
      target.ivMissionWait = null;
      target.ivCalendar = null;
      target.ivPhoto = null;
      target.ivFollow = null;
      target.cbMission = null;
      target.linGraphContent = null;
      target.linItemContent = null;
    target.linMissionResponse = null;
      target.linResult = null;
      target.linTaskHeaderCate = null;
      target.fraDecoContent = null;
      target.mLayout = null;
      target.fraHistory = null;
      target.fraContent = null;
      target.fraTaskHeaderContent = null;
      target.tvTitle = null;
      target.tvPercentage = null;
    target.tvMissionReject = null;
      target.tvMissionAccept = null;
      target.tvScoreTitle = null;
      target.tvScoreValue = null;
    target.tvSubmit = null;
      target.vsEditCancel = null;
      target.tvEdit = null;
      target.tvCancel = null;
      target.progressBar = null;
      target.decoHistoryProgress = null;

    // Listeners are removed from the saved views because each anonymous listener captures the
    // final target; if they stayed, the views would keep the target reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    fraDecoContentView.setOnClickListener(null);
    fraDecoContentView = null;
    mLayoutView.setOnClickListener(null);
    mLayoutView = null;
    fraHistoryView.setOnClickListener(null);
    fraHistoryView = null;
    tvMissionRejectView.setOnClickListener(null);
    tvMissionRejectView = null;
    tvMissionAcceptView.setOnClickListener(null);
    tvMissionAcceptView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    progressBarView.setOnClickListener(null);
    progressBarView = null;
  }
}
