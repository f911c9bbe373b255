/*
 * Stand-in for the RxDownload library (zlc.season.rxdownload.entity), which no registry serves: downloads
 * over HTTP with OkHttp and reports progress as RxJava 1 Observables. See RxDownload.
 */
package zlc.season.rxdownload.entity;

/**
 * One report of a download: its state (a DownloadFlag value) and sizes.
 */
public class DownloadEvent {
    private final int flag;
    private final DownloadStatus downloadStatus;

    public DownloadEvent(int flag, DownloadStatus downloadStatus) {
        this.flag = flag;
        this.downloadStatus = downloadStatus;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public String toString() {
        return "DownloadEvent{flag=" + flag + ", " + downloadStatus + "}";
    }
}
