/*
 * Reopens the question screen for one comment. The click puts the comment and the activity's
 * commentPosition, read at click time, into an explicit Intent and starts it from context2. Unlike
 * CommentAlertClickListener, it adds no isOpenQuestionAlert extra.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion;

import android.content.Intent;
import android.view.View;

import com.selvedex.wacare.Expert.model.TopicCommentModel;

class CommentReopenClickListener implements View.OnClickListener {
    final FenmeViaQuestionActivity activity;
    final TopicCommentModel comment;

    CommentReopenClickListener(FenmeViaQuestionActivity activity, TopicCommentModel comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context2, FenmeViaQuestionActivity.class);
        intent.putExtra("healthComment", comment);
        intent.putExtra("healthCommentPosition", activity.commentPosition);
        activity.context2.startActivity(intent);
    }
}
