/*
 * Binds one moment summary card for the home-school feed and routes taps on its content area and
 * publish button to one listener, along with the card's position. The constructor finds every view
 * once. setMarginTop lets the adapter shift the card vertically once it has layout params. Both
 * clickable views share this holder as their OnClickListener, so the listener tells them apart by
 * the View it receives.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JEduMomentInfoGallery;

/**
 * 家校通-动态
 */
public class JEduMomentInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The row's root view, kept so setMarginTop can change its layout params.
     */
    private View mItemView;

    /**
     * May be null, in which case onClick does nothing.
     */
    private OnEduMomentItemClickedListener mListener;

    //首页新的消息通知
    public RelativeLayout mNewNotice;

    // 背景图片
    public ImageView mImgBackdrop;

    //班级或教师
    public ImageView mImgProfile;
    /**
     * Text shown with the profile image, read from R.id.img_profile_text.
     */
    public TextView mTxtProfileName;

    // 年份
    public TextView mTxtYear;
    // 班级或教师名称
    public TextView mTxtName;
    // 日期
    public TextView mTxtDate;
    // 位置
    public TextView mTxtLocation;
    // 内容
    public TextView mTxtText;
    // 动态图片
    public JEduMomentInfoGallery mEduMomentInfoGallery;
    // 动态图片数量
    public TextView mEduMomentInfoGalleryCount;

    //动态内容区域
    private RelativeLayout mLytContent;

    //发布按钮
    private ImageButton mImgPublish;

    public JEduMomentInfoHolder(View itemView, OnEduMomentItemClickedListener listener) {
        super(itemView);
        mItemView = itemView;

        mListener = listener;

        mNewNotice = (RelativeLayout) itemView.findViewById(R.id.new_count);
        // 背景图片
        mImgBackdrop = (ImageView) itemView.findViewById(R.id.img_backdrop);

        //班级或教师
        mImgProfile = (ImageView) itemView.findViewById(R.id.img_profile);
        mTxtProfileName = (TextView) itemView.findViewById(R.id.img_profile_text);

        // 年份
        mTxtYear = (TextView) itemView.findViewById(R.id.txt_year);
        // 班级或教师名称
        mTxtName = (TextView) itemView.findViewById(R.id.txt_name);
        // 日期
        mTxtDate = (TextView) itemView.findViewById(R.id.txt_date);
        // 位置
        mTxtLocation = (TextView) itemView.findViewById(R.id.txt_location);
        // 内容
        mTxtText = (TextView) itemView.findViewById(R.id.txt_text);

        // 动态图片
        mEduMomentInfoGallery = (JEduMomentInfoGallery) itemView.findViewById(R.id.gallery);
        // 动态图片数量
        mEduMomentInfoGalleryCount = (TextView) itemView.findViewById(R.id.txt_gallery_count);
        // 动态内容区域
        mLytContent = (RelativeLayout) itemView.findViewById(R.id.lyt_content);
        // Both clickable views are optional. A layout without them leaves the field null and
        // registers no click handler.
        if (mLytContent != null) {
            mLytContent.setOnClickListener(this);
        }
        //发布按钮
        mImgPublish = (ImageButton) itemView.findViewById(R.id.img_publish);
        if (mImgPublish != null) {
            mImgPublish.setOnClickListener(this);
        }
    }

    /**
     * Requires itemView to already hold MarginLayoutParams, as RecyclerView.LayoutParams are.
     * Before the row has any params, getLayoutParams returns null and this throws. Setting the
     * params back triggers a new layout: for example, setMarginTop(24) moves the card 24 px down.
     */
    public void setMarginTop(int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mItemView.getLayoutParams();
        layoutParams.topMargin = margin;
        mItemView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time and may be NO_POSITION (-1) if the card is being
        // removed.
        if (mListener != null) {
            mListener.onEduMomentItemClicked(getAdapterPosition(), view);
        }
    }

    /**
     * Arguments arrive as position first, then the tapped view.
     */
    public interface OnEduMomentItemClickedListener {
        void onEduMomentItemClicked(int position, View view);
    }
}
