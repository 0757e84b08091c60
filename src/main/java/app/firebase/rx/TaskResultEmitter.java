/*
 * Bridges a Google Play services Task to an RxJava MaybeEmitter. bindTask registers one listener
 * object for success, failure and completion. A non-null result becomes onSuccess, while a null
 * result or a failure becomes an error. The completion callback then calls onComplete, which the
 * Maybe ignores once it has already terminated.
 */
package app.firebase.rx;

import io.reactivex.MaybeEmitter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import durdinapps.rxfirebase2.exceptions.RxFirebaseNullDataException;

public class TaskResultEmitter<T> implements OnSuccessListener<T>, OnFailureListener, OnCompleteListener<T> {

    private final MaybeEmitter<? super T> emitter;

    private TaskResultEmitter(MaybeEmitter<? super T> emitter) {
        this.emitter = emitter;
    }

    public static <T> void bindTask(MaybeEmitter<? super T> emitter, Task<T> task) {
        TaskResultEmitter<T> listener = new TaskResultEmitter<>(emitter);
        task.addOnSuccessListener(listener);
        task.addOnFailureListener(listener);

        try {
            task.addOnCompleteListener(listener);
        } catch (Throwable error) {
            // ignored
        }
    }

    @Override
    public void onComplete(Task<T> task) {
        // When neither success nor failure arrived first, this ends the Maybe empty.
        emitter.onComplete();
    }

    @Override
    public void onFailure(Exception e) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }

    @Override
    public void onSuccess(T result) {
        // RxJava 2 observers can't handle null values
        if (result != null) {
            emitter.onSuccess(result);
        } else {
            emitter.onError(new RxFirebaseNullDataException("Observables can't emit null values"));
        }
    }
}
