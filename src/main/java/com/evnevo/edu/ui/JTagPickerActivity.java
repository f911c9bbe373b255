/*
 * Shows a picker where the user chooses at most one label and at most one tag from items passed in
 * the launching Intent, then returns the choice as the activity result. onCreate splits the items
 * by type and builds one CheckBox per item in two group views, storing each bean as the view's
 * tag. Two listeners keep each group single-choice by tracking the current CheckBox in a field.
 * onSubmit reads those fields back when the menu action is pressed.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JFriendsLabelBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.view.JLabelGroupView;

import java.util.ArrayList;
import java.util.List;

public class JTagPickerActivity extends JBaseHeaderActivity{
    /**
     * Menu item id that onOptionsItemSelected matches to call onSubmit.
     */
    private static final int ACTION_SUBMIT = 1;

    /**
     * Holds items whose type, after trimming and lowercasing, is anything other than "tag"; each
     * becomes a label CheckBox.
     */
    private List<JFriendsLabelBean.DataBean.SelectItemBean> labels = Lists.newArrayList();
    private List<JFriendsLabelBean.DataBean.SelectItemBean> tags  = Lists.newArrayList();

    /**
     * Package-private so JTagPickerActivity_ViewBinding can assign it; onCreate needs both groups
     * set before it adds CheckBoxes.
     */
    JLabelGroupView allLabels;
    JLabelGroupView allTags;

    private OnLabelClickListener labelClickListener = new OnLabelClickListener();
    private OnTagCheckedChangeListener tagCheckedChangeListener = new OnTagCheckedChangeListener();

    /**
     * The tag CheckBox that is currently checked, or null when no tag is chosen; onSubmit returns
     * its view tag as "selected_tag".
     */
    private CompoundButton selectedTagItem;
    /**
     * Once a tap sets this, it never returns to null, because the click listener refuses to
     * deselect a label.
     */
    private CompoundButton selectedLabelItem;

    @Override
    protected int requestLayout() {
        return R.layout.activity_tag_picker;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Either preselected bean may be missing; each item is compared against it so the matching
        // CheckBox starts checked.
        JFriendsLabelBean.DataBean.SelectItemBean selectedLabel = intent.getParcelableExtra("selected_label");
        JFriendsLabelBean.DataBean.SelectItemBean selectedTag = intent.getParcelableExtra("selected_tag");
        ArrayList<JFriendsLabelBean.DataBean.SelectItemBean> items = intent.getParcelableArrayListExtra("labels");
        //按类型将 tag 和 label 分开，分别放入两组
        for (int i = 0; items != null && i < items.size(); i++) {
            JFriendsLabelBean.DataBean.SelectItemBean item = items.get(i);
            if (TextUtils.equals(item.getType().trim().toLowerCase(), "tag")) {
                tags.add(item);
            } else {
                labels.add(item);
            }
        }
        for (JFriendsLabelBean.DataBean.SelectItemBean labelsBean:labels) {
            boolean checked = labelsBean.compareTo(selectedLabel)==0;
            //动态增加标签的CheckBox，依次添加
            CheckBox item = new CheckBox(this);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(getResources().getInteger(R.integer.int12));
            item.setText(labelsBean.getName());
            //将标签的值以tag形式保存
            item.setTag(labelsBean);
            item.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            item.setBackgroundResource(R.drawable.jedu_memory_radio_button_selector);
            item.setPadding(0,0,0,0);
            item.setChecked(checked);
            // Labels use a click listener, not a change listener, so the setChecked calls inside
            // OnLabelClickListener do not re-enter its logic.
            item.setOnClickListener(labelClickListener);
            if (checked) {
                selectedLabelItem = item;
            }
            allLabels.addView(item);
        }
        // With no tags, both the tag group and its divider are hidden.
        if (tags.size() > 0){
           //动态增加标签的CheckBox，依次添加
            for (JFriendsLabelBean.DataBean.SelectItemBean tagsBean:tags) {
                boolean checked = tagsBean.compareTo(selectedTag) == 0;
                CheckBox item = new CheckBox(this);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(getResources().getInteger(R.integer.int12));
                item.setText(tagsBean.getName());
                //将标签的值以tag形式保存
                item.setTag(tagsBean);
                item.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                item.setBackgroundResource(R.drawable.jedu_memory_radio_button_selector);
                item.setPadding(0,0,0,0);
                // The state is set before the change listener is attached, so building the list
                // fires no callback; the checked box is recorded as selectedTagItem directly
                // below.
                item.setChecked(checked);
                item.setOnCheckedChangeListener(tagCheckedChangeListener);
                if (checked) {
                    selectedTagItem = item;
                }
                allTags.addView(item);
            }

        } else {
            ButterKnife.findById(this, R.id.divider).setVisibility(View.GONE);
            allTags.setVisibility(View.GONE);
        }
    }

    /**
     * onClick runs after the CheckBox has already toggled itself, so isChecked is the new state;
     * for example, tapping the selected label unchecks it and the else branch checks it straight
     * back.
     */
    private class OnLabelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CompoundButton tempItem = (CompoundButton) v;
            //label 只能单选：选中新项时取消旧项，已选中的项不能被取消
            if (tempItem.isChecked()){
                if (selectedLabelItem != tempItem) {
                    if (selectedLabelItem != null) {
                        selectedLabelItem.setChecked(false);
                    }
                    selectedLabelItem = tempItem;
                }
            } else {
                if (selectedLabelItem == tempItem) {
                    tempItem.setChecked(true);
                }
            }

        }
    }

    /**
     * Allows zero or one checked tag. Unchecking the previous box re-enters this listener with
     * isChecked false, which sets selectedTagItem to null, so the assignment to buttonView must
     * come after that call.
     */
    private class OnTagCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){
                if (selectedTagItem != null) {
                    selectedTagItem.setChecked(false);
                }
                selectedTagItem = buttonView;
            } else {
                // Reached both when the user unchecks the current tag and from the nested call
                // above; either way no tag is selected.
                selectedTagItem = null;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shown in the app bar with its text when there is room.
        menu.add(0, ACTION_SUBMIT,0, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case ACTION_SUBMIT:
                onSubmit();
                return true;
        }
        // Any other item id is left to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns RESULT_OK even when nothing is chosen; each extra is added only when its CheckBox is
     * set, so the caller may get neither key, one or both, under the same keys the Intent was read
     * with.
     */
    private void onSubmit(){
        //将选中的 label 和 tag 返回给调用方
        Intent data = new Intent();
        if (selectedLabelItem != null) {
            data.putExtra("selected_label", (JFriendsLabelBean.DataBean.SelectItemBean) selectedLabelItem.getTag());
        }
        if (selectedTagItem != null) {
            data.putExtra("selected_tag", (JFriendsLabelBean.DataBean.SelectItemBean) selectedTagItem.getTag());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that onSubmit and any other caller of finish share the same
        // closing animation.
        overridePendingTransition(R.anim.jtranslate_bottom_stay, R.anim.jtranslate_bottom_out);
    }
}
