package com.dortefen.car.view.danmu;

import android.view.View;

/** One floating line (e.g. a quick question) over the gallery, with its icon, name and tap. */
public class Danmu {
    public final String icon;
    public final String name;
    public final String text;
    public final View.OnClickListener onClick;

    public Danmu(String icon, String name, String text, View.OnClickListener onClick) {
        this.icon = icon;
        this.name = name;
        this.text = text;
        this.onClick = onClick;
    }
}
