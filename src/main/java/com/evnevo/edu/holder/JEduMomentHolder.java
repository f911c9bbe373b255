/*
 * Holds direct references to the views of one moment entry in a feed: backdrop, profile,
 * expandable text, tag, location, date, share and more buttons, picture gallery, likes, comments
 * and a wrong-homework collection panel. It has no behaviour of its own. The constructor resolves
 * each view once with findViewById, so the adapter can fill them on every bind without searching
 * the view tree again.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.wronghomeworkcollection.WrongHomeworkCollectionView;
import com.evnevo.edu.view.JCommentGroupView;
import com.evnevo.edu.view.JEduMomentGallery;
import com.evnevo.edu.view.TextViewExpandableAnimation;

public class JEduMomentHolder extends RecyclerView.ViewHolder {

    public ImageView imgBackdrop;
    public TextView txtName;
    //新消息数量
    public TextView tvNewCount;
    public RelativeLayout new_count;
    public ImageView ima_newCount;
    public TextView ima_newCount_text;

    public ImageView imgProfile;
    public TextView imgProfileText;
    public TextViewExpandableAnimation txtText;
    public TextView txtTag;
    public TextView txtLocation;
    public TextView txtDate;
    public ImageView imgShare;
    public ImageView imgOpMore;
    public JEduMomentGallery pgvGallery;
    public ViewGroup lytLike;
    public TextView txtLikeUsers;
    public View vDivider;
    public JCommentGroupView lytComment;
    //注意订正
    public WrongHomeworkCollectionView wrongHomeworkCollectionView;

    public ImageView correctIcon;

    /**
     * findViewById returns null for an id that is not in the inflated layout, so any field here
     * may be null when the layout lacks that view; check before use. A view whose type differs
     * from its cast raises ClassCastException here, at construction time.
     */
    public JEduMomentHolder(View itemView) {
        super(itemView);
        imgBackdrop = (ImageView) itemView.findViewById(R.id.img_backdrop);
        txtName = (TextView) itemView.findViewById(R.id.txt_name);
        // The count text is read from R.id.momey_newCount, while new_count refers to a separate
        // RelativeLayout id.
        tvNewCount = (TextView) itemView.findViewById(R.id.momey_newCount);
        new_count = (RelativeLayout) itemView.findViewById(R.id.new_count);
        ima_newCount = (ImageView) itemView.findViewById(R.id.ima_newCount);
        ima_newCount_text = (TextView) itemView.findViewById(R.id.ima_newCount_text);
        imgProfile = (ImageView) itemView.findViewById(R.id.img_profile);
        imgProfileText = (TextView) itemView.findViewById(R.id.img_profile_text);
        txtText = (TextViewExpandableAnimation) itemView.findViewById(R.id.txt_text);
        txtTag = (TextView) itemView.findViewById(R.id.txt_tag);
        txtLocation = (TextView) itemView.findViewById(R.id.txt_location);
        txtDate = (TextView) itemView.findViewById(R.id.txt_date);
        imgShare = (ImageView) itemView.findViewById(R.id.img_share);
        imgOpMore = (ImageView) itemView.findViewById(R.id.img_op_more);
        pgvGallery = (JEduMomentGallery) itemView.findViewById(R.id.pgv_gallery);
        lytLike = (ViewGroup) itemView.findViewById(R.id.lyt_like);
        txtLikeUsers = (TextView) itemView.findViewById(R.id.txt_like_users);
        // Kept as a plain View, so any view type can serve as the divider between likes and
        // comments.
        vDivider = itemView.findViewById(R.id.divider_like_comment);
        lytComment = (JCommentGroupView) itemView.findViewById(R.id.lyt_comment);
        wrongHomeworkCollectionView = (WrongHomeworkCollectionView) itemView.findViewById(R.id.wrongHomeworkCollectionView);
        correctIcon = (ImageView)itemView.findViewById(R.id.icon_correct);
    }
}
