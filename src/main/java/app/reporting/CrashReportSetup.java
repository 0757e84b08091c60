package app.reporting;

import app.crash.CrashHandler;
import com.facebook.f_2;
import com.facebook.internal.FeatureManager;
import errorreport.ErrorReportStarter;

public class CrashReportSetup {
    public static void initReporting() {
        // When f_2.j() is false, neither feature callback is registered, so crash and error
        // reporting both stay off.
        if (!f_2.j()) {
            return;
        } else {
            // Each handler is installed only when its callback reports enabled; false leaves it
            // uninstalled.
            FeatureManager.a(FeatureManager.Feature.CrashReport, new FeatureManager.c_2() {
                @Override
                public void a(boolean enabled) {
                    if (enabled) {
                        CrashHandler.install();
                    }
                }
            });

            FeatureManager.a(FeatureManager.Feature.ErrorReport, new FeatureManager.c_2() {
                @Override
                public void a(boolean enabled) {
                    if (enabled) {
                        ErrorReportStarter.start();
                    }
                }
            });
        }
    }
}
