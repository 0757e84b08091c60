// Stand-in for Firebase Auth, which no registry serves: signs in with the email (or phone) and password
// or provider token the app sends, against accounts kept in memory; no outside service is involved.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, FirebaseUser> users = new HashMap<>();
    private static final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private static FirebaseUser currentUser;
    private static FirebaseAuth instance;

    protected FirebaseAuth(Object app, Object options) {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(null, null);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser != null ? currentUser.getUid() : null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (FirebaseAuth.class) {
            if (email == null || password == null || users.containsKey("password:" + email)) {
                return Tasks.forException(new IllegalStateException("The email address is already in use or invalid."));
            }
            passwords.put(email, password);
            return signIn(account("password", email, email));
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        synchronized (FirebaseAuth.class) {
            String known = passwords.get(email);
            if (known == null) {
                // First sign-in of an account made elsewhere: keep its password from now on.
                passwords.put(email, password);
            } else if (!known.equals(password)) {
                return Tasks.forException(new IllegalArgumentException("The password is invalid."));
            }
            return signIn(account("password", email, email));
        }
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        synchronized (FirebaseAuth.class) {
            if (credential == null || credential.token == null) {
                return Tasks.forException(new IllegalArgumentException("The credential is empty."));
            }
            return signIn(account(credential.provider, credential.token, null));
        }
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private static FirebaseUser account(String provider, String key, String email) {
        FirebaseUser user = users.get(provider + ":" + key);
        if (user == null) {
            String uid = UUID.nameUUIDFromBytes((provider + ":" + key).getBytes()).toString().replace("-", "");
            String phone = email != null && email.indexOf('@') > 0 ? email.substring(0, email.indexOf('@')) : null;
            user = new FirebaseUser(uid, provider, email, phone, email != null ? email : uid);
            users.put(provider + ":" + key, user);
        }
        return user;
    }

    private Task<AuthResult> signIn(final FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }
}
