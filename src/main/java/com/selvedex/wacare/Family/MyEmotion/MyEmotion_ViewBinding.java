/*
 * Butter Knife binding for MyEmotion: the constructor looks up each annotated view in the source
 * hierarchy and stores it in the activity's field, and unbind clears those fields again. Every
 * lookup uses findRequiredViewAsType, which throws when the ID is absent or the view has another
 * type, and the quoted field name appears in that error. The binding holds the activity until
 * unbind, and a second unbind throws IllegalStateException.
 */
package com.selvedex.wacare.Family.MyEmotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.widget.SpringView;

public class MyEmotion_ViewBinding implements Unbinder {
    private MyEmotion target;

    /**
     * When bound through ButterKnife.bind(activity), source is the window's decor view.
     */
    public MyEmotion_ViewBinding(MyEmotion target, View source) {
        this.target = target;

        target.backGround = Utils.findRequiredViewAsType(source, R.id.backGround, "field 'backGround'", LinearLayout.class);
        target.myEmotionBack = Utils.findRequiredViewAsType(source, R.id.myEmotionBack, "field 'myEmotionBack'", ImageView.class);
        target.emotionCalender = Utils.findRequiredViewAsType(source, R.id.emotionCalender, "field 'emotionCalender'", ImageView.class);
        target.addEmotion = Utils.findRequiredViewAsType(source, R.id.addEmotion, "field 'addEmotion'", ImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
        target.myEmotionRecyclerView = Utils.findRequiredViewAsType(source, R.id.myEmotionRecyclerView, "field 'myEmotionRecyclerView'", RecyclerView.class);
        target.noEmotionContent = Utils.findRequiredViewAsType(source, R.id.noEmotionContent, "field 'noEmotionContent'", TextView.class);
        target.myEmtionSpringview = Utils.findRequiredViewAsType(source, R.id.myEmtionSpringview, "field 'myEmtionSpringview'", SpringView.class);
        target.tabEmotionPermissionList = Utils.findRequiredViewAsType(source, R.id.tab_emotionPermissionList, "field 'tabEmotionPermissionList'", TabLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MyEmotion target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // running again.
        this.target = null;

        target.backGround = null;
        target.myEmotionBack = null;
        target.emotionCalender = null;
        target.addEmotion = null;
        target.nickName = null;
        target.myEmotionRecyclerView = null;
        target.noEmotionContent = null;
        target.myEmtionSpringview = null;
        target.tabEmotionPermissionList = null;
        target.pbLoading = null;
    }
}
