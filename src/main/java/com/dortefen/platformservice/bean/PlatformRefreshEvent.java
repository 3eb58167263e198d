package com.dortefen.platformservice.bean;

/** Posted on the bus when the platform asks the pages to draw their data again. */
public class PlatformRefreshEvent {
}
