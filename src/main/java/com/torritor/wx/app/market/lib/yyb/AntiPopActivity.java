/*
 * Shows a full-screen notice with the title and text of an AntiAddictRet and reports back when the
 * user confirms it. skip() starts the activity through a headless ResultFragment kept under
 * FRAGMENT_TAG. That fragment receives the result for request code 1001 and calls the OnCallback
 * on RESULT_OK. The back key is disabled, so the confirm button is the user's way out.
 */
package com.torritor.wx.app.market.lib.yyb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torritor.sy.sdk.plugin.propocol.view.ResultFragment;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public class AntiPopActivity extends Activity {

    public final static String USER_AGREEMENT_RESULT = "";
    public final static String FRAGMENT_TAG = "anti_popup_fragment";

    public static void skip(Activity context, AntiAddictRet ret, OnCallback callback) {
        Intent intent = new Intent(context, AntiPopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(B_ARG_TITLE, ret.title);
        bundle.putString(B_ARG_MESSAGE, ret.content);
        intent.putExtras(bundle);
        // Reuses a ResultFragment already added to this activity, so repeated calls do not stack
        // fragments.
        ResultFragment resultFragment = (ResultFragment) context.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        //绑定目标对象到未来Activity的返回事件
        if (resultFragment == null) {
            resultFragment = new ResultFragment();
            context.getFragmentManager().beginTransaction().add(resultFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Runs the add right away, so the fragment is attached before it starts the activity
            // below.
            context.getFragmentManager().executePendingTransactions();
        }
        resultFragment.setResultListener(1001, (resultCode, data) -> {
            // Only RESULT_OK calls done(); any other result code is dropped.
            if (resultCode == RESULT_OK) {
                callback.done();
            }
        }).startActivityForResult(intent, 1001);
    }

    public final static String B_ARG_TITLE = "arg_title";
    public final static String B_ARG_MESSAGE = "arg_msg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iyw_yyb_anti_activity);
        TextView yybAntiTitle = findViewById(R.id.yybAntiTitle);
        TextView yybAntiMessage = findViewById(R.id.yybAntiMessage);
        Button yybYes = findViewById(R.id.yybYes);
        Bundle extras = getIntent().getExtras();
        // Missing keys fall back to an empty string, which leaves that text view blank.
        String title = extras.getString(B_ARG_TITLE, "");
        String message = extras.getString(B_ARG_MESSAGE, "");
        yybAntiTitle.setText(title);
        yybAntiMessage.setText(message);
        // The only place that sets a result; finishing here delivers RESULT_OK to the listener set
        // in skip().
        yybYes.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Not calling super keeps the activity open when back is pressed.
     */
    @Override
    public void onBackPressed() {
        // 不能通过返回键关闭
    }
    public interface OnCallback {
        void done();
    }


}
