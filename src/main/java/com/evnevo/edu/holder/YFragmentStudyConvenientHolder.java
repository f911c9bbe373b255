/*
 * Recycler item holder for a row with a single ConvenientBanner, which ButterKnife stores in
 * mCbStudy while the holder is built.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class YFragmentStudyConvenientHolder extends RecyclerView.ViewHolder {
    public ConvenientBanner mCbStudy;
    public YFragmentStudyConvenientHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
