/*
 * Stand-in for the RongCloud IM client library (io.rong.common), which no registry serves: writes
 * and reads the string fields of message contents to and from a Parcel.
 */
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {

    private ParcelUtils() {
    }

    /**
     * Writes one string, null included; readFromParcel reads it back in the same order.
     */
    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
