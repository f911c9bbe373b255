/*
 * Shows the books of the currently selected grade as a checkable list and keeps the chosen book in
 * the JTeachingWrappedBean. A click, or a grade-change event, moves the check, resets the title
 * index to 0, repaints only the old and new rows, and posts a Filter of type 1 on JRxBus. Filter
 * type 0 events on the same bus make a new grade select its first book.
 */
package com.evnevo.edu.ui.classroom.material.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JTeachingGradeBean;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.classroom.material.JMaterialFilterActivity;
import com.evnevo.edu.ui.classroom.material.holder.JClickableViewHolder;
import com.evnevo.edu.ui.classroom.material.holder.JMaterialFilterBookHolder;
import com.evnevo.edu.utils.JRxBus;

import rx.functions.Action1;
import rx.functions.Func1;

public class JMaterialFilterBookAdapter extends RecyclerView.Adapter<JMaterialFilterBookHolder>
        implements JClickableViewHolder.OnRecyclerItemClickListener {

    /**
     * Selection state passed in by the caller and changed in place, so anyone else holding the
     * same bean sees the new book and title indices.
     */
    private JTeachingWrappedBean mWrappedBean;

    public JMaterialFilterBookAdapter(JMaterialFilterActivity activity, JTeachingWrappedBean bean) {

        mWrappedBean = bean;
        // The stream completes when the activity reaches DESTROY, ending this subscription with
        // the screen.
        JRxBus.getInstance()
                .toObservable()
                .compose(activity.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o != null &&
                                o instanceof JTeachingWrappedBean.Filter &&
                                ((JTeachingWrappedBean.Filter) o).mType == 0;
                    }

                })
                .map(new Func1<Object, JTeachingWrappedBean.Filter>() {
                            @Override
                            public JTeachingWrappedBean.Filter call(Object o) {
                                return (JTeachingWrappedBean.Filter) o;
                            }
                        }
                )
                .subscribe(new Action1<JTeachingWrappedBean.Filter>() {
                    @Override
                    public void call(JTeachingWrappedBean.Filter filter) {

                        // The row count depends on the grade, so the whole list is rebuilt first.
                        // Example: the grade adapter left the book index at -1, so 0 != -1 passes
                        // the guard, book 0 is stored, the title index becomes 0 and Filter(1) is
                        // posted.
                        notifyDataSetChanged();
                        setCheckedItem(0);
                    }
                });
    }

    @Override
    public JMaterialFilterBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JMaterialFilterBookHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.row_item_material_filter_book, parent, false), this);
    }

    @Override
    public void onBindViewHolder(JMaterialFilterBookHolder holder, int position) {

        // Books are read from the grade at getGradeIndex(), so that index must point at an
        // existing grade whenever rows are bound or counted.
        JTeachingGradeBean.DataBean.GradeListBean.BooksListBean booksListBean =
                mWrappedBean.getGradeList().get(mWrappedBean.getGradeIndex())
                        .getBooksList().get(position);
        holder.mCtvBookName.setText(booksListBean.getBooksName());
        holder.mCtvBookName.setChecked(mWrappedBean.getBookIndex() == position);
    }

    @Override
    public int getItemCount() {
        return mWrappedBean
                .getGradeList().get(mWrappedBean.getGradeIndex())
                .getBooksList().size();
    }

    @Override
    public void onRecyclerItemClicked(int position, View view) {
        setCheckedItem(position);
    }

    private void setCheckedItem(int position) {

        // Clicking the already checked book changes nothing and posts no event.
        if (mWrappedBean.getBookIndex() == position)
            return;

        int previousIndex = mWrappedBean.getBookIndex();
        mWrappedBean.setBookIndex(position);
        mWrappedBean.setTitleIndex(0);

        // previousIndex is -1 when no book was checked, and there is no row to refresh for it.
        if (previousIndex >= 0)
            notifyItemChanged(previousIndex);
        notifyItemChanged(position);
        JRxBus.getInstance().post(new JTeachingWrappedBean.Filter(1));
    }
}
