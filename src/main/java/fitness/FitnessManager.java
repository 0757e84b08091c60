/*
 * Manages the app's Google Fit access: it builds the requested data-type scopes, checks and
 * requests them, revokes them, and starts recording. buildFitnessOptions is the one place those
 * scopes are defined. hasPermissions, requestPermissions and revokeAccess2 all derive their
 * account or client from it, so a scope added there applies to all three. subscribeAll hands each
 * recorded data type to FitSubscriber.
 */
package fitness;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.selvedex.wacare.CommonUtility.NullChecks;

import app.family3.ErrorUtil;

public class FitnessManager {

    /**
     * Exceptions thrown while the call is set up, such as for a null context, are logged. A revoke
     * that fails later is not reported, because only a success listener is attached and that
     * listener does nothing.
     */
    public void revokeAccess2(Context context) {
        try {
            NullChecks.requireNonNull(context);
            final GoogleSignInOptions signInBuilder = new GoogleSignInOptions.Builder()
                    .addExtension(buildFitnessOptions())
                    .build();
            Task<Void> task = GoogleSignIn.getClient(context, signInBuilder).revokeAccess();
            task.addOnSuccessListener(FitnessManager::onRevoked);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Builds a new options object on each call. Step counts are requested with both write and read
     * access; every other type is read-only.
     */
    public FitnessOptions buildFitnessOptions() {
        FitnessOptions options = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEART_POINTS, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_HEART_POINTS, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_HEART_RATE_SUMMARY, FitnessOptions.ACCESS_READ)
                .build();

        return options;
    }

    private static void onRevoked(Void unused) {
    }

    public boolean hasPermissions(Context context) {
        return GoogleSignIn.hasPermissions(
                GoogleSignIn.getAccountForExtension(context, buildFitnessOptions()),
                buildFitnessOptions()
        );
    }

    /**
     * Request code 1 is the value the activity receives in onActivityResult when the user answers
     * the consent screen.
     */
    public void requestPermissions(Activity activity) {
        GoogleSignIn.requestPermissions(
                activity,
                1,
                GoogleSignIn.getAccountForExtension(activity, buildFitnessOptions()),
                buildFitnessOptions()
        );
    }

    /**
     * Only exceptions raised while the calls are being started reach the catch block; the outcome
     * of each returned Task is not checked here.
     */
    public void subscribeAll(Context context) {
        try {
            NullChecks.requireNonNull(context);
            FitSubscriber.subscribe2(context, DataType.TYPE_STEP_COUNT_DELTA);
            FitSubscriber.subscribe2(context, DataType.TYPE_CALORIES_EXPENDED);
            FitSubscriber.subscribe2(context, DataType.TYPE_DISTANCE_DELTA);
            FitSubscriber.subscribe2(context, DataType.TYPE_HEART_POINTS);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("asd", "subscribeFit", e);
        }
    }

}
