/*
 * Declares the Retrofit calls for the SY_SERVER host: reporting a third-party login success or
 * failure, checking payment orders, and notifying a completed payment. get() builds the proxy
 * through the shared HTTP helper. Each method returns a Call that the caller must execute or
 * enqueue. Replies use the Resp envelope, except paySuccessNotify, which uses SyResp.
 */
package com.torritor.wx.app.market.lib.yyb;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {

    /**
     * Every use goes through http().create with ReqServer.SY_SERVER, so the base URL comes from
     * that server entry.
     */
    static Api get() {
        return SyGlobalUtils.syUtil().http().create( ReqServer.SY_SERVER, Api.class);
    }

    /**
     * 第三方登录上传状态:成功
     *
     * @param appKey     app Key
     * @param deviceId   设备id
     * @param gameAppid  游戏ID
     * @param statusType 状态类型
     */
    @FormUrlEncoded
    @POST("/third-service/data/login/success")
    Call<Resp<String>> thirdSuccess(
            @Field("appkey") String appKey,
            @Field("device_id") String deviceId,
            @Field("third_app_id") String gameAppid,
            @Field("flag") int statusType);

    /**
     * 第三方登录上传状态:失败
     */
    @FormUrlEncoded
    @POST("/third-service/data/login/fail")
    Call<Resp<String>> thirdFailure(
            @Field("appkey") String appKey,
            @Field("device_id") String deviceId,
            @Field("third_app_id") String gameAppid,
            @Field("flag") int statusType);

    /**
     * Paths that begin with "/" resolve against the host root, while paySuccessNotify's path has
     * no slash and resolves under the base URL's path. The eleven form keys here also appear in
     * YybPayNotifyReq, so one set of values can fill both.
     */
    @FormUrlEncoded
    @POST("/pay/ysdkPayCheck")
    Call<Resp<PayResp>> payOrderCheck(
            @Field("appid") String appid,
            @Field("openid") String openid,
            @Field("openkey") String openkey,
            @Field("pf") String pf,
            @Field("pfkey") String pfkey,
            @Field("zoneid") String zoneid,
            @Field("user_type") String user_type,
            @Field("jh_app_id") String jh_app_id,
            @Field("uid") String uid,
            @Field("is_sandbox") String is_sandbox,
            @Field("plain_id") String plain_id
    );

    /**
     * 应用宝支付成功回调
     */
    @POST("pay/pay-res/pay_type/22/sdk_version/3.0.1")
    Call<SyResp<String>> paySuccessNotify(
            @Body YybPayNotifyReq req
    );

    /**
     * Reply envelope with a status code ret, a typed content payload and a message; every field is
     * a reference type, so a key missing from the reply stays null. UploadLoginStatusUtils treats
     * ret 1 as success.
     */
    class Resp<T> {

        private Integer ret;
        private T content;
        private String msg;

        public Integer getRet() {
            return ret;
        }

        public void setRet(Integer ret) {
            this.ret = ret;
        }

        public T getContent() {
            return content;
        }

        public void setContent(T content) {
            this.content = content;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
