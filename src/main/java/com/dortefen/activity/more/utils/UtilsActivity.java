package com.dortefen.activity.more.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The hidden tools menu that the About page opens.
 */
public class UtilsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("工具菜单");
        setContentView(title);
    }
}
