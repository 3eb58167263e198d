package com.dortefen.tradeline.model;

import java.io.Serializable;

/** Whether a list page shows its bottom entrances. */
public class ListBottomEnteranceBean implements Serializable {
    public boolean showHistory = true;
}
