package app.weblogin;

import static org.junit.Assert.assertEquals;

import java.net.SocketTimeoutException;

import org.junit.Test;

/** A web login whose request fails on the network resets the login screen. */
public class WebLoginPresenterTest {

    @Test
    public void aNetworkErrorResetsTheScreen() {
        StringBuilder calls = new StringBuilder();
        WebLoginPresenter presenter = new WebLoginPresenter(new WebLoginInteractor(), new LifecycleListener() {
            @Override public void onEnter() { calls.append("enter "); }
            @Override public void onExit() { calls.append("exit "); }
            @Override public void onReset() { calls.append("reset "); }
        });
        new WebLoginInteractor.LoginObserver(presenter).onError(new SocketTimeoutException("timeout"));
        assertEquals("reset ", calls.toString());
    }
}
