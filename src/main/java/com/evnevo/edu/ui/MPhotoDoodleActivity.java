/*
 * Previews a set of picked photos, lets the user keep or drop each one, draw a doodle on the shown
 * one and return the result. The photos from the intent feed two horizontal lists: a snapping
 * full-size view and a thumbnail strip. The strip's adapter owns one selection flag per photo, and
 * every flag starts selected. curShowPosi is the shared index of the shown photo; scrolling the
 * large list or tapping a thumbnail updates it, and showCurPhotoUI then syncs the check button,
 * the done text, the focus frame and the scroll position. The done button returns the selected
 * photos with RESULT_OK, while back returns them with RESULT_CANCELED after updating
 * JPhotoPicker's selection.
 */
package com.evnevo.edu.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class MPhotoDoodleActivity extends JBaseHeaderActivity {
    TextView mBtnOk;
    CheckedTextView mBtnStatus;
    int curShowPosi;//当前图片的位置
    JPhotoPicker imagePicker;
    /**
     * The one list handed to both adapters. Its beans are changed in place when a doodle result
     * arrives or a choice is confirmed, and both views read the edited path from them.
     */
    ArrayList<JPhotoBean> photos;

    RecyclerView mListRecyclerview, mContentRecyclerview;
    LinearLayoutManager mContentLayoutManager, mListtLayoutManager;
    LinearSnapHelper mContentSnapHelper;

    MPhotoDoodleContentAdapter mContentAdapter;
    /**
     * Besides drawing thumbnails, this adapter holds the per-photo selection flags that every
     * selection check in this activity reads.
     */
    MPhotoDoodleListAdapter mListAdapter;


    /**
     * The same extra key carries the photos in and the chosen photos back out; the caller receives
     * the result under REQUEST_PHOTO_DOODLE.
     */
    public static void launcher(Activity activity, ArrayList<JPhotoBean> photos) {
        Intent intent = new Intent(activity, MPhotoDoodleActivity.class);
        intent.putParcelableArrayListExtra("extra_result_items", photos);
        activity.startActivityForResult(intent, JConstants.REQUEST_PHOTO_DOODLE);
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_photo_doodle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("预览");
        photos = getIntent().getParcelableArrayListExtra("extra_result_items");
        imagePicker = JPhotoPicker.getInstance();

        //内容显示
        mContentLayoutManager = new LinearLayoutManager(this);
        mContentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mContentSnapHelper = new LinearSnapHelper();
        // The snap helper settles each fling on a single item, so the large list comes to rest
        // with one photo in place.
        mContentSnapHelper.attachToRecyclerView(mContentRecyclerview);
        mContentRecyclerview.setLayoutManager(mContentLayoutManager);

        mContentAdapter = new MPhotoDoodleContentAdapter(photos);
        mContentRecyclerview.setAdapter(mContentAdapter);
        mContentRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the last visible position is taken as the shown photo,
                    // and the rest of the UI follows it.
                    curShowPosi = mContentLayoutManager.findLastVisibleItemPosition();
                    JLogUtils.e("Activity show", "当前位置=" + curShowPosi);
                    showCurPhotoUI();
                }
            }
        });

        //列表显示
        mListtLayoutManager = new LinearLayoutManager(this);
        mListtLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListRecyclerview.setLayoutManager(mListtLayoutManager);
        mListAdapter = new MPhotoDoodleListAdapter(photos);
        // Child clicks come from the content view that each thumbnail registers in convert. The
        // tapped position becomes the shown photo, and showCurPhotoUI scrolls the large list to
        // it.
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                curShowPosi = position;
                showCurPhotoUI();
            }
        });
        mListRecyclerview.setAdapter(mListAdapter);


        //刷新
        showCurPhotoUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the doodle editor are handled here, and a null result intent is
        // ignored.
        if (requestCode == JConstants.REQUEST_PHOTO_DOODLE_EDIT) {
            if (data == null) {
                return;
            } else {
                if (resultCode == Activity.RESULT_OK) {
                    String imgPath = data.getStringExtra("key_image_path");
                    if (TextUtils.isEmpty(imgPath)) {
                        JToastUtils.show("编辑出错，请重试！");
                    } else {
                        // The edit is stored on the photo at curShowPosi, meaning the one shown
                        // when the editor was opened. Both adapters then redraw that position so
                        // that they load the edited file.
                        JPhotoBean photoBean = photos.get(curShowPosi);
                        photoBean.afterDoodleEditPath = imgPath;
                        photoBean.hasDoodleEdit = true;

                        mContentAdapter.notifyItemChanged(curShowPosi);
                        mListAdapter.notifyItemChanged(curShowPosi);
                    }
                } else if (resultCode == -111) {
                    // A result code of -111 gets the same retry toast as a missing path.
                    JToastUtils.show("编辑出错，请重试！");
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Builds the RESULT_CANCELED payload and mirrors each photo's state into JPhotoPicker,
        // index by index.
        ArrayList<JPhotoBean> curSelectedOne = Lists.newArrayList();
        for (int i = 0; i < photos.size(); i++) {
            JPhotoBean photoBean = photos.get(i);
            boolean isSelected = mListAdapter.getIsSelected(i);
            if (isSelected) {
                // For a selected photo that was edited, the picker swaps the original for a copy
                // whose path is the edited file, and the original bean keeps its own path.
                // Example: photos 0 and 2 are selected and photo 2 was edited. The result holds
                // bean 0 and a copy of bean 2. The picker receives 1 as false, 2's original as
                // false and then the copy as true.
                if (photoBean.hasDoodleEdit) {
                    //取消选中编辑前的图片对象
                    imagePicker.addSelectedImageItem(i, photoBean, false);
                    //建立新的编辑后图片对象
                    JPhotoBean afterBean = photoCopy(photoBean);
                    curSelectedOne.add(afterBean);
                    imagePicker.addSelectedImageItem(i, afterBean, true);
                } else {
                    curSelectedOne.add(photoBean);
                }
            } else {
                // Unselected photos are reported to the picker as not selected.
                imagePicker.addSelectedImageItem(i, photoBean, isSelected);
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_result_items", curSelectedOne);
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Any click routed to this handler is treated as back, so the picker state is synced
        // before leaving.
        onBackPressed();
    }

    void onDoodle() {
        DoodleParams params = new DoodleParams();
        params.mIsFullScreen = true;
        // The editor opens the bean's path rather than afterDoodleEditPath, so editing the same
        // photo again starts over from that image.
        params.mImagePath = photos.get(curShowPosi).path;
        params.mPaintUnitSize = 6;
        params.mPaintColor = Color.RED;
        params.mSupportScaleItem = true;
        DoodleActivity.startActivityForResult(this, params, JConstants.REQUEST_PHOTO_DOODLE_EDIT);
    }

    void onPhotoStatusChange() {
        // Flips only the shown photo's flag; showCurPhotoUI then refreshes the count, the check
        // state and the strip's visibility.
        mListAdapter.changSelectStaus(curShowPosi);
        showCurPhotoUI();
    }

    void photoPicked() {

        if (mListAdapter.getSelectedCount() == 0) {//没有选中的图片时，返回当前显示的图片
            JPhotoBean photoBean = photos.get(curShowPosi);
            if (photoBean.hasDoodleEdit) {
                // Here the shared bean's own path is replaced by the edited file, unlike the back
                // flow, which returns a copy. Example: with three photos all deselected while
                // photo 1 is shown, the result holds photo 1 alone.
                photoBean.path = photoBean.afterDoodleEditPath;
            }
            ArrayList<JPhotoBean> theSelectedImages = Lists.newArrayList(photoBean);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("extra_result_items", theSelectedImages);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {//选中的需要收集之后返回给上个界面
            ArrayList<JPhotoBean> theSelectedImage = Lists.newArrayList();
            // Collects the selected photos in list order; for example, flags true, false, true
            // give photos 0 and 2.
            for (int i = 0; i < photos.size(); i++) {
                JPhotoBean photoBean = photos.get(i);
                boolean isSelected = mListAdapter.getIsSelected(i);
                if (isSelected) {
                    if (photoBean.hasDoodleEdit) {
                        //返回的图片用涂鸦后的图替换源图
                        photoBean.path = photoBean.afterDoodleEditPath;
                    }
                    theSelectedImage.add(photoBean);
                }
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("extra_result_items", theSelectedImage);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Copies the listed fields into a new bean whose path is the edited file, so that the picker
     * can hold it as an item separate from the source photo. hasDoodleEdit and afterDoodleEditPath
     * are not among the copied fields.
     */
    private JPhotoBean photoCopy(JPhotoBean photoBean) {
        JPhotoBean afterBean = new JPhotoBean();
        afterBean.id = photoBean.id;
        afterBean.resourceId = photoBean.resourceId;
        afterBean.name = photoBean.name;
        afterBean.path = photoBean.afterDoodleEditPath;
        afterBean.filePreview = photoBean.filePreview;
        afterBean.isConverted = photoBean.isConverted;
        afterBean.size = photoBean.size;
        afterBean.width = photoBean.width;
        afterBean.height = photoBean.height;
        afterBean.mimeType = photoBean.mimeType;
        afterBean.addTime = photoBean.addTime;
        afterBean.timeLength = photoBean.timeLength;
        afterBean.flag = photoBean.flag;
        afterBean.md5Code = photoBean.md5Code;
        afterBean.sourceType = photoBean.sourceType;
        return afterBean;
    }

    public void showCurPhotoUI() {
        // With nothing selected, the button reads 完成 and the strip is hidden, and photoPicked
        // would then return the shown photo. Otherwise the text shows the selected count against
        // the picker's limit.
        if (mListAdapter.getSelectedCount() == 0) {
            mBtnOk.setText("完成");
            mListRecyclerview.setVisibility(View.GONE);
        } else {
            mListRecyclerview.setVisibility(View.VISIBLE);
            mBtnOk.setText(getString(R.string.select_complete, mListAdapter.getSelectedCount(), imagePicker.getSelectLimit()));
        }
        mBtnStatus.setChecked(mListAdapter.getIsSelected(curShowPosi));

        // Keeps the large list on curShowPosi, which matters when the index came from a thumbnail
        // tap rather than a scroll.
        mContentRecyclerview.scrollToPosition(curShowPosi);

        mListAdapter.setFocusIndex(curShowPosi);
        // A full refresh is needed because the focus frame moves between two thumbnails and the
        // selection marks may also have changed.
        mListAdapter.notifyDataSetChanged();
    }


    /**
     * Adapter for the thumbnail strip. photoSelectList runs parallel to the data list, with one
     * flag per photo created in the constructor. Its size never changes after that, so indices
     * line up only while the photo list keeps its length.
     */
    public static class MPhotoDoodleListAdapter extends BaseQuickAdapter<JPhotoBean, BaseViewHolder> {

        int focusIndex = 0;
        List<Boolean> photoSelectList = Lists.newArrayList();

        public MPhotoDoodleListAdapter(List<JPhotoBean> data) {
            super(R.layout.item_photo_doodle_list, data);
            for (JPhotoBean beam : data) {
                photoSelectList.add(true);
            }
        }

        public int getSelectedCount() {
            int count = 0;
            // Counts the true flags in one pass; for example, true, false, true gives 2.
            for (boolean select : photoSelectList) {
                if (select) {
                    count++;
                }
            }
            return count;
        }

        public void setFocusIndex(int focusIndex) {
            this.focusIndex = focusIndex;
        }

        public void changSelectStaus(int index) {
            // The index must lie within the photo list, because the ArrayList get throws
            // IndexOutOfBoundsException otherwise.
            boolean curSelectStaus = photoSelectList.get(index);
            photoSelectList.set(index, !curSelectStaus);
        }

        public boolean getIsSelected(int index) {
            return photoSelectList.get(index);
        }

        @Override
        protected void convert(BaseViewHolder helper, JPhotoBean item) {
            // The position comes from searching mData for the item, which gives the index of the
            // first equal element, not the holder's adapter position.
            int curPostion = mData.indexOf(item);
            if (curPostion == focusIndex) {
                helper.setBackgroundRes(R.id.content, R.drawable.back_photo_doodel_list_focus);
            } else {
                helper.setBackgroundRes(R.id.content, R.drawable.back_photo_doodel_list_nofocus);
            }

            // The status mark is shown only for photos that are not selected.
            if (photoSelectList.get(curPostion)) {
                helper.getView(R.id.status).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.status).setVisibility(View.VISIBLE);
            }
            // Registers the content view for child clicks, which the activity handles by changing
            // the shown photo.
            helper.addOnClickListener(R.id.content);

            ImageView photo = helper.getView(R.id.photo);
            // Loads the edited file once a doodle exists, and the source path otherwise.
            // DiskCacheStrategy.SOURCE caches the source data. Both listener callbacks return
            // false, so Glide's own handling still runs.
            Glide.with(mContext)
                    .load(item.hasDoodleEdit ? item.afterDoodleEditPath : item.path)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(photo);
        }
    }

    /**
     * Adapter for the large view: each photo goes into a zoomable PhotoView, and the one on screen
     * follows curShowPosi through scrollToPosition.
     */
    public static class MPhotoDoodleContentAdapter extends BaseQuickAdapter<JPhotoBean, BaseViewHolder> {

        public MPhotoDoodleContentAdapter(List<JPhotoBean> data) {
            super(R.layout.item_photo_doodle_content, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JPhotoBean item) {
            PhotoView photo = helper.getView(R.id.photo);
            // Uses the same source choice and caching as the thumbnails, so an edited photo shows
            // its doodled file here too.
            Glide.with(mContext)
                    .load(item.hasDoodleEdit ? item.afterDoodleEditPath : item.path)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(photo);

        }
    }
}
