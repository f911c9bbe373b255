package com.evnevo.edu.TimeDailog.LoopView;

/**
 * Loop item selected interface defines
 */
public interface OnItemSelectedListener {
    /**
     * Passes the LoopView itself, so the listener reads the selected item from it.
     */
    void onItemSelected(LoopView loopview);
}
