/*
 * Downloads one resource file by its address into the app's download folder and opens it through a
 * chooser of viewer apps. onCreate reads the name, address, format and size from the extras that
 * launch writes and derives the local file; one button starts the download and, once isDownloaded
 * holds, opens the file instead. download streams the body through JRxUtils' IO helper into a
 * ".part" file, reports whole percents to the progress bar, and renames to the final name only
 * after the whole body is written. The downloading subscription is shared state: it blocks a
 * second download while set and is cancelled in onDestroy.
 */
package com.evnevo.edu.ui.filepreview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.base.FileResourceInfoBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JMediaFile;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Saves a resource file (a course file opened in the web view) to the device and opens it with
 * another app. A file already saved with the same size is opened without downloading again.
 */
public class FileDownloadActivity extends JBaseHeaderActivity {

    private static final String TAG = "FileDownloadActivity";

    ImageView ivFileIcon;
    TextView tvFileName;
    TextView tvFileSize;
    ProgressBar pbDownload;
    Button btnDownload;

    private String fileName;
    private String filePath;
    /**
     * Expected size in bytes from the extras; 0 when missing or not a number, which turns off the
     * length check in isDownloaded.
     */
    private long size;
    /**
     * Fixed in onCreate from fileName, so the same resource name maps to the same local file on
     * every visit.
     */
    private File localFile;
    /**
     * Non-null only while a download runs; both onCompleted and onError clear it.
     */
    private Subscription downloading;

    @Override
    protected int requestLayout() {
        return R.layout.activity_file_download;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("文件下载");

        ivFileIcon = (ImageView) findViewById(R.id.iv_file_icon);
        tvFileName = (TextView) findViewById(R.id.tv_file_name);
        tvFileSize = (TextView) findViewById(R.id.tv_file_size);
        pbDownload = (ProgressBar) findViewById(R.id.pb_download);
        btnDownload = (Button) findViewById(R.id.btn_download);

        filePath = getIntent().getStringExtra("file_path");
        fileName = fileNameOf(getIntent().getStringExtra("file_name"), getIntent().getStringExtra("format"), filePath);
        size = parseSize(getIntent().getStringExtra("size"));
        localFile = new File(getDownloadDir(), fileName);

        ivFileIcon.setImageResource(FilePreviewUtils.defaultFileIcon(fileName));
        tvFileName.setText(fileName);
        tvFileSize.setText(size > 0 ? Formatter.formatFileSize(this, size) : "");
        updateButton();
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click while a download is still running does nothing.
                if (isDownloaded()) {
                    openFile();
                } else if (downloading == null) {
                    download();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing makes the read loop stop at its next check, delete the ".part" file and
        // return without any callback.
        if (downloading != null) {
            downloading.unsubscribe();
        }
        super.onDestroy();
    }

    private boolean isDownloaded() {
        // A file counts as saved when it is non-empty and, if a size is known, has exactly that
        // length: with size 2048 a 1024-byte file is fetched again, and with size 0 any non-empty
        // file is accepted.
        return localFile.isFile() && localFile.length() > 0 && (size <= 0 || localFile.length() == size);
    }

    private void updateButton() {
        btnDownload.setText(isDownloaded() ? "用其他应用打开" : "下载");
    }

    /**
     * Fetches the file to a ".part" file beside the destination, showing the percent done, and
     * renames it when complete.
     */
    private void download() {
        if (TextUtils.isEmpty(filePath)) {
            JToastUtils.show("文件地址为空");
            return;
        }
        pbDownload.setProgress(0);
        pbDownload.setVisibility(View.VISIBLE);
        btnDownload.setEnabled(false);
        // Writing to a side file means download never leaves a partial body under the final name,
        // so isDownloaded cannot accept it.
        final File part = new File(localFile.getPath() + ".part");
        downloading = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    // A failed status is turned into an IOException so the catch below deletes the
                    // part file and reports the error.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(filePath).build()).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // OkHttp gives -1 when the server sends no length; the expected size from the
                    // extras is used then, and with neither the percent stays 0 until onCompleted
                    // sets 100.
                    long total = response.body().contentLength();
                    if (total <= 0) {
                        total = size;
                    }
                    in = response.body().byteStream();
                    out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // Starting at -1 makes the first chunk always emit, even when it is 0 percent.
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1 && !subscriber.isUnsubscribed()) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Whole percent of bytes written, so 5000 of 20000 gives 25; a value is
                        // sent only when it changes, not for every 8 KB chunk.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            subscriber.onNext(percent);
                        }
                    }
                    // Closed before the rename so the written bytes reach the file; setting out to
                    // null keeps finally from closing it a second time.
                    out.close();
                    out = null;
                    if (subscriber.isUnsubscribed()) {
                        part.delete();
                        return;
                    }
                    // renameTo reports failure by returning false, so it is turned into an
                    // IOException to reach the catch and onError.
                    if (!part.renameTo(localFile)) {
                        throw new IOException("can't rename " + part);
                    }
                    subscriber.onCompleted();
                } catch (IOException e) {
                    part.delete();
                    subscriber.onError(e);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        })
                .compose(JRxUtils.<Integer>rxIOSchedulerHelper())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer percent) {
                        pbDownload.setProgress(percent);
                    }

                    @Override
                    public void onCompleted() {
                        // Cleared first so a later click can start another download or, now that
                        // isDownloaded holds, open the file.
                        downloading = null;
                        pbDownload.setProgress(100);
                        btnDownload.setEnabled(true);
                        updateButton();
                        JToastUtils.show("下载成功");
                        openFile();
                    }

                    @Override
                    public void onError(Throwable e) {
                        JLogUtils.e(TAG, "download failed: " + e);
                        downloading = null;
                        pbDownload.setVisibility(View.GONE);
                        btnDownload.setEnabled(true);
                        updateButton();
                        JToastUtils.show("下载失败");
                    }
                });
    }

    /**
     * Offers the saved file to the apps that can view its type.
     */
    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type from JMediaFile decides which apps the chooser offers.
        intent.setDataAndType(Uri.fromFile(localFile), JMediaFile.getMimeType(localFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When no activity can be started, a toast is shown instead of letting
            // ActivityNotFoundException escape.
            startActivity(Intent.createChooser(intent, "用其他应用打开"));
        } catch (ActivityNotFoundException e) {
            JToastUtils.show("没有可以打开该文件的应用");
        }
    }

    private File getDownloadDir() {
        // Prefers the app's own external Downloads folder; getExternalFilesDir returns null when
        // shared storage is unavailable, and an internal folder is used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * The resource's name with its format appended when missing, else the last segment of its
     * address.
     */
    private static String fileNameOf(String name, String format, String path) {
        // Examples: an empty name with an address ending in /files/report and format "pdf" gives
        // "report.pdf"; "Notes.PDF" with format ".pdf" stays as it is, since the ending check
        // ignores case.
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(path)) {
            name = Uri.parse(path).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "file";
        }
        if (!TextUtils.isEmpty(format)) {
            String extension = format.startsWith(".") ? format : "." + format;
            if (!name.toLowerCase().endsWith(extension.toLowerCase())) {
                name = name + extension;
            }
        }
        // Slash, backslash, colon, star, question mark, quote, angle brackets and bar become
        // underscores, so "a/b:c" becomes "a_b_c".
        return name.replaceAll("[/\\\\:*?\"<>|]", "_");
    }

    /**
     * Surrounding spaces are trimmed, so " 1024 " gives 1024; blank, missing or non-numeric text
     * gives 0, which the class treats as an unknown size.
     */
    private static long parseSize(String size) {
        try {
            return TextUtils.isEmpty(size) ? 0 : Long.parseLong(size.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Used in finally, where a failing close must not replace the result already sent to the
     * subscriber.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * The four keys written here are the ones onCreate reads back.
     */
    public static void launch(Activity activity, FileResourceInfoBean.DataBean data) {
        Intent intent = new Intent(activity, FileDownloadActivity.class);
        intent.putExtra("file_name", data.getFileName());
        intent.putExtra("file_path", data.getFilePath());
        intent.putExtra("format", data.getFormat());
        intent.putExtra("size", data.getSize());
        activity.startActivity(intent);
    }
}
