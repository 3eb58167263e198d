package com.dortefen.car.event;

/** A listing was collected or uncollected on a detail page; list rows follow it. */
public class CollectStateBusEvent {
    public int position;
    public boolean collected;
    public String infoId;
}
