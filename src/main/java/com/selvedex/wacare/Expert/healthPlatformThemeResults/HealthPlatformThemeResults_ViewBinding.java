/*
 * Binds the activity's eleven view fields to their layout ids and clears them again. The
 * constructor looks up each id in the given root view, checks its type and assigns it to the
 * matching field on the target; unbind nulls every field and drops the target.
 */
package com.selvedex.wacare.Expert.healthPlatformThemeResults;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class HealthPlatformThemeResults_ViewBinding implements Unbinder {
  private HealthPlatformThemeResults target;

  public HealthPlatformThemeResults_ViewBinding(HealthPlatformThemeResults target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, when the id is missing or the view
    // has another type, so a layout change fails here rather than later.
    target.ivThemeResultBack = Utils.findRequiredViewAsType(source, R.id.iv_themeResultBack, "field 'ivThemeResultBack'", AppCompatImageView.class);
    target.edThemeResultSearchText = Utils.findRequiredViewAsType(source, R.id.ed_themeResultSearchText, "field 'edThemeResultSearchText'", AppCompatEditText.class);
    target.ivThemeResultSearch = Utils.findRequiredViewAsType(source, R.id.iv_themeResultSearch, "field 'ivThemeResultSearch'", AppCompatImageView.class);
    target.llThemeResultTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_themeResultTitleBar, "field 'llThemeResultTitleBar'", LinearLayout.class);
    target.rvThemeResult = Utils.findRequiredViewAsType(source, R.id.rv_themeResult, "field 'rvThemeResult'", RecyclerView.class);
    target.pbThemeResultLoading = Utils.findRequiredViewAsType(source, R.id.pb_themeResultLoading, "field 'pbThemeResultLoading'", ProgressBar.class);
    target.tvThemeResultEmpty = Utils.findRequiredViewAsType(source, R.id.tv_themeResultEmpty, "field 'tvThemeResultEmpty'", AppCompatTextView.class);
    target.flThemeResultMain = Utils.findRequiredViewAsType(source, R.id.fl_themeResultMain, "field 'flThemeResultMain'", FrameLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // Assignment order carries no meaning; each field is set independently.
    target.spThemeList = Utils.findRequiredViewAsType(source, R.id.sp_themeList, "field 'spThemeList'", Spinner.class);
    target.llThemeFavoritesLayout = Utils.findRequiredViewAsType(source, R.id.ll_themeFavoritesLayout, "field 'llThemeFavoritesLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HealthPlatformThemeResults target = this.target;
    // A second call throws because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThemeResultBack = null;
    target.edThemeResultSearchText = null;
    target.ivThemeResultSearch = null;
    target.llThemeResultTitleBar = null;
    target.rvThemeResult = null;
    target.pbThemeResultLoading = null;
    target.tvThemeResultEmpty = null;
    target.flThemeResultMain = null;
    target.rootView = null;
    target.spThemeList = null;
    target.llThemeFavoritesLayout = null;
  }
}
