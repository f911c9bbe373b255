/*
 * Tab fragment that only defers to JBaseTabFragment's onActivityCreated and adds nothing of its
 * own.
 */
package com.evnevo.edu.fragment;

import android.os.Bundle;

import com.evnevo.edu.fragment.base.JBaseTabFragment;

public class CheckinNotUseFragment extends JBaseTabFragment {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
