package com.dortefen.platformservice.bean;

/** Posted on the bus when the renrenche data changed and the pages draw their heads again. */
public class RRCUpdateEvent {
}
