// Stand-in for Firebase Storage's StorageTask, which no registry serves: a transfer of the in-memory
// storage, done at once; its listeners are called as a finished Task calls them, progress once at the end.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public abstract class StorageTask<R> extends Task<R> {
    private final Task<R> done;

    StorageTask(R result, Exception failure) {
        done = failure == null ? Tasks.forResult(result) : Tasks.<R>forException(failure);
    }

    public StorageTask<R> addOnProgressListener(final OnProgressListener<? super R> listener) {
        done.addOnSuccessListener(listener::onProgress);
        return this;
    }

    @Override
    public StorageTask<R> addOnSuccessListener(OnSuccessListener<? super R> listener) {
        done.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnSuccessListener(Activity activity, OnSuccessListener<? super R> listener) {
        done.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnSuccessListener(Executor executor, OnSuccessListener<? super R> listener) {
        done.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnFailureListener(OnFailureListener listener) {
        done.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnFailureListener(Activity activity, OnFailureListener listener) {
        done.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnFailureListener(Executor executor, OnFailureListener listener) {
        done.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        done.addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnCompleteListener(OnCompleteListener<R> listener) {
        done.addOnCompleteListener(task -> listener.onComplete(this));
        return this;
    }

    @Override
    public <C> Task<C> continueWithTask(Continuation<R, Task<C>> continuation) {
        return done.continueWithTask(continuation);
    }

    public boolean isInProgress() {
        return false;
    }

    public boolean cancel() {
        return false;
    }

    @Override
    public Exception getException() {
        return done.getException();
    }

    @Override
    public R getResult() {
        return done.getResult();
    }

    @Override
    public <X extends Throwable> R getResult(Class<X> type) throws X {
        return done.getResult(type);
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public boolean isSuccessful() {
        return done.isSuccessful();
    }
}
