/*
 * Feeds a RecyclerView with special-topic cards, optionally preceded by one banner row that cycles
 * through advertisement entries. Two lists back the adapter: setDatas and setADDatas replace their
 * contents and refresh the whole list. Every position-based method checks whether the ad list is
 * non-empty to decide if position 0 is the banner, and shifts card positions down by one when it
 * is. setStaggeredItemSpanCount must be handed the grid layout manager so the banner spans two
 * columns while each card takes one. Clicking a card opens the topic result screen with that
 * card's id and name.
 */
package com.evnevo.edu.ui.hotdiscussion.nav;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.HotDiscussionBean;
import com.evnevo.edu.ui.YSpecialTopicRsActivity;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentViewHolder> implements ContentViewHolder.OnItemClickListener {
    private Context mContext;
    public final int TYPE_HEADER = 0;  // 广告栏
    public final int TYPE_ITEM = 1;
    /**
     * Card data. Its indices equal adapter positions when there is no banner, and adapter position
     * minus one when there is.
     */
    private List<HotDiscussionBean.DataBean.SpecialTopicBean> datas = Lists.newArrayList();
    private List<HotDiscussionBean.DataBean.AdhodBean> adDatas = Lists.newArrayList();
    /**
     * Set only by setADDatas. The ad list can only become non-empty there, so the creator is
     * already built whenever a banner row is bound.
     */
    CBViewHolderCreator creator;

    public ContentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's list,
     * then redraws every row.
     */
    public void setDatas(List<HotDiscussionBean.DataBean.SpecialTopicBean> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * True exactly when position 0 is the banner row.
     */
    public boolean getHasADHeader() {
        return adDatas.size() > 0 ? true : false;
    }

    public void setADDatas(List<HotDiscussionBean.DataBean.AdhodBean> data) {
        adDatas.clear();
        adDatas.addAll(data);
        // Builds a new holder creator on every call. The banner uses it to make one
        // HotDiscussionAdHolder per page.
        creator = new MyCBViewHolderCreator();
        notifyDataSetChanged();
    }

    class MyCBViewHolderCreator implements CBViewHolderCreator {
        @Override
        public Object createHolder() {
            return new HotDiscussionAdHolder();
        }
    }

    @Override
    public int getItemViewType(int position) {
        //position ==0 时也有为TYPE_ITEM的情况，广播类型需要单独考虑
        if (adDatas.size() > 0 && position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The banner row gets no click listener, so taps on it never reach onItemClick.
                // Card rows pass this adapter as their listener.
                return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vacation_header, null), null);
            case TYPE_ITEM:
                return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recy_hotdiscussion_lesson_content, null)
                        , this);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // Supplies two indicator drawables, the first for unselected pages and the second for
            // the current page, then hands the banner the creator and the ad entries.
            holder.convenientBanner.setPageIndicator(new int[]{
                    R.drawable.covenient_binner_icon_normal,
                    R.drawable.covenient_binner_icon_press})
                    .setPages(creator, adDatas);

            //开始自动翻页
            if (!holder.convenientBanner.isTurning()) {
                // The isTurning check keeps a rebind from restarting the timer. Pages flip every
                // 4000 ms and wrap from the last page to the first.
                holder.convenientBanner.startTurning(4000).setCanLoop(true);
            }

        } else if (getItemViewType(position) == TYPE_ITEM) {
            int pos = position;
            // Maps the adapter position to a card index. For example, with a banner, position 3
            // reads datas index 2.
            if (adDatas.size() > 0) {
                pos = position - 1;
            }

            HotDiscussionBean.DataBean.SpecialTopicBean topicBean = datas.get(pos);

            Glide.with(mContext)
                    .load(topicBean.getCoverUrl())
                    .placeholder(R.mipmap.ic_edu_moment_nine_photo_default)
                    .error(R.mipmap.ic_edu_moment_nine_photo_default)
                    .into(holder.contentIcon);
            holder.contentName.setText(topicBean.getSpecialTopicName());
            holder.contentTime.setText(topicBean.getCreateDate() + " 更新");
            holder.contentDesc.setText(topicBean.getRemark());
            holder.contentStuNum.setText(topicBean.getDemandNum() + "人已阅");
            // A missing or "0" price counts as free, and the label is hidden. Any other price is
            // shown with a yuan sign, for example "12" becomes "￥12".
            if (TextUtils.isEmpty(topicBean.getPrice()) || TextUtils.equals("0", topicBean.getPrice())) {
                holder.contentIsFree.setText("免费");
                holder.contentIsFree.setVisibility(View.GONE);

            } else {
                holder.contentIsFree.setText("￥" + topicBean.getPrice());
                holder.contentIsFree.setVisibility(View.VISIBLE);

            }
        }

    }

    @Override
    public int getItemCount() {
        // The banner adds one row. For example, 5 cards plus ads give 6 rows, and 5 cards without
        // ads give 5.
        if (adDatas.size() == 0) {
            return datas.size();
        } else {
            return datas.size() + 1;
        }

    }

    public void setStaggeredItemSpanCount(GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The banner takes span size 2 and each card takes 1, so in a two-span grid the
                // banner fills a whole row.
                return getItemViewType(position) == TYPE_HEADER ? 2 : 1;
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // Only card rows open a topic. The banner row is ignored, and so is a header position if
        // one ever arrives.
        if (getItemViewType(position) == TYPE_ITEM) {
            int pos = position;
            if (adDatas.size() > 0) {
                pos = position - 1;
            }

            HotDiscussionBean.DataBean.SpecialTopicBean topicBean = datas.get(pos);

            // Passes the topic id under "id" and the topic name under "key_word" to the topic
            // result screen.
            Intent intent = new Intent();
            intent.putExtra("id", topicBean.getSpecialTopicID());
            intent.putExtra("key_word", topicBean.getSpecialTopicName());
            intent.setClass(mContext, YSpecialTopicRsActivity.class);
            mContext.startActivity(intent);
        }
    }

}
