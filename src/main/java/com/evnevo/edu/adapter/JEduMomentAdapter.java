/*
 * Adapter for a feed of memory posts in a RecyclerView: adapter position 0 is a header row for the
 * current user, and each later position p shows contents.get(p - 1). The activity loads data
 * through resetMemories, addMemories and addLatestMemory, and updates the header through the
 * setters. onBindViewHolder fills the rows and registers this adapter as the click, menu and
 * gallery listener, so taps come back to onClick, onLikeClicked, onCommentClicked and
 * onPhotoItemClicked. Deletes and likes call the server first; on success they change the
 * in-memory list, the visible row and the copy cached through JDBUtils. expandedStatusList runs
 * parallel to contents, index for index.
 */
package com.evnevo.edu.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.holder.JEduMomentHolder;
import com.evnevo.edu.module.bean.JEduMomentUserInfoBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JEduMomentActivity;
import com.evnevo.edu.ui.JEduMomentPhotoPreviewActivity;
import com.evnevo.edu.ui.JVideoPlayerActivity;
import com.evnevo.edu.ui.MNewCountMomentActivity;
import com.evnevo.edu.ui.edu.JEduMomentInfoActivity;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.ShareUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JEduMomentGallery;
import com.evnevo.edu.view.TextViewExpandableAnimation;
import com.evnevo.edu.view.swipeMenuView.JSlidingOptMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

/**
 * A single instance serves as the listener for every row, so the handlers tell rows apart by view
 * id and by the bean stored in the view's tag rather than by per-row listener objects.
 */
public class JEduMomentAdapter extends RecyclerView.Adapter<JEduMomentHolder> implements View.OnClickListener
        , JSlidingOptMenu.OnActionClickedListener, JEduMomentGallery.OnPhotoItemClickListener {
    /**
     * The header always sits at this position, which is why every content index in this class is
     * shifted by one against the adapter position.
     */
    public static final int POS_HEADER = 0;
    /**
     * Header layout type; the memory rows use the default type from super.getItemViewType, and the
     * homework rows use TYPE_ERROR_QUEST.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NO_CONTENT = 2;
    private static final int TYPE_ERROR_QUEST = 3;

    /**
     * Kept as a string and compared with "0"; any other value, the empty string included, makes
     * onBindViewHolder show the new-count row when the header is bound.
     */
    private String newCount = "0";
    /**
     * Photo and name shown beside the new-count text; setNewCount uses them at once, so they must
     * be set before it.
     */
    private String firstPraisePhoto;
    private String firstPraiseUserName;
    private String backdropUrl;
    /**
     * Backing list for positions 1..size; a new list is built on each reset rather than swapping
     * references, because contents is also passed as the old list to the diff callback.
     */
    private List<JFriendsMemoryBean.DataBean.DtMemoryBean> contents = Lists.newArrayList();
    /**
     * Expanded flag for each homework row's collection view, kept at the same size and index as
     * contents by every method that adds or removes items.
     */
    private List<Boolean> expandedStatusList = Lists.newArrayList();

    /**
     * Used to reach the visible view holders directly, so header and like changes can be redrawn
     * without a full rebind.
     */
    private RecyclerView recyclerView;
    private JEduMomentActivity eduMomentActivity;

    public JEduMomentAdapter(JEduMomentActivity eduMomentActivity, RecyclerView recyclerView) {
        super();
        this.eduMomentActivity = eduMomentActivity;
        this.recyclerView = recyclerView;
    }

    /**
     * Removes the first memory whose id matches from both parallel lists and from the cached copy,
     * then asks the activity to re-check the list size. If no id matches, the lists stay as they
     * are, but the cache step and the size check still run.
     */
    public void removeContents(String contentId) {
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getId().equals(contentId)) {
                contents.remove(i);
                expandedStatusList.remove(i);
                // The row sits at i + 1 because of the header; for example, removing the third
                // item (i = 2) notifies position 3.
                notifyItemRemoved(i + 1);
                break;
            }
        }

        // 更新数据库信息
        JFriendsMemoryBean memoryBean = JDBUtils.get(JDBUtils.getEduMemory(), JFriendsMemoryBean.class);
        // The loop condition repeats the null checks on each pass, so a missing cache, missing
        // data or missing list ends the loop at once instead of throwing.
        for (int i = 0; memoryBean != null && memoryBean.getData() != null &&
                memoryBean.getData().getDtMemory() != null && i < memoryBean.getData().getDtMemory().size(); i++) {
            JFriendsMemoryBean.DataBean.DtMemoryBean item = memoryBean.getData().getDtMemory().get(i);
            if (TextUtils.equals(item.getId(), contentId)) {
                // The loop stops right after this removal and the save, so the index is never used
                // on the shortened list.
                memoryBean.getData().getDtMemory().remove(item);
                JDBUtils.save(JDBUtils.getEduMemory(), memoryBean);
                break;
            }
        }

        // Called after both the adapter and the cache are updated, so the activity sees the new
        // size.
        eduMomentActivity.checkMemorySize();
    }

    @Override
    public JEduMomentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type comes from getItemViewType; any type other than the three constants gets the
        // ordinary memory content layout.
        if (viewType == TYPE_HEADER) {
            return new JEduMomentHolder(LayoutInflater.from(eduMomentActivity).inflate(R.layout.row_item_edu_moment_header, parent, false));
        } else if (viewType == TYPE_NO_CONTENT) {
            return new JEduMomentHolder(LayoutInflater.from(eduMomentActivity).inflate(R.layout.row_item_edu_moment_no_content, parent, false));
        } else if (viewType == TYPE_ERROR_QUEST){
            return new JEduMomentHolder(LayoutInflater.from(eduMomentActivity).inflate(R.layout.row_item_edu_error_quest, parent, false));
        } else {
            return new JEduMomentHolder(LayoutInflater.from(eduMomentActivity).inflate(R.layout.row_item_edu_moment_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final JEduMomentHolder holder, final int position) {
        // Binding is chosen by the same type that picked the layout, so the holder's fields match
        // the branch that fills them.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            // bind moment header
            Glide.with(eduMomentActivity).load(backdropUrl).placeholder(R.mipmap.ic_edu_moment_default_bg).into(holder.imgBackdrop);
            // The avatar is requested as an OSS thumbnail 72dp square, with the current user's
            // name passed alongside the image views.
            RedPointUtils.setPortrait(eduMomentActivity, MStringUtils.createThumbOSSUrl(RoleUtils.getPhotoLarge(),
                    eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp72),
                    eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp72)),
                    RoleUtils.getEmpName(), holder.imgProfile, holder.imgProfileText);
            // The user-info bean in the tag is what onClick later reads for the profile and name
            // views; only the header passes the current backdrop URL.
            holder.imgProfile.setTag(R.id.user_info_tag_id, new JEduMomentUserInfoBean(RoleUtils.getUserId(), RoleUtils.getEmpName(),
                    MStringUtils.createThumbOSSUrl(RoleUtils.getPhotoLarge(), eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp72),
                            eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp72)), backdropUrl));
            holder.imgProfile.setOnClickListener(this);
            holder.imgBackdrop.setOnClickListener(this);
            holder.txtName.setText(RoleUtils.getEmpName());
            holder.txtName.setTag(R.id.user_info_tag_id, new JEduMomentUserInfoBean(RoleUtils.getUserId(), RoleUtils.getEmpName(),
                    MStringUtils.createThumbOSSUrl(RoleUtils.getPhotoLarge(), eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp72),
                            eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp72)), backdropUrl));
            holder.txtName.setOnClickListener(this);

            // The new-count row also gets this adapter as its click listener, which opens the
            // new-count screen through onClick.
            if (!TextUtils.equals(newCount, "0")) {
                holder.new_count.setVisibility(View.VISIBLE);
                RedPointUtils.setPortrait(eduMomentActivity, MStringUtils.createThumbOSSUrl(firstPraisePhoto,
                        eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp40),
                        eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp40)),
                        firstPraiseUserName, holder.ima_newCount, holder.ima_newCount_text);
                holder.tvNewCount.setText(newCount + eduMomentActivity.getString(R.string.msg_count));
                holder.new_count.setOnClickListener(this);
            } else {
                // The message count is cleared only when it is non-zero and at least one memory is
                // loaded, so an empty first load leaves the count alone.
                if (EduMsgUtils.getIntences().getCount() != 0 && contents.size() > 0) {
                    EduMsgUtils.getIntences().clearCount();
                }
                holder.new_count.setVisibility(View.GONE);
            }
        } else if (type == TYPE_ERROR_QUEST) {
            // Homework rows share the text and expand logic of ordinary rows but add a correct
            // icon or a wrong-answer collection.
            final JFriendsMemoryBean.DataBean.DtMemoryBean item = contents.get(position - 1);

            holder.txtDate.setText(YTimeUtils.getTimeUtils(item.getCreateDate()));
            String portraitUrl = MStringUtils.createThumbOSSUrl(item.getEmployeePhoto(),
                    eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp40),
                    eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp40));
            RedPointUtils.setPortrait(eduMomentActivity, portraitUrl, item.getEmployeeName(), holder.imgProfile, holder.imgProfileText);
            holder.txtName.setText(item.getEmployeeName() + "老师");
            // The content is rendered as HTML here, while ordinary rows show it as plain text.
            String content = item.getMemoryContent().trim();
            if (TextUtils.isEmpty(content)) {
                holder.txtText.setVisibility(View.GONE);
            } else {
                holder.txtText.setText(Html.fromHtml(content));
                holder.txtText.setOnStateChangeListener(new TextViewExpandableAnimation.OnStateChangeListener() {
                    @Override
                    public void onStateChange(boolean shrink) {
                        item.setShrink(shrink);
                    }
                });
                // The expandable text is reset to the shrink state stored on the item, so a
                // recycled view does not keep another row's state; the listener writes changes
                // back to the same item.
                holder.txtText.resetState(item.isShrink());
                holder.txtText.setVisibility(View.VISIBLE);
            }
            //作业是否100分
            if (item.getRightRate() == 100) {
                // Only an exact rate of 100 shows the correct icon; any other value shows the
                // wrong-answer collection view.
                holder.correctIcon.setVisibility(View.VISIBLE);
                holder.wrongHomeworkCollectionView.setVisibility(View.GONE);
            } else {
                holder.wrongHomeworkCollectionView.setVisibility(View.VISIBLE);
                holder.correctIcon.setVisibility(View.GONE);
                holder.wrongHomeworkCollectionView.setData(item);
                // The expanded flag is read by content index, so expandedStatusList has to cover
                // every index in contents.
                boolean expaned = expandedStatusList.get(position - 1);
                holder.wrongHomeworkCollectionView.setExpaned(expaned);
                holder.wrongHomeworkCollectionView.findViewById(R.id.btn_expansion)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean newExpanded = !holder.wrongHomeworkCollectionView.isExpaned();
                                // The current adapter position is read at click time. The list entry and the view
                                // are updated together so a later rebind shows the same state.
                                int itemPos = holder.getAdapterPosition() - 1;
                                // A negative index means the holder is no longer bound
                                // (getAdapterPosition gives -1, so itemPos is -2) or the click
                                // came from the header, so the click is ignored.
                                if (itemPos < 0) return;
                                holder.wrongHomeworkCollectionView.setExpaned(newExpanded);
                                expandedStatusList.set(itemPos, newExpanded);
                            }
                        });
            }
        } else if (type != TYPE_NO_CONTENT) {
            // Every other type reaching this branch is an ordinary memory row at content index
            // position - 1.
            final JFriendsMemoryBean.DataBean.DtMemoryBean item = contents.get(position - 1);
            //头像
            String portraitUrl = MStringUtils.createThumbOSSUrl(item.getEmployeePhoto(),
                    eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp40),
                    eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp40));
            RedPointUtils.setPortrait(eduMomentActivity, portraitUrl, item.getEmployeeName(), holder.imgProfile, holder.imgProfileText);
            // When the poster is the current user, the tag uses the user's own role data and
            // backdrop; otherwise it uses the poster's 40dp thumbnail and no backdrop.
            holder.imgProfile.setTag(R.id.user_info_tag_id, TextUtils.equals(item.getUserID(), RoleUtils.getUserId())
                    ? new JEduMomentUserInfoBean(RoleUtils.getUserId(), RoleUtils.getEmpName(), RoleUtils.getPhotoLarge(), backdropUrl)
                    : new JEduMomentUserInfoBean(item.getUserID(), item.getEmployeeName(),
                    MStringUtils.createThumbOSSUrl(item.getEmployeePhoto(), eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp40),
                            eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp40)), null));
            holder.imgProfile.setOnClickListener(this);

            // 人名
            String paRelation = item.getPaRelation();
            // A null relation becomes empty, so the name is never shown with the text "null"
            // appended.
            if (paRelation == null) paRelation = "";

            String employeeName = item.getEmployeeName().trim();
            if (TextUtils.isEmpty(paRelation)) {
                holder.txtName.setText(employeeName);
            } else {
                holder.txtName.setText(employeeName + paRelation);
            }
            // Unlike the avatar tag, the name tag for other users stores the raw photo path, not a
            // thumbnail URL.
            holder.txtName.setTag(R.id.user_info_tag_id, TextUtils.equals(item.getUserID(), RoleUtils.getUserId())
                    ? new JEduMomentUserInfoBean(RoleUtils.getUserId(), RoleUtils.getEmpName(), RoleUtils.getPhotoLarge(), backdropUrl)
                    : new JEduMomentUserInfoBean(item.getUserID(), item.getEmployeeName(), item.getEmployeePhoto(), null));
            holder.txtName.setOnClickListener(this);

            // 心情内容
            String content = item.getMemoryContent().trim();
            if (TextUtils.isEmpty(content)) {
                holder.txtText.setVisibility(View.GONE);
            } else {
                // Posts whose content is blank after trimming hide the text view, so a recycled
                // view cannot show old text.
                holder.txtText.setText(content);
                holder.txtText.setOnStateChangeListener(new TextViewExpandableAnimation.OnStateChangeListener() {
                    @Override
                    public void onStateChange(boolean shrink) {
                        item.setShrink(shrink);
                    }
                });
                // Same shrink sync as the homework row: the item stores the state and the view is
                // reset to it on every bind.
                holder.txtText.resetState(item.isShrink());
                holder.txtText.setVisibility(View.VISIBLE);
            }

            //标签
            String tag = item.getLabelName().trim();
            if (TextUtils.isEmpty(tag)) {
                holder.txtTag.setVisibility(View.GONE);
            } else {
                holder.txtTag.setText(tag);
                holder.txtTag.setVisibility(View.VISIBLE);
            }

            //位置
            tag = item.getLocation() == null ? "" : item.getLocation();
            // A null location is turned into an empty string, and the view is hidden when it is
            // empty.
            holder.txtLocation.setText(tag);
            holder.txtLocation.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);

            //time & delete
            tag = YTimeUtils.getTimeUtils(item.getCreateDate());
            // Only the poster gets a delete link after the time; other users' rows show the time
            // as plain text.
            boolean isPublisher = TextUtils.equals(RoleUtils.getUserId(), item.getUserID());
            if (isPublisher) {
                // The first character of the delete label, used to locate where the clickable span
                // starts.
                final String dTag = "删";
                String deleText = tag + "   删除";
                SpannableString actionSpannable = new SpannableString(deleText);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        removeContent(item);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#006d9e"));
                        ds.setUnderlineText(false);
                    }
                };
                // lastIndexOf finds the delete label and not a match inside the time text; for a
                // time of "5分钟前" the text is that plus three spaces and the label, so start is 7
                // and end is 9.
                int start = deleText.lastIndexOf(dTag);
                int end = deleText.length();
                // The span calls removeContent, which asks for confirmation before anything is
                // deleted.
                actionSpannable.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.txtDate.setText(actionSpannable);
                // LinkMovementMethod is what routes touches on the text view to the ClickableSpan.
                holder.txtDate.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.txtDate.setText(tag);
            }

            // share & more
            holder.imgShare.setTag(item);
            // The share and more icons carry the memory bean in their tag; onClick reads it back
            // by casting.
            holder.imgShare.setOnClickListener(this);


            holder.imgOpMore.setTag(item);
            holder.imgOpMore.setOnClickListener(this);


            // photo preview
            holder.pgvGallery.setData(item.getMemoryType(), item.getDtMemoryResource());
            // The gallery is told the memory type so onPhotoItemClicked can later choose between
            // the photo preview and the video player.
            holder.pgvGallery.setOnPhotoItemClickListener(this);


            // bind like & comment
            bindLikeComment(holder, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even when contents is empty, so getItemCount is never zero.
        if (position == POS_HEADER) {
            return TYPE_HEADER;
        }

        // Memory type "2" selects the homework layout; the size check keeps contents.get from
        // being called when only the header exists.
        if (contents.size() > 0 && TextUtils.equals("2", contents.get(position - 1).getMemoryType())) {
            return TYPE_ERROR_QUEST;
        }

        // The default type is 0, which matches none of the constants and so gets the content
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header.
        return contents.size() + 1;
    }

    /**
     * Rebuilds the like names and comment list for one row; it is called during binding and again
     * after a like request succeeds, so it sets every view it touches in both branches.
     */
    public void bindLikeComment(JEduMomentHolder holder, JFriendsMemoryBean.DataBean.DtMemoryBean item) {
        List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean> likes = item.getDtMemoryPraise();
        // A null like or comment list counts as zero, so the section is hidden instead of
        // throwing.
        int likeCount = likes != null ? likes.size() : 0;
        List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean> comments = item.getDtMemoryComment();
        int commentCount = comments != null ? comments.size() : 0;
        holder.lytLike.setVisibility(likeCount > 0 ? View.VISIBLE : View.GONE);
        // setup like
        if (likeCount > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < likeCount; i++) {
                // Names are joined with ", ", a two-character separator that the span offsets
                // below rely on.
                if (i > 0) builder.append(", ");
                builder.append(likes.get(i).getPraiseName());
            }
            SpannableString likeUsersString = new SpannableString(builder.toString());
            // 点击效果.
            int start = 0;
            // Each name gets its own clickable span that opens that user's info screen.
            for (int i = 0; i < likeCount; i++) {
                final JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean praiseUserInfo = likes.get(i);
                // For names "Ann" and "Bo" the text is "Ann, Bo": the first span covers 0..3,
                // start then moves by 3 + 2 to 5, and the second span covers 5..7.
                int end = start + praiseUserInfo.getPraiseName().length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        JEduMomentInfoActivity.startWithPraiseOwner(eduMomentActivity, praiseUserInfo);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#006d9e"));
                        ds.setUnderlineText(false);
                    }
                };
                likeUsersString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The 2 here must match the length of the separator appended above, or later spans
                // will be off.
                start += praiseUserInfo.getPraiseName().length() + 2;
            }
            holder.txtLikeUsers.setText(likeUsersString);
            holder.txtLikeUsers.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // setup line
        holder.vDivider.setVisibility(likeCount > 0 && commentCount > 0 ? View.VISIBLE : View.GONE);

        // setup comment
        if (commentCount > 0) {
            // The comment block loses its top margin when the like block sits above it, and gets
            // an 8dp margin when it is first in the section.
            holder.lytComment.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.lytComment.getLayoutParams();
            if (likeCount > 0) {
                lp.topMargin = 0;
            } else {
                lp.topMargin = eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp8);
            }
            holder.lytComment.setLayoutParams(lp);
            // The comment view takes the whole memory and reports likes and comments back through
            // this adapter as its action listener.
            holder.lytComment.setMemory(item); //评论view
            holder.lytComment.setOnActionClickListener(this);
        } else {
            holder.lytComment.setVisibility(View.GONE);
            // The listener is cleared when there are no comments, so a recycled view does not call
            // back for a memory it no longer shows.
            holder.lytComment.setOnActionClickListener(null);
        }
    }

    /**
     * Stores the count and, if the header is the first visible row and has a holder, redraws the
     * new-count row in place; when the header is off screen, the next bind of position 0 uses the
     * stored value.
     */
    public void setNewCount(String newCount) {
        if (!TextUtils.equals(this.newCount, newCount)) {
            this.newCount = newCount;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
            // findViewHolderForAdapterPosition returns null when the header is not laid out, so
            // the holder is checked before the cast below.
            if (firstVisiblePos == POS_HEADER && recyclerView.findViewHolderForAdapterPosition(POS_HEADER) != null) {
                JEduMomentHolder holder = (JEduMomentHolder) recyclerView.findViewHolderForAdapterPosition(firstVisiblePos);
                // An empty string is treated like "0" here, whereas onBindViewHolder only checks
                // for "0".
                if (!TextUtils.isEmpty(newCount) && !TextUtils.equals(newCount, "0")) {
                    RedPointUtils.setPortrait(eduMomentActivity, MStringUtils.createThumbOSSUrl(firstPraisePhoto,
                            eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp40),
                            eduMomentActivity.getResources().getDimensionPixelSize(R.dimen.dp40)), firstPraiseUserName,
                            holder.ima_newCount, holder.ima_newCount_text);
                    holder.tvNewCount.setText(newCount + eduMomentActivity.getString(R.string.msg_count));
                    holder.new_count.setOnClickListener(this);
                    holder.new_count.setVisibility(View.VISIBLE);
                } else {
                    // Same rule as in the header bind: the message count is cleared only when it
                    // is non-zero and memories are loaded.
                    if (EduMsgUtils.getIntences().getCount() != 0 && contents.size() > 0) {
                        EduMsgUtils.getIntences().clearCount();
                    }
                    holder.new_count.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Plain setter with no redraw; the value is used the next time the new-count row is drawn.
     */
    public void setFirstPraisePhoto(String firstPraisePhoto) {
        this.firstPraisePhoto = firstPraisePhoto;
    }

    public void setFirstPraiseUserName(String firstPraiseUserName) {
        this.firstPraiseUserName = firstPraiseUserName;
    }

    /**
     * Only a changed URL redraws the header, so setting the same backdrop again does no work.
     */
    public void setBackdropUrl(String backdropUrl) {
        if (!TextUtils.equals(this.backdropUrl, backdropUrl)) {
            this.backdropUrl = backdropUrl;
            notifyItemChanged(POS_HEADER);
        }
    }

    /**
     * Replaces the whole list, using a diff so only changed rows are animated; a null list leaves
     * just the header.
     */
    public void resetMemories(List<JFriendsMemoryBean.DataBean.DtMemoryBean> memories) {
        // The diff has to run before contents is cleared, because contents is the old list the
        // callback reads. With move detection on, a post that changes position is reported as a
        // move rather than a remove and an insert.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new MemoryListCompare(contents, memories), true);
        result.dispatchUpdatesTo(JEduMomentAdapter.this);

        // Cleared and refilled in place, so the adapter keeps its own list object instead of
        // holding the caller's.
        contents.clear();
        if (memories != null) contents.addAll(memories);

        // All expanded flags go back to false after a reset, including for posts that were already
        // shown.
        initExpandedStates();
    }

    /**
     * Rebuilds the flag list to match contents one to one, with every entry false.
     */
    private void initExpandedStates() {
        expandedStatusList.clear();
        for (int i = 0; i < contents.size(); i++) {
            expandedStatusList.add(false);
        }
    }

    /**
     * Appends a page at the end; a null list is ignored.
     */
    public void addMemories(List<JFriendsMemoryBean.DataBean.DtMemoryBean> memories) {
        if (memories != null) {
            // Computed before addAll; with 10 memories loaded, the new rows start at adapter
            // position 11.
            int start = contents.size() + 1;
            contents.addAll(memories);
            notifyItemRangeInserted(start, memories.size());

            // One false flag is added per new memory, so both lists stay the same length.
            for (JFriendsMemoryBean.DataBean.DtMemoryBean memory : memories) {
                expandedStatusList.add(false);
            }
        }
    }

    /**
     * Puts a new post at the top of the list, which is adapter position 1 just under the header,
     * with a collapsed flag.
     */
    public void addLatestMemory(JFriendsMemoryBean.DataBean.DtMemoryBean memory) {
        contents.add(0, memory);
        expandedStatusList.add(0, false);
        notifyItemInserted(1);
    }

    /**
     * Shows a confirm dialog; only the positive button sends the delete request, and only a
     * successful response removes the item locally.
     */
    private void removeContent(final JFriendsMemoryBean.DataBean.DtMemoryBean memory) {
        new AlertDialog.Builder(eduMomentActivity).setTitle("提示").setMessage("确认删除吗？")
                .setNegativeButton("取消", null).setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除
                JRetrofitHelper.getDeleteEduMemoryResult(memory.getId()).compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(eduMomentActivity, "删除失败"))
                        .subscribe(new Action1<JSimpleResultBean>() {
                            @Override
                            public void call(JSimpleResultBean result) {
                                // The id is looked up again at this point, so the right item is
                                // removed even if the list changed while the request was running.
                                removeContents(memory.getId());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        }).create().show();
    }

    /**
     * Routes clicks by view id: new-count, publish, more menu, backdrop, and profile or name each
     * have their own branch, and any other id is handled as the share icon.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_count) {//最新点赞
            eduMomentActivity.startActivityForResult(new Intent(eduMomentActivity, MNewCountMomentActivity.class), JConstants.REQUEST_MOMENT);
        } else if (v.getId() == R.id.tv_set_homework) {//发布作业
            eduMomentActivity.onPublishClicked();
        } else if (v.getId() == R.id.img_op_more) {//更多操作
            JFriendsMemoryBean.DataBean.DtMemoryBean moment = (JFriendsMemoryBean.DataBean.DtMemoryBean) v.getTag();
            // The sliding menu takes this adapter as its listener, which is how onLikeClicked and
            // onCommentClicked are reached.
            JSlidingOptMenu.show(eduMomentActivity, v, moment, this);
        } else if (v.getId() == R.id.img_backdrop) {//背景修改
            eduMomentActivity.onBackdropClicked();
        } else if (v.getId() == R.id.img_profile || v.getId() == R.id.txt_name) {//头像点击
            // The user-info bean was stored under this key during binding, by the header or by a
            // content row.
            JEduMomentUserInfoBean info = (JEduMomentUserInfoBean) v.getTag(R.id.user_info_tag_id);
            JEduMomentInfoActivity.startWithUserInfo(eduMomentActivity, info);
        } else {//分享
            // The share icon's tag holds the memory bean set in onBindViewHolder.
            JFriendsMemoryBean.DataBean.DtMemoryBean moment = (JFriendsMemoryBean.DataBean.DtMemoryBean) v.getTag();
            ShareUtils.showMemoryShareChooser(eduMomentActivity, moment);
        }
    }

    /**
     * Sends the like or unlike request and, only on success, updates the praise flag, the count
     * and the praise list, redraws the row if it is visible, and writes the same fields to the
     * cache.
     */
    @Override
    public void onLikeClicked(final JFriendsMemoryBean.DataBean.DtMemoryBean memory, final boolean like) {
        // do http like request
        JRetrofitHelper.getLikeEduMemoryResult(memory.getId(), memory.getGroupid()).compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(eduMomentActivity, "操作失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean result) {
                        // The count moves by one each way; a count of 3 becomes 4 on like and 2 on
                        // unlike.
                        memory.setIsPraise(like ? "1" : "0");
                        memory.setPraiseCount(like ? memory.getPraiseCount() + 1 : memory.getPraiseCount() - 1);
                        List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean> likes = memory.getDtMemoryPraise();
                        // Unlike removes only the first praise entry whose user id is the current
                        // user; a null list gets an empty iterator, so nothing is removed.
                        if (!like) {
                            Iterator<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean> iterator = likes != null ? likes.iterator()
                                    : new ArrayList<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean>().iterator();
                            while (iterator.hasNext()) {
                                JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean bean = iterator.next();
                                if (TextUtils.equals(bean.getUserID(), RoleUtils.getUserId())) {
                                    likes.remove(bean);
                                    break;
                                }
                            }
                        } else {
                            // A null praise list is created and attached to the memory before the
                            // current user's entry is added.
                            if (likes == null) {
                                likes = Lists.newArrayList();
                                memory.setDtMemoryPraise(likes);
                            }
                            likes.add(new JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean(RoleUtils.getUserId(),
                                    RoleUtils.getEmpName(), RoleUtils.getPhotoPath()));
                        }
                        // bind like and comment
                        int pos = contents.indexOf(memory);
                        // Adapter position is the content index plus one; a memory not found in
                        // contents gives -1, so position 0 is looked up.
                        int adapterPos = pos + 1;
                        JEduMomentHolder holder = (JEduMomentHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
                        // Only a holder that is currently laid out is redrawn; rows off screen
                        // pick up the changed bean on their next bind.
                        if (holder != null) bindLikeComment(holder, memory);

                        // 更新数据库点赞信息
                        JFriendsMemoryBean memoryBean = JDBUtils.get(JDBUtils.getEduMemory(), JFriendsMemoryBean.class);
                        // Same null-safe scan of the cache as in removeContents, this time copying
                        // the praise fields onto the cached item with the matching id.
                        for (int i = 0; memoryBean != null && memoryBean.getData() != null &&
                                memoryBean.getData().getDtMemory() != null && i < memoryBean.getData().getDtMemory().size(); i++) {
                            JFriendsMemoryBean.DataBean.DtMemoryBean item = memoryBean.getData().getDtMemory().get(i);
                            if (TextUtils.equals(item.getId(), memory.getId())) {
                                //把之前的点赞信息都更新
                                item.setIsPraise(memory.getIsPraise());
                                // The cached item is given the same praise list object that the
                                // live memory holds.
                                item.setPraiseCount(memory.getPraiseCount());
                                item.setDtMemoryPraise(memory.getDtMemoryPraise());
                                JDBUtils.save(JDBUtils.getEduMemory(), memoryBean);
                                break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onCommentClicked(JFriendsMemoryBean.DataBean.DtMemoryBean memory, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean comment) {
        // Passes the row's adapter position along with the memory and comment so the activity can
        // act on that row.
        eduMomentActivity.onCommentClicked(memory, comment, contents.indexOf(memory) + 1);
    }

    /**
     * Type "1" opens the photo preview with the whole list and the tapped index; any other type
     * opens the video player for the item at that index.
     */
    @Override
    public void onPhotoItemClicked(String memoryType, List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> items, int index) {
        Intent intent = new Intent();
        if (TextUtils.equals(memoryType, "1")) {
            //图片点击
            intent.setClass(eduMomentActivity, JEduMomentPhotoPreviewActivity.class);
            // The list is passed as a parcelable ArrayList, so the resource beans have to be
            // Parcelable and the list an ArrayList at runtime.
            intent.putParcelableArrayListExtra("items", (ArrayList) items);
            intent.putExtra("index", index);
        } else {
            intent.setClass(eduMomentActivity, JVideoPlayerActivity.class);
            intent.putExtra("edu_video", true);
            // The player is given the resource's cover path and file name, plus a flag that marks
            // the video as coming from this feed.
            intent.putExtra("video_path", items.get(index).getCoverPath());
            intent.putExtra("fileName", items.get(index).getFileName());
        }

        eduMomentActivity.startActivity(intent);
    }

    /**
     * Diff callback over header-plus-content lists: index 0 on each side is the header, and index
     * i > 0 maps to list item i - 1.
     */
    private static class MemoryListCompare extends DiffUtil.Callback {
        private List<JFriendsMemoryBean.DataBean.DtMemoryBean> oldList;
        private List<JFriendsMemoryBean.DataBean.DtMemoryBean> newList;

        private MemoryListCompare(List<JFriendsMemoryBean.DataBean.DtMemoryBean> oldList, List<JFriendsMemoryBean.DataBean.DtMemoryBean> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as the header alone, so the diff still sees position 0.
            return oldList == null ? 1 : oldList.size() + 1;
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 1 : newList.size() + 1;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // The two headers always match each other and are never changed.
            if (oldItemPosition == POS_HEADER && newItemPosition == POS_HEADER) return true;
            // A header never matches a content row, so DiffUtil cannot treat one as a move of the
            // other.
            if (oldItemPosition == POS_HEADER || newItemPosition == POS_HEADER) return false;
            return TextUtils.equals(oldList.get(oldItemPosition - 1).getId(), newList.get(newItemPosition - 1).getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (oldItemPosition == POS_HEADER && newItemPosition == POS_HEADER) return true;
            if (oldItemPosition == POS_HEADER || newItemPosition == POS_HEADER) return false;
            // Contents are compared by serializing both beans to JSON with Gson, so any difference
            // in a serialized field marks the row as changed.
            return TextUtils.equals(new Gson().toJson(oldList.get(oldItemPosition - 1), JFriendsMemoryBean.DataBean.DtMemoryBean.class),
                    new Gson().toJson(newList.get(newItemPosition - 1), JFriendsMemoryBean.DataBean.DtMemoryBean.class));
        }
    }

    /**
     * Holder that pairs a memory bean with an int position in two public fields, with no logic of
     * its own.
     */
    public static class MemoryItem {
        public JFriendsMemoryBean.DataBean.DtMemoryBean memory;
        public int position;

        public MemoryItem(JFriendsMemoryBean.DataBean.DtMemoryBean memory, int position) {
            this.memory = memory;
            this.position = position;
        }
    }
}
