// Stand-in for Xiaomi's game SDK; see README.md.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> nonProxyDiviceList, int code);

    void onMiSplashEnd();
}
