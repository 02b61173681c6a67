/*
 * Connects the host app-market plugin framework to the Tencent YSDK for QQ and WeChat login,
 * payment, and anti-addiction (play-time limit) handling. init must run first: it sets appId,
 * gives the inner Listener its activity and registers that one Listener for the YSDK user, crash,
 * anti-addiction and registration-window callbacks. A login call only asks YSDK to start a login;
 * the outcome arrives later in Listener.OnLoginNotify, which reports success or failure through
 * the framework's login callback. pay first asks the backend whether the order has already
 * succeeded and otherwise starts a YSDK recharge, whose outcome PayImpl reports and then confirms
 * with the backend. Activity lifecycle events are forwarded to the YybSdk helper.
 */
package com.torritor.wx.app.market.lib.yyb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.pay.PayResult;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.plugin.am.AbstractAppMarketFactory;
import com.torritor.sy.sdk.core.plugin.am.AmExitAppCallback;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfo;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.LoginResult;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

@SuppressWarnings({"unused"})
public class YybSdkThirdSdkImpl extends AbstractAppMarketFactory {

    // Serves as the log tag, as the name of the SharedPreferences file in letUserLogin and as the
    // prefix of the crash message.
    public static final String TAG = "sy-am-yyb";

    /*
    是否是沙盒环境
     */
    private static final int isSandbox = 0;

    @Override
    public void init(Activity activity) {
        // The same Listener instance is registered for four YSDK roles. setActivity runs before
        // registration so that callbacks have an activity for their toasts, dialogs and popups.
        YSDKApi.init(false);
        // appId is only set here, so thirdAppId and the success notification see null until init
        // has run.
        appId = yybSdk.getAppid(activity);
        listener.setActivity(activity);
        YSDKApi.setUserListener(listener);
        YSDKApi.setBuglyListener(listener);
        YSDKApi.setAntiAddictListener(listener);
        YSDKApi.setAntiRegisterWindowCloseListener(listener);
        //关闭防沉迷日志
        YSDKApi.setAntiAddictLogEnable(false);
    }

    private String appId;

    // Holds the login and anti-addiction state that the callbacks share, so it is created once and
    // kept for the life of this object.
    private final Listener listener = new Listener();
    private final YybSdk yybSdk = new YybSdk();
    // Kept in addition to the copy passed to super so that the inner classes can call it after a
    // failed login or a forced anti-addiction exit.
    private LogoutCallback logoutCallback;

    @Override
    public String thirdAppId(Context context) {
        return appId;
    }

    @SyHandler("yybLogin")
    public void login(String type) {
        // Web bridge entry point. "1" selects QQ and any other integer selects WeChat, so "2"
        // gives YYB_WECHAT. Text that is not a number makes parseInt throw a
        // NumberFormatException. The activity and callback are passed as null because the result
        // is reported through getLoginCallback() in Listener.
        Log.d(TAG, "login: 应用宝登录 type=" + type);
        login(null, 1 == Integer.parseInt(type) ? LoginType.YYB_QQ : LoginType.YYB_WECHAT, null);
    }

    @Override
    public boolean login(Activity activity, LoginType type, AppMarketLoginCallback callback) {
        // Clearing the flag lets a new session show an anti-addiction popup again. Otherwise the
        // flag stays true after a type 1 or 2 instruction. The method returns true even for other
        // LoginType values, which start no login. The true value does not mean success; the result
        // arrives in OnLoginNotify.
        listener.mAntiAddictExecuteState = false;
        switch (type) {
            case YYB_QQ:
                YSDKApi.login(ePlatform.QQ);
                break;
            case YYB_WECHAT:
                YSDKApi.login(ePlatform.WX);
                break;
        }

        return true;
    }

    @Override
    public void logout(boolean autoLogin) {
        // autoLogin is ignored. Only yybSdk's flag is cleared here; Listener.isLoginSucc is reset
        // only on the next OnLoginNotify, and logoutCallback is not called.
        YSDKApi.logout();
        yybSdk.setLoginSucc(false);
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        super.setLogoutCallback(logoutCallback);
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void pay(Activity activity, ThirdPayInfo payInfo, ThirdPayResultListener listener) {
        // The activity is passed as both the activity and the context.
        payCheck(activity, activity, payInfo, listener);
    }

    // Reads the current YSDK login record to build the order check. QQ sessions send the pay token
    // and others send the access token, with userType 1 for QQ and 2 otherwise. Zone "1" is fixed.
    private void payCheck(final Activity activity, final Context context, final ThirdPayInfo payInfo, final ThirdPayResultListener thirdPayResultListener) {
        String mAppId = yybSdk.getAppid(context);
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        String openId = ret.open_id;
        String openKey = ePlatform.getEnum(ret.platform) == ePlatform.QQ ? ret.getPayToken() : ret.getAccessToken();
        int userType = ePlatform.getEnum(ret.platform) == ePlatform.QQ ? 1 : 2;
        String pf = ret.pf;
        String pfKey = ret.pf_key;
        String jhAppId = base().appKey();

        Api
                .get()
                .payOrderCheck(mAppId, openId, openKey, pf, pfKey, "1",
                        String.valueOf(userType), jhAppId, payInfo.getUid(),
                        String.valueOf(isSandbox), base().channelId())
                .enqueue(new EntityCallback<Api.Resp<PayResp>>() {
                    @Override
                    public void onResponse(Api.Resp<PayResp> response) throws Exception {
                        // A ret of 1 counts as a successful check. Any other ret, null content, an
                        // empty list or an order that is not listed falls through to toPay.
                        if (1 == response.getRet()) {
                            PayResp content = response.getContent();
                            if (content != null && content.getSucOrder() != null && content.getSucOrder().size() > 0) {
                                for (String s : content.getSucOrder()) {
                                    // The order counts as already paid only when its order number
                                    // appears in the backend's list of successful orders.
                                    if (s.equals(payInfo.getOrderSn())) {
                                        thirdPayResultListener.result(PayResult.SUCCESS, "支付成功");
                                        // After success is reported, the activity is finished via
                                        // MAIN_HANDLER, and the return skips the recharge.
                                        MAIN_HANDLER.post(activity::finish);
                                        return;
                                    }
                                }
                            }
                        }
                        toPay(payInfo);
                    }

                    @Override
                    public void onFailure(Call<Api.Resp<PayResp>> call, Throwable t) {
                        super.onFailure(call, t);
                        // A network failure also starts a recharge rather than reporting failure.
                        toPay(payInfo);
                    }

                    void toPay(ThirdPayInfo payInfo) {
                        // The recharge count is truncated: a totalFee of 600 at rate 10 gives
                        // 6.0*10 = "60", and 199 at rate 10 gives 19.9, sent as "19". An
                        // exception, such as a non-numeric exchange rate, is only printed, so the
                        // listener gets no result.
                        try {
                            // 按兑换比例换算充值数量后发起应用宝充值
                            int exchangeRate = Integer.parseInt(payInfo.getExchangeRate());
                            String amount = String.valueOf((int) (payInfo.getTotalFee() / 100. * exchangeRate));

                            // PayImpl receives the YSDK outcome for this order and keeps what it
                            // needs to notify the backend.
                            YSDKApi.recharge("1", amount, false, null, "ysdkExt", new PayImpl(activity, payInfo, thirdPayResultListener));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle method calls super first and then forwards the event to yybSdk.
        super.onCreate(activity, savedInstanceState);
        yybSdk.onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        yybSdk.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        yybSdk.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        yybSdk.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        yybSdk.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        yybSdk.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // The new intent is handed to yybSdk so that it can process how the app was launched.
        yybSdk.handleIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        yybSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWebActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        super.onWebActivityResult(activity, requestCode, resultCode, data);
        // Results from web activities go to the same yybSdk.onActivityResult as normal activity
        // results.
        yybSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean exitApp(Activity activity, AmExitAppCallback callback) {
        // Always returns false and does not touch the callback.
        return false;
    }

    @Override
    public boolean isInvisible() {
        return false;
    }

    @Override
    public void initApplication(Application application) {


    }

    @Override
    public String getDefaultUrlParam() {
        // The parameter is a constant and does not depend on the login state.
        return "?thirdPlatform=yyb";
    }

    @SuppressWarnings("CharsetObjectCanBeUsed")
    public class Listener implements UserListener,
            BuglyListener, AntiAddictListener, AntiRegisterWindowCloseListener {

        private boolean isLoginSucc = false;
        private Activity activity;
        /**
         * Set to true when a popup is shown. It is reset only by the outer login() and by the
         * close button of the type 3 web popup.
         */
        private boolean mAntiAddictExecuteState = false;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void OnLoginNotify(UserLoginRet userLoginRet) {
            // Both login flags are cleared first, so every result other than 0 leaves them false.
            Log.d(TAG, "called");
            Log.d(TAG, "ret.flag " + userLoginRet.flag);
            isLoginSucc = false;
            yybSdk.setLoginSucc(false);
            switch (userLoginRet.flag) {
                case 0:  //用户登录成功
                    // On success the flags are set before letUserLogin reports to the framework.
                    // Status code 0 is then uploaded and the anti-addiction game timing starts.
                    // The return skips the failure tail below.
                    isLoginSucc = true;
                    yybSdk.setLoginSucc(true);
                    letUserLogin(activity);
                    UploadLoginStatusUtils.upLoadThirdLoginStatus(activity,
                            thirdAppId(activity), 0, isLoginSucc);
                    YSDKApi.setAntiAddictGameStart();
                    return;
                case 1002: //QQ登录失败
                    Toast.makeText(activity, "QQ登录失败，请重试", Toast.LENGTH_SHORT).show();
                    // Only the results 1002, 1003 and 2004 upload a status; the other failures
                    // only show a toast.
                    UploadLoginStatusUtils.upLoadThirdLoginStatus(activity,
                            thirdAppId(activity), 1002, isLoginSucc);
                    break;
                case 1001: //QQ登录取消
                    Toast.makeText(activity, "用户取消授权，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case 1003: //QQ登录异常
                    Toast.makeText(activity, "QQ登录异常，请重试", Toast.LENGTH_SHORT).show();
                    UploadLoginStatusUtils.upLoadThirdLoginStatus(activity,
                            thirdAppId(activity), 1003, isLoginSucc);
                    break;
                case 1004: //未安装QQ
                    Toast.makeText(activity, "手机未安装手Q，请安装后重试", Toast.LENGTH_SHORT).show();
                    break;
                case 1005: //手机手Q版本太低
                    Toast.makeText(activity, "手机手Q版本太低，请升级后重试", Toast.LENGTH_SHORT).show();
                    break;
                case 2000: //未安装微信
                    Toast.makeText(activity, "手机未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
                    break;
                case 2001: //手机微信版本太低
                    Toast.makeText(activity, "手机微信版本太低，请升级后重试", Toast.LENGTH_SHORT).show();
                    break;
                case 2002: //微信取消授权
                    Toast.makeText(activity, "用户取消授权，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case 2003: //微信拒绝授权
                    Toast.makeText(activity, "用户拒绝了授权，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case 2004: //微信登录失败
                    Toast.makeText(activity, "微信登录失败，请重试", Toast.LENGTH_SHORT).show();
                    UploadLoginStatusUtils.upLoadThirdLoginStatus(activity,
                            thirdAppId(activity), 2004, isLoginSucc);
                    break;
                case 3100: //票据过期
                    Toast.makeText(activity, "您尚未登录或者之前的登录已过期，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case 3103: //用户未实名注册
                    Toast.makeText(activity, "您的账号没有进行实名认证，请完成实名认证后重试", Toast.LENGTH_SHORT).show();
                    // The results 3101, 3102 and 3103 return early, so YSDK is not logged out and
                    // no FAILURE reaches the login callback.
                    return;
                case 3101:
                    Toast.makeText(activity, "您的账号没有进行实名认证，请实名认证后重试", Toast.LENGTH_SHORT).show();
                    return;
                case 3102:
                    return;
                case 3104:
                    Toast.makeText(activity, "免登录校验失败，请重启重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(activity, "登录失败，请重启重试", Toast.LENGTH_SHORT).show();
                    break;

            }

            Log.d(TAG, "OnLoginNotify:登录之后：" + userLoginRet.flag);

            // Every case that ends with break reaches this tail. It logs out of YSDK, notifies the
            // logout callback and reports FAILURE.
            YSDKApi.logout();
            if (logoutCallback != null) {
                logoutCallback.logout();
            }
            try {
                // Any exception thrown while reporting to the login callback is printed and
                // swallowed.
                getLoginCallback().done(LoginResult.FAILURE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * 获取本地token，实现自动登录
         */
        private void letUserLogin(Context context) {
            // Reads the login record again. If its ret is non-zero, only a toast is shown and the
            // login callback is not called, while OnLoginNotify still uploads a success status
            // afterwards.
            UserLoginRet result = new UserLoginRet();
            YSDKApi.getLoginRecord(result);
            if (result.ret != 0) { // 登录失败（已登出或未登陆）
                Toast.makeText(context, "登录异常", Toast.LENGTH_SHORT).show();
                return;
            }
            String openId = result.open_id;
            // Stores the auto-login flag and openId in preferences named TAG. apply() writes
            // asynchronously before success is reported.
            SharedPreferences sp = SyGlobalUtils.syUtil().activity().sp(TAG);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("isAutoLogin", true);
            edit.putString("autoOpenId", openId);
            edit.apply();
            getLoginCallback().done(LoginResult.SUCCESS, new AmLoginInfo(openId));
        }


        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {
            Log.d(TAG, "called");
            Log.d(TAG, "flag:" + wakeupRet.flag);
            Log.d(TAG, "msg:" + wakeupRet.msg);
            Log.d(TAG, "platform:" + wakeupRet.platform);
            if (3301 == wakeupRet.flag) {
                Log.d(TAG, "need login");

            } else if (3303 == wakeupRet.flag) {
                Log.d(TAG, "diff account");
                // The dialog is built on the UI thread because the callback's thread is not known
                // here.
                activity.runOnUiThread(() -> {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setTitle("异账号提示");
                    alertDialog.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
                    alertDialog.setPositiveButton("本地账号",
                            (dialog, which) -> {
                                // 确认使用本地账号登陆
                                Toast.makeText(activity, "选择使用本地账号", Toast.LENGTH_SHORT).show();
                                // The local-account button calls switchUser(false) and the other
                                // button calls switchUser(true).
                                YSDKApi.switchUser(false);
                            });
                    alertDialog.setNeutralButton("拉起账号",
                            (dialog, which) -> {
                                // 确认使用拉起的新账号登陆
                                Toast.makeText(activity, "选择使用拉起账号", Toast.LENGTH_SHORT).show();
                                YSDKApi.switchUser(true);
                            });
                    alertDialog.show();
                });
            } else if (3302 != wakeupRet.flag) {
                // 3302 不做处理
                Log.d(TAG, "logout");
                logout(false);
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet userRelationRet) {

        }

        @Override
        public byte[] OnCrashExtDataNotify() {
            // An empty array means no binary data is attached to crash reports.
            return new byte[0];

        }

        /**
         * bugly 崩溃附加信息
         **/
        @Override
        public String OnCrashExtMessageNotify() {
            // The timestamp uses the device's default locale and time zone.
            Date date = new Date();
            return String.format("[%s]new Upload extra crashing message for bugly on %s", TAG,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        }

        @Override
        public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
            Log.d(TAG, "onTimeLimitNotify: 时间限制通知:" + antiAddictRet.toString());
            // Time-limit and login-limit notices both go through executeInstruction and share its
            // single-popup guard.
            executeInstruction(antiAddictRet);
        }

        @Override
        public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
            Log.d(TAG, "onLoginLimitNotify: 登录防沉迷：" + antiAddictRet.toString());
            executeInstruction(antiAddictRet);
        }

        @Override
        public void onWindowClose() {

        }

        /**
         * Types 1 and 2 open AntiPopActivity. In its callback, modal 1 logs out, notifies the
         * logout callback and exits the app, and every instruction is reported as executed. Type 3
         * shows a web popup. Other types are ignored. After a type 1 or 2 popup the guard is not
         * reset here, so later instructions are dropped until login() runs again.
         */
        void executeInstruction(final AntiAddictRet antiAddictRet) {
            final int modal = antiAddictRet.modal;
            int type = antiAddictRet.type;

            switch (type) {
                case 1:
                case 2:
                    // The guard is checked and set before the popup opens, so a second instruction
                    // that arrives while a popup is open is ignored.
                    if (!mAntiAddictExecuteState) {
                        mAntiAddictExecuteState = true;
                        AntiPopActivity.skip(activity, antiAddictRet, () -> {
                            if (modal == 1) {
                                logout(false);
                                if (logoutCallback != null) {
                                    logoutCallback.logout();
                                }
                                SyGlobalUtils.event().eventExitApp();
                            }
                            YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());

                        });
                    }
                    break;
                case 3:
                    //html实现的弹框
                    if (!mAntiAddictExecuteState) {
                        mAntiAddictExecuteState = true;
                        // The view work is posted to the UI thread because it creates and shows
                        // views.
                        activity.runOnUiThread(() -> {
                            // Layout and view ids are looked up by name at runtime with
                            // getIdentifier, which returns 0 when no such resource exists in the
                            // app package.
                            View view = View.inflate(activity, getLayout(activity, "pop_window_web_layout"), null);
                            WebView webView = view.findViewById(getID(activity, "pop_window_webview"));
                            Button closeButton = view.findViewById(getID(activity, "pop_window_close"));

                            //webView
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.setWebViewClient(new WebViewClient());
                            webView.loadUrl(antiAddictRet.url);

                            //popWindow
                            PopupWindow popWindow = new PopupWindow(view, 1000, 1000);
                            popWindow.setTouchable(true);
                            popWindow.setOutsideTouchable(false);
                            popWindow.setBackgroundDrawable(new BitmapDrawable());
                            // Closing logs out of YSDK only for modal instructions. It then
                            // dismisses the popup, clears the guard so a later instruction can
                            // show again, and reports the instruction as executed.
                            closeButton.setOnClickListener(v -> {
                                if (modal == 1) {
                                    YSDKApi.logout();
                                }
                                popWindow.dismiss();
                                mAntiAddictExecuteState = false;
                                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                            });
                            popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                        });

                    }
                    break;
            }
        }

        /**
         * Looks up a view id by name in the app package. getLayout does the same for layout
         * resources.
         */
        int getID(Context c, String id) {
            return c.getResources().getIdentifier(id, "id", c.getPackageName());
        }

        int getLayout(Context c, String id) {
            return c.getResources().getIdentifier(id, "layout", c.getPackageName());
        }
    }

    // Carries one recharge's activity, order and result listener from toPay to the YSDK callback.
    public class PayImpl implements PayListener {
        private final Activity activity;
        private final ThirdPayInfo payInfo;
        private final ThirdPayResultListener thirdPayResultListener;

        public PayImpl(Activity activity, ThirdPayInfo payInfo, ThirdPayResultListener thirdPayResultListener) {
            this.activity = activity;
            this.payInfo = payInfo;
            this.thirdPayResultListener = thirdPayResultListener;
        }

        @Override
        public void OnPayNotify(PayRet ret) {
            // When ret is 0, payState 0 reports success only after the backend confirms it, 1
            // reports CANCEL, and 2 and -1 report FAILURE. Any other payState reports nothing.
            if (ret.ret == 0) {
                switch (ret.payState) {
                    case 0: // 支付成功
                        if (thirdPayResultListener != null) {
                            paySuccessNotify();


                        } else {
                            Log.e(TAG, "无支付回调 ");
                        }
                        break;
                    case 1: // 支付取消
                        Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                        // Unlike case 0, this case and the ones below do not check the listener
                        // for null.
                        thirdPayResultListener.result(PayResult.CANCEL, null);
                        break;
                    case 2: // 支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        thirdPayResultListener.result(PayResult.FAILURE, null);
                        break;
                    case -1: // 支付异常
                        Toast.makeText(activity, "支付异常", Toast.LENGTH_SHORT).show();
                        thirdPayResultListener.result(PayResult.FAILURE, null);
                        break;
                }
            } else {
                // When ret is not 0, each flag gets its own toast, and all of them report FAILURE
                // with the flag as text. Flag 4001 therefore gives FAILURE with "4001", not
                // CANCEL.
                switch (ret.flag) {
                    case 3100:
                        Toast.makeText(activity, "登录态过期，请重新登录", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "登录态过期，请重新登录：" + ret.toString());
                        break;
                    case 4001:
                        Toast.makeText(activity, "用户取消支付", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "用户取消支付" + ret.toString());
                        break;
                    case 4002:
                        Toast.makeText(activity, "支付失败，参数错误", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "支付失败，参数错误" + ret.toString());
                        break;
                    default:
                        Toast.makeText(activity, "支付异常", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "支付异常 " + ret.toString());
                        break;
                }

                thirdPayResultListener.result(PayResult.FAILURE, String.valueOf(ret.flag));
            }

        }

        void paySuccessNotify() {
            // Uses the same truncated formula as toPay, so the amount matches the one recharged.
            // setMoney sends the raw totalFee instead.
            int exchangeRate = Integer.parseInt(payInfo.getExchangeRate());
            String amount = String.valueOf((int) (payInfo.getTotalFee() / 100. * exchangeRate));
            UserLoginRet result = new UserLoginRet();
            // The login record is read again, so the token and platform are the ones current when
            // the payment succeeded.
            YSDKApi.getLoginRecord(result);
            String openKey = ePlatform.getEnum(result.platform) == ePlatform.QQ ? result.getPayToken() : result.getAccessToken();
            int userType = ePlatform.getEnum(result.platform) == ePlatform.QQ ? 1 : 2;
            String pf = result.pf;
            String pfKey = result.pf_key;
            String jhAppId = base().appKey();

            Api.get()
                    .paySuccessNotify(new YybPayNotifyReq()
                            .setAmt(amount)
                            .setAppId(appId)
                            .setBillNo(payInfo.getOrderSn())
                            .setOpenid(result.open_id)
                            .setOpenKey(openKey)
                            .setPf(pf)
                            .setPfKey(pfKey)
                            .setZoneId("1")
                            .setUserType(String.valueOf(userType))
                            .setMoney(String.valueOf(payInfo.getTotalFee()))
                            .setJhAppId(jhAppId)
                            .setUid(String.valueOf(config().getUserId()))
                            .setIsSandbox(String.valueOf(isSandbox))
                            .setPlainId(base().channelId()))
                    .enqueue(new EntityCallback<SyResp<String>>() {
                        @Override
                        public void onResponse(SyResp<String> response) throws Exception {
                            // Only ret 1 reports SUCCESS. Any other ret, and a failed request,
                            // leave the listener without a result from this path.
                            if (1 == response.getRet()) {
                                thirdPayResultListener.result(PayResult.SUCCESS, "支付成功");
                            }
                        }
                    });
        }
    }
}
