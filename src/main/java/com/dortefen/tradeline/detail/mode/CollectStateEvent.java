package com.dortefen.tradeline.detail.mode;

/** A listing's collect state as another page set it. */
public class CollectStateEvent {
    public String infoId;
    public boolean collect;
}
