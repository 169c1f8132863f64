/*
 * Extends the game's PaymentInfo order with pay mode, user and pay address fields; only payself
 * can be read back.
 */
package com.example.fusionsdk.model;

import com.example.cxwrysdk.model.PaymentInfo;

//游戏订单加上下单返回的支付方式、用户和支付地址
public class RhPymentInfo extends PaymentInfo {

    private String payself, uid, purl;

    public String getPayself() { return payself; }

    public void setPayself(String payself) { this.payself = payself; }

    public void setUid(String uid) { this.uid = uid; }

    public void setPurl(String purl) { this.purl = purl; }
}
