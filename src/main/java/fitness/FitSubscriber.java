/*
 * Starts a Google Fit recording subscription for one data type on the last signed-in account and
 * returns the pending Task.
 */
package fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

public class FitSubscriber {
    public static Task<Void> subscribe2(
            Context context,
            DataType dataType
    ) {
        return Fitness.getRecordingClient(context, GoogleSignIn.getLastSignedInAccount(context)).subscribe(dataType);
    }
}
