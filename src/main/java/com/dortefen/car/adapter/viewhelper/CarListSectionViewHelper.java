/*
 * Renders a section row with a title, an optional "more" header and three equal-width cells, each
 * cell built from a map of strings. bindView reads the holder cached by createView and decodes the
 * "list" and "more" JSON strings with a shared Gson instance. It then hands the cell list to
 * fillItems, which rebuilds the container's children on every bind. Taps on cells, cell buttons
 * and the "more" header all go through TransferHelper.jump with the action taken from the data.
 * Any exception during binding is caught and logged.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.host.app.main.R;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.utils.TextAppearanceUtils;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarListSectionViewHelper extends BaseViewHelper {
	/**
	 * One Gson instance serves parsing in bindView, the button round trip in fillItems and the
	 * serialization of actions in the click listeners.
	 */
	Gson gson=new Gson();
	public CarListSectionViewHelper(Context context, ListDataAdapter adapter) {
		super(context, adapter);

	}
	/**
	 * 填充每个 item
	 * @param secContent 包含了需要显示的所有 cell 的容器
	 * @throws Exception 
	 */
	private void fillItems(LinearLayout secContent,
			ArrayList<Map<String, String>> cells) throws Exception {
		// Returns without touching the container when the container, the context or the cell list
		// is null.
		if (secContent == null || context == null || cells == null) {
			return;
		}
		 secContent.removeAllViews();
		 final int size = cells.size();
		 // Always makes three slots regardless of list length: cells past the third are ignored
		 // and missing ones become blank slots. With two cells, slots 0 and 1 are filled and slot
		 // 2 is an empty inflated item, so each of the three keeps a third of the width.
		 for (int i = 0; i < 3; i++) {
			 LinearLayout sectionItem = null;
			 sectionItem = (LinearLayout) LayoutInflater.from(context)
					 .inflate(R.layout.new_detail_search_result_section_item, null);
			 // Zero width with weight 1 lets the row split its width evenly among the slots.
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			 params.weight=1;
			 if (size <= i) {
				 sectionItem.setLayoutParams(params);
				 secContent.addView(sectionItem);
				 continue;
			 }
			 final Map<String, ?> item = cells.get(i);
			 if(item==null){
				 sectionItem.removeAllViews();
				 continue;
			 }
			 if (item.get("pic") != null) {
				 WubaDraweeView tvContent = (WubaDraweeView) sectionItem
						 .findViewById(R.id.new_detail_search_result_section_item_iv);
				 tvContent.setImageURL((String) item.get("pic"));
			 }
			 if (item.get("name") != null) {
				 TextView title = (TextView) sectionItem
						 .findViewById(R.id.new_detail_search_result_section_item_tv1);
				 // Values are cast to CharSequence, so a non-string value throws
				 // ClassCastException, which ends fillItems and is logged by bindView's catch.
				 title.setText((CharSequence) item.get("name"));
			 }
			 if (item.get("price") != null) {
				 TextView price = (TextView) sectionItem
						 .findViewById(R.id.new_detail_search_result_section_item_tv2);
				 price.setText((CharSequence) item.get("price"));
				 price.setTextAppearance(context ,TextAppearanceUtils.getTextAppearance(context));
			 }
			 if (item.get("action") != null) {
				 sectionItem.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 WmdaAgent.onViewClick(v);
						 TransferHelper.jump(context, (String) item.get("action"), new int[0]);
					 }
				 });
			 }
			 TextView tvFlashRight = (TextView) sectionItem
					 .findViewById(R.id.new_detail_search_result_section_item_flash_right);
			 if (!TextUtils.isEmpty((CharSequence)item.get("reduce"))){
				 tvFlashRight.setVisibility(View.VISIBLE);
				 tvFlashRight.setText((CharSequence)item.get("reduce"));
			 }else {
				 // INVISIBLE rather than GONE keeps the reduce label's space, so the slot keeps
				 // the same layout whether or not a label exists.
				 tvFlashRight.setVisibility(View.INVISIBLE);
			 }
			 if (item.get("button") != null) {
				 // Serializing the button value back to JSON and parsing it as a Map turns
				 // whatever object Gson produced for it into a Map that can be queried by key.
				 String json = gson.toJson(item.get("button"));
				 final Map button = gson.fromJson(json, Map.class);
				 TextView tvContact = (TextView) sectionItem
						 .findViewById(R.id.new_detail_search_result_section_item_tv3);
				 if (button.get("title") != null) {
					 tvContact.setText((CharSequence) button.get("title"));
					 tvContact.setVisibility(View.VISIBLE);
				 }else {
					 tvContact.setVisibility(View.INVISIBLE);
				 }
				 if (button.get("action") != null) {
					 tvContact.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 WmdaAgent.onViewClick(v);

							 // The action is passed as JSON text produced by Gson, not as the raw
							 // value.
							 TransferHelper.jump(context , gson.toJson(button.get("action")), new int[0]);
						 }
					 });
				 }
			 }
			 sectionItem.setLayoutParams(params);
			 secContent.addView(sectionItem);
		 }
	}

	@Override
	public void bindView(int position, View convertView, ViewGroup parent, Object item) {
		// Reads the holder that createView stored, so createView must have run for this view
		// first.
		SectionHolder holder = (SectionHolder) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
		HashMap map = (HashMap) item;
		try{
			String title = (String) map.get("title");
			if(title != null){
				holder.titleView.setText(title);
			}
			// The "list" value is itself a JSON array string; Gson turns each element into a map.
			String ceShi = (String) map.get("list");
			// A null "list" gives null here, and fillItems then leaves the container as it was,
			// so the container is cleared here instead.
			ArrayList<Map<String, String>> list =gson.fromJson(ceShi, ArrayList.class);
			if (list == null) {
				holder.listContainer.removeAllViews();
			}
			fillItems(holder.listContainer, list);
			// The "more" value is a JSON object string. The header is shown whenever it is
			// present, but its text and click listener are set only when it has a title.
			if(map.get("more") != null){
				holder.moreLayout.setVisibility(View.VISIBLE);
				final Map moreItem = gson.fromJson((String) map.get("more"), Map.class);
				if(moreItem!=null&&moreItem.get("title") != null){
					TextView more = (TextView) holder.moreLayout.findViewById(R.id.new_detail_search_result_section_more);
					more.setText((CharSequence) moreItem.get("title"));
					holder.moreLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							WmdaAgent.onViewClick(v);

							TransferHelper.jump(context , gson.toJson(moreItem.get("action")), new int[0]);
						}
					});
				}
			}else{
				// INVISIBLE keeps the header's space in the layout when there is no "more" entry.
				holder.moreLayout.setVisibility(View.INVISIBLE);
			}
		}catch (Exception e){
			LogUtils2.log(e.getMessage());
		}



	}
	/**
	 * Holds the title, the "more" header and the cell container, cached once by createView.
	 */
	public static class SectionHolder extends AdapterHolder {
		TextView titleView;
		LinearLayout moreLayout;
		LinearLayout listContainer;
	}

	@Override
	public View createView(Context context, ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.new_car_search_result_item_section, parent, false);
		SectionHolder holder = new SectionHolder();
		holder.titleView = (TextView) rootView.findViewById(R.id.new_detail_search_result_section_title);
		holder.moreLayout = (LinearLayout) rootView.findViewById(R.id.new_detail_search_result_section_header);
		holder.listContainer = (LinearLayout) rootView.findViewById(R.id.new_detail_search_result_section_content);
		// This is the same tag key that bindView reads the holder from.
		rootView.setTag(R.layout.mtrl_alert_dialog_actions, holder);
		return rootView;
	}


}
