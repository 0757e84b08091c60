/*
 * Turns on crash and error reporting through the Facebook SDK's feature checks. When automatic
 * app-event logging is enabled, it asks FeatureManager about the CrashReport and ErrorReport
 * features separately. In each callback that reports its feature as enabled, it installs
 * CrashHandler or enables ErrorReportHandler.
 */
package app.reporting;

import app.crash.CrashHandler;
import com.facebook.FacebookSdk;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

public class CrashReportSetup {
    public static void initReporting() {
        // When FacebookSdk.getAutoLogAppEventsEnabled() is false, neither feature callback is registered, so crash and error
        // reporting both stay off.
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) {
            return;
        } else {
            // The two checks are independent, so either handler can be active without the other.
            FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, new FeatureManager.Callback() {
                @Override
                public void onCompleted(boolean enabled) {
                    if (enabled) {
                        CrashHandler.install();
                    }
                }
            });

            FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, new FeatureManager.Callback() {
                @Override
                public void onCompleted(boolean enabled) {
                    if (enabled) {
                        ErrorReportHandler.enable();
                    }
                }
            });
        }
    }
}
