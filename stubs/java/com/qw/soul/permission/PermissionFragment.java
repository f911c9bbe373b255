/*
 * Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves: the headless
 * fragment that asks Android for permissions and reports each grant result.
 */
package com.qw.soul.permission;

import android.app.Fragment;
import android.util.SparseArray;

public class PermissionFragment extends Fragment {

    interface ResultListener {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final SparseArray<ResultListener> mListeners = new SparseArray<>();
    private int mNextRequestCode = 1;

    void request(String[] permissions, ResultListener listener) {
        int requestCode = mNextRequestCode++ & 0xff;
        mListeners.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ResultListener listener = mListeners.get(requestCode);
        if (listener != null) {
            mListeners.remove(requestCode);
            listener.onResult(permissions, grantResults);
        }
    }
}
