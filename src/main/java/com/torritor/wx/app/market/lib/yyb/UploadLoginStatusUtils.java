/*
 * Reports a third-party login outcome to the server in the background. It picks a device id,
 * chooses the success or failure endpoint by loginSuccess and only logs the reply; nothing is
 * returned to the caller.
 */
package com.torritor.wx.app.market.lib.yyb;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.EntityCallback;

import retrofit2.Call;

public class UploadLoginStatusUtils {

    private static String RESULT_NULL = "unknown";
    private static final String TAG = "UploadLoginStatusUtils";

    /**
     * 上传登录状态
     */
    public static void upLoadThirdLoginStatus(Activity context, String gameAppid, int flag, boolean loginSuccess) {
        String deviceId = SyGlobalUtils.syUtil().imei();
        // Falls back to the OAID when the IMEI is empty or is the literal "unknown".
        if (TextUtils.isEmpty(deviceId) || RESULT_NULL.equals(deviceId)) {
            deviceId = SyGlobalUtils.syUtil().oaid();
        }
        Call<Api.Resp<String>> call;
        if (loginSuccess) {
            call = Api.get().thirdSuccess(SyGlobalUtils.syUtil().appKey(), deviceId, gameAppid, flag);
        } else {
            call = Api.get().thirdFailure(SyGlobalUtils.syUtil().appKey(), deviceId, gameAppid, flag);
        }
        call.enqueue(new EntityCallback<Api.Resp<String>>() {
            @Override
            public void onResponse(Api.Resp<String> response) throws Exception {
                // ret 1 means the server accepted the report; any other value is logged as an
                // error together with the server message.
                if (response.getRet() == 1) {
                    Log.d(TAG, "第三方登录上传结果成功>>" + response.getMsg());
                } else {
                    Log.e(TAG, "第三方登录上传结果失败>>" + response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<Api.Resp<String>> call, Throwable t) {
                // Keeps the base callback's failure handling before logging the network error.
                super.onFailure(call, t);
                Log.d(TAG, "第三方登录上传网络错误>>" + t.getMessage());
            }
        });
    }
}
