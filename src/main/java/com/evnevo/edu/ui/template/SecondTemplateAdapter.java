/*
 * Renders a template item as a row with a date and a clickable description. When the item has
 * attachments, the row also gets a divider and an attachment grid. Attachments are copied into the
 * homework bean type that the grid accepts, and a click in the grid opens a preview, opens a photo
 * viewer, or plays audio. One MediaPlayer is shared by every row of the adapter: it is created on
 * the first audio click, reused for later clips, and freed by stopVoicePlay.
 */
package com.evnevo.edu.ui.template;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.TemplateDataBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;
import com.evnevo.edu.view.YAudioImage;

import java.io.IOException;
import java.util.List;

public class SecondTemplateAdapter extends BaseTemplateAdapter {

    /**
     * Null until the first audio click and again after stopVoicePlay. Because every row shares it,
     * starting a new clip replaces whatever was playing.
     */
    private MediaPlayer mediaPlayer;

    public SecondTemplateAdapter(Context context) {
        super(context, R.layout.row_item_template_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateDataBean item) {
        // The description is registered as a child click, which the base adapter delivers through
        // its item-child-click listener.
        helper.setText(R.id.tv_date, YTimeUtils.getTimeUtils(item.getCreateDate()))
                .setText(R.id.tv_description, item.getContent())
                .addOnClickListener(R.id.tv_description);

        //设置附件预览
        List<TemplateDataBean.Attachment> rsList = item.getRsList();
        LinearLayout ll_attachment = helper.getView(R.id.ll_attachment);
        // A recycled row may still hold an earlier item's grid, so the container is emptied first.
        // An item with a null or empty rsList ends up with an empty container.
        ll_attachment.removeAllViews();
        if (rsList != null && rsList.size() > 0) {
            final JHomeWorkAttachGridView3 attachGridView = new JHomeWorkAttachGridView3(context);
            List<JHomeWorkDetailsBean.DataBean.RsListBean> gridRsList = Lists.newArrayList();

            // Each field is copied one to one. isConverted goes through String.valueOf because the
            // grid bean's setter takes a string.
            for (int i = 0; i < rsList.size(); i++) {
                TemplateDataBean.Attachment attachment = rsList.get(i);
                JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = new JHomeWorkDetailsBean.DataBean.RsListBean();
                rsListBean.setId(attachment.getId());
                rsListBean.setFileName(attachment.getFileName());
                rsListBean.setFilePreview(attachment.getFilePreview());
                rsListBean.setFormat(attachment.getFormat());
                rsListBean.setIsConverted(String.valueOf(attachment.getIsConverted()));
                rsListBean.setTimeLength(attachment.getTimeLength());
                rsListBean.setPhysicalFileName(attachment.getPhysicalFileName());
                rsListBean.setPath(attachment.getPath());
                rsListBean.setSize(attachment.getSize());
                gridRsList.add(rsListBean);
            }

            attachGridView.setData(gridRsList);
            attachGridView.setOnItemClickListenter(new JHomeWorkAttachGridView3.OnItemClickListenter() {
                @Override
                public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView ivIcon, int whichIndex, boolean isTeacher) {
                    // Any playing clip is paused and the voice animation is stopped before the
                    // preview opens, so audio does not keep running behind it.
                    JHomeWorkDetailsBean.DataBean.RsListBean rsBean = data.get(whichIndex);
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    attachGridView.stopVoiceAnimotion();
                    FilePreviewUtils.preview(context, rsBean.getPath(), rsBean.getFormat(), rsBean.getFilePreview(), rsBean.getIsConverted(), null, rsBean.getFileName(), null);
                }

                @Override
                public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView ivIcon, int whichIndex, boolean isTeacher, int clickIndex) {
                    final JHomeWorkDetailsBean.DataBean.RsListBean rsBean = data.get(whichIndex);
                    attachGridView.stopVoiceAnimotion();
                    // When the two indexes match and the player is playing, the click pauses
                    // playback. In every other case the clip at whichIndex is loaded and started
                    // from the beginning.
                    if (whichIndex == clickIndex && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        //播放中，暂停
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                    } else {
                        startVoicePlay(rsBean.getPath(), ivIcon);
                    }
                }

                @Override
                public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView ivIcon, int whichIndex, boolean isTeacher) {
                    FilePreviewUtils.photoPreview(context, data, whichIndex);
                }
            });

            // The grid fills the row's width with 10dp side margins and 4dp above and below. The
            // 1dp divider built next uses 10dp side margins and 2dp above and below, and it is
            // added above the grid.
            LinearLayout.LayoutParams attachGridViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            attachGridViewParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp10);
            attachGridViewParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp10);
            attachGridViewParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp4);
            attachGridViewParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp4);
            attachGridView.setLayoutParams(attachGridViewParams);

            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.line));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dp1));
            lineParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp10);
            lineParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp10);
            lineParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
            lineParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
            line.setLayoutParams(lineParams);
            ll_attachment.addView(line);
            ll_attachment.addView(attachGridView);
        }
    }

    /**
     * A playing clip is paused and the clicked icon's animation is turned off. reset then returns
     * the player to the idle state, which setDataSource requires, so the same player can load a
     * new URL each time.
     */
    private void startVoicePlay(String url, final ImageView ivIcon) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ((YAudioImage) ivIcon).startAudio(false);
        }

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only when preparation ends, always from the beginning, and
                    // the icon's animation starts with it.
                    mp.seekTo(0);
                    mp.start();
                    ((YAudioImage) ivIcon).startAudio(true);
                }
            });

            // When the clip ends, the animation stops; the player stays allocated so it can be
            // reused.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ((YAudioImage) ivIcon).startAudio(false);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    JToastUtils.show("播放失败");
                    // Returning false makes MediaPlayer call the completion listener after this
                    // one, so the icon animation also stops after the toast.
                    return false;
                }
            });

        } catch (IOException e) {
            // An unreadable source plays nothing and leaves the icon unchanged.
            e.printStackTrace();
            JToastUtils.show("播放失败");
        }
    }

    //停止语音播放
    public void stopVoicePlay() {
        //正在播放的停止
        if (mediaPlayer != null) {
            //先停止再释放
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Clearing the field makes the next audio click create a new player.
            mediaPlayer = null;
        }
    }

}
