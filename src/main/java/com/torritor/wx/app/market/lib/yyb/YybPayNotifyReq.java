/*
 * Request body for paySuccessNotify. Each value is a string sent under the key in its
 * @SerializedName annotation, which can differ from the Java name: appId is sent as appid and
 * billNo as billno. Setters return this, so a request can be built in one chained expression. It
 * carries the same keys as payOrderCheck's form, plus amt, billno and money.
 */
package com.torritor.wx.app.market.lib.yyb;

import com.google.gson.annotations.SerializedName;

/**
 * 应用宝支付成功通知
 */
public class YybPayNotifyReq {

    /**
     * amt and money are separate keys, and the class does not derive one from the other.
     */
    @SerializedName("amt")
    private String amt;
    @SerializedName("appid")
    private String appId;
    /**
     * billno has no counterpart among payOrderCheck's form fields.
     */
    @SerializedName("billno")
    private String billNo;
    @SerializedName("openid")
    private String openid;
    @SerializedName("openkey")
    private String openKey;
    @SerializedName("pf")
    private String pf;
    @SerializedName("pfkey")
    private String pfKey;
    @SerializedName("zoneid")
    private String zoneId;
    @SerializedName("user_type")
    private String userType;
    @SerializedName("money")
    private String money;

    /**
     * jh_app_id, uid, is_sandbox and plain_id match payOrderCheck's form fields of the same names.
     */
    @SerializedName("jh_app_id")
    private String jhAppId;

    @SerializedName("uid")
    private String uid;

    /**
     * Kept as a string, so the caller's exact text is sent rather than a boolean.
     */
    @SerializedName("is_sandbox")
    private String isSandbox;

    @SerializedName("plain_id")
    private String plainId;

    public String getAmt() {
        return amt;
    }

    /**
     * Each setter stores the value as given, with no check for null or empty.
     */
    public YybPayNotifyReq setAmt(String amt) {
        this.amt = amt;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public YybPayNotifyReq setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getBillNo() {
        return billNo;
    }

    public YybPayNotifyReq setBillNo(String billNo) {
        this.billNo = billNo;
        return this;
    }

    public String getOpenid() {
        return openid;
    }

    public YybPayNotifyReq setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

    public String getOpenKey() {
        return openKey;
    }

    public YybPayNotifyReq setOpenKey(String openKey) {
        this.openKey = openKey;
        return this;
    }

    public String getPf() {
        return pf;
    }

    public YybPayNotifyReq setPf(String pf) {
        this.pf = pf;
        return this;
    }

    public String getPfKey() {
        return pfKey;
    }

    public YybPayNotifyReq setPfKey(String pfKey) {
        this.pfKey = pfKey;
        return this;
    }

    public String getZoneId() {
        return zoneId;
    }

    public YybPayNotifyReq setZoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    public String getUserType() {
        return userType;
    }

    public YybPayNotifyReq setUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public String getMoney() {
        return money;
    }

    public YybPayNotifyReq setMoney(String money) {
        this.money = money;
        return this;
    }

    public String getJhAppId() {
        return jhAppId;
    }

    public YybPayNotifyReq setJhAppId(String jhAppId) {
        this.jhAppId = jhAppId;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public YybPayNotifyReq setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getIsSandbox() {
        return isSandbox;
    }

    public YybPayNotifyReq setIsSandbox(String isSandbox) {
        this.isSandbox = isSandbox;
        return this;
    }

    public String getPlainId() {
        return plainId;
    }

    public YybPayNotifyReq setPlainId(String plainId) {
        this.plainId = plainId;
        return this;
    }
}
