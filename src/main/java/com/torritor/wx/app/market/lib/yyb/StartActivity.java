/*
 * Sets up SyGlobalUtils before any plug-in call, so the plug-in's base() and config() find the
 * instance. It then sets the plug-in's two callbacks, registers it on the bridge, and runs
 * initApplication, init and onCreate in that order. Buttons call the plug-in with no per-call
 * login callback, so their results show up only through the callbacks set here. Each lifecycle
 * override calls super and then forwards to the plug-in.
 */
package com.torritor.wx.app.market.lib.yyb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torritor.lib.jsbridge.JsBridge;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;

/**
 * The game's and the SDK's part: sets the SDK up, creates the yyb plug-in, joins it to this
 * activity and to the JS bridge, and offers login, logout and a sample order.
 */
public class StartActivity extends Activity {

    /**
     * Built as a field, before onCreate; tests reach it and the bridge as activity.plugin and
     * activity.bridge.
     */
    final YybSdkThirdSdkImpl plugin = new YybSdkThirdSdkImpl();
    final JsBridge bridge = new JsBridge();
    TextView outcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        outcome = findViewById(R.id.start_outcome);
        // Fixed sample values; PayTest expects jh_app_id=sample-app-key, plain_id=sample-channel
        // and uid=10001 in the pay check.
        SyGlobalUtils.setUp(this, "sample-app-key", "sample-channel", 10001L);

        // For example, a failed login with no info shows "登录: FAILURE", and a success also shows
        // the open id.
        plugin.setLoginCallback((result, info) ->
                outcome.setText("登录: " + result + (info == null ? "" : " " + info.getOpenId())));
        plugin.setLogoutCallback(() -> outcome.setText("已退出登录"));
        bridge.register(plugin);
        // The application hook runs before init, and the plug-in's onCreate runs last, after its
        // callbacks are in place.
        plugin.initApplication(getApplication());
        plugin.init(this);
        plugin.onCreate(this, savedInstanceState);

        // The null argument means the outcome text changes only through the login callback set
        // above.
        findViewById(R.id.start_login_qq).setOnClickListener(v -> plugin.login(this, LoginType.YYB_QQ, null));
        findViewById(R.id.start_login_wechat).setOnClickListener(v -> plugin.login(this, LoginType.YYB_WECHAT, null));
        findViewById(R.id.start_logout).setOnClickListener(v -> plugin.logout(false));
        // The millisecond suffix gives each tap a new order number. With 650 fen at rate "10",
        // PayTest sees a recharge of 65 and money "650" for the same values.
        findViewById(R.id.start_pay).setOnClickListener(v ->
                plugin.pay(this, new ThirdPayInfo("sample-order-" + System.currentTimeMillis(), "10001", 650, "10"),
                        (result, msg) -> outcome.setText("支付: " + result + (msg == null ? "" : " " + msg))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each hook runs after super, so the plug-in sees the activity already in the new state.
        plugin.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        plugin.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        plugin.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        plugin.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        plugin.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        plugin.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        plugin.onActivityResult(this, requestCode, resultCode, data);
    }
}
