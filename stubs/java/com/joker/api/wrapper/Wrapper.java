/*
 * Stand-in for Permissions4M (com.joker.api), which no registry serves: the request handle
 * Permissions4M.get gives for a fragment. The app only keeps the handle and asks nothing of it,
 * so it has no members here.
 */
package com.joker.api.wrapper;

public interface Wrapper {
}
