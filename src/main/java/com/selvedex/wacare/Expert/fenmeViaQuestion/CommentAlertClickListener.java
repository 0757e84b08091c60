/*
 * A click handler that relaunches the question screen for one comment. On each click it packs the
 * comment, the activity's current commentPosition and a true alert flag into an explicit Intent
 * and starts it from the activity's context2.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion;

import android.content.Intent;
import android.view.View;

import com.selvedex.wacare.Expert.model.TopicCommentModel;

/**
 * Starts FenmeViaQuestionActivity again for this comment, with isOpenQuestionAlert set to true.
 */
class CommentAlertClickListener implements View.OnClickListener {
    final FenmeViaQuestionActivity activity;
    final TopicCommentModel comment;

    CommentAlertClickListener(FenmeViaQuestionActivity activity, TopicCommentModel comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context2, FenmeViaQuestionActivity.class);
        intent.putExtra("healthComment", comment);
        // commentPosition is read when the user taps, not when the listener is built, so the extra
        // carries whatever position the activity holds at that moment.
        intent.putExtra("healthCommentPosition", activity.commentPosition);
        intent.putExtra("isOpenQuestionAlert", true);
        activity.context2.startActivity(intent);
    }
}
