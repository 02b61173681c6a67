/*
 * Robolectric tests of SignUpPromptFragment, made for account "abc" with password "pw123" and
 * added to a blank activity after SyGlobalUtils.setUp. They check the shown account and password,
 * a PNG saved under the account's name, and a countdown on the OK button. They also check that
 * Runnables passed to run are held until the count reaches zero or the button is clicked, and then
 * run. The assertions fit a count of 5 that drops by one each second: 4 s shows "(1)", 5 s shows
 * "(0)", and a click at 2 s freezes it at "(3)".
 */
package com.torritor.sy.sdk.core.web.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignUpPromptFragmentTest {

    private final List<String> ran = new ArrayList<>();
    private Activity activity;
    private SignUpPromptFragment prompt;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before the prompt is added; the picture the first test checks lands in this same
        // activity's external pictures folder.
        SyGlobalUtils.setUp(activity, "sample-app-key", "sample-channel", 10001L);
        prompt = SignUpPromptFragment.create("abc", "pw123");
        // commitNow attaches the fragment at once, so its views can be read straight after.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, prompt).commitNow();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits by real time as well as by idling the paused main looper, since the held Runnables may
     * be released from elsewhere. After 5 s it returns without failing, and the assertions that
     * follow report the miss.
     */
    private void waitForRun(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (ran.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheAccountSavesItAndHoldsCallbacksUntilTheCountEnds() throws Exception {
        assertEquals("账号：abc", text(R.id.sy_register_account));
        assertEquals("密码：pw123", text(R.id.sy_register_pass));
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "abc.png").length() > 0);

        // The count starts here, and the Runnable given next must not run yet.
        prompt.start();
        prompt.run(() -> ran.add("first"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("进入游戏 (1)", text(R.id.sy_btn_ok));
        // The real-time wait plus idling shows the Runnable is still held at "(1)", not merely
        // delayed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), ran);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRun(1);
        assertEquals("进入游戏 (0)", text(R.id.sy_btn_ok));
        // Once finished, run no longer holds a Runnable: "after" runs without any further count.
        assertTrue(prompt.isFinish());
        prompt.run(() -> ran.add("after"));
        waitForRun(2);
        assertEquals(List.of("first", "after"), ran);
    }

    @Test
    public void aClickReleasesTheCallbacksAndStopsTheCount() throws Exception {
        prompt.start();
        prompt.run(() -> ran.add("first"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The click at "(3)" releases "first"; the ten further seconds that follow leave the label
        // unchanged, so the count stopped.
        activity.findViewById(R.id.sy_btn_ok).performClick();
        waitForRun(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(List.of("first"), ran);
        assertEquals("进入游戏 (3)", text(R.id.sy_btn_ok));
    }
}
