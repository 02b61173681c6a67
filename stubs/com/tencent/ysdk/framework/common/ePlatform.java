/* Stand-in for part of Tencent's YSDK, which no registry here serves: see api/YSDKApi. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1), WX(2);

    public final int val;

    ePlatform(int val) {
        this.val = val;
    }

    public static ePlatform getEnum(int val) {
        for (ePlatform platform : values()) {
            if (platform.val == val) {
                return platform;
            }
        }
        return null;
    }
}
