/*
 * Runs each task at most once: execute moves it from PENDING to RUNNING, runs onPreExecute,
 * submits doInBackground to a shared cached pool, and posts the result to the main looper. There
 * the status becomes FINISHED and onPostExecute runs unless the task was cancelled. Cancelling
 * only sets a flag and cancels the future, so a running doInBackground may still finish.
 */
package com.dortefen.commons.sysextention.asynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * An AsyncTask whose tasks run side by side on a pool: onPreExecute on the caller's thread,
 * doInBackground on the pool, onPostExecute on the main thread unless cancelled.
 */
public abstract class ConcurrentAsyncTask<Params, Progress, Result> {
    public enum Status {PENDING, RUNNING, FINISHED}

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile Status mStatus = Status.PENDING;
    private volatile boolean mCancelled;
    private Future<?> mFuture;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final ConcurrentAsyncTask<Params, Progress, Result> execute(final Params... params) {
        // A second execute, even after the task finished or was cancelled, throws
        // IllegalStateException.
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("task already " + mStatus);
        }
        mStatus = Status.RUNNING;
        onPreExecute();
        // A cancel from inside onPreExecute ends the task here without submitting background work
        // or calling onPostExecute.
        if (mCancelled) {
            mStatus = Status.FINISHED;
            return this;
        }
        mFuture = EXECUTOR.submit(() -> {
            final Result result = doInBackground(params);
            MAIN.post(() -> {
                // Set on the main thread, so status reads FINISHED only after the background work
                // has returned.
                mStatus = Status.FINISHED;
                if (!mCancelled) {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        // Before execute there is no future, so this returns true, and the flag alone stops the
        // task.
        return mFuture == null || mFuture.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return mCancelled;
    }

    public final Status getStatus() {
        return mStatus;
    }
}
