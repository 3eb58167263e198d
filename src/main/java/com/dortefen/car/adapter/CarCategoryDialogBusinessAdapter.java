/*
 * Lists row maps of strings in a RecyclerView and draws each one through a single
 * CarCategoryBusinessViewHelper, which is built with this adapter as its
 * CarBaseDialogRecyclerAdapter. The adapter answers for the picture switch, the picture tags and
 * the comment tag. setData replaces the rows and addData appends them, and both redraw the whole
 * list. A tap on a row drawn by the business helper jumps to its detailAction. updateFavoriteState
 * writes a favourite flag back into a row map and redraws only that row.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.adapter.viewhelper.BaseCarViewHelper;
import com.dortefen.car.adapter.viewhelper.category.CarCategoryBusinessViewHelper;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Car rows of the category "business" dialog, each a row map drawn by
 * CarCategoryBusinessViewHelper; holds the comment tag those rows show.
 */
public class CarCategoryDialogBusinessAdapter extends RecyclerView.Adapter<CarCategoryDialogBusinessAdapter.RowHolder>
        implements CarBaseDialogRecyclerAdapter {
    protected final Context context;
    protected final List<HashMap<String, String>> data = new ArrayList<>();
    private final BaseCarViewHelper businessHelper;

    public CarCategoryDialogBusinessAdapter(Context context) {
        this.context = context;
        // The helper is built with this adapter, so the overrides below serve the rows it draws.
        businessHelper = new CarCategoryBusinessViewHelper(context, this);
    }

    /**
     * Clears first, so a null list leaves the adapter empty and the list is still redrawn.
     */
    public void setData(List<HashMap<String, String>> rows) {
        data.clear();
        addData(rows);
    }

    /**
     * Null rows add nothing but still trigger a redraw. The maps are added by reference, so
     * updateFavoriteState changes the caller's maps too.
     */
    public void addData(List<HashMap<String, String>> rows) {
        if (rows != null) {
            data.addAll(rows);
        }
        notifyDataSetChanged();
    }

    public List<HashMap<String, String>> getData() {
        return data;
    }

    /** The helper that builds and fills the rows of a view type. */
    protected BaseCarViewHelper getHelper(int viewType) {
        // Every view type gets the business helper. An override returning another helper gets rows
        // without a click listener.
        return businessHelper;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCarViewHelper helper = getHelper(viewType);
        return new RowHolder(helper.createView(context, parent, viewType), helper);
    }

    /** The row map at position. */
    protected HashMap<String, String> row(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        HashMap<String, String> row = row(position);
        holder.helper.bindView(position, holder.itemView, null, row);
        // Compared by identity, so only rows whose holder was built with the business helper
        // become tappable.
        if (holder.helper == businessHelper) {
            holder.itemView.setOnClickListener(v -> onRowClick(position, row));
        }
    }

    /** A tapped car row opens its detail (picture cards open their own action). */
    protected void onRowClick(int position, HashMap<String, String> row) {
        // Rows with a missing or empty detailAction ignore the tap.
        if (!TextUtils.isEmpty(row.get("detailAction"))) {
            TransferHelper.jump(context, row.get("detailAction"));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public boolean isShowPic() {
        return true;
    }

    /** The picture's lower tag: the "text" of its JSON, hidden when there is none. */
    @Override
    public void bindPicLowerTag(TextView textView, String picLowerTag) {
        if (textView == null) {
            return;
        }
        String text = null;
        try {
            // optString gives an empty string for a missing key, so a missing "text" hides the
            // view just as a caught parse failure, which leaves text null, does.
            text = new JSONObject(picLowerTag).optString("text");
        } catch (JSONException | NullPointerException e) {
            // no tag
        }
        // setText runs even when the view is hidden, replacing whatever a recycled view showed
        // before.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    /** The tag on the picture: its icon when the JSON names one, else its text. */
    @Override
    public void bindPicTag(String picTag, TextView textView, WubaDraweeView iconView,
                           WubaDraweeView secondIconView, WubaDraweeView thirdIconView) {
        JSONObject tag = null;
        try {
            tag = new JSONObject(picTag);
        } catch (JSONException | NullPointerException e) {
            // no tag
        }
        // Without a parsed tag both values are empty, which hides both the icon and the text.
        String iconUrl = tag == null ? "" : tag.optString("iconUrl");
        String text = tag == null ? "" : tag.optString("text");
        // The second and third icon views are hidden on every call when present, so at most one
        // icon is shown.
        for (View view : new View[]{secondIconView, thirdIconView}) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        if (iconView != null) {
            // Visible only with a non-empty iconUrl, and the image is loaded only then.
            iconView.setVisibility(TextUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(iconUrl)) {
                iconView.setImageURL(iconUrl);
            }
        }
        if (textView != null) {
            // The icon takes precedence: e.g. a tag with both iconUrl and text shows only the
            // icon, and one with text alone shows only the text.
            textView.setVisibility(TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            textView.setText(text);
        }
    }

    @Override
    public CommentTagInfo parseCommentTag(String commentTag) {
        // CommentTagInfo.parse never returns null, so callers always get an object.
        return CommentTagInfo.parse(commentTag);
    }

    /** The row's favourite flag after the favourite API answered; the row is drawn again. */
    @Override
    public void updateFavoriteState(int position, boolean hasFavorite, String infoId) {
        // Skipped when the position is out of range or that row now holds another infoID, e.g.
        // when setData replaced the list before the favourite answer came back.
        if (position >= 0 && position < getItemCount() && TextUtils.equals(infoId, row(position).get("infoID"))) {
            // Stored as the string "true" or "false" because rows hold only strings.
            row(position).put("hasFavorite", String.valueOf(hasFavorite));
            notifyItemChanged(position);
        }
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        /**
         * The helper that created this row's view, kept so that binding uses the same helper.
         */
        final BaseCarViewHelper helper;

        RowHolder(View itemView, BaseCarViewHelper helper) {
            super(itemView);
            this.helper = helper;
        }
    }

    /**
     * A row's commenttag JSON: comment text, count and the default text.
     */
    public static class CommentTagInfo {
        private String commenttext;
        private String commentcount;
        private String defaulttext;

        /** Missing keys give "", bad JSON gives empty fields. */
        public static CommentTagInfo parse(String json) {
            // If the JSONObject constructor throws, all three fields stay null; a parsed object
            // that lacks a key gives an empty string for that field.
            CommentTagInfo info = new CommentTagInfo();
            try {
                JSONObject object = new JSONObject(json);
                info.commenttext = object.optString("commenttext");
                info.commentcount = object.optString("commentcount");
                info.defaulttext = object.optString("defaulttext");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            return info;
        }

        public String getCommenttext() {
            return commenttext;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public String getDefaulttext() {
            return defaulttext;
        }
    }
}
