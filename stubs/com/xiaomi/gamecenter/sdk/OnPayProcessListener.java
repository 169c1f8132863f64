// Stand-in for Xiaomi's game SDK; see README.md.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
