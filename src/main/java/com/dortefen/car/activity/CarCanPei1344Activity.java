package com.dortefen.car.activity;

/**
 * The car configuration page, whose contact bar shows one floating phone button; the page calls
 * its listing's seller when that button is tapped.
 */
public abstract class CarCanPei1344Activity extends CarESCBaseActivity {
    public abstract void callFloatingPhone();
}
