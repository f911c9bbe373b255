/*
 * Reports whether the given version string equals one fixed version exactly.
 */
package com.evnevo.edu.utils;

import android.text.TextUtils;

public class MUploadGudieUtils {

    public static boolean checVersion2Guide(String newVesion){
        String verison = "1.5.0.1";
        return TextUtils.equals(verison,newVesion);
    }
}
