/*
 * Opens the expert detail screen for the expert who wrote a comment. On click it builds a fresh
 * Expert that holds only the comment's consult id and category id, passes it as the expertInfo
 * extra, and starts ExpertDetailActivity from the activity itself.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion;

import android.content.Intent;
import android.view.View;

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

class CommentExpertClickListener implements View.OnClickListener {
    final FenmeViaQuestionActivity activity;
    final TopicCommentModel comment;

    CommentExpertClickListener(FenmeViaQuestionActivity activity, TopicCommentModel comment) {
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
