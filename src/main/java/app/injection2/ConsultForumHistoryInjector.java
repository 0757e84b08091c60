/*
 * Injects members into ConsultForumHistory; its abstract Builder seeds that instance before
 * build() returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertFenmeVia.ConsultForumHistory;

import dagger.android.AndroidInjector;

public interface ConsultForumHistoryInjector extends AndroidInjector<ConsultForumHistory> {
    abstract class Builder extends AndroidInjector.Builder<ConsultForumHistory> {}
}
