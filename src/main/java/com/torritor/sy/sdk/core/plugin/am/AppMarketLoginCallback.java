/*
 * Receives a login's outcome and the store account, null on failure.
 */
package com.torritor.sy.sdk.core.plugin.am;

public interface AppMarketLoginCallback {
    void done(LoginResult result, AmLoginInfo info);
}
