package com.torritor.sy.sdk.core.plugin.am;

/**
 * An order of the game's: the total fee is in fen, the exchange rate is game currency per yuan, as
 * text.
 */
public class ThirdPayInfo {

    private final String orderSn;
    private final String uid;
    private final int totalFee;
    private final String exchangeRate;

    public ThirdPayInfo(String orderSn, String uid, int totalFee, String exchangeRate) {
        this.orderSn = orderSn;
        this.uid = uid;
        this.totalFee = totalFee;
        this.exchangeRate = exchangeRate;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getUid() {
        return uid;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }
}
