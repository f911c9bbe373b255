/*
 * Hosts the chapter menu: an expandable RecyclerView of chapters and child chapters, with an
 * all-resources toggle above it. resetMenu must run after the views are bound; it stores the
 * activity, clears expansion and child checks, and installs an expandable adapter over the same
 * beans. updateMenuList and onAllResourceClick move the single selection between one child chapter
 * and the toggle. oldParentPosition and oldChildPosition locate the previous child so it can be
 * unchecked. onAllResourceClick needs resetMenu to have run first, because it uses the stored
 * activity and adapter.
 */
package com.evnevo.edu.ui.chooseresource.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.HomeworkChooseResourceChapterBean;
import com.evnevo.edu.ui.chooseresource.HomeworkChooseResourceActivity;
import com.evnevo.edu.ui.chooseresource.item.ChildChapterItem;
import com.evnevo.edu.ui.chooseresource.item.ParentChapterItem;
import com.evnevo.edu.ui.classroom.chapter.adapter.JExpandableAdapter;
import com.evnevo.edu.ui.classroom.chapter.holder.JAbstractAdapterItem;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HomeworkChooseResourceFragment extends Fragment {
    //菜单rc
    RecyclerView mMenu;
    //菜单所有资源按钮
    CheckedTextView checkTvAllResource;
    private JExpandableAdapter mAdapter;
    private HomeworkChooseResourceActivity mActivity;

    /**
     * Type keys shared by getItemViewType and getItemView; -1 marks any object that is neither a
     * parent nor a child chapter.
     */
    private static final int ITEM_TYPE_INVALID_CHAPTER = -1;
    private static final int ITEM_TYPE_PARENT_CHAPTER = 1;
    private static final int ITEM_TYPE_CHILD_CHAPTER = 2;

    /**
     * Indices into the adapter's parent list and that parent's children for the checked child
     * chapter; -1 in both means none is checked.
     */
    private int oldParentPosition = -1;
    private int oldChildPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_choose_resource_menu, container, false);
        // Fills mMenu and checkTvAllResource; both are null before this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkTvAllResource.setChecked(true);
    }

    public void resetMenu(List<HomeworkChooseResourceChapterBean.DataBean> data, final HomeworkChooseResourceActivity activity) {
        this.mActivity = activity;
        // The old indices point into the previous list, so they are dropped before the new list is
        // shown.
        oldParentPosition = -1;
        oldChildPosition = -1;
        mMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMenu.setItemAnimator(new DefaultItemAnimator());

        //初始化所有数据为false
        Observable.from(data)
                .map(new Func1<HomeworkChooseResourceChapterBean.DataBean, HomeworkChooseResourceChapterBean.DataBean>() {
                    @Override
                    public HomeworkChooseResourceChapterBean.DataBean call(HomeworkChooseResourceChapterBean.DataBean dataBean) {
                        // subscribe() below runs this chain at once and only for its side effects:
                        // each parent collapses, and each child of a parent with a non-null child
                        // list is unchecked.
                        dataBean.setExpanded(false);
                        return dataBean;
                    }
                })
                .filter(new Func1<HomeworkChooseResourceChapterBean.DataBean, Boolean>() {
                    @Override
                    public Boolean call(HomeworkChooseResourceChapterBean.DataBean dataBean) {
                        return dataBean.getDataChild() != null;
                    }
                })
                .flatMap(new Func1<HomeworkChooseResourceChapterBean.DataBean, Observable<HomeworkChooseResourceChapterBean.DataBean.DataChildBean>>() {
                    @Override
                    public Observable<HomeworkChooseResourceChapterBean.DataBean.DataChildBean> call(HomeworkChooseResourceChapterBean.DataBean dataBean) {
                        return Observable.from(dataBean.getDataChild());
                    }
                })
                .map(new Func1<HomeworkChooseResourceChapterBean.DataBean.DataChildBean, HomeworkChooseResourceChapterBean.DataBean.DataChildBean>() {
                    @Override
                    public HomeworkChooseResourceChapterBean.DataBean.DataChildBean call(HomeworkChooseResourceChapterBean.DataBean.DataChildBean dataBean) {
                        dataBean.setHasChecked(false);
                        return dataBean;
                    }
                })
                .subscribe();

        mAdapter = new JExpandableAdapter(data, true) {
            @Override
            public JAbstractAdapterItem<Object> getItemView(Object type) {
                // Types come from getItemViewType; for the invalid type no item is built and null
                // is returned.
                switch ((int) type) {
                    case ITEM_TYPE_PARENT_CHAPTER:
                        return new ParentChapterItem();
                    case ITEM_TYPE_CHILD_CHAPTER:
                        return new ChildChapterItem(activity);
                }
                return null;
            }

            @Override
            public Object getItemViewType(Object t) {
                if (t instanceof HomeworkChooseResourceChapterBean.DataBean) {
                    return ITEM_TYPE_PARENT_CHAPTER;
                }
                if (t instanceof HomeworkChooseResourceChapterBean.DataBean.DataChildBean) {
                    return ITEM_TYPE_CHILD_CHAPTER;
                }
                return ITEM_TYPE_INVALID_CHAPTER;
            }
        };

        mMenu.setAdapter(mAdapter);
    }

    public  void updateMenuList(HomeworkChooseResourceChapterBean.DataBean.DataChildBean tempBean){
        checkTvAllResource.setChecked(false);

        List<HomeworkChooseResourceChapterBean.DataBean> dataList = mAdapter.getOrigDataList();
        //老选择取消
        if(oldChildPosition != -1 && oldParentPosition != -1){
            // The previously checked child is unchecked by index before the new one is located.
            dataList.get(oldParentPosition).getDataChild().get(oldChildPosition).setHasChecked(false);

        }
        //新选择定位到
        for (int i = 0; i < dataList.size(); i++){
           //章节可能没有子章节
           if (dataList.get(i).getDataChild() == null) {
               continue;
           }
           // break leaves only the inner loop, so an id found under several parents records the
           // last match; with no match the old indices stay unchanged.
           for(int j = 0; j < dataList.get(i).getDataChild().size(); j++){
              if(TextUtils.equals(dataList.get(i).getDataChild().get(j).getID(),
                      tempBean.getID())){
                  oldParentPosition = i;
                  oldChildPosition = j;
                  break;
              }
           }
        }

        mAdapter.update();
    }

    public void onAllResourceClick() {
        // CheckedTextView does not toggle itself on click, so this is the state this class last
        // set. If it is already checked, the search reruns with true. Otherwise the child check is
        // cleared, the indices reset, the toggle is checked and the search runs with false.
        if(checkTvAllResource.isChecked()){
            mActivity.searchAllResource(true);
        }else {
            //老选择取消
            List<HomeworkChooseResourceChapterBean.DataBean> dataList = mAdapter.getOrigDataList();
            if(oldChildPosition != -1 && oldParentPosition != -1){
                dataList.get(oldParentPosition).getDataChild().get(oldChildPosition).setHasChecked(false);
            }
            mAdapter.update();

            //新选择设置全部选择,其余设置取消
            oldParentPosition = -1;
            oldChildPosition = -1;
            checkTvAllResource.setChecked(true);
            mActivity.searchAllResource(false);
        }
    }
}
