/*
 * List adapter over NewMailListHelpBean rows that also implements the sticky-header callbacks. As
 * shown, convert binds nothing and onBindHeaderViewHolder does nothing.
 */
package com.evnevo.edu.ui.schoolmessage.selection.nav;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallalin.demo.notify.holder.ChooseHeaderHolder;
import com.evnevo.edu.fragment.bean.NewMailListHelpBean;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * Header holders come from com.zallalin.demo.notify.holder, not the ChooseHeaderHolder in this app's
 * notify package.
 */
public class PersonAdapter extends BaseQuickAdapter<NewMailListHelpBean, BaseViewHolder> implements StickyRecyclerHeadersAdapter<ChooseHeaderHolder> {
    /**
     * BaseQuickAdapter keeps the given list as its data.
     */
    public PersonAdapter(List<NewMailListHelpBean> datas) {
        super(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMailListHelpBean item) {

    }

    @Override
    public long getHeaderId(int position) {
        // Returning 0 for every position puts all rows under one header group.
        return 0;
    }

    @Override
    public ChooseHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(ChooseHeaderHolder holder, int position) {


    }
}
