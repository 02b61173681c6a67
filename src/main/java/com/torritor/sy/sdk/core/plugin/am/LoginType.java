/*
 * Which account kind a store login uses, QQ or WeChat.
 */
package com.torritor.sy.sdk.core.plugin.am;

public enum LoginType {
    YYB_QQ, YYB_WECHAT
}
