package com.dortefen.housecommon.list.pop.event;

/** Posted on the bus when the pop-ups of a hidden page are to close. */
public class ClosePopEvent {
}
