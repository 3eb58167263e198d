/*
 * The views of the gallery layout as properties of its Activity, in the place of the Gradle-only
 * Android Extensions synthetics that the gallery imports.
 */
package kotlinx.android.synthetic.main.car_activity_photo_gallery_pics

import android.app.Activity
import com.app.main.res.R

/**
 * Each property calls findViewById on every read and caches nothing, so it finds its view only
 * once the Activity's content view holds this layout; the declared type is the view class expected
 * at that id.
 */
val Activity.view_pager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.view_pager)
/**
 * tab_layout is a Material components class and view_pager an AndroidX one, so both libraries must
 * be on the classpath for this file to compile.
 */
val Activity.tab_layout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tab_layout)
val Activity.gallery_count_curr: android.widget.TextView get() = findViewById(R.id.gallery_count_curr)
val Activity.gallery_count_sum: android.widget.TextView get() = findViewById(R.id.gallery_count_sum)
/**
 * view_layer is typed as a plain View, so callers get only View methods unless they cast.
 */
val Activity.view_layer: android.view.View get() = findViewById(R.id.view_layer)
val Activity.container_footer: android.widget.FrameLayout get() = findViewById(R.id.container_footer)
val Activity.rl_subscribe_root: android.widget.RelativeLayout get() = findViewById(R.id.rl_subscribe_root)
val Activity.rl_subscribe: android.widget.RelativeLayout get() = findViewById(R.id.rl_subscribe)
val Activity.tv_subscribe_title: android.widget.TextView get() = findViewById(R.id.tv_subscribe_title)
val Activity.tv_gallery_title: android.widget.TextView get() = findViewById(R.id.tv_gallery_title)
val Activity.tv_all_pic: android.widget.TextView get() = findViewById(R.id.tv_all_pic)
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.sl: com.dortefen.car.view.CarSwipeBackLayout get() = findViewById(R.id.sl)
