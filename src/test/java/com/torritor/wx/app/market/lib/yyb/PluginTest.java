/*
 * Checks that the plug-in in StartActivity forwards lifecycle and result events to YSDKApi in
 * order, fills in crash-report extras, and gives fixed answers for its URL parameter, exit and
 * visibility. Each test starts from the resumed activity and the cleared YSDKApi record that
 * StartedPlugin sets up.
 */
package com.torritor.wx.app.market.lib.yyb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PluginTest extends StartedPlugin {

    @Test
    public void theLifecycleReachesYsdk() {
        // Setup has already resumed the activity. YSDKApi records no start, so the start step adds
        // no entry between onRestart and onResume.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        shadowOf(activity).callOnActivityResult(7, 0, null);
        // A different activity carries request code 8, and the test expects it to reach YSDKApi
        // all the same.
        activity.plugin.onWebActivityResult(Robolectric.buildActivity(FragmentActivity.class).get(), 8, 0, null);
        controller.pause().stop().destroy();

        // The first entry is skipped because setup records it before onCreate.
        assertEquals(List.of("onCreate", "onResume", "onPause", "onStop", "onRestart", "onResume", "handleIntent",
                        "onActivityResult 7", "onActivityResult 8", "onPause", "onStop", "onDestroy"),
                YSDKApi.calls.subList(1, YSDKApi.calls.size()));
    }

    @Test
    public void crashReportsGetTheTagAndTimeAndNoData() {
        BuglyListener bugly = YSDKApi.buglyListener;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // An index of 0 means the message begins with the tag and today's date in the default time
        // zone.
        assertEquals(0, bugly.OnCrashExtMessageNotify().indexOf("[sy-am-yyb]new Upload extra crashing message for bugly on " + today));
        assertArrayEquals(new byte[0], bugly.OnCrashExtDataNotify());
    }

    @Test
    public void thePluginTellsTheSdkItsFacts() {
        assertEquals("?thirdPlatform=yyb", activity.plugin.getDefaultUrlParam());
        assertFalse(activity.plugin.exitApp(activity, null));
        assertFalse(activity.plugin.isInvisible());
    }
}
