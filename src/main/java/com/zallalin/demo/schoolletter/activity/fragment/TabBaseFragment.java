package com.zallalin.demo.schoolletter.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情：未查看的人员列表
 * The host shows its bottom bar (一键提醒) over this page when the list has people, and hands the
 * bar's height to updateListUI so the last rows stay reachable.
 */

public class TabBaseFragment extends RxFragment {

    private static final String DATA = "data";
    private static final String NOTREADLIST = "notReadsList";

    private RecyclerView recyclerView;
    private ArrayList<YNoticeDetails.DataBean.NotReadsBean> notReadsList;

    public static TabBaseFragment newInstance(int type, ArrayList<YNoticeDetails.DataBean.NotReadsBean> data) {
        TabBaseFragment fragment = new TabBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA, type);
        bundle.putParcelableArrayList(NOTREADLIST, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_item, container, false);
        recyclerView = ButterKnife.findById(view, R.id.recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        JItemDecoration decoration = new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(
                decoration.setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp15))
                        .hideLastDivider(true)
        );
        NotReadsAdapter adapter = new NotReadsAdapter(getNotReadsList());
        adapter.setEmptyView(getEmptyView());
        recyclerView.setAdapter(adapter);
    }

    private ArrayList<YNoticeDetails.DataBean.NotReadsBean> getNotReadsList() {
        if (notReadsList == null) {
            notReadsList = getArguments() == null ? null
                    : getArguments().<YNoticeDetails.DataBean.NotReadsBean>getParcelableArrayList(NOTREADLIST);
            if (notReadsList == null) {
                notReadsList = new ArrayList<>();
            }
        }
        return notReadsList;
    }

    private View getEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(emptyView, R.id.empty_view);
        textView.setText("全部人员都已查看");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_replys_empty, 0, 0);
        return emptyView;
    }

    /**
     * True when nobody is left unread; the host then hides its bottom bar.
     */
    public boolean isViewEmpty() {
        return getNotReadsList().isEmpty();
    }

    /**
     * Leaves room under the list for the host's bottom bar of the given height.
     */
    public void updateListUI(int bottomHeight) {
        if (recyclerView == null || recyclerView.getPaddingBottom() == bottomHeight) {
            return;
        }
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), bottomHeight);
    }

    private static class NotReadsAdapter extends BaseQuickAdapter<YNoticeDetails.DataBean.NotReadsBean, BaseViewHolder> {
        NotReadsAdapter(List<YNoticeDetails.DataBean.NotReadsBean> data) {
            super(R.layout.item_notice_not_read, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, YNoticeDetails.DataBean.NotReadsBean item) {
            //设置头像
            String url = MStringUtils.createThumbOSSUrl(item.getPhotoPath(),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp40),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp40));
            RedPointUtils.setPortrait(mContext, url, item.getEmpName(),
                    (ImageView) helper.getView(R.id.img_profile),
                    (TextView) helper.getView(R.id.img_profile_text));
            String name = item.getEmpName();
            if (!TextUtils.isEmpty(item.getRelation())) {
                name = item.getEmpName() + " " + item.getRelation();
            }
            helper.setText(R.id.title, name);
        }
    }
}
