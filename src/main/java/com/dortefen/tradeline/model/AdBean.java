package com.dortefen.tradeline.model;

import java.io.Serializable;

/** Ad slot of a list tab. */
public class AdBean implements Serializable {
}
