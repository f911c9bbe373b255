/*
 * Holds one search-result row's views, bound by ButterKnife, and reports row clicks to an optional
 * listener together with the bean the adapter last bound.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile.nav;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.module.bean.MSearchAttchResourceBean;
import com.evnevo.edu.view.JVideoImageView;

public class MSearchAttchFileResultHolder extends RecyclerView.ViewHolder {

	public
	JVideoImageView icon_attch_image;
	public ImageView icon_attch_amr;
	public TextView title;
	public TextView size;
	public TextView from;

	/**
	 * The adapter sets this on every bind, so a click hands over the current row's bean without a
	 * list lookup.
	 */
	public MSearchAttchResourceBean.DataBean clickData;

	public MSearchAttchFileResultHolder(View itemView, final OnAttchFileCLickListener clickListener) {
		super(itemView);
		ButterKnife.bind(this, itemView);

		if (null != clickListener) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getAdapterPosition can be -1 (RecyclerView.NO_POSITION) while the adapter's
					// data is changing.
					clickListener.onAttchFileClick(getAdapterPosition(), clickData);
				}
			});
		}
	}

	public interface OnAttchFileCLickListener {
		void onAttchFileClick(int position, MSearchAttchResourceBean.DataBean clickData);
	}
}
