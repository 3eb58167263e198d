package com.dortefen.car.utils;

import android.widget.AdapterView;

/** A list's row click. */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener {
}
