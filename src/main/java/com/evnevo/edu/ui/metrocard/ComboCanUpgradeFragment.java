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
 * The card's package when a bigger one can be bought: its name and an upgrade button that opens
 * the package purchase in upgrade mode.
 */
public class ComboCanUpgradeFragment extends Fragment {

    TextView comboName;

    private Unbinder unbinder;

    public static ComboCanUpgradeFragment newInstance(String name) {
        ComboCanUpgradeFragment fragment = new ComboCanUpgradeFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combo_can_upgrade, container, false);
        unbinder = ButterKnife.bind(this, view);
        comboName.setText(getArguments() == null ? null : getArguments().getString("name"));
        return view;
    }

    /**
     * The result comes back to the hosting activity (request 101), which reloads the card.
     */
    void upgradeCombo() {
        SetMealActivity.launch(getActivity(), true, SetMealActivity.PAY_TAG_UPGRADE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
