// Stand-in for Play Services Tasks' Task (com.google.android.gms:play-services-tasks), with the
// members the remote-config caller uses: a task that is already complete, whose listeners run on
// the main thread, as the real ones added with an Activity do.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    public final boolean successful;
    public final T result;

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<T>(true, result);
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    /**
     * Ignores the activity; the real Task drops the listener once that activity stops.
     */
    public Task<T> addOnCompleteListener(Activity activity, final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
