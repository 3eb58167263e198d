/*
 * Builds the car detail page from a static table that maps each area tag to a controller factory
 * and a bean class. readParams turns the launch extra into the jump bean, the data URL and the
 * result attributes, and only then does the detail request run on an io thread. showAreas walks
 * the answer on the main thread. It keeps every created controller in ctrls, and in listCtrls
 * unless it is the contact bar, which draws into its own bottom view. The beans and tags maps lead
 * from a controller back to its data. A main-thread handler lowers a shared countdown LiveData
 * once a second until it reaches 0.
 */
package com.dortefen.car.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dortefen.car.R;
import com.dortefen.car.adapter.CarDetailAdapter;
import com.dortefen.car.controller.BaseInfoController;
import com.dortefen.car.controller.BottomBannerCtrl;
import com.dortefen.car.controller.CarDetailHelpChoiceAreaCtrl;
import com.dortefen.car.controller.CarDetailRecommendCtrl;
import com.dortefen.car.controller.CarDetailVideoCtrl;
import com.dortefen.car.controller.DCarBargainAskCtrl;
import com.dortefen.car.controller.DCarBarginAskNewCtrl;
import com.dortefen.car.controller.DCarDetailTitleInfoWXCtrl;
import com.dortefen.car.controller.DCarDetailTitleNewCtrl;
import com.dortefen.car.controller.DCarDetailTitleNewV1332Ctrl;
import com.dortefen.car.controller.DCarNStyleBargainCtrl;
import com.dortefen.car.controller.DCarC1ClueAreaV1332Ctrl;
import com.dortefen.car.controller.DCarCompareThisCarV1332Ctrl;
import com.dortefen.car.model.detail.DCarCompareThisCarV1332Bean;
import com.dortefen.car.controller.DCarNStyleSellerInfoCtrl;
import com.dortefen.car.controller.DCarNstyleBusinessSellerCtrl;
import com.dortefen.car.controller.DCarReplaceV1343Ctrl;
import com.dortefen.car.model.detail.DCarReplaceV1343Bean;
import com.dortefen.car.model.detail.businessSeller.CarDetailBusinessSellerBean;
import com.dortefen.car.model.detail.cluearea.DCarClueAreaV1332Bean;
import com.dortefen.car.model.detail.seller.DCarSellerBean;
import com.dortefen.car.controller.DCarNstyleMerchantSellerInfoCtrl;
import com.dortefen.car.controller.DCarNstyleMerchantSellerInfoNewCtrl;
import com.dortefen.car.controller.DCarSellerInfoCtrl;
import com.dortefen.car.model.CarSellerInfoBean;
import com.dortefen.car.model.detail.MerchantSellerInfoBean;
import com.dortefen.car.controller.DCarNStyleBaseInfoCtrl;
import com.dortefen.car.controller.DCarPriceAnalyseNewCtrl;
import com.dortefen.car.controller.DCarPriceAnalyseV1332Ctrl;
import com.dortefen.car.controller.DCarShowLogCtrl;
import com.dortefen.car.controller.DCarWCAskNewCtrl;
import com.dortefen.car.controller.DCollectContactBarCtrl;
import com.dortefen.car.controller.DLiveInfoCtrl;
import com.dortefen.car.controller.IMGuessAskCtrl;
import com.dortefen.car.controller.OnSellCarsCtrl;
import com.dortefen.car.controller.SameLevelPriceCtrl;
import com.dortefen.car.detail.BaseEvent;
import com.dortefen.car.model.CarBargainAskBean;
import com.dortefen.car.model.CarDetailHelpChoiceAreaBean;
import com.dortefen.car.model.CarDetailNewBaseInfoBean;
import com.dortefen.car.model.CarDetailWCAskBean;
import com.dortefen.car.model.CarVideoBean;
import com.dortefen.car.model.DCarCardHeadBean;
import com.dortefen.car.model.DCarShowLogBean;
import com.dortefen.car.model.DCarTitleInfoWXBean;
import com.dortefen.car.model.DCollectContactBarBean;
import com.dortefen.car.model.DLiveInfoBean;
import com.dortefen.car.model.detail.CarDetailRecommendBean;
import com.dortefen.car.model.detail.CarTelCountDownBean;
import com.dortefen.car.model.detail.bargain.DCarBargainBean;
import com.dortefen.car.model.detail.baseinfo.DCarBaseInfoBean;
import com.dortefen.car.model.detail.imGuessAsk.IMGuessAskBean;
import com.dortefen.car.model.detail.priceanalysenew.DCarPriceAnalysCarSourceNewArea;
import com.dortefen.car.model.detail.sameLevelGoodPrice1332.DCarSameLevelGoodPriceBean;
import com.dortefen.car.model.detail.seller.CarOnSellBean;
import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.wbrouter.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The car detail page (a list row's detailAction opens wbmain://jump/car/detail?params={...}).
 * It loads the detail answer, creates for each of its areas the controller that the area's tag
 * names (see {@link #AREAS}), attaches the area's bean and shows the areas' views in a list, in
 * the answer's order; it passes its lifecycle on to every controller. An area with an unknown tag
 * or without data is left out.
 * <p>
 * The answer: {"status":"0","count_down":{"expire_second":60,"bottom_title":"%d"},
 * "areas":[{"tag":"titleinfo_area_wc","data":{...}},...]}.
 */
@Route("/car/detail")
public class CarDetailActivity extends AppCompatActivity {
    private static final String TAG = "CarDetailActivity";

    /** Creates the controller of an area. */
    public interface CtrlFactory {
        /**
         * Called once for each kept area of the answer, so every area gets its own new controller,
         * even when several tags share one factory.
         */
        DCtrl create();
    }

    /** One row of the area table: the controller of the area and the bean its data parses into. */
    public static class Area {
        final CtrlFactory ctrl;
        final Class<? extends DBaseCtrlBean> bean;

        Area(CtrlFactory ctrl, Class<? extends DBaseCtrlBean> bean) {
            this.ctrl = ctrl;
            this.bean = bean;
        }
    }

    /** Area tag -> its controller; an area whose tag has no row here is left out. */
    static final Map<String, Area> AREAS = new HashMap<>();

    /**
     * HashMap.put replaces an earlier row with the same tag. Both static blocks fill the table
     * once, when the class is initialised, so it is complete before any onCreate.
     */
    static void area(String tag, CtrlFactory ctrl, Class<? extends DBaseCtrlBean> bean) {
        AREAS.put(tag, new Area(ctrl, bean));
    }

    static {
        // Several tags share a bean class or a controller class. The three title tags all parse
        // into DCarTitleInfoWXBean, and both contact-bar keys create DCollectContactBarCtrl, which
        // showAreas treats as the bottom bar.
        area(DCarDetailTitleInfoWXCtrl.AREA_TAG, DCarDetailTitleInfoWXCtrl::new, DCarTitleInfoWXBean.class);
        area("titleinfo_area_new", DCarDetailTitleNewCtrl::new, DCarTitleInfoWXBean.class);
        area("titleinfo_area_v1332", DCarDetailTitleNewV1332Ctrl::new, DCarTitleInfoWXBean.class);
        area("new_carbaseinfo_area", BaseInfoController::new, CarDetailNewBaseInfoBean.class);
        area(CarDetailHelpChoiceAreaCtrl.HELP_CHOICE_AREA, CarDetailHelpChoiceAreaCtrl::new, CarDetailHelpChoiceAreaBean.class);
        area(DCarBargainAskCtrl.GUESS_ASK_TYPE, DCarBargainAskCtrl::new, CarBargainAskBean.class);
        area(DCarBarginAskNewCtrl.AREA_TYPE, DCarBarginAskNewCtrl::new, CarBargainAskBean.class);
        area("car_bargain_area", DCarNStyleBargainCtrl::new, DCarBargainBean.class);
        area(DCarWCAskNewCtrl.Companion.getAreaTag(), DCarWCAskNewCtrl::new, CarDetailWCAskBean.class);
        area("im_guess_ask", IMGuessAskCtrl::new, IMGuessAskBean.class);
        area("live_info_area", DLiveInfoCtrl::new, DLiveInfoBean.class);
        area("car_show_log", DCarShowLogCtrl::new, DCarShowLogBean.class);
        area(DCollectContactBarCtrl.uxBottomBarKey, DCollectContactBarCtrl::new, DCollectContactBarBean.class);
        area(DCollectContactBarCtrl.collectLinkmanArea, DCollectContactBarCtrl::new, DCollectContactBarBean.class);
    }

    // the seller, compare, clue, head, video, recommended and price areas
    static {
        // The factory reads the system display width each time it runs, so the banner gets the
        // full screen width in pixels rather than the list's width.
        area(BottomBannerCtrl.REVISION_KEY, () -> new BottomBannerCtrl(null, false,
                Resources.getSystem().getDisplayMetrics().widthPixels, false), DCarCardHeadBean.class);
        area("video_play_area", CarDetailVideoCtrl::new, CarVideoBean.class);
        // The two recommend tags share one controller class and differ only in the boolean given
        // to it.
        area("recommend_list_area", () -> new CarDetailRecommendCtrl(false), CarDetailRecommendBean.class);
        area("recommend_list_area_old", () -> new CarDetailRecommendCtrl(true), CarDetailRecommendBean.class);
        area("nstyle_base_info_area", DCarNStyleBaseInfoCtrl::new, DCarBaseInfoBean.class);
        area("price_analyse_new_area", DCarPriceAnalyseNewCtrl::new, DCarPriceAnalysCarSourceNewArea.class);
        area("price_analyse_v1332_area", DCarPriceAnalyseV1332Ctrl::new, DCarPriceAnalysCarSourceNewArea.class);
        area("onsell_cars_area", OnSellCarsCtrl::new, CarOnSellBean.class);
        area("same_level_good_price_area", SameLevelPriceCtrl::new, DCarSameLevelGoodPriceBean.class);
        area("nstyle_seller_info_area", DCarNStyleSellerInfoCtrl::new, DCarSellerBean.class);
        area("nstyle_business_seller_area", DCarNstyleBusinessSellerCtrl::new, CarDetailBusinessSellerBean.class);
        area("replace_v1343_area", DCarReplaceV1343Ctrl::new, DCarReplaceV1343Bean.class);
        area("c1_clue_area_v1332", DCarC1ClueAreaV1332Ctrl::new, DCarClueAreaV1332Bean.class);
        area("compare_this_car_v1332", DCarCompareThisCarV1332Ctrl::new, DCarCompareThisCarV1332Bean.class);
        // Two merchant tags parse into CarSellerInfoBean, while the _new tag uses
        // MerchantSellerInfoBean with a different controller.
        area(DCarSellerInfoCtrl.MERCHANT_INFO_AREA, DCarSellerInfoCtrl::new, CarSellerInfoBean.class);
        area("nstyle_merchant_seller_area", DCarNstyleMerchantSellerInfoCtrl::new, CarSellerInfoBean.class);
        area("nstyle_merchant_seller_area_new", DCarNstyleMerchantSellerInfoNewCtrl::new, MerchantSellerInfoBean.class);
    }

    /** Every area of the page; the list shows all but the bottom bar. */
    private final List<DCtrl> ctrls = new ArrayList<>();
    /**
     * The adapter's rows in answer order. Its indices are the list positions that onEvent and
     * smoothMoveToTagName scroll to.
     */
    private final List<DCtrl> listCtrls = new ArrayList<>();
    /**
     * Null until showAreas meets a contact-bar area. If several come, the last one is kept;
     * onEvent checks for null.
     */
    private DCollectContactBarCtrl bottomBar;
    /**
     * Filled together with ctrls in showAreas. getBean reads beans, and smoothMoveToTagName reads
     * tags.
     */
    private final Map<DCtrl, DBaseCtrlBean> beans = new HashMap<>();
    private final Map<DCtrl, String> tags = new HashMap<>();
    /**
     * readParams fills sidDict and logParams before any controller exists. The same map is then
     * given to the bottom bar and the list adapter.
     */
    private final HashMap<String, String> resultAttrs = new HashMap<>();
    private JumpDetailBean jumpDetailBean;
    private RecyclerView list;
    private Subscription load;
    private String dataUrl;
    /**
     * Holds one CarTelCountDownBean that countDownTick changes in place and sets again. Its value
     * stays null unless the answer has a count_down, and the title and bar controllers get it only
     * in that case.
     */
    private final MutableLiveData<CarTelCountDownBean> countDownLiveData = new MutableLiveData<>();
    /**
     * Bound to the main looper so each tick runs on the UI thread. onDestroy clears its callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail_activity);
        list = findViewById(R.id.car_detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Must run before the request, because the callable reads dataUrl and
        // jumpDetailBean.infoID, which only readParams sets.
        readParams(getIntent().getStringExtra("params"));
        // showAreas runs on the main thread because it creates views. A failed load is only
        // logged, which leaves the page with an empty list and no controllers.
        load = Observable.fromCallable(() -> CarNetworkClient.getCarDetail(dataUrl, jumpDetailBean.infoID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAreas, e -> Log.e(TAG, "detail load failed", e));
    }

    /** The jump content: infoID, infolog, full_path, ..., data_url and commondata.sidDict. */
    private void readParams(String params) {
        // A new bean for each call, so nothing from an earlier jump carries over.
        jumpDetailBean = new JumpDetailBean();
        // A missing or empty extra gives an empty object, so every field read below is null and
        // sidDict becomes "".
        JSONObject content = TextUtils.isEmpty(params) ? new JSONObject() : JSON.parseObject(params);
        for (Map.Entry<String, Object> entry : content.entrySet()) {
            // Null values are skipped. Any other value, nested objects included, is stored as its
            // string form, e.g. {"list_pos":3} stores "3".
            if (entry.getValue() != null) {
                jumpDetailBean.contentMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // getString turns a number into its text, so an infoID of 123 and "123" read the same.
        jumpDetailBean.infoID = content.getString("infoID");
        jumpDetailBean.infoLog = content.getString("infolog");
        jumpDetailBean.full_path = content.getString("full_path");
        jumpDetailBean.countType = content.getString("countType");
        jumpDetailBean.infoSource = content.getString("infoSource");
        jumpDetailBean.list_pos = content.getString("list_pos");
        jumpDetailBean.recomLog = content.getString("recomLog");
        dataUrl = content.getString("data_url");
        JSONObject commonData = content.getJSONObject("commondata");
        // commondata and its sidDict are both optional. Either one missing stores "" rather than
        // null.
        Object sidDict = commonData == null ? null : commonData.get("sidDict");
        resultAttrs.put("sidDict", sidDict == null ? "" : sidDict.toString());
        // Unlike sidDict, an absent logParams is stored as null.
        resultAttrs.put("logParams", content.getString("logParams"));
    }

    /**
     * Creates the controller of each known area of the answer that has data, in its order, and
     * lists them; a count_down in the answer starts the countdown that the header shows.
     */
    void showAreas(String answer) {
        // OrderedField keeps each object's keys in the answer's order. barItems relies on this to
        // order the bar's items.
        JSONObject root = JSON.parseObject(answer, Feature.OrderedField);
        // Without a count_down this is null, and neither the LiveData nor the ticking starts.
        CarTelCountDownBean countDown = root.getObject("count_down", CarTelCountDownBean.class);
        if (countDown != null) {
            countDownLiveData.setValue(countDown);
            // Only a positive expire_second posts the first tick, one second later. For example,
            // 60 becomes 59 after one second, and posting stops once it reaches 0.
            if (countDown.getExpire_second() > 0) {
                handler.postDelayed(countDownTick, 1000);
            }
        }
        JSONArray areas = root.getJSONArray("areas");
        // A missing areas array leaves the list empty; the null check sits in the loop condition.
        for (int i = 0; areas != null && i < areas.size(); i++) {
            JSONObject area = areas.getJSONObject(i);
            String tag = area.getString("tag");
            Area row = AREAS.get(tag);
            JSONObject data = area.getJSONObject("data");
            // Areas with an unknown tag or no data object get no controller, so list positions
            // count only the kept areas.
            if (row == null || data == null) {
                continue;
            }
            DCtrl ctrl = row.ctrl.create();
            // toJavaObject maps the data's fields onto the row's bean class, and setType then
            // stores the area's tag on that bean.
            DBaseCtrlBean bean = data.toJavaObject(row.bean);
            bean.setType(tag);
            ctrl.attachBean(bean);
            // Only the WX title controller gets the countdown, and only when the answer had one;
            // the other two title controllers never do.
            if (countDownLiveData.getValue() != null && ctrl instanceof DCarDetailTitleInfoWXCtrl) {
                ((DCarDetailTitleInfoWXCtrl) ctrl).setCountDownLiveData(countDownLiveData);
            }
            if (ctrl instanceof DCollectContactBarCtrl) {
                // Runs before createView, so the bar's item list is filled when its view is built.
                barItems(data, (DCollectContactBarBean) bean);
                bottomBar = (DCollectContactBarCtrl) ctrl;
                // The bar gets the countdown only if its bean parsed a telInfo item.
                if (countDownLiveData.getValue() != null && ((DCollectContactBarBean) bean).telInfo != null) {
                    bottomBar.setCountDownLiveData(countDownLiveData);
                }
                // Every bar area builds into the same bottom container found by id.
                bottomBar.createView(this, findViewById(R.id.car_detail_bottom_bar), jumpDetailBean, resultAttrs);
            } else {
                listCtrls.add(ctrl);
            }
            // Every kept area, the bar included, gets the lifecycle calls and is found by getCtrl.
            ctrls.add(ctrl);
            beans.put(ctrl, bean);
            tags.put(ctrl, tag);
        }
        // The adapter is set once, after the loop, over the complete row list.
        list.setAdapter(new CarDetailAdapter(this, listCtrls, jumpDetailBean, resultAttrs));
        // the areas come after the page started: they get the calls that they missed
        Lifecycle.State state = getLifecycle().getCurrentState();
        // onStart comes before onResume for each controller, in the activity's own order. If the
        // page is already stopped, neither is called here, and the next onStart delivers it.
        for (DCtrl ctrl : ctrls) {
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                ctrl.onStart();
            }
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                ctrl.onResume();
            }
        }
    }

    /** The bar's items are its data's item fields (telInfo, collectInfo, ...) in the data's order. */
    private static void barItems(JSONObject data, DCollectContactBarBean bar) {
        // A new list on each call, so items from an earlier bind are dropped.
        bar.collectItemBeans = new ArrayList<>();
        // The keys come in the answer's order because the root was parsed with OrderedField. For
        // example, data {"collectInfo":{},"telInfo":{}} adds collectInfo before telInfo.
        for (String key : data.keySet()) {
            try {
                // getField finds only public fields, own or inherited, named exactly as the key.
                // Any other key throws and is skipped, and a null or non-bean field adds nothing.
                Object item = DCollectContactBarBean.class.getField(key).get(bar);
                if (item instanceof DBaseCtrlBean) {
                    bar.collectItemBeans.add((DBaseCtrlBean) item);
                }
            } catch (ReflectiveOperationException e) {
                // not an item field
            }
        }
    }

    /** One second less on the countdown, down to 0. */
    private final Runnable countDownTick = new Runnable() {
        @Override
        public void run() {
            // Posted only after showAreas set a non-null value, so the value is present here.
            CarTelCountDownBean countDown = countDownLiveData.getValue();
            // The same object is lowered and set again so observers are notified: 2 becomes 1 and
            // posts again, while 1 becomes 0 and stops.
            countDown.setExpire_second(countDown.getExpire_second() - 1);
            countDownLiveData.setValue(countDown);
            if (countDown.getExpire_second() > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** The bean of the page's first controller of that class, or null. */
    public DBaseCtrlBean getBean(Class<? extends DCtrl> ctrlClass) {
        DCtrl ctrl = getCtrl(ctrlClass);
        return ctrl == null ? null : beans.get(ctrl);
    }

    /** The page's first controller of that class, or null. */
    public DCtrl getCtrl(Class ctrlClass) {
        // Scans in answer order with isInstance, so a subclass also matches. When several areas
        // share a class, the earliest one wins.
        for (DCtrl ctrl : ctrls) {
            if (ctrlClass.isInstance(ctrl)) {
                return ctrl;
            }
        }
        return null;
    }

    /**
     * An area's event: the bottom bar hears it; an event that carries an area of the list scrolls
     * the list to it.
     */
    public void onEvent(BaseEvent event) {
        // The bar hears every event, including those that also scroll the list.
        if (bottomBar != null) {
            bottomBar.onEvent2(event);
        }
        // indexOf compares with equals against event.data. The bar is never in listCtrls, so an
        // event carrying it does not scroll.
        int position = listCtrls.indexOf(event.data);
        if (position >= 0) {
            list.smoothScrollToPosition(position);
        }
    }

    /** Scrolls the list to the area of that tag. */
    public void smoothMoveToTagName(String tagName) {
        // listCtrls indices are adapter positions. The first area with a matching tag is used, and
        // an unknown or null tag does nothing.
        for (int i = 0; i < listCtrls.size(); i++) {
            if (TextUtils.equals(tagName, tags.get(listCtrls.get(i)))) {
                list.smoothScrollToPosition(i);
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Before the answer arrives, ctrls is empty and these loops do nothing; showAreas makes up
        // the missed start and resume.
        for (DCtrl ctrl : ctrls) {
            ctrl.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (DCtrl ctrl : ctrls) {
            ctrl.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (DCtrl ctrl : ctrls) {
            ctrl.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (DCtrl ctrl : ctrls) {
            ctrl.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // load is always set by onCreate. Removing every handler callback also stops a pending
        // countdown tick.
        load.unsubscribe();
        handler.removeCallbacksAndMessages(null);
        for (DCtrl ctrl : ctrls) {
            // Controllers are destroyed after super.onDestroy, in answer order.
            ctrl.onDestroy();
        }
    }
}
