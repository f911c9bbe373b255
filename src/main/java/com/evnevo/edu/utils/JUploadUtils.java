/*
 * Uploads a list of local files and emits one UploadResult per file, holding its remote URL and
 * MD5, as an RxJava Observable. It first fetches upload settings. Upload type 2 sends the files to
 * an OSS bucket through the OSS SDK, and any other type posts each file as a multipart request to
 * the server's upload address. Both paths compress image files with Luban on the io scheduler
 * first, so the results point at the compressed copies. A server error or failed upload ends the
 * stream with an error instead of skipping that file.
 */
package com.evnevo.edu.utils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evnevo.edu.App;
import com.evnevo.edu.module.bean.JAttachmentResultBean;
import com.evnevo.edu.module.bean.JFileExistBean;
import com.evnevo.edu.module.bean.JUploadSettingsBean;
import com.evnevo.edu.module.http.JRetrofitHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class JUploadUtils {

    private static final String TAG = "JUploadUtils";

    /**
     * Result of one uploaded file. file is the file actually sent, which for images can be Luban's
     * compressed copy. url is its stored location, and md5 is the digest of that file.
     */
    public static class UploadResult {
        public final File file;
        public final String url;
        public final String md5;

        @Override
        public String toString() {
            return "UploadResult{" +
                    "file=" + file +
                    ", url='" + url + '\'' +
                    ", md5='" + md5 + '\'' +
                    '}';
        }

        /**
         * Package-private, so only code in this package creates results.
         */
        UploadResult(File file, String url, String md5) {
            this.file = file;
            this.url = url;
            this.md5 = md5;
        }
    }

    /**
     * The settings response decides which path runs, and the files are handled only after it
     * arrives. An empty list completes with no results on either path.
     */
    public static Observable<UploadResult> upload(List<File> files) {
        return JRetrofitHelper.fetchUploadSettings().flatMap(new Func1<JUploadSettingsBean, Observable<UploadResult>>() {
            @Override
            public Observable<UploadResult> call(final JUploadSettingsBean uploadSettingsBean) {
                JLogUtils.i(TAG, uploadSettingsBean.toString());
                // Type 2 selects the OSS path. Every other value, including unknown ones, falls
                // through to the multipart upload below.
                if (uploadSettingsBean.getUploadType() == 2) {
                    // observeOn moves the compression in map onto io threads, away from the thread
                    // that delivered the settings.
                    return Observable
                            .from(files)
                            .observeOn(Schedulers.io())
                            .map(new Func1<File, File>() {
                                @Override
                                public File call(File file) {
                                    String path = file.getAbsolutePath();
                                    if (JMediaFile.isImageFileType(path)) {
                                        try {
                                            // ignoreBy(200) is Luban's size threshold in kilobytes
                                            // for skipping compression. get() runs synchronously
                                            // and, because one file was loaded, the first result
                                            // is taken as its compressed replacement.
                                            List<File> compressed = Luban
                                                    .with(App.getApp().getApplicationContext())
                                                    .ignoreBy(200)
                                                    .load(file).get();
                                            file = compressed.get(0);
                                        } catch (IOException ignore) {
                                            ignore.printStackTrace();
                                        }
                                    }
                                    return file;
                                }
                            })
                            .toList()
                            .flatMap(new Func1<List<File>, Observable<UploadResult>>() {
                                @Override
                                public Observable<UploadResult> call(List<File> files) {
                                    // toList waits until every file has been compressed, so the
                                    // OSS upload starts only with the complete list.
                                    return upload2OSS(uploadSettingsBean.getBucket(), uploadSettingsBean.getEndpoint(),
                                            uploadSettingsBean.getCatalogue(), uploadSettingsBean.getAddress(),
                                            files);
                                }
                            });
                }
                // Multipart path. It runs the same compression step as above, then uploads each
                // file through JRetrofitHelper.
                return Observable
                        .from(files)
                        .observeOn(Schedulers.io())
                        .map(new Func1<File, File>() {
                            @Override
                            public File call(File file) {
                                String path = file.getAbsolutePath();
                                if (JMediaFile.isImageFileType(path)) {
                                    try {
                                        List<File> compressed = Luban
                                                .with(App.getApp().getApplicationContext())
                                                .ignoreBy(200)
                                                .load(file).get();
                                        file = compressed.get(0);
                                    } catch (IOException ignore) {
                                        ignore.printStackTrace();
                                    }
                                }
                                return file;
                            }
                        })
                        .toList()
                        .flatMap(new Func1<List<File>, Observable<UploadResult>>() {
                            @Override
                            public Observable<UploadResult> call(final List<File> files) {
                                // src emits the same compressed files again so each can be paired
                                // with a server response in the zip below.
                                Observable<File> src = Observable.from(files);
                                Observable<JAttachmentResultBean> des = Observable
                                        .from(files)
                                        .flatMap(new Func1<File, Observable<JAttachmentResultBean>>() {
                                            @Override
                                            public Observable<JAttachmentResultBean> call(File file) {
                                                String suffix;
                                                // Picks the suffix from the media type. Videos get
                                                // ".mp4" and audio gets ".amr", and every other
                                                // file, including non-images, is labelled ".jpg".
                                                // The content type below follows the same three
                                                // branches.
                                                if (JMediaFile.isVideoFileType(file.getAbsolutePath())) {
                                                    suffix = ".mp4";
                                                } else if (JMediaFile.isAudioFileType(file.getAbsolutePath())) {
                                                    suffix = ".amr";
                                                } else {
                                                    suffix = ".jpg";
                                                }
                                                // The MD5 is sent as a form field and also names the
                                                // uploaded part.
                                                String md5 = JMD5Utils.md5sum(file.getAbsolutePath());
                                                RequestBody md5requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), md5);
                                                RequestBody filetype = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), suffix);
                                                RequestBody uId = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RoleUtils.getUserId());
                                                // The size is the byte count as decimal text, so a
                                                // 2048-byte file sends "2048".
                                                RequestBody size = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file.length() + "");
                                                RequestBody appId = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "1");
                                                RequestBody classifying = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "0");
                                                String contentType;

                                                MultipartBody.Part part;
                                                if (JMediaFile.isVideoFileType(file.getAbsolutePath())) {
                                                    contentType = "video/mp4";
                                                } else if (JMediaFile.isAudioFileType(file.getAbsolutePath())) {
                                                    contentType = "audio/amr";
                                                } else {
                                                    contentType = "image/jpeg";
                                                }
                                                RequestBody data = RequestBody.create(MediaType.parse(contentType), file);
                                                // The part field is "data" and its file name is the
                                                // MD5 plus the suffix: MD5 "abc" for a video gives
                                                // "abc.mp4".
                                                part = MultipartBody.Part.createFormData("data", md5 + suffix, data);
                                                return JRetrofitHelper.getUploadFileResult(uploadSettingsBean.getUploadaddress(), md5requestBody, filetype, uId, size, appId, classifying, part);
                                            }
                                        });
                                // zip pairs the n-th file from src with the n-th response emitted
                                // by des and completes when either source ends. The MD5 in the
                                // result is computed again from that file.
                                return Observable.zip(src, des, new Func2<File, JAttachmentResultBean, UploadResult>() {
                                    @Override
                                    public UploadResult call(File file, JAttachmentResultBean attachmentResultBean) {
                                        // A non-zero error ends the whole upload with the server's message.
                                        if (attachmentResultBean.getError() != 0) {
                                            throw Exceptions.propagate(new Throwable(attachmentResultBean.getMessage()));
                                        }
                                        return new UploadResult(file, attachmentResultBean.getFile(),
                                                JMD5Utils.md5sum(file.getAbsolutePath()));
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Builds a new OSS client for each call, using the endpoint from the settings and the shared
     * credential provider.
     */
    private static Observable<UploadResult> upload2OSS(final String bucket, String endpoint, final String catalogue,
                                                       final String address, final List<File> files) {
        final OSS oss = new OSSClient(App.getApp(), endpoint, getOSSCredentialProviderInstance());
        return Observable.from(files)
                .flatMap(new Func1<File, Observable<JFileExistBean>>() {
                    @Override
                    public Observable<JFileExistBean> call(File file) {
                        // Asks the server, file by file, whether the file is already stored. The
                        // empty second argument is passed unchanged.
                        return JRetrofitHelper.fetchFileExistInfo(file, "");
                    }
                })
                .map(new Func1<JFileExistBean, JFileExistBean>() {
                    @Override
                    public JFileExistBean call(JFileExistBean fileExistBean) {
                        // Any non-zero error from the check ends the whole stream with the
                        // server's message.
                        if (fileExistBean.getError() != 0) {
                            throw Exceptions.propagate(new Throwable(fileExistBean.getMessage()));
                        }
                        return fileExistBean;
                    }
                })
                .zipWith(Observable.from(files), new Func2<JFileExistBean, File, UploadResult>() {
                    @Override
                    public UploadResult call(JFileExistBean fileExistBean, File file) {
                        // If the server already has the file (isexist 1), its reported path is
                        // reused and nothing is uploaded.
                        if (fileExistBean.getIsexist() == 1) {
                            return new UploadResult(file, fileExistBean.getFilepath(), JMD5Utils.md5sum(file.getAbsolutePath()));
                        } else {
                            PutObjectRequest put = new PutObjectRequest(bucket,
                                    getOSSUploadedFileName(file, catalogue),
                                    file.getAbsolutePath());
                            try {
                                // putObject is the SDK's blocking call. Its key comes from
                                // getOSSUploadedFileName, the same function used for the returned
                                // URL, so the two match.
                                oss.putObject(put);
                                return new UploadResult(file,
                                        address + "/" + getOSSUploadedFileName(file, catalogue),
                                        JMD5Utils.md5sum(file.getAbsolutePath()));
                            } catch (Exception e) {
                                // Only the exception's message is kept in the Throwable that ends
                                // the stream.
                                throw Exceptions.propagate(new Throwable(e.getMessage()));
                            }
                        }
                    }
                });
    }

    /**
     * Builds the object key as catalogue + MD5 + "." + extension, with no separator added after
     * the catalogue. Catalogue "img/" with MD5 "abc" for "a.png" gives "img/abc.png".
     */
    public static String getOSSUploadedFileName(File file, String catalogue) {
        String extension = JMediaFile.getFileExtension(file.getName());
        // A null extension becomes "", so the key ends in a bare dot, as in "img/abc.".
        if (extension == null)
            extension = "";
        return catalogue + JMD5Utils.md5sum(file.getAbsolutePath()) + "." + extension;
    }

    /**
     * volatile so a thread reading it outside the lock sees a fully built provider.
     */
    private volatile static OSSCredentialProvider federationCredentialProviderInstance;
    /**
     * Lazily creates one provider per process. The second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static OSSCredentialProvider getOSSCredentialProviderInstance() {
        if (federationCredentialProviderInstance == null) {
            synchronized (JUploadUtils.class) {
                if (federationCredentialProviderInstance == null) {
                    federationCredentialProviderInstance = new OSSFederationCredentialProvider() {
                        @Override
                        public OSSFederationToken getFederationToken() {
                            try {
                                // Requests credentials from HOST's OSSService.ashx endpoint for
                                // the current unit id.
                                java.net.URL stsUrl= new java.net.URL(JRetrofitHelper.HOST +
                                        "OSSService.ashx?UnitID=" + RoleUtils.getEdunitID());
                                HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
                                String jsonText;
                                try {
                                    InputStream input = conn.getInputStream();
                                    // The nested finally blocks close the stream and disconnect
                                    // even when reading or opening the stream throws.
                                    try {
                                        jsonText = IOUtils.readStreamAsString(input, "utf-8");
                                    } finally {
                                        input.close();
                                    }
                                } finally {
                                    conn.disconnect();
                                }
                                JSONObject responseObject = new JSONObject(jsonText);
                                int error = responseObject.getInt("error");
                                // A non-zero error field yields no token instead of an exception.
                                if (error != 0)
                                    return null;
                                String token = responseObject.getString("token");
                                // token is JSON text held inside a string field, so it is parsed
                                // again. Credentials inside it is parsed the same way.
                                JSONObject tokenObject = new JSONObject(token);
                                String Credentials = tokenObject.getString("Credentials");
                                JSONObject CredentialsObject = new JSONObject(Credentials);
                                String AccessKeyId = CredentialsObject.getString("AccessKeyId");
                                String AccessKeySecret = CredentialsObject.getString("AccessKeySecret");
                                String SecurityToken = CredentialsObject.getString("SecurityToken");
                                String Expiration = CredentialsObject.getString("Expiration");

                                JLogUtils.i(TAG, "AccessKeyId=" + AccessKeyId);
                                JLogUtils.i(TAG, "Expiration=" + Expiration);

                                // Builds the token from the four parsed credential fields.
                                return new OSSFederationToken(AccessKeyId, AccessKeySecret, SecurityToken, Expiration);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return null;
                            }
                        }
                    };
                }
            }
        }
        return federationCredentialProviderInstance;
    }

    public static float getFileSize(String path) {
        File file = new File(path);
        if (file.exists()) {
            // Multiplying by 1.0f first makes the division floating-point. 3145728 bytes gives 3.0
            // (MB), and a missing file gives 0.
            return 1.0f * file.length() / 1024 / 1024;
        } else {
            return 0;
        }
    }

    public static long getFileLongSize(String path) {
        File file = new File(path);
        if (file.exists()) {
            // Raw byte count, or 0 when the file does not exist.
            return file.length();
        }
        return 0;
    }

    public static String getFileName(String filePath) {
        // Returns the text after the last '/'. "/sdcard/a/b.jpg" gives "b.jpg", and a path without
        // '/' comes back whole because lastIndexOf returns -1.
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }
}
