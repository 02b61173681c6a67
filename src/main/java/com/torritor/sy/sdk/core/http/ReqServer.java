package com.torritor.sy.sdk.core.http;

/**
 * The SDK's servers; each name is a key of BuildConfig.HOST_CONFIG, whose value is its base URL.
 */
public enum ReqServer {
    SY_SERVER
}
