package com.torritor.sy.sdk.core.http;

/**
 * The SDK server's JSON envelope; ret 1 is success.
 */
public class SyResp<T> {

    private int ret;

    public int getRet() {
        return ret;
    }
}
