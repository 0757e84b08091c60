/*
 * Wraps Firebase email-and-password sign-in as an RxJava Maybe. Nothing runs until subscription,
 * and TaskResultEmitter turns the sign-in Task's success, failure and completion into the Maybe's
 * success, error or empty completion.
 */
package app.firebase.rx;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class RxFirebaseAuth {

    /**
     * 以登入信箱進行認證
     *
     * @param firebaseAuth Firebase 認證實體
     * @param email        信箱
     * @param password     密碼
     * @return Observable
     */
    public static Maybe<AuthResult> signInWithEmail(final FirebaseAuth firebaseAuth, final String email, final String password) {
        return Maybe.create(new MaybeOnSubscribe<AuthResult>() {
            @Override
            public void subscribe(final MaybeEmitter<AuthResult> emitter) {
                // Runs once per subscription, so subscribing twice signs in twice.
                Task<AuthResult> task = firebaseAuth.signInWithEmailAndPassword(email, password);
                TaskResultEmitter.bindTask(emitter, task);
            }
        });
    }
}
