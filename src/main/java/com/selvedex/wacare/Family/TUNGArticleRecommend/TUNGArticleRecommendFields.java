/*
 * Static setters let code in this package assign the activity's protected viewModelFactory and
 * waCareCore fields. onCreate replaces waCareCore with the application object.
 */
package com.selvedex.wacare.Family.TUNGArticleRecommend;

import androidx.lifecycle.ViewModelProvider;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class TUNGArticleRecommendFields {

  public static void setViewModelFactory(TUNGArticleRecommend instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setWaCareCore(TUNGArticleRecommend instance, WaCareCore waCareCore) {
    instance.waCareCore = waCareCore;
  }
}
