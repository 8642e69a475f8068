// Stands for Play services tasks: a task that is already complete, with a result or an exception.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * A Task is complete from construction, so each listener runs at once on the calling thread,
 * before its add method returns; the Activity argument is not used.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        // Success depends only on the exception, so Tasks.forResult(null) counts as successful
        // with a null result.
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Runs whether the task succeeded or failed.
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
