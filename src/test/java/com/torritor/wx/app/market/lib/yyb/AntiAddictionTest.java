/*
 * Fires the anti-addiction and wake-up listeners that the started plug-in gave to YSDKApi, then
 * checks the calls recorded in YSDKApi.calls, the outcome text, the activity state and the screens
 * shown. Going by these tests: a type 1, modal 1 notice, once confirmed, logs out, reports,
 * finishes the activity and kills the process. A type 2, modal 0 notice is reported without
 * logout. A type 3 notice shows its URL in a popup window. Wake-up flag 3303 asks through a
 * dialog, and flag 3304 logs out.
 */
package com.torritor.wx.app.market.lib.yyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

public class AntiAddictionTest extends StartedPlugin {

    /**
     * Only type and modal vary between notices; title, content and url are fixed, and the web test
     * checks the url.
     */
    private static AntiAddictRet notice(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "健康游戏提示";
        ret.content = "今日游戏时间已用完";
        ret.url = "http://127.0.0.1/anti";
        return ret;
    }

    /** Confirms the AntiPopActivity that the notice started and hands its result back. */
    private void confirm() {
        // Takes the intent the notice started, which also removes it from the queue of started
        // activities.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AntiPopActivity.class.getName(), started.getComponent().getClassName());
        AntiPopActivity popup = Robolectric.buildActivity(AntiPopActivity.class, started).setup().get();
        popup.findViewById(R.id.yybYes).performClick();
        // Robolectric does not pass the popup's result back by itself, so its result code is
        // handed to the host activity here; by the last test it is RESULT_OK.
        shadowOf(activity).receiveResult(started, shadowOf(popup).getResultCode(), null);
    }

    @Test
    public void aForcedStopLogsOutExitsAndIsReported() {
        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(1, 1));
        confirm();

        // Logout must come just before the report, and "已退出登录" shows that the LogoutCallback set
        // in StartActivity ran.
        assertEquals(List.of("logout", "reportAntiAddictExecute"), YSDKApi.calls.subList(YSDKApi.calls.size() - 2, YSDKApi.calls.size()));
        assertEquals("已退出登录", outcome());
        // These are the same two effects SyGlobalUtils' eventExitApp produces: the task finishing
        // and the process killed.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aNoticeIsOnlyReportedAndShownOneAtATime() {
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(2, 0));
        confirm();
        // Sent after the first notice was confirmed; the checks below show it ended in a report
        // with no logout and no new activity started.
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(2, 0));

        assertEquals("reportAntiAddictExecute", YSDKApi.calls.get(YSDKApi.calls.size() - 1));
        assertFalse(YSDKApi.calls.contains("logout"));
        assertFalse(activity.isFinishing());
        // confirm already took the first started intent, so null means the second notice started
        // none.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWebNoticeShowsThePageUntilClosed() {
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(3, 1));
        // The web notice uses a PopupWindow, not an activity, so it is found through the
        // application's shadow.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ShadowWebView webView = shadowOf((android.webkit.WebView) popup.getContentView().findViewById(R.id.pop_window_webview));
        assertEquals("http://127.0.0.1/anti", webView.getLastLoadedUrl());

        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals(List.of("logout", "reportAntiAddictExecute"), YSDKApi.calls.subList(YSDKApi.calls.size() - 2, YSDKApi.calls.size()));
        // Unlike the forced stop, logout is recorded here but the logout callback is not reached:
        // the outcome text stays empty.
        assertEquals("", outcome());

        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(3, 0));
        // After the close, a further type 3 notice shows a popup again.
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theNoticeScreenClosesOnlyThroughItsButton() {
        Intent intent = new Intent().putExtra(AntiPopActivity.B_ARG_TITLE, "标题").putExtra(AntiPopActivity.B_ARG_MESSAGE, "内容");
        AntiPopActivity popup = Robolectric.buildActivity(AntiPopActivity.class, intent).setup().get();
        assertEquals("标题", ((TextView) popup.findViewById(R.id.yybAntiTitle)).getText().toString());
        assertEquals("内容", ((TextView) popup.findViewById(R.id.yybAntiMessage)).getText().toString());

        // Back is ignored; only the yes button finishes the screen.
        popup.onBackPressed();
        assertFalse(popup.isFinishing());
        popup.findViewById(R.id.yybYes).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
    }

    @Test
    public void aWakeUpByAnotherAccountAsksWhichToUse() {
        WakeupRet wakeup = new WakeupRet();
        wakeup.flag = 3303;
        YSDKApi.userListener.OnWakeupNotify(wakeup);
        // Flag 3303 shows a dialog, answered with the positive button the first time and the
        // neutral button the second.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        YSDKApi.userListener.OnWakeupNotify(wakeup);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs whatever the dialog clicks posted to the main looper before the next wake-ups
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();
        for (int flag : new int[]{3301, 3302}) {
            wakeup.flag = flag;
            YSDKApi.userListener.OnWakeupNotify(wakeup);
        }
        // After both clicks and the 3301 and 3302 wake-ups, the last two calls must be "switchUser
        // false" then "switchUser true".
        assertEquals(List.of("switchUser false", "switchUser true"), YSDKApi.calls.subList(YSDKApi.calls.size() - 2, YSDKApi.calls.size()));

        wakeup.flag = 3304;
        YSDKApi.userListener.OnWakeupNotify(wakeup);
        assertEquals("logout", YSDKApi.calls.get(YSDKApi.calls.size() - 1));
    }
}
