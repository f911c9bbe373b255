/*
 * Shows like and comment notifications in a RecyclerView, one row per PriseComBean. Each row gets
 * the sender's portrait, a thumbnail of the first resource (a video view when the path contains
 * ".mp4", otherwise a Glide image), the name with a grey user-type suffix, the time, and either a
 * like icon or the comment text. While loadComplete is false, one extra footer row sits after the
 * data; tapping it calls activity.loadMore(). Tapping any other row opens the moment detail screen
 * for a result. The activity feeds data through resetHistory or addHistory and then calls
 * setLoadComplete, which inserts or removes the footer.
 */
package com.evnevo.edu.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.holder.MNewCountMomentHolder;
import com.evnevo.edu.module.bean.PriseComListBean;
import com.evnevo.edu.ui.MEduMomentDetailActivity;
import com.evnevo.edu.ui.MNewCountMomentActivity;
import com.evnevo.edu.utils.JVideoThumbUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JVideoImageView;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class MNewCountMomentAdapter extends RecyclerView.Adapter<MNewCountMomentHolder>
		implements MNewCountMomentHolder.OnHistoryItemClickedListener {
	/**
	 * View type of the trailing footer row; data rows keep the default type from
	 * super.getItemViewType, which is 0.
	 */
	private static final int TYPE_MORE = 1;
	/**
	 * Rows in display order; addHistory and resetHistory replace this reference with the list
	 * built by their Rx pipeline.
	 */
	private       List<PriseComListBean.PriseComBean> priseComBeans = Lists.newArrayList();
	private       MNewCountMomentActivity             activity;
	/**
	 * False means the footer occupies position priseComBeans.size(); it starts false, so a fresh
	 * adapter shows one footer row and no data.
	 */
	private       boolean                             loadComplete;

	public MNewCountMomentAdapter(MNewCountMomentActivity activity) {
		this.activity = activity;
	}

	/**
	 * The footer and data rows use different layouts, but both holders report clicks back to this
	 * adapter through onHistoryItemClicked.
	 */
	@Override public MNewCountMomentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_MORE) {
			return new MNewCountMomentHolder(LayoutInflater.from(activity)
					.inflate(R.layout.row_item_edu_moment_history_more, parent, false), this);
		}
		return new MNewCountMomentHolder(LayoutInflater.from(activity).inflate(R.layout.item_new_count, parent, false),
				this);
	}

	@Override public void onBindViewHolder(MNewCountMomentHolder holder, int position) {
		// The footer has nothing to bind, and its position equals the list size, so reading the
		// list here would go out of range.
		if (getItemViewType(position) == TYPE_MORE)
			return;
		PriseComListBean.PriseComBean priseComBean = priseComBeans.get(position);

		// The portrait URL asks for a thumbnail sized to 36dp on each side, matching the avatar
		// view.
		RedPointUtils.setPortrait(activity, MStringUtils.createThumbOSSUrl(priseComBean.getSendUserPhotoPath(),
				activity.getResources().getDimensionPixelSize(R.dimen.dp36),
				activity.getResources().getDimensionPixelSize(R.dimen.dp36)), priseComBean.getEmpName(),
				holder.ima_header, holder.header_ima_text);


		LinearLayout.LayoutParams layoutParams;
		ImageView                 iv_second;
		// The square 52.5dp layout params are shared by both thumbnail branches below.
		layoutParams = new LinearLayout.LayoutParams(
				activity.getResources().getDimensionPixelSize(R.dimen.dp52_5),
				activity.getResources().getDimensionPixelSize(R.dimen.dp52_5));
		//视频或图片
		if (priseComBean.getFirstRsPath().contains(".mp4")) {
			// Holders are recycled, so the old thumbnail view must be cleared first; otherwise
			// every rebind would stack another view into the container.
			holder.ima_second_lyt.removeAllViews();
			iv_second = new JVideoImageView(activity);
			iv_second.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv_second.setLayoutParams(layoutParams);
			((JVideoImageView) iv_second).setSmallLogo(true);
			holder.ima_second_lyt.addView(iv_second);
			// The video branch loads a frame thumbnail, showing the mp4 placeholder icon until it
			// arrives.
			JVideoThumbUtils.load(activity, priseComBean.getFirstRsPath(), R.mipmap.ic_format_mp4, iv_second);
		} else {
			holder.ima_second_lyt.removeAllViews();
			iv_second = new ImageView(activity);
			iv_second.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv_second.setLayoutParams(layoutParams);
			holder.ima_second_lyt.addView(iv_second);
			// The image thumbnail URL is also requested at 52.5dp; SOURCE makes Glide cache the
			// downloaded source data on disk.
			Glide.with(activity)
					.load(MStringUtils.createThumbOSSUrl(priseComBean.getFirstRsPath(),
							activity.getResources().getDimensionPixelSize(R.dimen.dp52_5),
							activity.getResources().getDimensionPixelSize(R.dimen.dp52_5)))
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(iv_second);
		}
		//用户类型名以灰色显示
		String               source      = priseComBean.getEmpName() + " " + priseComBean.getUserTypeName();
		// The span runs from the last space to the end. For "Wang Fang" plus "Parent", source is
		// "Wang Fang Parent", lastIndexOf finds index 9, and only " Parent" is restyled. If the
		// type name itself contains a space, only its last word is restyled.
		SpannableString      spannedText = new SpannableString(source);
		ClickableSpan        clickableSpan;
		// The span is used only for its drawing: grey #ababab text at 14dp with no underline. Its
		// onClick does nothing.
		clickableSpan = new ClickableSpan() {
			@Override public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#ababab"));
				ds.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.dp14));
				ds.setUnderlineText(false);    //去除超链接的下划线
			}

			@Override public void onClick(View widget) {
			}
		};
		spannedText.setSpan(clickableSpan, source.lastIndexOf(" "), source.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		holder.emp_name.setText(spannedText);
		//评论时间
		holder.time.setText(YTimeUtils.getTimeUtils(priseComBean.getSendDate()));

		//点赞AND评论的消息类型
		if (TextUtils.equals(priseComBean.getType(), "0")) {
			// Type "0" marks a like, so the text is hidden and the heart shown; every other type
			// is a comment. Both views are set in each branch because a recycled holder may carry
			// the other state.
			holder.content.setVisibility(View.GONE);
			holder.icon_like.setVisibility(View.VISIBLE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.icon_like.setVisibility(View.GONE);
			holder.content.setText(priseComBean.getContents());
		}
	}

	/**
	 * Request code REQUEST_MOMENT_DETAIL is what the activity gets back in onActivityResult from the
	 * detail screen.
	 */
	@Override public void onHistoryItemClicked(int position) {
		// The footer position triggers the next page; a data row passes its memory id as the "id"
		// extra to the detail screen.
		if (getItemViewType(position) == TYPE_MORE) {
			activity.loadMore();
		} else {
			Intent intent = new Intent(activity, MEduMomentDetailActivity.class);
			intent.putExtra("id", priseComBeans.get(position).getMemoryID());
			activity.startActivityForResult(intent, JConstants.REQUEST_MOMENT_DETAIL);
		}
	}

	@Override public int getItemCount() {
		// One more than the data while loading is open: 10 rows with loadComplete false gives 11,
		// and position 10 is the footer.
		return priseComBeans.size() + (loadComplete ? 0 : 1);
	}

	@Override
	public int getItemViewType(int position) {
		// Only the single slot just past the data is the footer, and only while loading is not
		// complete.
		if (!loadComplete && position == priseComBeans.size()) {
			return TYPE_MORE;
		}
		return super.getItemViewType(position);
	}

	/**
	 * 对象删除的时，要手动刷新列表布局。
	 */
	public void removeListItem(String memoryId) {
		// Every entry whose memory id matches is removed. The i-- re-checks the index after the
		// remove shifts the next entry into it, so matches at 2 and 3 are both dropped.
		for (int i = 0; i < priseComBeans.size(); i++) {
			if (priseComBeans.get(i).getMemoryID().equals(memoryId)) {
				priseComBeans.remove(i);
				i--;
			}
		}
		// A full refresh is sent once, after all removals.
		notifyDataSetChanged();
	}

	public void addHistory(List<PriseComListBean.PriseComBean> dtMemoryReviewListBeen) {
		// A null or empty page is ignored, with no refresh.
		if (dtMemoryReviewListBeen != null && dtMemoryReviewListBeen.size() > 0) {
			priseComBeans.addAll(dtMemoryReviewListBeen);
			//去除重复数据
			Observable.from(priseComBeans)
					.distinctUntilChanged(
							new Func2<PriseComListBean.PriseComBean, PriseComListBean.PriseComBean, Boolean>() {
								@Override
								public Boolean call(
										PriseComListBean.PriseComBean dtMemoryReviewListBean,
										PriseComListBean.PriseComBean dtMemoryReviewListBean2) {
									return TextUtils.equals(dtMemoryReviewListBean.getId(),
											dtMemoryReviewListBean2.getId());
								}
							})
					.toList()
					.subscribe(
							new Action1<List<PriseComListBean.PriseComBean>>() {
								@Override
								public void call(List<PriseComListBean.PriseComBean> list) {
									// No scheduler is set, so this runs before addHistory returns,
									// swapping in the de-duplicated list and refreshing.
									priseComBeans = list;
									notifyDataSetChanged();
								}
							});
		}
	}

	public void resetHistory(List<PriseComListBean.PriseComBean> dtMemoryReviewListBeen) {
		// A null or empty list leaves the current rows in place rather than clearing them.
		if (dtMemoryReviewListBeen != null && dtMemoryReviewListBeen.size() > 0) {
			// Clearing first makes this a page replacement; the same adjacent-id filter then runs
			// as in addHistory.
			priseComBeans.clear();
			priseComBeans.addAll(dtMemoryReviewListBeen);
			//去除重复数据
			Observable.from(priseComBeans)
					.distinctUntilChanged(
							new Func2<PriseComListBean.PriseComBean, PriseComListBean.PriseComBean, Boolean>() {
								@Override
								public Boolean call(
										PriseComListBean.PriseComBean dtMemoryReviewListBean,
										PriseComListBean.PriseComBean dtMemoryReviewListBean2) {
									return TextUtils.equals(dtMemoryReviewListBean.getId(),
											dtMemoryReviewListBean2.getId());
								}
							})
					.toList()
					.subscribe(
							new Action1<List<PriseComListBean.PriseComBean>>() {
								@Override
								public void call(List<PriseComListBean.PriseComBean> list) {
									priseComBeans = list;
									notifyDataSetChanged();
								}
							});
		}
	}

	public void setLoadComplete(boolean loadComplete) {
		// The XOR is true only when the value actually changes, so repeated calls with the same
		// value send no notification.
		if (this.loadComplete ^ loadComplete) {
			// The field is set before notifying, so getItemCount already reflects the new footer
			// state when RecyclerView queries it; the footer slot is always priseComBeans.size().
			this.loadComplete = loadComplete;
			if (loadComplete) {
				notifyItemRemoved(priseComBeans.size());
			} else {
				notifyItemInserted(priseComBeans.size());
			}
		}
	}
}
