package com.dortefen.tradeline.search.activity;

import com.dortefen.activity.BaseFragmentActivity;

/** The complex search host of a list page. */
public abstract class ComplexSearchActivity extends BaseFragmentActivity {
}
