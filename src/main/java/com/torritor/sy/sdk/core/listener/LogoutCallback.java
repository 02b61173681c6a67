/*
 * Told when a session ends; set once through setLogoutCallback.
 */
package com.torritor.sy.sdk.core.listener;

public interface LogoutCallback {
    void logout();
}
