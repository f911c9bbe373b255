/*
 * Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves: checks runtime
 * permissions and asks for the missing ones from the activity on top, through a headless
 * fragment; the listener gets the real answer.
 */
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoulPermission {

    private static final String FRAGMENT_TAG = "SoulPermissionFragment";
    private static SoulPermission instance;

    private Application application;
    private WeakReference<Activity> topActivity;

    private SoulPermission() {
    }

    public static synchronized SoulPermission getInstance() {
        if (instance == null) {
            instance = new SoulPermission();
        }
        return instance;
    }

    /**
     * Starts following which activity is on top, to ask from it later.
     */
    public static void init(Application application) {
        SoulPermission soulPermission = getInstance();
        if (soulPermission.application != null) {
            return;
        }
        soulPermission.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                getInstance().topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                getInstance().topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Reports at once when all are granted; else asks for the missing ones and reports the
     * refused ones, or all when every one was then granted.
     */
    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        final String[] names = permissions.getPermissionsString();
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (!isGranted(name)) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(granted(names));
            return;
        }
        Activity activity = topActivity == null ? null : topActivity.get();
        if (activity == null || activity.isFinishing()) {
            // Nobody to ask from: the missing ones stay refused.
            listener.onPermissionDenied(refused(missing));
            return;
        }
        getFragment(activity).request(missing.toArray(new String[0]), new PermissionFragment.ResultListener() {
            @Override
            public void onResult(String[] requested, int[] grantResults) {
                List<String> refused = new ArrayList<>();
                for (int i = 0; i < requested.length; i++) {
                    if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        refused.add(requested[i]);
                    }
                }
                if (requested.length == 0) {
                    // Interrupted request: nothing was granted.
                    for (String name : names) {
                        if (!isGranted(name)) {
                            refused.add(name);
                        }
                    }
                }
                if (refused.isEmpty()) {
                    listener.onAllPermissionOk(granted(names));
                } else {
                    listener.onPermissionDenied(refused(refused));
                }
            }
        });
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || application.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Permission[] granted(String[] names) {
        Permission[] result = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = new Permission(names[i], PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }

    private static Permission[] refused(List<String> names) {
        Permission[] result = new Permission[names.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Permission(names.get(i), PackageManager.PERMISSION_DENIED);
        }
        return result;
    }

    private static PermissionFragment getFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }
}
