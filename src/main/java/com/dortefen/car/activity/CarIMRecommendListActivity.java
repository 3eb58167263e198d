package com.dortefen.car.activity;

import com.dortefen.activity.BaseActivity;

/**
 * The chat's recommended-cars list; its car rows show a check box to pick cars.
 */
public class CarIMRecommendListActivity extends BaseActivity {
}
