/*
 * Stand-in for the RxDownload library (zlc.season.rxdownload.entity), which no registry serves: downloads
 * over HTTP with OkHttp and reports progress as RxJava 1 Observables. See RxDownload.
 */
package zlc.season.rxdownload.entity;

/**
 * What is known of one download: where it comes from, where it goes and how far it got.
 */
public class DownloadRecord {
    private final String url;
    private final String saveName;
    private final String savePath;
    private final int flag;
    private final DownloadStatus status;

    public DownloadRecord(String url, String saveName, String savePath, int flag, DownloadStatus status) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
        this.flag = flag;
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "DownloadRecord{url='" + url + "', saveName='" + saveName + "', savePath='" + savePath + "', flag=" + flag
                + ", " + status + "}";
    }
}
