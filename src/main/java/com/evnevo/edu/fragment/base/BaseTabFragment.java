package com.evnevo.edu.fragment.base;

import com.evnevo.edu.view.SlidingTabPagerAdapter;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the pages BaseTabPagerAdapter builds from TabBean classes (made with newInstance, so a
 * subclass needs a public no-argument constructor). The adapter hands itself in through
 * setPagerAdapter(...) when it takes the page.
 */
public class BaseTabFragment extends RxFragment {

    protected SlidingTabPagerAdapter pagerAdapter;

    /**
     * Keeps the adapter that holds this page.
     */
    public void setPagerAdapter(SlidingTabPagerAdapter adapter) {
        this.pagerAdapter = adapter;
    }
}
