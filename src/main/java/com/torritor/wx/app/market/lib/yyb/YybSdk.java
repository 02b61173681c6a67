/*
 * Forwards activity lifecycle events and intents to YSDKApi, and reads the app id from an ini
 * asset. Each forwarder first checks isYsdk(), which returns true, so every call reaches YSDKApi.
 * isLoginSucc is set from outside; once it is true, onResume also signals an anti-addiction game
 * start and onStop a game end. The app id is cached after the first non-null read.
 */
package com.torritor.wx.app.market.lib.yyb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.tencent.ysdk.api.YSDKApi;

import java.io.InputStream;
import java.util.Properties;

/**
 * 说明:应用宝初始化SDK
 */
public class YybSdk {

    public static final String TAG = "YSDK_yw";

    private String RESULT_NULL = "unknown";

    /**
     * Read only by onResume and onStop.
     */
    private boolean isLoginSucc = false;

    private String appid;

    public void setLoginSucc(boolean isLoginSucc) {
        this.isLoginSucc = isLoginSucc;
    }

    /**
     * 应用宝Appid
     */
    public String getAppid(Context context) {
        //已经取到了，那么直接返回
        if (appid != null) {
            return appid;
        }
        // A null context returns null without caching anything, so a later call that has a context
        // can still read the file.
        if (context == null) {
            return null;
        }
        // Reads QQ_APP_ID from assets/ysdkconf.ini. A failed read or a missing key returns null
        // and leaves the field null, so the next call tries again.
        appid = readerIniKey(context, "ysdkconf.ini","QQ_APP_ID");
        return appid;
    }

    /**
     * 从assets目录读取某一个ini文件
     * @param fileName 文件
     * @param key 文件key值
     */
    private String readerIniKey(Context context, String fileName,String key) {
        // try-with-resources closes the asset stream on both paths. Properties parses key=value
        // lines, e.g. a line QQ_APP_ID=12345 yields "12345".
        AssetManager assetManager = context.getResources().getAssets();
        try (InputStream open = assetManager.open(fileName)) {
            Properties properties = new Properties();
            properties.load(open);
            return properties.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onCreate(Activity activity) {
        if (!isYsdk()) {
            return;
        }
        YSDKApi.onCreate(activity);
        // Turns off the anti-addiction log right after initialization.
        YSDKApi.setAntiAddictLogEnable(false);
    }

    public void onResume(Activity activity) {
        if (!isYsdk()) {
            return;
        }
        YSDKApi.onResume(activity);
        if (isLoginSucc) {
            // Pairs with setAntiAddictGameEnd in onStop, so while logged in each resume and stop
            // marks a game start and end.
            YSDKApi.setAntiAddictGameStart();
        }
    }

    public void onPause(Activity activity) {
        if (!isYsdk()) {
            return;
        }
        YSDKApi.onPause(activity);
    }

    public void onStop(Activity activity) {
        if (!isYsdk()) {
            return;
        }
        YSDKApi.onStop(activity);
        if (isLoginSucc) {
            YSDKApi.setAntiAddictGameEnd();
        }
    }

    public void onDestroy(Activity activity) {
        if (!isYsdk()) {
            return;
        }
        YSDKApi.onDestroy(activity);
    }


    public void onRestart(Activity activity) {
        if (!isYsdk()) {
            return;
        }
        YSDKApi.onRestart(activity);
    }

    public void handleIntent(Intent intent) {
        if (!isYsdk()) {
            return;
        }
        YSDKApi.handleIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the other forwarders, this one has no isYsdk() check; because isYsdk() returns
        // true, the behaviour is the same.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Constant true, so no guard in this class ever returns early.
     */
    public boolean isYsdk() {
        return true;
    }
}
