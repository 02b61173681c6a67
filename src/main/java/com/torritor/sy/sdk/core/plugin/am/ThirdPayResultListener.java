/*
 * Receives a payment's PayResult plus a message that may be null.
 */
package com.torritor.sy.sdk.core.plugin.am;

import com.torritor.sy.sdk.core.fun.pay.PayResult;

public interface ThirdPayResultListener {
    void result(PayResult result, String msg);
}
