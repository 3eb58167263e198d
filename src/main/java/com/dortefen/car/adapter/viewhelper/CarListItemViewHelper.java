/*
 * Builds and fills car listing rows for a list adapter. createView inflates the row layout and
 * stores a holder of its child views under a tag key. bindView reads that holder back, so each
 * view must come from createView before it is bound. bindView takes string fields from the item's
 * map and shows, hides or fills each part of the row, parsing the operateTag and picTag fields as
 * JSON. A tap on the shop link goes through jumpToUrl, which navigates, may start a background
 * request and writes an action log.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.host.app.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.utils.ActionUrlUtils;
import com.dortefen.car.utils.TextAppearanceUtils;
import com.dortefen.car.view.lineflow.LineFlowLayout;
import com.dortefen.commoncode.network.Request;
import com.dortefen.commoncode.network.toolbox.DefultJsonParser;
import com.dortefen.commoncode.network.toolbox.JsonRequest;
import com.dortefen.commons.network.NetWorkFactory;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.commons.utils.ThreadPoolManager;
import com.dortefen.commons.views.RecycleImageView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.adapter.AbsListDataAdapter;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CarListItemViewHelper extends BaseViewHelper {

  /**
   * 跳转到指定url并记录点击日志；若能得到附加的url，则异步请求一次（不跟随重定向）
   *
   * @param url
   */
  private void jumpToUrl(final String url) {
    // A null or empty url does nothing at all: no jump, no request and no log.
    if (!StringUtils.isEmpty(url)) {
      // Navigation runs first on the calling thread, and the request below runs on a pool thread,
      // so it never delays the jump.
      TransferHelper.jump(mContext, url,new int[0]);
      final String actionUrl = ActionUrlUtils.getActionUrl(url);
      // The background request is made only when ActionUrlUtils derives a non-empty URL from the
      // jump url.
      if (!StringUtils.isEmpty(actionUrl)) {
        // newInstance is called before the task is queued on the pool.
        ThreadPoolManager.newInstance();
        ThreadPoolManager.addExecuteTask(new Runnable() {

          @Override
          public void run() {
            // The response of this request is discarded; only the call itself matters here.
            Request request = new JsonRequest(actionUrl, null, new DefultJsonParser());
            try {
              // The redirect count is set to zero and automatic redirects are turned off, so only
              // the first response for actionUrl is fetched.
              request.setRedirectsTimes(0);
              request.closeAutoRedirects();
              // Any exception from the request is caught and ignored on the pool thread.
              NetWorkFactory.getInstance().getNetWorkApi().request(request);
            } catch (Exception e) {
            }
          }
        });
      }
      // The click log is written for every non-empty url, whether or not an action URL was found;
      // the cast requires the adapter to be an AbsListDataAdapter.
      ActionLogUtils.writeActionLog(mContext, "list", "jrdp", "4292", "A_list", "4292", ((AbsListDataAdapter) mAdapter).getCateFullPath());
    }
  }

  @Override
  public void bindView(
          int position,
          View convertView,
          ViewGroup parent, Object attachedData) {
    // createView stored the holder under this key, so convertView must be a row that createView
    // built.
    ListDataAdapter.ItemHolder holder = (ListDataAdapter.ItemHolder) convertView
            .getTag(R.layout.mtrl_alert_dialog_actions);

    HashMap<String, String> itemData = (HashMap<String, String>) attachedData;
    // Keeps the item map on the row under a second key, so the data can be read back from the view
    // alone.
    convertView.setTag(R.layout.material_chip_input_combo, itemData);

    holder.titleView.setText(itemData.get("title"));

    holder.priceView.setText(itemData.get("price"));

    holder.priceView.setTextAppearance(TextAppearanceUtils.getTextAppearance(mContext));

    String topAdPic = itemData.get("youXuanPicUrl");
    // bottomIconView is checked for null in both branches; a non-empty youXuanPicUrl shows it, and
    // any other value hides it.
    if (!TextUtils.isEmpty(topAdPic) && holder.bottomIconView != null) {
      holder.bottomIconView.setVisibility(View.VISIBLE);
      holder.bottomIconView.setImageURL(topAdPic);
    } else if (holder.bottomIconView != null) {
      holder.bottomIconView.setVisibility(View.GONE);
    }

    final String itemtype = itemData.get("itemtype");
    final String sur = itemData.get("templateDataSur");
    final String dataType = itemData.get("dataType");
    final String dataTypeDesc = itemData.get("dataTypeDesc");
    final String dataTypeColor = itemData.get("dataTypeColor");
    final String operateTag = itemData.get("operateTag");
    // operateTag holds JSON with icon, title and desc. An empty field hides the icon or clears the
    // text, and a parse error keeps the layout visible.
    if (!TextUtils.isEmpty(operateTag)) {
      holder.bottomLayout.setVisibility(View.VISIBLE);

      JSONObject jsonObject;
      try {
        // optString returns an empty string for a missing key, so a missing field takes the empty
        // branch below.
        jsonObject = new JSONObject(operateTag);
        String iconUrl = jsonObject.optString("icon");
        String iconTitle = jsonObject.optString("title");
        String iconDesc = jsonObject.optString("desc");
        if (!TextUtils.isEmpty(iconUrl)) {
          holder.bottomPicView.setVisibility(View.VISIBLE);
          holder.bottomPicView.setImageURL(iconUrl);
        } else {
          holder.bottomPicView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(iconTitle)) {
          holder.bottomTextView.setText(iconTitle);
        } else {
          holder.bottomTextView.setText("");
        }
        if (!TextUtils.isEmpty(iconDesc)) {
          holder.bottomTextView2.setText(iconDesc);
        } else {
          holder.bottomTextView2.setText("");
        }

      } catch (JSONException e) {
        // The visible layout keeps whatever its recycled child views showed for a previous item.
        e.printStackTrace();
      }
    } else {
      holder.bottomLayout.setVisibility(View.GONE);
    }

    // The shop block shows only for a non-empty shopName and is hidden otherwise, which also
    // resets recycled rows.
    if (!TextUtils.isEmpty(itemData.get("shopName"))) {
      holder.bottomRelativeLayout.setVisibility(View.VISIBLE);
      holder.bottomLabelView.setText(itemData.get("shopName"));
    } else {
      holder.bottomRelativeLayout.setVisibility(View.GONE);
    }

    final String shopdetailAction = itemData.get("shopdetailAction");

    // A new listener is set on every bind and replaces the previous item's listener, so a recycled
    // row jumps to its current shopdetailAction.
    if (!TextUtils.isEmpty(shopdetailAction)) {
      holder.bottomValueView.setVisibility(View.VISIBLE);
      holder.bottomValueView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          WmdaAgent.onViewClick(view);
          jumpToUrl(shopdetailAction);
        }
      });

    } else {
      holder.bottomValueView.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(dataTypeDesc)) {
      holder.certView.setVisibility(View.VISIBLE);
      holder.certView.setText(dataTypeDesc);
      try {
        // parseColor throws on a null or malformed dataTypeColor; the catch keeps the label shown
        // in its previous color.
        holder.certView.setTextColor(Color.parseColor(dataTypeColor));
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      holder.certView.setVisibility(View.GONE);
    }
    // The tag flow is hidden on every bind, whatever the item holds.
    holder.tagFlowLayout.setVisibility(View.GONE);

    // This runs before descView's color is set below, so the color chosen there is the one that
    // stays.
    mAdapter.bindDescription(itemData, holder);

    // Positions in the adapter's click list show the title and description in the visited color.
    // Other positions get the default colors, which also resets recycled rows.
    if (((AbsListDataAdapter) mAdapter).getClickItemList().containsKey(position)) {
      holder.titleView.setTextColor(mContext.getResources().getColor(R.color.footmark_text_color));
      holder.descView.setTextColor(mContext.getResources().getColor(R.color.footmark_text_color));
    } else {
      holder.titleView.setTextColor(mContext.getResources().getColor(R.color.tradeline_middle_black));
      holder.descView.setTextColor(mContext.getResources().getColor(R.color.tradeline_item_des_color));
    }

    // Stores the item url on the row under a third tag key.
    convertView.setTag(R.layout.mtrl_alert_dialog, itemData.get("url"));
    if (((AbsListDataAdapter) mAdapter).isShowPic()) {
      holder.picView.setVisibility(View.VISIBLE);

      RoundingParams roundingParams = new RoundingParams();
      // A non-null youXuanPicUrl, even an empty one, rounds only the top two corners by 4 dp. A
      // missing one rounds all four corners.
      if(topAdPic != null){
        roundingParams.setCornersRadii(DimenUtils.dip2px(mContext, 4),
                DimenUtils.dip2px(mContext, 4), 0, 0);
      }else{
        roundingParams.setCornersRadii(DimenUtils.dip2px(mContext, 4),
                DimenUtils.dip2px(mContext, 4), DimenUtils.dip2px(mContext, 4), DimenUtils.dip2px(mContext, 4));
      }

      // The hierarchy is read, given the new rounding and set back, so the rounding applies to
      // this bind.
      GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) holder.picView.getHierarchy();
      hierarchy.setRoundingParams(roundingParams);
      holder.picView.setHierarchy(hierarchy);

      // The image is requested resized to 120 by 90 dp.
      holder.picView.setResizeOptionsImageURI(UriUtil.parseUri(itemData.get("picUrl")), DimenUtils.dip2px(mContext, 120), DimenUtils.dip2px(mContext, 90));
    } else {
      holder.picView.setVisibility(View.GONE);
    }
    // parseBoolean is true only for "true" in any letter case, so a missing showAdIcon hides the
    // corner icon; that icon may be absent, so it is null-checked.
    boolean isShowAdIcon = Boolean.parseBoolean(itemData.get("showAdIcon"));
    if (holder.cornerPicView != null) {
      holder.cornerPicView.setVisibility(isShowAdIcon ? View.VISIBLE : View.GONE);
    }
    // shiPin must equal "true" exactly, with the same letter case.
    if ("true".equals(itemData.get("shiPin"))) {
      holder.recycleImageView.setVisibility(View.VISIBLE);
    } else {
      holder.recycleImageView.setVisibility(View.GONE);
    }

    String picTag = itemData.get("picTag");
    // Without a picTag, both the text tag and the small icon are hidden.
    if (TextUtils.isEmpty(picTag)) {
      holder.picTagView.setVisibility(View.GONE);
      holder.secondPicView.setVisibility(View.GONE);
    } else {
      try {
        JSONObject tagObj = new JSONObject(picTag);
        String textPicTag = tagObj.optString("text");
        String picTagType = tagObj.optString("type");
        // Type "2" shows only the 40 by 40 dp icon from iconUrl. Any other type, including a
        // missing one, shows only the text, which may be empty. For example,
        // {"type":"1","text":"A"} shows the text A and hides the icon.
        if (!TextUtils.isEmpty(picTagType) && "2".equals(picTagType)) {
          holder.secondPicView.setVisibility(View.VISIBLE);
          holder.secondPicView.setResizeOptionsImageURI(UriUtil.parseUri(tagObj.optString("iconUrl")), DimenUtils.dip2px(mContext, 40), DimenUtils.dip2px(mContext, 40));
          holder.picTagView.setVisibility(View.GONE);
        } else {
          holder.picTagView.setText(textPicTag);
          holder.picTagView.setVisibility(View.VISIBLE);
          holder.secondPicView.setVisibility(View.GONE);
        }
      } catch (JSONException e) {
        // Malformed JSON hides both the text tag and the icon.
        holder.picTagView.setVisibility(View.GONE);
        holder.secondPicView.setVisibility(View.GONE);
      }
    }

  }

  @Override
  public View createView(Context context, ViewGroup parent, int position) {
    // attachToRoot is false, so the list itself adds the row to its parent.
    View view = LayoutInflater.from(context).inflate(R.layout.car_list_item_car_info, parent, false);

    ListDataAdapter.ItemHolder h = new ListDataAdapter.ItemHolder();
    h.picView = (WubaDraweeView) view.findViewById(R.id.car_info_item_pic);
    h.recycleImageView = (RecycleImageView) view.findViewById(R.id.car_isvideo);
    h.secondPicView = (WubaDraweeView) view.findViewById(R.id.small_pic_car);
    h.titleView = (TextView) view.findViewById(R.id.car_info_item_title);
    // The two-line title limit is set once here rather than on each bind.
    h.titleView.setMaxLines(2);
    h.bottomIconView = (WubaDraweeView) view.findViewById(R.id.car_top_icon);
    h.descView = (TextView) view.findViewById(R.id.car_info_item_des);
    h.priceView = (TextView) view.findViewById(R.id.car_info_item_price);
    h.dateView = (TextView) view.findViewById(R.id.car_info_item_date);
    h.certView = (TextView) view.findViewById(R.id.car_info_item_cert);
    h.tagLayout = (LinearLayout) view.findViewById(R.id.car_info_item_tag_layout);
    h.tagFlowLayout = (LineFlowLayout) view.findViewById(R.id.car_info_item_tags);
    h.tagView = (TextView) view.findViewById(R.id.car_info_item_tag);

    h.picTagView = (TextView) view.findViewById(R.id.tv_pic_tag);

    h.bottomLayout = (LinearLayout) view.findViewById(R.id.ll_item_car_tag);
    h.bottomPicView = (WubaDraweeView) view.findViewById(R.id.car_item_list_tag_pic);
    h.bottomTextView = (TextView) view.findViewById(R.id.car_item_list_text);
    h.bottomTextView2 = (TextView) view.findViewById(R.id.car_item_list_text2);

    h.bottomRelativeLayout = (RelativeLayout) view.findViewById(R.id.car_info_item_shop_info_layout);
    h.bottomLabelView = (TextView) view.findViewById(R.id.car_item_info_label);
    h.bottomValueView = (TextView) view.findViewById(R.id.car_item_info_value);

    h.cornerPicView = (WubaDraweeView) view.findViewById(R.id.car_info_item_corner_top_right_pic);

    // bindView reads the holder under this same key, so the two keys must stay equal.
    view.setTag(R.layout.mtrl_alert_dialog_actions, h);
    return view;
  }

  public CarListItemViewHelper(Context context, ListDataAdapter adapter) {
    super(context, adapter);
  }

}
