/*
 * Stand-in for Permissions4M (com.joker.api), which no registry serves: hands out the request
 * handle (Wrapper) bound to a fragment.
 */
package com.joker.api;

import android.support.v4.app.Fragment;

import com.joker.api.wrapper.Wrapper;

public class Permissions4M {

    private Permissions4M() {
    }

    public static Wrapper get(Fragment fragment) {
        return new FragmentWrapper(fragment);
    }

    /**
     * The handle for one fragment.
     */
    private static final class FragmentWrapper implements Wrapper {
        private final Fragment fragment;

        FragmentWrapper(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
