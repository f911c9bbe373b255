/*
 * Drawer menu with two linked two-column grids for choosing a catalog. The top grid lists
 * catalog-data entries, each shown as grade, subject and book names joined together. The bottom
 * grid lists the catalogs of whichever top entry is selected. Each adapter keeps its own selected
 * position, with -1 meaning nothing is selected. Taps on a grid only move that grid's highlight;
 * confirm passes both positions to the parent TeaResourceHomeFragment, and cancel just closes the
 * drawer. update must not run before onViewCreated, since the adapters it fills are created there.
 */
package com.evnevo.edu.ui.resourcepush;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.ui.resourcepush.bean.TchMainPageBaseBean;
import com.evnevo.edu.view.MItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ElementFragment extends JBaseTabFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.scrollview)
    NestedScrollView mScrollview;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerViewTop;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView;

    /**
     * The data last passed to update; top-grid taps read catalog lists from it.
     */
    TchMainPageBaseBean.DataBean tchMainPageBaseDataBean;
    MenuTopAdapter mTopAdapter;
    MenuBottomAdapter mBottomAdapter;
    int selectedCatalogIndex;
    int selectedCatalogDataIndex;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drawlayout_menu_resourcepush, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false consumes nothing, so the scroll view still handles every touch
                // itself.
                return false;
            }
        });

        recyclerViewTop.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewTop.setAdapter(mTopAdapter = new MenuTopAdapter());
        recyclerViewTop.addItemDecoration(MItemDecoration.getInstance()
                .setDividerLeftSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerTopSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerRightSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerBottomSize(getResources().getDimensionPixelSize(R.dimen.dp5)));
        mTopAdapter.setOnItemChildClickListener(this);


        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(mBottomAdapter = new MenuBottomAdapter());
        recyclerView.addItemDecoration(MItemDecoration.getInstance()
                .setDividerLeftSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerTopSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerRightSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerBottomSize(getResources().getDimensionPixelSize(R.dimen.dp5)));
        mBottomAdapter.setOnItemChildClickListener(this);
        mBottomAdapter.setEmptyView(getEmptyView());


    }

    @OnClick(R.id.confirm)
    void confirm() {
        // The cast requires this fragment to be hosted inside a TeaResourceHomeFragment.
        TeaResourceHomeFragment teaResourceHomeFragment = (TeaResourceHomeFragment) getParentFragment();
        // An entry without catalogs leaves the bottom grid with no selection; there is nothing to
        // show for it, so the drawer just closes.
        if (mBottomAdapter.getSelectedPosition() < 0) {
            teaResourceHomeFragment.cancel2ColseDrawer();
            return;
        }
        // Passes both selected positions.
        teaResourceHomeFragment.confirm2ColseDrawer(mTopAdapter.getSelectedPosition(), mBottomAdapter.getSelectedPosition());
    }

    @OnClick(R.id.cancel)
    void cancel() {
        TeaResourceHomeFragment teaResourceHomeFragment = (TeaResourceHomeFragment) getParentFragment();
        teaResourceHomeFragment.cancel2ColseDrawer();
    }


    /**
     * With null data, a null catalog list or an empty one, both grids keep their previous content.
     * Otherwise selectedCatalogIndex must be a valid index into the catalog list, because it picks
     * which entry's catalogs fill the bottom grid. For example, update(data, 1, 2) highlights the
     * second top entry and the third of its catalogs.
     */
    public void update(TchMainPageBaseBean.DataBean tchMainPageBaseDataBean, int selectedCatalogIndex, int selectedCatalogDataIndex) {
        this.tchMainPageBaseDataBean = tchMainPageBaseDataBean;
        if (tchMainPageBaseDataBean != null && tchMainPageBaseDataBean.getCatalogDatas() != null && tchMainPageBaseDataBean.getCatalogDatas().size() > 0) {
            mTopAdapter.setDate(tchMainPageBaseDataBean.getCatalogDatas(), selectedCatalogIndex);
            mBottomAdapter.setDate(tchMainPageBaseDataBean.getCatalogDatas().get(selectedCatalogIndex).getCatalogs(), selectedCatalogDataIndex);
        }
    }

    /**
     * A fresh view on each call, shown by the bottom grid when it has no catalogs.
     */
    private View getEmptyView() {
        final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        final TextView resourceEmptyTv = ButterKnife.findById(emptyView, R.id.empty_view);
        resourceEmptyTv.setText("暂无数据");
        resourceEmptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);
        return emptyView;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both grids register sort_name for clicks, so the adapter's type tells which grid was
        // tapped.
        if (view.getId() == R.id.sort_name) {
            if (adapter instanceof MenuTopAdapter) {
                mTopAdapter.setSelectedPosition(position);
                // Picking a top entry refills the bottom grid with that entry's catalogs, first
                // one selected. An entry with no catalogs empties the bottom grid and clears its
                // selection.
                if (tchMainPageBaseDataBean.getCatalogDatas().get(position).getCatalogs() != null && tchMainPageBaseDataBean.getCatalogDatas().get(position).getCatalogs().size() > 0) {
                    mBottomAdapter.setDate(tchMainPageBaseDataBean.getCatalogDatas().get(position).getCatalogs(), 0);
                } else {
                    mBottomAdapter.setDate(new ArrayList<TchMainPageBaseBean.DataBean.CatalogDatasBean.CatalogsBean>(), -1);
                }
            } else if (adapter instanceof MenuBottomAdapter) {
                // A bottom tap only moves the highlight; nothing goes to the parent until confirm.
                mBottomAdapter.setSelectedPosition(position);
            }
        }
    }

    public class MenuTopAdapter extends BaseQuickAdapter<TchMainPageBaseBean.DataBean.CatalogDatasBean, BaseViewHolder> {
        /**
         * Index of the highlighted entry, or -1 for none.
         */
        private int selectedPosition = -1;

        public MenuTopAdapter() {
            super(R.layout.item_disk_sortdialog);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // A full refresh redraws both the previously highlighted row and the new one.
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * The selection is set before the new data is applied, so rows are drawn with it at once.
         */
        public void setDate(List<TchMainPageBaseBean.DataBean.CatalogDatasBean> data, int selectedIndex) {
            this.selectedPosition = selectedIndex;
            super.setNewData(data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, TchMainPageBaseBean.DataBean.CatalogDatasBean item) {
            helper.addOnClickListener(R.id.sort_name);
            TextView textView = helper.getView(R.id.sort_name);
            textView.setText(item.getGradeName() + item.getSubjectName() + item.getBooksName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp15));
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp15),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp8), mContext.getResources().getDimensionPixelSize(R.dimen.dp15), mContext.getResources().getDimensionPixelSize(R.dimen.dp8));
            // A row is highlighted when its index in the data equals the selection; with -1 no row
            // matches.
            if (mData.indexOf(item) == selectedPosition) {
                textView.setTextColor(mContext.getResources().getColor(R.color.jtoolbar_color));
                textView.setBackgroundResource(R.drawable.border_blue);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                textView.setBackgroundResource(R.drawable.class_bulletin_attachment_bg);
            }
        }
    }

    public class MenuBottomAdapter extends BaseQuickAdapter<TchMainPageBaseBean.DataBean.CatalogDatasBean.CatalogsBean, BaseViewHolder> {
        /**
         * Index of the highlighted catalog, or -1 when the chosen top entry has none; confirm
         * checks this value.
         */
        private int selectedPosition = -1;

        public MenuBottomAdapter() {
            super(R.layout.item_disk_sortdialog);
        }

        /**
         * The selection is set before the new data, as in the top adapter; 0 picks the first
         * catalog.
         */
        public void setDate(List<TchMainPageBaseBean.DataBean.CatalogDatasBean.CatalogsBean> data, int selectedIndex) {
            this.selectedPosition = selectedIndex;
            super.setNewData(data);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        protected void convert(final BaseViewHolder helper, TchMainPageBaseBean.DataBean.CatalogDatasBean.CatalogsBean item) {
            helper.addOnClickListener(R.id.sort_name);
            TextView textView = helper.getView(R.id.sort_name);
            textView.setText(item.getCatalogName());
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp15));
            textView.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp15),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp8), mContext.getResources().getDimensionPixelSize(R.dimen.dp15), mContext.getResources().getDimensionPixelSize(R.dimen.dp8));
            // Same highlight rule as the top grid, applied to catalog rows.
            if (mData.indexOf(item) == selectedPosition) {
                textView.setTextColor(mContext.getResources().getColor(R.color.jtoolbar_color));
                textView.setBackgroundResource(R.drawable.border_blue);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                textView.setBackgroundResource(R.drawable.class_bulletin_attachment_bg);
            }
        }
    }
}
