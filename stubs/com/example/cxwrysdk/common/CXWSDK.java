// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.common;

import android.os.Handler;

//游戏交给 SDK 的 handler 和回调
public class CXWSDK {
    public static Handler handler;
    public static ApiListenerInfo apiListenerInfo;
    public static ExitListener mExitListener;

    public interface ApiListenerInfo {
        void onSuccess(Object obj);
    }

    public interface ExitListener {
        void ExitSuccess(String msg);
    }
}
