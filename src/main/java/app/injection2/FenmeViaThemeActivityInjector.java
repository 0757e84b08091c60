package app.injection2;

import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity;

import dagger.android.AndroidInjector;

/**
 * Injects members into FenmeViaThemeActivity; its Builder seeds the instance before build().
 */
public interface FenmeViaThemeActivityInjector extends AndroidInjector<FenmeViaThemeActivity> {
    abstract class Builder extends AndroidInjector.Builder<FenmeViaThemeActivity> {}
}
