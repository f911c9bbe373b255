/*
 * Stand-in for the RxDownload library (zlc.season.rxdownload.entity), which no registry serves: downloads
 * over HTTP with OkHttp and reports progress as RxJava 1 Observables. See RxDownload.
 */
package zlc.season.rxdownload.entity;

import java.util.Locale;

/**
 * Bytes received so far and bytes in all; the total is 0 while the server has not told it.
 */
public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Share received as text with two decimals, e.g. "25.00%"; "0.00%" while the total is unknown.
     */
    public String getPercent() {
        double percent = totalSize > 0 ? downloadSize * 100.0 / totalSize : 0;
        return String.format(Locale.US, "%.2f%%", percent);
    }

    @Override
    public String toString() {
        return "DownloadStatus{downloadSize=" + downloadSize + ", totalSize=" + totalSize + "}";
    }
}
