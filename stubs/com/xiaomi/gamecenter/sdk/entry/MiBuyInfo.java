// Stand-in for Xiaomi's game SDK; see README.md.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

public class MiBuyInfo {
    public String cpOrderId, cpUserInfo;
    public int amount;
    public Bundle extraInfo;

    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }

    public void setCpUserInfo(String cpUserInfo) { this.cpUserInfo = cpUserInfo; }

    public void setAmount(int amount) { this.amount = amount; }

    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
}
