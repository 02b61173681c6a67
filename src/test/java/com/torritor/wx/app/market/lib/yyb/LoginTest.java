/*
 * Tests the yyb plug-in's start, login, logout and game-time handling through StartActivity's
 * buttons and bridge. They read YSDKApi.calls, the plug-in's shared preferences, toasts, the
 * outcome text and the requests the test server received. Login outcomes depend on the code set by
 * YSDKApi.failNextLogin. With no code, a login succeeds and uploads to
 * /third-service/data/login/success. With 1002, the plug-in logs out and uploads a fail. With
 * 9999, nothing is uploaded. With 3101, no callback fires.
 */
package com.torritor.wx.app.market.lib.yyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


public class LoginTest extends StartedPlugin {

    @Test
    public void initStartsYsdkReadsTheAppIdAndRegistersTheListener() {
        // init must be the first call the plug-in makes to YSDKApi.
        assertEquals("init", YSDKApi.calls.get(0));
        assertEquals("1106000001", activity.plugin.thirdAppId(activity));
        // One object serves as the user, anti-addiction, bugly and register-window-close listener.
        assertSame(YSDKApi.userListener, YSDKApi.antiAddictListener);
        assertSame(YSDKApi.userListener, YSDKApi.buglyListener);
        assertSame(YSDKApi.userListener, YSDKApi.antiRegisterWindowCloseListener);
    }

    @Test
    public void appIdIsReadOnceAContextIsGiven() {
        YybSdk yybSdk = new YybSdk();
        // No context gives null, and a context gives the app id.
        assertNull(yybSdk.getAppid(null));
        assertEquals("1106000001", yybSdk.getAppid(activity));
    }

    @Test
    public void qqLoginSavesTheAccountAndUploadsTheStatusWithTheOaid() throws Exception {
        // No phone-state permission is granted in this test, so the uploaded device_id is this
        // ANDROID_ID; the next test grants it and gets the device id instead.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a0b1c2d3");
        activity.findViewById(R.id.start_login_qq).performClick();

        SharedPreferences sp = activity.getSharedPreferences(YybSdkThirdSdkImpl.TAG, Context.MODE_PRIVATE);
        // A successful login stores isAutoLogin and autoOpenId in the plug-in's preferences, and
        // the outcome shows that same open id.
        assertTrue(sp.getBoolean("isAutoLogin", false));
        assertEquals("登录: SUCCESS " + sp.getString("autoOpenId", null), outcome());
        assertTrue(YSDKApi.calls.contains("login QQ"));
        assertTrue(YSDKApi.calls.contains("setAntiAddictGameStart"));
        // The form fields come in this order: appkey from setUp, device_id, third_app_id, and flag
        // 0 on success.
        assertEquals("appkey=sample-app-key&device_id=a0b1c2d3&third_app_id=1106000001&flag=0",
                request("/third-service/data/login/success").getBody().readUtf8());
    }

    @Test
    public void theImeiIsTheDeviceIdWhereItCanBeRead() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");

        activity.findViewById(R.id.start_login_wechat).performClick();

        assertTrue(YSDKApi.calls.contains("login WX"));
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("device_id=860000000000001&"));
    }

    @Test
    public void failedLoginsUploadWhereTheCodeSaysLogOutAndGiveFailure() throws Exception {
        YSDKApi.failNextLogin(1002);
        activity.findViewById(R.id.start_login_qq).performClick();
        // With code 1002 the user sees a QQ-specific toast, gets FAILURE through the callback, is
        // logged out, and the fail upload ends with that code.
        assertEquals("QQ登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("登录: FAILURE", outcome());
        assertTrue(YSDKApi.calls.contains("logout"));
        assertTrue(request("/third-service/data/login/fail").getBody().readUtf8().endsWith("&flag=1002"));

        YSDKApi.failNextLogin(9999);
        activity.findViewById(R.id.start_login_qq).performClick();
        assertEquals("登录失败，请重启重试", ShadowToast.getTextOfLatestToast());
        // With code 9999 only a general toast appears; no request reaches the server within 300
        // ms.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unverifiedAccountsStopWithoutCallbacks() {
        YSDKApi.failNextLogin(3101);
        activity.findViewById(R.id.start_login_qq).performClick();
        assertEquals("您的账号没有进行实名认证，请实名认证后重试", ShadowToast.getTextOfLatestToast());
        // With code 3101 only the real-name toast appears: the outcome text is untouched and no
        // logout is recorded.
        assertEquals("", outcome());
        assertFalse(YSDKApi.calls.contains("logout"));
    }

    @Test
    public void webPagesLogInThroughTheBridge() {
        activity.bridge.callHandler("yybLogin", "1");
        activity.bridge.callHandler("yybLogin", "2");
        // "1" logs in with QQ and "2" with WeChat, and each successful login is followed by
        // setAntiAddictGameStart.
        assertEquals(YSDKApi.calls.subList(YSDKApi.calls.size() - 4, YSDKApi.calls.size()),
                java.util.List.of("login QQ", "setAntiAddictGameStart", "login WX", "setAntiAddictGameStart"));
    }

    @Test
    public void logoutEndsTheYsdkSession() {
        activity.findViewById(R.id.start_login_qq).performClick();
        activity.findViewById(R.id.start_logout).performClick();
        assertEquals("logout", YSDKApi.calls.get(YSDKApi.calls.size() - 1));
    }

    @Test
    public void gameTimeFollowsTheLifecycleOnlyWhileLoggedIn() {
        activity.findViewById(R.id.start_login_qq).performClick();
        // Traced: stop ends game time with setAntiAddictGameEnd, and resume starts it again. After
        // logout, pause and stop pass through without any game-time call.
        controller.pause().stop().restart().start().resume();
        activity.findViewById(R.id.start_logout).performClick();
        controller.pause().stop();
        int login = YSDKApi.calls.indexOf("login QQ");
        assertEquals(java.util.List.of("login QQ", "setAntiAddictGameStart", "onPause", "onStop", "setAntiAddictGameEnd",
                        "onRestart", "onResume", "setAntiAddictGameStart", "logout", "onPause", "onStop"),
                YSDKApi.calls.subList(login, YSDKApi.calls.size()));
    }
}
