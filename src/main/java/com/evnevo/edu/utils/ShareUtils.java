/*
 * Builds share choosers and turns memories, cloud-disk files, caller-supplied links and pushed
 * resources into Umeng share media for WeChat, WeChat Moments, QQ and QZone. Each show…Chooser
 * method inflates a bottom sheet and wires one click listener per platform. Each listener
 * dismisses the sheet and calls the matching share…ToSocialize method; the QQ and QZone buttons
 * first request storage write permission. Each share…ToSocialize method opens a loading dialog and
 * builds the media object inside an RxJava chain, where cover bitmaps are fetched with blocking
 * Glide calls. The dialog is dismissed when that chain terminates, and the result is handed to a
 * ShareAction for the chosen platform. Disk files of type 0 skip the sheet and go straight to the
 * in-app friends screen.
 */
package com.evnevo.edu.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.google.common.collect.Lists;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyGroupActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.evnevo.edu.R;
import com.evnevo.edu.media.decoder.video.VideoFid;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.MSendDiskShareBean;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.ui.resourcepush.bean.StuReceivedRsBean;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Stateless holder of static methods: the only field is the log tag, and every method takes the
 * Activity it shows dialogs on and shares from.
 */
public class ShareUtils {

    /**
     * Log tag used only by showDiskFileShareChooser when it logs the file it was asked to share.
     */
    private static final String TAG = "ShareUtils";

    /**
     * 分享记忆
     *
     * @param activity  上下文
     * @param dtMemoryBean 记忆bean
     */
    public static void showMemoryShareChooser(final Activity activity, final JFriendsMemoryBean.DataBean.DtMemoryBean dtMemoryBean) {
        // Kept final so each click listener below can dismiss the sheet before its share starts,
        // leaving only the loading dialog on screen.
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.JDialog_Transparent);
        // Inflated without a parent; the view is attached to the sheet only when setContentView
        // runs just before show().
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        // WeChat and WeChat Moments start sharing at once, while the QQ and QZone buttons below
        // first wait for a storage permission result; each button records its own event code
        // before anything else happens.
        ButterKnife.findById(view, R.id.tv_share_wei_xin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SaveOperationLogUtils.addOperationLogData("cg006");//埋点统计
                shareMemoryToSocialize(activity, dtMemoryBean, SHARE_MEDIA.WEIXIN);
            }
        });
        ButterKnife.findById(view, R.id.tv_share_wei_xin_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SaveOperationLogUtils.addOperationLogData("cg007");//埋点统计
                shareMemoryToSocialize(activity, dtMemoryBean, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        ButterKnife.findById(view, R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SaveOperationLogUtils.addOperationLogData("cg008");//埋点统计
                // Permission is requested only after the sheet is gone; the share starts only when
                // the result is true, otherwise a toast says sharing is blocked by the denied
                // permission.
                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    shareMemoryToSocialize(activity, dtMemoryBean, SHARE_MEDIA.QQ);
                                } else {
                                    JToastUtils.show("权限被禁止，无法分享");
                                }
                            }
                        });
            }
        });
        ButterKnife.findById(view, R.id.tv_share_q_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SaveOperationLogUtils.addOperationLogData("cg009");//埋点统计
                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    shareMemoryToSocialize(activity, dtMemoryBean, SHARE_MEDIA.QZONE);
                                } else {
                                    JToastUtils.show("权限被禁止，无法分享");
                                }
                            }
                        });
            }
        });
        // Cancel only closes the sheet: no event code is recorded and nothing is shared.
        ButterKnife.findById(view, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // All listeners are attached before the view is set and shown, so every button works as
        // soon as the sheet appears.
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 分享记忆
     *
     * @param activity  上下文
     * @param dtMemoryBean 记忆bean
     * @param platform  分享平台
     */
    public static void shareMemoryToSocialize(final Activity activity, final JFriendsMemoryBean.DataBean.DtMemoryBean dtMemoryBean, SHARE_MEDIA platform) {
        // The loading dialog opens before any work starts and is closed only in doOnTerminate
        // below, so it stays up while the cover bitmap loads.
        final Dialog loadingDialog = JDialogUtils.showLoadDialog(activity, "分享中，请稍后...");
        // The base share URL comes from the stored memory configuration, not from the memory
        // itself; it is used only when the memory carries no share URL of its own.
        JFriendsMemoryBean friendsMemoryBean = JDBUtils.get(JDBUtils.getEduMemory(), JFriendsMemoryBean.class);//读取配置信息
        String url = friendsMemoryBean.getData().getShareUrl();
        final ShareAction action = new ShareAction(activity).setPlatform(platform);
        //显示封面，标题，描述
        String shareUrl = dtMemoryBean.getShareUrl();
        // Fallback link built from the configured base and the memory id: a base of <base> and an
        // id of 42 give <base>?memoryID=42.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = url + "?memoryID=" + dtMemoryBean.getId();
        }
        // An empty or null memory text gives the fixed title 分享, so the shared card always has a
        // title.
        String title = TextUtils.isEmpty(dtMemoryBean.getMemoryContent()) ? "分享" : dtMemoryBean.getMemoryContent();
        final UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        // The description is a fixed sentence for every memory; only the title and link vary per
        // memory.
        web.setDescription("分享一条记忆给你，一起来看吧！");

        // Only the memory type and the first resource matter for the thumbnail; a null or empty
        // resource list yields a null resource, which later means no thumbnail.
        final String memoryType = dtMemoryBean.getMemoryType();
        List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> dtMemoryResource = dtMemoryBean.getDtMemoryResource();
        final JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean dtMemoryResourceBean = (dtMemoryResource != null && dtMemoryResource.size() > 0) ? dtMemoryResource.get(0) : null;
        // zip pairs the two single values so the cover is chosen by type inside one function;
        // Observable.just in RxJava 1 accepts the null resource, and the function then returns
        // null.
        Observable.zip(Observable.just(memoryType), Observable.just(dtMemoryResourceBean), new Func2<String, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean, UMImage>() {
            @Override
            public UMImage call(String value, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean dtMemoryResourceBean) {
                if (dtMemoryResourceBean == null) {
                    return null;
                }
                try {
                    // Type "1" loads the cover path as a plain image; any other type, null
                    // included, treats the cover path as a video and extracts a frame from it.
                    if (TextUtils.equals(value, "1")) {
                        // Glide's get() blocks the calling thread until the full-size bitmap is
                        // ready, which is why the load sits inside this Observable rather than in
                        // the click handler.
                        Bitmap b = Glide.with(activity).load(dtMemoryResourceBean.getCoverPath()).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        return new UMImage(activity, b);
                    } else {
                        // The model is built from the cover path's hashCode as a string plus the
                        // path itself, so the same path always yields the same id.
                        Bitmap b = Glide.with(activity)
                                .from(VideoFid.class)       //explicitly state model type
                                .asBitmap()                 //explicitly load as a Bitmap instead of a video
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)    //cache the extracted bitmap
                                .load(new VideoFid(String.valueOf(dtMemoryResourceBean.getCoverPath().hashCode()), dtMemoryResourceBean.getCoverPath()))
                                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        return new UMImage(activity, b);
                    }
                } catch (Exception e) {
                    // Like the disk-file and pushed-resource paths, a failed cover load here
                    // falls back: the link is shared with no thumbnail.
                    e.printStackTrace();
                    return null;
                }
            }
        })
                .compose(JRxUtils.<UMImage>rxIOSchedulerHelper())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate runs on both completion and error, so the loading dialog
                        // closes even when building the media fails.
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new Action1<UMImage>() {
                    @Override
                    public void call(UMImage image) {
                        // Only a non-null image is attached as the thumbnail; the web card itself
                        // is shared whenever a value reaches this subscriber.
                        if (image != null) {
                            web.setThumb(image);
                        }
                        // The share starts only after the loading dialog has been dismissed, so
                        // the platform's screen opens over the calling activity.
                        action.withMedia(web).share();
                    }
                });
    }

    /**
     * 显示分享Chooser
     *
     * @param activity  上下文
     * @param diskFile 分享的文件bean
     */
    public static void showDiskFileShareChooser(final Activity activity, final DiskFileBean diskFile) {
        // toString() is called directly, so diskFile must be non-null on entry.
        JLogUtils.i(TAG, "showDiskFileShareChooser: " + diskFile.toString());
        // Files of type 0 never see the chooser and go straight to the friends screen. Every other
        // type gets the sheet, where friends is one option beside the four platforms.
        if (diskFile.getType() == 0) {//分享到好友
            shareDiskFileToFriends(activity, diskFile);
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.JDialog_Transparent);
        // This layout must contain tv_share_friends in addition to the platform and cancel buttons
        // looked up below.
        final View view = View.inflate(activity, R.layout.dialog_disk_file_share, null);
        ButterKnife.findById(view, R.id.tv_share_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same path as the type 0 shortcut above, only reached after the user picks it in
                // the sheet.
                shareDiskFileToFriends(activity, diskFile);
            }
        });
        // Disk-file shares pass a null listener, so no share callback is registered; unlike the
        // memory chooser, no event code is recorded for any button.
        ButterKnife.findById(view, R.id.tv_share_wei_xin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareDiskFileToSocialize(activity, diskFile, SHARE_MEDIA.WEIXIN, null);
            }
        });
        ButterKnife.findById(view, R.id.tv_share_wei_xin_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareDiskFileToSocialize(activity, diskFile, SHARE_MEDIA.WEIXIN_CIRCLE, null);
            }
        });
        ButterKnife.findById(view, R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // As elsewhere, only QQ and QZone wait for the storage permission, and the share
                // runs only when it is granted.
                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    shareDiskFileToSocialize(activity, diskFile, SHARE_MEDIA.QQ, null);
                                } else {
                                    JToastUtils.show("权限被禁止，无法分享");
                                }
                            }
                        });
            }
        });
        ButterKnife.findById(view, R.id.tv_share_q_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    shareDiskFileToSocialize(activity, diskFile, SHARE_MEDIA.QZONE, null);
                                } else {
                                    JToastUtils.show("权限被禁止，无法分享");
                                }
                            }
                        });
            }
        });
        // Cancel only dismisses the sheet.
        ButterKnife.findById(view, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 分享至好友
     *
     * @param activity 上下文
     * @param diskFile 分享的文件bean
     */
    public static void shareDiskFileToFriends(Activity activity, DiskFileBean diskFile) {
        // Builds a one-file send request for the current user, with accessType fixed at 3 and the
        // file identified by its data source, type and id.
        MSendDiskShareBean shareBean = new MSendDiskShareBean();
        shareBean.setUserID(RoleUtils.getUserId());
        shareBean.setAccessType(3);

        List<MSendDiskShareBean.RsFileBean> files = Lists.newArrayList();
        MSendDiskShareBean.RsFileBean dataBean = new MSendDiskShareBean.RsFileBean();
        dataBean.setFileDataSource(diskFile.getFileDataSource());
        dataBean.setType(diskFile.getType());
        dataBean.setID(diskFile.getId());
        files.add(dataBean);
        shareBean.setFiles(files);

        // The request reaches NotifyGroupActivity under the extra key data, together with index
        // set to 1.
        Intent intent = new Intent(activity, NotifyGroupActivity.class);//学友分享
        intent.putExtra("data", shareBean);
        intent.putExtra("index", 1);
        activity.startActivity(intent);
    }

    /**
     * 分享至微信等第三方
     *
     * @param activity  上下文
     * @param diskFile 分享的文件bean
     * @param platform  分享平台
     */
    public static void shareDiskFileToSocialize(final Activity activity, final DiskFileBean diskFile, final SHARE_MEDIA platform, final UMShareListener listener) {
        // Same loading-dialog pattern as the memory share: shown first, dismissed in doOnTerminate
        // whatever the outcome.
        final Dialog loadingDialog = JDialogUtils.showLoadDialog(activity, "分享中，请稍后...");
        Observable
                .just(diskFile)
                .map(new Func1<DiskFileBean, BaseMediaObject>() {
                    @Override
                    public BaseMediaObject call(DiskFileBean diskFile) {
                        // The file path picks the media kind in order: photo, then video, then
                        // anything else as a web link, so a path that passes the photo check never
                        // reaches the video check.
                        if (JAttachUtils.isPhoto(diskFile.getFilePath())) {
                            try {
                                // Blocking full-size load; the chain's scheduling is set by the
                                // compose step below.
                                Bitmap b = Glide.with(activity).load(diskFile.getFilePath()).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                return new UMImage(activity, b);
                            } catch (Exception e) {
                                // If the bitmap load throws, the image is built from the path
                                // string instead, so a photo share still goes out.
                                return new UMImage(activity, diskFile.getFilePath());
                            }
                        } else if (JAttachUtils.isVideo(diskFile.getFilePath())) {
                            final UMVideo umVideo = new UMVideo(diskFile.getFilePath());
                            // Title and description both fall back to fixed text when the file has
                            // no name.
                            umVideo.setTitle(TextUtils.isEmpty(diskFile.getName()) ? "分享" : diskFile.getName());
                            try {
                                // Frame extraction uses the same path-hash id scheme as the memory
                                // video cover.
                                Bitmap b = Glide.with(activity)
                                        .from(VideoFid.class)       //explicitly state model type
                                        .asBitmap()                 //explicitly load as a Bitmap instead of a video
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)    //cache the extracted bitmap
                                        .load(new VideoFid(String.valueOf(diskFile.getFilePath().hashCode()), diskFile.getFilePath()))
                                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                // A failed frame extraction only leaves the video without a
                                // thumbnail; the share continues.
                                umVideo.setThumb(new UMImage(activity, b));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // With a name of Lesson the description reads
                            // 我正在看【Lesson】，分享给你，一起来看吧！; with an empty name the fixed video
                            // sentence is used.
                            umVideo.setDescription(TextUtils.isEmpty(diskFile.getName()) ? "这是我正在看的视频，分享给你，一起来看吧！" : "我正在看【" + diskFile.getName() + "】，分享给你，一起来看吧！");
                            return umVideo;
                        } else {
                            //显示封面、标题、描述
                            UMWeb web = new UMWeb(diskFile.getIsConverted() == 1 ? diskFile.getFilePreview() : diskFile.getFilePath());
                            // Other files link to the converted preview when isConverted is 1 and
                            // to the raw file path for any other value; the title is the file name
                            // or 分享.
                            web.setTitle(TextUtils.isEmpty(diskFile.getName()) ? "分享" : diskFile.getName());
                            // The thumbnail is the default icon FilePreviewUtils picks from the
                            // path, not a rendered page of the file.
                            web.setThumb(new UMImage(activity, FilePreviewUtils.defaultFileIcon(diskFile.getFilePath())));
                            // Same naming rule as the video description, but with the fixed
                            // document sentence when the name is empty.
                            web.setDescription(TextUtils.isEmpty(diskFile.getName()) ? "这是我正在看的文档，分享给你，一起来看吧！" : "我正在看【" + diskFile.getName() + "】，分享给你，一起来看吧！");
                            return web;
                        }
                    }
                })
                .compose(JRxUtils.<BaseMediaObject>rxIOSchedulerHelper())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new Action1<BaseMediaObject>() {
                    @Override
                    public void call(BaseMediaObject object) {
                        // withMedia is overloaded per media class, so the object is cast to its
                        // runtime type before being attached; the map step above returns a
                        // UMImage, UMVideo or UMWeb.
                        ShareAction action = new ShareAction(activity).setPlatform(platform);
                        if (object instanceof UMImage) {
                            action.withMedia((UMImage) object);
                        } else if (object instanceof UMVideo) {
                            action.withMedia((UMVideo) object);
                        } else if (object instanceof UMusic) {
                            action.withMedia((UMusic) object);
                        } else {
                            action.withMedia((UMWeb) object);
                        }
                        // A callback is set only for a non-null listener; the chooser passes null,
                        // so only direct callers can observe the share result.
                        if (listener != null) {
                            action.setCallback(listener);
                        }
                        action.share();
                    }
                });
    }


    /**
     * 显示分享布局
     *
     * @param activity    上下文
     * @param url         分享的Url
     * @param title       分享的标题
     * @param description 描述
     * @param bitmap      封面图标
     */
    public static void showLinkUrlShareChooser(final Activity activity, final String url, final String title, final String description, final Bitmap bitmap) {
        // The caller's URL, title, description and cover bitmap are passed through unchanged to
        // shareLinkUrlToSocialize for whichever platform is picked.
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.JDialog_Transparent);
        UpdataInfoBean updataInfoBean = JDBUtils.get(JDBUtils.getApkUpdate(), UpdataInfoBean.class);//获取配置信息
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        ButterKnife.findById(view, R.id.tv_share_wei_xin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareLinkUrlToSocialize(activity, url, title, description, bitmap, SHARE_MEDIA.WEIXIN);
            }
        });
        ButterKnife.findById(view, R.id.tv_share_wei_xin_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareLinkUrlToSocialize(activity, url, title, description, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        // As in the other choosers, only QQ and QZone wait for the storage permission result; this
        // chooser records no event codes.
        ButterKnife.findById(view, R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    shareLinkUrlToSocialize(activity, url, title, description, bitmap, SHARE_MEDIA.QQ);
                                } else {
                                    JToastUtils.show("权限被禁止，无法分享");
                                }
                            }
                        });
            }
        });
        ButterKnife.findById(view, R.id.tv_share_q_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    shareLinkUrlToSocialize(activity, url, title, description, bitmap, SHARE_MEDIA.QZONE);
                                } else {
                                    JToastUtils.show("权限被禁止，无法分享");
                                }
                            }
                        });
            }
        });
        ButterKnife.findById(view, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The sheet is shown only after all five buttons have listeners.
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 分享至第三方的相关操作
     *
     * @param activity    上下文
     * @param url         分享的Url
     * @param title       分享的标题
     * @param description 描述
     * @param bitmap      封面图标
     * @param platform    分享的平台
     */
    public static void shareLinkUrlToSocialize(final Activity activity, final String url, final String title, final String description, final Bitmap bitmap, final SHARE_MEDIA platform) {
        // The dialog is dismissed in doOnTerminate, after the card is built and before the share
        // is started.
        final Dialog loadingDialog = JDialogUtils.showLoadDialog(activity, "分享中，请稍后...");
        // The loading dialog is emitted only to start the chain; the map builds the card from the
        // captured arguments and does not use the emitted value.
        Observable
                .just(loadingDialog)
                .map(new Func1<Dialog, UMWeb>() {
                    @Override
                    public UMWeb call(Dialog loadingDialog) {
                        //显示网页、标题、描述
                        UMWeb web = new UMWeb(url);
                        // Title and description are used as given, with no empty-text fallback as
                        // in the other share methods.
                        web.setTitle(title);
                        // The caller's bitmap becomes the thumbnail directly; unlike the other
                        // share methods, no Glide load happens here.
                        web.setThumb(new UMImage(activity, bitmap));
                        web.setDescription(description);
                        return web;
                    }
                })
                .compose(JRxUtils.<UMWeb>rxIOSchedulerHelper())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new Action1<UMWeb>() {
                    @Override
                    public void call(UMWeb web) {
                        // This method takes no listener, so link shares never register a callback.
                        new ShareAction(activity).setPlatform(platform).withMedia(web).share();
                    }
                });
    }



    /**
     * 显示推送到平台资源的分享Chooser
     *
     * @param activity  上下文
     * @param rsBean 分享的资源bean
     */
    public static void showPushedReourceShareChooser(final Activity activity, final StuReceivedRsBean.DataBean.RsBean rsBean) {
        // Same layout and event codes as showMemoryShareChooser, but every button calls
        // sharePushedReourceToSocialize with a null listener, and there is no friends option.
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.JDialog_Transparent);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        ButterKnife.findById(view, R.id.tv_share_wei_xin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SaveOperationLogUtils.addOperationLogData("cg006");//埋点统计
                sharePushedReourceToSocialize(activity, rsBean, SHARE_MEDIA.WEIXIN, null);
            }
        });
        ButterKnife.findById(view, R.id.tv_share_wei_xin_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SaveOperationLogUtils.addOperationLogData("cg007");//埋点统计
                sharePushedReourceToSocialize(activity, rsBean, SHARE_MEDIA.WEIXIN_CIRCLE, null);
            }
        });
        // QQ records its event code before the permission request, so the event is counted even if
        // permission is then denied.
        ButterKnife.findById(view, R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SaveOperationLogUtils.addOperationLogData("cg008");//埋点统计
                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    sharePushedReourceToSocialize(activity, rsBean, SHARE_MEDIA.QQ, null);
                                } else {
                                    JToastUtils.show("权限被禁止，无法分享");
                                }
                            }
                        });
            }
        });
        ButterKnife.findById(view, R.id.tv_share_q_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SaveOperationLogUtils.addOperationLogData("cg009");//埋点统计
                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    sharePushedReourceToSocialize(activity, rsBean, SHARE_MEDIA.QZONE, null);
                                } else {
                                    JToastUtils.show("权限被禁止，无法分享");
                                }
                            }
                        });
            }
        });
        // Cancel only dismisses the sheet; nothing is logged.
        ButterKnife.findById(view, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 分享资源至微信等第三方
     *
     * @param activity  上下文
     * @param rsBean 分享的文件bean
     * @param platform  分享平台
     */
    public static void sharePushedReourceToSocialize(final Activity activity, final StuReceivedRsBean.DataBean.RsBean rsBean, final SHARE_MEDIA platform, final UMShareListener listener) {
        // Follows shareDiskFileToSocialize step for step, except that the resource's custom file
        // name supplies every title and description.
        final Dialog loadingDialog = JDialogUtils.showLoadDialog(activity, "分享中，请稍后...");
        Observable
                .just(rsBean)
                .map(new Func1<StuReceivedRsBean.DataBean.RsBean, BaseMediaObject>() {
                    @Override
                    public BaseMediaObject call(StuReceivedRsBean.DataBean.RsBean rsBean) {
                        // Photo, video and other files are checked in that order on the resource's
                        // file path.
                        if (JAttachUtils.isPhoto(rsBean.getFilePath())) {
                            try {
                                Bitmap b = Glide.with(activity).load(rsBean.getFilePath()).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                return new UMImage(activity, b);
                            } catch (Exception e) {
                                // A failed bitmap load falls back to an image built from the path
                                // string.
                                return new UMImage(activity, rsBean.getFilePath());
                            }
                        } else if (JAttachUtils.isVideo(rsBean.getFilePath())) {
                            final UMVideo umVideo = new UMVideo(rsBean.getFilePath());
                            // Title uses the custom file name, or 分享 when it is empty.
                            umVideo.setTitle(TextUtils.isEmpty(rsBean.getCustomFileName()) ? "分享" : rsBean.getCustomFileName());
                            try {
                                // Blocking frame extraction keyed by the path's hashCode, as in
                                // the disk-file video branch.
                                Bitmap b = Glide.with(activity)
                                        .from(VideoFid.class)       //explicitly state model type
                                        .asBitmap()                 //explicitly load as a Bitmap instead of a video
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)    //cache the extracted bitmap
                                        .load(new VideoFid(String.valueOf(rsBean.getFilePath().hashCode()), rsBean.getFilePath()))
                                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                umVideo.setThumb(new UMImage(activity, b));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            umVideo.setDescription(TextUtils.isEmpty(rsBean.getCustomFileName()) ? "这是我正在看的视频，分享给你，一起来看吧！" : "我正在看【" + rsBean.getCustomFileName() + "】，分享给你，一起来看吧！");
                            return umVideo;
                        } else {
                            //显示封面、标题、描述
                            UMWeb web = new UMWeb(rsBean.getIsConverted() == 1 ? rsBean.getFilePreview() : rsBean.getFilePath());
                            web.setTitle(TextUtils.isEmpty(rsBean.getCustomFileName()) ? "分享" : rsBean.getCustomFileName());
                            // Documents always get the default icon for their path as the
                            // thumbnail, whatever the conversion state.
                            web.setThumb(new UMImage(activity, FilePreviewUtils.defaultFileIcon(rsBean.getFilePath())));
                            web.setDescription(TextUtils.isEmpty(rsBean.getCustomFileName()) ? "这是我正在看的文档，分享给你，一起来看吧！" : "我正在看【" + rsBean.getCustomFileName() + "】，分享给你，一起来看吧！");
                            return web;
                        }
                    }
                })
                .compose(JRxUtils.<BaseMediaObject>rxIOSchedulerHelper())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new Action1<BaseMediaObject>() {
                    @Override
                    public void call(BaseMediaObject object) {
                        // Casting by runtime type picks the matching withMedia overload, as in the
                        // disk-file share.
                        ShareAction action = new ShareAction(activity).setPlatform(platform);
                        if (object instanceof UMImage) {
                            action.withMedia((UMImage) object);
                        } else if (object instanceof UMVideo) {
                            action.withMedia((UMVideo) object);
                        } else if (object instanceof UMusic) {
                            action.withMedia((UMusic) object);
                        } else {
                            action.withMedia((UMWeb) object);
                        }
                        // Same optional-callback rule: only a non-null listener is attached before
                        // share() runs.
                        if (listener != null) {
                            action.setCallback(listener);
                        }
                        action.share();
                    }
                });
    }
}
