/*
 * Hands out a cached FirebaseAuth, fetching FirebaseAuth.getInstance() again whenever nothing is
 * cached or the cached instance has no signed-in user.
 */
package app.ui3;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

public class FirebaseAuthManager extends FirebaseAuth {


    protected FirebaseAuthManager() {
        super(null, null);
    }

    private static FirebaseAuth instance;

    public static FirebaseAuth getAuth(Context context, String languageCode) {
        if (instance == null || instance.getCurrentUser() == null) {
            instance = FirebaseAuth.getInstance();
        }

        return instance;
    }
}
