/*
 * Runs one disk task on a background thread: it either downloads an object from OSS storage into a
 * local file or sends a local file to OSS as a multipart upload, and it records progress and
 * outcome in the content provider row at info.getUri(). run() builds one RxJava chain per task
 * type. The download chain fetches storage settings, resumes a partial local file with a ranged
 * GetObject and streams the bytes to disk. The upload chain creates or reuses a multipart upload
 * id, skips parts already listed and then registers the file with the backend. Both chains share
 * finalStatus: doOnSubscribe resets it, doOnError or the success action sets it, and doOnTerminate
 * writes it to the row, while pause and cancel are polled between chunks and surface as
 * StopRequest.
 */
package com.evnevo.edu.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PartSummary;
import com.alibaba.sdk.android.oss.model.Range;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.google.common.collect.Lists;
import com.evnevo.edu.App;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileUploadResultBean;
import com.evnevo.edu.module.bean.JFileExistBean;
import com.evnevo.edu.module.bean.JUploadSettingsBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JMD5Utils;
import com.evnevo.edu.utils.JMediaFile;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Thread created for one DiskTaskInfo; run() subscribes a single chain and clears
 * info.hasActiveThread after the final row update of that chain.
 */
public class DiskTaskThread extends Thread {

    private Context context;
    private SystemFacade systemFacade;
    /**
     * Task record read and written by this thread: control is read under its monitor, and upload
     * ids, totals and hasActiveThread are written back into it.
     */
    private DiskTaskInfo info;

    /**
     * Outcome carried between the Rx callbacks; it stays UNKNOWN_ERROR unless doOnError copies a
     * StopRequest status or the success action sets STATUS_SUCCESS, and doOnTerminate persists
     * whatever it holds.
     */
    private int finalStatus = DiskTasks.STATUS_UNKNOWN_ERROR;

    /**
     * Upload only: size in bytes of the source file, read just before parts are sent.
     */
    private long fileLength;

    /**
     * Upload only: offset of the next byte to send, which equals the bytes already uploaded; it
     * starts at the number of listed parts times PART_SIZE.
     */
    private long currentUploadLength;

    /**
     * Size of every multipart part except possibly the last: 128 × 1024 = 131072 bytes.
     */
    private static final long PART_SIZE = 128 * 1024;

    public DiskTaskThread(Context context, SystemFacade systemFacade, DiskTaskInfo info) {
        this.context = context;
        this.systemFacade = systemFacade;
        this.info = info;
    }

    @Override
    public void run() {
        // Lowers the thread to background priority for the whole transfer.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // State is shared by every stage of the chain below and read at the end to build the
        // completion row.
        final State state = new State(info);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Partial wake lock keeping the CPU running during the transfer; it is acquired in
        // doOnSubscribe and released in doOnTerminate of the same chain.
        final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DiskTasks");
        // Download: fetch storage settings, check them, stream the object into the local file,
        // then report the outcome.
        if (info.type == DiskTasks.TYPE_DOWNLOAD) {
            JRetrofitHelper.fetchUploadSettings()
                    .compose(JRxUtils.<JUploadSettingsBean>rxRetrofitTokenHelper())
                    .map(new Func1<JUploadSettingsBean, JUploadSettingsBean>() {
                        @Override
                        public JUploadSettingsBean call(JUploadSettingsBean jUploadSettingsBean) {

                            // Only settings whose upload type is 2 continue; any other value ends
                            // the chain with an error that becomes STATUS_UNKNOWN_ERROR.
                            if (jUploadSettingsBean.getUploadType() == 2) {
                                return jUploadSettingsBean;
                            } else {
                                throw Exceptions.propagate(
                                        new Throwable("不是阿里云服务器数据")
                                );
                            }
                        }
                    })
                    .flatMap(new Func1<JUploadSettingsBean, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(final JUploadSettingsBean jUploadSettingsBean) {
                            // Runs the blocking transfer when subscribed and emits a single null
                            // followed by completion, or one error.
                            return Observable.create(new Observable.OnSubscribe<Void>() {

                                @Override
                                public void call(Subscriber<? super Void> subscriber) {
                                    InputStream entityStream = null;
                                    try {
                                        subscriber.onStart();

                                        InnerState innerState = new InnerState();
                                        // Read buffer; each read copies at most 2048 bytes into
                                        // the destination file.
                                        byte data[] = new byte[2048];

                                        // Must run before the request is built: it sets bytesSoFar
                                        // for a partial file, which becomes the start of the range
                                        // below, and marks the download as continuing.
                                        checkLocalFile(state, innerState);
                                        // Fails with STATUS_WAITING_FOR_NETWORK before any request
                                        // is sent when the task may not use the current network.
                                        checkConnectivity();

                                        GetObjectRequest getRequest = new GetObjectRequest(jUploadSettingsBean.getBucket(),
                                                Uri.parse(state.sourcePath).getPath().substring(1));
                                        // Requests from bytesSoFar to the end; a fresh download
                                        // starts at 0, while a resumed file with 5000 bytes on
                                        // disk is sent from byte 5000 on.
                                        getRequest.setRange(new Range(innerState.bytesSoFar, -1));

                                        OSSClient oss = new OSSClient(App.getApp(),
                                                jUploadSettingsBean.getEndpoint(), JUploadUtils.getOSSCredentialProviderInstance());

                                        GetObjectResult getResult = oss.getObject(getRequest);
                                        entityStream = getResult.getObjectContent();

                                        // On a fresh download this reads length and type, creates
                                        // the destination file and opens its stream; on a resumed
                                        // one it returns at once because checkLocalFile already
                                        // did the setup.
                                        processDownloadFileHeaders(state, innerState, getResult.getMetadata());
                                        // Loops until end of stream, appending each chunk and
                                        // polling pause and cancel after each one.
                                        transferData(state, innerState, data, entityStream);

                                        subscriber.onNext(null);
                                        subscriber.onCompleted();
                                    } catch (StopRequest e) {
                                        subscriber.onError(e);
                                    } catch (Exception e) {
                                        subscriber.onError(Exceptions.propagate(new Throwable(e.getCause())));
                                    } finally {
                                        // The object stream is closed whether the transfer
                                        // succeeded or failed.
                                        if (entityStream != null) {
                                            try {
                                                entityStream.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Reset at subscription so the status starts as an error and only an
                            // explicit success or a StopRequest changes it.
                            wakeLock.acquire();
                            finalStatus = DiskTasks.STATUS_UNKNOWN_ERROR;
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Runs before doOnTerminate, so the status persisted at the end is the
                            // one the StopRequest carried.
                            if (throwable instanceof StopRequest){
                                finalStatus = ((StopRequest)throwable).finalStatus;
                            }else{
                                finalStatus = DiskTasks.STATUS_UNKNOWN_ERROR;
                            }
                        }
                    })
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            // Runs after the success action on completion or after doOnError on
                            // failure, so finalStatus is already settled here.
                            wakeLock.release();
                            // Closes any open stream and, for an error status, deletes the partial
                            // file and nulls destPath before the row is written.
                            cleanupDestination(state, finalStatus);
                            notifyTaskCompleted(finalStatus, state.countRetry, state.gotData, state.destPath, state.newUri, state.mimeType, state.filePath, state.filePreview, state.isConverted, state.imagePath, state.name);
                            // Cleared last, after the completion row has been written.
                            info.hasActiveThread = false;
                        }
                    })
                    .subscribe(new Action1<Void>() {
                                   @Override
                                   public void call(Void o) {
                                       // Flushes the file to storage before the status turns to
                                       // success.
                                       finalizeDestinationFile(state);
                                       finalStatus = DiskTasks.STATUS_SUCCESS;
                                       // The toast is posted to the main looper, whatever thread
                                       // this callback runs on.
                                       new Handler(Looper.getMainLooper()).post(new Runnable() {
                                           @Override
                                           public void run() {
                                               JToastUtils.show("下载成功");
                                           }
                                       });
                                   }
                               }, new Action1<Throwable>() {
                                   // Errors are already recorded by doOnError; this empty handler
                                   // only keeps RxJava from treating the error as unhandled.
                                   @Override
                                   public void call(Throwable throwable) {
                                   }
                               }
                    );
        } else if (info.type == DiskTasks.TYPE_UPLOAD) {
            // Upload: start from the stored upload id so a resumed task reuses its multipart
            // upload.
            Observable.just(info.uploadId)
                    .flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String s) {
                            // No stored id: fetch settings, check them and create a new multipart
                            // upload, whose id and location initUploadConfig saves into info and
                            // the row.
                            if (TextUtils.isEmpty(s)) {
                                return JRetrofitHelper.fetchUploadSettings()
                                        .compose(JRxUtils.<JUploadSettingsBean>rxRetrofitTokenHelper())
                                        .map(new Func1<JUploadSettingsBean, JUploadSettingsBean>() {
                                            @Override
                                            public JUploadSettingsBean call(JUploadSettingsBean jUploadSettingsBean) {
                                                // A nonzero error code ends the chain with the
                                                // server's message.
                                                if (jUploadSettingsBean.getError() != 0) {
                                                    throw Exceptions.propagate(
                                                            new Throwable(jUploadSettingsBean.getMessage())
                                                    );
                                                }

                                                // As in the download path, only upload type 2
                                                // passes.
                                                if (jUploadSettingsBean.getUploadType() == 2) {
                                                    return jUploadSettingsBean;
                                                } else {
                                                    throw Exceptions.propagate(
                                                            new Throwable("不是阿里云服务器数据")
                                                    );
                                                }
                                            }
                                        })
                                        .flatMap(new Func1<JUploadSettingsBean, Observable<String>>() {
                                            @Override
                                            public Observable<String> call(JUploadSettingsBean jUploadSettingsBean) {
                                                try {
                                                    return Observable.just(initUploadConfig(jUploadSettingsBean));
                                                } catch (Exception e) {
                                                    // Checked OSS exceptions must be rethrown unchecked
                                                    // inside a Func1; only their message is kept.
                                                    throw Exceptions.propagate(new Throwable(e.getMessage()));
                                                }

                                            }
                                        });
                            }
                            // A stored id is passed through unchanged.
                            return Observable.just(s);
                        }
                    })
                    .zipWith(JRetrofitHelper.fetchFileExistInfo(new File(state.sourcePath), state.md5Code)
                                    .compose(JRxUtils.<JFileExistBean>rxRetrofitTokenHelper()),
                            new Func2<String, JFileExistBean, Observable<String>>() {
                                @Override
                                public Observable<String> call(String uploadId, JFileExistBean jFileExistBean) {
                                    // Called once with the upload id and the existence check
                                    // result that zipWith pairs up; the upload below reads its ids
                                    // from info instead of this parameter, which initUploadConfig
                                    // has already written there when it created the id.
                                    final InnerState innerState = new InnerState();
                                    // Records mime type and total size in the row before any bytes
                                    // move, whether or not the file is then uploaded.
                                    processUploadFileHeaders(state, innerState);
                                    // If the server reports a file with this md5 already exists,
                                    // its path is emitted and nothing is uploaded.
                                    if (jFileExistBean.getIsexist() == 1) {
                                        return Observable.just(jFileExistBean.getFilepath());
                                    }

                                    return Observable.create(new Observable.OnSubscribe<String>() {
                                        @Override
                                        public void call(Subscriber<? super String> subscriber) {
                                            subscriber.onStart();
                                            InputStream inputStream = null;
                                            try {
                                                OSSClient oss = new OSSClient(App.getApp(), info.endPoint, JUploadUtils.getOSSCredentialProviderInstance());

                                                // Part number and ETag of every part, in order, as
                                                // completeMultipartUpload needs them to assemble the
                                                // object.
                                                List<PartETag> partTags = Lists.newArrayList();

                                                ListPartsRequest listRequest = new ListPartsRequest(
                                                        info.bucketName, info.objectKey,
                                                        info.uploadId
                                                );
                                                // Lists parts already stored for this upload id, so
                                                // a resumed task only sends the rest; for a freshly
                                                // created id the list is empty.
                                                ListPartsResult listResult = oss.listParts(listRequest);
                                                for (PartSummary partSummary : listResult.getParts()) {
                                                    partTags.add(new PartETag(partSummary.getPartNumber(), partSummary.getETag()));
                                                }

                                                // Next part number to send; numbering starts at 1,
                                                // so with 2 parts already listed this is 3.
                                                final int[] partNumber = {partTags.size() + 1};

                                                File file = new File(info.source);
                                                fileLength = file.length();
                                                // Ceiling division: a 300000-byte file gives 300000
                                                // / 131072 = 2 with a remainder, so 3 parts.
                                                int partCount = (int) (fileLength / PART_SIZE);
                                                if (fileLength % PART_SIZE != 0) {
                                                    partCount++;
                                                }

                                                // Treats the listed parts as the first ones; with 2
                                                // of the 300000-byte file listed the offset is 2 ×
                                                // 131072 = 262144. When every part is listed the
                                                // offset is the whole length and the loop below
                                                // sends nothing.
                                                if (partNumber[0] <= partCount) {
                                                    currentUploadLength = (partNumber[0] - 1) * PART_SIZE;
                                                } else {
                                                    currentUploadLength = fileLength;
                                                }

                                                // Skips the already uploaded prefix so the next read
                                                // starts at the first byte of part partNumber; skip
                                                // may move fewer bytes than asked, hence the loop.
                                                inputStream = new FileInputStream(file);
                                                long needSkip = currentUploadLength;
                                                long skiped = 0;
                                                while (skiped < currentUploadLength) {
                                                    long len = inputStream.skip(needSkip);
                                                    if (len == -1) {
                                                        throw new IOException("Skip failed! [fileLength]: " + fileLength + " [needSkip]: " + currentUploadLength);
                                                    }
                                                    skiped += len;
                                                    needSkip -= len;
                                                }

                                                // 开始分片上传
                                                while (partNumber[0] <= partCount) {
                                                    // Each pass sends one part; every part is PART_SIZE
                                                    // except the last.
                                                    UploadPartRequest uploadPartRequest = new UploadPartRequest(
                                                            info.bucketName, info.objectKey, info.uploadId, partNumber[0]
                                                    );

                                                    uploadPartRequest.setProgressCallback(new OSSProgressCallback<UploadPartRequest>() {
                                                        @Override
                                                        public void onProgress(UploadPartRequest uploadPartRequest, long currentSize, long totalSize) {
                                                            state.gotData = true;
                                                            // currentSize counts bytes of the current part only.
                                                            // currentUploadLength still holds the offset where
                                                            // this part starts, because it is advanced only
                                                            // after uploadPart returns, so the sum is the
                                                            // absolute progress.
                                                            innerState.bytesSoFar = currentSize + currentUploadLength;
                                                            reportProgress(innerState);
                                                        }
                                                    });

                                                    // The last part is the remainder: for the
                                                    // 300000-byte file, min(131072, 300000 − 262144)
                                                    // gives 37856 bytes.
                                                    int size = (int) Math.min(PART_SIZE, fileLength - currentUploadLength);
                                                    // Reads exactly this part's bytes from the stream,
                                                    // which sits at currentUploadLength.
                                                    uploadPartRequest.setPartContent(IOUtils.readStreamAsBytesArray(inputStream, size));

                                                    // 调用uploadPart接口执行上传任务
                                                    UploadPartResult uploadPartResult = oss.uploadPart(uploadPartRequest);

                                                    PartETag partETag = new PartETag(partNumber[0], uploadPartResult.getETag());
                                                    partTags.add(partETag);

                                                    // Advanced only after the part is accepted, which
                                                    // the progress callback relies on.
                                                    currentUploadLength = currentUploadLength + size;
                                                    partNumber[0] = partNumber[0] + 1;

                                                    // Pause or cancel is checked between parts; parts
                                                    // sent so far are the ones listParts returns when
                                                    // the task runs again with the same id.
                                                    checkPausedOrCanceled();
                                                }

                                                CompleteMultipartUploadRequest completeMultipartUploadRequest =
                                                        new CompleteMultipartUploadRequest(info.bucketName, info.objectKey, info.uploadId, partTags);

                                                // Joins the listed and new parts into one object;
                                                // the emitted URL is the settings address, a slash
                                                // and the object key.
                                                oss.completeMultipartUpload(completeMultipartUploadRequest);
                                                subscriber.onNext(info.address + "/" + info.objectKey);
                                                subscriber.onCompleted();
                                            } catch (StopRequest e) {
                                                subscriber.onError(e);
                                            } catch (Exception e) {
                                                subscriber.onError(Exceptions.propagate(new Throwable(e.getCause())));
                                            } finally {
                                                if (inputStream != null) {
                                                    try {
                                                        inputStream.close();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                    )
                    .flatMap(new Func1<Observable<String>, Observable<String>>() {
                        // zipWith yields an Observable per pair; this flattens it into the path or
                        // URL it emits.
                        @Override
                        public Observable<String> call(Observable<String> stringObservable) {
                            return stringObservable;
                        }
                    })
                    .flatMap(new Func1<String, Observable<DiskFileBean>>() {
                        @Override
                        public Observable<DiskFileBean> call(String s) {
                            // Registers the uploaded or already existing file with the backend
                            // under the task's directory and title.
                            String dirId = info.dirId;
                            int fileDataSource = info.fileDataSource;
                            String title = info.title;
                            // The md5 is computed again from the source file instead of taken from
                            // state.
                            String md5Code = JMD5Utils.md5sum(info.source);
                            String ext = JMediaFile.getFileExtension(info.source);
                            // The extension is sent with its dot, e.g. pdf becomes .pdf, and a
                            // file without one sends an empty string.
                            if (TextUtils.isEmpty(ext)) {
                                ext = "";
                            } else {
                                ext = "." + ext;
                            }
                            long fileSize = new File(info.source).length();

                            int fileType;
                            // The type code comes from the uploaded path by the first check that
                            // matches: 0 for office, PDF, text or WPS, then 1 video, 2 photo, 3
                            // audio, 4 SWF, and 5 for anything else.
                            if (JAttachUtils.isOffice(s) || JAttachUtils.isPDF(s) ||
                                    JAttachUtils.isTXT(s) || JAttachUtils.isWPS(s)) {
                                fileType = 0;
                            } else if (JAttachUtils.isVideo(s)) {
                                fileType = 1;
                            } else if (JAttachUtils.isPhoto(s)) {
                                fileType = 2;
                            } else if (JAttachUtils.isAudio(s)) {
                                fileType = 3;
                            } else if (JAttachUtils.isSWF(s)) {
                                fileType = 4;
                            } else {
                                fileType = 5;
                            }

                            return JRetrofitHelper.fetchUploadFile(
                                    dirId, fileDataSource, title, "" + 0, md5Code, ext, fileSize, s, fileType
                            ).compose(JRxUtils.<DiskFileUploadResultBean>rxRetrofitTokenHelper())
                                    .map(new Func1<DiskFileUploadResultBean, DiskFileBean>() {
                                        @Override
                                        public DiskFileBean call(DiskFileUploadResultBean diskFileUploadResultBean) {
                                            // A nonzero error code fails the chain with the
                                            // server's message; otherwise the stored file record
                                            // goes on.
                                            if (diskFileUploadResultBean.getError() != 0) {
                                                throw Exceptions.propagate(
                                                        new Throwable(diskFileUploadResultBean.getMessage())
                                                );
                                            }

                                            return diskFileUploadResultBean.getData();
                                        }
                                    });
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Same reset as in the download chain.
                            wakeLock.acquire();
                            finalStatus = DiskTasks.STATUS_UNKNOWN_ERROR;
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable instanceof StopRequest){
                                finalStatus = ((StopRequest)throwable).finalStatus;
                            }else{
                                finalStatus = DiskTasks.STATUS_UNKNOWN_ERROR;
                            }
                        }
                    })
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            // Unlike the download path there is no local file to clean up; the
                            // result fields set by the success action are written to the row here.
                            wakeLock.release();
                            notifyTaskCompleted(finalStatus, state.countRetry, state.gotData, state.destPath, state.newUri, state.mimeType, state.filePath, state.filePreview, state.isConverted, state.imagePath, state.name);
                            info.hasActiveThread = false;
                        }
                    })
                    .subscribe(new Action1<DiskFileBean>() {
                        @Override
                        public void call(DiskFileBean diskFileBean) {
                            // These fields reach the row only through notifyTaskCompleted in
                            // doOnTerminate, which runs after this callback.
                            state.filePath = diskFileBean.getFilePath();
                            state.filePreview = diskFileBean.getFilePreview();
                            state.isConverted = diskFileBean.getIsConverted();
                            state.imagePath = diskFileBean.getImagePath();
                            state.name = diskFileBean.getName();
                            finalStatus = DiskTasks.STATUS_SUCCESS;
                            // The new file record is also posted on the app's Rx bus.
                            JRxBus.getInstance().post(diskFileBean);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    JToastUtils.show("上传成功");
                                }
                            });
                        }
                    }, new Action1<Throwable>() {
                        // Empty for the same reason as the download chain's error handler.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * Throws STATUS_WAITING_FOR_NETWORK with info's log message whenever the task's network check
     * does not return NETWORK_OK.
     */
    private void checkConnectivity() throws StopRequest{
        int networkUsable = info.checkCanUseNetwork();
        if (networkUsable != DiskTaskInfo.NETWORK_OK) {
            int status = DiskTasks.STATUS_WAITING_FOR_NETWORK;

            throw new StopRequest(status, info.getLogMessageForNetworkError(networkUsable));
        }
    }

    /**
     * Reads until end of stream; each chunk is written, counted, reported and followed by a pause
     * or cancel check, so a stop takes effect within one 2048-byte read.
     */
    private void transferData(final State state, final InnerState innerState, final byte[] data, final InputStream entityStream) throws StopRequest {
        for (; ; ) {
            int bytesRead = readFromStream(state, innerState, data, entityStream);
            if (bytesRead == -1) { // success, end of stream already reached

                // End of stream counts as success only if the byte count matches the expected
                // length; handleEndOfStream throws otherwise.
                handleEndOfStream(state, innerState);
                return;
            }

            // gotData makes a scheduled retry set numfailed to 1 instead of increasing it.
            state.gotData = true;
            writeDataToDestination(state, data, bytesRead);
            innerState.bytesSoFar += bytesRead;

            reportProgress(innerState);

            checkPausedOrCanceled();
        }
    }

    /**
     * Carries a DiskTasks status through the Rx chain; it extends Throwable so onError can deliver
     * it, and doOnError copies finalStatus from it.
     */
    private class StopRequest extends Throwable {
        public int finalStatus;

        public StopRequest(int finalStatus, String message) {
            super(message);
            this.finalStatus = finalStatus;
        }

        public StopRequest(int finalStatus, String message, Throwable throwable) {
            super(message, throwable);
            this.finalStatus = finalStatus;
        }
    }

    /**
     * Called only on success, before the status becomes STATUS_SUCCESS.
     */
    private void finalizeDestinationFile(State state) {
        {
            syncDestination(state);
        }
    }

    /**
     * Opens the file in append mode so nothing is truncated, then forces its data to storage with
     * FileDescriptor.sync; failures are only printed.
     */
    private void syncDestination(State state) {
        FileOutputStream downloadedFileStream = null;
        try {
            downloadedFileStream = new FileOutputStream(state.destPath, true);
            downloadedFileStream.getFD().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (downloadedFileStream != null) {
                try {
                    downloadedFileStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Always closes the stream; the file is deleted and destPath cleared only when
     * DiskTasks.isStatusError(finalStatus) is true, so any other status keeps the partial file
     * that checkLocalFile can resume from.
     */
    private void cleanupDestination(State state, int finalStatus) {
        {
            closeDestination(state);
            if (state.destPath != null && DiskTasks.isStatusError(finalStatus)) {
                new File(state.destPath).delete();
                state.destPath = null;
            }
        }
    }

    /**
     * Nulls the stream after closing so the next write reopens it; if close throws, the failure is
     * printed and the reference is kept.
     */
    private void closeDestination(State state) {
        try {
            if (state.stream != null) {
                state.stream.close();
                state.stream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pause request is read under info's lock and cancellation from info.status; either one
     * throws a StopRequest that ends the chain with that status.
     */
    private void checkPausedOrCanceled() throws StopRequest {
        synchronized (info) {
            if (info.control == DiskTasks.CONTROL_PAUSE) {
                throw new StopRequest(DiskTasks.STATUS_PAUSED,
                        "download paused by user");
            }
        }
        if (info.status == DiskTasks.STATUS_CANCELED) {
            throw new StopRequest(DiskTasks.STATUS_CANCELED, "download canceled");
        }
    }

    /**
     * Throttles row updates: one is written only when more than 4096 bytes and more than 1000 ms
     * have passed since the last one. E.g. with 2000 bytes since the last update nothing is
     * written, however long ago it was.
     */
    private void reportProgress(InnerState innerState) {
        final long now = systemFacade.currentTimeMillis();
        if (innerState.bytesSoFar - innerState.bytesNotified > 4096
                && now - innerState.timeLastNotification > 1000) {
            ContentValues values = new ContentValues();
            values.put("current_bytes", innerState.bytesSoFar);
            context.getContentResolver().update(info.getUri(), values, null, null);
            innerState.bytesNotified = innerState.bytesSoFar;
            innerState.timeLastNotification = now;
        }
    }

    /**
     * Opens the file in append mode when no stream is open, writes one chunk and closes it again,
     * so no stream stays open between chunks.
     */
    private void writeDataToDestination(State state, byte[] data, int bytesRead) throws StopRequest {
        {
            try {
                if (state.stream == null) {
                    state.stream = new FileOutputStream(state.destPath, true);
                }
                state.stream.write(data, 0, bytesRead);
                closeDestination(state);
            } catch (IOException ex) {
                if (!Helpers.isExternalMediaMounted()) {
                    throw new StopRequest(DiskTasks.STATUS_DEVICE_NOT_FOUND_ERROR,
                            "external media not mounted while writing destination file");
                }

                long availableBytes = Helpers.getAvailableBytes(Helpers.getFilesystemRoot(state.destPath));
                if (availableBytes < bytesRead) {
                    throw new StopRequest(DiskTasks.STATUS_INSUFFICIENT_SPACE_ERROR,
                            "insufficient space while writing destination file", ex);
                } else {
                    throw new StopRequest(DiskTasks.STATUS_FILE_ERROR,
                            "while writing destination file: " + ex.toString(), ex);
                }
            }
        }
    }

    /**
     * Writes the final count; total_bytes is set from that count only when no length was known.
     */
    private void handleEndOfStream(State state, InnerState innerState) throws StopRequest {
        ContentValues values = new ContentValues();
        values.put("current_bytes", innerState.bytesSoFar);
        if (innerState.headerContentLength == null) {
            values.put("total_bytes", innerState.bytesSoFar);
        }
        context.getContentResolver().update(info.getUri(), values, null, null);

        // A count that differs from a known length fails: with bytes received the task cannot
        // resume, with none the status comes from getFinalStatusForHttpError.
        final boolean lengthMismatched = (innerState.headerContentLength != null)
                && (innerState.bytesSoFar != Long.parseLong(innerState.headerContentLength));
        if (lengthMismatched) {
            if (cannotResume(innerState)) {
                throw new StopRequest(DiskTasks.STATUS_CANNOT_RESUME,
                        "mismatched content length");
            } else {
                throw new StopRequest(getFinalStatusForHttpError(state),
                        "closed socket before end of file");
            }
        }
    }

    /**
     * Any byte already received makes the task count as not resumable in these error paths.
     */
    private boolean cannotResume(InnerState innerState) {
        return innerState.bytesSoFar > 0;
    }

    /**
     * Returns the bytes read or -1 at end of stream; on an IO error the count so far is saved to
     * the row, then the status is chosen as in handleEndOfStream.
     */
    private int readFromStream(final State state, final InnerState innerState,
                               byte[] data, InputStream entityStream) throws StopRequest {
        try {
            return entityStream.read(data);
        } catch (IOException ex) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("current_bytes", innerState.bytesSoFar);
            context.getContentResolver().update(info.getUri(), contentValues, null, null);
            if (cannotResume(innerState)) {
                String message = "while reading response: " + ex.toString()
                        + ", can't resume interrupted download with no ETag";
                throw new StopRequest(DiskTasks.STATUS_CANNOT_RESUME, message, ex);
            } else {
                throw new StopRequest(getFinalStatusForHttpError(state),
                        "while reading response: " + ex.toString(), ex);
            }
        }
    }

    /**
     * Sets up the destination only for a fresh download; readDownloadFileInfo fails first if no
     * length is known.
     */
    private void processDownloadFileHeaders(final State state, final InnerState innerState, ObjectMetadata metadata) throws StopRequest {
        if (innerState.continuingDownload) {
            return;
        }
        readDownloadFileInfo(state, innerState, metadata);
        {
            try {
                // The hint gets the mime type appended unless the type is null or already
                // contained, e.g. hint report with type application/pdf becomes
                // reportapplication/pdf; an unknown length is passed as 0.
                state.destPath = Helpers.generateSaveFile(context, info.source, info.mimeType == null || info.hint.contains(info.mimeType) ? info.hint : (info.hint + info.mimeType),
                        innerState.headerContentDisposition, innerState.headerContentLocation, state.mimeType,
                        innerState.headerContentLength == null ? 0 : Long.parseLong(innerState.headerContentLength));
            } catch (Helpers.GenerateSaveFileError exc) {
                // Save-file errors carry their own status, which is passed on.
                throw new StopRequest(exc.status, exc.message);
            }
        }
        try {
            // Opened without append, so any existing file at this path is truncated.
            state.stream = new FileOutputStream(state.destPath);
        } catch (FileNotFoundException exc) {
            throw new StopRequest(DiskTasks.STATUS_FILE_ERROR,
                    "while opening destination file: " + exc.toString(), exc);
        }

        // Stores the chosen path, type and total size in the row.
        updateDatabaseFromHeaders(state);
        // check connectivity again now that we know the total size
        checkConnectivity();
    }

    /**
     * Upload counterpart: size and type come from the local file, then go to the row.
     */
    private void processUploadFileHeaders(final State state, final InnerState innerState) {
        readUploadFileInfo(state, innerState);
        updateDatabaseFromHeaders(state);
    }

    /**
     * dest_path and total_bytes are always written, even when null or 0; mimetype only when known.
     */
    private void updateDatabaseFromHeaders(State state) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("dest_path", state.destPath);
        if (!TextUtils.isEmpty(state.mimeType)) {
            contentValues.put("mimetype", state.mimeType);
        }
        contentValues.put("total_bytes", info.totalBytes);

        context.getContentResolver().update(info.getUri(), contentValues, null, null);
    }

    /**
     * Takes disposition and type from the object metadata, keeping a mime type the task already
     * had; a length of 0 or less counts as unknown and stops the task with STATUS_HTTP_DATA_ERROR.
     */
    private void readDownloadFileInfo(State state, InnerState innerState, ObjectMetadata metadata) throws StopRequest {
        String contentDisposition = metadata.getContentDisposition();
        if (!TextUtils.isEmpty(contentDisposition)) {
            innerState.headerContentDisposition = contentDisposition;
        }
        if (TextUtils.isEmpty(state.mimeType)) {
            String contentType = metadata.getContentType();
            if (!TextUtils.isEmpty(contentType)) {
                state.mimeType = sanitizeMimeType(contentType);
            }
        }
        long length = metadata.getContentLength();
        if (length > 0) {
            innerState.headerContentLength = String.valueOf(length);
            info.totalBytes = Long.parseLong(innerState.headerContentLength);
        }
        if (innerState.headerContentLength == null) {
            throw new StopRequest(DiskTasks.STATUS_HTTP_DATA_ERROR,
                    "can't know size of download, giving up");
        }
    }

    /**
     * An empty source file leaves the length unknown and info.totalBytes unchanged.
     */
    private void readUploadFileInfo(State state, InnerState innerState) {
        String mimeType = JMediaFile.getMimeType(new File(state.sourcePath));
        if (TextUtils.isEmpty(state.mimeType) && !TextUtils.isEmpty(mimeType)) {
            state.mimeType = sanitizeMimeType(mimeType);
        }

        long size = new File(state.sourcePath).length();
        if (size > 0) {
            innerState.headerContentLength = String.valueOf(size);
            info.totalBytes = size;
        }
    }

    /**
     * No network waits for it, fewer than 5 failures schedule a retry and set countRetry, and 5 or
     * more fail the task. E.g. numFailed 4 gives a retry, which notifyThroughDatabase records as 5
     * if no data came, so the next failure is final.
     */
    private int getFinalStatusForHttpError(State state) {
        if (!Helpers.isNetworkAvailable(systemFacade)) {
            return DiskTasks.STATUS_WAITING_FOR_NETWORK;
        } else if (info.numFailed < 5) {
            state.countRetry = true;
            return DiskTasks.STATUS_WAITING_TO_RETRY;
        } else {
            return DiskTasks.STATUS_HTTP_DATA_ERROR;
        }
    }

    /**
     * Inspects a destPath left by an earlier run: an empty file is deleted so the task starts
     * over, a file shorter than totalBytes is resumed from its length, and a complete one returns
     * true; any other case, or no path, returns false and leaves state as it was.
     */
    private boolean checkLocalFile(State state, InnerState innerState) throws StopRequest {
        if (!TextUtils.isEmpty(state.destPath)) {
            if (!Helpers.isFilenameValid(state.destPath)) {
                throw new StopRequest(DiskTasks.STATUS_FILE_ERROR,
                        "found invalid internal destination filename");
            }
            File localFile = new File(state.destPath);
            if (localFile.exists()) {
                final long fileLength = localFile.length();
                if (fileLength == 0) {
                    // The download hadn't actually started, we can restart from scratch
                    localFile.delete();
                    state.destPath = null;
                } else if (info.totalBytes > 0 && fileLength < info.totalBytes) {
                    try {
                        // We have a partial file to resume
                        state.stream = new FileOutputStream(state.destPath, true);
                    } catch (FileNotFoundException exc) {
                        throw new StopRequest(DiskTasks.STATUS_FILE_ERROR,
                                "while opening destination for resuming: " + exc.toString(), exc);
                    }
                    // bytesSoFar becomes the resume offset used for the ranged request.
                    innerState.bytesSoFar = (int) fileLength;
                    if (info.totalBytes != -1) {
                        innerState.headerContentLength = Long.toString(info.totalBytes);
                    }

                    // Tells processDownloadFileHeaders not to recreate or truncate the file; the
                    // stream is closed because each write reopens it in append mode.
                    innerState.continuingDownload = true;
                    closeDestination(state);
                } else if (fileLength == info.totalBytes) {
                    // we've already downloaded the file
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passes all completion data to notifyThroughDatabase, which writes it to the row.
     */
    private void notifyTaskCompleted(int finalStatus, boolean countRetry, boolean gotData,
                                     final String destPath, final String newUri, final String mimeType,
                                     final String filePath, final String filePreview, final int isConverted,
                                     final String imagePath, final String name) {
        notifyThroughDatabase(finalStatus, countRetry, gotData, destPath, newUri, mimeType, filePath, filePreview, isConverted, imagePath, name);
    }

    /**
     * status, dest_path, mimetype, lastmod, numfailed and is_converted are always written; the
     * other text columns only when non-empty, so earlier values in them are kept otherwise.
     */
    private void notifyThroughDatabase(int finalStatus, boolean countRetry, boolean gotData,
                                       String destPath, String newUri, String mimeType,
                                       String filePath, String filePreview, int isConverted,
                                       String imagePath, String name) {
        ContentValues values = new ContentValues();
        values.put("status", finalStatus);
        values.put("dest_path", destPath);
        if (!TextUtils.isEmpty(newUri)) {
            values.put("source_path", newUri);
        }
        values.put("mimetype", mimeType);
        values.put("lastmod", systemFacade.currentTimeMillis());
        // numfailed is reset to 0 unless a retry was scheduled; a retry after receiving data
        // counts as the first failure, otherwise the count grows by one.
        if (!countRetry) {
            values.put("numfailed", 0);
        } else if (gotData) {
            values.put("numfailed", 1);
        } else {
            values.put("numfailed", info.numFailed + 1);
        }
        if (!TextUtils.isEmpty(filePath)) {
            values.put("file_path", filePath);
        }
        if (!TextUtils.isEmpty(filePreview)) {
            values.put("file_preview", filePreview);
        }

        values.put("is_converted", isConverted);

        if (!TextUtils.isEmpty(imagePath)) {
            values.put("image_path", imagePath);
        }

        if (!TextUtils.isEmpty(name)) {
            values.put("name", name);
        }

        context.getContentResolver().update(info.getUri(), values, null, null);
    }

    /**
     * Trims, lower-cases and drops parameters, e.g. Text/HTML; charset=UTF-8 becomes text/html; a
     * null input returns null through the caught exception.
     */
    private static String sanitizeMimeType(String mimeType) {
        try {
            mimeType = mimeType.trim().toLowerCase(Locale.ENGLISH);

            final int semicolonIndex = mimeType.indexOf(';');
            if (semicolonIndex != -1) {
                mimeType = mimeType.substring(0, semicolonIndex);
            }
            return mimeType;
        } catch (NullPointerException npe) {
            return null;
        }
    }

    /**
     * Creates a new multipart upload named from the source file and the settings' catalogue, then
     * stores id, endpoint, bucket, key and address in info and the row so a later run can list and
     * continue its parts.
     */
    private String initUploadConfig(JUploadSettingsBean bean) throws ClientException, ServiceException {
        String bucket = bean.getBucket();
        String endpoint = bean.getEndpoint();
        String uploadFileName = JUploadUtils.getOSSUploadedFileName(new File(info.source), bean.getCatalogue());
        String address = bean.getAddress();

        OSSClient oss = new OSSClient(App.getApp(), endpoint, JUploadUtils.getOSSCredentialProviderInstance());

        InitiateMultipartUploadResult initResult = oss.initMultipartUpload(
                new InitiateMultipartUploadRequest(bucket, uploadFileName)
        );

        String uploadId = initResult.getUploadId();

        info.uploadId = uploadId;
        info.endPoint = endpoint;
        info.bucketName = bucket;
        info.objectKey = uploadFileName;
        info.address = address;

        updateDatabaseFromConfig();

        return uploadId;
    }

    private void updateDatabaseFromConfig() {
        ContentValues values = new ContentValues();
        values.put("upload_id", info.uploadId);
        values.put("endpoint", info.endPoint);
        values.put("bucket_name", info.bucketName);
        values.put("object_key", info.objectKey);
        values.put("address", info.address);
        context.getContentResolver().update(info.getUri(), values, null, null);
    }

    /**
     * Per-run task values: copied from info at start, filled with the server's file record on
     * upload success, and written to the row when the chain ends.
     */
    private static class State {

        public String mimeType;
        public String newUri;
        public String sourcePath;
        public String destPath;
        public String filePath;
        public String filePreview;
        public int isConverted;
        public String imagePath;
        public String name;
        public String md5Code;

        /**
         * Set when a retry is scheduled; decides how numfailed is updated.
         */
        public boolean countRetry = false;
        /**
         * Destination stream; null whenever no chunk is being written.
         */
        public FileOutputStream stream;
        public boolean gotData = false;

        public State(DiskTaskInfo info) {
            mimeType = sanitizeMimeType(info.mimeType);
            newUri = null;
            sourcePath = info.source;
            destPath = info.dest;
            md5Code = info.md5Code;
            name = info.title;
        }

        @Override
        public String toString() {
            return "State{" +
                    "mimeType='" + mimeType + '\'' +
                    ", newUri='" + newUri + '\'' +
                    ", sourcePath='" + sourcePath + '\'' +
                    ", destPath='" + destPath + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", filePreview='" + filePreview + '\'' +
                    ", isConverted=" + isConverted +
                    ", imagePath='" + imagePath + '\'' +
                    ", name='" + name + '\'' +
                    ", md5Code='" + md5Code + '\'' +
                    '}';
        }
    }

    /**
     * Progress of one transfer attempt, with counts in bytes and times in milliseconds from
     * systemFacade.
     */
    private static class InnerState {
        /**
         * Expected total length as text; null means unknown.
         */
        public String headerContentLength;
        public String headerContentDisposition;
        public String headerContentLocation;
        public long bytesSoFar = 0;
        /**
         * True when a partial file is being resumed, which skips destination setup.
         */
        public boolean continuingDownload = false;

        /**
         * Byte count and time of the last progress update written to the row, used for throttling.
         */
        public long bytesNotified = 0;
        public long timeLastNotification = 0;
    }
}
