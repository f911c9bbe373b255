/*
 * Holds process-wide static slots for a photo path and a shared progress dialog.
 */
package com.evnevo.edu;

import android.app.ProgressDialog;

public class Globalvalue {

    public static String photoPath; //图片地址

    public static ProgressDialog dialog;
}
