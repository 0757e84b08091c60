/*
 * Opens the expert detail screen from an ExpertModel, but only when the model is present and both
 * its consult id and category id pass CommonHelper.isNotBlank. When that guard fails the click
 * does nothing: the Intent is built but never started.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion;

import android.content.Intent;
import android.view.View;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

class ExpertDetailClickListener implements View.OnClickListener {
    final FenmeViaQuestionActivity activity;
    final ExpertModel expert;

    ExpertDetailClickListener(FenmeViaQuestionActivity activity, ExpertModel expert) {
        this.activity = activity;
        this.expert = expert;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.context2, ExpertDetailActivity.class);
        if(CommonHelper.isNotNull(expert) && CommonHelper.isNotBlank(expert.getConsultId()) && CommonHelper.isNotBlank(expert.getCategoryId())){
            // The detail screen receives a new Expert holding only these two ids, not the whole
            // ExpertModel.
            Expert info = new Expert();

            info.setConsultIdNotNull(expert.getConsultId());
            info.setCategoryIdNotNull(expert.getCategoryId());

            intent.putExtra("expertInfo", info);
            activity.startActivity(intent);
        }
    }
}
