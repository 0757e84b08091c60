package apiserver;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * A test class's stand-in API server as one rule. As a {@code @ClassRule} it starts the server through SharedOrigin
 * before the class's {@code @BeforeClass} and stops it after its {@code @AfterClass}; as a {@code @Rule} too, it does
 * around each test what the class asks: install the manifest's content providers before it (Android does that before
 * the first screen; Robolectric leaves it to the host), reset RxJavaPlugins and sign out after it.
 */
public final class ApiServerRule extends ApiServer implements TestRule {
    private boolean installProvidersBeforeEach;
    private boolean signOutAfterEach;

    /** Before each test, installs the manifest's content providers. */
    public ApiServerRule installingProviders() {
        installProvidersBeforeEach = true;
        return this;
    }

    /** After each test, resets RxJavaPlugins and signs out. */
    public ApiServerRule signingOut() {
        signOutAfterEach = true;
        return this;
    }

    /** Resets RxJavaPlugins and signs out, as after each test. */
    public void signOut() {
        RxJavaPlugins.reset();
        FirebaseAuth.getInstance().signOut();
    }

    @Override
    public Statement apply(Statement base, Description description) {
        boolean wholeClass = description.getMethodName() == null;
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                if (wholeClass) SharedOrigin.start(ApiServerRule.this);
                else if (installProvidersBeforeEach) Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
                try {
                    base.evaluate();
                } finally {
                    if (wholeClass) stop();
                    else if (signOutAfterEach) signOut();
                }
            }
        };
    }
}
