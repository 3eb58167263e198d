/*
 * Fills a recommendation row with a title, a "miaoshu" text and a horizontal strip of pictures. A
 * tap on the row opens its "detailAction". createView inflates the layout and gives the picture
 * RecyclerView a horizontal LinearLayoutManager. bindView reads the cached RecommendTag, refills
 * the helper-wide urls list from the row's "pics" array and sets a fresh PicAdapter. PicAdapter
 * and PicViewHolder read that same urls list whenever the RecyclerView counts or binds items, so
 * the strip shows whatever the list holds at that moment. Show and click logs go through
 * CarLogUtils.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.utils.CarItemDecoration;
import com.dortefen.car.utils.Constants;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RecommendViewHelper extends BaseViewHelper {

    public RecommendViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Picture URLs read by PicAdapter and PicViewHolder: the pictures of the row bound last.
     */
    private List<String> urls = new ArrayList<>();

    /**
     * Appends every entry of a JSON array text to urls, empty strings included, and never clears
     * the list itself. A null, empty or non-array input adds nothing.
     */
    private void addPics(String array) {
        if (TextUtils.isEmpty(array)) return;
        try {
            JSONArray jsonArray = new JSONArray(array);
            for (int i = 0; i < jsonArray.length(); i++) {
                String url = jsonArray.getString(i);
                urls.add(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object itemData) {
        final RecommendTag tag = (RecommendTag) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
        final HashMap<String, String> data = (HashMap<String, String>) itemData;
        convertView.setTag(R.layout.material_chip_input_combo, data);

        // A new listener on each bind captures this row's map, so a recycled view never opens the
        // previous row's link.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                CarLogUtils.writeActionLog(mContext, "list", "app_ruitougg_click", mAdapter.getmCateId(), "-", null);
                String url = data.get("detailAction");
                if (!TextUtils.isEmpty(url)) {
                    // The jump happens only when "detailAction" is non-empty, while the click is
                    // logged in every case.
                    TransferHelper.jump(mContext, url, new int[0]);

                }
            }
        });

        tag.titleView.setText(data.get("title"));
        tag.descView.setText(data.get("miaoshu"));


        CarItemDecoration salaryLabelDecoration = new CarItemDecoration();
        salaryLabelDecoration.setType(Constants.RecyclerViewDecorationType.FILTER_TAG);
        salaryLabelDecoration.setOffsets(DimenUtils.dip2px(mContext, 5), 0, 0, 0);
        // The RecyclerView stays with the row view through recycling, and item decorations would
        // pile up. The 5 dp left offset is therefore added only on the first bind of each view,
        // and on later binds the decoration built above is not used.
        if (tag.picList.getItemDecorationCount() == 0) {
            tag.picList.addItemDecoration(salaryLabelDecoration);
        }
        PicAdapter adapter = new PicAdapter();

        // The list is cleared before addPics because addPics only appends. Without the clear, the
        // previous row's pictures would come before this row's pictures.
        urls.clear();
        addPics(data.get("pics"));

        // Setting a new adapter makes the RecyclerView rebuild its items from urls as filled just
        // above.
        tag.picList.setAdapter(adapter);

        // The show log passes getCateFullPath, while the click log passes getmCateId.
        CarLogUtils.writeActionLog(mContext, "list", "app_ruitougg_show", mAdapter.getCateFullPath(), "-", null);

    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.car_list_item_rank, parent, false);
        RecommendTag tag = new RecommendTag();

        tag.titleView = convertView.findViewById(R.id.title);
        tag.descView = convertView.findViewById(R.id.miaoshu);
        tag.picList = convertView.findViewById(R.id.pics);

        // The layout manager is set once per inflated view, and only the adapter changes on each
        // bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        tag.picList.setLayoutManager(linearLayoutManager);

        convertView.setTag(R.layout.mtrl_alert_dialog_actions, tag);
        return convertView;
    }


    class PicAdapter extends RecyclerView.Adapter<PicViewHolder> {

        @NonNull
        @Override
        public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item is a bare WubaDraweeView sized 115 by 86 dp.
            WubaDraweeView picView = new WubaDraweeView(mContext);
            int w = DimenUtils.dip2px(mContext, 115);
            int h = DimenUtils.dip2px(mContext, 86);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
            picView.setLayoutParams(layoutParams);
            PicViewHolder viewHolder = new PicViewHolder(picView);
            picView.setTag(viewHolder);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // The item count follows the urls list's current size, so it changes when a later bind
            // refills the list.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {
            holder.bindPic(position);
        }
    }

    class PicViewHolder extends RecyclerView.ViewHolder {

        WubaDraweeView picView;

        public PicViewHolder(View itemView) {
            super(itemView);
            picView = (WubaDraweeView) itemView;
        }

        public void bindPic(int pos) {
            // Positions past the end of urls are skipped. This can happen when urls was refilled
            // with fewer entries before this holder was bound.
            if (urls == null || pos >= urls.size()) return;
            picView.setImageURL(urls.get(pos));
        }


    }

    class RecommendTag extends AdapterHolder {

        TextView titleView;
        TextView descView;
        RecyclerView picList;

    }
}
