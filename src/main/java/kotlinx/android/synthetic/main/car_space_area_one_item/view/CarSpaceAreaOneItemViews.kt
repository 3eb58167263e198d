/*
 * Extension properties on View that look up the children of the car_space_area_one_item row by id;
 * each read searches the receiver's subtree again, so the receiver must be the inflated row or a
 * view that contains it.
 */
package kotlinx.android.synthetic.main.car_space_area_one_item.view

import android.view.View
import android.widget.TextView
import com.app.main.res.R
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView

/**
 * The views of car_space_area_one_item by their ids, as the space-area row reads them.
 */
val View.tv_utils: TextView get() = findViewById(R.id.tv_utils)
val View.wdv_icon: WubaDraweeView get() = findViewById(R.id.wdv_icon)
val View.car_space_area_img_tv_num: TextView get() = findViewById(R.id.car_space_area_img_tv_num)
val View.car_space_area_tv_num: TextView get() = findViewById(R.id.car_space_area_tv_num)
val View.car_space_area_im_icon: WubaDraweeView get() = findViewById(R.id.car_space_area_im_icon)
val View.car_space_area_divider: View get() = findViewById(R.id.car_space_area_divider)
val View.tv_no_info_blank_des: TextView get() = findViewById(R.id.tv_no_info_blank_des)
