/*
 * Completion listener that forwards a finished Task to WaCareCore.onUploadComplete, together with
 * six values captured when the listener was built.
 */
package app.ui3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.util.List;

import app.callback2.UploadListCallback;

public final /* synthetic */ class CoreTaskCallback implements OnCompleteListener {
    public final /* synthetic */ boolean refresh;
    public final /* synthetic */ UploadListCallback listener;
    public final /* synthetic */ List pending;
    public final /* synthetic */ List pendingIds;
    public final /* synthetic */ List cached;
    public final /* synthetic */ List results;

    /**
     * Parameter order matches the argument order of the forwarded call, not the field order, so
     * keep the two aligned when changing either.
     */
    public CoreTaskCallback(List pendingIds, boolean refresh, List pending, List cached, UploadListCallback listener, List results) {
        this.pendingIds = pendingIds;
        this.refresh = refresh;
        this.pending = pending;
        this.cached = cached;
        this.listener = listener;
        this.results = results;
    }

    @Override
    public final void onComplete(Task task) {
        // onComplete runs for any finished task, whether it succeeded, failed or was cancelled, so
        // onUploadComplete must check the task itself.
        WaCareCore.onUploadComplete(this.pendingIds,
                this.refresh,
                this.pending,
                this.cached,
                this.listener,
                this.results,
                task);
    }
}
