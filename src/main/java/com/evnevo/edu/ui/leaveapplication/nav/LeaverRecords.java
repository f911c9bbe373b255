/*
 * Declares an empty interface with no methods or constants.
 */
package com.evnevo.edu.ui.leaveapplication.nav;

public interface LeaverRecords {
}
