// Stand-in for Firebase Auth's FirebaseUser, which no registry serves: an in-memory account with a uid.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String providerId;
    private final String email;
    private final String phoneNumber;
    private final String providerUid;

    FirebaseUser(String uid, String providerId, String email, String phoneNumber, String providerUid) {
        this.uid = uid;
        this.providerId = providerId;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.providerUid = providerUid;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getDisplayName() {
        return email != null ? email : phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public List<? extends UserInfo> getProviderData() {
        final FirebaseUser user = this;
        return Collections.singletonList(new UserInfo() {
            public String getUid() { return providerUid; }
            public String getProviderId() { return providerId; }
            public String getEmail() { return user.email; }
            public String getDisplayName() { return user.getDisplayName(); }
        });
    }
}
