/*
 * Holds the content of a payOrderCheck reply, mapped from the ysdk_balance and suc_order keys;
 * setters return this so values can be chained.
 */
package com.torritor.wx.app.market.lib.yyb;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayResp {
    /**
     * 应用宝充值余额
     */
    @SerializedName("ysdk_balance")
    private Integer ysdkBalance;
    /**
     * A missing key leaves the list null rather than empty.
     */
    @SerializedName("suc_order")
    private List<String> sucOrder;

    public Integer getYsdkBalance() {
        return ysdkBalance;
    }

    public PayResp setYsdkBalance(Integer ysdkBalance) {
        this.ysdkBalance = ysdkBalance;
        return this;
    }

    public List<String> getSucOrder() {
        return sucOrder;
    }

    public PayResp setSucOrder(List<String> sucOrder) {
        this.sucOrder = sucOrder;
        return this;
    }

}
