/*
 * Binds JClassroomActivity's view fields and click handlers to the inflated layout, and undoes
 * this in unbind. The one-argument constructor binds against the window's decor view, so every id
 * is looked up in the whole activity tree. Each lookup is required and fails with a message naming
 * the field or method if the id is absent. Taps on the course title layout call onAllFilterClicked
 * and taps on the course content layout call onContentFilterClicked, both through debouncing
 * listeners.
 */
package com.evnevo.edu.ui.classroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class JClassroomActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {

    /**
     * Set to null in unbind; a null target marks the binding as already released.
     */
    private JClassroomActivity target;
    /**
     * Kept only so that unbind can remove the click listeners set here.
     */
    private View lytCourseTitleView;
    private View lytCourseContentView;

    public JClassroomActivity_ViewBinding(JClassroomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JClassroomActivity_ViewBinding(final JClassroomActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
        target.mImgCourse = Utils.findRequiredViewAsType(source, R.id.img_course, "field 'mImgCourse'", ImageView.class);
        target.mTxtCourseName = Utils.findRequiredViewAsType(source, R.id.txt_course, "field 'mTxtCourseName'", TextView.class);
        target.mTxtCourseDescription = Utils.findRequiredViewAsType(source, R.id.txt_course_description, "field 'mTxtCourseDescription'", TextView.class);
        target.mTxtCourseContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtCourseContent'", TextView.class);
        target.mPbResourceLoading = Utils.findRequiredView(source, R.id.lyt_resource_loading, "field 'mPbResourceLoading'");
        target.mTxtResourceEmpty = Utils.findRequiredView(source, R.id.lyt_resource_empty, "field 'mTxtResourceEmpty'");
        target.mTxtResourceHeader = Utils.findRequiredViewAsType(source, R.id.txt_resource_header, "field 'mTxtResourceHeader'", TextView.class);
        target.mListResource = Utils.findRequiredViewAsType(source, R.id.list_resource, "field 'mListResource'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.lyt_course_title, "method 'onAllFilterClicked'");
        lytCourseTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllFilterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_course_content, "method 'onContentFilterClicked'");
        lytCourseContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContentFilterClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first call sets target to null.
        JClassroomActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fields and removing the listeners stops the activity and its views from
        // keeping references to each other after release. super.unbind then clears the base
        // class's bindings.
        target.mPbLoading = null;
        target.mImgCourse = null;
        target.mTxtCourseName = null;
        target.mTxtCourseDescription = null;
        target.mTxtCourseContent = null;
        target.mPbResourceLoading = null;
        target.mTxtResourceEmpty = null;
        target.mTxtResourceHeader = null;
        target.mListResource = null;

        lytCourseTitleView.setOnClickListener(null);
        lytCourseTitleView = null;
        lytCourseContentView.setOnClickListener(null);
        lytCourseContentView = null;

        super.unbind();
    }

}
