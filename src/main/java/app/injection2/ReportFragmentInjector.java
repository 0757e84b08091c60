/*
 * Binds an AndroidInjector to ConsultHistoryFragment, and the nested Builder is typed to it too.
 */
package app.injection2;

import app.lifecycle.ConsultHistoryFragment;

import dagger.android.AndroidInjector;

/**
 * 讓Fragment支援Dagger
 */

public interface ReportFragmentInjector extends AndroidInjector<ConsultHistoryFragment> {

    abstract class Builder extends AndroidInjector.Builder<ConsultHistoryFragment> {

    }
}
