package com.dortefen.car.adapter;

import android.widget.TextView;

import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

/**
 * What a car row helper of the BaseCarViewHelper family asks of the list that holds it.
 */
public interface CarBaseDialogRecyclerAdapter {

    boolean isShowPic();

    void bindPicLowerTag(TextView textView, String picLowerTag);

    void bindPicTag(String picTag, TextView textView, WubaDraweeView iconView,
                    WubaDraweeView secondIconView, WubaDraweeView thirdIconView);

    CarCategoryDialogBusinessAdapter.CommentTagInfo parseCommentTag(String commentTag);

    void updateFavoriteState(int position, boolean hasFavorite, String infoId);
}
