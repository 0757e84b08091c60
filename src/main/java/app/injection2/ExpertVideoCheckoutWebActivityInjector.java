/*
 * Injects members into ExpertVideoCheckoutWebActivity through Dagger Android; its Builder seeds
 * the activity before build() creates the injector.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebActivity;

import dagger.android.AndroidInjector;

public interface ExpertVideoCheckoutWebActivityInjector extends AndroidInjector<ExpertVideoCheckoutWebActivity> {
    abstract class Builder extends AndroidInjector.Builder<ExpertVideoCheckoutWebActivity> {}
}
