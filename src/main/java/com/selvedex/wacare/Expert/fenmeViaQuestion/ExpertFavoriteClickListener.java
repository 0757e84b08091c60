/*
 * Toggles whether the current user follows an expert. Each click first restyles the activity's
 * followButton to the opposite state, then sends an ExpertFavoriteReqModel with the new favorite
 * value through the activity's presenter. The button is restyled even when the request is skipped
 * because expert or presenter is null. This class does not itself change the model's isFavorite
 * value.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.R;

//즐겨찾기.
class ExpertFavoriteClickListener implements View.OnClickListener {
    final FenmeViaQuestionActivity activity;
    final ExpertModel expert;

    ExpertFavoriteClickListener(FenmeViaQuestionActivity activity, ExpertModel expert) {
        this.activity = activity;
        this.expert = expert;
    }

    @Override
    public void onClick(View v) {

        // A favorited expert is switched off: outline background, orange text, and favorite set to
        // false. A null expert falls through to the else branch.
        if(expert != null && expert.isFavorite()){

            activity.followButton.setText("\u8ffd\u8e64");

            activity.followButton.setBackground(ContextCompat.getDrawable(activity.context2, R.drawable.outline_orange));
            activity.followButton.setTextColor(ResourcesCompat.getColor(activity.context2.getResources(), R.color.waCare_f08327, null));

            ExpertFavoriteReqModel req = new ExpertFavoriteReqModel();
            // The user id is null when activity.core is null; the request is still built with that
            // null id.
            req.setUserId(activity.core != null ? activity.core.getClientModel().getClientID():null);
            req.setConsultId(expert.getConsultId());
            req.setCategoryId(expert.getCategoryId());
            req.setFavorite(false);

            if(activity.presenter == null) return;

            activity.presenter.updateFavorite(req);

        }else {

            activity.followButton.setText(activity.context2.getText(R.string.tracking));

            activity.followButton.setBackground(ContextCompat.getDrawable(activity.context2, R.drawable.button_rounded_orange));
            activity.followButton.setTextColor(ResourcesCompat.getColor(activity.context2.getResources(), R.color.waCare_ffffff, null));

            // With no expert there are no ids to send, so a null expert gets only the button
            // restyle.
            if(expert == null) return;

            ExpertFavoriteReqModel req = new ExpertFavoriteReqModel();
            req.setUserId(activity.core != null ? activity.core.getClientModel().getClientID():null);
            req.setConsultId(expert.getConsultId());
            req.setCategoryId(expert.getCategoryId());
            req.setFavorite(true);

            if(activity.presenter == null) return;

            activity.presenter.updateFavorite(req);
        }
    }
}
