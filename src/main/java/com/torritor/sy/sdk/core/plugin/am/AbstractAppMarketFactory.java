/*
 * A store plug-in implements the abstract methods and overrides only the lifecycle hooks it needs,
 * since the base versions do nothing. The SDK stores its login and logout callbacks here through
 * the setters. base() and config() both return the single SyGlobalUtils instance, so both are null
 * until SyGlobalUtils.setUp has run. StartActivity wires all of this in its onCreate and forwards
 * each lifecycle call after its own super call.
 */
package com.torritor.sy.sdk.core.plugin.am;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

/**
 * An app market's plug-in. The SDK creates it, sets its login and logout callbacks once, and
 * forwards its host activity's lifecycle to it.
 */
public abstract class AbstractAppMarketFactory {

    /**
     * Created with each plug-in and bound to the main looper, so work posted to it runs on the UI
     * thread whichever thread posts it.
     */
    protected final SyHandler MAIN_HANDLER = SyHandler.getUi();
    /**
     * Stays null until setLoginCallback is called, and getLoginCallback returns it as it is.
     */
    private AppMarketLoginCallback loginCallback;
    private LogoutCallback logoutCallback;

    public abstract void init(Activity activity);

    public abstract String thirdAppId(Context context);

    public abstract boolean login(Activity activity, LoginType type, AppMarketLoginCallback callback);

    public abstract void logout(boolean autoLogin);

    public abstract void pay(Activity activity, ThirdPayInfo payInfo, ThirdPayResultListener listener);

    public abstract boolean exitApp(Activity activity, AmExitAppCallback callback);

    public abstract boolean isInvisible();

    public abstract void initApplication(Application application);

    public abstract String getDefaultUrlParam();

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onWebActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * A second call replaces the first callback rather than adding another.
     */
    public void setLoginCallback(AppMarketLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public AppMarketLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    /**
     * The SDK's util: app key and channel id.
     */
    public SyGlobalUtils base() {
        // Gives the same object as config(); the split is only in what callers read from it.
        return SyGlobalUtils.syUtil();
    }

    /**
     * The SDK's settings: the user id.
     */
    public SyGlobalUtils config() {
        // Null if called before SyGlobalUtils.setUp, like base().
        return SyGlobalUtils.syUtil();
    }
}
