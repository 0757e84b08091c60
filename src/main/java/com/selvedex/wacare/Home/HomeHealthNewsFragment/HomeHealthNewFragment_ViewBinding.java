/*
 * Looks up each view the fragment uses by its id in the fragment's root view, checks its type and
 * stores it in the fragment's field. unbind later sets every one of those fields back to null.
 * ButterKnife.bind(this, rootView) in the fragment builds this object and returns it as the
 * fragment's unbinder. Binding therefore has to finish before the fragment's setup code reads any
 * view, and once unbind has run the fragment sees only nulls.
 */
package com.selvedex.wacare.Home.HomeHealthNewsFragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.PersonalInfoTextView;
import com.selvedex.wacare.R;

/**
 * All 28 annotated view fields of the fragment are set in the constructor and cleared in unbind,
 * so a field added to one place must be added to the other.
 */
public class HomeHealthNewFragment_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until unbind. Its null value marks a binding that was
     * already cleared.
     */
    private HomeHealthNewFragment target;

    /**
     * If an id is missing from the source view or points to a view of the wrong type,
     * findRequiredViewAsType fails with an exception that names the field. In that case the
     * fragment is only partly bound.
     */
    public HomeHealthNewFragment_ViewBinding(HomeHealthNewFragment target, View source) {
        this.target = target;

        // Each lookup is independent, so the order only decides which missing view is reported
        // first.
        target.ivFamilyPic = Utils.findRequiredViewAsType(source, R.id.iv_familyPic, "field 'ivFamilyPic'", ClickCircleImageView.class);
        target.tvFamilyNickName = Utils.findRequiredViewAsType(source, R.id.tv_familyNickName, "field 'tvFamilyNickName'", PersonalInfoTextView.class);
        target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tvPostTime'", TextView.class);
        target.flSpace0 = Utils.findRequiredViewAsType(source, R.id.fl_space0, "field 'flSpace0'", FrameLayout.class);
        target.flSpace1 = Utils.findRequiredViewAsType(source, R.id.fl_space1, "field 'flSpace1'", FrameLayout.class);
        target.tvTaiDataLevel = Utils.findRequiredViewAsType(source, R.id.tv_taiDataLevel, "field 'tvTaiDataLevel'", TextView.class);
        target.lavTaiHomeNewsPlay = Utils.findRequiredViewAsType(source, R.id.lav_taiHomeNewsPlay, "field 'lavTaiHomeNewsPlay'", LottieAnimationView.class);
        target.lavWacareAiHomeNewsPlay = Utils.findRequiredViewAsType(source, R.id.lav_wacareAiHomeNewsPlay, "field 'lavWacareAiHomeNewsPlay'", LottieAnimationView.class);
        target.llTaiLevel = Utils.findRequiredViewAsType(source, R.id.ll_taiLevel, "field 'llTaiLevel'", LinearLayout.class);
        target.tvTaiDataValue = Utils.findRequiredViewAsType(source, R.id.tv_taiDataValue, "field 'tvTaiDataValue'", TextView.class);
        target.flTaiValue = Utils.findRequiredViewAsType(source, R.id.fl_taiValue, "field 'flTaiValue'", FrameLayout.class);
        target.flSpace2 = Utils.findRequiredViewAsType(source, R.id.fl_space2, "field 'flSpace2'", FrameLayout.class);
        target.llWacareAiTitle = Utils.findRequiredViewAsType(source, R.id.ll_wacareAiTitle, "field 'llWacareAiTitle'", LinearLayout.class);
        target.tvWacareAIContent = Utils.findRequiredViewAsType(source, R.id.tv_wacareAIContent, "field 'tvWacareAIContent'", TextView.class);
        target.flWacareAiContent = Utils.findRequiredViewAsType(source, R.id.fl_wacareAiContent, "field 'flWacareAiContent'", FrameLayout.class);
        target.llWacareAiOuterFrame = Utils.findRequiredViewAsType(source, R.id.ll_wacareAiOuterFrame, "field 'llWacareAiOuterFrame'", LinearLayout.class);
        target.flSpace3 = Utils.findRequiredViewAsType(source, R.id.fl_space3, "field 'flSpace3'", FrameLayout.class);
        target.flSpace5 = Utils.findRequiredViewAsType(source, R.id.fl_space5, "field 'flSpace5'", FrameLayout.class);
        target.llViewRoot = Utils.findRequiredViewAsType(source, R.id.ll_viewRoot, "field 'llViewRoot'", LinearLayout.class);
        target.llTaiBackground = Utils.findRequiredViewAsType(source, R.id.ll_taiBackground, "field 'llTaiBackground'", LinearLayout.class);
        target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_userInfo, "field 'llUserInfo'", LinearLayout.class);
        target.svMainArticleView = Utils.findRequiredViewAsType(source, R.id.sv_mainArticleView, "field 'svMainArticleView'", NestedScrollView.class);
        target.pbPicLoading = Utils.findRequiredViewAsType(source, R.id.pb_picLoading, "field 'pbPicLoading'", ProgressBar.class);
        target.tvWacareAiTitle = Utils.findRequiredViewAsType(source, R.id.tv_wacareAiTitle, "field 'tvWacareAiTitle'", TextView.class);
        target.rvHomeHealthNews = Utils.findRequiredViewAsType(source, R.id.rv_homeHealthNews, "field 'rvHomeHealthNews'", RecyclerView.class);
        target.llHomeHealthNewsCardExpert = Utils.findRequiredViewAsType(source, R.id.ll_homeHealthNewsCardExpert, "field 'llHomeHealthNewsCardExpert'", LinearLayout.class);
        target.flSpace4 = Utils.findRequiredViewAsType(source, R.id.fl_space4, "field 'flSpace4'", FrameLayout.class);
        target.llHomeHealthNewsExpertLayout = Utils.findRequiredViewAsType(source, R.id.ll_homeHealthNewsExpertLayout, "field 'llHomeHealthNewsExpertLayout'", LinearLayout.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call cleared target.
     */
    @Override
    public void unbind() {
        HomeHealthNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first releases this binding's hold on the fragment and makes any repeat
        // call fail.
        this.target = null;

        // After these assignments, null checks in the fragment, such as the one in stopPlayback,
        // see the views as gone.
        target.ivFamilyPic = null;
        target.tvFamilyNickName = null;
        target.tvPostTime = null;
        target.flSpace0 = null;
        target.flSpace1 = null;
        target.tvTaiDataLevel = null;
        target.lavTaiHomeNewsPlay = null;
        target.lavWacareAiHomeNewsPlay = null;
        target.llTaiLevel = null;
        target.tvTaiDataValue = null;
        target.flTaiValue = null;
        target.flSpace2 = null;
        target.llWacareAiTitle = null;
        target.tvWacareAIContent = null;
        target.flWacareAiContent = null;
        target.llWacareAiOuterFrame = null;
        target.flSpace3 = null;
        target.flSpace5 = null;
        target.llViewRoot = null;
        target.llTaiBackground = null;
        target.llUserInfo = null;
        target.svMainArticleView = null;
        target.pbPicLoading = null;
        target.tvWacareAiTitle = null;
        target.rvHomeHealthNews = null;
        target.llHomeHealthNewsCardExpert = null;
        target.flSpace4 = null;
        target.llHomeHealthNewsExpertLayout = null;
    }
}
