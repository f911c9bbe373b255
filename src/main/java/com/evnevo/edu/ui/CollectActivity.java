/*
 * Shows the user's collected items in a swipe-to-refresh list, loading page 1 with 10 items from
 * JRetrofitHelper.searchCollect on start, on pull-to-refresh and on every search-box change.
 * collectList stores each non-empty result in dataBeanList and rebuilds the adapter. The click
 * handlers index that same list by adapter position, so they need a result to have arrived first.
 * A tap routes by item type to a file preview, the photo pager or one of two video screens,
 * checking a collect list cached through JDBUtils for photos and videos. A long press opens a
 * bottom sheet whose cancel-collect button deletes the item on the server and reloads the list.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JEduCollectAdapter;
import com.evnevo.edu.module.bean.CollectBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JSafeLinearLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Passes itself as both the click and the long-click listener when collectList builds each
 * JEduCollectAdapter.
 */
public class CollectActivity extends JBaseHeaderActivity implements JEduCollectAdapter.OnRecyclerItemClickListener, JEduCollectAdapter.OnRecyclerItemLongClickListener {

    RecyclerView listcollect;
    SuperSwipeRefreshLayout refreshLayout;
    SearchView searchView;
    private JEduCollectAdapter adapter;
    private LinearLayoutManager layoutManager;
    TextView empty_view;
    /**
     * Last non-empty result; click positions index into it. It stays null until a non-empty result
     * arrives, and an empty result leaves the previous list in place. It is package-visible so
     * CollectDownloadTask can read its first entry.
     */
    List<CollectBean.DataBean> dataBeanList;
    private List<CollectBean.DataBean> saveList;
    private String videoUri;
    /**
     * Counts collectList calls so that only the newest request's response updates the screen. For
     * example, typing "a" then "ab" sends requests 1 and 2; if request 1 answers last, its
     * captured seq 1 differs from 2 and it is dropped.
     */
    private int searchSeq;
    private RecyclerView.OnScrollListener momentListScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
            int lastIndex = adapter.getItemCount() - 1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields stay null until this runs, so it must come before collectList and the
        // listener setup below.
        ButterKnife.bind(this);

        setTitle("收藏");
        // An empty query loads the unfiltered first page.
        collectList("");

        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                collectList("");
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                collectList(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke starts a new request; searchSeq keeps a slower, older reply from
                // overwriting a newer one.
                collectList(newText);
                return true;
            }
        });
    }



    /**
     * Shows the refresh spinner and fetches page 1 (10 items) matching s.
     */
    private void collectList(String s) {
        refreshLayout.setRefreshing(true);
        final int seq = ++searchSeq;
        JRetrofitHelper.searchCollect(1, 10, s)
                .compose(JRxUtils.<CollectBean>rxRetrofitHelper(CollectActivity.this, null, "收藏请求失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doAfterTerminate runs after success or error, so the spinner stops in
                        // both cases, including for stale responses dropped below.
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<CollectBean>() {
                               @Override
                               public void call(CollectBean collectBean) {
                                   // A later collectList call has changed searchSeq, so this
                                   // result is outdated.
                                   if (seq != searchSeq) return;
                                   // A null bean or empty data hides the list and shows the empty
                                   // layout with "暂无资源".
                                   if (collectBean!=null&&collectBean.getData().size()>0){
                                       refreshLayout.setVisibility(View.VISIBLE);
                                       findViewById(R.id.empyt_rlayut).setVisibility(View.GONE);
                                       //保存收藏列表
                                       dataBeanList = collectBean.getData();
                                       // A new adapter and layout manager are built for every
                                       // result rather than updating the old adapter.
                                       adapter = new JEduCollectAdapter(CollectActivity.this, collectBean.getData(), CollectActivity.this, CollectActivity.this);
                                       listcollect.setAdapter(adapter);
                                       layoutManager = new JSafeLinearLayoutManager(CollectActivity.this);
                                       listcollect.setLayoutManager(layoutManager);
                                       listcollect.setItemAnimator(new DefaultItemAnimator());

                                   } else {
                                       refreshLayout.setVisibility(View.GONE);
                                       findViewById(R.id.empyt_rlayut).setVisibility(View.VISIBLE);
                                       empty_view.setText("暂无资源");
                                   }
                               }
                           }


                        , new Action1<Throwable>() {
                            // Errors get no handling here; doAfterTerminate still stops the
                            // spinner.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
    }

    private void dowimage() {
        String address= dataBeanList.get(0).getContent();
        String strPath= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ZDY_xzl";
        String name = address.substring(address.lastIndexOf("/"), address.length());
        String saveDir = strPath + name;
        new File(saveDir);
    }
    /**
     * Streams the body of address into the file savedir, doing blocking network and file I/O on
     * the calling thread; CollectDownloadTask calls it from run(). Any exception is printed and
     * the success toast is skipped. The finally block closes both streams and ignores errors from
     * closing.
     */
    final void DOWNLOAD(String address, String savedir) {
        int len = 0;
        InputStream input = null;
        FileOutputStream out = null;
        try {
            URL url = new URL(address);
            input = url.openConnection().getInputStream();
            byte[] buffer = new byte[1024];
            File file = new File(savedir);
            out = new FileOutputStream(file);
            // read returns -1 at end of stream; only len bytes are written because the last chunk
            // may fill less than 1024 bytes.
            while ((len = input.read(buffer)) != -1) {
                // 处理下载的数据
                out.write(buffer, 0, len);
            }
            JToastUtils.show("下载成功");
            out.close();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { if (out != null) out.close(); } catch (Exception ignored) { }
            try { if (input != null) input.close(); } catch (Exception ignored) { }
        }
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_collect_list;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
    @Override
    public void onRecyclerItemClicked(View view, int position) {
        Intent i = new Intent();
        String id = "";
        if (dataBeanList.get(position).getType() == 1) {
            FilePreviewUtils.preview(this,dataBeanList.get(position).getFilePreview(),dataBeanList.get(position).getFormat(),dataBeanList.get(position).getContent(),dataBeanList.get(position).getType()+"",null,dataBeanList.get(position).getTitle(),null);

        } else if (dataBeanList.get(position).getType() == 0) {
            //查询本地是否存在

            // Type 1 hides the save button in CollectPhotoActivity, for a photo the cached list
            // holds; 0 shows it.
            int type = 0;
            // The cached collect list is read twice, once to test for null and once to take its
            // data.
            if (JDBUtils.get(JDBUtils.getCollectImgId(), CollectBean.class) != null) {
                saveList = JDBUtils.get(JDBUtils.getCollectImgId(), CollectBean.class).getData();
                String imgId = null;
                // Linear scan by id; the first match ends it.
                for (int i1 = 0; i1 < saveList.size(); i1++) {
                    if (saveList.get(i1).getId().equals(dataBeanList.get(position).getId())) {
                        imgId = saveList.get(i1).getId();
                        break;
                    }
                }
                // imgId is only set from a matching entry, so this check passes exactly when a
                // match was found.
                if (imgId != null && imgId.equals(dataBeanList.get(position).getId())) {
                    type = 1;
                }
            }
            Intent intent = new Intent(this, CollectPhotoActivity.class);
            // Sends the whole list plus the tapped index so the pager opens on this photo.
            intent.putExtra("items", (Serializable) dataBeanList);
            intent.putExtra("index", position);
            intent.putExtra("type", type);
            startActivity(intent);
        } else if (dataBeanList.get(position).getType() == 2) {

            // Videos use the same cached list to choose a player.
            if (JDBUtils.get(JDBUtils.getCollectImgId(), CollectBean.class) != null) {
                saveList = JDBUtils.get(JDBUtils.getCollectImgId(), CollectBean.class).getData();
                for (int i2 = 0; i2 < saveList.size(); i2++) {
                    if (saveList.get(i2).getId().equals(dataBeanList.get(position).getId())) {
                        id = saveList.get(i2).getId();
                        break;
                    }
                }
                // A cached video opens VideoViewActivity with the item's title in the "url" extra.
                // Any other video opens JVideoPlayerActivity with its content path and format.
                if (id.equals(dataBeanList.get(position).getId())) {
                    Intent intent = new Intent(CollectActivity.this, VideoViewActivity.class);
                    intent.putExtra("url",dataBeanList.get(position).getTitle());
                    startActivity(intent);
                    return;
                } else {
                    i.setClass(CollectActivity.this, JVideoPlayerActivity.class);
                    i.putExtra("edu_video", true);
                    i.putExtra("video_path", dataBeanList.get(position).getContent());
                    i.putExtra("format", dataBeanList.get(position).getFormat());
                    startActivity(i);
                }
                return;
            } else {
                // With no cached list, the video always goes to JVideoPlayerActivity.
                i.setClass(CollectActivity.this, JVideoPlayerActivity.class);
                i.putExtra("edu_video", true);
                i.putExtra("video_path", dataBeanList.get(position).getContent());
                i.putExtra("format", dataBeanList.get(position).getFormat());
                startActivity(i);
            }

        }
    }

    @Override
    public void onRecyclerItemLongClickListener(View view, int position) {
        // Every cancel request from this screen sends type "0".
        showCollectDialog(dataBeanList.get(position).getId(),"0");
    }
    /**
     * Bottom sheet from dialog_collect with the collect button hidden and only cancel-collect and
     * cancel shown.
     */
    private void showCollectDialog(final String ids, final String type) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);

        //noinspection ConstantConditions
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_collect, null);

        View btnCollect = ButterKnife.findById(view, R.id.btn_collect);

        btnCollect.setTag(dialog);
        btnCollect.setVisibility(View.GONE);

        View btnQxCollect = ButterKnife.findById(view, R.id.btn_qxcollect);

        btnQxCollect.setTag(dialog);
        btnQxCollect.setVisibility(View.VISIBLE);
        btnQxCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the delete request, then closes the sheet without waiting for the reply.
                qxCollect(ids, type);
                dialog.dismiss();

            }
        });

        View btnCancel = ButterKnife.findById(view, R.id.btn_cancel);
        btnCancel.setTag(dialog);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Deletes the collect entry and reads the JSON reply. A nonzero "error" shows "取消收藏失败" and
     * throws with the server's "message". Zero shows success and reloads the list. The onNext
     * action reloads again, and searchSeq lets the later reload win. Errors end in the empty error
     * action.
     */
    private void qxCollect(String id,String type) {
        JRetrofitHelper.deleteCollect(id, type)
                .compose(JRxUtils.<ResponseBody>rxRetrofitHelper(CollectActivity.this, null, "收藏请求失败"))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);

                            if (jsonObject.getInt("error") != 0) {
                                JToastUtils.show("取消收藏失败");
                                // This throw is caught just below and rethrown wrapping the same
                                // message.
                                throw Exceptions.propagate(new Throwable(jsonObject.getString("message")));
                            }
                            JToastUtils.show("取消收藏成功");
                            collectList("");
                            // On success this is "0"; onNext ignores the value.
                            return jsonObject.getString("error").toString();
                        } catch (Exception e) {
                            throw Exceptions.propagate(new Throwable(e.getMessage()));
                        }

                    }

                })
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String s) {
                                   collectList("");

                               }
                           }


                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
    }

}
