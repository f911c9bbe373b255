/*
 * Routes only the Aria task-complete event to an AriaDownloadNetReceiver, which setListener casts
 * and stores; other task events are not forwarded.
 */
package com.evnevo.edu.smartupdate;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Dont modify the code, it's auto generate
 */
public final class AriaDownloadNetReceiver$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private AriaDownloadNetReceiver obj;

  @Override public void onTaskComplete(DownloadTask task) {
    this.obj.taskComplete(task);
  }

  @Override public void setListener(Object obj) {
    this.obj = (AriaDownloadNetReceiver) obj;
  }
}
