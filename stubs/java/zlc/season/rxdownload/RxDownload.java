/*
 * Stand-in for the RxDownload library (zlc.season.rxdownload), which no registry serves: downloads
 * over HTTP with OkHttp and reports progress as RxJava 1 Observables.
 */
package zlc.season.rxdownload;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

import zlc.season.rxdownload.entity.DownloadEvent;
import zlc.season.rxdownload.entity.DownloadFlag;
import zlc.season.rxdownload.entity.DownloadRecord;
import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * Downloads by URL. Every instance shares one table of downloads, keyed by URL, so a download
 * started through one instance can be followed, paused or deleted through another. A download
 * writes to "<saveName>.download" in its save path and renames that to saveName when complete; a
 * paused or failed download resumes from the bytes already written (HTTP Range). The table is kept
 * in the app's SharedPreferences once a context is given, so records outlive the process.
 */
public class RxDownload {
    private static final String PREFS = "rxdownload_records";
    private static final String KEY_RECORDS = "records";
    private static final String TEMP_SUFFIX = ".download";
    /** Progress events come at most this often while data arrives. */
    private static final long PROGRESS_INTERVAL_NANOS = 100000000L;

    private static final Map<String, Mission> MISSIONS = new LinkedHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static OkHttpClient httpClient;
    private static SharedPreferences prefs;

    /**
     * One download and the stream of its events.
     */
    private static class Mission {
        final String url;
        String saveName;
        String savePath;
        int flag = DownloadFlag.NORMAL;
        long downloadSize;
        long totalSize;
        Throwable error;
        boolean running;
        boolean pauseRequested;
        Call call;
        Subject<DownloadEvent, DownloadEvent> events = newSubject();

        Mission(String url) {
            this.url = url;
        }

        DownloadEvent event() {
            return new DownloadEvent(flag, new DownloadStatus(downloadSize, totalSize));
        }

        DownloadRecord record() {
            return new DownloadRecord(url, saveName, savePath, flag, new DownloadStatus(downloadSize, totalSize));
        }
    }

    private RxDownload() {
    }

    public static RxDownload getInstance() {
        return new RxDownload();
    }

    /**
     * Gives the downloads a place to keep their records; the first call loads the records kept
     * before.
     */
    public RxDownload context(Context context) {
        synchronized (MISSIONS) {
            if (prefs == null) {
                prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                loadRecords();
            }
        }
        return this;
    }

    /**
     * On subscription, starts (or resumes) downloading url to savePath/saveName in the background
     * and emits the download's record. A download already running is left as it is; a completed one
     * whose file is still there is not fetched again and reports completion anew.
     */
    public Observable<Object> serviceDownload(final String url, final String saveName, final String savePath) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                final Mission mission;
                synchronized (MISSIONS) {
                    mission = mission(url);
                    if (mission.running) {
                        return mission.record();
                    }
                    boolean sameFile = saveName.equals(mission.saveName) && savePath.equals(mission.savePath);
                    mission.saveName = saveName;
                    mission.savePath = savePath;
                    if (mission.flag == DownloadFlag.COMPLETED && sameFile && getRealFiles(saveName, savePath)[0].exists()) {
                        mission.events = newSubject();
                        mission.events.onNext(mission.event());
                        mission.events.onCompleted();
                        return mission.record();
                    }
                    if (mission.flag == DownloadFlag.COMPLETED || mission.flag == DownloadFlag.FAILED) {
                        mission.events = newSubject();
                    }
                    mission.running = true;
                    mission.pauseRequested = false;
                    mission.error = null;
                    saveRecords();
                }
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        download(mission);
                    }
                });
                return mission.record();
            }
        });
    }

    /**
     * Events of the download of url, on the main thread: the latest one first (if any), then each
     * new one. The stream completes after the COMPLETED event and fails when the download fails.
     */
    public Observable<DownloadEvent> receiveDownloadStatus(final String url) {
        return Observable.defer(new Func0<Observable<DownloadEvent>>() {
            @Override
            public Observable<DownloadEvent> call() {
                synchronized (MISSIONS) {
                    Mission mission = mission(url);
                    if (mission.flag == DownloadFlag.COMPLETED && !mission.running) {
                        return Observable.just(mission.event());
                    }
                    if (mission.flag == DownloadFlag.FAILED && !mission.running) {
                        return Observable.error(mission.error != null ? mission.error : new IOException("download failed"));
                    }
                    return mission.events;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On subscription, stops the download of url, keeping what was written so far.
     */
    public Observable<Object> pauseServiceDownload(final String url) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                Call call = null;
                synchronized (MISSIONS) {
                    Mission mission = MISSIONS.get(url);
                    if (mission == null) {
                        return url;
                    }
                    if (mission.running) {
                        mission.pauseRequested = true;
                        call = mission.call;
                    }
                }
                if (call != null) {
                    call.cancel();
                }
                return url;
            }
        });
    }

    /**
     * On subscription, stops the download of url and forgets it, removing its partial file; a
     * completed file is left in place.
     */
    public Observable<Object> deleteServiceDownload(final String url) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                Mission mission;
                synchronized (MISSIONS) {
                    mission = MISSIONS.remove(url);
                    if (mission == null) {
                        return url;
                    }
                    mission.pauseRequested = true;
                    saveRecords();
                }
                if (mission.call != null) {
                    mission.call.cancel();
                }
                if (mission.saveName != null) {
                    getRealFiles(mission.saveName, mission.savePath)[1].delete();
                }
                return url;
            }
        });
    }

    /**
     * On subscription, emits the records of all known downloads, oldest first.
     */
    public Observable<List<DownloadRecord>> getTotalDownloadRecords() {
        return Observable.fromCallable(new Callable<List<DownloadRecord>>() {
            @Override
            public List<DownloadRecord> call() {
                List<DownloadRecord> records = new ArrayList<>();
                synchronized (MISSIONS) {
                    for (Mission mission : MISSIONS.values()) {
                        if (mission.saveName != null) {
                            records.add(mission.record());
                        }
                    }
                }
                return records;
            }
        });
    }

    /**
     * [0] the saved file, [1] the partial file written while downloading.
     */
    public File[] getRealFiles(String saveName, String savePath) {
        return new File[]{new File(savePath, saveName), new File(savePath, saveName + TEMP_SUFFIX)};
    }

    /**
     * Runs on a worker thread: fetches the rest of the file and reports progress.
     */
    private void download(Mission mission) {
        File[] files;
        synchronized (MISSIONS) {
            files = getRealFiles(mission.saveName, mission.savePath);
        }
        File target = files[0];
        File temp = files[1];
        try {
            File dir = temp.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            Response response = fetch(mission, temp.length());
            if (response.code() == 416) {
                // The partial file does not fit what the server has: start over.
                response.close();
                if (!temp.delete()) {
                    throw new IOException("cannot delete " + temp);
                }
                response = fetch(mission, 0);
            }
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + mission.url);
                }
                ResponseBody body = response.body();
                boolean append = response.code() == 206;
                long done = append ? temp.length() : 0;
                long length = body.contentLength();
                synchronized (MISSIONS) {
                    mission.flag = DownloadFlag.STARTED;
                    mission.downloadSize = done;
                    mission.totalSize = length < 0 ? 0 : done + length;
                    mission.events.onNext(mission.event());
                }
                long lastReport = System.nanoTime();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        long now = System.nanoTime();
                        if (now - lastReport >= PROGRESS_INTERVAL_NANOS) {
                            lastReport = now;
                            synchronized (MISSIONS) {
                                mission.downloadSize = done;
                                mission.events.onNext(mission.event());
                            }
                        }
                    }
                }
                if (length >= 0 && done != mission.totalSize) {
                    throw new IOException("short download of " + mission.url);
                }
            } finally {
                response.close();
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            synchronized (MISSIONS) {
                mission.running = false;
                mission.call = null;
                mission.flag = DownloadFlag.COMPLETED;
                mission.downloadSize = target.length();
                mission.totalSize = target.length();
                saveRecords();
                mission.events.onNext(mission.event());
                mission.events.onCompleted();
            }
        } catch (IOException e) {
            synchronized (MISSIONS) {
                mission.running = false;
                mission.call = null;
                mission.downloadSize = temp.length();
                if (mission.pauseRequested) {
                    mission.flag = DownloadFlag.PAUSED;
                    saveRecords();
                    // Sizes only mean something once the total is known; before that a paused
                    // download tells nothing.
                    if (mission.totalSize > 0) {
                        mission.events.onNext(mission.event());
                    }
                } else {
                    mission.flag = DownloadFlag.FAILED;
                    mission.error = e;
                    saveRecords();
                    mission.events.onError(e);
                }
            }
        }
    }

    /**
     * Requests url from byte offset on (the whole file when offset is 0).
     */
    private Response fetch(Mission mission, long offset) throws IOException {
        Request.Builder request = new Request.Builder().url(mission.url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        Call call;
        synchronized (MISSIONS) {
            if (mission.pauseRequested) {
                throw new IOException("paused");
            }
            call = client().newCall(request.build());
            mission.call = call;
        }
        return call.execute();
    }

    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    private static Subject<DownloadEvent, DownloadEvent> newSubject() {
        return new SerializedSubject<>(BehaviorSubject.<DownloadEvent>create());
    }

    /**
     * The download of url, made (as NORMAL) when unknown. Callers hold the MISSIONS lock.
     */
    private static Mission mission(String url) {
        Mission mission = MISSIONS.get(url);
        if (mission == null) {
            mission = new Mission(url);
            MISSIONS.put(url, mission);
        }
        return mission;
    }

    /**
     * Reads the records kept by saveRecords; downloads that were running count as paused. Callers
     * hold the MISSIONS lock.
     */
    private static void loadRecords() {
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_RECORDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String url = item.getString("url");
                if (MISSIONS.containsKey(url)) {
                    continue;
                }
                Mission mission = new Mission(url);
                mission.saveName = item.getString("saveName");
                mission.savePath = item.getString("savePath");
                mission.flag = item.getInt("flag");
                if (mission.flag == DownloadFlag.STARTED) {
                    mission.flag = DownloadFlag.PAUSED;
                }
                mission.downloadSize = item.getLong("downloadSize");
                mission.totalSize = item.getLong("totalSize");
                MISSIONS.put(url, mission);
            }
        } catch (JSONException e) {
            prefs.edit().remove(KEY_RECORDS).apply();
        }
    }

    /**
     * Keeps the records of all downloads that have a file name. Callers hold the MISSIONS lock.
     */
    private static void saveRecords() {
        if (prefs == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (Mission mission : MISSIONS.values()) {
                if (mission.saveName == null) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("url", mission.url);
                item.put("saveName", mission.saveName);
                item.put("savePath", mission.savePath);
                item.put("flag", mission.flag);
                item.put("downloadSize", mission.downloadSize);
                item.put("totalSize", mission.totalSize);
                array.put(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString(KEY_RECORDS, array.toString()).apply();
    }
}
