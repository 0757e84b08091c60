/*
 * Sends the user from a comment to that expert's detail screen. Each click builds a new Expert
 * carrying just the comment's consult id and category id, puts it under the expertInfo key and
 * starts ExpertDetailActivity from the activity. Both ids are read at click time from the comment
 * stored at construction.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion;

import android.content.Intent;
import android.view.View;

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

class CommentExpertDetailClickListener implements View.OnClickListener {
    final FenmeViaQuestionActivity activity;
    final TopicCommentModel comment;

    CommentExpertDetailClickListener(FenmeViaQuestionActivity activity, TopicCommentModel comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context2, ExpertDetailActivity.class);
        Expert expert = new Expert();
        expert.setConsultIdNotNull(comment.getConsultId());
        expert.setCategoryIdNotNull(comment.getCategoryId());
        intent.putExtra("expertInfo", expert);
        activity.startActivity(intent);
    }
}
