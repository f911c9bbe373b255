/*
 * Stand-in for Alibaba's Sophix hotfix library (com.taobao.sophix.listener), which no registry
 * serves. The hotfix service is not rebuilt here: see SophixManager.
 */
package com.taobao.sophix.listener;

/**
 * Told how a patch query or load ended.
 */
public interface PatchLoadStatusListener {
    /**
     * @param mode               always 0 here
     * @param code               one of SophixManager's CODE_ values
     * @param info               the outcome in words
     * @param handlePatchVersion version of the patch handled, 0 for none
     */
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
