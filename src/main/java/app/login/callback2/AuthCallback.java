package app.login.callback2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import w0.a_2;
import w0.b_2;

public interface AuthCallback extends b_2, a_2 {

    /**
     * token is non-null. isAuthed and message may be null.
     */
    void onLoginResult(@NotNull String token, @Nullable Boolean isAuthed, @Nullable String message);

    void onLoginError(String uid);
}
