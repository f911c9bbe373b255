/*
 * Shows a list of collected items in three row layouts, picked by each item's numeric type:
 * images, general files and videos. It lets the user save any item to the device. Every bind reads
 * the stored download records from JDBUtils under the getCollectImgId key, which all three types
 * share. A row whose id is in that list is marked as downloaded; any other row gets a download
 * button that asks first when the active network is not Wi-Fi. Image rows save through JPhotoUtils
 * directly. File and video rows fetch file details with searchResourceInfo when bound, and a tap
 * later passes those details to startDownload, which runs RxDownload and reports progress into the
 * row. Each successful download appends the row id to the shared saveList and writes it back, so
 * the next bind of that row shows the downloaded state.
 */
package com.evnevo.edu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.holder.CollectFileHolder;
import com.evnevo.edu.holder.CollectImgHolder;
import com.evnevo.edu.holder.CollectVideoHolder;
import com.evnevo.edu.module.bean.CollectBean;
import com.evnevo.edu.module.bean.base.FileResourceInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JPhotoUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadEvent;
import zlc.season.rxdownload.entity.DownloadFlag;

/**
 * Apart from the list it shows, the adapter keeps only saveList, resourceInfoBeans and rxDownload
 * across binds. Each bind sets the download controls' visibility, and sets a listener whenever the
 * button is shown, because RecyclerView reuses holders across positions.
 */
public class JEduCollectAdapter extends RecyclerView.Adapter {
    /**
     * These values must match what CollectBean.DataBean.getType returns, since getItemViewType
     * passes that value through unchanged and onCreateViewHolder throws for anything else.
     */
    public static final int TYPE_IMG = 0;

    public static final int TYPE_FILE = 1;

    public static final int TYPE_VIDEO = 2;

    /**
     * The activity is used to inflate layouts, build dialogs, read connectivity, set up RxDownload
     * and invalidate its options menu after a lookup stores data.
     */
    private RxAppCompatActivity context;


    /**
     * The constructor replaces this empty list with the caller's list reference. Binds and
     * getItemCount read that list directly, so a change the caller makes shows only once
     * RecyclerView is notified of it.
     */
    private List<CollectBean.DataBean> dataBeanList = Lists.newArrayList();


    /**
     * Both listeners go to every holder when it is created; the adapter code itself never calls
     * either one.
     */
    private OnRecyclerItemClickListener listener;
    private OnRecyclerItemLongClickListener onRecyclerItemLongClickListener;

    /**
     * Stores the arguments as given, with no copy of dataBeans; nothing is inflated or bound until
     * RecyclerView asks.
     */
    public JEduCollectAdapter(RxAppCompatActivity context, List<CollectBean.DataBean> dataBeans, OnRecyclerItemClickListener listener, OnRecyclerItemLongClickListener onRecyclerItemLongClickListener) {
        this.context = context;
        this.dataBeanList = dataBeans;
        this.listener = listener;
        this.onRecyclerItemLongClickListener = onRecyclerItemLongClickListener;
    }

    /**
     * Inflates the row layout for the type without attaching it, because RecyclerView attaches it,
     * and passes both listeners into the new holder. A type outside 0 to 2 throws
     * IllegalArgumentException naming the value, for example "Unknown type 5".
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMG) {
            return new CollectImgHolder(LayoutInflater.from(context).inflate(R.layout.list_collect_img, parent, false), listener, onRecyclerItemLongClickListener);
        }
        if (viewType == TYPE_FILE) {
            return new CollectFileHolder(LayoutInflater.from(context).inflate(R.layout.list_collect_file, parent, false), listener, onRecyclerItemLongClickListener);
        }
        if (viewType == TYPE_VIDEO) {
            return new CollectVideoHolder(LayoutInflater.from(context).inflate(R.layout.list_collect_video, parent, false), listener, onRecyclerItemLongClickListener);
        }
        throw new IllegalArgumentException("Unknown type " + viewType);
    }

    /**
     * Returns the bean's type with no range check, so a bean with type 1 becomes a file row and a
     * bean with type 5 fails later in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return dataBeanList.get(position).getType();
    }

    /**
     * Shared by every bind. It holds the stored download records from the most recent bind that
     * found any, or the list a download wrote when none were stored, and the download callbacks
     * append to it later.
     */
    private List<CollectBean.DataBean> saveList;

    /**
     * Fills one row for its type and sets up its download control. A row whose id is in the stored
     * record list shows only the 已下载 label. Any other row shows the download button with a new
     * listener created by this bind. File and video binds also start a resource lookup on every
     * pass, so a row scrolled back into view asks the server again.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        // Created fresh for each bind and captured by this row's callbacks. On success
        // dataBeanSave gets only the row id, which is all the downloaded check compares.
        final CollectBean collectBeanSave = new CollectBean();
        final CollectBean.DataBean dataBeanSave = new CollectBean.DataBean();
        final List<CollectBean.DataBean> listSave = Lists.newArrayList();
        // Ends up holding the matching stored id, or stays empty when the row has no record;
        // comparing it with the row id below picks the downloaded or downloadable state.
        String ids = "";
        // Image rows show the uploader, the date and the content value loaded into btn1 through
        // RedPointUtils. The same content value is what JPhotoUtils saves when the user downloads.
        if (viewType == TYPE_IMG) {
            final CollectImgHolder collectImgHolder = (CollectImgHolder) holder;
            collectImgHolder.upload_name.setText(dataBeanList.get(position).getSourceEmpName());
            collectImgHolder.upload_time.setText(dataBeanList.get(position).getCreateDate());
            RedPointUtils.loadChapter(context, dataBeanList.get(position).getContent(), collectImgHolder.btn1, true);
            //是否是已经下载过得文件
            if (JDBUtils.get(JDBUtils.getCollectImgId(), CollectBean.class) != null) {
                // Reloads the stored list on every bind and keeps it in the shared saveList. The
                // loop stops at the first record with the same id: stored ids "12" and "34" with
                // row id "34" set ids to "34" after two checks.
                saveList = JDBUtils.<CollectBean>get(JDBUtils.getCollectImgId(), CollectBean.class).getData();
                for (int i = 0; i < saveList.size(); i++) {
                    if (saveList.get(i).getId().equals(dataBeanList.get(position).getId())) {
                        ids = saveList.get(i).getId();
                        break;
                    }
                }
                // A match hides the button and shows only the label. No listener is attached, so a
                // downloaded row offers no way to start another download.
                if (ids.equals(dataBeanList.get(position).getId())) {
                    collectImgHolder.btn_dowload.setVisibility(View.GONE);
                    collectImgHolder.dowload.setVisibility(View.VISIBLE);
                    collectImgHolder.dowload.setText("已下载");
                } else {
                    // No record for this row: show the download icon and hide the label until a
                    // tap starts the download.
                    collectImgHolder.btn_dowload.setVisibility(View.VISIBLE);
                    collectImgHolder.dowload.setVisibility(View.GONE);
                    collectImgHolder.btn_dowload.setBackgroundResource(R.drawable.ico_collect_dow);
                    collectImgHolder.btn_dowload.setOnClickListener(new View.OnClickListener() {
                        // Set by "确定" on the non-Wi-Fi dialog, which then runs the Wi-Fi path's download steps.
                        private boolean confirmed;

                        @Override
                        public void onClick(View v) {
                            // Proceeds on Wi-Fi, or after the user accepted the dialog for this
                            // listener. Because confirmed is never reset, later taps on the same
                            // bound button also skip the dialog, until a rebind installs a new
                            // listener.
                            if (isWifi(context) || confirmed) {
                                collectImgHolder.progressBar.setVisibility(View.VISIBLE);
                                int progress = 0;
                                // Runs 10001 steps on the calling thread before any saving begins,
                                // setting the bar to each value and switching the button to the
                                // 下载中 label. The loop always ends with progress at 10000, so the
                                // check below is always taken.
                                for (int i = 0; i <= 10000; i++) {
                                    collectImgHolder.btn_dowload.setVisibility(View.GONE);
                                    collectImgHolder.dowload.setVisibility(View.VISIBLE);
                                    collectImgHolder.progressBar.setProgress(i);
                                    collectImgHolder.dowload.setText("下载中");
                                    collectImgHolder.btn_dowload.setBackgroundResource(0);
                                    progress = i;
                                }
                                // Saves the image named by the content value. The two callbacks
                                // that follow update this holder and the stored record list;
                                // neither is tied to the activity's lifecycle.
                                if (progress == 10000) {
                                    //执行下载任务
                                    JPhotoUtils.saveImageAndGetPathObservable(context, dataBeanList.get(position).getContent())
                                            .subscribe(new Action1<Uri>() {
                                                           @Override
                                                           public void call(Uri uri) {
                                                               // Success sets the label directly instead of
                                                               // rebinding; the record written just after is what
                                                               // makes later binds show 已下载.
                                                               collectImgHolder.progressBar.setVisibility(View.GONE);
                                                               JToastUtils.show("下载成功");
                                                               collectImgHolder.dowload.setText("已下载");

                                                               // Appends to whichever list saveList holds when the
                                                               // callback runs, then stores that whole list as the
                                                               // new record. Stored ["12"] plus this row's "34"
                                                               // saves ["12", "34"]. With an empty list, the record
                                                               // becomes a fresh list holding only this id.
                                                               if (saveList.size() > 0) {
                                                                   dataBeanSave.setId(dataBeanList.get(position).getId());
                                                                   saveList.add(dataBeanSave);
                                                                   collectBeanSave.setData(saveList);
                                                                   JDBUtils.save(JDBUtils.getCollectImgId(), collectBeanSave);
                                                               } else {
                                                                   dataBeanSave.setId(dataBeanList.get(position).getId());
                                                                   listSave.add(dataBeanSave);
                                                                   collectBeanSave.setData(listSave);
                                                                   JDBUtils.save(JDBUtils.getCollectImgId(), collectBeanSave);
                                                               }
                                                           }
                                                       }, new Action1<Throwable>() {
                                                           @Override
                                                           public void call(Throwable throwable) {
                                                               // Hides the bar and rebinds this position. No record
                                                               // was written, so the rebind shows the download
                                                               // button again and the user can retry.
                                                               collectImgHolder.progressBar.setVisibility(View.GONE);
                                                               notifyItemChanged(position);
                                                               JToastUtils.show("请再试一试");
                                                           }
                                                       }
                                            );
                                }

                            } else {
                                // Not on Wi-Fi and not yet confirmed, so the user is asked first.
                                // Since the dialog can't be cancelled by the back key or an
                                // outside touch, only its two buttons close it.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                builder.setCancelable(false);

                                // 确定 is set as the negative button and 取消 as the neutral one, and
                                // each callback dismisses the dialog itself.
                                builder.setMessage("正在使用非WiFi网络，是否继续下载？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Sets the flag, then replays the click on the same
                                        // button, and the replayed click now takes the download
                                        // branch above.
                                        confirmed = true;
                                        v.callOnClick();
                                    }
                                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    // Only closes the dialog; confirmed stays false, so the next
                                    // tap asks again.
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }


                        }
                    });
                }
            } else {
                // No stored list exists at all, so every image row starts out downloadable; the
                // listener below matches the one above except for its success step.
                collectImgHolder.btn_dowload.setVisibility(View.VISIBLE);
                collectImgHolder.dowload.setVisibility(View.GONE);
                collectImgHolder.btn_dowload.setBackgroundResource(R.drawable.ico_collect_dow);
                collectImgHolder.btn_dowload.setOnClickListener(new View.OnClickListener() {
                    // Set by "确定" on the non-Wi-Fi dialog, which then runs the Wi-Fi path's download steps.
                    private boolean confirmed;

                    @Override
                    public void onClick(View v) {
                        // Same flow as the branch with stored records: progress loop, save, then
                        // record. Only the success callback handles an absent saveList
                        // differently.
                        if (isWifi(context) || confirmed) {
                            collectImgHolder.progressBar.setVisibility(View.VISIBLE);
                            int progress = 0;
                            for (int i = 0; i <= 10000; i++) {
                                collectImgHolder.btn_dowload.setVisibility(View.GONE);
                                collectImgHolder.dowload.setVisibility(View.VISIBLE);
                                collectImgHolder.progressBar.setProgress(i);
                                collectImgHolder.dowload.setText("下载中");
                                collectImgHolder.btn_dowload.setBackgroundResource(0);
                                progress = i;
                            }
                            if (progress == 10000) {
                                //执行下载任务
                                JPhotoUtils.saveImageAndGetPathObservable(context, dataBeanList.get(position).getContent())
                                        .subscribe(new Action1<Uri>() {
                                                       @Override
                                                       public void call(Uri uri) {
                                                           collectImgHolder.progressBar.setVisibility(View.GONE);
                                                           JToastUtils.show("下载成功");
                                                           collectImgHolder.dowload.setText("已下载");

                                                           // saveList can still be null here when no list has
                                                           // ever been stored, so a null or empty list starts a
                                                           // new one. That new list is then kept in saveList,
                                                           // so a second download before any rebind appends to
                                                           // it rather than saving a record with one id.
                                                           if (saveList != null && saveList.size() != 0) {
                                                               dataBeanSave.setId(dataBeanList.get(position).getId());
                                                               saveList.add(dataBeanSave);
                                                               collectBeanSave.setData(saveList);
                                                               JDBUtils.save(JDBUtils.getCollectImgId(), collectBeanSave);
                                                           } else {
                                                               dataBeanSave.setId(dataBeanList.get(position).getId());
                                                               listSave.add(dataBeanSave);
                                                               collectBeanSave.setData(listSave);
                                                               JDBUtils.save(JDBUtils.getCollectImgId(), collectBeanSave);
                                                               saveList = listSave;
                                                           }
                                                       }

                                                   },
                                                new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        collectImgHolder.progressBar.setVisibility(View.GONE);
                                                        notifyItemChanged(position);
                                                        JToastUtils.show("请再试一试");
                                                    }
                                                }
                                        );
                            }

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("正在使用非WiFi网络，是否继续下载？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    confirmed = true;
                                    v.callOnClick();
                                }
                            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }

                    }
                });
            }
        } else if (viewType == TYPE_FILE) {
            // File rows show the format without dots, an icon chosen from the content value, and
            // the uploader, date and title.
            final CollectFileHolder collectFileHolder = (CollectFileHolder) holder;
            // Removes every dot, so ".pdf" becomes "pdf" and ".tar.gz" becomes "targz".
            String format = dataBeanList.get(position).getFormat().replace(".", "");
            collectFileHolder.file_format.setText(format);
            // Empty content skips every check and gets the unknown icon. Otherwise the
            // JAttachUtils tests run in order and the first match picks the icon, and content
            // matching none also gets the unknown icon. DOCX is tested before DOC, as HTML is
            // before HTM, PPTX before PPT and XLSX before XLS, so reordering a pair changes which
            // icon wins whenever both tests match.
            if (TextUtils.isEmpty(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_unknown);
            } else if (JAttachUtils.isAVI(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_avi);
            } else if (JAttachUtils.isBLANK(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_blank);
            } else if (JAttachUtils.isBMP(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_bmp);
            } else if (JAttachUtils.isCAR(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_car);
            } else if (JAttachUtils.isDIB(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_dib);
            } else if (JAttachUtils.isDOCX(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_docx);
            } else if (JAttachUtils.isDOC(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_doc);
            } else if (JAttachUtils.isEMF(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_emf);
            } else if (JAttachUtils.isEXE(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_exe);
            } else if (JAttachUtils.isFLV(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_flv);
            } else if (JAttachUtils.isGIF(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_gif);
            } else if (JAttachUtils.isGZIP(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_gzip);
            } else if (JAttachUtils.isHtml(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_html);
            } else if (JAttachUtils.isHtm(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_htm);

            } else if (JAttachUtils.isICO(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_ico);
            } else if (JAttachUtils.isISO(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_iso);
            } else if (JAttachUtils.isJAR(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_jar);
            } else if (JAttachUtils.isJFIF(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_jfif);
            } else if (JAttachUtils.isJIF(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_jif);
            } else if (JAttachUtils.isJPEG(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_jpeg);
            } else if (JAttachUtils.isJPG(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_jpg);
            } else if (JAttachUtils.isMP3(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_mp3);
            } else if (JAttachUtils.isMP4(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_mp4);
            } else if (JAttachUtils.isMPG(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_mpg);
            } else if (JAttachUtils.isPCX(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_pcx);
            } else if (JAttachUtils.isPDF(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_pdf);
            } else if (JAttachUtils.isPNG(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_png);
            } else if (JAttachUtils.isPPTX(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_pptx);
            } else if (JAttachUtils.isPPT(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_ppt);
            } else if (JAttachUtils.isRAM(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_ram);
            } else if (JAttachUtils.isRAR(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_rar);
            } else if (JAttachUtils.isRLE(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_rle);
            } else if (JAttachUtils.isRMVB(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_rmvb);
            } else if (JAttachUtils.isSWF(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_swf);
            } else if (JAttachUtils.isTXT(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_txt);
            } else if (JAttachUtils.isWMA(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_wma);
            } else if (JAttachUtils.isWMV(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_wmv);
            } else if (JAttachUtils.isXLSX(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_xlsx);
            } else if (JAttachUtils.isXLS(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_xls);
            } else if (JAttachUtils.isZIP(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_zip);
            } else if (JAttachUtils.isAMR(dataBeanList.get(position).getContent())) {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_amr);
            } else {
                collectFileHolder.file_imag.setImageResource(R.mipmap.ic_format_unknown);
            }
            collectFileHolder.upload_name.setText(dataBeanList.get(position).getSourceEmpName());
            collectFileHolder.upload_time.setText(dataBeanList.get(position).getCreateDate());
            // The title is shown only on file and video rows; image rows have no title field in
            // this bind.
            collectFileHolder.txt_name.setText(dataBeanList.get(position).getTitle());


            // Starts a network lookup on every bind of a file row. The result lands asynchronously
            // in resourceInfoBeans under this row's position, which the click handlers read.
            searchResourceInfo(dataBeanList.get(position).getContent(), position);
            // File rows check the same stored list as image rows, under getCollectImgId, so an id
            // saved from any row type counts as downloaded here.
            if (JDBUtils.get(JDBUtils.getCollectImgId(), CollectBean.class) != null) {
                saveList = JDBUtils.<CollectBean>get(JDBUtils.getCollectImgId(), CollectBean.class).getData();
                for (int i = 0; i < saveList.size(); i++) {
                    if (saveList.get(i).getId().equals(dataBeanList.get(position).getId())) {
                        ids = saveList.get(i).getId();
                        break;
                    }
                }
                if (ids.equals(dataBeanList.get(position).getId())) {
                    collectFileHolder.btn_dowload.setVisibility(View.GONE);
                    collectFileHolder.dowload.setVisibility(View.VISIBLE);
                    collectFileHolder.dowload.setText("已下载");
                } else {
                    collectFileHolder.btn_dowload.setVisibility(View.VISIBLE);
                    collectFileHolder.dowload.setVisibility(View.GONE);
                    collectFileHolder.btn_dowload.setBackgroundResource(R.drawable.ico_collect_dow);
                    collectFileHolder.btn_dowload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isWifi(context)) {
                                collectFileHolder.progressBar.setVisibility(View.VISIBLE);
                                // Uses the lookup stored for this position at bind time. If that
                                // lookup has not arrived or returned no data, only the progress
                                // bar appears and startDownload is not called.
                                if (resourceInfoBeans.get(position) != null) {
                                    collectFileHolder.btn_dowload.setVisibility(View.GONE);
                                    collectFileHolder.dowload.setVisibility(View.VISIBLE);
                                    // Passes the looked-up file details together with this
                                    // holder's bar and label, so progress and the final 已下载 text
                                    // go to these views.
                                    startDownload(resourceInfoBeans.get(position).getData(), collectFileHolder.progressBar, collectFileHolder.dowload, position);
                                }
                            } else {
                                // Same confirmation dialog as image rows, but 确定 runs the download
                                // steps inside its own callback instead of replaying the click,
                                // and no flag is kept, so each tap off Wi-Fi asks again.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("正在使用非WiFi网络，是否继续下载？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        collectFileHolder.progressBar.setVisibility(View.VISIBLE);
                                        if (resourceInfoBeans.get(position) != null) {
                                            collectFileHolder.btn_dowload.setVisibility(View.GONE);
                                            collectFileHolder.dowload.setVisibility(View.VISIBLE);
                                            startDownload(resourceInfoBeans.get(position).getData(), collectFileHolder.progressBar, collectFileHolder.dowload, position);
                                        }
                                    }
                                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }
                    });
                }
            } else {
                // No stored list exists, so the file row is downloadable; the listener matches the
                // one in the branch above.
                collectFileHolder.btn_dowload.setVisibility(View.VISIBLE);
                collectFileHolder.dowload.setVisibility(View.GONE);
                collectFileHolder.btn_dowload.setBackgroundResource(R.drawable.ico_collect_dow);
                collectFileHolder.btn_dowload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isWifi(context)) {
                            collectFileHolder.progressBar.setVisibility(View.VISIBLE);
                            if (resourceInfoBeans.get(position) != null) {
                                collectFileHolder.btn_dowload.setVisibility(View.GONE);
                                collectFileHolder.dowload.setVisibility(View.VISIBLE);
                                startDownload(resourceInfoBeans.get(position).getData(), collectFileHolder.progressBar, collectFileHolder.dowload, position);
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("正在使用非WiFi网络，是否继续下载？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    collectFileHolder.progressBar.setVisibility(View.VISIBLE);
                                    if (resourceInfoBeans.get(position) != null) {
                                        collectFileHolder.btn_dowload.setVisibility(View.GONE);
                                        collectFileHolder.dowload.setVisibility(View.VISIBLE);
                                        startDownload(resourceInfoBeans.get(position).getData(), collectFileHolder.progressBar, collectFileHolder.dowload, position);
                                    }
                                }
                            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                });
            }

        } else if (viewType == TYPE_VIDEO) {
            // Video rows show the uploader, date, title and a cover image, and download through
            // the same resource lookup and startDownload path as file rows.
            final CollectVideoHolder collectVideoHolder = (CollectVideoHolder) holder;
            collectVideoHolder.upload_name.setText(dataBeanList.get(position).getSourceEmpName());
            collectVideoHolder.upload_time.setText(dataBeanList.get(position).getCreateDate());
            collectVideoHolder.video_name.setText(dataBeanList.get(position).getTitle());
            // Starts the same position-keyed lookup as file rows; the download taps below read its
            // result from resourceInfoBeans.
            searchResourceInfo(dataBeanList.get(position).getContent(), position);
            // A null or empty photo path shows the bundled default cover; any other path is loaded
            // into btn1.
            if (dataBeanList.get(position).getSourcePhotoPath() != null && !dataBeanList.get(position).getSourcePhotoPath().equals("")) {
                RedPointUtils.loadChapter(context, dataBeanList.get(position).getSourcePhotoPath(), collectVideoHolder.btn1, true);
            } else {
                collectVideoHolder.btn1.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_defaultback_resourcepush));
            }
            //是否是已经下载过得文件
            if (JDBUtils.get(JDBUtils.getCollectImgId(), CollectBean.class) != null) {
                // Video rows read the shared record list as well, so a video counts as downloaded
                // when its id was saved by any row type.
                saveList = JDBUtils.<CollectBean>get(JDBUtils.getCollectImgId(), CollectBean.class).getData();
                for (int i = 0; i < saveList.size(); i++) {
                    if (saveList.get(i).getId().equals(dataBeanList.get(position).getId())) {
                        ids = saveList.get(i).getId();
                        break;
                    }
                }
                if (ids.equals(dataBeanList.get(position).getId())) {
                    collectVideoHolder.btn_dowload.setVisibility(View.GONE);
                    collectVideoHolder.dowload.setVisibility(View.VISIBLE);
                    collectVideoHolder.dowload.setText("已下载");
                } else {
                    collectVideoHolder.btn_dowload.setVisibility(View.VISIBLE);
                    collectVideoHolder.dowload.setVisibility(View.GONE);
                    collectVideoHolder.btn_dowload.setBackgroundResource(R.drawable.ico_collect_dow);
                    collectVideoHolder.btn_dowload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same Wi-Fi check and lookup requirement as file rows: without a
                            // stored lookup for this position, the tap only shows the bar.
                            if (isWifi(context)) {
                                collectVideoHolder.progressBar.setVisibility(View.VISIBLE);
                                if (resourceInfoBeans.get(position) != null) {
                                    collectVideoHolder.btn_dowload.setVisibility(View.GONE);
                                    collectVideoHolder.dowload.setVisibility(View.VISIBLE);
                                    startDownload(resourceInfoBeans.get(position).getData(), collectVideoHolder.progressBar, collectVideoHolder.dowload, position);
                                }
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("正在使用非WiFi网络，是否继续下载？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        collectVideoHolder.progressBar.setVisibility(View.VISIBLE);
                                        if (resourceInfoBeans.get(position) != null) {
                                            collectVideoHolder.btn_dowload.setVisibility(View.GONE);
                                            collectVideoHolder.dowload.setVisibility(View.VISIBLE);
                                            startDownload(resourceInfoBeans.get(position).getData(), collectVideoHolder.progressBar, collectVideoHolder.dowload, position);
                                        }
                                    }
                                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }
                    });
                }
            } else {
                // No stored list exists, so the video row is downloadable, with the same listener
                // as in the branch above.
                collectVideoHolder.btn_dowload.setVisibility(View.VISIBLE);
                collectVideoHolder.dowload.setVisibility(View.GONE);
                collectVideoHolder.btn_dowload.setBackgroundResource(R.drawable.ico_collect_dow);
                collectVideoHolder.btn_dowload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isWifi(context)) {
                            collectVideoHolder.progressBar.setVisibility(View.VISIBLE);
                            if (resourceInfoBeans.get(position) != null) {
                                collectVideoHolder.btn_dowload.setVisibility(View.GONE);
                                collectVideoHolder.dowload.setVisibility(View.VISIBLE);
                                startDownload(resourceInfoBeans.get(position).getData(), collectVideoHolder.progressBar, collectVideoHolder.dowload, position);
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("正在使用非WiFi网络，是否继续下载？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    collectVideoHolder.progressBar.setVisibility(View.VISIBLE);
                                    if (resourceInfoBeans.get(position) != null) {
                                        collectVideoHolder.btn_dowload.setVisibility(View.GONE);
                                        collectVideoHolder.dowload.setVisibility(View.VISIBLE);
                                        startDownload(resourceInfoBeans.get(position).getData(), collectVideoHolder.progressBar, collectVideoHolder.dowload, position);
                                    }

                                }
                            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                });
            }

        }
    }


    @Override
    public int getItemCount() {
        // Counts the caller's list directly; an empty list shows no rows, and no bind or lookup
        // runs.
        return dataBeanList.size();
    }

    /**
     * Handed to every holder in onCreateViewHolder; which views fire it is up to the holder
     * classes.
     */
    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClicked(View view, int position);
    }

    /**
     * Handed to holders the same way as the click listener and never called by the adapter itself.
     */
    public interface OnRecyclerItemLongClickListener {
        void onRecyclerItemLongClickListener(View view, int position);
    }

    /**
     * Set only by searchResourceInfo, and only when a response has non-null data. Each file and
     * video row's lookup is kept under that row's position.
     */
    private SparseArray<FileResourceInfoBean> resourceInfoBeans = new SparseArray<>();
    /**
     * Created by the first startDownload call and reused for every download after it.
     */
    RxDownload rxDownload;

    /**
     * Starts a service download of the file into JConstants.FILE_DOWNLOAD, then listens separately
     * for its status by file path. Progress and labels go to the given views. On completion the
     * row id is appended to the shared record list and stored, by the same rule as image rows.
     * Each call subscribes anew, so a tap after a failed download, once the rebind restores the
     * button, starts a fresh attempt.
     */
    private void startDownload(final FileResourceInfoBean.DataBean dataBean, final ProgressBar progressBar, final TextView view, final int position) {
        // Per-call objects captured by the status subscriber; dataBeanSave ends up holding only
        // the row id.
        final CollectBean collectBeanSave = new CollectBean();
        final CollectBean.DataBean dataBeanSave = new CollectBean.DataBean();
        final List<CollectBean.DataBean> listSave = Lists.newArrayList();
        if (rxDownload == null) {
            rxDownload = RxDownload
                    .getInstance().context(context);
        }
        // Passes the file path as the download address, the file name as the saved name and
        // JConstants.FILE_DOWNLOAD as the folder; the returned subscription is not kept.
        rxDownload.serviceDownload(dataBean.getFilePath(), dataBean.getFileName(), JConstants.FILE_DOWNLOAD)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the download is subscribed, before it starts, and creates the
                        // folder and any missing parents when the folder is absent.
                        File file = new File(JConstants.FILE_DOWNLOAD);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    }
                }).subscribe();
        // Status is looked up by the same file path that started the download. Completion
        // produces no UI change; onNext updates the row, and an error puts its button back.
        rxDownload.receiveDownloadStatus(dataBean.getFilePath()).subscribe(new Subscriber<DownloadEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Hides the bar and rebinds the row. No record was written, so the rebind shows
                // the download button again.
                progressBar.setVisibility(View.GONE);
                notifyItemChanged(position);
                JToastUtils.show("下载失败");
            }

            @Override
            public void onNext(DownloadEvent downloadEvent) {
                // max is read from getDownloadSize and progress from getTotalSize, and the bar
                // value is max divided by progress times 100. For example, 250 and 1000 give 25,
                // and 999 and 1000 give 99 because the cast truncates.
                long max = downloadEvent.getDownloadStatus().getDownloadSize();
                long progress = downloadEvent.getDownloadStatus().getTotalSize();
                int progressValue = 0;
                // A total of zero or less leaves the value at 0 and the label unchanged, so no
                // division by zero happens before the size is known.
                if (progress > 0) {
                    progressValue = (int) (max * 1.0 / progress * 100);
                    view.setText("下载中");
                }

                progressBar.setProgress(progressValue);
                // Only the COMPLETED flag writes the record and sets the final label; other events
                // just move the bar.
                if (downloadEvent.getFlag() == DownloadFlag.COMPLETED) {
                    JToastUtils.show("下载成功");
                    // Same append-or-start rule as image rows: a null or empty saveList is
                    // replaced by a new list holding only this id, and later completions append to
                    // it until a rebind reloads saveList from storage.
                    if (saveList != null && saveList.size() != 0) {
                        dataBeanSave.setId(dataBeanList.get(position).getId());
                        saveList.add(dataBeanSave);
                        collectBeanSave.setData(saveList);
                        JDBUtils.save(JDBUtils.getCollectImgId(), collectBeanSave);
                    } else {
                        dataBeanSave.setId(dataBeanList.get(position).getId());
                        listSave.add(dataBeanSave);
                        collectBeanSave.setData(listSave);
                        JDBUtils.save(JDBUtils.getCollectImgId(), collectBeanSave);
                        saveList = listSave;
                    }
                    progressBar.setVisibility(View.GONE);
                    view.setText("已下载");
                }
            }
        });
    }


    private CollectFileHolder collectFileHolder;

    /**
     * Looks up file details for a content string and stores them in resourceInfoBeans under the
     * row's position only when the response has data. Failures are ignored in both branches, so
     * the row keeps its previous value.
     */
    private void searchResourceInfo(String s, final int position) {
        // The result of spliteByUrl picks the branch. An empty result sends the content to the
        // path lookup below; otherwise the returned string goes to getResourceData.
        String split = MStringUtils.spliteByUrl(s);
        if (TextUtils.isEmpty(split)) {
            // Takes the text after the first "furl=", so "a?furl=x" gives "x", or only the text up
            // to a second marker if there is one. With no marker, or nothing after it, split
            // returns one part and the whole string is used, so "doc.pdf" stays "doc.pdf".
            String[] parts = s.split("furl=");
            String url = "";
            if (parts.length >= 2) {
                url = parts[1];
            } else {
                url = s;
            }
            JRetrofitHelper
                    .getResourceDataByPath(url)
                    .compose(JRxUtils.<FileResourceInfoBean>rxRetrofitHelper(""))
                    .subscribe(new Action1<FileResourceInfoBean>() {
                        @Override
                        public void call(FileResourceInfoBean fileResourceInfoBean) {
                            if (fileResourceInfoBean.getData() != null) {
                                // A result with data overwrites any earlier entry for this
                                // position; then invalidateOptionsMenu asks the activity to
                                // rebuild its options menu.
                                resourceInfoBeans.put(position, fileResourceInfoBean);
                                context.invalidateOptionsMenu();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } else {
            // This branch hands the activity and the 请求失败 message to the Rx helper, while the path
            // branch passes only an empty string.
            JRetrofitHelper.getResourceData(split)
                    .compose(JRxUtils.<FileResourceInfoBean>rxRetrofitHelper(context, null, "请求失败"))
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                        }
                    })
                    .subscribe(new Action1<FileResourceInfoBean>() {
                        @Override
                        public void call(FileResourceInfoBean fileResourceInfoBean) {
                            if (fileResourceInfoBean.getData() != null) {
                                resourceInfoBeans.put(position, fileResourceInfoBean);
                                context.invalidateOptionsMenu();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Returns true only when there is an active network and its type is Wi-Fi. Having no active
     * network counts as not Wi-Fi, so the confirmation dialog also appears when offline.
     */
    private static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
