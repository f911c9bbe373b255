/*
 * Shows a grid of homework attachments (audio, mp4 video and images) with an optional trailing
 * "add" tile, using the host activity's type to choose limits and behaviour. Under
 * StudentHomeWorkDetailsActivity up to nine tiles are counted and the add tile opens a selection
 * dialog; under MShowStuHWDetailActivity the cap is three and the add tile opens audio recording.
 * Tapping audio plays it through one shared MediaPlayer while the row's voice icon animates.
 * Tapping an image opens a preview of all jpeg and png attachments; tapping a video opens the
 * player. getItemCount decides whether the add slot exists, and onBindViewHolder recognises it as
 * the position equal to the list size.
 */
package com.evnevo.edu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.holder.MStuHomeWorkUploadHolder;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.AudioRecordActivity;
import com.evnevo.edu.ui.JEduMomentPhotoPreviewActivity;
import com.evnevo.edu.ui.JVideoPlayerActivity;
import com.evnevo.edu.ui.MShowStuHWDetailActivity;
import com.evnevo.edu.ui.StudentHomeWorkDetailsActivity;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JVideoThumbUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MStuHomeWorkUploadAdapter extends RecyclerView.Adapter<MStuHomeWorkUploadHolder> {

    /**
     * The host screen; its concrete class selects the tile cap, the add icon and the add tile's
     * click action.
     */
    private Activity      activity;
    /**
     * Attachment list; getPhotoBean hands callers this same list.
     */
    private List<JPhotoBean> photoBean;
    /**
     * Created on the first playback and released and set to null by stopVoicePlay, so at most one
     * player exists at a time.
     */
    private MediaPlayer       mediaPlayer;
    /**
     * The animated voice background of the row currently playing; stopVoicePlay stops it and
     * clears it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Position of the last audio row tapped, starting at 0; tapping a different audio row stops
     * the current playback first.
     */
    private int lastPosition;
    /**
     * When true, getItemCount reserves one slot after the attachments for the add tile, within the
     * cap.
     */
    private boolean isNeedFeedback = false;

    public MStuHomeWorkUploadAdapter(Activity activity, boolean isNeedFeedback) {
        this.activity = activity;
        this.photoBean = Lists.newArrayList();
        this.isNeedFeedback = isNeedFeedback;
    }

    public void setNewItem(List<JPhotoBean> newData) {
        photoBean.clear();
        // The clear and the add share one notification, the one sent by addItem.
        addItem(newData);
    }

    public void clearItem() {
        photoBean.clear();
        notifyDataSetChanged();
    }

    public void addItem(List<JPhotoBean> newData) {
        photoBean.addAll(newData);
        notifyDataSetChanged();
    }


    private void removeItem(int posstion) {
        photoBean.remove(posstion);
        if (activity instanceof MShowStuHWDetailActivity) {
            // getItemCount includes the add slot, so with feedback enabled and no attachments left
            // the count is 1, and with an empty comment the button is disabled; one attachment
            // plus the slot gives 2 and keeps it enabled.
            if (getItemCount() <= 1 && TextUtils.isEmpty(
                    ((MShowStuHWDetailActivity) activity).editComment.getText().toString())) {
                ((MShowStuHWDetailActivity) activity).btnComment.setEnabled(false);
            } else {
                ((MShowStuHWDetailActivity) activity).btnComment.setEnabled(true);
            }
        }
        notifyDataSetChanged();
    }

    public List<JPhotoBean> getPhotoBean() {
        return photoBean;
    }

    @Override
    public MStuHomeWorkUploadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tile, including the add tile, uses the same layout; binding decides which views
        // show.
        return new MStuHomeWorkUploadHolder(
                LayoutInflater.from(activity).inflate(R.layout.publish_job_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MStuHomeWorkUploadHolder holder, final int position) {
        // 末尾的添加按钮
        if (position == photoBean.size() && (activity instanceof StudentHomeWorkDetailsActivity
                && photoBean.size() < 9 || (activity instanceof MShowStuHWDetailActivity
                && photoBean.size() < 3))) {
            // The add tile hides video, voice, duration and delete views, and shows only the
            // background icon chosen below.
            holder.bgVideo.setVisibility(View.GONE);
            holder.bg.setVisibility(View.VISIBLE);
            holder.voice.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            if (activity instanceof StudentHomeWorkDetailsActivity) {
                holder.bg.setImageResource(R.mipmap.ic_add_attachment);
            } else {
                holder.bg.setImageResource(R.mipmap.ic_add_audio);
            }

            holder.bgBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof StudentHomeWorkDetailsActivity) {
                        ((StudentHomeWorkDetailsActivity) activity).selectDialogShow();
                    } else if (activity instanceof MShowStuHWDetailActivity) {
                        // Remaining slots are recomputed at click time from the current list, not
                        // taken from bind time.
                        int size = 3 - photoBean.size();
                        if (size <= 0) {
                            JToastUtils.show("最多只能上传三个附件");
                        } else {
                            Intent intent = new Intent(activity, AudioRecordActivity.class);
                            activity.startActivityForResult(intent, JConstants.REQUEST_RECORDINF_AUDIO);
                        }
                    }
                }
            });
        } else {
            // Views are reset to the attachment state because this holder may previously have
            // shown the add tile.
            holder.delete.setVisibility(View.VISIBLE);
            holder.voice.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            holder.bg.setVisibility(View.VISIBLE);
            holder.bgVideo.setVisibility(View.GONE);
            // The audio check compares the mimeType field with the literal ".amr"; the duration
            // gets a trailing quote mark, so 12 shows as 12".
            if (TextUtils.equals(".amr", photoBean.get(position).mimeType)) {
                holder.bg.setImageResource(R.drawable.color_voice);
                holder.time.setText(photoBean.get(position).timeLength + "\"");
                holder.voice.setBackgroundResource(R.drawable.my_voice);
            } else if (TextUtils.equals(photoBean.get(position).mimeType, "video/mp4")) {
                holder.time.setText("");
                holder.voice.setBackgroundResource(R.drawable.nothing);
                // The video thumbnail uses its own view, so the plain background is hidden for
                // this row.
                holder.bg.setVisibility(View.GONE);
                holder.bgVideo.setVisibility(View.VISIBLE);
                JVideoThumbUtils.load(activity, photoBean.get(position).path, R.mipmap.ic_format_mp4, holder.bgVideo);
                holder.bgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any running audio is stopped and its player released before the video
                        // screen opens.
                        stopVoicePlay();
                        Intent intent = new Intent();
                        intent.setClass(activity, JVideoPlayerActivity.class);
                        intent.putExtra("video_path", photoBean.get(position).path);
                        intent.putExtra("edu_video",true);
                        activity.startActivity(intent);
                    }
                });
            } else {
                String url = photoBean.get(position).path;
                // The image loads through a custom target so that, once ready, the tile switches
                // to center crop and clears the audio-only duration and voice icon.
                Glide.with(activity).load(url).placeholder(R.mipmap.ic_edu_moment_nine_photo_default)
                        .into(new GlideDrawableImageViewTarget(holder.bg) {
                            @Override
                            public void onResourceReady(GlideDrawable drawable,
                                                        GlideAnimation<? super GlideDrawable> anim) {
                                super.onResourceReady(drawable, anim);
                                holder.bg.setImageDrawable(drawable);
                                holder.bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.time.setText("");
                                holder.voice.setBackgroundResource(R.drawable.nothing);
                            }
                        });
            }

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time; removeItem refreshes the whole list,
                    // so every tile is rebound with its new position.
                    removeItem(position);
                }
            });

            // The id is overwritten with the position on each bind, so image lookups in the
            // preview list always match current indices.
            photoBean.get(position).id = String.valueOf(position);
            JPhotoBean temp = photoBean.get(position);
            final String mimeType = temp.mimeType;
            final String clickedId = String.valueOf(temp.id);
            holder.bgBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JAttachUtils.isAudio(mimeType)) {

                        // Switching rows releases the player and clears the animation field, so
                        // the line below takes the new row's animation.
                        if (lastPosition != position) {
                            stopVoicePlay();
                            lastPosition = position;
                        }
                        // The voice background is cast to AnimationDrawable and started; playback
                        // itself begins in startVoicePlay.
                        animationDrawable = (AnimationDrawable) holder.voice.getBackground();
                        animationDrawable.start();
                        startVoicePlay(photoBean.get(position).path);
                    } else if (TextUtils.equals(mimeType, "image/jpeg") || TextUtils
                            .equals(mimeType, "image/png")
                            || JAttachUtils.isPhoto(mimeType)) {
                        stopVoicePlay();
                        // The preview list holds only jpeg and png attachments, even though
                        // isPhoto may accept the tapped one on its own.
                        Observable.from(photoBean)
                                .filter(new Func1<JPhotoBean, Boolean>() {
                                    @Override
                                    public Boolean call(JPhotoBean itemTemp) {
                                        if (TextUtils.equals(itemTemp.mimeType, "image/jpeg")
                                                || TextUtils.equals(itemTemp.mimeType, "image/png")) {
                                            return true;
                                        }
                                        return false;
                                    }
                                })
                                .map(new Func1<JPhotoBean, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean>() {
                                    @Override
                                    public JFriendsMemoryBean.DataBean.DtMemoryBean
                                            .DtMemoryResourceBean call(
                                            JPhotoBean itemTemp) {
                                        JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean resourceBean =
                                                new JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean();
                                        resourceBean.setId(String.valueOf(itemTemp.id));
                                        resourceBean.setCoverPath(itemTemp.path);
                                        resourceBean.setFileName(itemTemp.name);
                                        return resourceBean;
                                    }
                                })
                                .toList()
                                .subscribe(
                                        new Action1<List<JFriendsMemoryBean.DataBean.DtMemoryBean
                                                .DtMemoryResourceBean>>() {
                                            @Override
                                            public void call(
                                                    List<JFriendsMemoryBean.DataBean.DtMemoryBean
                                                            .DtMemoryResourceBean> temp) {
                                                int index = 0;
                                                // The tapped image's index within the filtered list
                                                // is found by its position id; if no id matches, the
                                                // preview opens at index 0. With images at positions
                                                // 0 and 2 and audio at 1, tapping position 2 gives
                                                // index 1.
                                                for (int i = 0; i < temp.size(); i++) {
                                                    if (TextUtils.equals(clickedId, temp.get(i).getId())) {
                                                        index = i;
                                                        break;
                                                    }
                                                }
                                                Intent intent = new Intent();
                                                intent.setClass(activity,
                                                        JEduMomentPhotoPreviewActivity.class);
                                                intent.putParcelableArrayListExtra(
                                                        "items",
                                                        (ArrayList<? extends Parcelable>) temp);
                                                intent.putExtra("index",
                                                        index);
                                                activity.startActivity(intent);
                                            }
                                        });
                    }
                }
            });
        }
    }

    /**
     * Reuses the shared player: it stops it if playing, and resets it, before loading the
     * new path. prepare() runs synchronously on the calling thread. A failure stops the animation
     * and shows a toast.
     */
    private void startVoicePlay(String path) {
        // The first playback creates the player; a playing player is stopped and reset, an idle
        // one is only reset, and that branch also restarts the animation.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        } else {
            mediaPlayer.reset();
            animationDrawable.start();
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The completion listener stops whichever animation is in the field when playback
            // ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.stop();
                }
            });
        } catch (Exception e) {
            // Any failure from setDataSource, prepare or start lands here, stopping the animation
            // and showing a toast.
            e.printStackTrace();
            animationDrawable.stop();
            JToastUtils.show("语音播放失败");
        }
    }

    private void stopVoicePlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The player is released, not reset, so the next playback builds a new instance.
            mediaPlayer.release();
            mediaPlayer = null;
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    @Override
    public int getItemCount() {
        // On the feedback screen the cap is 3: two attachments with feedback enabled give 3 (two
        // tiles plus the add tile), and three give 3 with no add tile. Without feedback the count
        // is the attachment count, capped at 3.
        if (activity instanceof MShowStuHWDetailActivity) {
            int size = (photoBean.size() + ((isNeedFeedback) ? 1 : 0));
            return size < 3 ? !isNeedFeedback?photoBean.size():(photoBean.size() + 1) : 3;
        } else {
            // On other screens the cap is 9: eight attachments with feedback enabled give 9, and
            // the add tile lands at position 8.
            int size = (photoBean.size() + ((isNeedFeedback) ? 1 : 0));
            return size < 9 ? !isNeedFeedback?photoBean.size():(photoBean.size() + 1) : 9;
        }

    }
}
