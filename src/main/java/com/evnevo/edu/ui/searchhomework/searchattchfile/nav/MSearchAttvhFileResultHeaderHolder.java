/*
 * Holds the views of one sticky date header; the adapter writes the date text into tvHeader.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile.nav;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MSearchAttvhFileResultHeaderHolder extends RecyclerView.ViewHolder {

	/**
	 * Package-private, so the adapter in this package can set it directly.
	 */
	TextView tvHeader;
	View lineTop;
	View lineBottom;

	public MSearchAttvhFileResultHeaderHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
