/*
 * Lets the user pick teachers from a list fetched over the network, with a search box that
 * refetches on every keystroke and filters by name on the client. The adapter reports check and
 * uncheck taps as Handler messages carrying a teacher name. checkList holds the chosen names, and
 * keppbean rebuilds dataBeanList from them against the last unfiltered list, dataBeans. A previous
 * selection arrives in the "dataBeans" extra and seeds both checkList and the adapter. The keep
 * action broadcasts dataBeanList under CHECK_TEACHER and closes; requestSeq makes sure only the
 * newest fetch updates the screen.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.TeacherAdapter;
import com.evnevo.edu.module.bean.TeacherBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TeacherListActivity extends JBaseHeaderActivity {
    public static final String CHECK_TEACHER = "com.evnevo.edu.ui.TeacherListActivity.CHECK_TEACHER";
    private TeacherAdapter mAdapter;
    /**
     * Names of the selected teachers. Selection is matched by name, so keppbean resolves each
     * entry to the first bean in dataBeans with that name.
     */
    private List<String> checkList =new ArrayList<>();
    RecyclerView recy_teach;
    RelativeLayout allDataErrorView;
    TextView emptyViewTv;
    TextView txt_keep;
    EditText et_search;
    /**
     * Last full, unfiltered list. It is only replaced on a mode 0 load or an empty-filter search,
     * so name lookups in keppbean still see every teacher while a filter is active.
     */
    private List<TeacherBean.DataBean> dataBeans =new ArrayList<>();
    /**
     * Filtered results for the current search text, cleared and refilled on each filtered
     * response.
     */
    private List<TeacherBean.DataBean> dataBeanArrayList=new ArrayList<>();
    /**
     * Selected beans sent back by keep; initview replaces it with the incoming extra.
     */
    private ArrayList<TeacherBean.DataBean> dataBeanList =new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Counts fetches. Each getTechList call takes the next value, and its callbacks return early
     * if a later call has started, so a slow reply for older search text cannot overwrite newer
     * results.
     */
    private int requestSeq;
    @Override
    protected int requestLayout() {
        return R.layout.activity_teacher;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("指定老师");
        initview();
        // Initial fetch: mode 0 ignores the filter and shows the whole list.
        getTechList(0,"");
    }
    private void initview(){
         layoutManager = new LinearLayoutManager(this);
        recy_teach.setLayoutManager(layoutManager);
        // The adapter gets the handler so it can post selection changes back to this activity.
        mAdapter = new TeacherAdapter(this,R.layout.list_teacher,handler);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The extra is absent on a fresh pick, giving null, which is replaced by an empty list so
        // the later size and clear calls work.
        dataBeanList=  (ArrayList<TeacherBean.DataBean>) getIntent().getSerializableExtra("dataBeans");
        if(dataBeanList==null){
            dataBeanList=new ArrayList<>();
        }
        if(dataBeanList!=null&&!dataBeanList.equals("")){
            checkList.clear();
            // Seeds checkList with the preselected names, so later toggles recompute the selection
            // on top of them.
            for (int i=0;i<dataBeanList.size();i++){
                checkList.add(dataBeanList.get(i).getEmpName());
            }
        }
        if(dataBeanList!=null&&!dataBeanList.equals("")) {
            mAdapter.checkBean(dataBeanList);
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mAdapter!=null){
                    // Each text change issues a new request. For example, typing one character and
                    // then a second issues two fetches, and only the second response is applied
                    // because of requestSeq.
                    getTechList(1,s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * mode 0 is the initial load and 1 is a search. In mode 1 an empty filter shows the full list.
     * A non-empty filter keeps teachers whose name contains it, with a
     * case-sensitive substring match.
     */
    public void getTechList(int mode ,String filter) {
        final int seq = ++requestSeq;

        JRetrofitHelper.getTecher()
                .compose(JRxUtils.<TeacherBean>rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<TeacherBean>() {
                    @Override
                    public void call(TeacherBean teacherBean) {
                        // A stale response from a superseded request is dropped.
                        if (seq != requestSeq) {
                            return;
                        }
                        showErrorView(false);

                        // A null bean, null data or an empty list all clear the adapter instead of
                        // showing rows.
                        if (teacherBean != null&&teacherBean.getData()!=null&&teacherBean.getData().size()>0) {
                            recy_teach.setAdapter(mAdapter);
                            if(mode==1){
                                if(filter!=null&&!filter.equals("")){
                                    dataBeanArrayList.clear();
                                    for(int j=0;j<teacherBean.getData().size();j++){
                                        // For example, with names "李明" and "张三" and filter "李",
                                        // only the first is kept. dataBeans is left untouched
                                        // here.
                                        if(teacherBean.getData().get(j).getEmpName().indexOf(filter)!=-1){
                                            dataBeanArrayList.add(teacherBean.getData().get(j));
                                        }
                                    }
                                    mAdapter.setNewData(dataBeanArrayList);
                                }else{
                                    mAdapter.setNewData(teacherBean.getData());
                                    dataBeans=teacherBean.getData();
                                }
                            }else{
                                mAdapter.setNewData(teacherBean.getData());
                                dataBeans=teacherBean.getData();
                            }
                        } else {
                            mAdapter.setNewData(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from a superseded request are ignored as well, so they cannot
                        // replace newer data with the error view.
                        if (seq != requestSeq) {
                            return;
                        }
                        showErrorView(true);
                    }
                });

    }
    /**
     * Created on the main thread, so adapter messages are handled there. what 0 adds the name in
     * obj, what 1 removes its first occurrence, and both then rebuild the selected beans.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    checkList.add(msg.obj.toString());
                    keppbean();
                    break;
                case 1:
                    checkList.remove(msg.obj.toString());
                    keppbean();
                    break;
            }
        }
    };
    /**
     * Rebuilds dataBeanList in checkList order. A name with no match in dataBeans is dropped: with
     * checkList [A, B] and dataBeans holding only A, the result is [A].
     */
    private void keppbean(){
        dataBeanList.clear();
        for (int i=0;i<checkList.size();i++){
            for (int j=0;j< dataBeans.size();j++){
                if(checkList.get(i).toString().equals(dataBeans.get(j).getEmpName())){
                    dataBeanList.add(dataBeans.get(j));
                    break;
                }
            }
        }
    }
    /**
     * Bound to the txt_keep click in the view binding. The ArrayList travels as a Serializable
     * extra named "checkList".
     */
    void keep(){
        Intent intent = new Intent(CHECK_TEACHER);
        intent.putExtra("checkList",dataBeanList);
        sendBroadcast(intent);
        finish();
    }
    /**
     * 控制显示正常数据的视图还是异常视图
     *
     * @param show true 显示异常视图
     *             false 显示正常数据视图
     */
    private void showErrorView(boolean show) {
        if (show) {
            recy_teach.setVisibility(View.GONE);
            allDataErrorView.setVisibility(View.VISIBLE);
            emptyViewTv.setText("暂无资源");
        } else {
            recy_teach.setVisibility(View.VISIBLE);
            allDataErrorView.setVisibility(View.GONE);
        }
    }
}
