/*
 * Injects the factory, category DAO and core object into an ExpertSearchFragment by writing its
 * fields directly; each static setter assigns one field without checks.
 */
package app.expert2;

import androidx.lifecycle.ViewModelProvider;

import app.expert6.ExpertCategoryDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class ExpertViewModelBinder {
  public static void setFactory(ExpertSearchFragment target,
      ViewModelProvider.Factory value) {
    target.factory = value;
  }

  public static void setRepository(ExpertSearchFragment target, ExpertCategoryDao value) {
    target.mCategoryDao = value;
  }

  public static void setCore(ExpertSearchFragment target, WaCareCore value) {
    target.waCareCore = value;
  }
}
