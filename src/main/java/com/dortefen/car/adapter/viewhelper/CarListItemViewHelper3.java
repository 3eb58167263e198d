/*
 * Binds one car listing row of a ListView from a HashMap of string fields. createView inflates the
 * row and caches its child views in an ItemHolder stored as a view tag, and bindView reads that
 * holder back to fill the picture, play icon, title, description and price texts. An optional JSON
 * string under "infoButton" supplies a button label and a transfer action. That same action also
 * handles taps on the whole row, which otherwise go to the ListView's own item click listener.
 * Rows the adapter records as clicked get separate title and description colors. createView must
 * have run on a view before bindView, since bindView casts the tag without a null check.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.host.app.main.R;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.utils.TextFormatUtils;
import com.dortefen.car.view.ClickRelativeLayout;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.commons.views.RecycleImageView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.adapter.AbsListDataAdapter;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CarListItemViewHelper3 extends BaseViewHelper{
	/**
	 * Kept so that row taps without an action can be forwarded to the ListView's item click
	 * listener with positions adjusted for headers.
	 */
	private ListView listView;
	public CarListItemViewHelper3(Context context, ListDataAdapter adapter, ListView listView) {
		super(context, adapter);
		this.listView=listView;
	}
	
	@Override
	public void bindView(final int position, final View convertView, final ViewGroup parent, Object item) {
		// The holder comes from the tag that createView set under the same key; a view not made by
		// createView gives null here and fails on first use.
		final ItemHolder holder = (ItemHolder) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
		final HashMap map = (HashMap) item;
		// Stores the row's map on the view under a second tag key, so code holding only the view
		// can reach the data it was bound with.
		convertView.setTag(R.layout.material_chip_input_combo, map);
		String pic = (String) map.get("picUrl");
		// All four corners get the same 4 dp radius, converted to pixels for the current screen by
		// DimenUtils.dip2px.
		RoundingParams roundingParams = new RoundingParams();
		roundingParams.setCornersRadii(  
				DimenUtils.dip2px(context, 4),
				DimenUtils.dip2px(context, 4),  
				DimenUtils.dip2px(context, 4),
				DimenUtils.dip2px(context, 4) ); 
		
		// A new hierarchy is built on every bind, so rounding and images are reapplied to recycled
		// views; the placeholder drawable also serves as the failure image.
		GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
		        .setRoundingParams(roundingParams)
		        .build();
		hierarchy.setPlaceholderImage(context.getResources().getDrawable(R.drawable.car_yishou_placeholder));
		hierarchy.setFailureImage(context.getResources().getDrawable(R.drawable.car_yishou_placeholder));
		holder.picture.setHierarchy(hierarchy);
		// The image is requested at the 120 by 90 dp size converted to pixels, not at its full
		// size.
		holder.picture.setResizeOptionsImageURI(UriUtil.parseUri(pic), DimenUtils.dip2px(context, 120),DimenUtils.dip2px(context, 90));
		
		Object isVideo = map.get("shiPin");
		// The flag must be the exact string "true"; null, "TRUE" or a Boolean object all hide the
		// icon.
		if("true".equals(isVideo)){
			holder.playIcon.setVisibility(View.VISIBLE);
		}else{
			holder.playIcon.setVisibility(View.GONE);
		}
		String title = (String) map.get("title");
		if(!TextUtils.isEmpty(title)){
			// Calling toString on the HTML result keeps only the plain text and drops any styling
			// spans.
			CharSequence charSequence = TextFormatUtils.fromHtml(StringUtils.nvl(title));
			holder.titleText.setText(charSequence.toString());
		}else{
			// Each text field is set in both branches because rows are recycled; without the else,
			// text from an earlier row would stay visible.
			holder.titleText.setText("");
		}
		String miaoshu = (String) map.get("miaoshu");
		if(!TextUtils.isEmpty(miaoshu)){
			holder.descText.setText(miaoshu);
		}else{
			holder.descText.setText("");
		}
		String priceTitle = (String) map.get("price_title");
		if(!TextUtils.isEmpty(priceTitle)){
			holder.priceTitleText.setText(priceTitle);
		}else{
			holder.priceTitleText.setText("");
		}
		String price = (String) map.get("price");
		if(!TextUtils.isEmpty(price)){
			holder.priceText.setText(price);
		}else{
			holder.priceText.setText("");
		}
		try {
			// The value is a JSON object string; when it is non-empty the button is shown, and its
			// action, if any, becomes the button's click target.
			if(!TextUtils.isEmpty((CharSequence)map.get("infoButton"))){
				JSONObject obj=new JSONObject((String)map.get("infoButton"));
				holder.infoButton.setVisibility(View.VISIBLE);
				String infoButtonTitle=obj.optString("title");
				if(!TextUtils.isEmpty(infoButtonTitle)){
					holder.infoButton.setText(infoButtonTitle);
				}
				final String infoButtonaction=obj.optString("action");
				if(!TextUtils.isEmpty(infoButtonaction)){
					holder.infoButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WmdaAgent.onViewClick(v);

							TransferHelper.jump(context, infoButtonaction, new int[0]);
						}
					});
				}
				
			}else{
				holder.infoButton.setVisibility(View.GONE);
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Opens the info button action if there is one, otherwise forwards to the list's item click
		holder.clickLayout.setClickListener(new ClickRelativeLayout.ClickListener() {
			@Override
			public void onClick() {
				try {
					String action = "";
					// The JSON is parsed again at tap time from the map captured for this row, not
					// reused from binding.
					if(!TextUtils.isEmpty((CharSequence)map.get("infoButton"))){
						JSONObject obj=new JSONObject((String)map.get("infoButton"));
						action=obj.optString("action");
					}
					if(!TextUtils.isEmpty(action)){
						TransferHelper.jump(context, action, new int[0]);
					}else{
						// Adds the header count because ListView positions include headers: with 2
						// headers, adapter position 5 is reported as 7. The id passed is always 0.
						listView.getOnItemClickListener().onItemClick((AdapterView<?>) parent, convertView, listView.getHeaderViewsCount()+position, 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// The adapter's clicked-item map is keyed by position; both branches set colors so that
		// recycled rows do not keep the clicked color.
		if (((AbsListDataAdapter)adapter).getClickItemList().containsKey(position)) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.car_yishou_clicked));
			holder.descText.setTextColor(context.getResources().getColor(R.color.car_yishou_clicked));
		}else{
			holder.titleText.setTextColor(context.getResources().getColor(R.color.car_yishou_title));
			holder.descText.setTextColor(context.getResources().getColor(R.color.car_yishou_desc));
		}
	}

	
	@Override
	public View createView(Context context, ViewGroup parent, int viewType) {
		// Inflates with attachToRoot false, so the parent supplies layout params while the list
		// adds the view itself.
		View rootView = LayoutInflater.from(context).inflate(R.layout.new_car_search_result_item_three, parent, false);
		ItemHolder holder = new ItemHolder();
		holder.infoButton = (TextView) rootView.findViewById(R.id.new_car_search_result_more_rt);
		holder.picture = (WubaDraweeView) rootView.findViewById(R.id.new_car_search_result_item_iv);
		holder.playIcon = (RecycleImageView) rootView.findViewById(R.id.new_car_item_play);
		holder.extraText = (TextView) rootView.findViewById(R.id.new_car_search_result_item_keyword);
		holder.titleText = (TextView) rootView.findViewById(R.id.new_car_search_car_name);
		holder.descText = (TextView) rootView.findViewById(R.id.new_car_search_result_item_desc);
		holder.priceTitleText = (TextView) rootView.findViewById(R.id.new_car_search_result_more_ta);
		holder.priceText = (TextView) rootView.findViewById(R.id.new_car_search_result_more_tb);
		holder.clickLayout = (ClickRelativeLayout) rootView.findViewById(R.id.car_recommend_rl);
		// The tag key must match the one bindView reads the holder from.
		rootView.setTag(R.layout.mtrl_alert_dialog_actions, holder);
		return rootView;
	}

	/**
	 * Caches the row's child views so that bindView avoids repeated findViewById lookups.
	 */
	class ItemHolder extends AdapterHolder {
		TextView extraText;
		WubaDraweeView picture;
		RecycleImageView playIcon;
		TextView titleText;
		TextView descText;
		TextView priceTitleText;
		TextView priceText;
		TextView infoButton;
		ClickRelativeLayout clickLayout;
	}

}
