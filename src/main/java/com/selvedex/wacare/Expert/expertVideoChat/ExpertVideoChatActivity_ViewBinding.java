/*
 * Binds views from an inflated layout into an ExpertVideoChatActivity's fields and routes their
 * clicks to it. The constructor does the binding and unbind undoes it. For each of 27 views, the
 * constructor looks the view up by id, casts it to the field's type, stores it on the activity,
 * keeps its own reference and attaches a debouncing listener that passes the clicked view to the
 * activity's onViewClicked. One text view is bound with no listener. unbind first nulls the
 * activity's fields, then uses the kept references to detach every listener, and it throws if
 * called a second time.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

/**
 * Handed back as a ButterKnife Unbinder, so its holder can only call unbind. All the binding work
 * happens in the constructor.
 */
public class ExpertVideoChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binder writes. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ExpertVideoChatActivity target;

  /**
   * Each private view field holds the same object as the matching activity field. It is kept here
   * because unbind nulls the activity fields before it removes listeners, so it needs a second way
   * to reach the views.
   */
  private View viewTvTimesCountDownInVideoMode;

  private View viewIvChangeLen;

  private View viewIvZoom;

  private View viewLinToolbar;

  private View viewIvUser;

  private View viewLinHeadContent;

  private View viewLvCallingLoading;

  private View viewLinHintContent;

  private View viewFraEmptyInAnswerMode;

  private View viewIvMuteInAnswerMode;

  private View viewLinMuteInAnswerMode;

  private View viewIvLoudSpeakerInAnswerMode;

  private View viewLinLoudSpeakerInAnswerMode;

  private View viewIvBlurInputAnswerMode;

  private View viewLinBlurInputAnswerMode;

  private View viewIvVideoInAnswerMode;

  private View viewLinVideoInAnswerMode;

  private View viewLinAnswerButtonGroup;

  private View viewFabReject;

  private View viewLinRejectContent;

  private View viewIvMuteInCallingMode;

  private View viewLinMuteInCallingMode;

  private View viewIvLoudSpeakerInCallingMode;

  private View viewLinLoudSpeakerInCallingMode;

  private View viewFabAnswer;

  private View viewLinAnswerContent;

  private View viewLinCallingButtonGroup;

  /**
   * source is the root view searched for each id. Every lookup is required, so a layout that lacks
   * one of these ids, or uses an incompatible widget class for it, makes construction throw.
   */
  public ExpertVideoChatActivity_ViewBinding(final ExpertVideoChatActivity target, View source) {
    this.target = target;

    // view is reused for each block, which runs four steps: find the view, cast and assign it,
    // keep a reference, attach a listener.
    View view;
    // findRequiredView throws when the id is not found under source. The description string only
    // feeds that error message, which names both the field and the click method tied to this id.
    view = Utils.findRequiredView(source, R.id.tv_times_count_down_in_video_mode, "field 'tvTimesCountDownInVideoMode' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with the field description on a
    // mismatch, so the activity field never holds a widget of the wrong type.
    target.tvTimesCountDownInVideoMode = Utils.castView(view, R.id.tv_times_count_down_in_video_mode, "field 'tvTimesCountDownInVideoMode'", TextView.class);
    // Kept so unbind can still clear this view's listener after it has nulled
    // target.tvTimesCountDownInVideoMode.
    viewTvTimesCountDownInVideoMode = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself and calls
    // doClick only for the first one, so a burst of taps does not run onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every bound view forwards to this one method with the view that was clicked, so the
        // activity tells them apart by id. For example, a tap here arrives with getId() equal to
        // R.id.tv_times_count_down_in_video_mode.
        target.onViewClicked(clickedView);
      }
    });
    // Every later block repeats the same four steps; only the id, field name and target class
    // change. Adding a view means a new block here plus matching null and listener lines in
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_change_len, "field 'ivChangeLen' and method 'onViewClicked'");
    target.ivChangeLen = Utils.castView(view, R.id.iv_change_len, "field 'ivChangeLen'", AppCompatImageView.class);
    viewIvChangeLen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zoom, "field 'ivZoom' and method 'onViewClicked'");
    target.ivZoom = Utils.castView(view, R.id.iv_zoom, "field 'ivZoom'", AppCompatImageView.class);
    viewIvZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Containers such as linToolbar also get listeners. setOnClickListener makes a view clickable,
    // so these layouts take taps themselves and pass them to onViewClicked.
    view = Utils.findRequiredView(source, R.id.lin_toolbar, "field 'linToolbar' and method 'onViewClicked'");
    target.linToolbar = Utils.castView(view, R.id.lin_toolbar, "field 'linToolbar'", LinearLayout.class);
    viewLinToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The cast here is to the project's CircleImageView, so the layout must declare that class, or
    // a subclass of it, for iv_user.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    viewIvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_head_content, "field 'linHeadContent' and method 'onViewClicked'");
    target.linHeadContent = Utils.castView(view, R.id.lin_head_content, "field 'linHeadContent'", LinearLayout.class);
    viewLinHeadContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This is the only view without a click handler. findRequiredViewAsType does the lookup and
    // the cast in one call. No private reference is kept, because unbind has no listener to remove
    // from this view.
    target.tvTimesCountDownInAudioMode = Utils.findRequiredViewAsType(source, R.id.tv_times_count_down_in_audio_mode, "field 'tvTimesCountDownInAudioMode'", TextView.class);
    // The loading animation is clickable too, and the cast requires a LottieAnimationView, or a
    // subclass, at lv_calling_loading.
    view = Utils.findRequiredView(source, R.id.lv_calling_loading, "field 'lvCallingLoading' and method 'onViewClicked'");
    target.lvCallingLoading = Utils.castView(view, R.id.lv_calling_loading, "field 'lvCallingLoading'", LottieAnimationView.class);
    viewLvCallingLoading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_hint_content, "field 'linHintContent' and method 'onViewClicked'");
    target.linHintContent = Utils.castView(view, R.id.lin_hint_content, "field 'linHintContent'", LinearLayout.class);
    viewLinHintContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // fra_empty_in_answer_mode is cast to FrameLayout and gets the same forwarding listener, so a
    // tap on this container also reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.fra_empty_in_answer_mode, "field 'fraEmptyInAnswerMode' and method 'onViewClicked'");
    target.fraEmptyInAnswerMode = Utils.castView(view, R.id.fra_empty_in_answer_mode, "field 'fraEmptyInAnswerMode'", FrameLayout.class);
    viewFraEmptyInAnswerMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Answer-mode controls are bound as icon and container pairs, such as iv_mute_in_answer_mode
    // and lin_mute_in_answer_mode. Each half gets its own listener, so onViewClicked receives
    // whichever of the two ids was tapped.
    view = Utils.findRequiredView(source, R.id.iv_mute_in_answer_mode, "field 'ivMuteInAnswerMode' and method 'onViewClicked'");
    target.ivMuteInAnswerMode = Utils.castView(view, R.id.iv_mute_in_answer_mode, "field 'ivMuteInAnswerMode'", AppCompatImageView.class);
    viewIvMuteInAnswerMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_mute_in_answer_mode, "field 'linMuteInAnswerMode' and method 'onViewClicked'");
    target.linMuteInAnswerMode = Utils.castView(view, R.id.lin_mute_in_answer_mode, "field 'linMuteInAnswerMode'", LinearLayout.class);
    viewLinMuteInAnswerMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_loud_speaker_in_answer_mode, "field 'ivLoudSpeakerInAnswerMode' and method 'onViewClicked'");
    target.ivLoudSpeakerInAnswerMode = Utils.castView(view, R.id.iv_loud_speaker_in_answer_mode, "field 'ivLoudSpeakerInAnswerMode'", AppCompatImageView.class);
    viewIvLoudSpeakerInAnswerMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_loud_speaker_in_answer_mode, "field 'linLoudSpeakerInAnswerMode' and method 'onViewClicked'");
    target.linLoudSpeakerInAnswerMode = Utils.castView(view, R.id.lin_loud_speaker_in_answer_mode, "field 'linLoudSpeakerInAnswerMode'", LinearLayout.class);
    viewLinLoudSpeakerInAnswerMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Field names match the ids word for word, so renaming one means changing the layout, the
    // activity field, this block and its two lines in unbind together.
    view = Utils.findRequiredView(source, R.id.iv_blur_input_answer_mode, "field 'ivBlurInputAnswerMode' and method 'onViewClicked'");
    target.ivBlurInputAnswerMode = Utils.castView(view, R.id.iv_blur_input_answer_mode, "field 'ivBlurInputAnswerMode'", AppCompatImageView.class);
    viewIvBlurInputAnswerMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_blur_input_answer_mode, "field 'linBlurInputAnswerMode' and method 'onViewClicked'");
    target.linBlurInputAnswerMode = Utils.castView(view, R.id.lin_blur_input_answer_mode, "field 'linBlurInputAnswerMode'", LinearLayout.class);
    viewLinBlurInputAnswerMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_in_answer_mode, "field 'ivVideoInAnswerMode' and method 'onViewClicked'");
    target.ivVideoInAnswerMode = Utils.castView(view, R.id.iv_video_in_answer_mode, "field 'ivVideoInAnswerMode'", AppCompatImageView.class);
    viewIvVideoInAnswerMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_video_in_answer_mode, "field 'linVideoInAnswerMode' and method 'onViewClicked'");
    target.linVideoInAnswerMode = Utils.castView(view, R.id.lin_video_in_answer_mode, "field 'linVideoInAnswerMode'", LinearLayout.class);
    viewLinVideoInAnswerMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The answer button group container is bound and made clickable like the controls inside it,
    // and its id also reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.lin_answer_button_group, "field 'linAnswerButtonGroup' and method 'onViewClicked'");
    target.linAnswerButtonGroup = Utils.castView(view, R.id.lin_answer_button_group, "field 'linAnswerButtonGroup'", LinearLayout.class);
    viewLinAnswerButtonGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // fab_reject and, later, fab_answer must be Material FloatingActionButtons, otherwise castView
    // throws while the binder is being built.
    view = Utils.findRequiredView(source, R.id.fab_reject, "field 'fabReject' and method 'onViewClicked'");
    target.fabReject = Utils.castView(view, R.id.fab_reject, "field 'fabReject'", FloatingActionButton.class);
    viewFabReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_reject_content, "field 'linRejectContent' and method 'onViewClicked'");
    target.linRejectContent = Utils.castView(view, R.id.lin_reject_content, "field 'linRejectContent'", LinearLayout.class);
    viewLinRejectContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Calling-mode mute and loud speaker controls have their own ids and fields, separate from the
    // answer-mode pairs. Each one is looked up, given a listener and cleared on its own.
    view = Utils.findRequiredView(source, R.id.iv_mute_in_calling_mode, "field 'ivMuteInCallingMode' and method 'onViewClicked'");
    target.ivMuteInCallingMode = Utils.castView(view, R.id.iv_mute_in_calling_mode, "field 'ivMuteInCallingMode'", AppCompatImageView.class);
    viewIvMuteInCallingMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_mute_in_calling_mode, "field 'linMuteInCallingMode' and method 'onViewClicked'");
    target.linMuteInCallingMode = Utils.castView(view, R.id.lin_mute_in_calling_mode, "field 'linMuteInCallingMode'", LinearLayout.class);
    viewLinMuteInCallingMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_loud_speaker_in_calling_mode, "field 'ivLoudSpeakerInCallingMode' and method 'onViewClicked'");
    target.ivLoudSpeakerInCallingMode = Utils.castView(view, R.id.iv_loud_speaker_in_calling_mode, "field 'ivLoudSpeakerInCallingMode'", AppCompatImageView.class);
    viewIvLoudSpeakerInCallingMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_loud_speaker_in_calling_mode, "field 'linLoudSpeakerInCallingMode' and method 'onViewClicked'");
    target.linLoudSpeakerInCallingMode = Utils.castView(view, R.id.lin_loud_speaker_in_calling_mode, "field 'linLoudSpeakerInCallingMode'", LinearLayout.class);
    viewLinLoudSpeakerInCallingMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_answer, "field 'fabAnswer' and method 'onViewClicked'");
    target.fabAnswer = Utils.castView(view, R.id.fab_answer, "field 'fabAnswer'", FloatingActionButton.class);
    viewFabAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_answer_content, "field 'linAnswerContent' and method 'onViewClicked'");
    target.linAnswerContent = Utils.castView(view, R.id.lin_answer_content, "field 'linAnswerContent'", LinearLayout.class);
    viewLinAnswerContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This is the last binding. If any earlier lookup or cast threw, this line is never reached:
    // the activity keeps the fields already set and no binder is returned.
    view = Utils.findRequiredView(source, R.id.lin_calling_button_group, "field 'linCallingButtonGroup' and method 'onViewClicked'");
    target.linCallingButtonGroup = Utils.castView(view, R.id.lin_calling_button_group, "field 'linCallingButtonGroup'", LinearLayout.class);
    viewLinCallingButtonGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before the check so the rest of the method can keep using
    // it after the field is cleared.
    ExpertVideoChatActivity target = this.target;
    // A second call finds target null and throws instead of doing nothing, so each binder may be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view work, so an unbind call made later fails the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the views. Any activity code that
    // reads these fields after unbind gets null.
    target.tvTimesCountDownInVideoMode = null;
    target.ivChangeLen = null;
    target.ivZoom = null;
    target.linToolbar = null;
    target.ivUser = null;
    target.linHeadContent = null;
    // The audio-mode countdown is cleared here with the rest, although it has no listener or kept
    // reference to handle below.
    target.tvTimesCountDownInAudioMode = null;
    target.lvCallingLoading = null;
    target.linHintContent = null;
    target.fraEmptyInAnswerMode = null;
    target.ivMuteInAnswerMode = null;
    target.linMuteInAnswerMode = null;
    target.ivLoudSpeakerInAnswerMode = null;
    target.linLoudSpeakerInAnswerMode = null;
    target.ivBlurInputAnswerMode = null;
    target.linBlurInputAnswerMode = null;
    target.ivVideoInAnswerMode = null;
    target.linVideoInAnswerMode = null;
    target.linAnswerButtonGroup = null;
    target.fabReject = null;
    target.linRejectContent = null;
    target.ivMuteInCallingMode = null;
    target.linMuteInCallingMode = null;
    target.ivLoudSpeakerInCallingMode = null;
    target.linLoudSpeakerInCallingMode = null;
    target.fabAnswer = null;
    target.linAnswerContent = null;
    target.linCallingButtonGroup = null;

    // Each anonymous listener captures target, so a view would keep the activity reachable through
    // its listener until setOnClickListener(null) replaces it. The kept reference is dropped right
    // after.
    viewTvTimesCountDownInVideoMode.setOnClickListener(null);
    viewTvTimesCountDownInVideoMode = null;
    viewIvChangeLen.setOnClickListener(null);
    viewIvChangeLen = null;
    viewIvZoom.setOnClickListener(null);
    viewIvZoom = null;
    viewLinToolbar.setOnClickListener(null);
    viewLinToolbar = null;
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
    viewLinHeadContent.setOnClickListener(null);
    viewLinHeadContent = null;
    viewLvCallingLoading.setOnClickListener(null);
    viewLvCallingLoading = null;
    viewLinHintContent.setOnClickListener(null);
    viewLinHintContent = null;
    viewFraEmptyInAnswerMode.setOnClickListener(null);
    viewFraEmptyInAnswerMode = null;
    viewIvMuteInAnswerMode.setOnClickListener(null);
    viewIvMuteInAnswerMode = null;
    viewLinMuteInAnswerMode.setOnClickListener(null);
    viewLinMuteInAnswerMode = null;
    viewIvLoudSpeakerInAnswerMode.setOnClickListener(null);
    viewIvLoudSpeakerInAnswerMode = null;
    viewLinLoudSpeakerInAnswerMode.setOnClickListener(null);
    viewLinLoudSpeakerInAnswerMode = null;
    viewIvBlurInputAnswerMode.setOnClickListener(null);
    viewIvBlurInputAnswerMode = null;
    viewLinBlurInputAnswerMode.setOnClickListener(null);
    viewLinBlurInputAnswerMode = null;
    viewIvVideoInAnswerMode.setOnClickListener(null);
    viewIvVideoInAnswerMode = null;
    viewLinVideoInAnswerMode.setOnClickListener(null);
    viewLinVideoInAnswerMode = null;
    viewLinAnswerButtonGroup.setOnClickListener(null);
    viewLinAnswerButtonGroup = null;
    viewFabReject.setOnClickListener(null);
    viewFabReject = null;
    viewLinRejectContent.setOnClickListener(null);
    viewLinRejectContent = null;
    viewIvMuteInCallingMode.setOnClickListener(null);
    viewIvMuteInCallingMode = null;
    viewLinMuteInCallingMode.setOnClickListener(null);
    viewLinMuteInCallingMode = null;
    viewIvLoudSpeakerInCallingMode.setOnClickListener(null);
    viewIvLoudSpeakerInCallingMode = null;
    viewLinLoudSpeakerInCallingMode.setOnClickListener(null);
    viewLinLoudSpeakerInCallingMode = null;
    viewFabAnswer.setOnClickListener(null);
    viewFabAnswer = null;
    viewLinAnswerContent.setOnClickListener(null);
    viewLinAnswerContent = null;
    // This is the last of 27 listener removals. It clears every kept view field set in the
    // constructor, one for each of the 28 activity fields above except the audio-mode text view.
    viewLinCallingButtonGroup.setOnClickListener(null);
    viewLinCallingButtonGroup = null;
  }
}
