/*
 * Catches uncaught exceptions for the whole process. install() makes a single CrashHandler the
 * default handler and keeps whatever handler was there before, so each crash is passed on to it. A
 * throwable judged SDK-related is saved as an InstrumentData crash report before the previous
 * handler runs. install() also picks up saved reports: when automatic app event logging is
 * enabled, it loads them, sends up to five to the "crash_reports" endpoint and clears them after a
 * successful response. install() is synchronized, so concurrent calls cannot create two handlers.
 */
package app.crash;

import com.facebook.GraphRequest;
import com.facebook.FacebookSdk;
import com.facebook.GraphResponse;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set once by install(); non-null means this handler is already the default, so later calls
     * only resend reports.
     */
    private static CrashHandler instance = null;

    /**
     * Install this CrashHandler.
     */
    public static synchronized void install() {
        // When FacebookSdk.getAutoLogAppEventsEnabled() is true, stored reports are sent on every call, even when the handler is
        // already installed.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            sendCrashReports();
        }

        if (instance != null) {
            // already installed
            return;
        }

        final Thread.UncaughtExceptionHandler previousHandler;
        // Captured before it is replaced so that uncaughtException can chain to it; it is null
        // when no default handler was set.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        instance = new CrashHandler(previousHandler);
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    /**
     * Ends the process by its pid, with System.exit(10) following in case the kill call returns;
     * any Throwable from either is swallowed.
     */
    private static void killProcess() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } catch (Throwable e) {
            // empty
        }
    }

    /**
     * Loads the stored crash reports, sorts them and sends at most five of them.
     * All loaded reports are deleted once the request reports success.
     */
    private static void sendCrashReports() {
        File[] listFile = InstrumentUtility.listExceptionReportFiles();
        List<InstrumentData> allCrashes = new ArrayList<>();

        for (File file : listFile) {
            InstrumentData crash = InstrumentData.Builder.load(file);
            // Invalid reports are dropped here, so the callback below neither sends nor clears
            // them.
            if (crash.isValid()) {
                allCrashes.add(crash);
            }
        }

        Collections.sort(allCrashes, new Comparator<InstrumentData>() {
            public int compare(InstrumentData a, InstrumentData b) {
                return a.compareTo(b);
            }
        });

        JSONArray array = new JSONArray();
        // With eight valid reports, indexes 0 to 4 after sorting go into the array, and on success
        // the callback clears all eight.
        for (int i = 0; i < allCrashes.size() && i < 5; i++) {
            array.put(allCrashes.get(i));
        }

        InstrumentUtility.sendReports("crash_reports", array, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {
                    // A response without a "success" key throws JSONException, which is caught
                    // below, so the reports stay on disk for the next install.
                    if (response.getError() == null &&
                            response.getJSONObject().getBoolean("success")) {
                        // delete all crash reports on successful request
                        for (int i = 0; allCrashes.size() > i; i++) {
                            allCrashes.get(i).clear();
                        }
                    }
                } catch (JSONException e) {
                    // ignored
                }
            }
        });
    }

    private boolean exitAfterCrash;
    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
        this.exitAfterCrash = false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (InstrumentUtility.isSDKRelatedException(throwable)) {
            // write a crash report for this throwable
            InstrumentData report = InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashReport);
            // Saved before chaining so the report exists before the previous handler, which may
            // end the process, takes over.
            report.save();
        }

        if (previousHandler != null) {
            // call original handler
            previousHandler.uncaughtException(thread, throwable);
        }

        if (this.exitAfterCrash) {
            killProcess();
        }
    }
}
