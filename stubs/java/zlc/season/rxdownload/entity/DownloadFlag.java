/*
 * Stand-in for the RxDownload library (zlc.season.rxdownload.entity), which no registry serves: downloads
 * over HTTP with OkHttp and reports progress as RxJava 1 Observables. See RxDownload.
 */
package zlc.season.rxdownload.entity;

/**
 * State of a download, as DownloadEvent.getFlag() reports it.
 */
public final class DownloadFlag {
    /** Known but not started. */
    public static final int NORMAL = 9990;
    /** Receiving data. */
    public static final int STARTED = 9992;
    /** Stopped by pauseServiceDownload; serviceDownload resumes it. */
    public static final int PAUSED = 9993;
    /** The whole file is saved. */
    public static final int COMPLETED = 9995;
    /** Stopped by an error; serviceDownload starts it again. */
    public static final int FAILED = 9996;

    private DownloadFlag() {
    }
}
