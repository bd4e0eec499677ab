// Stand-in for Play Core's Task (the Play Store host can't run here): a result that arrives on the
// main looper; listeners run there once it has.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Task<ResultT> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<OnCompleteListener<ResultT>> listeners = new ArrayList<>();
    private boolean complete;
    private ResultT result;
    private Exception exception;

    private Task() {
    }

    /** A task that completes on the main looper with result, or fails with exception if non-null. */
    public static <ResultT> Task<ResultT> completing(ResultT result, Exception exception) {
        Task<ResultT> task = new Task<>();
        MAIN.post(() -> {
            task.result = result;
            task.exception = exception;
            task.complete = true;
            for (OnCompleteListener<ResultT> listener : task.listeners) {
                listener.onComplete(task);
            }
            task.listeners.clear();
        });
        return task;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        if (complete) {
            MAIN.post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public ResultT getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
