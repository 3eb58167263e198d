package com.dortefen.tradeline.utils;

import com.dortefen.commons.sysextention.asynctask.ConcurrentAsyncTask;

/**
 * Runs one next-page prefetch at a time: a new one drops an unfinished older one. A refresh's own
 * prefetch of page 2 is added before the refresh reports its status, so the status cancels nothing.
 */
public class PreloadManager {
    private ConcurrentAsyncTask mTask;

    public void addTask(ConcurrentAsyncTask task) {
        if (mTask != null && mTask.getStatus() != ConcurrentAsyncTask.Status.FINISHED) {
            mTask.cancel(true);
        }
        mTask = task;
        task.execute();
    }

    public void setListStatus(ListConstant.ListStatus status) {
    }
}
