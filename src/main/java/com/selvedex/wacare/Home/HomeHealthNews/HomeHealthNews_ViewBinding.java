/*
 * Connects the views in the home_newquality layout to the fields of a HomeHealthNews activity. The
 * constructor looks up each view by id in the source view, checks its type and assigns it to the
 * matching package-private field; ButterKnife.bind finds this class by its name. unbind clears the
 * same fields again and is meant to be called only once.
 */
package com.selvedex.wacare.Home.HomeHealthNews;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

public class HomeHealthNews_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value means the bindings are already cleared.
     */
    private HomeHealthNews target;

    /**
     * findRequiredViewAsType throws when an id is missing or the view has the wrong type, and uses
     * the given field description in its error message, so a layout change that drops one of these
     * ids makes binding fail at once instead of leaving a null field.
     */
    public HomeHealthNews_ViewBinding(HomeHealthNews target, View source) {
        this.target = target;

        target.healthNewsBack = Utils.findRequiredViewAsType(source, R.id.healthNewsBack, "field 'healthNewsBack'", ImageView.class);
        target.flHomeNewsTitle = Utils.findRequiredViewAsType(source, R.id.fl_homeNewsTitle, "field 'flHomeNewsTitle'", FrameLayout.class);
        target.healthNewsFamilyRecyclerView = Utils.findRequiredViewAsType(source, R.id.healthNewsFamilyRecyclerView, "field 'healthNewsFamilyRecyclerView'", RecyclerView.class);
        target.qualityTab = Utils.findRequiredViewAsType(source, R.id.qualityTab, "field 'qualityTab'", LinearLayout.class);
        target.qualityViewpPager = Utils.findRequiredViewAsType(source, R.id.qualityViewpPager, "field 'qualityViewpPager'", ViewPager.class);
        target.linTopContact = Utils.findRequiredViewAsType(source, R.id.lin_top_contact, "field 'linTopContact'", LinearLayout.class);
        target.homeHealthNewsCallPhone = Utils.findRequiredViewAsType(source, R.id.homeHealthNews_callPhone, "field 'homeHealthNewsCallPhone'", ImageView.class);
        target.homeHealthNewsMessage = Utils.findRequiredViewAsType(source, R.id.homeHealthNews_message, "field 'homeHealthNewsMessage'", EmojiconEditText.class);
        target.homeHealthNewsSendMessage = Utils.findRequiredViewAsType(source, R.id.homeHealthNews_sendMessage, "field 'homeHealthNewsSendMessage'", ImageView.class);
        target.linBottomContact = Utils.findRequiredViewAsType(source, R.id.lin_bottom_contact, "field 'linBottomContact'", LinearLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_diContactLoading, "field 'pbLoading'", ProgressBar.class);
        target.ivEmotionDetailEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emotionDetailEmoji, "field 'ivEmotionDetailEmoji'", AppCompatImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    /**
     * Clears the stored target before nulling the views, so a second call finds null and throws
     * IllegalStateException, and the activity stops holding its views.
     */
    @Override
    public void unbind() {
        HomeHealthNews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.healthNewsBack = null;
        target.flHomeNewsTitle = null;
        target.healthNewsFamilyRecyclerView = null;
        target.qualityTab = null;
        target.qualityViewpPager = null;
        target.linTopContact = null;
        target.homeHealthNewsCallPhone = null;
        target.homeHealthNewsMessage = null;
        target.homeHealthNewsSendMessage = null;
        target.linBottomContact = null;
        target.pbLoading = null;
        target.ivEmotionDetailEmoji = null;
        target.rootView = null;
    }
}
