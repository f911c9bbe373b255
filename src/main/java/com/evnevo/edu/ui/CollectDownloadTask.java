/*
 * Runnable that saves the first collected item's content URL to the given path through
 * CollectActivity.DOWNLOAD, on whatever thread runs it.
 */
package com.evnevo.edu.ui;

import com.evnevo.edu.module.bean.CollectBean;

class CollectDownloadTask implements Runnable {

    final CollectActivity activity;
    final String fileName;

    CollectDownloadTask(CollectActivity activity, String target) {
        this.activity = activity;
        this.fileName = target;

    }

    @Override
    public void run() {
        // Reads dataBeanList when run, not when constructed, so a non-empty list must be loaded by
        // then.
        activity.DOWNLOAD(activity.dataBeanList.get(0).getContent(),fileName);

    }


}
