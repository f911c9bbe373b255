/*
 * Stand-in for NewbieGuide (com.app.hubert.library), which no registry serves: told when a
 * guide overlay appears and when it is gone.
 */
package com.app.hubert.library;

public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
