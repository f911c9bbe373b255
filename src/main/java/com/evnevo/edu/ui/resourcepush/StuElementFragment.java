/*
 * Shows the grade and book items in a two-column grid and reports the chosen one to the parent
 * StudyFragment2. update() loads the list with the given grade preselected. A tap moves the
 * highlight through MenuTopAdapter.setSelectedPosition. confirm() passes the highlighted item to
 * the parent's confirm2ColseDrawer, while cancel() calls cancel2ColseDrawer. Both cast
 * getParentFragment(), so this fragment has to be a child of StudyFragment2.
 */
package com.evnevo.edu.ui.resourcepush;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.StudyFragment2;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.ui.resourcepush.bean.StuPageDefaultDataBean;
import com.evnevo.edu.view.MItemDecoration;

import java.util.List;

public class StuElementFragment extends JBaseTabFragment implements BaseQuickAdapter.OnItemChildClickListener{

    private static final String TAG = StuElementFragment.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onCreateView, before onViewCreated configures it.
     */
    RecyclerView recyclerViewTop;
    MenuTopAdapter mTopAdapter;

    /**
     * Index of the chosen grade in the list last passed to update. It is -1 when that grade is not
     * in the list, and a later tap replaces it.
     */
    int selectedGradePosition;
    int selectedSubjectPosition;

    StuPageDefaultDataBean.DataBean.GradeDataBean defaultGradeDataBean;
    StuPageDefaultDataBean.DataBean.GradeDataBean mGradeDataInfo;

    /**
     * True right after update and false once the user taps any child view.
     */
    private boolean isOriginalState;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.drawlayout_menu_stu_resourcepush, container, false);

        ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerViewTop.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewTop.setAdapter(mTopAdapter = new MenuTopAdapter());
        // Adds dp5 spacing on every side of each grid cell.
        recyclerViewTop.addItemDecoration(MItemDecoration.getInstance()
                .setDividerLeftSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerTopSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerRightSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerBottomSize(getResources().getDimensionPixelSize(R.dimen.dp5))
        );
        mTopAdapter.setOnItemChildClickListener(this);
        mTopAdapter.setEmptyView(getEmptyView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    void confirm() {
        ((StudyFragment2)getParentFragment()).confirm2ColseDrawer(mTopAdapter.getItem(mTopAdapter.getSelectedPosition()));
    }

    void cancel() {
        ((StudyFragment2)getParentFragment()).cancel2ColseDrawer();
    }

    public class MenuTopAdapter extends BaseQuickAdapter<StuPageDefaultDataBean.DataBean.GradeDataBean, BaseViewHolder> {

        /**
         * -1 means no cell is highlighted.
         */
        private int selectedPosition = -1;

        public MenuTopAdapter() {
            super(R.layout.item_disk_sortdialog);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Redraws every cell so the old highlight clears and the new one shows.
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setDate(List<StuPageDefaultDataBean.DataBean.GradeDataBean> dates, int selected) {
            // The selection is set before setNewData, so the refresh that setNewData triggers
            // draws the highlight at once.
            this.selectedPosition = selected;
            super.setNewData(dates);
        }

        @Override
        protected void convert(BaseViewHolder helper, StuPageDefaultDataBean.DataBean.GradeDataBean item) {
            // Registering sort_name is what routes taps to onItemChildClick.
            helper.addOnClickListener(R.id.sort_name);
            TextView view = helper.getView(R.id.sort_name);
            view.setText(item.getGradeName() + item.getBooksName());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp15));
            view.setMaxLines(2);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp15),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp8),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp15),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp8));
            // The highlight uses mData.indexOf(item), which compares with equals. If equal items
            // appear twice, only the first can show as selected.
            if (mData.indexOf(item) == selectedPosition) {
                view.setTextColor(mContext.getResources().getColor(R.color.jtoolbar_color));
                view.setBackgroundResource(R.drawable.border_blue);
            } else {
                view.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                view.setBackgroundResource(R.drawable.class_bulletin_attachment_bg);
            }

        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Cleared for any child click, including ids other than sort_name.
        isOriginalState = false;
        switch (view.getId()) {
            case R.id.sort_name:
                if (adapter instanceof MenuTopAdapter) {
                    selectedGradePosition = position;
                    mTopAdapter.setSelectedPosition(position);
                }
                break;
            default:
                break;
        }
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);

        TextView textView = (TextView) ButterKnife.findById(view, R.id.empty_view);
        // Shown by the adapter while the grade list is empty.
        textView.setText("暂无数据");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);
        return view;
    }

    /**
     * For example, a list [A, B, C] with B gives selectedGradePosition 1 and highlights B. A null
     * bean leaves the adapter unchanged, although the fields below are still set, and a bean not
     * in the list gives -1, which highlights nothing.
     */
    public void update(List<StuPageDefaultDataBean.DataBean.GradeDataBean> gradeDataInfo, StuPageDefaultDataBean.DataBean.GradeDataBean gradeDataBean, int subjectPosition) {
        isOriginalState = true;

        this.defaultGradeDataBean = gradeDataBean;
        this.selectedSubjectPosition = subjectPosition;
        this.mGradeDataInfo = gradeDataBean;

        if (gradeDataBean != null) {
            selectedGradePosition = gradeDataInfo.indexOf(gradeDataBean);
            mTopAdapter.setDate(gradeDataInfo, selectedGradePosition);
        }
    }
}
