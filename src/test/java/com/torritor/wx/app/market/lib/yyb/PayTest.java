/*
 * Tests plugin.pay and EntityCallback against the test server. Pay first posts a check to
 * /pay/ysdkPayCheck. An order already in its suc_order list gives SUCCESS with no recharge and
 * finishes the activity, while a failed check goes on to a recharge. The recharge answer set by
 * YSDKApi.answerNextRecharge decides CANCEL or FAILURE. A paid recharge is posted to the notice
 * path, and SUCCESS follows only when that reply's ret is 1.
 */
package com.torritor.wx.app.market.lib.yyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.ysdk.api.YSDKApi;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import retrofit2.Call;

public class PayTest extends StartedPlugin {

    private static final String CHECK = "/pay/ysdkPayCheck";
    private static final String NOTICE = "/pay/pay-res/pay_type/22/sdk_version/3.0.1";
    private final List<String> results = new ArrayList<>();
    /**
     * 650 fen at rate "10"; the recharge and notice carry 65 as the amount, while money keeps
     * "650".
     */
    private final ThirdPayInfo order = new ThirdPayInfo("SN1", "10001", 650, "10");

    private void pay() {
        // Each result is recorded as "RESULT msg", so a null message appears as "null".
        activity.plugin.pay(activity, order, (result, msg) -> results.add(result + " " + msg));
    }

    private static MockResponse body(String json) {
        return new MockResponse().setBody(json);
    }

    @Test
    public void anOrderThatAlreadySucceededGivesSuccessAndFinishes() throws Exception {
        activity.findViewById(R.id.start_login_qq).performClick();
        answer(CHECK, body("{\"ret\":1,\"content\":{\"suc_order\":[\"SN0\",\"SN1\"]}}"));

        pay();
        // Success from the check alone also finishes the host activity.
        idleUntil(activity::isFinishing);

        assertEquals(List.of("SUCCESS 支付成功"), results);
        assertFalse(YSDKApi.calls.toString().contains("recharge"));
        // After a QQ login the check sends user_type=1, and PayTest expects "2" after a WeChat
        // login. The app key, channel and uid are the values StartActivity gave setUp.
        assertTrue(request(CHECK).getBody().readUtf8().contains(
                "&zoneid=1&user_type=1&jh_app_id=sample-app-key&uid=10001&is_sandbox=0&plain_id=sample-channel"));
    }

    @Test
    public void aFailedCheckFallsThroughToAnUnpaidRecharge() throws Exception {
        answer(CHECK, new MockResponse().setResponseCode(500));

        pay();
        idleUntil(() -> !results.isEmpty());

        // A 500 on the check does not stop the pay: the recharge still runs with 65.
        assertTrue(YSDKApi.calls.contains("recharge 1 65"));
        assertEquals(List.of("FAILURE null"), results);
    }

    @Test
    public void aPaidRechargeIsNotifiedAndSucceedsOnlyOnRetOne() throws Exception {
        activity.findViewById(R.id.start_login_wechat).performClick();
        answer(NOTICE, body("{\"ret\":0}"));

        YSDKApi.answerNextRecharge(0, 0, 0);
        pay();
        // Three requests: the login upload, the check and the notice.
        idleUntil(() -> server.getRequestCount() == 3);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // A notice reply with ret 0 produces no result at all, not a FAILURE.
        assertEquals(List.of(), results);
        YSDKApi.answerNextRecharge(0, 0, 0);
        pay();
        idleUntil(() -> !results.isEmpty());

        assertEquals(List.of("SUCCESS 支付成功"), results);
        YybPayNotifyReq notice = new Gson().fromJson(request(NOTICE).getBody().readUtf8(), YybPayNotifyReq.class);
        assertEquals("65", notice.getAmt());
        assertEquals("650", notice.getMoney());
        assertEquals("SN1", notice.getBillNo());
        assertEquals("2", notice.getUserType());
        // The notice keeps the order number and the uid, with user type 2 from the WeChat login.
        assertEquals("10001", notice.getUid());
    }

    @Test
    public void cancelledAndFailedPaymentsReachTheListener() throws Exception {
        YSDKApi.answerNextRecharge(0, 1, 0);
        pay();
        idleUntil(() -> results.size() == 1);
        YSDKApi.answerNextRecharge(1, 0, 4001);
        pay();
        idleUntil(() -> results.size() == 2);

        // answerNextRecharge(0, 1, 0) ends as CANCEL with no message, and (1, 0, 4001) ends as
        // FAILURE carrying 4001.
        assertEquals(List.of("CANCEL null", "FAILURE 4001"), results);
    }

    @Test
    public void httpErrorsAndThrowingHandlersGoToOnFailure() throws Exception {
        List<String> failures = new ArrayList<>();
        answer("/third-service/data/login/success", new MockResponse().setResponseCode(404));
        for (int i = 1; i <= 2; i++) {
            int expected = i;
            // The 404 answers only the first call; the second gets a body whose ret is 1, so its
            // onResponse(T) runs and throws.
            Api.get().thirdSuccess("k", "d", "a", 0).enqueue(new EntityCallback<Api.Resp<String>>() {
                @Override
                public void onResponse(Api.Resp<String> response) throws Exception {
                    throw new IllegalStateException("ret " + response.getRet());
                }

                @Override
                public void onFailure(Call<Api.Resp<String>> call, Throwable t) {
                    super.onFailure(call, t);
                    failures.add(t.getMessage());
                }
            });
            idleUntil(() -> failures.size() == expected);
        }

        // The first failure is the HttpException made from the 404; the second is the exception
        // thrown in onResponse(T), passed on by EntityCallback.
        assertEquals(List.of("HTTP 404 Client Error", "ret 1"), failures);
    }
}
