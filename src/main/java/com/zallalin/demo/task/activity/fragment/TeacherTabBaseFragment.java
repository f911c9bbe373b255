/*
 * Shows one tab of a homework's student list, set up entirely from arguments: newInstance packs
 * the tab type, the students and the homework id into a Bundle, and onCreate reads them back, so
 * the values survive when the system re-creates the fragment with its no-argument constructor.
 * onCreateView wraps the same student list in a StudentAdapter and shows either the list or the
 * empty text. The adapter binds each row by the tab type, and in the completed tab a row click
 * passes the whole list and the clicked position to HomeworkApprovalActivity.launch.
 */
package com.zallalin.demo.task.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.ui.homework_submit.HomeworkApprovalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the teacher's homework details: the students who handed the homework in (type 0) or
 * who have not yet (type 1). A handed-in student opens the feedback pager at that student.
 */
public class TeacherTabBaseFragment extends Fragment {

    /**
     * Tab types stored under KEY_TYPE; any value other than TYPE_COMPLETED is bound like the
     * uncompleted tab.
     */
    public static final int TYPE_COMPLETED = 0;
    public static final int TYPE_UNCOMPLETED = 1;

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String KEY_ID = "id";

    /**
     * Shown only when the tab has students; the details screen reads its visibility to decide on
     * the remind bar.
     */
    public RecyclerView recyclerView;
    private TextView txtEmpty;

    /**
     * Filled in onCreate from the arguments; users is never null after that.
     */
    private int type;
    private ArrayList<JHomeWorkDetailsBean.DataBean.UserListBean> users;
    private String homeWorkId;

    public static TeacherTabBaseFragment newInstance(int type, ArrayList<JHomeWorkDetailsBean.DataBean.UserListBean> users,
                                                     String homeWorkId) {
        TeacherTabBaseFragment fragment = new TeacherTabBaseFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putParcelableArrayList(KEY_DATA, users);
        args.putString(KEY_ID, homeWorkId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance, since these reads need the arguments
        // Bundle.
        type = getArguments().getInt(KEY_TYPE);
        users = getArguments().getParcelableArrayList(KEY_DATA);
        homeWorkId = getArguments().getString(KEY_ID);
        // A missing list becomes an empty one, so the adapter and the size check below work and
        // the empty text is shown.
        if (users == null) users = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_tab_base, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcl_teacher_tab);
        txtEmpty = (TextView) view.findViewById(R.id.txt_teacher_tab_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new StudentAdapter(users));
        // Visibility is chosen once here; the empty message depends on the tab, saying in the
        // completed tab that nobody has finished yet and in the other that everyone has.
        if (users.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            txtEmpty.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.VISIBLE);
            txtEmpty.setText(type == TYPE_COMPLETED ? "还没有学生完成作业" : "学生都已完成作业");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views go with the view hierarchy while the fragment itself may live on, so
        // recyclerView is null between here and the next onCreateView and outside readers must
        // allow for that.
        recyclerView = null;
        txtEmpty = null;
    }

    private class StudentAdapter extends RecyclerView.Adapter<StudentHolder> {
        private List<JHomeWorkDetailsBean.DataBean.UserListBean> data;

        StudentAdapter(List<JHomeWorkDetailsBean.DataBean.UserListBean> data) {
            this.data = data;
        }

        @Override
        public StudentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StudentHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_item_teacher_tab_student, parent, false));
        }

        @Override
        public void onBindViewHolder(final StudentHolder holder, int position) {
            JHomeWorkDetailsBean.DataBean.UserListBean user = data.get(position);
            holder.txtName.setText(user.getEmpName());
            // Only handed-in rows show a finish time and a review state and react to clicks.
            if (type == TYPE_COMPLETED) {
                holder.txtTime.setText(TextUtils.isEmpty(user.getFinishDate()) ? "" : user.getFinishDate());
                // 1 means the teacher has already given feedback
                holder.txtState.setText(user.getIsApproved() == 1 ? "已批阅" : "未批阅");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, so it stays
                        // right if rows moved after binding; the approval screen gets the full
                        // list to page through.
                        HomeworkApprovalActivity.launch(getActivity(), homeWorkId, users, holder.getAdapterPosition());
                    }
                });
            } else {
                holder.txtTime.setText("");
                holder.txtState.setText("未完成");
                // Unfinished rows show no time and never open the approval screen.
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private static class StudentHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtTime;
        TextView txtState;

        StudentHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txt_student_name);
            txtTime = (TextView) itemView.findViewById(R.id.txt_student_finish_time);
            txtState = (TextView) itemView.findViewById(R.id.txt_student_state);
        }
    }
}
