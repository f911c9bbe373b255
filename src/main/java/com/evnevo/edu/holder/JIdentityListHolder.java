/*
 * Shows one role of an account with name, unit, user type, department and two images. A tap is
 * reported with the row position and the role bean held in the public course field.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.module.bean.AccountBean;

public class JIdentityListHolder extends RecyclerView.ViewHolder {
    public TextView firstName;
    public AccountBean.MutilRoleListBean course;
    public TextView empName;
    public TextView unitName;
    public TextView userTypeName;
    public TextView deptName;
    public ImageView photoPath;
    public ImageView image_s;
    private OnIdentittyListHolderListener listener;

    /**
     * The listener is stored before binding. Binding also wires the tap handler to OnClicked, as
     * JIdentityListHolder_ViewBinding shows.
     */
    public JIdentityListHolder(View itemView, OnIdentittyListHolderListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);

    }

    /**
     * Called from the binding's click listener on R.id.ll_choose_identity. With a null listener
     * the tap is a no-op.
     */
    void OnClicked(View view) {
        if (listener != null) {
            listener.onIdentityListHolderClick(view, getAdapterPosition(), course);
        }
    }

    public interface OnIdentittyListHolderListener {
        void onIdentityListHolderClick(View view, int position, AccountBean.MutilRoleListBean course);
    }
}
