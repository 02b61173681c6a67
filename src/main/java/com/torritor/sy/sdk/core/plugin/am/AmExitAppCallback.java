package com.torritor.sy.sdk.core.plugin.am;

/**
 * Given to exitApp; a plug-in that shows its own exit screen answers through it.
 */
public interface AmExitAppCallback {
}
