// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.cxwrysdk.config.AppConfig;

//更新弹窗：强制更新时没有"以后再说"
public class UpdataDialog extends Dialog {
    private final String content;
    private final boolean force;
    private final UpdataListener listener;

    public interface UpdataListener {
        void onClick(View v);
    }

    public UpdataDialog(Context context, int theme, String content, boolean force, UpdataListener listener) {
        super(context, theme);
        this.content = content;
        this.force = force;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        setContentView(AppConfig.resourceId(c, "cxw_updata_dialog", "layout"));
        ((TextView) findViewById(AppConfig.resourceId(c, "content_updata", "id"))).setText(content);
        findViewById(AppConfig.resourceId(c, "button_updata", "id")).setOnClickListener(listener::onClick);
        View later = findViewById(AppConfig.resourceId(c, "next_button_updata", "id"));
        later.setOnClickListener(listener::onClick);
        later.setVisibility(force ? View.GONE : View.VISIBLE);
    }
}
