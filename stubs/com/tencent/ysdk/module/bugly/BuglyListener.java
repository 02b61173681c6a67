/* Stand-in for part of Tencent's YSDK, which no registry here serves: see api/YSDKApi. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
