/*
 * Feeds a RecyclerView of attachment search results and supplies sticky date headers for it. The
 * owning activity fills the list through setResults or addResults, and each call is followed by a
 * full refresh. Row binding reads one bean per position, and header binding reads the bean at the
 * header's position. The activity is both the inflater context and each row holder's click
 * listener, so it must implement MSearchAttchFileResultHolder.OnAttchFileCLickListener.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile.nav;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.MSearchAttchResourceBean;
import com.evnevo.edu.ui.searchhomework.searchattchfile.MSearchAttchFileActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class MSearchAttchFileResultAdapter extends RecyclerView.Adapter<MSearchAttchFileResultHolder>
		implements StickyRecyclerHeadersAdapter<MSearchAttvhFileResultHeaderHolder> {
	MSearchAttchFileActivity activity;
	/**
	 * The adapter owns this list: the constructor creates it and the setters only copy elements
	 * into it, so later edits to a caller's list never reach the rows.
	 */
	private List<MSearchAttchResourceBean.DataBean> results;

	public MSearchAttchFileResultAdapter(MSearchAttchFileActivity activity) {
		this.activity = activity;
		this.results = Lists.newArrayList();
	}

	/**
	 * Replaces all rows; a null or empty list leaves the adapter empty rather than failing.
	 */
	public void setResults(List<MSearchAttchResourceBean.DataBean> results) {
		this.results.clear();
		if (null != results && results.size() > 0) {
			this.results.addAll(results);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends a page after the current rows; unlike setResults it has no null check, so callers
	 * must pass a list.
	 */
	public void addResults(List<MSearchAttchResourceBean.DataBean> results) {
		this.results.addAll(results);
		notifyDataSetChanged();
	}

	public MSearchAttchFileResultHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return new MSearchAttchFileResultHolder(LayoutInflater.from(activity).inflate(R.layout.item_attchfile_result, parent, false), activity);
	}

	public void onBindViewHolder(MSearchAttchFileResultHolder viewHolder,
			int position) {
		MSearchAttchResourceBean.DataBean dataBean = results.get(position);
		viewHolder.clickData = dataBean;
		// Holders are recycled, so each branch sets the logo, the drawing flag, the overlay
		// visibility and the background for this row instead of relying on what an earlier row
		// left.
		if (JAttachUtils.isVideo(dataBean.getFormat())) {
			viewHolder.icon_attch_image.setHideLogo(false);
			viewHolder.icon_attch_image.setSmallLogo(true);
		} else {
			viewHolder.icon_attch_image.setHideLogo(true);
		}
		// Clears the old image first, so a recycled holder shows nothing until the preview loader
		// fills it.
		viewHolder.icon_attch_image.setImageResource(0);
		if (JAttachUtils.isAMR(dataBean.getFormat())) {
			// For audio the image view skips drawing its own content, leaving only its background
			// and the overlay icon visible.
			viewHolder.icon_attch_image.setWillNotDraw(true);
			viewHolder.icon_attch_amr.setVisibility(View.VISIBLE);
			viewHolder.icon_attch_image.setBackgroundResource(R.drawable.color_voice);
			viewHolder.icon_attch_amr.setImageResource(R.drawable.my_voice);
		} else {
			viewHolder.icon_attch_image.setWillNotDraw(false);
			viewHolder.icon_attch_amr.setVisibility(View.GONE);
			viewHolder.icon_attch_image.setBackgroundResource(0);
			FilePreviewUtils.fileImageLoader(activity, dataBean.getPath(), dataBean.getFilePreview(), viewHolder.icon_attch_image);
		}
		viewHolder.title.setText(dataBean.getFileName());
		viewHolder.size.setText(dataBean.getCountSize());
		// Appends a fixed suffix after the employee name.
		viewHolder.from.setText(dataBean.getEmpName() + "老师");
	}

	@Override
	public long getHeaderId(int position) {
		return YTimeUtils.getHomeWorkTitleTimeId(results.get(position).getDate());
	}

	@Override
	public MSearchAttvhFileResultHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return new MSearchAttvhFileResultHeaderHolder(LayoutInflater.from(activity).inflate(R.layout.row_item_attchfile_search_header, parent, false));
	}

	@Override
	public void onBindHeaderViewHolder(MSearchAttvhFileResultHeaderHolder holder, int position) {
		MSearchAttchResourceBean.DataBean dataBean = results.get(position);
		holder.tvHeader.setText(YTimeUtils.getHomeWorkTitleTime2(dataBean.getDate()));
	}

	public int getItemCount() {
		return results.size();
	}
}
