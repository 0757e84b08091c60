/*
 * Connects FenmeViaQuestionActivity to its layout. The constructor finds each view in the given
 * source by resource id, casts it to the declared widget type and stores it in a field of the
 * target. It then attaches a click listener to six of those views, and every listener forwards to
 * the same target.onViewClicked, so that method has to tell clicks apart by the view it receives.
 * The binding keeps its own reference to each of the six clickable views so that unbind can still
 * remove their listeners after it has nulled the target's fields. unbind may run only once per
 * binding, and a second call throws.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.RichEditor.RichEditor;

public class FenmeViaQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. It also marks whether unbind has already run: unbind sets it
   * to null and refuses to run when it finds null.
   */
  private FenmeViaQuestionActivity target;

  /**
   * Kept apart from target.ivForumQuestionBack because unbind clears that field before it removes
   * the listener. The same holds for the other five saved views below.
   */
  private View viewBack;

  private View viewDot;

  private View viewAlbum;

  private View viewResponse;

  private View viewSend;

  private View viewClose;

  /**
   * Every lookup here is required. If source has no view with an id, or the view found is not of
   * the named class, the Butterknife Utils call throws and the constructor stops partway, with
   * earlier fields already set on target. The quoted text only names the field in that error
   * message.
   */
  public FenmeViaQuestionActivity_ViewBinding(FenmeViaQuestionActivity target, View source)
  {
    this.target = target;

    target.rvForumQuestion = Utils.findRequiredViewAsType(source, R.id.rv_forumQuestion, "field 'rvForumQuestion'", RecyclerView.class);
    View view;
    // Found as a plain View first so the same object can be cast into the typed field and also
    // saved in viewBack for removing the listener later.
    view = Utils.findRequiredView(source, R.id.iv_forumQuestionBack, "field 'ivForumQuestionBack' and method 'onViewClicked'");
    target.ivForumQuestionBack = Utils.castView(view, R.id.iv_forumQuestionBack, "field 'ivForumQuestionBack'", AppCompatImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the previous click's
    // handling has been reset, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0) {
        // The anonymous class captures the constructor parameter target, not this.target. It
        // therefore still points at the activity after unbind nulls the field, and only removing
        // the listener in unbind stops these calls.
        target.onViewClicked(p0);
      }
    });
    target.pbForumQuestion = Utils.findRequiredViewAsType(source, R.id.pb_forumQuestion, "field 'pbForumQuestion'", FrameLayout.class);
    target.llForumQuestionTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_forumQuestionTitleBar, "field 'llForumQuestionTitleBar'", FrameLayout.class);
    // Unlike the back, dot, album, response, send and close views, this one is only stored and
    // gets no listener, so its clicks never reach onViewClicked.
    target.ivForumQuestionUploadImage = Utils.findRequiredViewAsType(source, R.id.iv_forumQuestionUploadImage, "field 'ivForumQuestionUploadImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_forumQuestionDot, "field 'ivForumQuestionDot' and method 'onViewClicked'");
    target.ivForumQuestionDot = Utils.castView(view, R.id.iv_forumQuestionDot, "field 'ivForumQuestionDot'", AppCompatImageView.class);
    viewDot = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civForumQuestionPic = Utils.findRequiredViewAsType(source, R.id.civ_forumQuestionPic, "field 'civForumQuestionPic'", CircleImageView.class);
    target.tvForumQuestionName = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionName, "field 'tvForumQuestionName'", AppCompatTextView.class);
    target.cbForumQuestionAnn = Utils.findRequiredViewAsType(source, R.id.cb_forumQuestionAnn, "field 'cbForumQuestionAnn'", AppCompatCheckBox.class);
    // Bound the same way as cbForumQuestionAnn. A missing open_ai id in the layout fails the whole
    // binding here, not only this field.
    target.openAi = Utils.findRequiredViewAsType(source, R.id.open_ai, "field 'openAi'", AppCompatCheckBox.class);
    target.svForumQuestionEditorScroll = Utils.findRequiredViewAsType(source, R.id.sv_forumQuestionEditorScroll, "field 'svForumQuestionEditorScroll'", ScrollView.class);
    target.edForumQuestionTypeEditor = Utils.findRequiredViewAsType(source, R.id.ed_forumQuestionTypeEditor, "field 'edForumQuestionTypeEditor'", RichEditor.class);
    target.llForumQuestionLinkView = Utils.findRequiredViewAsType(source, R.id.ll_forumQuestionLinkView, "field 'llForumQuestionLinkView'", LinearLayout.class);
    target.llForumQuestionBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_forumQuestionBottomLayout, "field 'llForumQuestionBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_forumQuestionAlbum, "field 'ivForumQuestionAlbum' and method 'onViewClicked'");
    target.ivForumQuestionAlbum = Utils.castView(view, R.id.iv_forumQuestionAlbum, "field 'ivForumQuestionAlbum'", AppCompatImageView.class);
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forumQuestionResponse, "field 'tvForumQuestionResponse' and method 'onViewClicked'");
    target.tvForumQuestionResponse = Utils.castView(view, R.id.tv_forumQuestionResponse, "field 'tvForumQuestionResponse'", AppCompatTextView.class);
    viewResponse = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivForumQuestionLike = Utils.findRequiredViewAsType(source, R.id.iv_forumQuestionLike, "field 'ivForumQuestionLike'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_forumQuestionSend, "field 'ivForumQuestionSend' and method 'onViewClicked'");
    target.ivForumQuestionSend = Utils.castView(view, R.id.iv_forumQuestionSend, "field 'ivForumQuestionSend'", AppCompatImageView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vsForumQuestionImageChange = Utils.findRequiredViewAsType(source, R.id.vs_forumQuestionImageChange, "field 'vsForumQuestionImageChange'", ViewSwitcher.class);
    target.llForumQuestionBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_forumQuestionBottomBar, "field 'llForumQuestionBottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_forumQuestionClose, "field 'ivForumQuestionClose' and method 'onViewClicked'");
    target.ivForumQuestionClose = Utils.castView(view, R.id.iv_forumQuestionClose, "field 'ivForumQuestionClose'", AppCompatImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addLiveVideo = Utils.findRequiredViewAsType(source, R.id.add_live_video, "field 'addLiveVideo'", AppCompatImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.flForumQuestionImageMain = Utils.findRequiredViewAsType(source, R.id.fl_forumQuestionImageMain, "field 'flForumQuestionImageMain'", FrameLayout.class);
    target.flForumQuestionImageLayout = Utils.findRequiredViewAsType(source, R.id.fl_forumQuestionImageLayout, "field 'flForumQuestionImageLayout'", FrameLayout.class);
    target.shareTx = Utils.findRequiredViewAsType(source, R.id.shareTx, "field 'shareTx'", AppCompatTextView.class);
    target.reportLayout = Utils.findRequiredViewAsType(source, R.id.report_layout, "field 'reportLayout'", FrameLayout.class);
    target.closeReportLayout = Utils.findRequiredViewAsType(source, R.id.close_report_layout, "field 'closeReportLayout'", AppCompatImageView.class);
    target.reportPost = Utils.findRequiredViewAsType(source, R.id.report_post, "field 'reportPost'", AppCompatTextView.class);
    target.reportItemGroup = Utils.findRequiredViewAsType(source, R.id.report_item_group, "field 'reportItemGroup'", RadioGroup.class);
    target.gotoHome = Utils.findRequiredViewAsType(source, R.id.gotoHome, "field 'gotoHome'", AppCompatImageView.class);
    // This is the last binding. Any field added to this constructor also needs a matching null
    // assignment in unbind, or the activity keeps a reference to a view of the discarded layout.
    target.swipeRefreshLayout =Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'",SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the rest of the method can still reach
    // the activity.
    FenmeViaQuestionActivity target = this.target;
    // A second call fails here, because the first call already set this.target to null. As a
    // result, fields and listeners are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset to null, so the activity no longer refers to
    // views of the layout that was bound.
    target.rvForumQuestion = null;
    target.ivForumQuestionBack = null;
    target.pbForumQuestion = null;
    target.llForumQuestionTitleBar = null;
    target.ivForumQuestionUploadImage = null;
    target.ivForumQuestionDot = null;
    target.civForumQuestionPic = null;
    target.tvForumQuestionName = null;
    target.cbForumQuestionAnn = null;
    target.openAi = null;
    target.svForumQuestionEditorScroll = null;
    target.edForumQuestionTypeEditor = null;
    target.llForumQuestionLinkView = null;
    target.llForumQuestionBottomLayout = null;
    target.ivForumQuestionAlbum = null;
    target.tvForumQuestionResponse = null;
    target.ivForumQuestionLike = null;
    target.ivForumQuestionSend = null;
    target.vsForumQuestionImageChange = null;
    target.llForumQuestionBottomBar = null;
    target.ivForumQuestionClose = null;
    target.addLiveVideo = null;
    target.rootView = null;
    target.flForumQuestionImageMain = null;
    target.flForumQuestionImageLayout = null;
    target.shareTx = null;
    target.reportLayout = null;
    target.closeReportLayout = null;
    target.reportPost = null;
    target.reportItemGroup = null;
    target.gotoHome = null;
    target.swipeRefreshLayout = null;

    // Listeners are removed through the saved View references because the matching target fields
    // were cleared just above. Without this step, the views would keep calling onViewClicked on
    // the activity captured by the listener.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDot.setOnClickListener(null);
    viewDot = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
    viewResponse.setOnClickListener(null);
    viewResponse = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewClose.setOnClickListener(null);
    // Once the saved views are nulled, the binding holds no views and no target. It cannot be
    // bound again because target stays null, so rebinding needs a new instance.
    viewClose = null;
  }
}
