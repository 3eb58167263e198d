package com.dortefen.tradeline.utils;

import com.dortefen.commons.sysextention.asynctask.ConcurrentAsyncTask;

/** Runs one next-page prefetch at a time; a refresh of the list drops a running one. */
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
        if (status == ListConstant.ListStatus.REFRESH && mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }
}
