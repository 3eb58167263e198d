/*
 * Shows a titled card with a horizontally scrolling RecyclerView of recommended vehicles inside a
 * list row. bindView parses the "itemList" JSON array into ListDataNewTrucks objects and installs
 * a new CarSerachResultCommendAdapter each time. That adapter's item taps write a click log and
 * jump to the item's action. createView inflates the card, caches its views in a RecommendHolder
 * tag and writes a show log.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.host.app.main.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.adapter.CarSerachResultCommendAdapter;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.database.ListDataNewTrucks;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.adapter.AbsListDataAdapter;
import com.dortefen.tradeline.adapter.AdapterHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarRecommendViewHelper extends BaseViewHelper {
	
	public CarRecommendViewHelper(Context context, ListDataAdapter adapter) {
		super(context, adapter);
	}

	@Override
	public void bindView(int position, View convertView, ViewGroup parent, Object item) {
		RecommendHolder holder = (RecommendHolder) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
		HashMap map = (HashMap) item;
		String title = (String) map.get("title");
		holder.titleView.setText(title);
		String itemList = (String) map.get("itemList");
		// Clears the previous adapter first, so a recycled row whose list is empty or fails to
		// parse shows no stale items.
		holder.recyclerView.setAdapter(null);
		if(!TextUtils.isEmpty(itemList)){
			List<ListDataNewTrucks> list =new ArrayList<ListDataNewTrucks>();
			try {
				JSONArray array=new JSONArray(itemList);
				// getString throws JSONException when any of the eight keys is missing, which
				// abandons the whole list: no adapter is set and the row stays empty.
				for(int i=0;i<array.length();i++){
					JSONObject json=array.getJSONObject(i);
					ListDataNewTrucks newTrucks=new ListDataNewTrucks();
					newTrucks.setCarType(json.getString("carType"));
					newTrucks.setClickLog(json.getString("clickLog"));
					newTrucks.setInfoID(json.getString("infoID"));
					newTrucks.setPicUrl(json.getString("picUrl"));
					newTrucks.setPriceStr(json.getString("priceStr"));
					newTrucks.setShowLog(json.getString("showLog"));
					newTrucks.setTitle(json.getString("title"));
					newTrucks.setAction(json.getString("action"));
					list.add(newTrucks);
				}

				LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				holder.recyclerView.setLayoutManager(linearLayoutManager);
				// A new adapter and layout manager are created on every bind rather than reusing
				// the earlier ones.
				CarSerachResultCommendAdapter adapter=new CarSerachResultCommendAdapter(context, list);
				holder.recyclerView.setAdapter(adapter);
				adapter.setOnItemClickListener(new CarSerachResultCommendAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position, List<ListDataNewTrucks> newCarLists) {
						String action = newCarLists.get(position).getAction();
						// The qualified this is needed because the local variable adapter shadows
						// the helper's field; the category path comes from the outer list adapter.
						String cateFullPath = ((AbsListDataAdapter) CarRecommendViewHelper.this.adapter).getCateFullPath();
						// Taps on items without an action are ignored and write no log.
						if(!TextUtils.isEmpty(action))
						{
							ActionLogUtils.writeActionLog(context, "list","series_new_click", cateFullPath);
							TransferHelper.jump(context, action, new int[0]);
						}
					}
				}) ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View createView(Context context, ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.new_search_result_item_recommend_card, parent, false);
		RecommendHolder holder = new RecommendHolder();
		holder.recyclerView = (RecyclerView) rootView.findViewById(R.id.car_search_result_recommend);
		holder.titleView = (TextView) rootView.findViewById(R.id.car_search_result_recommend_title);
		rootView.setTag(R.layout.mtrl_alert_dialog_actions, holder);
		// The show log is written when a card view is inflated, not on each bind, so a recycled
		// card shown again writes no further show log.
		ActionLogUtils.writeActionLog(this.context, "list","series_new_show", ((AbsListDataAdapter)adapter).getCateFullPath());
		return rootView;
	}
	
	public static class RecommendHolder extends AdapterHolder {
		TextView titleView;
		RecyclerView recyclerView;
	}

}
