package com.dortefen.walle.ext.location;

/** The located position. */
public interface ILocation {
    class WubaLocationData {
    }
}
