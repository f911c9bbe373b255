/*
 * Feeds a RecyclerView grid of images or videos read from a MediaStore cursor and tracks which
 * entries are checked; the grid can show an extra camera tile at position 0. swapCursor fills
 * mediaList, and onBindViewHolder draws each entry and wires its checkbox. selectAll and
 * setSelectList rebuild the list as copies and push the difference to the grid. Every change to
 * the checked set ends in notifyCheckedChanged, which reports the select-all state and the count
 * to the owning MediaPickerActivity.
 */
package com.evnevo.edu.ui.media;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Lists;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.media.decoder.video.VideoFid;
import com.evnevo.edu.ui.JEduMomentRecordActivity;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements MediaListHolder.OnItemClickListener, MediaCameraHolder.OnCameraClickListener {

  private static final int TYPE_CAMERA = 1;
  private static final int TYPE_CONTENT = 2;

  private MediaPickerActivity activity;
  /**
   * 2 selects video columns, durations and VideoFid thumbnails; any other value reads image
   * columns, and only 1 gets the photo labels.
   */
  private int type;
  /**
   * Null until the first swapCursor. selectAll and setSelectList replace it with a new list, so a
   * reference taken earlier goes stale.
   */
  private List<MediaBean> mediaList;
  /**
   * At most this many entries may be checked, and 0 or less means no limit. A value of 1 hides the
   * checkboxes and turns a row tap into select-and-confirm.
   */
  private int selectLimit;
  /**
   * When true the grid has one extra leading position, and every index passes through
   * getValidContentPosition or getAdapterPosition.
   */
  private boolean showCamera;

  MediaListAdapter(MediaPickerActivity activity, int type, int selectLimit,
      boolean showCamera) {
    this.activity = activity;
    this.type = type;
    this.selectLimit = selectLimit;
    this.showCamera = showCamera;
  }

  /**
   * 用游标中存在的媒体文件刷新列表，并关闭游标
   */
  void swapCursor(Cursor data) {
    // After the first call the same list object is reused, and entries from the previous cursor
    // are discarded.
    if (mediaList == null) {
      mediaList = Lists.newArrayList();
    } else {
      mediaList.clear();
    }

    // The finally block closes the cursor even if reading a row throws, so the caller hands
    // ownership of the cursor to this method.
    try {
      if (data != null && data.moveToFirst()) {
        int idColumnIndex;
        int dataColumnIndex;
        int durationColumnIndex;

        // Only the video query has a duration column; -1 marks its absence for images and skips
        // setDuration below.
        if (type == 2) {
          idColumnIndex = data.getColumnIndex(MediaStore.Video.VideoColumns._ID);
          dataColumnIndex = data.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
          durationColumnIndex = data.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
        } else {
          idColumnIndex = data.getColumnIndex(MediaStore.Images.ImageColumns._ID);
          dataColumnIndex = data.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
          durationColumnIndex = -1;
        }

        while (!data.isAfterLast()) {

          // Rows whose file is gone from disk are skipped, so mediaList can be shorter than the
          // cursor. For example, 10 rows with 2 deleted files give 8 entries.
          if (new File(data.getString(dataColumnIndex)).exists()) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setId(data.getLong(idColumnIndex));
            mediaBean.setPath(data.getString(dataColumnIndex));

            if (durationColumnIndex >= 0) {
              mediaBean.setDuration(data.getLong(durationColumnIndex));
            }

            mediaList.add(mediaBean);
          }

          data.moveToNext();
        }
      }
    } finally {
      if (data != null) {
        data.close();
      }
    }

    notifyDataSetChanged();
  }

  /**
   * 全选、取消全选
   */
  void selectAll(final boolean select) {
    // With no entries there is nothing to diff, and notifyCheckedChanged is not called.
    if (mediaList == null || mediaList.size() == 0) {
      return;
    }

    // Each entry is copied before setChecked, so the old list keeps its states for DiffUtil to
    // compare against the new one. Mutating in place would leave both lists holding the same
    // objects. No scheduler is given, so the chain runs on the calling thread and completes before
    // the method returns.
    Observable.from(mediaList).map(new Func1<MediaBean, MediaBean>() {
      @Override
      public MediaBean call(MediaBean item) {
        return new MediaBean(item).setChecked(select);
      }
    }).toList().subscribe(new Action1<List<MediaBean>>() {
      @Override
      public void call(List<MediaBean> newMediaList) {
        //更新mediaList
        DiffUtil.calculateDiff(new DataCompare(mediaList, newMediaList), true)
            .dispatchUpdatesTo(contentUpdateCallback);

        // The field is replaced before notifyCheckedChanged so that the counts reflect the new
        // flags.
        mediaList = newMediaList;

        //通知已选择改变
        notifyCheckedChanged();
      }
    });
  }

  /**
   * 在外部设置已选择的照片
   */
  void setSelectList(final List<MediaBean> selectList) {
    if (mediaList == null || mediaList.size() == 0) {
      return;
    }

    Observable.from(mediaList).map(new Func1<MediaBean, MediaBean>() {
      @Override
      public MediaBean call(MediaBean item) {
        // Entries match by id only, and a null selectList leaves every entry unchecked. Each entry
        // scans the whole selection, so the cost grows with both list sizes.
        for (int i = 0; selectList != null && i < selectList.size(); i++) {
          if (item.getId() == selectList.get(i).getId()) {
            return new MediaBean(item).setChecked(true);
          }
        }

        return new MediaBean(item).setChecked(false);
      }
    }).toList().subscribe(new Action1<List<MediaBean>>() {
      @Override
      public void call(List<MediaBean> newMediaList) {
        //更新mediaList
        DiffUtil.calculateDiff(new DataCompare(mediaList, newMediaList), true)
            .dispatchUpdatesTo(contentUpdateCallback);

        mediaList = newMediaList;

        //通知已选择改变
        notifyCheckedChanged();
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The camera tile and the media row inflate different layouts, and the adapter is the listener
    // for both.
    if (viewType == TYPE_CAMERA) {
      return new MediaCameraHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.adapter_camera_item, parent, false), this);
    }

    return new MediaListHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_media, parent, false),
        this);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == TYPE_CAMERA) {
      MediaCameraHolder cameraHolder = (MediaCameraHolder) holder;
      // type 1 gets the photo label; any other value gets the video label.
      cameraHolder.tvTitle.setText(type == 1 ? "拍摄照片" : "拍摄视频");
      return;
    }

    final MediaListHolder mediaHolder = (MediaListHolder) holder;
    MediaBean mediaBean = mediaList.get(getValidContentPosition(position));
    // Video thumbnails load through VideoFid, keyed by the path's hashCode as text, using Glide's
    // SOURCE disk cache.
    if (type == 2) {
      //使用VideoFid加载视频缩略图
      Glide.with(activity)
          .from(VideoFid.class)
          .diskCacheStrategy(DiskCacheStrategy.SOURCE)
          .load(new VideoFid(String.valueOf(mediaBean.getPath().hashCode()), mediaBean.getPath()))
          .into(mediaHolder.ivThumb);

      //显示视频时长
      mediaHolder.tvDuration.setText(YTimeUtils.stringForTime((int) mediaBean.getDuration()));
      mediaHolder.rlVideoInfo.setVisibility(View.VISIBLE);
    } else {
      Glide.with(activity).load(mediaBean.getPath()).into(mediaHolder.ivThumb);
    }

    // A recycled holder still has the listener of the item it showed before; it must not take this
    // bind's state as a tap.
    mediaHolder.checkBox.setOnCheckedChangeListener(null);
    mediaHolder.checkBox.setChecked(mediaBean.isChecked());
    mediaHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // getSelectList still counts the old state because mediaList is updated only below. With
        // selectLimit 9 and 9 entries checked, a tenth tap fails this test and is undone. That
        // setChecked(false) fires this listener again with isChecked false, which stores false and
        // refreshes the counts.
        if (isChecked && selectLimit > 0 && getSelectList().size() >= selectLimit) {
          buttonView.setChecked(false);
          JToastUtils.show(
              "最多可选" + selectLimit + (type == 1 ? "张图片" : "个视频"));
          return;
        }

        // The position is read when the checkbox changes, not captured at bind, because diffs can
        // move the holder after binding.
        mediaList.get(getValidContentPosition(mediaHolder.getAdapterPosition()))
            .setChecked(isChecked);
        notifyCheckedChanged();
      }
    });

    // With a limit of 1 the checkbox is hidden, and selection goes through onItemClicked instead.
    mediaHolder.checkBox.setVisibility(selectLimit == 1 ? View.GONE : View.VISIBLE);
  }

  @Override
  public int getItemCount() {
    int dataCount = mediaList == null ? 0 : mediaList.size();

    // For example, 8 entries with the camera tile give 9 positions; before the first swapCursor
    // the count is 0 or 1.
    return showCamera ? dataCount + 1 : dataCount;
  }

  @Override
  public int getItemViewType(int position) {
    if (showCamera && position == 0) {
      return TYPE_CAMERA;
    }

    return TYPE_CONTENT;
  }

  private void notifyCheckedChanged() {
    int total = mediaList.size();
    int checked = 0;
    for (MediaBean mediaBean : mediaList) {
      if (mediaBean.isChecked()) {
        checked++;
      }
    }
    // An empty list reports select-all as false, so 0 of 0 is not "all checked".
    activity.setSelectAllState(total > 0 && total == checked);
    activity.notifySelectCountChanged(checked);
  }

  /**
   * Returns a new list holding the same MediaBean objects as mediaList, so changing their flags
   * changes the adapter's entries. The list is empty when nothing is loaded.
   */
  List<MediaBean> getSelectList() {
    List<MediaBean> selectList = Lists.newArrayList();
    if (mediaList != null && mediaList.size() > 0) {
      for (MediaBean mediaBean : mediaList) {
        if (mediaBean.isChecked()) {
          selectList.add(mediaBean);
        }
      }
    }
    return selectList;
  }

  @Override
  public void onItemClicked(View view, int position) {
    // Row taps act only in single-select mode; with any other limit the checkbox handles
    // selection.
    if (selectLimit != 1) {
      return;
    }

    // Marks the tapped entry checked and hands over to the activity's confirm without refreshing
    // the grid or the counts.
    mediaList.get(getValidContentPosition(position)).setChecked(true);
    activity.confirm();
  }

  @Override
  public void onCameraClicked() {
    // The permission result arrives through a callback. The activity's result handling must match
    // REQUEST_TAKE_VIDEO and REQUEST_TAKE_PHOTO.
    CameraPermissionCompatUtils.checkCameraPermission(activity,
        new CameraPermissionCompatUtils.OnCameraPermissionListener() {
          @Override
          public void onGrantResult(boolean granted) {
            if (granted) {
              // Video mode opens the recording screen. Photo mode first logs an operation code
              // chosen by activity.fromWhere (other values log nothing) and then takes a picture.
              if (type == 2) {
                activity.startActivityForResult(
                    new Intent(activity, JEduMomentRecordActivity.class),
                    JConstants.REQUEST_TAKE_VIDEO);
              } else {
                //统计
                if (TextUtils.equals(activity.fromWhere,
                    "from_edu_moment")) {
                  SaveOperationLogUtils.addOperationLogData("cg002");
                } else if (TextUtils.equals(activity.fromWhere,
                    "from_publish_edu_moment")) {
                  SaveOperationLogUtils.addOperationLogData("cg012");
                }

                JPhotoPicker.getInstance().takePicture(activity, JConstants.REQUEST_TAKE_PHOTO);
              }
            } else {
              //授权被禁止，无法拍摄
              if (type == 2) {
                JToastUtils.show("权限被禁止，无法拍摄小视频");
              } else {
                JToastUtils.show("权限被禁止，无法拍摄照片");
              }
            }
          }
        });
  }

  /**
   * 除去Camera占的位置，获取媒体文件所在位置。
   */
  private int getValidContentPosition(int position) {
    // Converts a grid position to a mediaList index: with the tile shown, grid position 5 is index
    // 4. It is meaningful only for content positions, not the tile's 0.
    return showCamera ? position - 1 : position;
  }

  /**
   * 媒体文件在mediaList中的位置加上Camera占的位置，得到列表中的位置。
   */
  private int getAdapterPosition(int contentPosition) {
    // The inverse mapping: mediaList index 4 becomes grid position 5 when the tile is shown.
    return showCamera ? contentPosition + 1 : contentPosition;
  }

  /**
   * Hands the diff's mediaList indices on to the grid as adapter positions, behind the camera tile.
   */
  private final ListUpdateCallback contentUpdateCallback = new ListUpdateCallback() {
    @Override
    public void onInserted(int position, int count) {
      notifyItemRangeInserted(getAdapterPosition(position), count);
    }

    @Override
    public void onRemoved(int position, int count) {
      notifyItemRangeRemoved(getAdapterPosition(position), count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
      // Both ends of a move are shifted, so the tile at position 0 is never involved.
      notifyItemMoved(getAdapterPosition(fromPosition), getAdapterPosition(toPosition));
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
      notifyItemRangeChanged(getAdapterPosition(position), count, payload);
    }
  };

  /**
   * Decides identity by id and sameness of contents by MediaBean.equals; a null list counts as
   * empty.
   */
  private static class DataCompare extends DiffUtil.Callback {
    private List<MediaBean> oldList;
    private List<MediaBean> newList;

    private DataCompare(List<MediaBean> oldList, List<MediaBean> newList) {
      this.oldList = oldList;
      this.newList = newList;
    }

    @Override
    public int getOldListSize() {
      return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
      return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
  }
}
