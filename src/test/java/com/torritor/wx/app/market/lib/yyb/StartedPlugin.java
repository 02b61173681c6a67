/*
 * Gives each test a resumed StartActivity whose plug-in talks to a local MockWebServer.
 * startPlugin starts the server, writes its URL into BuildConfig.HOST_CONFIG under SY_SERVER and
 * clears YSDKApi before it builds the activity, so all three are ready when the activity starts.
 * Tests queue replies per path with answer, read what was sent with request, and run the main
 * looper with idleUntil until the app has handled the replies.
 */
package com.torritor.wx.app.market.lib.yyb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.torritor.sy.sdk.wx.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The plug-in as the start joins it, with the SDK server on 127.0.0.1 and the YSDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedPlugin {

    protected final MockWebServer server = new MockWebServer();
    protected ActivityController<StartActivity> controller;
    protected StartActivity activity;
    /**
     * Keyed by the full request path with its query; the server's own threads read it, which is
     * why the types are concurrent.
     */
    private final Map<String, Queue<MockResponse>> answers = new ConcurrentHashMap<>();

    @Before
    public void startPlugin() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A path with no queue gets a fresh empty one whose poll is null. Because poll
                // removes, each queued answer is served only once.
                MockResponse answer = answers.getOrDefault(request.getPath(), new ConcurrentLinkedQueue<>()).poll();
                return answer != null ? answer : new MockResponse().setBody("{\"ret\":1}");
            }
        });
        // Port 0 takes any free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        BuildConfig.HOST_CONFIG.put("SY_SERVER", server.url("/").toString());
        YSDKApi.reset();
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The server's next answers on that path; it answers {"ret":1} where none is left. */
    protected void answer(String path, MockResponse... next) {
        answers.computeIfAbsent(path, p -> new ConcurrentLinkedQueue<>()).addAll(Arrays.asList(next));
    }

    /** The next request that the server had on that path, passing over those on other paths. */
    protected RecordedRequest request(String path) throws InterruptedException {
        while (true) {
            // takeRequest returns null after 5 s with no request, which fails the assert. Requests
            // on other paths are dropped, so no later call sees them.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            if (path.equals(request.getPath())) {
                return request;
            }
        }
    }

    protected String outcome() {
        return activity.outcome.getText().toString();
    }

    /** Runs the main looper, where answers from the server arrive, until done or 5 s have passed. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each idle, so a condition that is already true
            // returns at once.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
