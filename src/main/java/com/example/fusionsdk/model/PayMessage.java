/*
 * Immutable answer to an order placement, set once in the constructor. result says whether the
 * order was accepted, msg carries the failure text, and the other fields carry the order id, pay
 * mode, user and pay address.
 */
package com.example.fusionsdk.model;

//下单结果
public class PayMessage {

    private final boolean result;
    private final String msg, orderid, payself, uid, purl;

    public PayMessage(boolean result, String msg, String orderid, String payself, String uid, String purl) {
        this.result = result;
        this.msg = msg;
        this.orderid = orderid;
        this.payself = payself;
        this.uid = uid;
        this.purl = purl;
    }

    public boolean isResult() { return result; }

    public String getMsg() { return msg; }

    public String getOrderid() { return orderid; }

    public String getPayself() { return payself; }

    public String getUid() { return uid; }

    public String getPurl() { return purl; }
}
