/*
 * Contract a login screen implements, joining BaseCallback and BaseView with callbacks for the
 * login outcome, a failure identified by uid, the loading indicator and error text.
 */
package app.login.callback2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import base.BaseView;
import app.base.BaseCallback;

public interface AuthCallback extends BaseCallback, BaseView {

    void onLoginResult(@NotNull String token, @Nullable Boolean isAuthed, @Nullable String message);

    void onLoginError(String uid);

    void showLoading();

    void hideLoading();

    void showError(@Nullable String message);
}
