/* Stand-in for part of Tencent's YSDK, which no registry here serves: see api/YSDKApi. */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
