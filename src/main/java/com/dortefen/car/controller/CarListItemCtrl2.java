/*
 * Renders one car listing row and routes taps on it. onCreateView inflates the row layout. Before
 * each onBindView, setListItem must supply the row's data, because that method reads listItem's
 * string map right away. onBindView looks up the views, fills the title, description, type label,
 * price block, tags, picture corner tag and comment block from that map, logs a show event and
 * installs the click listener. A tap logs a click and goes through handleItemClick, which either
 * jumps straight to an ad target or hands off to handleDefaultClick; the context, detailBean,
 * listItem and positionOffset fields are shared by these steps.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.app.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.adapter.CarTagAdapter;
import com.dortefen.car.detailjsonparser.common.DetailJsonParser;
import com.dortefen.car.utils.CarDetailHelper;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.TextAppearanceUtils;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.CarInfoLogParser;
import com.dortefen.car.view.ClickRelativeLayout;
import com.dortefen.car.view.lineflow.LineFlowLayout;
import com.dortefen.commons.network.NetworkProxy;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.commons.views.RecycleImageView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.detail.controller.ViewHolder;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.ParamsUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is looked up again by bindViews on each bind, so the fields always refer to the
 * views of the row bound most recently.
 */
public class CarListItemCtrl2 extends DCtrl {

	RelativeLayout itemContainer;
	
	public TextView descView;
	TextView dataTypeView;
	
	//价格
	TextView priceView,commentCountView,countTextView;
	LinearLayout priceTagsLayout;
	TextView priceUnitView,topTagView;
	WubaDraweeView priceIconImage,videoTagImage;
	
	//标签
	LineFlowLayout carTagsLayout;
	
	//角标
	public WubaDraweeView pictagImage;
	TextView picTagTextView;
	WubaDraweeView picTagLargeImage;
	WubaDraweeView picTagSmallImage;
	
	//评论
	RelativeLayout commentLayout;
	public TextView scoreView,enterpriseNameView;
	TextView scoreLabelView;
	
	View dividerView,bottomDividerView;
	
	WubaDraweeView mainPic;
	
	public TextView titleView;
	
	RecycleImageView videoIcon;
	
	/**
	 * Set in onCreateView; onBindView only fills it in while it is still null, so the first
	 * context kept is the one used later by the click listener and by the logs.
	 */
	private Context context;
	private JumpDetailBean detailBean;
	private String sourceTag;
	/**
	 * Subtracted from the adapter position to give the "weizhi:" value in the show and click logs;
	 * for example, pos 7 with offset 3 logs "weizhi:4".
	 */
	private int positionOffset;
	private ListDataBean.ListDataItem listItem;
	
	
	/**
	 * Reads the current listItem's map and returns at once if the map is null. It then writes the
	 * logs for the data type and branches on "itemtype": each ad type jumps to its own key and
	 * returns, and any other type goes to handleDefaultClick together with values read from the
	 * view's tags.
	 */
	private void handleItemClick(View view,int positon){
		HashMap<String,String> itemData= listItem.commonListData;
		//卡片数据为空
		if(itemData==null)return;
		String dataType=itemData.get("dataType");

		
		// A "carleaseInfo" row matches both this check and the next one, so it writes both the
		// ruitouclick log and the ycgcclick log.
		if(!TextUtils.isEmpty(dataType)&&("ruitouInfo".equals(dataType)||"carleaseInfo".equals(dataType))){
			ActionLogUtils.writeActionLog(context, "list", "ruitouclick", detailBean.full_path, null);
		}
		
		if(!TextUtils.isEmpty(dataType)&&"carleaseInfo".equals(dataType)){
			ActionLogUtils.writeActionLog(context, "carlist", "ycgcclick", detailBean.full_path, null);
		}
		
		
		String itemType = itemData.get("itemtype");
		
		// The log is written before the jump, and a JSONException from parseTarget is swallowed,
		// so a malformed target still reaches TransferHelper.jump if it is non-empty.
		if ("ad".equals(itemType)) {
			String target = itemData.get("target");
			
			try {
				ActionLogUtils.writeActionLogNC(context, "listbanner", "click",ParamsUtils.parseTarget(target) , CarDetailHelper.getCateFullPath(detailBean));
			} catch (JSONException e) {
			}
			
			if (!TextUtils.isEmpty(target)) {
				TransferHelper.jump(context, target, new int[0]);
			}
			return;
		}else if("guchejiaAd".equals(itemType)){
			String action = itemData.get("action");
			if(!TextUtils.isEmpty(action)){
				TransferHelper.jump(context, action, new int[0]);
				ActionLogUtils.writeActionLogNC(context, "list", "guchejia-rk",  CarDetailHelper.getCateFullPath(detailBean));
			}
			return;
		}else if("ruitouAd_one".equals(itemType)||"ruitouAd_two".equals(itemType)){
			String logPageType = itemData.get("logPagetype");
			String logClick = itemData.get("logClick");
			// If either logPagetype or logClick is missing, the fixed "list"/"app_ruitougg_click"
			// pair is logged instead, so a click is never logged with an empty page or action
			// name.
			if (TextUtils.isEmpty(logPageType) || TextUtils.isEmpty(logClick)) {
				CarLogUtils.writeActionLog(context, "list", "app_ruitougg_click",  CarDetailHelper.getCateFullPath(detailBean),"-", null);
			} else {
				CarLogUtils.writeActionLog(context, logPageType, logClick,  CarDetailHelper.getCateFullPath(detailBean),"-", null);
			}
			String action = itemData.get("detailAction");
			if(!TextUtils.isEmpty(action)){
				TransferHelper.jump(context, action, new int[0]);
			}
			return;
		}else if("esc_ad".equals(itemType)){
			String target = itemData.get("action");
			String details = itemData.get("data");
			String actionType = itemData.get("actiontype");
			if (!TextUtils.isEmpty(actionType)) {
				CarLogUtils.writeActionLog(context, "carindex", actionType+"click",  CarDetailHelper.getCateFullPath(detailBean),"", null);
			}
			if (!TextUtils.isEmpty(target)) {
				TransferHelper.jump(context, target, new int[0]);
			}else if(!TextUtils.isEmpty(details)){
				
			}
			return;
		}
		// These values are read from tags stored on the clicked view under layout resource ids; a
		// view without the tag yields null, and handleDefaultClick checks infoBean for null before
		// using it.
		String jumpType = (String) view.getTag(R.layout.material_clockface_textview);
		ListDataBean infoBean = (ListDataBean) view.getTag(R.layout.material_radial_view_group);
		String ruleId = (String) view.getTag(R.layout.mtrl_alert_dialog);
		handleDefaultClick(itemData,ruleId, jumpType,
				infoBean,positon);
	
	}
	
	/**
	 * Holds the fields parsed from the "commenttag" JSON. A missing key gives an empty string,
	 * because optString returns "" for absent keys.
	 */
	public class CommentInfo {
		public String enterpriseName;
		public String pictag;
		public String commentCount;
		public String commentScore;
		public String defaultText;
		public String countText;
	}
	
	public void setExtraMap(HashMap<String, String> extra) {
		
	}

	@Override
	public void attachBean(DBaseCtrlBean dBaseCtrlBean) {
	}

	protected boolean isSingleCtrl() {
		return false;
	}

	/**
	 * Writes the payment and type-specific logs, adds extra fields to the detailAction JSON, and
	 * jumps to the result; no jump happens when detailAction is empty.
	 */
	private void handleDefaultClick(HashMap<String, String> map,String ruleId, String jumpType,
			ListDataBean infoBean,int position) {
		final String countType = map.get("countType");
		final String dataType = map.get("dataType");
		String detailAction = map.get("detailAction");
		// The payment logs for "adinfo" and "topinfo" rows are written only while NetworkProxy
		// reports a connection.
		if (NetworkProxy.isConnected()) {
			if ("adinfo".equals(map.get("dataType"))) {
				ActionLogUtils.writeActionLog(context, "list", "payment",
						detailBean.full_path, "jingzhun");
			} else if ("topinfo".equals(map.get("dataType"))) {
				ActionLogUtils.writeActionLog(context, "list", "payment",
						detailBean.full_path, "zhiding");
			}
		}
		
		// Rewrites detailAction before the jump. For example, {"content":{"a":1}} with sidDict
		// {"x":"y"} and data_url "u" becomes
		// {"content":{"a":1,"commondata":{"sidDict":{"x":"y"}},"data_url":"u"}}. detailAction is
		// only reassigned after every step succeeds, so a missing "content" or a bad sidDict
		// leaves the original string to be used for the jump.
		try {
			if (!TextUtils.isEmpty(detailAction)) {
				JSONObject detailActionJsonObject = new JSONObject(detailAction);
				JSONObject content = detailActionJsonObject.getJSONObject("content");
				JSONObject sidDictJsonObject = new JSONObject();
				if (!TextUtils.isEmpty(map.get("sidDict"))) {
					sidDictJsonObject.put("sidDict", new JSONObject(map.get("sidDict")));
					content.put("commondata", sidDictJsonObject);
				}
				String data_url = map.get("data_url");
				
				if (!TextUtils.isEmpty(data_url)) {
					content.put("data_url", data_url);
				}
				detailAction = detailActionJsonObject.toString();
		    }
		} catch (JSONException e) {
		}
		
		
		if (infoBean != null) {
			infoBean.getRecomDataList();
		}
		// 点击条目，log记录
		String logMsg = String.valueOf(position);
		String logParams = map.get("clickLog");
		String sidDict = map.get("sidDict");
		HashMap<String, Object> totalLog = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(sidDict)) {
			totalLog.put("sidDict", CarInfoLogParser.parse(sidDict));
		}
		if (!TextUtils.isEmpty("")) {
			JSONArray infoLogArray = new JSONArray();
			infoLogArray.put(CarInfoLogParser.parse(""));
			totalLog.put("carinfolog", infoLogArray);
		}
		
		// The suppleitem log is written only for countType "11" and only when a ListDataBean tag
		// exists, because the log records that bean's type.
		if("11".equals(countType)&&infoBean!=null){
			ActionLogUtils.writeActionLog(context, "list", "suppleitem", detailBean.full_path, infoBean.getType());
		}
		
		if("tuancheInfo".equals(dataType)){
			ActionLogUtils.writeActionLog(context, "carlist", "tuancheclick", detailBean.full_path);
		}
		
		
		if (!TextUtils.isEmpty(detailAction)) {
			TransferHelper.jump(context,detailAction, new int[0]);
		}
	}
	
	/**
	 * Must run before any view field is used in onBindView. Each lookup casts to a concrete widget
	 * type, so the layout's ids must match these types; only carTagsLayout is later checked for
	 * null.
	 */
	public void bindViews() {
		// 五角标右
		topTagView = ((TextView) this.getView(R.id.car_list_lower_tag));
		// 图片
		mainPic = ((WubaDraweeView) this.getView(R.id.item_car_list_niv));
		videoIcon=(RecycleImageView)getView(R.id.item_detail_video_icon);
		// 主标题
		titleView = ((TextView) this.getView(R.id.car_list_item_title_tv));
		// 内容描述
		descView = ((TextView) this.getView(R.id.car_list_item_desc_tv));
		
		enterpriseNameView = (TextView) this.getView(R.id.car_list_item_comment_enterprise_name);
		commentLayout=(RelativeLayout)this.getView(R.id.car_list_item_comment_layout);
		scoreView=(TextView)this.getView(R.id.car_list_item_comment_score);
		scoreLabelView=(TextView)this.getView(R.id.car_list_item_comment_score_label);
		commentCountView=(TextView)this.getView(R.id.car_list_item_comment_count);
		countTextView=(TextView)this.getView(R.id.car_list_item_comment_text);
		priceTagsLayout=(LinearLayout)this.getView(R.id.car_list_new_item_price_tags_layout);
		pictagImage=(WubaDraweeView)this.getView(R.id.car_list_item_comment_pictag);
		dividerView=(View)this.getView(R.id.car_list_item_comment_divider);
		
		priceView=(TextView)this.getView(R.id.car_list_item_price);
		priceIconImage=(WubaDraweeView)this.getView(R.id.car_list_item_price_icon);
		priceUnitView=(TextView)this.getView(R.id.car_list_item_price_unit);
		
		dataTypeView=(TextView)this.getView(R.id.car_list_item_title_tag_tv);
		carTagsLayout=(LineFlowLayout)this.getView(R.id.recommend_car_tags_layout);
		
		picTagTextView = ((TextView) this.getView(R.id.hand_wrong_picTag));
		picTagLargeImage = ((WubaDraweeView) this.getView(R.id.car_list_item_pictag_large));
		picTagSmallImage = ((WubaDraweeView) this.getView(R.id.car_list_item_pictag_small));
		
		videoTagImage=(WubaDraweeView)this.getView(R.id.item_car_list_bottom_video);
		
		bottomDividerView=(View)this.getView(R.id.car_list_divider);
		
		itemContainer = (RelativeLayout) this.getView(R.id.recommend_item_main_layout);
	}
	
	/**
	 * Always returns a non-null CommentInfo. If the JSON is malformed, the constructor throws
	 * before any field is assigned, so every field stays null; TextUtils.isEmpty treats these
	 * nulls as empty in onBindView.
	 */
	public CommentInfo parseCommentInfo(String data) {
		CommentInfo commentInfo = new CommentInfo();
		try {
			JSONObject object = new JSONObject(data);
			commentInfo.enterpriseName = object.optString("enterprisename");
			commentInfo.pictag = object.optString("pictag");
			commentInfo.commentCount = object.optString("commentcount");
			commentInfo.commentScore = object.optString("commentscore");
			commentInfo.defaultText = object.optString("defaulttext");
			commentInfo.countText = object.optString("counttext");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentInfo;
	}
	
	/**
	 * Shows at most one of three corner-tag views. Type "1" with an iconUrl shows the large image
	 * at 51x18 dp, type "2" with an iconUrl shows the small image at 40x40 dp, and anything else
	 * falls back to "text". Every path sets all three visibilities, so a recycled row never keeps
	 * an earlier tag. For example, {"type":"2","iconUrl":""} goes to the text branch.
	 */
	public void bindPicTag(String data,TextView picTagView,WubaDraweeView picTagLargeImageView,WubaDraweeView picTagSmallImageView){
		if(TextUtils.isEmpty(data)){
			picTagView.setVisibility(View.GONE);
			picTagLargeImageView.setVisibility(View.GONE);
			picTagSmallImageView.setVisibility(View.GONE);
			return;
		}
		
		try {
			JSONObject object = new JSONObject(data);
			String type = object.optString("type");
			if("1".equals(type)&&!TextUtils.isEmpty(object.optString("iconUrl"))){
				String imgUrl = object.optString("iconUrl");
				picTagView.setVisibility(View.GONE);
				picTagSmallImageView.setVisibility(View.GONE);
				picTagLargeImageView.setVisibility(View.VISIBLE);
				picTagLargeImageView.setResizeOptionsImageURI(UriUtil.parseUri(imgUrl), DimenUtils.dip2px(context, 51), DimenUtils.dip2px(context, 18));
			}else if("2".equals(type)&&!TextUtils.isEmpty(object.optString("iconUrl"))){
				String imgUrl = object.optString("iconUrl");
				picTagView.setVisibility(View.GONE);
				picTagLargeImageView.setVisibility(View.GONE);
				picTagSmallImageView.setVisibility(View.VISIBLE);
				picTagSmallImageView.setResizeOptionsImageURI(UriUtil.parseUri(imgUrl), DimenUtils.dip2px(context, 40), DimenUtils.dip2px(context, 40));
			}else{
				if(!TextUtils.isEmpty(object.optString("text"))){
					String text = object.optString("text");
					picTagView.setVisibility(View.VISIBLE);
					picTagView.setText(text);
					picTagLargeImageView.setVisibility(View.GONE);
					picTagSmallImageView.setVisibility(View.GONE);
				}else{
					picTagView.setVisibility(View.GONE);
					picTagLargeImageView.setVisibility(View.GONE);
					picTagSmallImageView.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			picTagView.setVisibility(View.GONE);
			picTagLargeImageView.setVisibility(View.GONE);
			picTagSmallImageView.setVisibility(View.GONE);
		}
	}
	
	public CarListItemCtrl2() {}

	/**
	 * Runs for each bind of a recycled row. It first looks up the views, then fills them in a
	 * fixed order in which the plain "price" key is handled after "priceTags", so "price" decides
	 * priceView's final state.
	 */
	@Override
	protected void onBindView(final Context context,
			JumpDetailBean jumpDetailBean, HashMap extraMap, final View convertView,
			ViewHolder vh, final int pos, RecyclerView.Adapter mAdapter,
			List mDataBeans) {
		super.onBindView(context, jumpDetailBean, extraMap, convertView, vh,
				pos, mAdapter, mDataBeans);
		
		// 设置view 的主要内容，就是在这里面进行的
		if (this.context == null) {
			this.context = context;
		}
		if(detailBean==null){
			detailBean = jumpDetailBean;
		}
		
		
		// Called on every bind because convertView can differ between calls; the fields must point
		// at this row's views before they are written.
		bindViews();
		LogUtils2.log("@@@", "pos: "+pos);
		// listItem must already be set through setListItem; commonListData is dereferenced without
		// a null check on listItem.
		final HashMap<String,String> itemData= listItem.commonListData;
		final String title = itemData.get("title");
		final String dataTypeColor=itemData.get("dataTypeColor");
		String dataTypeDesc=itemData.get("dataTypeDesc");
		final String descText=itemData.get("miaoshu");
		String image=itemData.get("picUrl");
		String price=itemData.get("price");
		String priceTags=itemData.get("priceTags");
		String priceUnitText=itemData.get("priceUnit");
		String picTag=itemData.get("picLowerTag");
		String bottomTag=itemData.get("tagOnPic");
		mainPic.setVisibility(View.VISIBLE);
		// The image is decoded at 60x45 dp so that full-size images are not kept for a small
		// thumbnail.
		mainPic.setResizeOptionsImageURI(UriUtil.parseUri(image), DimenUtils.dip2px(context, 60), DimenUtils.dip2px(context, 45));
		
		final String isVideo=itemData.get("shiPin");
		if("true".equals(isVideo)){
			videoIcon.setVisibility(View.VISIBLE);	
		}else{
			videoIcon.setVisibility(View.GONE);	
		}

		// The overlay image is shown only when tagOnPic is non-empty JSON with a non-empty
		// img_url; a JSONException is only printed.
		if(!TextUtils.isEmpty(bottomTag)){
			try {
				JSONObject json=new JSONObject(bottomTag);
				String bottomImage=json.optString("img_url");
				
				if(!TextUtils.isEmpty(bottomImage)){
					videoTagImage.setVisibility(View.VISIBLE);	
					videoTagImage.setResizeOptionsImageURI(UriUtil.parseUri(bottomImage), DimenUtils.dip2px(context, 23), DimenUtils.dip2px(context, 12));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			videoTagImage.setVisibility(View.GONE);
		}
		
		
		if(TextUtils.isEmpty(title)){
			titleView.setVisibility(View.GONE);
		}else{
			titleView.setVisibility(View.VISIBLE);
			// 设置主标题
			CharSequence charSequence = com.dortefen.car.utils.TextFormatUtils.fromHtml(StringUtils.nvl(title));
			titleView.setText(charSequence);
		}
		
		if(TextUtils.isEmpty(descText)){
			descView.setVisibility(View.GONE);
		}else{
			descView.setVisibility(View.VISIBLE);
			descView.setText(descText);
		}
		
		if(TextUtils.isEmpty(dataTypeDesc)){
			dataTypeView.setVisibility(View.GONE);
		}else{
			dataTypeView.setVisibility(View.VISIBLE);
			// A null or unparsable dataTypeColor makes parseColor throw; the exception is
			// swallowed, so the label keeps its current color while still showing the text.
			try {
				dataTypeView.setTextColor(Color.parseColor(dataTypeColor));
			} catch (Exception e) {
			}
			dataTypeView.setText(dataTypeDesc);
		}
		
		// Element 0 gives the price text. A '|' in it splits the number at 12sp from the rest at
		// 16sp: "12.5|万" gives unitIndex 4 and the text "12.5万", with 0..4 at 12sp and 4..5 at
		// 16sp. Text without '|' gets "万" appended. Element 1 gives the icon and the colored unit
		// text. Later elements are ignored, and any failure stops the loop silently.
		if(!TextUtils.isEmpty(priceTags)){
			priceTagsLayout.setVisibility(View.VISIBLE);
			try {
				JSONArray tagsArray=new JSONArray(priceTags);
				int count=tagsArray.length();
				// The unit is hidden before the loop, so a one-element array leaves it hidden;
				// only element 1 shows it again.
				priceUnitView.setVisibility(View.GONE);
				for(int i=0;i<count;i++){
					String text=tagsArray.getJSONObject(i).optString("text");
					String color=tagsArray.getJSONObject(i).optString("color");
					if(i==0){
						priceView.setVisibility(View.VISIBLE);
						if(!TextUtils.isEmpty(text)){
							if(text.contains("|")){
								int unitIndex=text.indexOf("|");
								text=text.replace("|", "");
								SpannableStringBuilder priceBuilder=new SpannableStringBuilder(text);
								priceBuilder.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, 12f)), 0, unitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								priceBuilder.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, 16f)), unitIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								priceView.setText(priceBuilder);
							}else{
								priceView.setText(text+"万");
								priceView.setTextAppearance(context, TextAppearanceUtils.getTextAppearance(context));
							}
						}else{
							priceView.setVisibility(View.GONE);
						}
					}
					if(i==1){
						String iconUrl=tagsArray.getJSONObject(i).optString("picurl");
						if(!TextUtils.isEmpty(iconUrl)){
							priceIconImage.setVisibility(View.VISIBLE);	
							priceIconImage.setImageURL(iconUrl);
						}else{
							priceIconImage.setVisibility(View.GONE);	
						}
						priceUnitView.setVisibility(View.VISIBLE);
						if(!TextUtils.isEmpty(text)){
							priceUnitView.setText(text);
							try {
								priceUnitView.setTextColor(Color.parseColor(color));
							} catch (Exception e) {
							}
						}else{
							priceUnitView.setVisibility(View.GONE);
						}
					}
				}
			} catch (Exception e) {
			}
		}else{
			priceTagsLayout.setVisibility(View.GONE);
		}
		
		// An empty "price" hides priceView even if priceTags element 0 showed it; a non-empty
		// price replaces that text and shows the price block even when priceTags was empty.
		if(TextUtils.isEmpty(price)){
			priceView.setVisibility(View.GONE);
		}else{	
			priceTagsLayout.setVisibility(View.VISIBLE);
			priceView .setVisibility(View.VISIBLE);
			priceView.setText(price);
			priceView.setTextAppearance(context, TextAppearanceUtils.getTextAppearance(context));
		}
		String tags = itemData.get("carTags");
		if(TextUtils.isEmpty(tags)){
			if(carTagsLayout!=null){
				carTagsLayout.setVisibility(View.GONE);
			}
		}else{
			if(carTagsLayout!=null){
				// The tag row is limited to one line, and the tags are parsed from the carTags
				// JSON by DetailJsonParser.
				carTagsLayout.setmLineCount(1);
				carTagsLayout.setVisibility(View.VISIBLE);
				carTagsLayout.setAdapter(new CarTagAdapter(this.context,DetailJsonParser.parseTags(tags)));
			}
		}
		
		String data = itemData.get("picTag");
		bindPicTag(data, picTagTextView, picTagLargeImage, picTagSmallImage);
		
		String comentTag=itemData.get("commenttag");
		// Only a null check: an empty or malformed commenttag still shows the layout, with all
		// parsed fields null.
		if(comentTag!=null){
			commentLayout.setVisibility(View.VISIBLE);
			CommentInfo commentInfo = parseCommentInfo(comentTag);
			if(!TextUtils.isEmpty(commentInfo.pictag)){
				pictagImage.setImageURL(commentInfo.pictag);
				pictagImage.setVisibility(View.VISIBLE);
			}else{
				pictagImage.setVisibility(View.GONE);
			}
			enterpriseNameView.setText(commentInfo.enterpriseName);
			if(!TextUtils.isEmpty(commentInfo.commentScore)){
				scoreLabelView.setVisibility(View.VISIBLE);
				scoreView.setVisibility(View.VISIBLE);
				scoreView.setText(commentInfo.commentScore);
			}else{
				scoreLabelView.setVisibility(View.GONE);
				scoreView.setVisibility(View.GONE);
			}
			// When a count is present, countTextView is written only if countText is non-empty;
			// without a count, the count is cleared and defaultText takes its place.
			if(!TextUtils.isEmpty(commentInfo.commentCount)){
				commentCountView.setText(commentInfo.commentCount);
				if(!TextUtils.isEmpty(commentInfo.countText)){
					countTextView.setText(commentInfo.countText);
				}
			}else{ 
				commentCountView.setText("");
				countTextView.setText(commentInfo.defaultText);
			}
			
			// The divider separates the score from the count, so it appears only when both are
			// present.
			if(!TextUtils.isEmpty(commentInfo.commentCount)&&!TextUtils.isEmpty(commentInfo.commentScore)){
				dividerView.setVisibility(View.VISIBLE);
			}else{
				dividerView.setVisibility(View.GONE);
			}
		}else{
			commentLayout.setVisibility(View.GONE);
		}
		

		// The listener is replaced on every bind so that it captures this row's pos, recomType and
		// infolog, rather than the values from an earlier binding of the recycled view.
		final String recomType=itemData.get("recom_type");
		ClickRelativeLayout clickRelativeLayout = (ClickRelativeLayout)
				convertView.findViewById(R.id.item_car_list_main_layout);
		 final HashMap<String, Object> Infologs = new HashMap<String, Object>();
		 // Wraps content.infolog from detailAction in a one-element array stored under
		 // "carinfolog". A missing "content" throws a NullPointerException, which is caught, and
		 // Infologs stays empty.
		 if(!TextUtils.isEmpty(itemData.get("detailAction"))) {
			 JSONObject infologObject=null;
			try {
				infologObject = new JSONObject(itemData.get("detailAction")).optJSONObject("content").optJSONObject("infolog");
				JSONArray infologArray=new JSONArray();
				infologArray.put(infologObject);
				Infologs.put("carinfolog", infologArray);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		 } 
		 clickRelativeLayout.setClickListener(new ClickRelativeLayout.ClickListener() {
			@Override
			public void onClick() {
				CarLogUtils.writeActionLog(CarListItemCtrl2.this.context, "detail", recomType+"_click",  CarDetailHelper.getCateFullPath(CarListItemCtrl2.this.detailBean),"-",Infologs,"weizhi:"+(pos-CarListItemCtrl2.this.positionOffset));
				CarListItemCtrl2.this.handleItemClick(convertView, pos);
		}});
		 // Written on every bind, so a row scrolled back into view logs another show event. A
		 // missing recom_type gives the action name "null_show", because Java string concatenation
		 // turns null into "null".
		 CarLogUtils.writeActionLog(this.context, "detail", recomType+"_show",  CarDetailHelper.getCateFullPath(detailBean),"-",Infologs,"weizhi:"+(pos-positionOffset));

	}
	
	/**
	 * Stores the context and bean unconditionally, and installs an empty click listener that
	 * onBindView later replaces with the real one.
	 */
	@Override
	public View onCreateView(final Context context, ViewGroup parent,
			JumpDetailBean jumpDetailBean, HashMap extraMap) {
		this.context = context;
		this.detailBean = jumpDetailBean;
		// 创建view
		View view = LayoutInflater.from(context).inflate(
				R.layout.car_detail_list_item_view2, parent, false);
		
		ClickRelativeLayout clickRelativeLayout = (ClickRelativeLayout) view.findViewById(R.id.item_car_list_main_layout);
		clickRelativeLayout.setClickListener(new ClickRelativeLayout.ClickListener() {
			
			@Override
			public void onClick() {
			}
		});
		
		return view;
	}

	/**
	 * Must be called before onBindView for the same row, because the bind and the click handling
	 * both read this item's commonListData.
	 */
	public void setListItem(ListDataBean.ListDataItem los) {
		this.listItem=los;
	}
	
	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}

	public void setPositionOffset(int positionOffset) {
		this.positionOffset = positionOffset;
	}

}
