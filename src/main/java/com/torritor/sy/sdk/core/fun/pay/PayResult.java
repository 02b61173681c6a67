/*
 * Outcome of a pay attempt, reported with a message to ThirdPayResultListener.
 */
package com.torritor.sy.sdk.core.fun.pay;

public enum PayResult {
    SUCCESS, CANCEL, FAILURE
}
