/*
 * Callback receiving the index of the item a loop view has settled on.
 */
package com.evnevo.edu.dialog;

public interface LoopListener {
    void onItemSelect(int index);
}
