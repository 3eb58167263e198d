package com.dortefen.car.view.xrecyclerview;

/** The states of a collapsing app bar. */
public class AppBarStateChangeListener {
    public enum State {IDLE, EXPANDED, COLLAPSED}
}
