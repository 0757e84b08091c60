/*
 * Injects members into ExpertVideoChatQuestionHistoryActivity through Dagger Android; its abstract
 * Builder seeds that activity with seedInstance before build() returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatQuestionHistoryActivity;

import dagger.android.AndroidInjector;

public interface ExpertVideoChatQuestionHistoryActivityInjector extends AndroidInjector<ExpertVideoChatQuestionHistoryActivity> {
    abstract class Builder extends AndroidInjector.Builder<ExpertVideoChatQuestionHistoryActivity> {}
}
