package com.evnevo.edu.ui.metrocard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evnevo.edu.R;

/**
 * The card's package when it is already the biggest: only its name.
 */
public class ComboCanNotUpgradeFragment extends Fragment {

    TextView comboName;

    private Unbinder unbinder;

    public static ComboCanNotUpgradeFragment newInstance(String name) {
        ComboCanNotUpgradeFragment fragment = new ComboCanNotUpgradeFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combo_can_not_upgrade, container, false);
        unbinder = ButterKnife.bind(this, view);
        comboName.setText(getArguments() == null ? null : getArguments().getString("name"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
