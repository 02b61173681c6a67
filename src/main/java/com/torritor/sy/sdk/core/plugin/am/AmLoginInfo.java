package com.torritor.sy.sdk.core.plugin.am;

/**
 * The account a store login gave.
 */
public class AmLoginInfo {

    private final String openId;

    public AmLoginInfo(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
