package com.dortefen.tradeline.fragment;

/** Implemented by list pages that take inserted rows. */
public interface InsertInfoListener {
}
