/*
 * Shows the attachments of a homework correction in a RecyclerView and acts on taps: voice items
 * play through one MediaPlayer, mp4 items open JVideoPlayerActivity, and other files go to
 * FilePreviewUtils. Callers add items with addItem and remove them with changeItem, and the delete
 * button removes single items. Every change ends in updataUI, which refreshes the list and, when
 * the host is a HomeworkCorrectActivity, tells it whether to show the list. photoBean and
 * voiceIcons are always grown and shrunk together, because the click handlers index both with the
 * same bound position.
 */
package com.evnevo.edu.ui.homework_submit.nav;

import android.app.Activity;
import android.content.Intent;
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
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.JVideoPlayerActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkCorrectActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JVideoThumbUtils;
import com.evnevo.edu.view.JVideoImageView;
import com.evnevo.edu.view.RoundedImageView;

import java.util.List;

/**
 * Shows voice, video and other file attachments, with a single shared MediaPlayer for voice
 * playback. voiceIcons is indexed like photoBean and holds each item's voice icon view
 * once that item has been tapped.
 */
public class MHomeworkCorrectItemAdapter extends RecyclerView.Adapter<MHomeworkCorrectItemAdapter.MHomeworkCorrectItemViewHolder> {

    private Activity activity;
    private List<JPhotoBean> photoBean;
    private MediaPlayer mediaPlayer;

    /**
     * The icon of the voice item most recently tapped. startVoicePlay and its listeners change
     * this icon, so it must be set before playback starts.
     */
    private ImageView voiceIcon;

    private List<ImageView> voiceIcons;

    public MHomeworkCorrectItemAdapter(Activity activity) {
        this.activity = activity;
        photoBean = Lists.newArrayList();
        voiceIcons = Lists.newArrayList();
    }

    /**
     * Appends one null slot per new item so voiceIcons keeps the same indexes as
     * photoBean.
     */
    public void addItem(List<JPhotoBean> photoBean) {
        this.photoBean.addAll(photoBean);
        for (int i = 0; i < photoBean.size(); i++) {
            voiceIcons.add(null);
        }
        updataUI();
    }

    public List<JPhotoBean> getPhotoBean() {
        return photoBean;
    }

    /**
     * If the incoming list is as long as the current one, every item is dropped. Otherwise each
     * current item whose resourceId matches any incoming item is removed, together with its
     * voiceIcons slot. For example, with A, B, C and the input [B]: at i = 1, B is removed and i
     * goes back to 0, so the loop next checks C, which has moved into slot 1.
     */
    public void changeItem(List<JPhotoBean> photoBeans) {
        if (photoBeans.size() == photoBean.size()) {
            photoBean.clear();
            voiceIcons.clear();
        } else {
            for (int i = 0; i < photoBean.size(); i++) {
                for (JPhotoBean photoBean : photoBeans) {
                    if (TextUtils.equals(this.photoBean.get(i).resourceId, photoBean.resourceId)) {
                        this.photoBean.remove(i);
                        voiceIcons.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
        updataUI();
    }

    @Override
    public MHomeworkCorrectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHomeworkCorrectItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.homework_correct_publish_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MHomeworkCorrectItemViewHolder holder, final int position) {
        // Holders are recycled, so the visibility of all three views is reset before the branch
        // for the current item's type.
        holder.bg.setVisibility(View.VISIBLE);
        holder.bgVideo.setVisibility(View.GONE);
        holder.voice.setVisibility(View.GONE);

        if (TextUtils.equals(".amr", photoBean.get(position).mimeType)) {  //录音
            holder.bg.setImageResource(R.color.jtoolbar_color);
            // The length is followed by a double quote, so a timeLength of 12 shows as 12".
            holder.time.setText(photoBean.get(position).timeLength + "\"");
            holder.voice.setVisibility(View.VISIBLE);
            holder.voice.setImageResource(R.mipmap.icon_homework_correct_item_play);

        } else if (TextUtils.equals(photoBean.get(position).mimeType, "video/mp4")) { //视频
            holder.time.setText("");
            holder.voice.setBackgroundResource(R.drawable.nothing);
            holder.bg.setVisibility(View.GONE);
            holder.bgVideo.setVisibility(View.VISIBLE);
            holder.bgVideo.setHasCorner(true);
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
            String url = photoBean.get(position).path;
            holder.time.setText("");
            holder.voice.setBackgroundResource(R.drawable.nothing);
            FilePreviewUtils.fileImageLoader(activity, url, null, holder.bg);
        }

        // The listener keeps the position from bind time. removeItem uses that index in both
        // lists.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoicePlay();
                removeItem(position);
            }
        });

        // The bean's id is overwritten with its current position each time the item is bound.
        photoBean.get(position).id = String.valueOf(position);
        final String mimeType = photoBean.get(position).mimeType;
        holder.bgBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JAttachUtils.isAudio(mimeType)) {
                    //第一次进入时
                    if (voiceIcons.get(position) == null) {
                        voiceIcons.set(position, holder.voice);
                    }
                    //获取当前动画类
                    voiceIcon = voiceIcons.get(position);
                    //判断当前是否已在播放
                    boolean isPlaying = voiceIcon.getTag() == null ? false : (boolean) voiceIcon.getTag();
                    // This releases the player and sets every stored icon's tag to false. A tap on
                    // an item that is playing therefore only stops it, because the saved isPlaying
                    // value skips the restart.
                    stopVoicePlay();//停止所有动画
                    //播放当前语音及动画
                    if (!isPlaying) { //状态 false:当前未播放 true:当前正在播放
                        startVoicePlay(photoBean.get(position).path);
                        // The tag becomes true only if startVoicePlay still holds a player. If it
                        // failed, it has nulled mediaPlayer, so the tag becomes false.
                        voiceIcon.setTag(mediaPlayer != null);
                    }
                } else {
                    stopVoicePlay();
                    FilePreviewUtils.preview(activity,
                            photoBean.get(position).path,
                            "",
                            photoBean.get(position).filePreview,
                            photoBean.get(position).isConverted,
                            null,
                            photoBean.get(position).name,
                            null);
                }
            }
        });
    }


    private void updataUI() {
        notifyDataSetChanged();
        if (activity instanceof HomeworkCorrectActivity) {
            ((HomeworkCorrectActivity) activity).showRecyclerview(getItemCount() > 0);
        }
    }

    /**
     * The host gets the bean while it is still in the list, and then the same index is removed
     * from both photoBean and voiceIcons.
     */
    private void removeItem(int position) {
        if (activity instanceof HomeworkCorrectActivity) {
            JPhotoBean photoBean = getPhotoBean().get(position);
            ((HomeworkCorrectActivity) activity).removeOldRs(photoBean);
        }

        this.photoBean.remove(position);
        voiceIcons.remove(position);
        updataUI();
    }

    @Override
    public int getItemCount() {
        return photoBean.size();
    }


    public class MHomeworkCorrectItemViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView bg;
        JVideoImageView bgVideo;
        FrameLayout bgBar;

        ImageView delete;

        ImageView voice;
        TextView time;

        MHomeworkCorrectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reuses the existing player after stopping or resetting it, or creates a new one. Then it
     * loads the path, prepares synchronously and starts playback. The only caller runs
     * stopVoicePlay first, so at that call site a new player is always created.
     */
    private void startVoicePlay(String path) {
        //如果正在播放，停止；否则重置
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                //停止动画
                voiceIcon.setImageResource(R.mipmap.icon_homework_correct_item_play);
            } else {
                mediaPlayer.reset();
                //停止动画
                voiceIcon.setImageResource(R.mipmap.icon_homework_correct_item_play);
            }
        }
        try {
            //播放新的 文件
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放动画
                    voiceIcon.setImageResource(0);
                    voiceIcon.setImageResource(R.mipmap.icon_homework_correct_item_pause);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成时的操作
                    voiceIcon.setImageResource(R.mipmap.icon_homework_correct_item_play);
                }
            });

        } catch (Exception e) {
            // On any failure the player is released and nulled, so the next start creates a fresh
            // one and the caller sees that nothing is playing.
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Fully releases the player rather than pausing it. It then resets every stored voice icon to
     * the play image with its tag set to false, so no item stays marked as playing.
     */
    public void stopVoicePlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        for (ImageView icon : voiceIcons) {
            if (icon != null) {
                icon.setTag(false);
                icon.setImageResource(R.mipmap.icon_homework_correct_item_play);
            }
        }

    }

}
