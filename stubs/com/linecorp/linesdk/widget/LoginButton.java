// Stand-in for the LINE SDK's LoginButton, which no registry serves: a button whose tap tells the login
// listeners that LINE login failed, since no LINE app or login page is reachable here.
package com.linecorp.linesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.linecorp.linesdk.LoginDelegate;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends TextView {
    private final List<LoginListener> listeners = new ArrayList<>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            LineLoginResult result = LineLoginResult.unavailable();
            for (LoginListener listener : new ArrayList<>(listeners)) listener.onLoginFailure(result);
        });
    }

    public void setChannelId(String channelId) {
    }

    public void enableLineAppAuthentication(boolean enable) {
    }

    public void setAuthenticationParams(LineAuthenticationParams params) {
    }

    public void setLoginDelegate(LoginDelegate delegate) {
    }

    public void addLoginListener(LoginListener listener) {
        listeners.add(listener);
    }
}
