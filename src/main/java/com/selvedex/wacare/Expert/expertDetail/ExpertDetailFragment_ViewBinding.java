/*
 * Connects an ExpertDetailFragment to the views of its inflated layout and later disconnects it,
 * following the Butterknife Unbinder pattern. The constructor looks up each view by resource id
 * inside the given root and writes it into a field of the fragment, and unbind() then nulls those
 * same fields. The binding's only state is the fragment reference it keeps between the two calls,
 * and unbind() can succeed only once per binding. The bound views cover location with a map area,
 * keywords, description, licenses, expertise, experience, language and weekly availability.
 */
package com.selvedex.wacare.Expert.expertDetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ExpertDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled in by the constructor; unbind() sets it to null, which is
   * how a second unbind() is detected.
   */
  private ExpertDetailFragment target;

  /**
   * Each lookup searches source for the id, casts the result to the given class, and throws if the
   * view is absent or of another type, naming the quoted field in the message. For example, a
   * layout without R.id.tv_expertAddress stops construction at that line, leaving
   * linLocationContent set and every later field unassigned.
   */
  public ExpertDetailFragment_ViewBinding(ExpertDetailFragment target, View source) {
    this.target = target;

    target.linLocationContent = Utils.findRequiredViewAsType(source, R.id.lin_Location_content, "field 'linLocationContent'", LinearLayout.class);
    target.tvExpertAddress = Utils.findRequiredViewAsType(source, R.id.tv_expertAddress, "field 'tvExpertAddress'", AppCompatTextView.class);
    target.flMapExpert = Utils.findRequiredViewAsType(source, R.id.fl_map_expert, "field 'flMapExpert'", FrameLayout.class);
    target.pbMapLoading = Utils.findRequiredViewAsType(source, R.id.pb_map_loading, "field 'pbMapLoading'", ProgressBar.class);
    target.llMapBackGround = Utils.findRequiredViewAsType(source, R.id.ll_map_backGround, "field 'llMapBackGround'", LinearLayout.class);
    target.linKeywordContent = Utils.findRequiredViewAsType(source, R.id.lin_keyword_content, "field 'linKeywordContent'", LinearLayout.class);
    // The keyword field is typed as TagFlowLayout from the flow layout library, so the view with
    // this id in the layout must be that class or a subclass of it.
    target.tagExpertKeyword = Utils.findRequiredViewAsType(source, R.id.tag_expert_keyword, "field 'tagExpertKeyword'", TagFlowLayout.class);
    target.linDescribeContent = Utils.findRequiredViewAsType(source, R.id.lin_describe_content, "field 'linDescribeContent'", LinearLayout.class);
    target.tvExpertDescribe = Utils.findRequiredViewAsType(source, R.id.tv_expert_describe, "field 'tvExpertDescribe'", AppCompatTextView.class);
    target.linLicenseContent = Utils.findRequiredViewAsType(source, R.id.lin_license_content, "field 'linLicenseContent'", LinearLayout.class);
    target.linLicenseList = Utils.findRequiredViewAsType(source, R.id.lin_license_list, "field 'linLicenseList'", LinearLayout.class);
    target.linExpertiseContent = Utils.findRequiredViewAsType(source, R.id.lin_expertise_content, "field 'linExpertiseContent'", LinearLayout.class);
    target.tvExpertMajor = Utils.findRequiredViewAsType(source, R.id.tv_expert_major, "field 'tvExpertMajor'", AppCompatTextView.class);
    target.linExperienceContent = Utils.findRequiredViewAsType(source, R.id.lin_experience_content, "field 'linExperienceContent'", LinearLayout.class);
    target.tvExpertExperience = Utils.findRequiredViewAsType(source, R.id.tv_expert_experience, "field 'tvExpertExperience'", AppCompatTextView.class);
    target.linExpertiseLanguage = Utils.findRequiredViewAsType(source, R.id.lin_expertise_Language, "field 'linExpertiseLanguage'", LinearLayout.class);
    target.tvExpertLanguage = Utils.findRequiredViewAsType(source, R.id.tv_expert_language, "field 'tvExpertLanguage'", AppCompatTextView.class);
    // These are seven weekday "more time" rows, Monday to Sunday, and each is required, so a
    // layout missing any one of them fails binding.
    target.availabilityMondayMoreTimeLayout = Utils.findRequiredViewAsType(source, R.id.availabilityMondayMoreTimeLayout, "field 'availabilityMondayMoreTimeLayout'", LinearLayout.class);
    target.availabilityTuesdayMoreTimeLayout = Utils.findRequiredViewAsType(source, R.id.availabilityTuesdayMoreTimeLayout, "field 'availabilityTuesdayMoreTimeLayout'", LinearLayout.class);
    target.availabilityWednesdayMoreTimeLayout = Utils.findRequiredViewAsType(source, R.id.availabilityWednesdayMoreTimeLayout, "field 'availabilityWednesdayMoreTimeLayout'", LinearLayout.class);
    target.availabilityThursdayMoreTimeLayout = Utils.findRequiredViewAsType(source, R.id.availabilityThursdayMoreTimeLayout, "field 'availabilityThursdayMoreTimeLayout'", LinearLayout.class);
    target.availabilityFridayMoreTimeLayout = Utils.findRequiredViewAsType(source, R.id.availabilityFridayMoreTimeLayout, "field 'availabilityFridayMoreTimeLayout'", LinearLayout.class);
    target.availabilitySaturdayMoreTimeLayout = Utils.findRequiredViewAsType(source, R.id.availabilitySaturdayMoreTimeLayout, "field 'availabilitySaturdayMoreTimeLayout'", LinearLayout.class);
    target.availabilitySundayMoreTimeLayout = Utils.findRequiredViewAsType(source, R.id.availabilitySundayMoreTimeLayout, "field 'availabilitySundayMoreTimeLayout'", LinearLayout.class);
    // The per-day layouts and the enclosing availabilityLayout follow, which gives fifteen
    // availability views in all.
    target.availabilityMondayLayout = Utils.findRequiredViewAsType(source, R.id.availabilityMondayLayout, "field 'availabilityMondayLayout'", LinearLayout.class);
    target.availabilityTuesdayLayout = Utils.findRequiredViewAsType(source, R.id.availabilityTuesdayLayout, "field 'availabilityTuesdayLayout'", LinearLayout.class);
    target.availabilityWednesdayLayout = Utils.findRequiredViewAsType(source, R.id.availabilityWednesdayLayout, "field 'availabilityWednesdayLayout'", LinearLayout.class);
    target.availabilityThursdayLayout = Utils.findRequiredViewAsType(source, R.id.availabilityThursdayLayout, "field 'availabilityThursdayLayout'", LinearLayout.class);
    target.availabilityFridayLayout = Utils.findRequiredViewAsType(source, R.id.availabilityFridayLayout, "field 'availabilityFridayLayout'", LinearLayout.class);
    target.availabilitySaturdayLayout = Utils.findRequiredViewAsType(source, R.id.availabilitySaturdayLayout, "field 'availabilitySaturdayLayout'", LinearLayout.class);
    target.availabilitySundayLayout = Utils.findRequiredViewAsType(source, R.id.availabilitySundayLayout, "field 'availabilitySundayLayout'", LinearLayout.class);
    target.availabilityLayout = Utils.findRequiredViewAsType(source, R.id.availabilityLayout, "field 'availabilityLayout'", LinearLayout.class);
  }

  /**
   * Clears every field the constructor set, and calling it again on the same binding throws
   * IllegalStateException instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // The reference is copied to a local and the field is nulled before any view is cleared, so
    // the binding marks itself spent first and a repeat call fails at the null check.
    ExpertDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments all of the fragment's view fields are null, so any later access to
    // them in the fragment would throw NullPointerException, and the views are no longer reachable
    // through this binding or these fields.
    target.linLocationContent = null;
    target.tvExpertAddress = null;
    target.flMapExpert = null;
    target.pbMapLoading = null;
    target.llMapBackGround = null;
    target.linKeywordContent = null;
    target.tagExpertKeyword = null;
    target.linDescribeContent = null;
    target.tvExpertDescribe = null;
    target.linLicenseContent = null;
    target.linLicenseList = null;
    target.linExpertiseContent = null;
    target.tvExpertMajor = null;
    target.linExperienceContent = null;
    target.tvExpertExperience = null;
    target.linExpertiseLanguage = null;
    target.tvExpertLanguage = null;
    target.availabilityMondayMoreTimeLayout = null;
    target.availabilityTuesdayMoreTimeLayout = null;
    target.availabilityWednesdayMoreTimeLayout = null;
    target.availabilityThursdayMoreTimeLayout = null;
    target.availabilityFridayMoreTimeLayout = null;
    target.availabilitySaturdayMoreTimeLayout = null;
    target.availabilitySundayMoreTimeLayout = null;
    target.availabilityMondayLayout = null;
    target.availabilityTuesdayLayout = null;
    target.availabilityWednesdayLayout = null;
    target.availabilityThursdayLayout = null;
    target.availabilityFridayLayout = null;
    target.availabilitySaturdayLayout = null;
    target.availabilitySundayLayout = null;
    target.availabilityLayout = null;
  }
}
