/*
 * Stand-in for Tencent's YSDK, the app store's sign-in, billing, anti-addiction and crash-report
 * service, which no registry here serves. It is no rebuild: login signs a stand-in account in at
 * once, every recharge answers unpaid, and the listeners it is given stay in its public fields so
 * that a test or a run can deliver wake-up and anti-addiction notices as the service would. Each
 * call that acts is recorded, in order, in calls.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YSDKApi {

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener;
    private static UserLoginRet record;
    private static int nextLoginFlag;
    private static PayRet nextPayRet;

    private YSDKApi() {
    }

    /**
     * A test's own call: the next login answers with this flag and signs nobody in.
     */
    public static void failNextLogin(int flag) {
        nextLoginFlag = flag;
    }

    /**
     * A test's own call: the next recharge answers with these instead of unpaid.
     */
    public static void answerNextRecharge(int ret, int payState, int flag) {
        nextPayRet = new PayRet();
        nextPayRet.ret = ret;
        nextPayRet.payState = payState;
        nextPayRet.flag = flag;
    }

    /**
     * Forgets the listeners, the account, the calls and the answers set.
     */
    public static void reset() {
        calls.clear();
        userListener = null;
        buglyListener = null;
        antiAddictListener = null;
        antiRegisterWindowCloseListener = null;
        record = null;
        nextLoginFlag = 0;
        nextPayRet = null;
    }

    public static void init(boolean debug) {
        calls.add("init");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        antiRegisterWindowCloseListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void login(ePlatform platform) {
        calls.add("login " + platform);
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val;
        ret.flag = nextLoginFlag;
        nextLoginFlag = 0;
        if (ret.flag == 0) {
            ret.open_id = UUID.randomUUID().toString().replace("-", "");
            ret.pf = "stand-in-" + platform;
            ret.pf_key = UUID.randomUUID().toString();
            ret.access_token = UUID.randomUUID().toString();
            ret.pay_token = UUID.randomUUID().toString();
            record = ret;
        } else {
            ret.ret = 1;
        }
        userListener.OnLoginNotify(ret);
    }

    /**
     * Copies the signed-in account into ret; without one, ret gets a non-zero ret.
     */
    public static void getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.ret = 1;
            return;
        }
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        ret.access_token = record.access_token;
        ret.pay_token = record.pay_token;
    }

    public static void logout() {
        calls.add("logout");
        record = null;
    }

    public static void switchUser(boolean useWakeupAccount) {
        calls.add("switchUser " + useWakeupAccount);
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExt, PayListener listener) {
        calls.add("recharge " + zoneId + " " + saveValue);
        PayRet ret = nextPayRet;
        nextPayRet = null;
        if (ret == null) {
            ret = new PayRet();
            ret.payState = 2;
        }
        listener.OnPayNotify(ret);
    }

    public static void setAntiAddictGameStart() {
        calls.add("setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        calls.add("setAntiAddictGameEnd");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        calls.add("reportAntiAddictExecute");
    }

    public static void onCreate(Activity activity) {
        calls.add("onCreate");
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static void onStop(Activity activity) {
        calls.add("onStop");
    }

    public static void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public static void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public static void handleIntent(Intent intent) {
        calls.add("handleIntent");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode);
    }
}
