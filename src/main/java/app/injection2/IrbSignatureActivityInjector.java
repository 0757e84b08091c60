/*
 * Injects members into IrbSignatureActivity; its abstract Builder seeds the activity before
 * build() returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.Family.IrbLight.IrbSignature.IrbSignatureActivity;

import dagger.android.AndroidInjector;

public interface IrbSignatureActivityInjector extends AndroidInjector<IrbSignatureActivity> {
    abstract class Builder extends AndroidInjector.Builder<IrbSignatureActivity> {}
}
