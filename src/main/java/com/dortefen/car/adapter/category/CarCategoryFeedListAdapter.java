package com.dortefen.car.adapter.category;

import android.content.Context;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dortefen.car.adapter.CarCategoryDialogBusinessAdapter;
import com.dortefen.car.adapter.viewhelper.BaseCarViewHelper;
import com.dortefen.car.adapter.viewhelper.category.CarCategoryPicJRDoubleView;
import com.dortefen.car.adapter.viewhelper.category.CarCategoryPicSingleDoubleView;
import com.dortefen.car.adapter.viewhelper.category.CarCategoryPicSingleView;

/**
 * The feed of the v13.34 category page: car rows as in the business dialog, and picture cards
 * picked by the row's itemtype ("pic_single" full width, "pic_single_double" and
 * "pic_jr_double" half width).
 */
public class CarCategoryFeedListAdapter extends CarCategoryDialogBusinessAdapter {
    static final int TYPE_CAR = 0;
    static final int TYPE_PIC_SINGLE = 1;
    static final int TYPE_PIC_SINGLE_DOUBLE = 2;
    static final int TYPE_PIC_JR_DOUBLE = 3;
    private final BaseCarViewHelper[] picHelpers;

    public CarCategoryFeedListAdapter(Context context) {
        super(context);
        picHelpers = new BaseCarViewHelper[]{new CarCategoryPicSingleView(context, this),
                new CarCategoryPicSingleDoubleView(context, this), new CarCategoryPicJRDoubleView(context, this)};
    }

    @Override
    public int getItemViewType(int position) {
        String itemType = row(position).get("itemtype");
        if ("pic_single".equals(itemType)) {
            return TYPE_PIC_SINGLE;
        } else if ("pic_single_double".equals(itemType)) {
            return TYPE_PIC_SINGLE_DOUBLE;
        } else if ("pic_jr_double".equals(itemType)) {
            return TYPE_PIC_JR_DOUBLE;
        }
        return TYPE_CAR;
    }

    @Override
    protected BaseCarViewHelper getHelper(int viewType) {
        return viewType == TYPE_CAR ? super.getHelper(viewType) : picHelpers[viewType - 1];
    }

    /** A full-width picture and a car row (its picture beside its text) take the whole row of a two-column feed. */
    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams())
                    .setFullSpan(getItemViewType(position) == TYPE_PIC_SINGLE || getItemViewType(position) == TYPE_CAR);
        }
    }
}
