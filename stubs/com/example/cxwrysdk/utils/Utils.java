// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {
    //渠道号：应用 meta-data "agent"，没有时为空
    public static String getAgent(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object agent = meta == null ? null : meta.get("agent");
            return agent == null ? "" : agent.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
