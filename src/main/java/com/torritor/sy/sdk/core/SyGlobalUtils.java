/*
 * Keeps one process-wide instance in a static field that each setUp call replaces, so setUp must
 * run before syUtil(), event() or any plug-in's base() or config() is used. The instance holds the
 * activity it was given, and every Android call here goes through that activity: system services,
 * secure settings, shared preferences, the external pictures folder and finishing the task. Http,
 * CurrentActivity and Event are handed out as parts of the instance. CurrentActivity and Event are
 * inner classes and reach that same activity. Http builds Retrofit services on one shared
 * OkHttpClient.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.wx.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The SDK's one util, set up once by the game's activity with setUp.
 */
public final class SyGlobalUtils {

    public static final String TAG = "sy-util";
    /**
     * Null until the first setUp; a later setUp swaps it, but objects already fetched from the old
     * instance keep pointing at the old activity.
     */
    private static SyGlobalUtils util;

    /**
     * Every Context call in this class and its inner classes goes through this activity, including
     * finishAffinity in Event.
     */
    private final Activity activity;
    private final String appKey;
    private final String channelId;
    private final long userId;
    private final Http http = new Http();
    private final CurrentActivity currentActivity = new CurrentActivity();
    private final Event event = new Event();

    private SyGlobalUtils(Activity activity, String appKey, String channelId, long userId) {
        this.activity = activity;
        this.appKey = appKey;
        this.channelId = channelId;
        this.userId = userId;
    }

    /**
     * Runs the constructor and replaces any earlier instance; StartActivity and the tests call it
     * first, before the plug-in or fragment does anything.
     */
    public static void setUp(Activity activity, String appKey, String channelId, long userId) {
        util = new SyGlobalUtils(activity, appKey, channelId, userId);
    }

    public static SyGlobalUtils syUtil() {
        return util;
    }

    /**
     * Reads util.event directly, so it throws NullPointerException if setUp has not run yet.
     */
    public static Event event() {
        return util.event;
    }

    public Http http() {
        return http;
    }

    public CurrentActivity activity() {
        return currentActivity;
    }

    public String appKey() {
        return appKey;
    }

    public String channelId() {
        return channelId;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * 设备IMEI，读不到时为 "unknown"
     */
    @SuppressWarnings("deprecation")
    public String imei() {
        try {
            // Without the phone-state permission getDeviceId throws SecurityException, which is
            // mapped to "unknown" like a null id; LoginTest grants the permission and gets the id
            // set on the telephony manager.
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            return imei == null ? "unknown" : imei;
        } catch (SecurityException e) {
            return "unknown";
        }
    }

    public String oaid() {
        // Returns the secure ANDROID_ID setting as stored, with no fallback, so it can be null
        // where the setting is absent.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A SyHandler on a new, started thread of that name.
     */
    public SyHandler newAsyncHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        // The thread must be started first: getLooper waits for a started thread's looper and
        // gives null for one never started. The thread runs until quitSafely is called on the
        // returned handler.
        thread.start();
        return new SyHandler(thread.getLooper());
    }

    /**
     * Saves the bitmap as PNG under fileName in the app's pictures folder.
     */
    public void downloadForPhoto(Bitmap bitmap, String fileName) {
        // A file of the same name is truncated and overwritten; SignUpPromptFragmentTest expects
        // "abc.png" for account "abc" in this folder.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect; IOException is only logged,
            // and the caller is not told the save failed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "downloadForPhoto: " + file, e);
        }
    }

    public static final class Http {
        /**
         * One client for every service this Http creates, so they share its connections and
         * threads.
         */
        private final OkHttpClient client = new OkHttpClient();

        /**
         * The service on the base URL that BuildConfig.HOST_CONFIG holds under the server's name,
         * calling back on the main thread.
         */
        public <T> T create(ReqServer server, Class<T> service) {
            // A new Retrofit is built on each call. SY_SERVER, for example, looks up the key
            // "SY_SERVER", and results reach callbacks by posting to the main looper, which is why
            // tests idle the main looper to see them.
            return new Retrofit.Builder()
                    .baseUrl(BuildConfig.HOST_CONFIG.get(server.name()))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(service);
        }
    }

    public final class CurrentActivity {
        public SharedPreferences sp(String name) {
            // The same name always opens the same private store; LoginTest reads the plug-in's
            // login flags under YybSdkThirdSdkImpl.TAG.
            return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public final class Event {
        /**
         * 退出应用：结束当前任务并结束进程
         */
        public void eventExitApp() {
            // Finishing is requested before the kill; AntiAddictionTest sees both, with the
            // activity finishing and the process marked killed.
            activity.finishAffinity();
            Process.killProcess(Process.myPid());
        }
    }
}
