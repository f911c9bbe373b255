/*
 * Feeds a RecyclerView with one user's moment timeline. Position 0 is a header with background,
 * portrait and name. Position 1 is a publish row only when the viewed user id matches the
 * logged-in user, and every later row is one entry of mMemoryList. getValidMemoryPosition turns
 * adapter positions into list indexes for view typing, binding, clicks and getMemoryYear. addData
 * appends pages, addLatestMemory puts one entry on top and removeMemory takes one out. Each
 * content row hides its year and date labels when they match the row above, so binding depends on
 * the neighbouring entry.
 */
package com.evnevo.edu.ui.edu.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.JEduMomentInfoHolder;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.ui.MEduMomentDetailActivity;
import com.evnevo.edu.ui.edu.JEduMomentInfoActivity;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JEduMomentInfoAdapter extends RecyclerView.Adapter<JEduMomentInfoHolder> implements JEduMomentInfoHolder.OnEduMomentItemClickedListener {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder picks a layout per code and
     * throws on any other value.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NOW = 2;
    private static final int TYPE_CONTENT_WITHOUT_PIC = 3;
    private static final int TYPE_CONTENT = 4;

    private JEduMomentInfoActivity mActivity;

    private String mUserName;
    private String mUserProfileUrl;
    private String mUserEduMomentBgUrl;

    /**
     * Set once in the constructor; when true the publish row exists and every memory row is
     * shifted by two positions instead of one.
     */
    private boolean mShowNowCamera;
    /**
     * Rows are drawn in list order, so index 0 is the top entry under the header (and publish
     * row); addLatestMemory inserts there.
     */
    private List<JFriendsMemoryBean.DataBean.DtMemoryBean> mMemoryList = Lists.newArrayList();

    /**
     * Top margin for a row that starts a new day; mContentDividerSize, which is zero, is used for
     * a row on the same day as the one above.
     */
    private int mDayDividerSize;
    private int mContentDividerSize;


    /**
     * Parse pattern for createDate strings; mTargetFormat renders two day digits before the month,
     * which is why binding resizes the text from index 2 on.
     */
    private SimpleDateFormat mSourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat mTargetFormat = new SimpleDateFormat("ddM月", Locale.getDefault());


    public JEduMomentInfoAdapter(JEduMomentInfoActivity activity, String userId, String userName, String profileUrl, String eduMomentBgUrl) {
        mActivity = activity;

        mUserName = userName;
        mUserProfileUrl = profileUrl;
        mUserEduMomentBgUrl = eduMomentBgUrl;

        mShowNowCamera = TextUtils.equals(userId, RoleUtils.getUserId());

        mDayDividerSize = mActivity.getResources().getDimensionPixelSize(R.dimen.dp16);
        mContentDividerSize = 0;
    }

    public void addData(JFriendsMemoryBean data) {
        // Header fields are filled from the response only if any of them is still empty, and
        // notifyItemChanged(0) rebinds the header with them.
        if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mUserProfileUrl) || TextUtils.isEmpty(mUserEduMomentBgUrl)) {
            mUserName = data.getData().getEmpName();
            mUserProfileUrl = data.getData().getPhotoPath();
            mUserEduMomentBgUrl = data.getData().getMemoryBgUrl();

            notifyItemChanged(0);
        }

        // New rows go after the existing entries plus the fixed rows: with 10 entries and the
        // publish row shown, insertion starts at position 12.
        int baseSize = mMemoryList.size();
        int addSize = data.getData().getDtMemory() != null ? data.getData().getDtMemory().size() : 0;
        // A null or empty page inserts nothing, but the header refresh above has already run.
        if (addSize == 0)
            return;

        mMemoryList.addAll(data.getData().getDtMemory());

        notifyItemRangeInserted(baseSize + (mShowNowCamera ? 2 : 1), addSize);
    }

    public void addLatestMemory(JFriendsMemoryBean.DataBean.DtMemoryBean memory) {
        mMemoryList.add(0, memory);
        // Position 2 is the slot just below the header and publish row.
        notifyItemInserted(2);
    }

    public void removeMemory(JFriendsMemoryBean.DataBean.DtMemoryBean memory) {
        int size = mMemoryList.size();
        // The index is read before removal so the notification targets the row the entry occupied,
        // offset by two fixed rows.
        int index = mMemoryList.indexOf(memory);
        mMemoryList.remove(memory);

        notifyItemRemoved(index + 2);
        // If a row followed the removed one, it now sits at the same position and is rebound
        // because its year and date labels depend on the entry above it.
        if (index < size - 1)
            notifyItemChanged(index + 2);
    }

    @Override
    public JEduMomentInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets this adapter as its click listener, which routes back to
        // onEduMomentItemClicked.
        if (viewType == TYPE_HEADER) {
            return new JEduMomentInfoHolder(LayoutInflater.from(mActivity).inflate(R.layout.row_item_edu_moment_header, parent, false), this);
        } else if (viewType == TYPE_NOW) {
            return new JEduMomentInfoHolder(LayoutInflater.from(mActivity).inflate(R.layout.row_item_edu_moment_info_now, parent, false), this);
        } else if (viewType == TYPE_CONTENT_WITHOUT_PIC) {
            return new JEduMomentInfoHolder(LayoutInflater.from(mActivity).inflate(R.layout.row_item_edu_moment_info_content_without_pic, parent, false), this);
        } else if (viewType == TYPE_CONTENT) {
            return new JEduMomentInfoHolder(LayoutInflater.from(mActivity).inflate(R.layout.row_item_edu_moment_info_content, parent, false), this);
        } else {
            throw new RuntimeException("Unknown viewType - " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(JEduMomentInfoHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Only header and content rows are bound here; the publish row gets no data.
        if (viewType == TYPE_HEADER) {
            holder.mNewNotice.setVisibility(View.GONE);

            Glide.with(mActivity)
                    .load(mUserEduMomentBgUrl)
                    .placeholder(R.mipmap.ic_edu_moment_default_bg)
                    .into(holder.mImgBackdrop);

            RedPointUtils.setPortrait(mActivity, MStringUtils.createThumbOSSUrl(mUserProfileUrl, mActivity.getResources().getDimensionPixelSize(R.dimen.dp40), mActivity.getResources().getDimensionPixelSize(R.dimen.dp40)), mUserName, holder.mImgProfile, holder.mTxtProfileName);
            holder.mTxtName.setText(mUserName);
        } else if (viewType == TYPE_CONTENT_WITHOUT_PIC || viewType == TYPE_CONTENT) {
            int validPosition = getValidMemoryPosition(position);

            JFriendsMemoryBean.DataBean.DtMemoryBean memoryBean = mMemoryList.get(validPosition);

            String currentYear = YTimeUtils.getEduMomentInfoYearStr(memoryBean.getCreateDate());
            // The comparison year is that of the row above, or the current time for the first
            // entry, so the first entry shows a year only when it is not from the current year,
            // and each later year change shows the label once.
            String nextYear = YTimeUtils.getEduMomentInfoYearStr(validPosition - 1 >= 0 ? mMemoryList.get(validPosition - 1).getCreateDate() : YTimeUtils.getCurrentStringTime());

            if (TextUtils.equals(currentYear, nextYear)) {
                holder.mTxtYear.setVisibility(View.GONE);
            } else {
                holder.mTxtYear.setText(currentYear + "年");
                holder.mTxtYear.setVisibility(View.VISIBLE);
            }

            // For the first entry lastDate is null, so the same-day branch can match it only
            // through the today-and-owner case.
            String lastDate = validPosition - 1 >= 0 ? YTimeUtils.getEduMomentInfoDateStr(mSourceFormat, mMemoryList.get(validPosition - 1).getCreateDate(), mTargetFormat) : null;
            String currentDate = YTimeUtils.getEduMomentInfoDateStr(mSourceFormat, memoryBean.getCreateDate(), mTargetFormat);

            // Same-day rows get no date label and no gap; for the owner, entries from today never
            // show a date label either.
            if (TextUtils.equals(currentDate, lastDate) || (TextUtils.equals(currentDate, "今天") && mShowNowCamera)) {
                holder.mTxtDate.setText("");
                holder.setMarginTop(mContentDividerSize);
            } else if (TextUtils.equals(currentDate, "今天") || TextUtils.equals(currentDate, "昨天")) {
                holder.mTxtDate.setText(currentDate);
                holder.setMarginTop(mDayDividerSize);
            } else {
                SpannableString string = new SpannableString(currentDate);
                // The characters after the two day digits are drawn at sp12: for a formatted value
                // "053月", "05" keeps its size and "3月" is shrunk.
                string.setSpan(new AbsoluteSizeSpan(mActivity.getResources().getDimensionPixelSize(R.dimen.sp12)), 2, currentDate.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.mTxtDate.setText(string);
                holder.setMarginTop(mDayDividerSize);
            }

            if (TextUtils.isEmpty(memoryBean.getLocation())) {
                holder.mTxtLocation.setVisibility(View.GONE);
            } else {
                holder.mTxtLocation.setText(memoryBean.getLocation());
                holder.mTxtLocation.setVisibility(View.VISIBLE);
            }

            holder.mTxtText.setText(memoryBean.getMemoryContent());

            // The same count decides TYPE_CONTENT versus TYPE_CONTENT_WITHOUT_PIC; the null checks
            // let this bind code serve both layouts.
            int photoSize = memoryBean.getDtMemoryResource() != null ? memoryBean.getDtMemoryResource().size() : 0;
            if (holder.mEduMomentInfoGallery != null) {
                if (photoSize > 0) {
                    holder.mEduMomentInfoGallery.setData(memoryBean.getMemoryType(), memoryBean.getDtMemoryResource());
                    holder.mEduMomentInfoGallery.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the gallery data matters because the holder may be recycled from a
                    // row that had resources.
                    holder.mEduMomentInfoGallery.setData(null, null);
                    holder.mEduMomentInfoGallery.setVisibility(View.GONE);
                }
            }

            if (holder.mEduMomentInfoGalleryCount != null) {
                // Only memoryType "1" shows the count label "共N张"; every other type hides it.
                if (TextUtils.equals(memoryBean.getMemoryType(), "1")) {
                    holder.mEduMomentInfoGalleryCount.setText("共" + photoSize + "张");
                    holder.mEduMomentInfoGalleryCount.setVisibility(View.VISIBLE);
                } else {
                    holder.mEduMomentInfoGalleryCount.setText("");
                    holder.mEduMomentInfoGalleryCount.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Beyond the fixed rows, the type depends on whether the entry has any resources, so rows
        // with and without pictures inflate different layouts.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (mShowNowCamera && position == 1) {
            return TYPE_NOW;
        } else {
            int validPosition = getValidMemoryPosition(position);
            JFriendsMemoryBean.DataBean.DtMemoryBean memoryBean = mMemoryList.get(validPosition);

            int photoSize = memoryBean.getDtMemoryResource() != null ? memoryBean.getDtMemoryResource().size() : 0;

            if (photoSize == 0) {
                return TYPE_CONTENT_WITHOUT_PIC;
            } else {
                return TYPE_CONTENT;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header row, plus one publish row for the owner.
        return mMemoryList.size() + (mShowNowCamera ? 2 : 1);
    }

    @Override
    public void onEduMomentItemClicked(int position, View view) {
        // The publish row hands off to the activity; other rows open the detail screen with the
        // entry id, using a request code the activity can match on return.
        if (mShowNowCamera && position == 1) {
            mActivity.onPublishClicked();
        } else {
            Intent intent = new Intent(mActivity, MEduMomentDetailActivity.class);
            intent.putExtra("id", mMemoryList.get(getValidMemoryPosition(position)).getId());
            mActivity.startActivityForResult(intent, JEduMomentInfoActivity.REQUEST_LOCAL_CHANGE);
        }
    }

    public String getMemoryYear(int position) {
        // For the header and publish rows the year comes from the app clock, formatted with
        // mSourceFormat so it can be parsed like a createDate.
        if ((mShowNowCamera && position < 2) || (position < 1)) {
            return YTimeUtils.getEduMomentInfoYearStr(mSourceFormat.format(new Date(App.getApp().getCurrentTimeMillis())));
        } else {
            return YTimeUtils.getEduMomentInfoYearStr(mMemoryList.get(getValidMemoryPosition(position)).getCreateDate());
        }
    }

    private int getValidMemoryPosition(int position) {
        // Maps an adapter position to a list index: position 5 gives index 3 with the publish row
        // and index 4 without it.
        return position - (mShowNowCamera ? 2 : 1);
    }
}
