/*
 * Third-party login outcome: success with a non-null login model, or failure.
 */
package app.login.callback;

import com.selvedex.wacare.Login.Model.LoginWithThirdPartyModel;

import org.jetbrains.annotations.NotNull;

/**
 * Login Third Party Views
 */
public interface LoginThirdPartyView {

    void onThirdPartyLoginSuccess(@NotNull LoginWithThirdPartyModel model);

    void onThirdPartyLoginFailed();
}
