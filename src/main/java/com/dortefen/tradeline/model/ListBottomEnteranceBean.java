package com.dortefen.tradeline.model;

import java.io.Serializable;

/** Which bottom entrances a list page shows. */
public class ListBottomEnteranceBean implements Serializable {
    public boolean showHistory = true;
    public boolean showBackTop = true;
}
