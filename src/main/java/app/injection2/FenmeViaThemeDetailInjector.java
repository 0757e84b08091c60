package app.injection2;

import com.selvedex.wacare.Expert.fenmeViaThemeDetail.FenmeViaThemeDetail;

import dagger.android.AndroidInjector;

/**
 * Injects members into FenmeViaThemeDetail; its Builder seeds the instance before build().
 */
public interface FenmeViaThemeDetailInjector extends AndroidInjector<FenmeViaThemeDetail> {
    abstract class Builder extends AndroidInjector.Builder<FenmeViaThemeDetail> {}
}
