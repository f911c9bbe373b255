/*
 * Relays Aria download events to an APKDownloadActivity. setListener casts and stores the
 * activity, and each event override calls the activity method with the matching role, passing the
 * task. setListener has to run before any event arrives, since obj starts as null.
 */
package com.evnevo.edu.smartupdate;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Dont modify the code, it's auto generate
 */
public final class APKDownloadActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private APKDownloadActivity obj;

  @Override public void onTaskStart(DownloadTask task) {
    this.obj.taskStart(task);
  }

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is dropped, so taskFail receives only the task.
    this.obj.taskFail(task);
  }

  @Override public void onTaskPre(DownloadTask task) {
    this.obj.taskPre(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    this.obj.taskComplete(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    this.obj.running(task);
  }

  @Override public void setListener(Object obj) {
    this.obj = (APKDownloadActivity) obj;
  }
}
