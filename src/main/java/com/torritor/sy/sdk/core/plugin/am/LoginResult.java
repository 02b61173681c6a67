/*
 * Whether a store login succeeded, given to AppMarketLoginCallback.done.
 */
package com.torritor.sy.sdk.core.plugin.am;

public enum LoginResult {
    SUCCESS, FAILURE
}
