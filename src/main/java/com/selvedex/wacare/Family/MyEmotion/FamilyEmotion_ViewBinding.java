/*
 * Connects FamilyEmotion's view fields to the views under a given root. The constructor looks up
 * each required view by id, checks its type and stores it in the matching target field, and unbind
 * clears the fields again. The description string passed with each lookup names the field and goes
 * into the error raised when a view is missing or has the wrong type.
 */
package com.selvedex.wacare.Family.MyEmotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.widget.SpringView;

public class FamilyEmotion_ViewBinding implements Unbinder {
    private FamilyEmotion target;

    public FamilyEmotion_ViewBinding(FamilyEmotion target, View source) {
        this.target = target;

        target.familyEmotionBack = Utils.findRequiredViewAsType(source, R.id.familyEmotionBack, "field 'familyEmotionBack'", ImageView.class);
        target.emotionCalender = Utils.findRequiredViewAsType(source, R.id.emotionCalender, "field 'emotionCalender'", ImageView.class);
        target.familyAddEmotion = Utils.findRequiredViewAsType(source, R.id.familyAddEmotion, "field 'familyAddEmotion'", ImageView.class);
        target.familyEmotionNickName = Utils.findRequiredViewAsType(source, R.id.familyEmotionNickName, "field 'familyEmotionNickName'", TextView.class);
        target.familyEmotionRecyclerView = Utils.findRequiredViewAsType(source, R.id.familyEmotionRecyclerView, "field 'familyEmotionRecyclerView'", RecyclerView.class);
        target.familyEmotionSpringView = Utils.findRequiredViewAsType(source, R.id.familyEmotionSpringView, "field 'familyEmotionSpringView'", SpringView.class);
        target.noFamilyEmotionContent = Utils.findRequiredViewAsType(source, R.id.noFamilyEmotionContent, "field 'noFamilyEmotionContent'", TextView.class);
        target.tabEmotionPermissionList = Utils.findRequiredViewAsType(source, R.id.tab_emotionPermissionList, "field 'tabEmotionPermissionList'", TabLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FamilyEmotion target = this.target;
        // Unbinding happens only once: the target reference is cleared first, so a second unbind
        // call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the activity's references to the view tree, so the
        // activity must not use these fields afterwards.
        target.familyEmotionBack = null;
        target.emotionCalender = null;
        target.familyAddEmotion = null;
        target.familyEmotionNickName = null;
        target.familyEmotionRecyclerView = null;
        target.familyEmotionSpringView = null;
        target.noFamilyEmotionContent = null;
        target.tabEmotionPermissionList = null;
        target.pbLoading = null;
    }
}
