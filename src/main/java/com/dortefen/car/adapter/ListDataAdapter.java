/*
 * Adapts car listing rows, each a string map, to a ListView. getItemViewType picks a view type id
 * from the row's itemtype, or from a shopInfo key, and getView hands the ids in its long check to
 * CarListItemFactory for creating and binding; other ids go to AbsListDataAdapter. Asking for a
 * row's view type also logs that row's exposure, at most once per position until the data empties
 * and refills. That log is built in one pass by sendItemLogs and finished by sendListLog, which
 * writes nothing until setFilterBase has run. Shared state links the paths: the click list greys
 * rows again on rebind, favoriteCounter and favoriteRecords tie showfav logs to later clickfav
 * logs, and view holders travel as view tags under fixed layout-id keys.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.res.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.CarApplication;
import com.dortefen.car.adapter.viewhelper.ShopCardViewHelper;
import com.dortefen.car.adapter.viewhelper.CarListItemHelper;
import com.dortefen.car.carfilter.FilterManager;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.constant.CarLogConstants3;
import com.dortefen.car.detailjsonparser.common.DetailJsonParser;
import com.dortefen.car.im.ai.CarAIIMDialogManager;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.utils.PushLogManager;
import com.dortefen.car.utils.CarActionUtils;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.SiftTask;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.LogParamsParser;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.TextAppearanceUtils;
import com.dortefen.car.view.CarListSplitPicSingleView;
import com.dortefen.car.view.FilterFlowLayout;
import com.dortefen.car.view.MultiHeaerListView;
import com.dortefen.car.view.lineflow.LineFlowLayout;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.commons.views.RecycleImageView;
import com.dortefen.tradeline.adapter.AbsListDataAdapter;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.tradeline.model.FilterBean;
import com.dortefen.tradeline.model.FilterItemBean;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.TextViewUtils;
import com.dortefen.tradeline.view.EnhanceWordWrapTextView;
import com.dortefen.tradeline.view.LinearLayoutListView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ListDataAdapter extends AbsListDataAdapter {

    /**
     * The string values, not the constant names, are what a row's itemtype must carry for
     * getItemViewType to match it.
     */
    private static final String TYPE_NORMAL_AA = "NOMAL_AA";
    private static final String TYPE_NORMAL_GKH = "NOMAL_GKH";
    private static final String TYPE_SEARCH = "search";
    private static final String TYPE_HC_SEARCH = "hc_search";
    private static final String TYPE_GUCHEJIA_AD = "guchejiaAd";
    public static final String TYPE_NORMAL = "NOMAL";
    private static final String TYPE_JINGXUAN = "jingxuan";
    private static final String TYPE_RUITOU_AD_ONE = "ruitouAd_one";
    private static final String TYPE_RUITOU_AD_TWO = "ruitouAd_two";
    private static final String TYPE_ESC_AD = "esc_ad";
    private static final String TYPE_INSERT = "insert";
    private static final String TYPE_NORMAL_YISHOU = "NOMAL_YISHOU";
    private static final String TYPE_MARKET_AD = "market_ad";
    private static final String TYPE_IM_RECOMMEND = "im_recommend";
    private static final String TYPE_ANXIN = "anxin";
    private static final String TYPE_NEW_TRUCKS = "new_trucks";
    private static final String TYPE_RECOMM_NEWCAR = "recomm_newcar";
    public static final String TYPE_LIVE_ENTRANCE = "live_entrance";
    public static final String TYPE_LIVE_BUYCAR_CARD ="live_buycar_card";
    public static final String TYPE_VERIFIED_CARS= "verified_cars";
    public static final String TYPE_PIC_SINGLE = "pic_single";
    public static final String TYPE_PIC_MULTIPLE = "pic_multiple";
    public static final String TYPE_KA_BIG_CARS ="ka_big_cars";
    static final String TYPE_KA_BIG_CARS_LB = "ka_big_cars_lb";
    static final String TYPE_SEARCH_RECOMMEND_INFO = "search_recommend_info";

    private static final int VIEW_TYPE_EXTRA = 21;

    /**
     * These ids are returned by getItemViewType and switched on in getView and onItemClick.
     * ListView needs every id to be below getViewTypeCount.
     */
    public static final int VIEW_TYPE_NORMAL = 5;
    public static final int VIEW_TYPE_SEARCH = 6;
    public static final int VIEW_TYPE_SHOP = 7;
    public static final int VIEW_TYPE_NORMAL_STYLED = 8;
    public static final int VIEW_TYPE_HC_SEARCH = 9;
    public static final int VIEW_TYPE_GUCHEJIA_AD = 10;
    public static final int VIEW_TYPE_RUITOU_AD_ONE = 11;
    public static final int VIEW_TYPE_RUITOU_AD_TWO = 12;
    public static final int VIEW_TYPE_ESC_AD = 13;
    public static final int VIEW_TYPE_NORMAL_GKH = 14;
    public static final int VIEW_TYPE_INSERT = 15;
    public static final int VIEW_TYPE_NORMAL_YISHOU = 16;
    public static final int VIEW_TYPE_MARKET_AD = 17;
    public static final int VIEW_TYPE_IM_RECOMMEND = 18;
    public static final int VIEW_TYPE_ANXIN = 19;
    public static final int VIEW_TYPE_NEW_TRUCKS = 20;
    public static final int VIEW_TYPE_RECOMM_NEWCAR = 21;
    public static final int VIEW_TYPE_LIVE_ENTRANCE = 22;
    public static final int VIEW_TYPE_LIVE_BUYCAR_CARD = 23;
    public static final int VIEW_TYPE_VERIFIED_CARS = 24;
    public static final int VIEW_TYPE_PIC_SINGLE = 25;
    public static final int VIEW_TYPE_PIC_MULTIPLE = 26;
    public static final int VIEW_TYPE_KA_BIG_CARS = 27;
    public static final int VIEW_TYPE_KA_BIG_CARS_LB = 28;
    public static final int VIEW_TYPE_SEARCH_RECOMMEND_INFO = 29;

    private static final String LOG_TAG = "car_" + ListDataAdapter.class.getSimpleName();

    /**
     * Passed as the common parameter map to every list-show log written by sendListLog. It is
     * public, so callers fill it directly.
     */
    public HashMap<String, Object> commonParams;
    public boolean enabled = false;
    private HashMap<String, Object> findCarDataMap;
    private FilterBean filter;
    private CarBaseListBean baseListBean;
    private TextViewUtils imageHelper;
    private String currentItemType = "";
    private int favoriteCounter = 0;
    private HashMap<String, FavoriteRecord> favoriteRecords = new HashMap<>();
    /**
     * Rows waiting for an exposure log. logItemExposure adds one row, sends it and clears the
     * list, and flushPendingLogs sends anything still queued.
     */
    private List<HashMap<String, String>> pendingLogs = new ArrayList<>();
    /**
     * Highest position whose exposure has been logged. -1 means none yet, so position 0 is the
     * first to pass the check.
     */
    private int lastLogPosition = -1;
    private ListView listView;
    private AdapterType adapterType;
    /**
     * Request size for the main item picture that bindItemView loads with resize options.
     */
    private int imageWidth;
    private int imageHeight;
    private int img2Width;
    private int img2Height;
    /**
     * Creates and binds every row type listed in getView's helper check.
     */
    private CarListItemFactory viewHelper;

    public ListDataAdapter(Context context, ListView listView) {
        super(context, listView);
        // Stored before initViewHelper runs because the factory receives this field. The subscribe
        // callbacks in setSubscribeView also cast it to MultiHeaerListView.
        this.listView = listView;
        imageHelper = new TextViewUtils(context);
        this.initImageSizes(context);
        this.initViewHelper();
    }

    /**
     * This constructor does not assign listView, so initViewHelper hands the factory a null list,
     * and no other code in this class sets the field later.
     */
    public ListDataAdapter(Context context, LinearLayoutListView listView) {
        super(context, listView);
        imageHelper = new TextViewUtils(context);
        this.initImageSizes(context);
        this.initViewHelper();
    }

    private void initImageSizes(Context context) {
        // Both sizes are read once here from dimension resources and stay fixed for the adapter's
        // life.
        imageWidth = DimenUtils.getDimenPx(context, R.dimen.car_main_item_img_width);
        imageHeight = DimenUtils.getDimenPx(context, R.dimen.car_main_item_img_height);

        // img2 width is a third of what DensityUtils.p returns, after subtracting twice
        // car_common_10px and DimenUtils.dip2px(context, 8). The height keeps a 4:3 ratio. For example,
        // 1080 minus 60 gives width 340 and height 255.
        float img2Lrp = 2 * context.getResources().getDimension(R.dimen.car_common_10px) + DimenUtils.dip2px(context, 8);
        img2Width = (int) ((DensityUtils.getScreenWidth(context) - img2Lrp) / 3f);
        img2Height = img2Width * 3 / 4;
    }

    private void initViewHelper() {
        viewHelper = new CarListItemFactory(super.mContext, this, this.listView);
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value getItemViewType returns to be below this count, so adding
        // a VIEW_TYPE constant may also mean raising this sum.
        return super.getViewTypeCount() + 28;
    }

    /**
     * 重置列表状态并释放条目视图
     */
    public void resetAll() {

        // clearRecords() clears the click and favorite state before the item views are released.
        this.clearRecords();
        this.viewHelper.release();
    }

    @Override
    public void clearRecords() {
        // Clears the base records, then the click list that greys rows, then the favorite
        // numbering, so the next showfav record gets position 1. lastLogPosition is not reset
        // here.
        super.clearRecords();
        getClickItemList().clear();
        favoriteCounter = 0;
        favoriteRecords.clear();
    }

    /** The list page calls this when it is destroyed. */
    public void release() {
        resetAll();
    }

    /** The list page calls this when it stops: the queued exposure logs go out. */
    public void onFragmentStop() {
        flushPendingLogs();
    }

    /**
     * Only forwards a refresh event through the item factory. It does not touch the log queue.
     */
    public void pauseViews() {

        if (viewHelper != null) {

            viewHelper.postRefreshEvent();
        }
    }

    /**
     * Sends everything pendingLogs holds as one batch before clearing it, so clearing cannot drop
     * unsent entries. For a used-car category id it also clears the seen info ids that
     * logItemExposure collects for used-car paths.
     */
    public void flushPendingLogs() {

        if (this.pendingLogs != null && this.pendingLogs.size() > 0) {

            sendItemLogs();

            pendingLogs.clear();
        }
        if (CarCateUtils.isUsedCarCate(getmCateId())) {
            CarAIIMDialogManager.Companion.getInstance().clearSeenInfoIds();
        }
    }

    // 发送列表日志
    private void sendItemLogs() {

        // One pass over pendingLogs fills shared accumulators. extraParams collects gpos and the
        // dataLog keys of ad rows, and carInfoLogs collects each row's infolog. The one-element
        // arrays let the anonymous function replace the category path and the log params. With
        // several rows, later values win, so gpos ends as the last row's position. No scheduler is
        // set, so RxJava runs the pass on the calling thread before subscribe returns.
        final HashMap<String, Object> extraParams = new HashMap<>();

        final JSONArray carInfoLogs = new JSONArray();
        // Starts as the adapter's full path. While it is empty, each row's detailAction content
        // may fill it from full_path, and once it is non-empty later rows leave it alone.
        final String[] categoryPath = {getCateFullPath()};

        final HashMap<String, Object>[] logParamsArr = new HashMap[]{null};

        Observable.from(pendingLogs)
                .flatMap(new Func1<HashMap<String, String>, Observable<?>>() {
                    @Override
                    public Observable<?> call(HashMap<String, String> map) {

                        // 日志参数
                        if (map.containsKey("logParams")) {

                            String logParams = map.get("logParams");

                            // Each row that has logParams replaces the previous parse, so the
                            // batch uses the last such row's values.
                            logParamsArr[0] = LogParamsParser.parse(logParams);
                        }

                        String detailAction = map.get("detailAction");
                        String gpos = map.get("gpos");

                        // 收集信息日志
                        if (StringUtils.isEmpty(detailAction) == false) {

                            try {

                                // Any failure in this block, including a missing content object,
                                // is swallowed. The row then only loses its infolog and path, and
                                // the gpos and type checks below still run for it.
                                JSONObject jsonObject = new JSONObject(detailAction);

                                JSONObject contentObj = jsonObject
                                        .optJSONObject("content");
                                JSONObject infoLog = contentObj
                                        .optJSONObject("infolog");

                                if (StringUtils.isEmpty(categoryPath[0])) {
                                    categoryPath[0] = contentObj
                                            .optString("full_path");
                                }

                                if (infoLog != null) {
                                    carInfoLogs.put(infoLog);
                                }
                            } catch (Exception e) {

                            }
                        }

                        // gpos值
                        if (TextUtils.isEmpty(gpos) == false) {
                            extraParams.put("gpos", gpos);
                        }

                        String itemType = map.get("itemtype");
                        // A live buy-car card writes its own helpfindcardshow log, with liverid
                        // taken from anchorId in the botton JSON, then returns early. Its dataType
                        // and shopInfo keys are therefore never examined.
                        if (TYPE_LIVE_BUYCAR_CARD.equals(itemType)) {
                            HashMap<String, Object> params = new HashMap<>();
                            String btnInfo = map.get("botton");
                            if (!TextUtils.isEmpty(btnInfo)) {
                                try {
                                    JSONObject jsonBtn = new JSONObject(map.get("botton"));
                                    if (jsonBtn.has("anchorId")) {
                                        params.put("liverid", jsonBtn.optString("anchorId"));
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            CarLogUtils.writeActionLog(mContext, "list",
                                    "helpfindcardshow", categoryPath[0],
                                    "", params, "");
                            return null;
                        } else if (TYPE_ANXIN.equals(itemType)) {
                            // An anxin row returns early only when it has a showlog value. Without
                            // one it falls through to the dataType and shopInfo checks.
                            String showLog = map.get("showlog");
                            if (!TextUtils.isEmpty(showLog)) {
                                CarLogUtils.writeActionLog(mContext, "index",
                                        showLog, categoryPath[0],
                                        "", null, "");
                                return null;
                            }
                        } else if ("ad".equals(itemType)) {
                            // Ad rows copy every key of their dataLog JSON into extraParams as
                            // strings. These keys reach the list-show log and can overwrite keys
                            // copied from earlier rows in the same batch.
                            String dataLog = map.get("dataLog");
                            if (!TextUtils.isEmpty(dataLog)) {
                                try {
                                    JSONObject dataLogJson = new JSONObject(dataLog);
                                    Iterator<String> keys = dataLogJson.keys();
                                    // 遍历jsonobject数据，添加到Map对象
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        extraParams.put(key, dataLogJson.optString(key));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // ruitouInfo and carleaseInfo both write ruitoushow, and carleaseInfo also
                        // writes ycgcshow, so one carleaseInfo row yields two logs.
                        // priority_push_info and shopInfo rows log only when getCategoryId on the
                        // path gives a used-car category.
                        String dataType = map.get("dataType");
                        if (!StringUtils.isEmpty(dataType)) {
                            if ("ruitouInfo".equals(dataType) || "carleaseInfo".equals(dataType)) {
                                ActionLogUtils.writeActionLog(CarApplication.getInstance(), "list", "ruitoushow", categoryPath[0]);
                            }
                            if ("carleaseInfo".equals(dataType)) {
                                ActionLogUtils.writeActionLog(CarApplication.getInstance(), "carlist", "ycgcshow", categoryPath[0]);
                            }
                            // 优先推发送
                            if (CarCateUtils.isUsedCarCate(getCategoryId(categoryPath[0]))) {
                                if ("priority_push_info".equals(dataType)) {
                                    ActionLogUtils.writeActionLog(CarApplication.getInstance(), "list", "youxianshow", categoryPath[0], categoryPath[0]);
                                }
                            }
                        }
                        String shopInfo = map.get("shopInfo");
                        if (!TextUtils.isEmpty(shopInfo) && CarCateUtils.isUsedCarCate(getCategoryId(categoryPath[0]))) {
                            ActionLogUtils.writeActionLog(CarApplication.getInstance(), "list", "jingxuangjshow", categoryPath[0], categoryPath[0]);
                        }

                        return null;
                    }
                })
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                        // When the pass completes, the infolog array and the push protocol, if
                        // present, join extraParams, and one list-show log goes out for the whole
                        // batch.
                        extraParams.put("carinfolog", carInfoLogs);

                        String listProtocol = PushLogManager.getInstance().getProtocol();
                        if (!TextUtils.isEmpty(listProtocol)) {
                            extraParams.put("origin", listProtocol);
                        }

                        // 发送列表曝光日志
                        sendListLog(extraParams, logParamsArr[0], categoryPath[0]);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Object object) {

                    }
                });
    }

    private void logItemExposure(int position, HashMap<String, String> _item) {
        // Only rows past the furthest row already logged are reported. Each position is logged at
        // most once, and scrolling back up sends nothing. addItems() and addData() put this back to -1 for a
        // fresh list.
        if (lastLogPosition >= position) {
            return;
        }
        lastLogPosition = position;
        // gpos is written into the row map itself, so the value stays on the adapter's data and
        // sendItemLogs reads it from there.
        _item.put("gpos", String.valueOf(position));
        this.pendingLogs.add(_item);
        // Each new position is sent at once as a one-row batch. Because sendItemLogs runs
        // synchronously, the clear that follows cannot drop an unsent row. For example, after rows
        // 0 to 5 have been asked for, lastLogPosition is 5; asking for 6 sends one batch with gpos
        // "6".
        this.sendItemLogs();

        this.pendingLogs.clear();

        if(CarCateUtils.isUsedCarPath(getCateFullPath())){
            // On used-car paths, each exposed infoID is remembered in the AI IM dialog manager
            // until flushPendingLogs clears the set.
            CarAIIMDialogManager.Companion.getInstance().addSeenInfoId(_item.get("infoID"));
        }

    }

    /**
     * Returns the second comma-separated segment, the whole path when it has no comma, or the
     * literal "29" for an empty path. For "a,b,c" the result is "b"; for "a" it is "a".
     */
    private String getCategoryId(String fullPath){
        if (StringUtils.isEmpty(fullPath)) {
            return "29";
        }
        String []pathArray = fullPath.split(",");
        if (pathArray.length > 1) {
            fullPath = pathArray[1];
        }
        return fullPath;
    }

    /**
     * 展示推荐车系列表
     *
     * @param view
     */

    private void setRecommendCarsView(View view) {
        // Each bind builds a new RecommendCarAdapter and layout manager and writes a fewresultshow
        // log, so the number of these logs follows the number of binds.
        RecyclerView recyclerView = view.findViewById(R.id.recommend_recycler);
        RecommendCarAdapter recommendCarAdapter = new RecommendCarAdapter(mContext, getRecommenListData().getRelevantChexis(), getCateFullPath());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recommendCarAdapter);
        ActionLogUtils.writeActionLog(mContext, "list", "fewresultshow", getCateFullPath());
    }

    private void setSubscribeView(View view) {
        final FilterFlowLayout filterLayout = view.findViewById(R.id.tags_layout);

        RelativeLayout subscribeLayout = view.findViewById(R.id.subscribe_layout);
        TextView subscribeButton = view.findViewById(R.id.subscribe);

        FilterBean filterBean = getFilterBean();

        // Tags are drawn first because the visibility check below reads filterLayout.getTags()
        // after showTags has run.
        filterLayout.showTags(filterBean,false,true);

        String fullPath = FilterManager.getInstance().getFilterType();
        // The subscribe block shows only when FilterManager reports the filter type fengchao, a
        // filter bean exists and at least one tag is shown. Every other case hides it.
        if (TextUtils.isEmpty(fullPath) == false && "fengchao".equals(fullPath)) {
            if (filterBean == null || filterLayout.getTags() == null
                    || filterLayout.getTags().size() == 0) {
                subscribeLayout.setVisibility(View.GONE);
            } else {
                subscribeLayout.setVisibility(View.VISIBLE);

                CarLogPair cameramPair = CarLogConstants3.RECOMMEND_SUBSCRIBE_SHOW;
                // CarLogConstants3.RECOMMEND_SUBSCRIBE_SHOW is shared, so setting the path here changes it for every
                // other user.
                cameramPair.setFullPath(getCateFullPath());

                CarLogUtils.writeActionLog(mContext, cameramPair, false);

                // 推荐订阅按钮点击
                subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        // A successful subscription stores the current tag data in the list's sift
                        // history under clickrecommend. A failed one changes nothing.
                        new SiftTask().subscribe(new SiftTask.SiftCallback() {
                            @Override
                            public void onSuccess() {
                                ((MultiHeaerListView) listView).getSiftHisroryManager().addSift("clickrecommend", filterLayout
                                        .getData());
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                });

                // 筛选项点击
                filterLayout
                        .setOnItemClickListener(new FilterFlowLayout.FilterItemClickListener() {

                            @Override
                            public void a(FilterItemBean filterItemBean) {

                            }

                            @Override
                            public void F2() {

                            }

                            @Override
                            public void onTagClick() {
                                // A tag tap subscribes the same way but stores its history entry
                                // through addSiftFromTag.
                                new SiftTask().subscribe(new SiftTask.SiftCallback() {
                                    @Override
                                    public void onSuccess() {
                                        ((MultiHeaerListView) listView).getSiftHisroryManager()
                                                .addSiftFromTag("clickrecommend", filterLayout.getData());
                                    }

                                    @Override
                                    public void onFail() {
                                    }
                                });
                            }
                        });
            }
        } else {
            subscribeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // For the ids in the check below, a missing convertView is created by the item factory. A
        // recycled one is reused as is, because ListView only passes back views of the same view
        // type.
        int viewType = getItemViewType(position);
        boolean shouldUseHelper = false;
        if (viewType == VIEW_TYPE_NORMAL
                || viewType == VIEW_TYPE_SEARCH
                || viewType == VIEW_TYPE_SHOP
                || viewType == VIEW_TYPE_NORMAL_STYLED
                || viewType == VIEW_TYPE_HC_SEARCH
                || viewType == VIEW_TYPE_GUCHEJIA_AD
                || viewType == VIEW_TYPE_RUITOU_AD_ONE
                || viewType == VIEW_TYPE_RUITOU_AD_TWO
                || viewType == VIEW_TYPE_ESC_AD
                || viewType == VIEW_TYPE_NORMAL_GKH
                || viewType == VIEW_TYPE_INSERT
                || viewType == VIEW_TYPE_NORMAL_YISHOU
                || viewType == VIEW_TYPE_MARKET_AD
                || viewType == VIEW_TYPE_IM_RECOMMEND
                || viewType == VIEW_TYPE_ANXIN
                || viewType == VIEW_TYPE_NEW_TRUCKS
                || viewType == VIEW_TYPE_RECOMM_NEWCAR
                || viewType == VIEW_TYPE_LIVE_ENTRANCE
                || viewType == VIEW_TYPE_LIVE_BUYCAR_CARD
                || viewType == VIEW_TYPE_VERIFIED_CARS
                || viewType == VIEW_TYPE_PIC_SINGLE
                || viewType == VIEW_TYPE_PIC_MULTIPLE
                || viewType == VIEW_TYPE_KA_BIG_CARS
                || viewType == VIEW_TYPE_KA_BIG_CARS_LB
                || viewType == VIEW_TYPE_SEARCH_RECOMMEND_INFO) {

            if (convertView == null) {

                convertView = viewHelper.createView(viewType, parent, position);
            }

            shouldUseHelper = true;
        }

        // Multiple-picture rows bind straight from getData(), whatever convertView was. Any other
        // id, or a helper id whose view is still null after createView, falls through to the base
        // adapter.
        if (viewType == VIEW_TYPE_PIC_MULTIPLE) {
            viewHelper.bindView(position, convertView, parent, getData().get(position));
            return convertView;
        } else {
            if (convertView != null && shouldUseHelper && viewType == VIEW_TYPE_INSERT) {

                // Insert rows bind getInsertItem(position) instead of getItem(position).
                viewHelper.bindView(position, convertView, parent,
                        getInsertItem(position));

                return convertView;

            } else if (convertView != null && shouldUseHelper) {

                viewHelper.bindView(position, convertView, parent, getItem(position));

                return convertView;
            }
        }
        return super.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {

        // Asking for a row's type also counts as its exposure. logItemExposure runs on every call,
        // including the calls onItemClick makes, and relies on lastLogPosition to keep repeats
        // out.
        HashMap<String, String> obj = (HashMap<String, String>) getItem(position);

        logItemExposure(position, obj);

        String itemType = obj.get("itemtype");
        String itemStyle = obj.get("itemStyle");
        // A shopInfo key takes precedence over any itemtype. A row with itemtype NOMAL_AA and
        // shopInfo yields VIEW_TYPE_SHOP. Without shopInfo, NOMAL_AA or newdefault yields
        // VIEW_TYPE_NORMAL_STYLED when itemStyle is non-empty and VIEW_TYPE_NORMAL otherwise.
        if (obj.containsKey("shopInfo")) {
            return VIEW_TYPE_SHOP;
        }
        if (TYPE_NORMAL_AA.equals(itemType) || "newdefault".equals(itemType)) {
            if (!TextUtils.isEmpty(itemStyle)) {
                return VIEW_TYPE_NORMAL_STYLED;
            }
            return VIEW_TYPE_NORMAL;
        } else if (TYPE_SEARCH.equals(itemType)) {

            return VIEW_TYPE_SEARCH;

        } else if (TYPE_HC_SEARCH.equals(itemType)) {

            return VIEW_TYPE_HC_SEARCH;

        } else if (TYPE_GUCHEJIA_AD.equals(itemType)) {

            return VIEW_TYPE_GUCHEJIA_AD;

        } else if (TYPE_RUITOU_AD_ONE.equals(itemType)) {

            return VIEW_TYPE_RUITOU_AD_ONE;

        } else if (TYPE_RUITOU_AD_TWO.equals(itemType)) {

            return VIEW_TYPE_RUITOU_AD_TWO;

        } else if (TYPE_ESC_AD.equals(itemType)) {

            return VIEW_TYPE_ESC_AD;
        } else if (TYPE_NORMAL_GKH.equals(itemType)) {
            return VIEW_TYPE_NORMAL_GKH;
        } else if (TYPE_INSERT.equals(itemType)) {

            return VIEW_TYPE_INSERT;

        } else if (TYPE_NORMAL_YISHOU.equals(itemType)) {

            return VIEW_TYPE_NORMAL_YISHOU;

        } else if (TYPE_MARKET_AD.equals(itemType)) {
            return VIEW_TYPE_MARKET_AD;
        } else if (TYPE_IM_RECOMMEND.equals(itemType)) {
            return VIEW_TYPE_IM_RECOMMEND;
        } else if (TYPE_ANXIN.equals(itemType)) {
            return VIEW_TYPE_ANXIN;
        } else if (TYPE_NEW_TRUCKS.equals(itemType)) {
            return VIEW_TYPE_NEW_TRUCKS;
        } else if (TYPE_RECOMM_NEWCAR.equals(itemType)) {
            return VIEW_TYPE_RECOMM_NEWCAR;
        } else if (TYPE_LIVE_ENTRANCE.equals(itemType)) {
            return VIEW_TYPE_LIVE_ENTRANCE;
        } else if (TYPE_LIVE_BUYCAR_CARD.equals(itemType)) {
            return VIEW_TYPE_LIVE_BUYCAR_CARD;
        } else if (TYPE_VERIFIED_CARS.equals(itemType)) {
            return VIEW_TYPE_VERIFIED_CARS;
        } else if (TYPE_PIC_SINGLE.equals(itemType)) {
            return VIEW_TYPE_PIC_SINGLE;
        } else if (TYPE_PIC_MULTIPLE.equals(itemType)){
            return VIEW_TYPE_PIC_MULTIPLE;
        } else if (TYPE_KA_BIG_CARS.equals(itemType)){
            return VIEW_TYPE_KA_BIG_CARS;
        } else if(TYPE_KA_BIG_CARS_LB.equals(itemType)){
            return VIEW_TYPE_KA_BIG_CARS_LB;
        }else if (TYPE_SEARCH_RECOMMEND_INFO.equals(itemType)) {
            return VIEW_TYPE_SEARCH_RECOMMEND_INFO;
        } else {

            // Item types not listed above, including TYPE_NORMAL and TYPE_JINGXUAN, fall back to
            // the base adapter's view type.
            return super.getItemViewType(position);
        }
    }

    public void sendListLog(HashMap<String, Object> extraMap, HashMap<String, Object> params, String categoryPath) {

        // No log is written until setFilterBase has supplied the list bean. setFilterBean alone
        // does not set it.
        if (baseListBean == null) {
            return;
        }


        CarLogPair benzMapShowPair = CarLogConstants3.LIST_SHOW;
        // CarLogConstants3.LIST_SHOW is one shared instance, so every call overwrites its full path.
        benzMapShowPair.setFullPath(categoryPath);
        
        // With a second show key, searchKey joins the filter's show key and that key with a bar:
        // show key "suv" and second key "white" give "suv|white". This step needs
        // baseListBean.getFilter() to be non-null, and a null params map is created first.
        if (baseListBean.getShowKey2() != null && !baseListBean.getShowKey2().isEmpty()) {
            String accurateSearchString = baseListBean.getFilter().getShowKey() + "|" + baseListBean.getShowKey2();

            if (params == null) {
                params = new HashMap<>();
            }

            params.put("searchKey", accurateSearchString);
        }

        CarLogUtils.writeActionLog(mContext, benzMapShowPair, commonParams, extraMap, params, false);
    }

    protected void bindAdView(final int position, View convertView,HashMap<String, String> map) {
        // createAdView() stores the holder under this key. The layout ids here serve only as unique view-tag
        // keys, and they must match across the create, bind and click code.
        ImageHolder holder = (ImageHolder) convertView.getTag(R.layout.mtrl_alert_dialog_actions);

        // title为"1"时隐藏关闭按钮
        if ("1".equals(map.get("title"))) {
            holder.secondImage.setVisibility(View.GONE);
        } else {
            holder.secondImage.setVisibility(View.VISIBLE);
        }
        // The close click removes the row through removeRow(position) and writes "0" under "ershouche" in
        // the application's ad tag map.
        holder.secondImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Uses the position captured when this view was last bound. Each bind installs a
                // new listener, so a recycled view removes the row it currently shows.
                WmdaAgent.onViewClick(view);
                ListDataAdapter.this.removeRow(position);
                CarApplication.getAdTagMap().put("ershouche", "0");
            }
        });
        // Stores the row map where onItemClick() reads it back on click.
        convertView.setTag(R.layout.material_chip_input_combo, map);

        // 背景图片
        this.imageHelper.fitAdPicture(super.mContext, holder.firstImage);
        holder.firstImage.setImageURI(UriUtil.parseUri(map.get("picUrl")));

        // 角标
        if (map.get("adCornerIcon") != null) {

            // Visible whenever adCornerIcon is present, even as an empty string, because the check
            // above is only against null.
            holder.thirdImage.setVisibility(View.VISIBLE);
            holder.thirdImage.setImageURI(UriUtil.parseUri(map.get("adCornerIcon")));

        } else {

            holder.thirdImage.setVisibility(View.GONE);
        }

    }

    /**
     * Holder for the split-picture row built in createSplitPicView().
     */
    class SplitPicHolder extends AdapterHolder {

        /**
         * The left view shows the recommend data's common map and the right view its meta-update
         * map. Each view is hidden when its map, or the recommend data itself, is missing.
         */
        CarListSplitPicSingleView leftPicView;
        CarListSplitPicSingleView rightPicView;
    }

    protected View createAdView(Context context, ViewGroup parent, HashMap<String, String> item, final int position) {
        View convertView = inflate(R.layout.car_main_item_ad, parent);
        ImageHolder viewHolder = new ImageHolder();
        viewHolder.firstImage = convertView.findViewById(R.id.ad_img_id);
        viewHolder.secondImage = convertView.findViewById(R.id.ad_close);
        viewHolder.thirdImage = convertView.findViewById(R.id.ad_tag);
        // Same key that bindAdView() reads the holder from.
        convertView.setTag(R.layout.mtrl_alert_dialog_actions, viewHolder);
        return convertView;
    }

    protected View createSplitPicView(Context context, ViewGroup parent, int position) {
        View convertView = inflate(R.layout.car_main_item_split_pic, parent);
        SplitPicHolder viewHolder = new SplitPicHolder();
        viewHolder.leftPicView = convertView.findViewById(R.id.left_pic_view);
        viewHolder.rightPicView = convertView.findViewById(R.id.right_pic_view);

        if (getRecommenListData() != null && getRecommenListData().getCommonIOMap() != null) {
            HashMap<String, String> map = getRecommenListData().getCommonIOMap();
            viewHolder.leftPicView.setVisibility(View.VISIBLE);
            viewHolder.leftPicView.setData(map);

        } else {
            // 不显示
            viewHolder.leftPicView.setVisibility(View.GONE);
        }
        if (getRecommenListData() != null && getRecommenListData().getMetaUpdateMap() != null) {
            HashMap<String, String> map = getRecommenListData().getMetaUpdateMap();
            viewHolder.rightPicView.setVisibility(View.VISIBLE);
            viewHolder.rightPicView.setData(map);
        } else {
            // 不显示
            viewHolder.rightPicView.setVisibility(View.GONE);
        }
        // The holder goes under a key different from the item and ad holders, so whatever binds
        // this row must read it from this key.
        convertView.setTag(R.layout.material_textinput_timepicker, viewHolder);
        return convertView;
    }

    protected View createItemView(Context paramContext, ViewGroup paramViewGroup, int paramInt) {

        // The holder goes under the key that bindItemView() reads, and that onItemClick() reads for click colouring.
        View view = this.inflate(R.layout.car_main_item_layout, paramViewGroup);

        ItemHolder itemHolder = new ItemHolder();

        itemHolder.picView = view
                .findViewById(R.id.main_item_pic_view);

        itemHolder.secondPicView = view.findViewById(R.id.img_corner_tag);
        itemHolder.titleView = (EnhanceWordWrapTextView) view
                .findViewById(R.id.main_item_title_view);
        itemHolder.titleView.setMaxLines(2);
        itemHolder.descView = (TextView) view
                .findViewById(R.id.main_item_desc_view);
        // Captured once at inflate so that bindItemView can restore the layout's own description
        // colors after a clicked row has turned grey.
        itemHolder.descDefaultColors = itemHolder.descView.getTextColors();
        itemHolder.priceView = (TextView) view
                .findViewById(R.id.main_item_price_view);
        itemHolder.dateView = (TextView) view
                .findViewById(R.id.main_item_date_view);
        itemHolder.certView = (TextView) view
                .findViewById(R.id.main_item_cert_view);
        itemHolder.tagLayout = view.findViewById(R.id.main_item_tag_layout);

        itemHolder.tagFlowLayout = view.findViewById(R.id.main_item_tag_container);
        itemHolder.tagView = (TextView) view
                .findViewById(R.id.main_item_tag_view);

        itemHolder.picTagView = (TextView) view.findViewById(R.id.main_item_pic_tag_view);

        view.setTag(R.layout.mtrl_alert_dialog_actions, itemHolder);
        return view;
    }

    protected void bindFewResultView(final int position, View convertView, ViewGroup parent, Object data) {
        LinearLayout recommendCarLayout = (LinearLayout) convertView.findViewById(R.id.recommend_car_layout);
        setSubscribeView(convertView);
        // The recommended-series strip shows when there is at least one related series and hides
        // otherwise. When getRecommenListData returns null, the strip's visibility is left as it
        // was.
        if (getRecommenListData() != null) {
            if (getRecommenListData().getRelevantChexis() != null && getRecommenListData().getRelevantChexis().size() > 0) {
                setRecommendCarsView(convertView);
                recommendCarLayout.setVisibility(View.VISIBLE);
            } else {
                recommendCarLayout.setVisibility(View.GONE);
            }
        }

    }

    protected void bindItemView(int position, View convertView,ViewGroup parent, Object data) {
        ItemHolder holder = (ItemHolder) convertView
                .getTag(R.layout.mtrl_alert_dialog_actions);

        HashMap<String, String> map = (HashMap<String, String>) data;

        // The row map is tagged here for onItemClick, and further down the row url goes under its
        // own key. These keys must match the code that reads them.
        convertView.setTag(R.layout.material_chip_input_combo, map);

        holder.titleView.setText(map.get("title"));
        holder.priceView.setText(map.get("price"));
        holder.priceView.setTextAppearance(TextAppearanceUtils.getTextAppearance(mContext));

        // The itemtype picks the text layout below. With no itemtype, templateDataSur decides: "1"
        // binds description and tags, "2" binds city, contact and certification, and any other
        // value binds neither. Itemtype NOMAL binds the description, and other itemtypes skip
        // both.
        currentItemType = map.get("itemtype");

        String itemFrom = map.get("templateDataSur");
        String dataType = map.get("dataType");
        String dataTypeDesc = map.get("dataTypeDesc");
        String dataTypeColor = map.get("dataTypeColor");
        // The certification label comes from dataTypeDesc. If dataTypeColor does not parse, the
        // text keeps the view's previous color.
        if(!TextUtils.isEmpty(dataTypeDesc)){
            holder.certView.setVisibility(View.VISIBLE);
            holder.certView.setText(dataTypeDesc);

            try {
                holder.certView.setTextColor(Color.parseColor(dataTypeColor));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            holder.certView.setVisibility(View.GONE);
        }


        // Hidden before the branches because only bindDescription shows it, and only when carTags
        // is present. This keeps a recycled row from showing an old tag strip.
        holder.tagFlowLayout.setVisibility(View.GONE);
        // 普通
        if (TextUtils.isEmpty(currentItemType)) {
            if ("1".equals(itemFrom)) {
                bindDescription(map,holder);
            } else if ("2".equals(itemFrom)) {
                bindContactInfo(map, holder);
            }
        } else if (TYPE_NORMAL.equals(currentItemType)) {
            bindDescription(map,holder);
        }

        // Positions in the click list, which onItemClick fills, are redrawn grey so the clicked
        // state survives recycling. clearRecords empties the list.
        if (getClickItemList().containsKey(position)) {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
            holder.descView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
        } else {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_333));
            if (holder.descDefaultColors != null) {
                holder.descView.setTextColor(holder.descDefaultColors);
            }
        }

        convertView.setTag(R.layout.mtrl_alert_dialog, map.get("url"));

        // isShowPic comes from the base adapter. When it is off, the picture view is hidden and no
        // image is requested.
        if (isShowPic()) {

            holder.picView.setVisibility(View.VISIBLE);

            holder.picView.setResizeOptionsImageURI(UriUtil.parseUri(map
                    .get("picUrl")), imageWidth, imageHeight);

        } else {

            holder.picView.setVisibility(View.GONE);

        }

        String picTagString = map.get("picTag");

        if (TextUtils.isEmpty(picTagString)) {
            holder.picTagView.setVisibility(View.GONE);
            holder.secondPicView.setVisibility(View.GONE);
        } else {
            try {
                JSONObject obj = new JSONObject(picTagString);
                String picTagText = obj.optString("text");
                String picTagType = obj.optString("type");

                // Type "2" shows an icon at DimenUtils.dip2px(mContext, 40) on both sides. Any other type
                // shows the text, and malformed JSON hides both.
                if (TextUtils.isEmpty(picTagType) == false && "2".equals(picTagType)) {

                    holder.secondPicView.setVisibility(View.VISIBLE);
                    holder.secondPicView.setResizeOptionsImageURI(UriUtil.parseUri(obj.optString("iconUrl")),
                            DimenUtils.dip2px(mContext, 40),DimenUtils.dip2px(mContext, 40));
                    holder.picTagView.setVisibility(View.GONE);
                } else {
                    holder.picTagView.setText(picTagText);
                    holder.picTagView.setVisibility(View.VISIBLE);
                    holder.secondPicView.setVisibility(View.GONE);
                }
            } catch (JSONException ex) {
                holder.picTagView.setVisibility(View.GONE);
                holder.secondPicView.setVisibility(View.GONE);
            }
        }

        // Runs last. For guesslike tags it may also write the first showfav log for this row's
        // infoID.
        bindExtendTag(map, holder,convertView,position);
    }

    public void updateFavorite(int pos, boolean hasFavorite, String infoId) {
        HashMap<String, String> obj = (HashMap<String, String>) getItem(pos);

        if (obj == null) {
            return;
        }

        // infoId must be non-null because equals is called on it. The flag is stored as the string
        // "true" or "false" in the row map, and the list redraws only when the row at pos still
        // has that infoID.
        String expectedInfoId = infoId;
        String targetInfoId = obj.get("infoID");

        if (expectedInfoId.equals(targetInfoId)) {
            obj.put("hasFavorite", String.valueOf(hasFavorite));
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past getCount have no row in this adapter's data, so they are ignored.
        if (position >= getCount()) {
            return;
        }

        int viewType = getItemViewType(position);
        // Our constants run from 5 upward, so type 0 can only come from the base adapter's
        // getItemViewType; that type uses this class's ItemHolder. Each branch greys its views now
        // and records the position so that the next bind keeps them grey.
        if (viewType == 0) {
            ItemHolder holder = (ItemHolder) view.getTag(R.layout.mtrl_alert_dialog_actions);
            holder.descView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
            getClickItemList().put(position, "clicked");
        } else if (VIEW_TYPE_NORMAL == viewType || VIEW_TYPE_NORMAL_STYLED == viewType) {
            CarListItemHelper.ItemHolder holder = (CarListItemHelper.ItemHolder) view.getTag(R.layout.mtrl_alert_dialog_actions);
            holder.priceView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
            holder.commentLabel.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
            getClickItemList().put(position, "clicked");
        } else if (VIEW_TYPE_SHOP == viewType) {
            ShopCardViewHelper.ViewHolder2 holder = (ShopCardViewHelper.ViewHolder2) view.getTag(R.layout.mtrl_alert_dialog_actions);
            holder.descView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
            getClickItemList().put(position, "clicked");
        } else if (VIEW_TYPE_NORMAL_GKH == viewType) {
            ItemHolder holder = (ItemHolder) view.getTag(R.layout.mtrl_alert_dialog_actions);
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
            holder.descView.setTextColor(mContext.getResources().getColor(R.color.brand_common_color_999));
            getClickItemList().put(position, "clicked");
        }

        // Runs for every in-range click, before the favorite check below.
        ActionLogUtils.startSendLog(super.mContext);
        // Reads the row map that bindItemView or bindAdView tagged onto the view.
        HashMap<String, String> obj = (HashMap<String, String>) view.getTag(R.layout.material_chip_input_combo);

        String infoId = obj.get("infoID");

        // Only an infoID that earlier produced a showfav log sends clickfav. For a record with
        // position "2", page index p and alg a, the query reads
        // from=list_clickfav_p&model=appfav_p&pos=2&alg=a&cate=<full path>&id=<infoID>.
        if (favoriteRecords.containsKey(infoId) == false) {
            return;
        }

        FavoriteRecord record = favoriteRecords.get(infoId);

        String favPos = record.position;
        String favPageindex = record.pageIndex;
        String favAlg = record.alg;
        String categoryPath = getCateFullPath();

        ActionLogUtils.writeActionLog(mContext, "list", "clickfav",
                getCateFullPath(), "from=" + "list_clickfav_" + favPageindex +
                        "&model=" + "appfav_" + favPageindex + "&pos=" + favPos +
                        "&alg=" + favAlg + "&cate=" + categoryPath + "&id=" + infoId);
    }

    @Override
    public void addItems(List<ListDataBean.ListDataItem> list) {
        if (getData().size() == 0) {
            // The reset must run before super.addItems(...). Once that call fills the data, the size
            // check is no longer zero. An empty list means a new list, so exposure logging starts
            // again from position 0.
            this.lastLogPosition = -1;
        }
        super.addItems(list);
    }

    @Override
    public void addData(ListDataBean listDataBean) {
        if (getData().size() == 0) {
            // Same ordering rule as addItems(): check for an empty list before super.addData(...) adds rows.
            this.lastLogPosition = -1;
        }
        super.addData(listDataBean);
    }

    // 列表项的ViewHolder
    public static class ItemHolder extends AdapterHolder {

        public WubaDraweeView picView;
        public WubaDraweeView secondPicView;
        public TextView titleView;
        public TextView descView;
        public ColorStateList descDefaultColors;
        public TextView priceView;
        public TextView dateView;
        // 认证标签
        public TextView certView;
        public LinearLayout tagLayout;
        public TextView tagView;
        public LineFlowLayout tagFlowLayout;
        public TextView picTagView;
        public LinearLayout bottomLayout;
        public WubaDraweeView bottomPicView;
        public TextView bottomTextView;
        public TextView bottomTextView2;
        public RelativeLayout bottomRelativeLayout;
        public TextView bottomLabelView;
        public TextView bottomValueView;
        public WubaDraweeView bottomIconView;

        public RecycleImageView recycleImageView;
        public WubaDraweeView cornerPicView;
    }

    /**
     * Filled by createAdView: firstImage is the ad picture, secondImage the close button and
     * thirdImage the corner tag.
     */
    public class ImageHolder extends AdapterHolder {

        public ImageView firstImage;
        public ImageView secondImage;
        public ImageView thirdImage;
    }

    /**
     * Filled by parseCommentInfo, each field from the lower-case JSON key of the same words.
     */
    public class CommentInfo {
        public String enterpriseName;
        public String picTag;
        public String commentCount;
        public String commentScore;
        public String commentText;

        public String defaultText;
        public String countText;
    }

    /**
     * One record per infoID. position is the 1-based order of first showfav since the last clearRecords():
     * the first is "1", the second "2".
     */
    private class FavoriteRecord {
        String position;
        String pageIndex;
        String alg;
    }


    public HashMap<String, Object> getFindCarDataMap() {
        // Created lazily. setFilterBean and setFilterBase drop it, so the first call after a
        // filter change returns a new empty map.
        if (findCarDataMap == null) {
            findCarDataMap = new HashMap<>();
        }
        return findCarDataMap;
    }

    public FilterBean getFilterBean() {
        return filter;
    }

    public void setFilterBean(FilterBean filter) {
        this.filter = filter;
        if (findCarDataMap != null) {
            findCarDataMap = null;
        }
    }

    /**
     * filter must be non-null. Besides the filter bean, this stores the list bean that sendListLog
     * needs before it writes anything.
     */
    public void setFilterBase(CarBaseListBean filter) {
        this.baseListBean = filter;
        this.filter = filter.getFilter();
        if (findCarDataMap != null) {
            findCarDataMap = null;
        }
    }

    /**
     * Detail makes bindDescription overwrite the date with the bare post date.
     */
    public enum AdapterType {
        Detail,
        List
    }

    public void setAdapterType(AdapterType type) {
        adapterType = type;
    }

    public void logIdleRecomExposure(HashMap<String, String> obj) {
        String type = obj.get("dataType");

        if ("idleRecom".equals(type)) {
            String alg = obj.get("dataTypeLog");
            String infoId = obj.get("infoID");

            if (favoriteRecords.containsKey(infoId) == false) {
                // Shares the counter and records with guesslike tags in bindExtendTag, so both
                // kinds are numbered in one sequence. Each infoID is logged once until clearRecords() clears
                // them.
                favoriteCounter++;

                FavoriteRecord record = new FavoriteRecord();
                record.pageIndex = getPageIndex();
                record.position = favoriteCounter + "";
                record.alg = alg;

                favoriteRecords.put(infoId, record);

                String category = getPageIndex();
                String categoryPath = getCateFullPath();

                // For example, page index p, alg a and infoID 9 give
                // from=list_showfav_p&model=appfav_p&alg=a&cate=<full path>&ids=9.
                ActionLogUtils.writeActionLog(mContext, "list", "showfav",
                        getCateFullPath(), "from=" + "list_showfav_" + category +
                                "&model=" + "appfav_" + category + "&alg=" + alg +
                                "&cate=" + categoryPath + "&ids=" + infoId);
            }
        }
    }

    /**
     * Set once in initImageSizes from the screen width and fixed margins, and not changed
     * afterwards.
     */
    public int getImg2Width() {
        return img2Width;
    }

    public int getImg2Height() {
        return img2Height;
    }

    private void bindExtendTag(HashMap<String, String> obj, ItemHolder holder,View convertView,int position){
        String extendTag = obj.get("extendTag");
        if (!TextUtils.isEmpty(extendTag)) {

            try {

                JSONObject json = new JSONObject(extendTag);

                String textColor = json.optString("color");
                String text = json.optString("text");

                String type = json.optString("type");

                // The tag's text is shown before its color is applied. A color that fails to parse
                // leaves the text in the view's previous color and skips the border.
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(text);
                try {
                    holder.tagView.setTextColor(Color.parseColor(textColor));
                    TextViewUtils.setBorder(holder.tagView, textColor);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // guesslike tags follow the same record-and-log path as logIdleRecomExposure, but
                // read alg from the tag JSON rather than from the row.
                if ("guesslike".equals(type)) {
                    String alg = json.optString("alg");
                    String infoID = obj.get("infoID");

                    if (favoriteRecords.containsKey(infoID) == false) {
                        favoriteCounter++;

                        FavoriteRecord record = new FavoriteRecord();
                        record.pageIndex = getPageIndex();
                        record.position = favoriteCounter + "";
                        record.alg = alg;

                        favoriteRecords.put(infoID, record);

                        String category = getPageIndex();
                        String categoryPath = getCateFullPath();

                        ActionLogUtils.writeActionLog(mContext, "list", "showfav",
                                getCateFullPath(), "from=" + "list_showfav_" + category +
                                        "&model=" + "appfav_" + category + "&alg=" + alg +
                                        "&cate=" + categoryPath + "&ids=" + infoID);
                    }
                }
            } catch (JSONException e) {

            }

        } else {
            // A row without extendTag hides the tag view, so a recycled row does not keep an
            // earlier row's tag.
            holder.tagView.setVisibility(View.GONE);
        }
    }

    public CommentInfo parseCommentInfo(String jsonObjStr) {

        CommentInfo commentInfo = new CommentInfo();

        // Keys missing from valid JSON give empty strings through optString. If the string does
        // not parse, the fields stay null and the object is still returned.
        try {

            JSONObject jsonObject = new JSONObject(jsonObjStr);

            commentInfo.enterpriseName = jsonObject
                    .optString("enterprisename");

            commentInfo.picTag = jsonObject.optString("pictag");

            commentInfo.commentCount = jsonObject
                    .optString("commentcount");

            commentInfo.commentScore = jsonObject
                    .optString("commentscore");

            commentInfo.commentText = jsonObject
                    .optString("commenttext");

            commentInfo.defaultText = jsonObject
                    .optString("defaulttext");

            commentInfo.countText = jsonObject.optString("counttext");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commentInfo;
    }

    public void applyQueryParams(String key, String value) {
        // Delegates to the base adapter's refilter with the single key and value.
        this.refilter(key, value);
    }

    public void bindDescription(HashMap<String, String> obj, ItemHolder holder) {
        String desc = obj.get("miaoshu");
        // An empty miaoshu clears and hides the description, so a recycled row drops the old text.
        if (TextUtils.isEmpty(desc)) {
            holder.descView.setText("");
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setText(desc);
            holder.descView.setVisibility(View.VISIBLE);
        }

        String carTags = obj.get("carTags");
        // carTags switches to the one-line flow layout built from DetailJsonParser.parseTags and
        // hides the date row. Otherwise the date row shows.
        if (! TextUtils.isEmpty(carTags)) {
            holder.tagLayout.setVisibility(View.GONE);

            holder.tagFlowLayout.setVisibility(View.VISIBLE);
            holder.tagFlowLayout.setmLineCount(1);
            CarTagAdapter adapter = new CarTagAdapter(mContext, DetailJsonParser.parseTags(carTags));
            holder.tagFlowLayout.setAdapter(adapter);
        } else {
            holder.tagLayout.setVisibility(View.VISIBLE);
            // The date is set only when both biz and postDate are present: biz "true" shows the
            // date alone, and any other value adds a personal prefix. A Detail adapter then
            // overwrites it with the bare date, even when postDate is missing.
            if (!TextUtils.isEmpty(obj.get("biz")) && !TextUtils.isEmpty(obj.get("postDate"))) {
                if ("true".equals(obj.get("biz"))) {
                    holder.dateView.setText(obj.get("postDate"));
                } else {
                    holder.dateView.setText("个人- " + obj.get("postDate"));
                }

            }
            if (adapterType == AdapterType.Detail) {
                holder.dateView.setText(obj.get("postDate"));
            }
        }
    }

    public void bindContactInfo(HashMap<String, String> obj, ItemHolder holder) {
        // In this template the description line shows the city and the price line shows the
        // contact, and the price line is greyed below.
        holder.descView.setText(obj.get("cityName"));

        holder.priceView.setText(obj.get("contact"));

        // Enterprise certification wins over user certification. With neither, certView keeps what
        // bindItemView() set from dataTypeDesc.
        if (!TextUtils.isEmpty(obj.get("renzhenEnterprise")) && "true".equals(obj.get("renzhenEnterprise"))) {
            holder.certView.setVisibility(View.VISIBLE);
            TextViewUtils.setTextWithBorder(holder.certView, "企业认证", "#37acf4");

        } else if (!TextUtils.isEmpty(obj.get("renzhenUser")) && "true".equals(obj.get("renzhenUser"))) {
            holder.certView.setVisibility(View.VISIBLE);
            TextViewUtils.setTextWithBorder(holder.certView, "个人认证", "#14b218");
        }

        holder.priceView.setTextColor(super.mContext.getResources().getColor(R.color.brand_common_color_999));

        // 发布时间
        holder.dateView.setText(obj.get("postDate"));
    }

    public void bindBadge(TextView textView, String badge) {
        if (badge == null || TextUtils.isEmpty(badge)) {
            textView.setVisibility(View.GONE);
        } else {
            // getString throws on a missing key, so all five keys (text, color, bdcolor, bgcolor
            // and url) must exist. Otherwise the catch leaves the view as it was. Only text and
            // color are used.
            try {
                JSONObject jsonObject = new JSONObject(badge);
                String text = jsonObject.getString("text");
                String color = jsonObject.getString("color");
                jsonObject.getString("bdcolor");
                jsonObject.getString("bgcolor");
                jsonObject.getString("url");
                if (!TextUtils.isEmpty(text)) {
                    textView.setText(text);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                // Padding is set before color parses, so a bad color still changes the padding but
                // skips the background.
                try {
                    //上下padding设置成3dp，左右设置成6dp
                    int upDownPadding = DimenUtils.dip2px(textView.getContext(), 3);
                    int leftRightPadding = DimenUtils.dip2px(textView.getContext(), 6);
                    textView.setPadding(leftRightPadding, upDownPadding, leftRightPadding, upDownPadding);
                    textView.setTextColor(Color.parseColor(color));
                    textView.setBackground(ResourcesCompat.getDrawable(this.mContext.getResources(), R.drawable.car_main_item_badge, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public void bindStyledBadge(TextView textView, String badge) {
        if (badge == null || TextUtils.isEmpty(badge)) {
            textView.setVisibility(View.GONE);
        } else {
            // Needs the same five keys as bindBadge. The text is set only inside the bgcolor
            // branches, so an empty bgcolor leaves the view's earlier text in place.
            try {
                JSONObject jsonObject = new JSONObject(badge);
                String text = jsonObject.getString("text");
                String color = jsonObject.getString("color");
                String bdColor = jsonObject.getString("bdcolor");
                String bgColor = jsonObject.getString("bgcolor");
                jsonObject.getString("url");
                if (!TextUtils.isEmpty(text)) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                try {
                    //左右设置成2dp
                    int leftRightPadding = DimenUtils.dip2px(textView.getContext(), 2);
                    textView.setPadding(leftRightPadding, 0, leftRightPadding, 0);
                    textView.setTextColor(Color.parseColor(color));
                    if (!TextUtils.isEmpty(bgColor)) {
                        // bgcolor is a comma list. Two or more colors give a bold left-to-right
                        // gradient; "#ff5500,#ffaa00" yields two stops. A single color gives a
                        // flat fill with a one-pixel stroke in bdcolor, or in car_color_ffba51
                        // when bdcolor is empty. Java's split drops trailing empty parts, so
                        // "#ff5500," counts as one color.
                        String[] split = bgColor.split(",");
                        if (split.length >= 2){
                            TextPaint paint = textView.getPaint();
                            paint.setFakeBoldText(true);
                            textView.setText(text);
                            int [] colors = new int[split.length];
                            for (int i = 0; i < split.length; i++){
                                colors[i] = Color.parseColor(split[i]);
                            }
                            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
                            textView.setBackground(drawable);
                        } else if (split.length == 1) {
                            TextPaint paint = textView.getPaint();
                            paint.setFakeBoldText(false);
                            textView.setText(text);
                            int backgroundColor;
                            if (!TextUtils.isEmpty(bdColor)){
                                backgroundColor = Color.parseColor(bdColor);
                            } else {
                                backgroundColor = textView.getContext().getResources().getColor(R.color.car_color_ffba51);
                            }
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setStroke(1,backgroundColor);
                            drawable.setColor(Color.parseColor(bgColor));
                            // setAlpha takes 0 to 255, so 100 makes the drawable about 39% opaque.
                            drawable.setAlpha(100);
                            textView.setBackground(drawable);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Picks one display from the extTag JSON, checked in order. Type "1", "2" or "3" with a
     * non-empty iconUrl shows the matching icon view; otherwise a non-empty text shows the text
     * view; anything else, including malformed JSON, hides them all. thirdIconView may be null,
     * and type 3 then shows nothing.
     */
    public void bindIconTag(String extTag, TextView textView, WubaDraweeView iconView, WubaDraweeView secondIconView,WubaDraweeView thirdIconView) {
        if (TextUtils.isEmpty(extTag)) {
            textView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            secondIconView.setVisibility(View.GONE);
            if (thirdIconView != null){
                thirdIconView.setVisibility(View.GONE);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(extTag);
                String type = jsonObject.optString("type");
                if ("1".equals(type) && !TextUtils.isEmpty(jsonObject.optString("iconUrl"))) {

                    String iconUrl = jsonObject.optString("iconUrl");

                    textView.setVisibility(View.GONE);
                    secondIconView.setVisibility(View.GONE);
                    if (thirdIconView != null) {
                        thirdIconView.setVisibility(View.GONE);
                    }
                    iconView.setVisibility(View.VISIBLE);

                    // Fixed size of DimenUtils.dip2px(mContext, 51) by DimenUtils.dip2px(mContext, 18). Type 2 uses 30 by
                    // 30.
                    iconView.setResizeOptionsImageURI(UriUtil.parseUri(iconUrl), DimenUtils.dip2px(mContext, 51), DimenUtils.dip2px(mContext, 18));

                } else if ("2".equals(type) && !TextUtils.isEmpty(jsonObject.optString("iconUrl"))) {

                    String secondIconUrl = jsonObject.optString("iconUrl");

                    textView.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    if (thirdIconView != null) {
                        thirdIconView.setVisibility(View.GONE);
                    }
                    secondIconView.setVisibility(View.VISIBLE);
                    secondIconView.setResizeOptionsImageURI(UriUtil.parseUri(secondIconUrl), DimenUtils.dip2px(mContext, 30), DimenUtils.dip2px(mContext, 30));

                } else if ("3".equals(type) && !TextUtils.isEmpty(jsonObject.optString("iconUrl"))) {
                    String thirdIconUrl = jsonObject.optString("iconUrl");

                    textView.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    secondIconView.setVisibility(View.GONE);
                    if (thirdIconView != null) {
                        thirdIconView.setVisibility(View.VISIBLE);
                        String thirdIconHeight = jsonObject.optString("iconHeight");
                        String thirdIconRatio = jsonObject.optString("iconRatio");
                        // Type 3 sizes by iconHeight in dp, with width equal to height times
                        // ratio: height 16 and ratio 2.5 request 40 by 16 dp. Unless both values
                        // are positive, the image loads without resize options.
                        float iconHeight = CarActionUtils.parseFloat(thirdIconHeight);
                        float iconRatio = CarActionUtils.parseFloat(thirdIconRatio);
                        if (iconHeight > 0 && iconRatio > 0) {
                            thirdIconView.setResizeOptionsImageURI(UriUtil.parseUri(thirdIconUrl),
                                    DimenUtils.dip2px(mContext, iconHeight * iconRatio),
                                    DimenUtils.dip2px(mContext, iconHeight));
                        } else {
                            thirdIconView.setImageURI(UriUtil.parseUri(thirdIconUrl));
                        }
                    }
                } else if (!TextUtils.isEmpty(jsonObject.optString("text"))) {
                    String text = jsonObject.optString("text");

                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                    iconView.setVisibility(View.GONE);
                    secondIconView.setVisibility(View.GONE);
                    if (thirdIconView != null) {
                        thirdIconView.setVisibility(View.GONE);
                    }
                } else {

                    // 其它type类型的默认处理
                    textView.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    secondIconView.setVisibility(View.GONE);
                    if (thirdIconView != null) {
                        thirdIconView.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                textView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                secondIconView.setVisibility(View.GONE);
                if (thirdIconView != null) {
                    thirdIconView.setVisibility(View.GONE);
                }
            }
        }
    }
}
