/*
 * Decides how a file's cover is drawn in an ImageView and which screen opens to preview it, based
 * on the format checks in JAttachUtils applied to the file's path or URL. The static cover loaders
 * choose between a frame taken from a video, a thumbnail URL sized to the view, a GIF loader or an
 * icon from one of the two format icon tables. Both preview entry points run a path through the
 * same ordered checks and then start a web view, video, photo or audio Activity. One instance is
 * built when the class loads and is reached through getIntence. It carries the context for the
 * instance preview and sends the browse and read-status requests, passing each reply to a listener
 * set beforehand. Every caller shares that instance's context, listener and browseNum fields, so
 * the value set last is the one used.
 */
package com.evnevo.edu.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.MBrowseNumBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JEduMomentPhotoPreviewActivity;
import com.evnevo.edu.ui.JVideoPlayerActivity;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.MAudioActivity;
import com.evnevo.edu.view.JVideoImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Static helpers load file covers and pick format icons. The private singleton weakly holds the
 * context, and holds each listener until the reply it waits for, for browse counts, read marks and
 * preview.
 */
public class FilePreviewUtils {
    private static final String TAG = "FilePreviewUtils";

    // 加载文件封面或缩略图
    public static void fileImageLoader(Context context, String photoUrl, String thumbnailUrl, ImageView imageView) {
        // Chooses one of four ways to fill imageView from photoUrl's format: a video frame or
        // thumbnail, an animated GIF, a sized thumbnail URL, or just the format icon. The caller's
        // thumbnailUrl is read only on the video branch.
        JLogUtils.i("FilePreview", "photourl = " + photoUrl + "  ---thumbnailUrl = " + thumbnailUrl);
        if (JAttachUtils.isVideo(photoUrl)) {
            // A video with no server thumbnail needs a frame taken from the video itself. That is
            // done here only when the view is a JVideoImageView; any other view just shows the
            // large format icon.
            if (TextUtils.isEmpty(thumbnailUrl)) {
                if (imageView instanceof JVideoImageView) {
                    JVideoThumbUtils.load(context, photoUrl, R.mipmap.ic_format_mp4, (JVideoImageView) imageView);
                } else {
                    YImageLoadUtils.ImgIntegerLoad(context, defaultFileIcon(photoUrl), imageView);
                }
            } else {
                YImageLoadUtils.ImgLoad(context, thumbnailUrl, imageView, defaultFileIcon(photoUrl), false);
            }
        } else if (JAttachUtils.isPhoto(photoUrl)) {
            // GIFs go to their own loader with the full URL, because the sized thumbnail below is
            // built only for still photos.
            if (JAttachUtils.isGIF(photoUrl)) {
                YImageLoadUtils.ImgGifLoad(context, photoUrl, imageView);
            } else {
                // The thumbnail is sized from the view's layout width and height, so
                // getLayoutParams must not be null. MATCH_PARENT and WRAP_CONTENT are negative
                // constants and are passed on unchanged.
                String thumbnailUrlTem = MStringUtils.createThumbOSSUrl(photoUrl, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
                // Replaces the caller's thumbnailUrl argument, so for photos any thumbnail the
                // caller supplied is ignored and the URL built from photoUrl is loaded instead.
                thumbnailUrl = thumbnailUrlTem;
                YImageLoadUtils.ImgLoad(context, thumbnailUrl, imageView, defaultFileIcon(photoUrl), false);
            }
        } else {
            // Formats that are neither video nor photo get only the large format icon, with no
            // network load.
            YImageLoadUtils.ImgIntegerLoad(context, defaultFileIcon(photoUrl), imageView);
        }
    }

    //加载本地或下载的网盘文件封面
    public static void loadDiskNetworkFileCover(Context context, String filePath, String coverUrl, ImageView imageView) {
        // Makes the same choice as fileImageLoader for disk files. The caller's coverUrl is used
        // only for videos: a photo's cover always comes from filePath, and other formats go to
        // loadDiskFileOthers instead of the icon table.
        JLogUtils.i(TAG, "loadDiskFileCover = " + filePath + ", " + coverUrl);
        // isVideo is tested again on the next branch. A video with an empty coverUrl gets its
        // frame from the file itself, while a video with a cover URL loads that cover.
        if (JAttachUtils.isVideo(filePath) && TextUtils.isEmpty(coverUrl)) {
            JVideoThumbUtils.loadDiskFileVideo(context, filePath, imageView);
        } else if (JAttachUtils.isVideo(filePath)) {
            YImageLoadUtils.loadDiskFileImage(context, coverUrl, defaultFileIcon(filePath), imageView);
        } else if (JAttachUtils.isPhoto(filePath)) {
            // The cover is built from filePath and sized by the view's layout params, so those
            // params must be set; coverUrl is not read on this branch.
            String coverUrlTem = MStringUtils.createThumbOSSUrl(filePath, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
            YImageLoadUtils.loadDiskFileImage(context, coverUrlTem, defaultFileIcon(filePath), imageView);
        } else {
            YImageLoadUtils.loadDiskFileOthers(context, filePath, imageView);
        }
    }

    //加载本地文件封面
    public static void loadDiskLocalFileCover(Context context, String localFilePath, ImageView imageView) {
        // Unlike loadDiskNetworkFileCover, no sized thumbnail URL is built here: photos load
        // straight from localFilePath and videos take a frame from the file.
        if (JAttachUtils.isVideo(localFilePath)) {
            JVideoThumbUtils.loadDiskFileVideo(context, localFilePath, imageView);
        } else if (JAttachUtils.isPhoto(localFilePath)) {
            YImageLoadUtils.loadDiskFileImage(context, localFilePath, defaultFileIcon(localFilePath), imageView);
        } else {
            YImageLoadUtils.loadDiskFileOthers(context, localFilePath, imageView);
        }
    }

    // 默认文件图标(大)
    public static int defaultFileIcon(String filePath) {
        // A null or empty path and a path that no check accepts both end up with
        // ic_format_unknown.
        if (TextUtils.isEmpty(filePath)) {
            return R.mipmap.ic_format_unknown;
        } else {
            // Checks run from top to bottom and the first one that accepts the path decides, so if
            // two checks could both accept it, the earlier branch wins. DOCX, PPTX, XLSX, Html and
            // JPEG are each placed above DOC, PPT, XLS, Htm and JPG.
            if (JAttachUtils.isAVI(filePath)) {
                return R.mipmap.ic_format_avi;
            } else if (JAttachUtils.isBLANK(filePath)) {
                return R.mipmap.ic_format_blank;
            } else if (JAttachUtils.isBMP(filePath)) {
                return R.mipmap.ic_format_bmp;
            } else if (JAttachUtils.isCAR(filePath)) {
                return R.mipmap.ic_format_car;
            } else if (JAttachUtils.isDIB(filePath)) {
                return R.mipmap.ic_format_dib;
            } else if (JAttachUtils.isDOCX(filePath)) {
                return R.mipmap.ic_format_docx;
            } else if (JAttachUtils.isDOC(filePath)) {
                return R.mipmap.ic_format_doc;
            } else if (JAttachUtils.isEMF(filePath)) {
                return R.mipmap.ic_format_emf;
            } else if (JAttachUtils.isEXE(filePath)) {
                return R.mipmap.ic_format_exe;
            } else if (JAttachUtils.isFLV(filePath)) {
                return R.mipmap.ic_format_flv;
            } else if (JAttachUtils.isGIF(filePath)) {
                return R.mipmap.ic_format_gif;
            } else if (JAttachUtils.isGZIP(filePath)) {
                return R.mipmap.ic_format_gzip;
            } else if (JAttachUtils.isHtml(filePath)) {
                return R.mipmap.ic_format_html;
            } else if (JAttachUtils.isHtm(filePath)) {
                return R.mipmap.ic_format_htm;
            } else if (JAttachUtils.isICO(filePath)) {
                return R.mipmap.ic_format_ico;
            } else if (JAttachUtils.isISO(filePath)) {
                return R.mipmap.ic_format_iso;
            } else if (JAttachUtils.isJAR(filePath)) {
                return R.mipmap.ic_format_jar;
            } else if (JAttachUtils.isJFIF(filePath)) {
                return R.mipmap.ic_format_jfif;
            } else if (JAttachUtils.isJIF(filePath)) {
                return R.mipmap.ic_format_jif;
            } else if (JAttachUtils.isJPEG(filePath)) {
                return R.mipmap.ic_format_jpeg;
            } else if (JAttachUtils.isJPG(filePath)) {
                return R.mipmap.ic_format_jpg;
            } else if (JAttachUtils.isMP3(filePath)) {
                return R.mipmap.ic_format_mp3;
            } else if (JAttachUtils.isMP4(filePath)) {
                return R.mipmap.ic_format_mp4;
            } else if (JAttachUtils.isMPG(filePath)) {
                return R.mipmap.ic_format_mpg;
            } else if (JAttachUtils.isPCX(filePath)) {
                return R.mipmap.ic_format_pcx;
            } else if (JAttachUtils.isPDF(filePath)) {
                return R.mipmap.ic_format_pdf;
            } else if (JAttachUtils.isPNG(filePath)) {
                return R.mipmap.ic_format_png;
            } else if (JAttachUtils.isPPTX(filePath)) {
                return R.mipmap.ic_format_pptx;
            } else if (JAttachUtils.isPPT(filePath)) {
                return R.mipmap.ic_format_ppt;
            } else if (JAttachUtils.isRAM(filePath)) {
                return R.mipmap.ic_format_ram;
            } else if (JAttachUtils.isRAR(filePath)) {
                return R.mipmap.ic_format_rar;
            } else if (JAttachUtils.isRLE(filePath)) {
                return R.mipmap.ic_format_rle;
            } else if (JAttachUtils.isRMVB(filePath)) {
                return R.mipmap.ic_format_rmvb;
            } else if (JAttachUtils.isSWF(filePath)) {
                return R.mipmap.ic_format_swf;
            } else if (JAttachUtils.isTXT(filePath)) {
                return R.mipmap.ic_format_txt;
            } else if (JAttachUtils.isWMA(filePath)) {
                return R.mipmap.ic_format_wma;
            } else if (JAttachUtils.isWMV(filePath)) {
                return R.mipmap.ic_format_wmv;
            } else if (JAttachUtils.isXLSX(filePath)) {
                return R.mipmap.ic_format_xlsx;
            } else if (JAttachUtils.isXLS(filePath)) {
                return R.mipmap.ic_format_xls;
            } else if (JAttachUtils.isZIP(filePath)) {
                return R.mipmap.ic_format_zip;
            } else if (JAttachUtils.isAMR(filePath)) {
                // AMR is the last check, after ZIP. defaultFileIconRange has no AMR branch.
                return R.mipmap.ic_format_amr;
            } else {
                return R.mipmap.ic_format_unknown;
            }
        }
    }

    // 默认文件图标(小)
    public static int defaultFileIconRange(String filePath) {
        // Follows the same order as defaultFileIcon but returns the _range icons. Empty paths and
        // unmatched formats fall back to ic_format_empty_range rather than to an unknown icon.
        if (TextUtils.isEmpty(filePath)) {
            return R.mipmap.ic_format_empty_range;
        } else {
            if (JAttachUtils.isAVI(filePath)) {
                return R.mipmap.ic_format_avi_range;
            } else if (JAttachUtils.isBLANK(filePath)) {
                return R.mipmap.ic_format_blank_range;
            } else if (JAttachUtils.isBMP(filePath)) {
                return R.mipmap.ic_format_bmp_range;
            } else if (JAttachUtils.isCAR(filePath)) {
                return R.mipmap.ic_format_car_range;
            } else if (JAttachUtils.isDIB(filePath)) {
                return R.mipmap.ic_format_dib_range;
            } else if (JAttachUtils.isDOCX(filePath)) {
                return R.mipmap.ic_format_docx_range;
            } else if (JAttachUtils.isDOC(filePath)) {
                return R.mipmap.ic_format_doc_range;
            } else if (JAttachUtils.isEMF(filePath)) {
                return R.mipmap.ic_format_emf_range;
            } else if (JAttachUtils.isEXE(filePath)) {
                return R.mipmap.ic_format_exe_range;
            } else if (JAttachUtils.isFLV(filePath)) {
                return R.mipmap.ic_format_flv_range;
            } else if (JAttachUtils.isGIF(filePath)) {
                return R.mipmap.ic_format_gif_range;
            } else if (JAttachUtils.isGZIP(filePath)) {
                return R.mipmap.ic_format_gzip_range;
            } else if (JAttachUtils.isHtml(filePath)) {
                return R.mipmap.ic_format_html_range;
            } else if (JAttachUtils.isHtm(filePath)) {
                return R.mipmap.ic_format_htm_range;
            } else if (JAttachUtils.isICO(filePath)) {
                return R.mipmap.ic_format_ico_range;
            } else if (JAttachUtils.isISO(filePath)) {
                return R.mipmap.ic_format_iso_range;
            } else if (JAttachUtils.isJAR(filePath)) {
                return R.mipmap.ic_format_jar_range;
            } else if (JAttachUtils.isJFIF(filePath)) {
                return R.mipmap.ic_format_jfif_range;
            } else if (JAttachUtils.isJIF(filePath)) {
                return R.mipmap.ic_format_jif_range;
            } else if (JAttachUtils.isJPEG(filePath)) {
                return R.mipmap.ic_format_jpeg_range;
            } else if (JAttachUtils.isJPG(filePath)) {
                return R.mipmap.ic_format_jpg_range;
            } else if (JAttachUtils.isMP3(filePath)) {
                return R.mipmap.ic_format_mp3_range;
            } else if (JAttachUtils.isMP4(filePath)) {
                return R.mipmap.ic_format_mp4_range;
            } else if (JAttachUtils.isMPG(filePath)) {
                return R.mipmap.ic_format_mpg_range;
            } else if (JAttachUtils.isPCX(filePath)) {
                return R.mipmap.ic_format_pcx_range;
            } else if (JAttachUtils.isPDF(filePath)) {
                return R.mipmap.ic_format_pdf_range;
            } else if (JAttachUtils.isPNG(filePath)) {
                return R.mipmap.ic_format_png_range;
            } else if (JAttachUtils.isPPTX(filePath)) {
                return R.mipmap.ic_format_pptx_range;
            } else if (JAttachUtils.isPPT(filePath)) {
                return R.mipmap.ic_format_ppt_range;
            } else if (JAttachUtils.isRAM(filePath)) {
                return R.mipmap.ic_format_ram_range;
            } else if (JAttachUtils.isRAR(filePath)) {
                return R.mipmap.ic_format_rar_range;
            } else if (JAttachUtils.isRLE(filePath)) {
                return R.mipmap.ic_format_rle_range;
            } else if (JAttachUtils.isRMVB(filePath)) {
                return R.mipmap.ic_format_rmvb_range;
            } else if (JAttachUtils.isSWF(filePath)) {
                return R.mipmap.ic_format_swf_range;
            } else if (JAttachUtils.isTXT(filePath)) {
                return R.mipmap.ic_format_txt_range;
            } else if (JAttachUtils.isWMA(filePath)) {
                return R.mipmap.ic_format_wma_range;
            } else if (JAttachUtils.isWMV(filePath)) {
                return R.mipmap.ic_format_wmv_range;
            } else if (JAttachUtils.isXLSX(filePath)) {
                return R.mipmap.ic_format_xlsx_range;
            } else if (JAttachUtils.isXLS(filePath)) {
                return R.mipmap.ic_format_xls_range;
            } else if (JAttachUtils.isZIP(filePath)) {
                return R.mipmap.ic_format_zip_range;
            } else {
                // There is no AMR check in this table, so a path that only isAMR accepts gets
                // ic_format_empty_range here.
                return R.mipmap.ic_format_empty_range;
            }
        }
    }

    /**
     * Created when the class loads. getIntence only swaps its context, so every caller shares this
     * one object along with its listener and browseNum fields.
     */
    private static FilePreviewUtils intence = new FilePreviewUtils();
    //单例
    private FilePreviewUtils() {

    }

    //动态设置context
    private WeakReference<Context> contextRef;
    /**
     * Each call replaces the shared context, and instance methods use whichever context was set
     * last. It is held only weakly, so the singleton does not keep it alive. The intents started here set
     * no FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
     */
    public static FilePreviewUtils getIntence(Context context) {
        intence.contextRef = new WeakReference<>(context);
        return intence;
    }

    //无法识别格式时的额外预览处理
    public interface FilePreviewExtra {
        /**
         * The static preview calls this with the raw filePath when no built-in format matches, so
         * the caller handles the file instead of the user seeing the unsupported-format toast.
         */
        void previewExtra(String filePath);
    }

    /**
     * Holds the count from the last successful browse reply. It is -1 before any reply arrives and
     * is set back to -1 after a failed one.
     */
    private int browseNum = -1;
    public int getBrowseNum() {
        return browseNum;
    }

    /**
     * Replaces any listener still waiting for a reply. Example: set listener A and send request
     * r1, then set B and send r2. r1's reply goes to B and clears the slot, so r2's reply finds no
     * listener.
     */
    public FilePreviewUtils addBrowseNumRefreshListener(BrowseNumRefreshListener browseNumRefreshListener) {
        this.browseNumRefreshListener = browseNumRefreshListener;
        return intence;
    }

    /**
     * Receives the new browse count together with the resourceID that the request was sent for.
     */
    public interface BrowseNumRefreshListener {
        void onBrowseNumChange(int browseNum, String resourceId);
    }
    private BrowseNumRefreshListener browseNumRefreshListener;
    /**
     * Sends the browse record. The count in the reply goes into browseNum and then to the
     * listener, along with the resourceID captured here, which is why resourceID is final.
     */
    private void addBrowsingHistory(final String resourceID, String resourceType) {
        JRetrofitHelper.browserResource(resourceID, resourceType)
                .compose(JRxUtils.rxRetrofitHelper(null))
                .subscribe(
                        new Action1<MBrowseNumBean>() {
                            @Override
                            public void call(MBrowseNumBean bean) {
                                // Stored before the listener is called, so a listener that calls
                                // getBrowseNum inside onBrowseNumChange already sees the new
                                // count.
                                FilePreviewUtils.this.browseNum = bean.getBrowseNum();
                                if (FilePreviewUtils.this.browseNumRefreshListener != null) {
                                    FilePreviewUtils.this.browseNumRefreshListener.onBrowseNumChange(FilePreviewUtils.this.browseNum, resourceID);
                                }
                                // Released once its reply is handled, so it keeps no finished screen alive.
                                FilePreviewUtils.this.browseNumRefreshListener = null;
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure browseNum goes back to -1 and the listener is dropped
                                // without being called, so a failed request produces no callback.
                                FilePreviewUtils.this.browseNum = -1;
                                FilePreviewUtils.this.browseNumRefreshListener = null;
                            }
                        }
                );
    }

    /**
     * Called after a successful resource-read update, with the same homework and resource IDs that
     * were sent.
     */
    public interface UpdateRsReadsListener {
        void updateRsReads(String hwID, String resourceID);
    }

    private UpdateRsReadsListener updateRsReadsListener;
    /**
     * Follows the same rule as addBrowseNumRefreshListener: there is one shared slot, it is read
     * when the reply arrives, and it is cleared afterwards.
     */
    public FilePreviewUtils addUpdateRsReadsListener(UpdateRsReadsListener updateRsReadsListener) {
        this.updateRsReadsListener = updateRsReadsListener;
        return intence;
    }
    /**
     * Reports one resource of homework hwID as read. On success the listener, if one is set, gets
     * the same pair, and EduMsgUtils is told that hwID's read status changed.
     */
    public void updateRsReadsNet(final String hwID, final String resourceID) {
        JRetrofitHelper.updateRsReads(hwID, resourceID)
                .compose(JRxUtils.rxRetrofitHelper(null))
                .subscribe(
                        new Action1<JSimpleResultBean>() {
                            @Override
                            public void call(JSimpleResultBean JSimpleResultBean) {
                                if (updateRsReadsListener != null) {
                                    updateRsReadsListener.updateRsReads(hwID, resourceID);
                                }
                                // Released once its reply is handled, so it keeps no finished screen alive.
                                updateRsReadsListener = null;
                                // Runs after the listener slot is cleared and whether or not a
                                // listener was set, so the status notice never depends on a
                                // listener.
                                EduMsgUtils.getIntences().hwReadStausChange(hwID);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the listener is cleared silently; neither the
                                // listener nor EduMsgUtils learns of the error.
                                updateRsReadsListener = null;
                            }
                        }
                );
    }

    /**
     * Marks the whole homework as read. EduMsgUtils is notified only on success; the error handler
     * is empty, so failures have no effect.
     */
    private void updateHWReadsNet(final String hwID) {
        JRetrofitHelper.setHomeworkIsRead(hwID)
                .compose(JRxUtils.rxRetrofitHelper(null))
                .subscribe(
                        new Action1<JRetrofitBaseBean>() {
                            @Override
                            public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                                EduMsgUtils.getIntences().hwReadStausChange(hwID);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );
    }


    /**
     * Chainable public entry point for the browse request. The count arrives later, through the
     * listener or through getBrowseNum.
     */
    public FilePreviewUtils add2BrowsingHistory(String resourceID, String resourceType) {
        JLogUtils.i("add2BrowsingHistory : ", "resourceID = " + resourceID + "  resourceType = " + resourceType);
        addBrowsingHistory(resourceID, resourceType);
        return intence;
    }

    /**
     * Sends two independent requests, one for the resource and one for the homework. Each success
     * calls hwReadStausChange, so a single call can notify it twice for the same hwID.
     */
    public FilePreviewUtils updateRsReads(String hwID, String resourceID) {
        JLogUtils.i("updateRsReads : ", "hwID = " + hwID + "  resourceID = " + resourceID);
        updateRsReadsNet(hwID, resourceID);
        updateHWReadsNet(hwID);
        return intence;
    }

    /**
     * Instance form of the static preview, using the context last passed to getIntence. It takes
     * no FilePreviewExtra, so unmatched formats always get the unsupported-format toast.
     */
    public FilePreviewUtils preview(String filePath, String fileName, String fileFormatConverted, String isConverted, String thumbUrl, String title) {
        // The context is null if getIntence was never called or the weakly held context has been
        // collected; the helper methods receive it as it is.
        Context context = contextRef != null ? contextRef.get() : null;
        JLogUtils.i("fileURL", "filePath =" + filePath + "   filePreview = " + fileFormatConverted + " -isConverted =" + isConverted +" --thumbUrl=" + thumbUrl + " videoTitle=" + title);
        // Runs the same ordered checks as the static preview below, including testing the
        // converted copy before checking for an empty path.
        if (TextUtils.equals(isConverted, "1") && !TextUtils.isEmpty(fileFormatConverted) && !JAttachUtils.isAudio(filePath) && !JAttachUtils.isVideo(filePath)&& !JAttachUtils.isPhoto(filePath)) {
             if (JAttachUtils.isSWF(filePath)) {
                JToastUtils.show("抱歉！不支持该格式文件的预览");
            } else {
                officeConvertedPreview(context, fileFormatConverted, fileName);
            }
        } else if (TextUtils.isEmpty(filePath)) {
            JToastUtils.show("该文件不存在!");
        } else if (JAttachUtils.isOffice(filePath) ||
                JAttachUtils.isPDF(filePath) ||
                JAttachUtils.isTXT(filePath) ||
                JAttachUtils.isWinZip(filePath) ||
                JAttachUtils.isWPS(filePath)) {
            if (filePath.contains("isConverted=1")) { // 已转换的office文件
                officeConvertedPreview(context, fileFormatConverted, fileName);
            } else {
                officePreview(context, filePath);
            }
        } else if (JAttachUtils.isWebUrl(filePath)) {
            htmlPreview(context, filePath, fileName);
        } else if (JAttachUtils.isVideo(filePath)) {
            videoPreview(context, filePath, thumbUrl,title);
        } else if (JAttachUtils.isPhoto(filePath)) {
            photoPreview(context, filePath);
        } else if (JAttachUtils.isAudio(filePath)) {
            audioPreview(context, filePath);
        }  else {
            JToastUtils.show("抱歉！不支持该格式文件的预览");
        }
        return intence;
    }


    /**
     * 预览文件
     */
    public static void preview(Context context, String filePath, String fileName, String fileFormatConverted, String isConverted, String thumbUrl, String videoTitle, FilePreviewExtra filePreviewExtra) {
        JLogUtils.i("fileURL", "filePath =" + filePath + "   filePreview = " + fileFormatConverted + " -isConverted =" + isConverted +" --thumbUrl=" + thumbUrl + " videoTitle=" + videoTitle);
        // A converted copy takes priority over every other rule, but only when isConverted is
        // exactly "1", fileFormatConverted is non-empty, and filePath is not audio, video or
        // photo. This test comes before the empty-path check, so an empty filePath can still open
        // its converted copy. Example: with isConverted "1" and a document path, the converted
        // page opens; with "0", the same path goes on to officePreview.
        if (TextUtils.equals(isConverted, "1") && !TextUtils.isEmpty(fileFormatConverted) && !JAttachUtils.isAudio(filePath) && !JAttachUtils.isVideo(filePath)&& !JAttachUtils.isPhoto(filePath)) {
            // SWF files are refused even when a converted copy exists.
            if (JAttachUtils.isSWF(filePath)) {
                JToastUtils.show("抱歉！不支持该格式文件的预览");
            } else {
                officeConvertedPreview(context, fileFormatConverted, fileName);
            }
        } else if (TextUtils.isEmpty(filePath)) {
            // An empty filePath gets here only when the converted-copy test above failed; the user
            // then sees a file-not-found toast.
            JToastUtils.show("该文件不存在!");
        } else if (JAttachUtils.isOffice(filePath) ||
                JAttachUtils.isPDF(filePath) ||
                JAttachUtils.isTXT(filePath) ||
                JAttachUtils.isWinZip(filePath) ||
                JAttachUtils.isWPS(filePath)) {
            // A path that contains the marker isConverted=1 also opens fileFormatConverted, and
            // that value is not checked for emptiness on this branch.
            if (filePath.contains("isConverted=1")) { // 已转换的office文件
                officeConvertedPreview(context, fileFormatConverted, fileName);
            } else {
                officePreview(context, filePath);
            }
        } else if (JAttachUtils.isWebUrl(filePath)) {
            // Web URLs are tested after the document formats, so a URL that is also accepted as a
            // document opens in the document viewer rather than as a plain page.
            htmlPreview(context, filePath, fileName);
        } else if (JAttachUtils.isVideo(filePath)) {
            videoPreview(context, filePath, thumbUrl, videoTitle);
        } else if (JAttachUtils.isPhoto(filePath)) {
            photoPreview(context, filePath);
        } else if (JAttachUtils.isAudio(filePath)) {
            audioPreview(context, filePath);
        } else if (filePreviewExtra != null) {
            filePreviewExtra.previewExtra(filePath);
        } else {
            JToastUtils.show("抱歉！不支持该格式文件的预览");
        }
    }

    // 网页访问
    private static void htmlPreview(Context context, String url, String fileName) {
        // Opens the URL unchanged in the web view. The "format" extra carries the file name, not a
        // format.
        Intent intent = new Intent(context, JWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("format", fileName);
        context.startActivity(intent);
    }

    // 语音播放
    public static void audioPreview(Context context, String url) {
        Intent intent = new Intent(context, MAudioActivity.class);
        intent.putExtra("url", url);
        // No file name is passed in, so the title shown is the name taken from the URL itself.
        intent.putExtra("title", MStringUtils.getNameFromUrl(url));
        context.startActivity(intent);
    }

    // office已转换的预览
    private static void officeConvertedPreview(Context context, String url, String fileName) {
        // Opens the same web view as htmlPreview, with fixed title and fix_title extras added.
        Intent intent = new Intent(context, JWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("format", fileName);
        intent.putExtra("title", "文件预览");
        intent.putExtra("fix_title", "文件预览");
        context.startActivity(intent);
    }

    // office预览
    private static void officePreview(Context context, String url) {
        // Wraps the document URL in an online viewer. URLs containing the host marker below get
        // the first viewer prefix; every other URL goes to the second viewer, appended as it is.
        Intent intent = new Intent(context, JWebViewActivity.class);
        if (url.contains("oss.files.example")) {
            // The prefix is not added when the URL already starts with it, so a URL that is
            // already wrapped is not wrapped again.
            boolean contain = url.contains("http://ow365.cn/?i=YOUR_OW365_ID&furl=");
            if(contain){
                intent.putExtra("url", url);
            }else{
                intent.putExtra("url", "http://ow365.cn/?i=YOUR_OW365_ID&furl=" + url);
            }
        } else {
            // The raw URL is appended as the src value without any encoding.
            intent.putExtra("url", "https://view.officeapps.live.com/op/view.aspx?src=" + url);
        }
        intent.putExtra("title", "文件预览");
        intent.putExtra("fix_title", "文件预览");
        context.startActivity(intent);
    }

    // 带地址和关键字的文档预览
    public static void officePreviewWithLocal(Context context, String url, String address, String keyWord) {
        // Makes the same viewer choice as officePreview, and also passes the address and key_word
        // extras to the web view.
        Intent intent = new Intent(context, JWebViewActivity.class);
        if (url.contains("oss.files.example")) {
            boolean contain = url.contains("http://ow365.cn/?i=YOUR_OW365_ID&furl=");
            if (contain) {
                intent.putExtra("url", url);
            } else {
                intent.putExtra("url", "http://ow365.cn/?i=YOUR_OW365_ID&furl=" + url);
            }
        } else {
            intent.putExtra("url", "https://view.officeapps.live.com/op/view.aspx?src=" + url);
        }
        intent.putExtra("title", "文件预览");
        intent.putExtra("fix_title", "文件预览");
        intent.putExtra("address", address);
        intent.putExtra("key_word", keyWord);
        context.startActivity(intent);
    }
    // 视频预览
    public static void videoPreview(Context context, String url, String thumbUrl, String videoTitle) {
        // Either thumb_url or show_first_frame is set, never both, so exactly one of the two
        // extras reaches the player.
        Intent intent = new Intent();
        intent.setClass(context, JVideoPlayerActivity.class);
        intent.putExtra("video_path", url);
        if (TextUtils.isEmpty(thumbUrl)) {
            intent.putExtra("show_first_frame", true);
        } else {
            intent.putExtra("thumb_url", thumbUrl);
        }

        // The title extra is omitted when empty rather than sent as a blank value.
        if (!TextUtils.isEmpty(videoTitle)) {
            intent.putExtra("title", videoTitle);
        }
        context.startActivity(intent);
    }

    // 照片预览
    public static void photoPreview(Context context, String url) {
        // Wraps the single URL in a one-item list so it can use the same preview screen as the
        // list form. Observable.from over a list with no scheduler runs synchronously, so the
        // Activity starts before this method returns.
        List<String> urls = Lists.newArrayList();
        urls.add(url);
        Observable.from(urls)
                .map(new Func1<String, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean>() {
                    @Override
                    public JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean call(String item) {
                        JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean bean = new JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean();
                        // The id is the item's position in urls, which is "0" for the single item
                        // here.
                        bean.setId("" + urls.indexOf(item));
                        bean.setCoverPath(item);
                        // The format is everything from the last dot onward, including the dot, so
                        // "a/b.png" gives ".png". A URL with no dot makes lastIndexOf return -1,
                        // and substring then throws.
                        bean.setFormat(item.substring(item.lastIndexOf(".")));
                        return bean;
                    }
                })
                .toList()
                .subscribe(new Action1<List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean>>() {
                    @Override
                    public void call(List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> beans) {
                        Intent intent = new Intent();
                        intent.setClass(context, JEduMomentPhotoPreviewActivity.class);
                        intent.putParcelableArrayListExtra("items", (ArrayList<? extends Parcelable>) beans);     //存储数据
                        intent.putExtra("index", 0);  //只有一张图片,索引为0
                        context.startActivity(intent);
                    }
                });
    }

    // 照片预览
    public static void photoPreview(final Context context, final List<JHomeWorkDetailsBean.DataBean.RsListBean> imageResources, final int position, final String... fromWhere) {
        // Maps each homework resource to the preview item type in the same order, so position
        // points to the same image inside the preview screen.
        JLogUtils.i("photoURL", "imageResources =" + imageResources);
        Observable.from(imageResources)
                .map(new Func1<JHomeWorkDetailsBean.DataBean.RsListBean, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean>() {
                    @Override
                    public JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean call(JHomeWorkDetailsBean.DataBean.RsListBean item) {
                        JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean bean = new JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean();
                        bean.setCoverPath(item.getPath());
                        bean.setFileName(item.getFileName());
                        bean.setFormat(item.getFormat());
                        bean.setResourceId(item.getId());
                        bean.setType(item.getType());
                        bean.setFileDataSource(item.getFileDataSource());
                        bean.setIsBrowse(item.getIsBrowse());
                        bean.setRecordID(item.getRecordID());
                        bean.setThisPosition(item.getThisPosition());
                        // indexOf compares with equals, so an item equal to an earlier one gets
                        // that earlier item's index as its id.
                        bean.setId("" + imageResources.indexOf(item));
                        return bean;
                    }
                })
                .toList()
                .subscribe(new Action1<List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean>>() {
                    @Override
                    public void call(List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> beans) {
                        Intent intent = new Intent();
                        intent.setClass(context, JEduMomentPhotoPreviewActivity.class);
                        intent.putParcelableArrayListExtra("items", (ArrayList<? extends Parcelable>) beans);     //存储数据
                        intent.putExtra("index", position);  //初始显示的图片位置
                        // Only the first fromWhere value is used, stored under "disk"; with no
                        // extra argument that extra is not set at all.
                        if (fromWhere.length > 0) {
                            intent.putExtra("disk", fromWhere[0]);  //网盘跳转的预览
                        }
                        context.startActivity(intent);
                    }
                });
    }
}
