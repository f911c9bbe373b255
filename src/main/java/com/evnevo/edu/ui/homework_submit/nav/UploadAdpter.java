/*
 * Drives a grid of up to nine attachments built on BaseQuickAdapter. While there is room, a
 * placeholder "add" bean with id and path "-1" sits last in mData. The addData overrides insert
 * new beans before the placeholder, or drop it once the total would pass nine. remove puts it back
 * when there is space again. getPhotoBean and getItemRealCount report only the real beans. convert
 * draws each cell by type: the placeholder, a voice item, an mp4 thumbnail, or an image loaded
 * with Glide.
 */
package com.evnevo.edu.ui.homework_submit.nav;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.utils.JVideoThumbUtils;
import com.evnevo.edu.view.JVideoImageView;
import com.evnevo.edu.view.RoundedImageView;

import java.util.Collection;
import java.util.List;

public class UploadAdpter extends BaseQuickAdapter<JPhotoBean, BaseViewHolder> {

    /**
     * The placeholder cell. convert recognises it by its id "-1", and the list methods find it
     * through contains, indexOf and remove.
     */
    private JPhotoBean addJPhoteBean = new JPhotoBean();


    public UploadAdpter() {
        super(R.layout.homework_correct_publish_item);

        addJPhoteBean.id = "-1";
        addJPhoteBean.path = "-1";
        addJPhoteBean.addTime = System.currentTimeMillis();
        mData = Lists.newArrayList(addJPhoteBean);
    }

    @Override
    public void addData(JPhotoBean addJPhoteBean) {
        // Inserting before the placeholder keeps it last. With eight real beans plus the
        // placeholder, 9 + 1 > 9, so the placeholder is removed and the new bean is appended,
        // which leaves nine real beans and no add cell.
        if (mData.size() + 1 > 9) {
            mData.remove(this.addJPhoteBean);
            mData.add(addJPhoteBean);
            notifyDataSetChanged();
        } else {
            super.addData(mData.indexOf(this.addJPhoteBean), addJPhoteBean);
        }

    }


    @Override
    public void addData(Collection<? extends JPhotoBean> newData) {
        // Past the limit, all new beans are appended without a cap, so mData can hold more than
        // nine. getItemCount then shows only the first nine.
        if (mData.size() + newData.size() > 9) {
            mData.remove(this.addJPhoteBean);
            mData.addAll(newData);
            notifyDataSetChanged();
        } else {
            super.addData(mData.indexOf(this.addJPhoteBean), newData);
        }
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        // The add cell returns only when fewer than nine beans remain. For example, removing one
        // of nine real beans leaves eight, and the placeholder is appended as the ninth cell.
        if (!mData.contains(addJPhoteBean)
                && mData.size() < 9) { //9个item时，不显示+号
            mData.add(addJPhoteBean);
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, JPhotoBean item) {
        // Taps on the cell content and on the delete icon are reported through BaseQuickAdapter's
        // child click handling, not handled here.
        helper.addOnClickListener(R.id.content).addOnClickListener(R.id.publish_job_delete);

        // Cells are recycled, so all optional views are hidden first and each branch shows only
        // what it needs.
        helper.setVisible(R.id.publish_job_delete, false);
        helper.setVisible(R.id.publish_job_bg_video, false);
        helper.setVisible(R.id.publish_voice, false);
        helper.setVisible(R.id.publish_time, false);

        RoundedImageView bg = helper.getView(R.id.publish_job_bg);

        bg.setVisibility(View.VISIBLE);
        // Clears any Glide request still tied to this recycled view, so an old image load cannot
        // land on a different item.
        Glide.clear(bg);

        // The placeholder gets the add icon and no delete button.
        if (TextUtils.equals("-1", item.id)) {
            bg.setImageResource(R.mipmap.ic_add_attachment);
        } else {
            helper.setVisible(R.id.publish_job_delete, true);

            //语音
            if (TextUtils.equals(".amr", item.mimeType)) {
                helper.setVisible(R.id.publish_voice, true);
                helper.setVisible(R.id.publish_time, true);
                bg.setImageResource(R.color.jtoolbar_color);
                helper.setText(R.id.publish_time, item.timeLength + "\"");
                helper.setImageResource(R.id.publish_voice, R.mipmap.icon_homework_correct_item_play);

            } else if (TextUtils.equals(item.mimeType, "video/mp4")) { //视频
                helper.setText(R.id.publish_time, "");
                helper.setBackgroundRes(R.id.publish_voice, R.drawable.nothing);
                bg.setVisibility(View.GONE);
                helper.setVisible(R.id.publish_job_bg_video, true);
                JVideoImageView videoImageView = helper.getView(R.id.publish_job_bg_video);
                videoImageView.setHasCorner(true);
                JVideoThumbUtils.load(mContext, item.path, R.mipmap.ic_format_mp4, videoImageView);

            } else {
                helper.setText(R.id.publish_time, "");
                helper.setVisible(R.id.publish_voice, false);
                String imgpath = item.path;
                Glide.with(mContext).load(imgpath).placeholder(R.mipmap.ic_edu_moment_nine_photo_default)
                        .into(new GlideDrawableImageViewTarget(bg) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                bg.setImageDrawable(resource);
                                bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                helper.setText(R.id.publish_time, "");
                                helper.setBackgroundRes(R.id.publish_voice, R.drawable.nothing);
                            }
                        });
            }

        }

    }


    /**
     * When the placeholder is absent, this reports nine even if mData holds more beans.
     */
    public int getItemRealCount() {
        if (mData.contains(addJPhoteBean)) return mData.size() - 1;
        else return 9;
    }

    @Override
    public int getItemCount() {
        return mData.size() <= 9 ? mData.size() : 9;
    }

    public List<JPhotoBean> getPhotoBean() {
        List<JPhotoBean> data = null;
        if (mData.contains(addJPhoteBean)) {
            // subList returns a view that is backed by mData, not a separate list, so later
            // changes to mData affect it.
            data = mData.subList(0, mData.indexOf(addJPhoteBean));
        } else {
            data = mData;
        }
        return data;
    }

    public void stopVoiceAnimotion() {
        for (int i = 0; i < getItemRealCount(); i++) {
            stopVoiceAnimotion(i);
        }
    }

    public void stopVoiceAnimotion(int position) {
        // The layout manager is assumed to be a GridLayoutManager. Positions whose views are not
        // laid out return null and are skipped.
        View v = ((GridLayoutManager) getRecyclerView().getLayoutManager()).findViewByPosition(position);
        if (v != null) {
            ImageView view = (ImageView) v.findViewById(R.id.publish_voice);
            view.setImageResource(R.mipmap.icon_homework_correct_item_play);
        }
    }
}
