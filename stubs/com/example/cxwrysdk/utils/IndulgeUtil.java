// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class IndulgeUtil {
    private static final IndulgeUtil instance = new IndulgeUtil();

    public static IndulgeUtil getInstance() {
        return instance;
    }

    //弹出提示；exit 为 true 时确认后关闭页面（强制退出）
    public void popDialog(boolean exit, final Activity activity, String msg) {
        new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (exit) {
                        activity.finish();
                    }
                }).show();
    }
}
