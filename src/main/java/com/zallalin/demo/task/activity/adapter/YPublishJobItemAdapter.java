/*
 * Lists attached files in a RecyclerView. Voice clips are shown with a play animation, mp4 videos
 * with a thumbnail that opens a player, and anything else through a file preview. photoBean and
 * animationDrawableLists are parallel lists that stay the same length: each adding or removing
 * method changes both at the same index. One MediaPlayer is shared by all rows, so starting a clip
 * always goes through stopVoicePlay first, which releases the player and rewinds every animation.
 * Each change to the list ends in updataUI, which redraws and tells a known host activity whether
 * any attachment remains.
 */
package com.zallalin.demo.task.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.JVideoPlayerActivity;
import com.evnevo.edu.ui.bulletin.CreateReceiptActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JVideoThumbUtils;
import com.evnevo.edu.view.JVideoImageView;

import java.util.List;

public class YPublishJobItemAdapter extends RecyclerView.Adapter<YPublishJobItemAdapter.MyViewHolder> {

	private List<JPhotoBean> photoBean;
	private Activity activity;
	private MediaPlayer mediaPlayer;
    /**
     * Holds one slot per attachment. A slot is null until that row's voice animation is first
     * played, then it holds the cached drawable.
     */
    private List<AnimationDrawable> animationDrawableLists;
	private AnimationDrawable animationDrawable;

	public YPublishJobItemAdapter(Activity activity) {
		this.activity = activity;
		photoBean = Lists.newArrayList();
		animationDrawableLists = Lists.newArrayList();
	}

	public void addItem(List<JPhotoBean> list) {
		this.photoBean.addAll(list);
		// Adds one null slot per new item so both lists keep the same length.
		for (int i = 0; i < list.size(); i++) {
			animationDrawableLists.add(null);
		}
		updataUI();
	}

	public List<JPhotoBean> getPhotoBean() {
		return photoBean;
	}

	public void changeItem(List<JPhotoBean> paths) {

		// If paths has as many items as the list, everything is cleared without comparing ids.
		// Otherwise, each item whose resourceId matches any entry in paths is removed.
		if (paths.size() == photoBean.size()) {
			photoBean.clear();
			animationDrawableLists.clear();
		} else {
			for (int i = 0; i < photoBean.size(); i++) {
				for (JPhotoBean PhotoBean :paths) {
					if (TextUtils.equals(photoBean.get(i).resourceId, PhotoBean.resourceId)) {
						photoBean.remove(i);
						animationDrawableLists.remove(i);
						// Steps back after a removal because the next item shifts into index i.
						// With [a,b,c] and paths [b], b is removed at index 1, i returns to 0, and
						// the next pass checks c at index 1.
						i--;
						break;
					}
				}
			}
		}
		updataUI();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.publish_job_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// Resets visibility because recycled holders may last have shown a video row.
		holder.bg.setVisibility(View.VISIBLE);
		holder.bgVideo.setVisibility(View.GONE);
		if (TextUtils.equals(".amr", photoBean.get(position).mimeType)) {//不是视频，那么就用自定义布局显示
            holder.bg.setImageResource(R.drawable.color_voice);//如果是语音就设置voice
            holder.time.setText(photoBean.get(position).timeLength + "\"");//拿到语音时长
            holder.voice.setBackgroundResource(R.drawable.my_voice);
        } else if (TextUtils.equals(photoBean.get(position).mimeType, "video/mp4")) {
			holder.time.setText("");
			holder.voice.setBackgroundResource(R.drawable.nothing);
			holder.bg.setVisibility(View.GONE);
			holder.bgVideo.setVisibility(View.VISIBLE);
			JVideoThumbUtils.load(activity, photoBean.get(position).path, R.mipmap.ic_format_mp4, holder.bgVideo);
			holder.bgVideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					stopVoicePlay();
					Intent intent = new Intent();
					intent.setClass(activity, JVideoPlayerActivity.class);
					intent.putExtra("video_path", photoBean.get(position).path);
					intent.putExtra("edu_video", true);
					activity.startActivity(intent);
				}
			});
		} else {
			String path = photoBean.get(position).path;
			holder.time.setText("");
			holder.voice.setBackgroundResource(R.drawable.nothing);
			FilePreviewUtils.fileImageLoader(activity,path, null, holder.bg);
		}
		//删除图标的点击事件
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击时和删除都要stop播放wav
				stopVoicePlay();
				removeItem(position);
			}
		});
		// Overwrites each item's id with its current position every time the row is bound.
		photoBean.get(position).id = String.valueOf(position);
		final String mimeType = photoBean.get(position).mimeType;
		holder.bgBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (JAttachUtils.isAudio(mimeType)){
                    // Caches the voice view's background the first time it is played. The cast
                    // requires that background to be an AnimationDrawable.
                    if (animationDrawableLists.get(position) == null) {
                        animationDrawableLists.set(position, (AnimationDrawable) holder.voice.getBackground());
                    }
                    animationDrawable = animationDrawableLists.get(position);
                    //放在stopVoicePlay()前面不然就没了
					boolean isPlaying = animationDrawable.isRunning();
					//点击时才stop播放wav不然每次notify都会调用onBindViewHolder一次就没有动画效果了
					stopVoicePlay();
					// A click on a running animation only stops it; a click on an idle one starts
					// the animation and the clip.
					if (isPlaying == false) {
						animationDrawable.start();
						startVoicePlay(photoBean.get(position).path);
					}
				}else {
                    stopVoicePlay();
                    FilePreviewUtils.preview(activity, photoBean.get(position).path,"" , photoBean.get(position).filePreview, photoBean.get(position).isConverted, null, photoBean.get(position).name, null);
                }
			}
		});

	}

	private void updataUI() {
		notifyDataSetChanged();
        // Only these two host activities are told whether the list is non-empty; any other
        // activity gets just the redraw.
        if (activity instanceof SendNotifiActivity) {
            ((SendNotifiActivity) activity).updataLine(photoBean.size() > 0 ? true : false);
        } else if (activity instanceof CreateReceiptActivity) {
            ((CreateReceiptActivity) activity).updataLine(photoBean.size() > 0 ? true : false);
        }
	}

	private void removeItem(int position) {
		photoBean.remove(position);
		animationDrawableLists.remove(position);
		updataUI();
	}

	@Override
	public int getItemCount() {
		return photoBean.size();
	}

	/**
	 * On the click path, stopVoicePlay has just released the player and set it to null, so a new
	 * MediaPlayer is created there.
	 */
	private void startVoicePlay(String data) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		} else if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			animationDrawable.stop();
		} else {
			mediaPlayer.reset();//把各项参数恢复到初始状态
			animationDrawable.start();
		}
		try {
			// prepare runs synchronously, so loading the clip happens on the calling thread.
			mediaPlayer.setDataSource(data);
			mediaPlayer.prepare();
			mediaPlayer.start();
			// When the clip ends, the shared animationDrawable field is stopped and rewound to its
			// first frame.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					animationDrawable.stop();
					animationDrawable.selectDrawable(0);
				}
			});
		} catch (Exception e) {
			// Any failure to set, prepare or start the source releases the player and rewinds all
			// animations.
			e.printStackTrace();
			stopVoicePlay();
		}
	}

	/**
	 * Releases the player, so the next play needs a new one, and rewinds every cached animation,
	 * not just the one currently playing.
	 */
	public void stopVoicePlay() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;

		}
		for (AnimationDrawable animDrawable : animationDrawableLists) {
			if (animDrawable != null) {
				animDrawable.stop();
				animDrawable.selectDrawable(0);
			}
		}
	}

	/**
	 * The view fields are filled by ButterKnife.bind in the constructor and cleared by the
	 * binding's unbind.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView bg;

		JVideoImageView bgVideo;

		FrameLayout bgBar;

		ImageView delete;

		ImageView voice;//语音动画显示

		TextView time;//语音时长显示控件

		MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
