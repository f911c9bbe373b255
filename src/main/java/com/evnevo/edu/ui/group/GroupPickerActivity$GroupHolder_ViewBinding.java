/*
 * Looks up a GroupHolder's checkbox, name text and count text in its row view by resource id and
 * stores them in the holder's fields. A missing view or one of the wrong type fails with a message
 * naming the field. unbind clears those fields again.
 */
package com.evnevo.edu.ui.group;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class GroupPickerActivity$GroupHolder_ViewBinding implements Unbinder {
	private GroupPickerActivity.GroupHolder target;

	public GroupPickerActivity$GroupHolder_ViewBinding(GroupPickerActivity.GroupHolder target, View source) {
		this.target = target;

		target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
	}

	@Override
	public void unbind() {
		GroupPickerActivity.GroupHolder target = this.target;
		// A second unbind throws because the first one set target to null, so each binding can be
		// cleared only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.checkBox = null;
		target.tvName = null;
		target.tvCount = null;
	}
}
