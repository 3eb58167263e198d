package com.dortefen.tradeline.detail.mode;

/** The collected listings changed somewhere; collect entries ask for their state again. */
public class CollectEvent {
}
