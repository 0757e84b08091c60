package com.selvedex.wacare.MainPage.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.ui3.AccountAuthenticator;

/**
 * Android calls onCreate before onBind, so authenticator is already set when bound.
 */
public class AuthenticatorService extends Service {
    private AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }
}
