/*
 * Injects members into ThemeResultFragment, a type the interface name does not name; its Builder
 * seeds it first.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertFenmeVia.ThemeResultFragment;

import dagger.android.AndroidInjector;

public interface ExpertFenmeViaInjector extends AndroidInjector<ThemeResultFragment> {
    abstract class Builder extends AndroidInjector.Builder<ThemeResultFragment> {}
}
