/*
 * Builds and runs the bottom contact bar of a car detail page: a row of action items (collect,
 * video call, floor price or bargain, phone, IM chat, viewing appointment, common link, merchant
 * shop) whose order follows the attached bean's item list. attachBean must run before
 * onCreateView, which parses log parameters, inflates the bar, lets addCollectItems add one view
 * per listed item, and then subscribes to collect events on the Rx bus. Several click handlers
 * pass a login gate first, ensureLoggedIn plus one shared LoginResultReceiver that resumes the
 * tapped action by request code, before calling, chatting, opening the bargain flow or jumping by
 * a transfer action. Displays and taps are logged, many through shared CarLogPair constants, with
 * logParams, extraLogMap and resultAttrs as state shared across methods. The lifecycle overrides
 * forward to the collect controller, the call manager, the pop views and the two countdown timers,
 * and onDestroy releases them.
 */
package com.dortefen.car.controller;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCanPei1344Activity;
import com.dortefen.car.activity.CarDetailActivity;
import com.dortefen.car.constant.CarLogConstants2;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.detail.BaseEvent;
import com.dortefen.car.detail.CollectController;
import com.dortefen.car.detail.CollectController.CollectListener;
import com.dortefen.car.event.CollectStateBusEvent;
import com.dortefen.car.ext.ActionJumper;
import com.dortefen.car.ext.CarLogEventUtils;
import com.dortefen.car.im.CarImHelper;
import com.dortefen.car.model.DBottomPhoneBubbleParamsBean;
import com.dortefen.car.model.DCarShowLogBean;
import com.dortefen.car.model.DCarTitleInfoWXBean;
import com.dortefen.car.model.DCollectContactBarBean;
import com.dortefen.car.model.DLiveInfoBean;
import com.dortefen.car.model.DMerchantDescAreaBean;
import com.dortefen.car.model.detail.CarTelCountDownBean;
import com.dortefen.car.parser.KanJiaParser;
import com.dortefen.car.utils.BargainHelper;
import com.dortefen.car.utils.CallPhoneManager;
import com.dortefen.car.utils.CallSourceTracker;
import com.dortefen.car.utils.CarDetailHelper;
import com.dortefen.car.utils.CarImUtils;
import com.dortefen.car.utils.CarInfoLogParser;
import com.dortefen.car.utils.CarLogFactory;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.CarPhoneLoginUtils;
import com.dortefen.car.utils.CarSpUtils;
import com.dortefen.car.utils.DateUtils;
import com.dortefen.car.utils.DistanceUtils;
import com.dortefen.car.utils.LogParamsParser;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.PhoneEncryptor;
import com.dortefen.car.utils.PushLogManager;
import com.dortefen.car.view.CarDetailCallPhoneTipsPopView;
import com.dortefen.car.view.CarDetailPhonePopView;
import com.dortefen.car.view.CarDetailSafeguardTipsPopView;
import com.dortefen.car.view.CarDetailVideoToastView;
import com.dortefen.car.view.ConcernPopView;
import com.dortefen.car.view.ConfirmDialog;
import com.dortefen.car.view.ConfirmDialog.ConfirmListener;
import com.dortefen.car.view.FloatingTextView;
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog;
import com.dortefen.car.view.recordview.CountDownListener;
import com.dortefen.car.view.recordview.CountDownTimerSupport;
import com.dortefen.commons.network.NetUtils;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.utils.ThreadPoolManager;
import com.dortefen.commons.utils.ToastUtils;
import com.dortefen.im.client.engine.IMRemindHelper;
import com.dortefen.im.client.entity.IMRemindActionBean;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.rx.RxDataManager;
import com.dortefen.rx.utils.RxWubaSubsriber;
import com.dortefen.sdk.privacy.PrivacyAccessApi;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.detail.mode.CollectEvent;
import com.dortefen.tradeline.detail.mode.CollectStateEvent;
import com.dortefen.tradeline.model.DContactBarBean;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.utils.DensityUtils;
import com.dortefen.views.RequestLoadingDialog;
import com.dortefen.walle.Request;
import com.dortefen.walle.WalleRouter;
import com.dortefen.walle.ext.login.LoginHelper;
import com.dortefen.walle.ext.login.LoginHelper.LoginResultReceiver;
import com.dortefen.wbdaojia.lib.view.LottieFrescoView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscription;

/**
 * The controller is given its bean through attachBean and then renders through onCreateView; every
 * add*View method reads the named sub-beans of that bean, so attachBean has to come first.
 */
public class DCollectContactBarCtrl extends DCtrl<DContactBarBean> {

    private final static String tag = "DCollectContactBarCtrl";

    /**
     * Set only by attachBean; while it is null onCreateView returns null, and every other renderer
     * here dereferences it without a check.
     */
    private DCollectContactBarBean bean;
    private Context context;
    private View rootView;
    private LinearLayout contentLayout;


    /**
     * Page-level jump data passed into onCreateView; its infoID, infoLog, full_path and list_pos
     * feed logs, collect events, calls and IM, so most handlers need it to be non-null.
     */
    private JumpDetailBean jumpBean;

    /**
     * Subscribed to CollectEvent in onCreateView and unsubscribed in onDestroy.
     */
    private Subscription subscription;
    /**
     * Subscribed to CollectStateEvent in onCreateView and unsubscribed in onDestroy.
     */
    private Subscription collectSubscription;

    private Subscription collectStateSubscription;
    private CollectController collectController;
    /**
     * Log parameters built by initLogParams and later extended by addBangBangView, setCarshowlog
     * and startImChat; the IM show and click logs read the accumulated map.
     */
    private HashMap<String, Object> logParams;

    /**
     * Mirrors the last CollectStateEvent whose infoId matched this page; isCollected returns it,
     * while isCollectEnabled asks the controller directly, so the two can differ before any event
     * arrives.
     */
    private boolean collected;
    /**
     * True from a collect tap until the next state callback, so only changes the user started post
     * a CollectStateBusEvent and open the collect result ctrl; the callback clears it again.
     */
    private boolean collectPending;

    /**
     * Parsed from the "logParams" attribute and passed as extra parameters to every pair log and
     * common-item log.
     */
    private HashMap<String, Object> extraLogMap;

    /**
     * resultAttrs and extraParams end up holding the same map handed to onCreateView; logUserType
     * writes is_person and is_vip into it, so later readers of that map see these keys.
     */
    private HashMap<String, String> resultAttrs;
    private HashMap<String, Object> extraParams;


    public static final String uxBottomBarKey = "ux_bottom_bar";
    public static final String collectLinkmanArea = "car_collect_linkman_area";

    /**
     * Created lazily by callPhone or after a call login, reused for every later call, started in
     * onStart and released in onDestroy.
     */
    private CallPhoneManager callPhoneManager;

    /**
     * Taken from the IM transfer action when imJson is present; openImChat prefers it over reading
     * the action again.
     */
    private String imAction;
    private String sidDict = "";

    /**
     * One receiver serves all four login request codes below; it is created on first need and only
     * the reference is dropped in onDestroy.
     */
    private LoginResultReceiver loginReceiver;
    /**
     * Each request code tells the receiver which action to resume after a successful login: 105
     * chat, 106 video invitation, 107 phone call, 108 floor price or bargain.
     */
    private static final int loginRequestChat = 105;
    private static final int loginRequestVideo = 106;
    private static final int loginRequestCall = 107;
    private static final int loginRequestKanJia = 108;
    /**
     * Built on the first showLoading call and dismissed in onDestroy if still showing.
     */
    private RequestLoadingDialog loadingDialog = null;//加载弹框
    /**
     * Exists only when the floor price action is a parsable KanJia action; when set, a floor price
     * tap goes through callFloorPriceAction instead of ActionJumper.handleFloorPrice.
     */
    private CarDetailKanJiaDialog kanJiaDialog;

    private CarDetailPhonePopView phonePopView;
    /**
     * Ask mode switches the tel and floor price logs to the ASK_* pairs and replaces the floor
     * price texts; it has to be set before onCreateView to take effect.
     */
    private boolean isAskMode = false;
    //浮层显示模式
    private boolean isFloatingMode = false;
    /**
     * Chooses the white text and highlight icons used on a dark bar; it is fixed at construction.
     */
    private boolean highlightStyle = false;
    //电话按钮
    private View phoneItemView;

    //视频按钮
    private View videoItemView;

    //顶部按钮
    private View topBtnView;

    /**
     * Created only when showConcernPop's rules pass; onStart and onStop forward page visibility to
     * it.
     */
    private ConcernPopView concernPopView;

    /**
     * Created by showVideoToast when all its conditions hold; onStart shows and onStop hides the
     * toast.
     */
    private CarDetailVideoToastView videoToastView;

    //电话弹窗提示
    private CarDetailCallPhoneTipsPopView callPhoneTipsView;

    //保障提示
    private CarDetailSafeguardTipsPopView safeguardTipsView;

    //咨询标签
    private FloatingTextView consultationView;

    //扩展参数
    private JSONObject extraJson;

    /**
     * Must be supplied through setCountDownLiveData before onCreateView; it is observed with the
     * context cast to CarDetailActivity as lifecycle owner, and onDestroy removes those observers
     * with the same cast.
     */
    private MutableLiveData<CarTelCountDownBean> countDownLiveData;

    /**
     * When non-empty it replaces telInfo.source as the call source and is also handed to the floor
     * price jumps.
     */
    private String phoneSource;
    /**
     * Filled from the "discityid" field of the parsed info log in initLogParams.
     */
    private String cityId;


    /**
     * The flag decides white text and highlight icons for the collect, IM, phone and common items.
     */
    public DCollectContactBarCtrl(boolean highlightStyle) {
        this.highlightStyle = highlightStyle;
    }

    public DCollectContactBarCtrl() {

    }

    /**
     * Background image of the floating phone button drawn by bindFloatingInfo.
     */
    final String defaultImageUrl = "https://pic4.cdn.example/nowater/lbgfe/image/n_v3edd9ac6555ea41338924624139271518.webp";
    /**
     * Forwarded to BargainHelper.openBargain when the bargain is opened as the fallback of a floor
     * price tap.
     */
    private boolean needUpdateActivityState;
    /**
     * Counts down to the automatic bargain dialog; onStop stops it, onResume resumes it, a floor
     * price tap while logged in stops it and onDestroy stops and drops it.
     */
    private CountDownTimerSupport autoPopTimer;
    /**
     * Counts telInfo.interval_second before the consultation labels stop and the floating window
     * appears; stopped and dropped in onDestroy.
     */
    private CountDownTimerSupport countDown;
    private LottieFrescoView floatingWindowView;
    /**
     * Source value handed to both floor price jump paths.
     */
    private String xjSource;

    /**
     * Every entry of this JSON is copied into logParams as a string pair by initLogParams.
     */
    public DCollectContactBarCtrl(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * The cast means only a DCollectContactBarBean can be attached; any other DBaseCtrlBean throws
     * ClassCastException here.
     */
    @Override
    public void attachBean(DBaseCtrlBean data) {
        this.bean = (DCollectContactBarBean) data;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean bean, HashMap hashMap) {

        this.context = context;
        this.extraParams = hashMap;
        // context and extraParams are stored before this check, so a missing bean still leaves
        // them set while no view is returned.
        if (this.bean == null) {
            return null;
        }

        this.jumpBean = bean;
        this.resultAttrs = hashMap;
        // A missing map or a missing "logParams" key hands null to the parser.
        String logParamsStr = resultAttrs == null ? null : resultAttrs.get("logParams");
        extraLogMap = LogParamsParser.parse(logParamsStr);
        // HashMap.get returns null for a missing key, so sidDict can be null here; initLogParams
        // and the IM calls treat null like empty through TextUtils.isEmpty.
        sidDict = (resultAttrs == null) ? "" : resultAttrs.get("sidDict");
        // Must run before addCollectItems, because addBangBangView puts into logParams and would
        // throw on a null map.
        initLogParams();

        // The bar is inflated first and contentLayout looked up, since every add*View method
        // appends its item into contentLayout.
        rootView = super.inflate(context, R.layout.car_detail_contact_collect, parent);
        contentLayout = rootView.findViewById(R.id.ll_collect_call);
        addCollectItems(rootView);

        // In floating mode the items are still added, but bindFloatingInfo hides their row and
        // shows the single floating phone button instead.
        if (isFloatingMode) {
            bindFloatingInfo(rootView);
        }
        // Runs after the items are added and only tags resultAttrs and writes show logs.
        logUserType();

        // Any CollectEvent, whatever its info id, makes the controller reload its collect state.
        subscription = RxDataManager.getBus().observeEvents(CollectEvent.class).subscribe(new RxWubaSubsriber<CollectEvent>() {
            @Override
            public void onNext(CollectEvent collectEvent) {
                if (collectController != null) {
                    collectController.refreshCollectState();
                }
            }
        });

        collectSubscription = RxDataManager.getBus().observeEvents(CollectStateEvent.class).subscribe(new RxWubaSubsriber<CollectStateEvent>() {
            @Override
            public void onNext(CollectStateEvent collectStateEvent) {
                // Events are applied only while a collect item exists and only when the event's
                // infoId equals this page's jumpBean.infoID, which therefore must be non-null; the
                // icon is updated through the controller and the flag here.
                if (collectController != null) {
                    LogUtils2.debug("@@@", "context: " + context);
                    //判断InfoId是否一致
                    if (jumpBean.infoID.equals(collectStateEvent.infoId)) {
                        if (collectStateEvent.collect) {
                            collectController.setCollected();
                        } else {
                            collectController.setUncollected();
                        }
                        collected = collectStateEvent.collect;
                    }
                }
            }
        });

        // Requires that a phone item was added, since phoneItemView is dereferenced; the
        // description line is shown before the first value arrives.
        if (countDownLiveData != null) {
            phoneItemView.findViewById(R.id.item_description).setVisibility(View.VISIBLE);
            // The observer lives as long as the CarDetailActivity lifecycle; onDestroy removes it
            // explicitly.
            countDownLiveData.observe((CarDetailActivity) this.context, new Observer<CarTelCountDownBean>() {
                @Override
                public void onChanged(CarTelCountDownBean carTelCountDownBean) {
                    // The string resource is the default; a non-empty bottom_title is used as the
                    // format instead, with expire_second as its only argument, so a title such as
                    // "%s seconds left" and 30 give "30 seconds left".
                    String text = context.getResources().getString(R.string.car_detail_refresh_number_hint, carTelCountDownBean.getExpire_second());
                    if (!TextUtils.isEmpty(carTelCountDownBean.getBottom_title())) {
                        text = String.format(carTelCountDownBean.getBottom_title(), carTelCountDownBean.getExpire_second());
                    }
                    TextView subTitleTv = phoneItemView.findViewById(R.id.item_description);
                    subTitleTv.setText(text);
                }
            });

        }

        return rootView;
    }

    /**
     * Only runs in floating mode and only when configFloatingInfo is present; it writes the
     * floating show log before swapping the visible views.
     */
    private void bindFloatingInfo(View rootView) {
        if (null == bean.configFloatingInfo) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", bean.configFloatingInfo.getTitle());
        putCarInfoLog(map);
        map.put("tid", CarDetailHelper.getTid(jumpBean));
        sendLog(CarLogConstants2.FLOATING_PHONE_SHOW, null, map);
        // Hides the normal button row so that only the floating button remains visible.
        rootView.findViewById(R.id.contact_collect_btn_layout).setVisibility(View.GONE);
        FrameLayout lv = rootView.findViewById(R.id.fl_float_btn);
        lv.setVisibility(View.VISIBLE);
        WubaDraweeView imgBg = rootView.findViewById(R.id.img_float_bg);
        WubaDraweeView icon = rootView.findViewById(R.id.wdv_float_icon);
        View iv_close = rootView.findViewById(R.id.iv_close);
        TextView phoneBtn = rootView.findViewById(R.id.car_canpei_floating_phone_btn);
        imgBg.setImageURL(defaultImageUrl);
        icon.setImageURL(bean.configFloatingInfo.getIcon());
        phoneBtn.setText(bean.configFloatingInfo.getTitle());
        // Closing hides only the floating frame; the normal row stays hidden until the view is
        // rebuilt.
        iv_close.setOnClickListener(v -> hideLayoutView(lv, v));
        phoneBtn.setOnClickListener(v -> onFloatingPhoneClick(v));
    }

    /**
     * Hides the frame that holds the floating phone button.
     */
    private static void hideLayoutView(FrameLayout fl, View view) {
        fl.setVisibility(View.GONE);
    }

    /**
     * Adds the floor price or bargain item, builds the KanJia dialog and its auto-pop timer when
     * the action allows, picks the layout from style and position, writes the show log and wires
     * the click into handleFloorPriceClick.
     */
    private void addFloorPriceView(View rootView, LinearLayout contentLayout, int type) {
        // Nothing is added unless the bean carries a bargaining entry or a floor price entry.
        if (bean.bargaining == null && bean.floorprice == null) {
            return;
        }
        if (bean.floorprice == null) {
            // a bargain entry alone: it opens the bargain through an empty floor price
            bean.floorprice = new DCollectContactBarBean.FloorPrice();
        }
        // The dialog is built only when the action is a KanJia action and parses into a KanJia
        // bean; otherwise kanJiaDialog stays null and taps go through ActionJumper.
        KanJiaParser.KanJiaActionChecker checker = KanJiaParser.actionChecker;
        if (checker.isKanJiaAction(bean.floorprice.action)) {
            DCarTitleInfoWXBean.DCarKJBean kjBean = checker.parseKanJiaBean(bean.floorprice.action);
            if (kjBean != null) {
                kanJiaDialog = new CarDetailKanJiaDialog(context, bean.floorprice.action, "de_xidi_xunjia");
                kanJiaDialog.setJumpDetailBean(jumpBean);
                kanJiaDialog.setResultAttrs(resultAttrs);
                if (context instanceof CarDetailActivity) {
                    kanJiaDialog.setLiveBean((DLiveInfoBean) ((CarDetailActivity) context).getBean(DLiveInfoCtrl.class));
                }
                kanJiaDialog.setFromtype("3");
                kanJiaDialog.setActionTypeShow("xqy_xunjiatanchuang_show");
                kanJiaDialog.setActionTypeCommit("xqy_querenxunjia_click");
                // Auto-pop needs a logged-in user and a positive autoPopTime in seconds; for
                // example 5 starts a 5000 ms countdown ticking every 1000 ms.
                if (LoginHelper.isLogin() && kjBean.getAutoPopTime() > 0) {
                    // Reads the stored last show time with a default of 0, so a value never stored
                    // always lets the timer start.
                    long lastShowTime = CarSpUtils.getLong(context, "wc_kanjia_dialog", 0L);
                    long currTime = System.currentTimeMillis();
                    if (currTime > lastShowTime && kjBean.getAutoPopTime() >= 0) {
                        autoPopTimer = new CountDownTimerSupport(kjBean.getAutoPopTime() * 1000, 1000);
                        autoPopTimer.setOnCountDownTimerListener(new CountDownListener() {
                            @Override
                            public void onTick(long l) {
                            }

                            @Override
                            public void onFinish() {
                                // An auto-popped dialog reports fromtype "0" and source
                                // "zhudong_xunjia" instead of the values set for a tap, and the
                                // floating window is hidden so the two don't overlap.
                                kanJiaDialog.setFromtype("0");
                                kanJiaDialog.setSource("zhudong_xunjia");
                                kanJiaDialog.showKanJiaDialog(true, kjBean.getShowClosePop());
                                hideFloatingWindow();
                            }
                        });
                        autoPopTimer.start();
                    }
                }
            }
        }
        //针对type为A的情况，特殊处理
        int style = 0;
        // Style "A" forces the default layout; otherwise the position type from addCollectItems
        // applies: 0 for leading items, 1 for second-to-last, 2 for last.
        if (bean.floorprice != null && "A".equals(bean.floorprice.style)) {
            style = 0;
        } else {
            style = type;
        }
        int layoutRes;
        // A non-zero style uses car_common_btn_floor_price_1924 for an isGuaZiCar entry and
        // otherwise getLayoutForStyle, so 1 gives car_item_call_phone_1 and 2 gives
        // car_item_call_phone.
        if (style != 0) {
            if (bean.floorprice.isGuaZiCar) {
                layoutRes = R.layout.car_common_btn_floor_price_1924;
            } else {
                layoutRes = getLayoutForStyle(R.layout.car_item_floor_price, style);
            }
        } else {
            layoutRes = R.layout.car_item_floor_price;
        }
        View fpContainer = LayoutInflater.from(context).inflate(layoutRes, contentLayout, false);
        contentLayout.addView(fpContainer);

        // Only styled items get 5 dp margins on all four sides; style 0 keeps the layout's own
        // params.
        if (style != 0) {
            LinearLayout.LayoutParams fpLp = (LinearLayout.LayoutParams) fpContainer.getLayoutParams();
            int side = DensityUtils.dip2px(context, 5f);
            int bottom = DensityUtils.dip2px(context, 5f);
            fpLp.setMargins(side, bottom, side, bottom);
        }
        LinearLayout linearLayout = fpContainer.findViewById(R.id.car_collect_common_container);
        TextView fpTitle = fpContainer.findViewById(R.id.item_title);
        WubaDraweeView fpIcon = fpContainer.findViewById(R.id.item_image_icon);
        TextView fpLabel = fpContainer.findViewById(R.id.item_description);
        // A styled isGuaZiCar item is filled from the bean here; other styled items hide the icon,
        // and style 0 always shows it.
        if (style != 0) {
            if (bean.floorprice.isGuaZiCar) {
                linearLayout.setBackgroundResource(R.drawable.car_part_canpei_content_new_buy);
                fpIcon.setVisibility(View.VISIBLE);
                fpIcon.setImageURL(bean.floorprice.icon);
                fpLabel.setText(bean.floorprice.subtitle);
                fpLabel.setVisibility(View.VISIBLE);
                fpTitle.setText(bean.floorprice.title);
            } else {
                fpIcon.setVisibility(View.GONE);
            }
        } else {
            fpIcon.setVisibility(View.VISIBLE);
        }
        if (bean.bargaining == null && bean.floorprice == null) {
            fpContainer.setVisibility(View.GONE);
            return;
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case and false for null,
        // so the corner mark appears only for that value; any exception here is ignored.
        try {
            if (Boolean.parseBoolean(bean.floorprice.showcorner)) {
                TextView textview = fpContainer.findViewById(R.id.car_tv_corner_mark);
                if (textview != null) {
                    textview.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception exception) {
        }
        // One map with tid and the info log entries is shared by the show log and copied into each
        // click log.
        final HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put("tid", CarDetailHelper.getTid(jumpBean));
        tempMap.putAll(CarLogFactory.logMapBuilder.toLogMap(jumpBean.infoLog));
        // Live floor price entries skip this show log; their taps write basexundijiaclick instead.
        if (!"floorprice_live".equals(bean.floorprice.type)) {
            CarLogUtils.writeLog(context, "detail", "woyaokanjiashow", getFull_path(), CarDetailHelper.getTid(jumpBean), "", null);
        }
        fpContainer.setVisibility(View.VISIBLE);
        if (fpContainer.getVisibility() == View.VISIBLE) {
            // Ask and floating modes log the fixed ASK pair; the normal pair takes its event id
            // and, when non-empty, its action type from the bean.
            if (isAskMode || isFloatingMode) {
                sendLog(CarLogConstants2.ASK_FLOOR_PRICE_SHOW, null, tempMap);
            } else {
                CarLogPair showLog = CarLogConstants2.FLOOR_PRICE_SHOW;
                // CarLogPair constants are shared objects, so the event id set here stays on the
                // pair until the next sender overwrites it.
                showLog.setEventId(CarLogEventUtils.parseEventId(bean.floorprice.showLogEventId));
                sendLog(showLog, bean.floorprice.showlog, tempMap);
            }
        }
        fpContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Inside CarDetailActivity the click log also carries abtest225 from the show-log
                // ctrl's bean; elsewhere only ask or floating mode logs a click, and any other
                // context logs nothing.
                if (context instanceof CarDetailActivity) {
                    DCarShowLogBean showLogBean = (DCarShowLogBean) ((CarDetailActivity) context).getBean(DCarShowLogCtrl.class);
                    HashMap<String, Object> clickMap = new HashMap<>();
                    if (showLogBean != null && showLogBean.map != null && showLogBean.map.containsKey("abtest225")) {
                        clickMap.put("abtest225", showLogBean.map.get("abtest225"));
                    }
                    clickMap.putAll(tempMap);
                    CarLogPair clickLog = CarLogConstants2.FLOOR_PRICE_CLICK;
                    clickLog.setEventId(CarLogEventUtils.parseEventId(bean.floorprice.clickLogEventId));
                    sendLog(clickLog, bean.floorprice.clicklog, clickMap);
                } else if (isAskMode || isFloatingMode) {
                    sendLog(CarLogConstants2.ASK_FLOOR_PRICE_CLICK, null, tempMap);
                }
                // Live floor price taps also write a category log with the live room and house ids
                // from extraParams, which are null when absent.
                if (null != bean && null != bean.floorprice && "floorprice_live".equals(DCollectContactBarCtrl.this.bean.floorprice.type)) {
                    HashMap<String, Object> par = new HashMap<>();
                    if (null != extraParams) {
                        par.put("liverid", extraParams.get("liverid"));
                        par.put("houseid", extraParams.get("houseid"));
                    }
                    CarLogUtils.writeCateLog(context, "detail", "basexundijiaclick", "4,2901", "-", par);
                }
                // handleFloorPriceClick reads the login state again itself; this value only
                // reaches openCarBargain.
                boolean isLoggedIn = LoginHelper.isLogin();
                handleFloorPriceClick(isLoggedIn);
            }
        });

        // Ask mode keeps the isGuaZiCar texts from the bean but gives other entries fixed texts;
        // outside ask mode the label shows only for isGuaZiCar entries.
        if (isAskMode) {
            if (bean.floorprice.isGuaZiCar) {
                linearLayout.setBackgroundResource(R.drawable.car_part_canpei_content_new_buy);
                fpIcon.setVisibility(View.VISIBLE);
                fpIcon.setImageURL(bean.floorprice.icon);
                fpLabel.setText(bean.floorprice.subtitle);
                fpLabel.setVisibility(View.VISIBLE);
                fpTitle.setText(bean.floorprice.title);
            } else {
                if (null != fpLabel) {
                    fpLabel.setText("免费询问");
                    fpLabel.setVisibility(View.VISIBLE);
                }
                fpTitle.setText("询问配置情况");
            }
        } else {
            if (null != fpLabel) {
                if (bean.floorprice.isGuaZiCar) {
                    fpLabel.setVisibility(View.VISIBLE);
                } else {
                    fpLabel.setVisibility(View.GONE);
                }
            }
            // A bargaining title wins over the floor price title, and only without bargaining is
            // the icon set, from the bean URL or else a drawable chosen by style.
            if (bean.bargaining != null) {
                fpTitle.setText(bean.bargaining.title);
            } else {
                fpTitle.setText(bean.floorprice.title);
                if (fpIcon != null) {
                    if (!TextUtils.isEmpty(bean.floorprice.icon)) {
                        fpIcon.setImageURI(UriUtil.parseUri(bean.floorprice.icon));
                    } else {
                        // Style 0 uses the normal floor price icon and any other style the nearby
                        // one.
                        int resId = (style == 0) ? R.drawable.car_detail_normal_xunjia_floor_ic : R.drawable.car_detail_nearby_xunjia_floor_ic;
                        fpIcon.setImageURI(UriUtil.parseUriFromResId(resId));
                    }
                }
            }
        }
    }

    /**
     * Type 1 writes the carshow2 log and type 5 hides the floating window; every other type is
     * ignored.
     */
    public void onEvent2(BaseEvent event) {
        switch (event.type) {
            case 1:
                setCarshowlog(event);
                break;
            case 5:
                hideFloatingWindow();
                break;
            default:
                break;
        }
    }

    /**
     * The context is cast to CarDetailActivity, so this may only be called on that page and only
     * matters once the KanJia dialog exists.
     */
    public void updateKanJiaLive() {
        if (kanJiaDialog != null) {
            kanJiaDialog.setLiveBean((DLiveInfoBean) ((CarDetailActivity) context).getBean(DLiveInfoCtrl.class));
        }
    }

    /**
     * The log is written only when the show-log ctrl's map holds abtest225; the key then stays in
     * logParams, so later IM logs carry it too.
     */
    private void setCarshowlog(BaseEvent event) {
        DCarShowLogBean showLogBean = (DCarShowLogBean) ((CarDetailActivity) context).getBean(DCarShowLogCtrl.class);
        if (showLogBean != null && showLogBean.map != null && showLogBean.map.containsKey("abtest225")) {
            logParams.put("abtest225", showLogBean.map.get("abtest225"));
            CarLogUtils.writeLog(context, "detail", "carshow2", getFull_path(), CarDetailHelper.getTidFromInfoLog(jumpBean.infoLog), "-", logParams);
        }
    }

    /**
     * Stops the animation before hiding; safe to call repeatedly because it only checks the view
     * reference.
     */
    private void hideFloatingWindow() {
        if (floatingWindowView != null) {
            floatingWindowView.stopAnimation();
            floatingWindowView.setVisibility(View.GONE);
        }
    }

    /**
     * Releases what this ctrl started: bus subscriptions, timers, the call manager, the loading
     * dialog, live data observers, the floating window, the consultation labels and the shared
     * bargain state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped; a login still in progress finds no receiver field, though
        // the receiver object itself is unchanged.
        if (loginReceiver != null) {
            loginReceiver = null;
        }
        if (collectController != null) {
            collectController.onDestroy();
        }

        // Both bus subscriptions are cancelled here so that no event reaches a destroyed
        // controller.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (collectSubscription != null && !collectSubscription.isUnsubscribed()) {
            collectSubscription.unsubscribe();
        }
        if (callPhoneManager != null) {
            callPhoneManager.release();
        }
        if (autoPopTimer != null) {
            autoPopTimer.stop();
            autoPopTimer = null;
        }
        if (countDown != null) {
            countDown.stop();
            countDown = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Uses the same CarDetailActivity owner that onCreateView observed with.
        if (countDownLiveData != null) {
            countDownLiveData.removeObservers((CarDetailActivity) context);
        }
        hideFloatingWindow();
        if (consultationView != null) {
            consultationView.release();
        }
        // BargainHelper.release is called on the class itself, not on an instance held here.
        BargainHelper.release();
    }

    /**
     * The auto-pop timer stopped in onStop is resumed on the same instance here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (collectController != null) {
            collectController.onResume();
        }
        if (autoPopTimer != null) {
            autoPopTimer.resume();
        }
    }

    /**
     * Restarts the collect controller and call manager and shows the video toast built during view
     * creation.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (collectController != null) {
            collectController.onStart();
        }
        if (callPhoneManager != null) {
            callPhoneManager.onStart();
        }
        if (concernPopView != null) {
            concernPopView.onPageStart();
        }
        if (videoToastView != null) {
            videoToastView.showToast();
        }
    }

    /**
     * Hides every pop and toast this bar can show and stops the auto-pop timer while the page is
     * not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (concernPopView != null) {
            concernPopView.onPageStop();
        }
        if (videoToastView != null) {
            videoToastView.hideToast();
        }
        if (callPhoneTipsView != null) {
            callPhoneTipsView.dismissPop();
        }
        if (safeguardTipsView != null) {
            safeguardTipsView.dismissPop();
        }
        if (phonePopView != null) {
            phonePopView.dismissPop();
        }
        if (autoPopTimer != null) {
            autoPopTimer.stop();
        }
    }

    /**
     * Posts the collect change so other screens can update the item at this list position.
     */
    private void postCollectEvent(boolean isCollected) {
        CollectStateBusEvent event = new CollectStateBusEvent();
        String infoId = "";
        int position;
        try {
            if (jumpBean != null) {
                infoId = jumpBean.infoID;
            }
            // list_pos must be a number; a non-numeric or null value throws NumberFormatException
            // and the position falls back to -1, so "3" gives 3 and "abc" gives -1.
            position = Integer.parseInt(jumpBean.list_pos);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            position = -1;
        }
        event.position = position;
        event.collected = isCollected;
        event.infoId = infoId;
        RxDataManager.getBus().post(event);
    }

    /**
     * Returns true when the user is logged in or the IM route reports anonymous use as allowed;
     * otherwise it starts the login with the given request code and returns false, and the
     * receiver resumes the action.
     */
    private boolean ensureLoggedIn(int loginRequest) {
        if (!LoginHelper.isLogin()) {
            // The anonymous flag is read through the router path "im/getAnomyFlag" only for
            // logged-out users.
            Request request = Request.obtain().setPath("im/getAnomyFlag");
            boolean canAnomy = WalleRouter.route(request).getBoolean("im_can_anomy");
            if (!canAnomy) {
                initLoginReceiver();
                CarPhoneLoginUtils.login(loginRequest, loginReceiver);
                return false;
            }
        }
        return true;
    }

    /**
     * Built once and reused; the constructor gets the chat code, but onLoginFinishReceived
     * dispatches on the code it is actually given, so one receiver serves all four actions.
     */
    private void initLoginReceiver() {
        if (loginReceiver == null) {
            loginReceiver = new LoginResultReceiver(loginRequestChat) {

                @Override
                public void onLoginFinishReceived(int requestCode, boolean success, Intent userChangeInfo) {
                    super.onLoginFinishReceived(requestCode, success, userChangeInfo);
                    try {
                        // Only a successful login resumes an action; a failed login or an unknown
                        // code does nothing, and any exception thrown by the resumed action is
                        // swallowed.
                        if (requestCode == loginRequestChat && success) {
                            startImChat();
                        } else if (requestCode == loginRequestVideo && success) {
                            sendInvitationMessage();
                        } else if (requestCode == loginRequestCall && success) {
                            // The manager is created the same way callPhone does it, but the call
                            // here sets no source and writes no source tracking.
                            if (callPhoneManager == null) {
                                String sid = resultAttrs != null ? resultAttrs.get("sidDict") : "";
                                callPhoneManager = new CallPhoneManager(context, sid, jumpBean);
                            }
                            callPhoneManager.call(jumpBean.infoID);
                        } else if (requestCode == loginRequestKanJia && success) {
                            // Passing true makes the retried tap take the logged-in branch.
                            handleFloorPriceClick(true);
                        }
                    } catch (Exception e) {

                    }
                }

                public void onLoginSuccess(int i, Intent userChangeInfo) {
                }
            };
        }
    }

    /**
     * Tags the page for logging: an IM action whose JSON has isbiz "0" marks a personal post, and
     * infoSource "6" marks a VIP post.
     */
    private void logUserType() {
        String bbInfo = "";
        // The IM action string doubles as JSON; a malformed one only prints a stack trace.
        if (null != bean && null != bean.bangBangInfo && null != bean.bangBangInfo.transferBean) {
            bbInfo = bean.bangBangInfo.transferBean.getAction();
        }
        if (!TextUtils.isEmpty(bbInfo)) {
            try {
                org.json.JSONObject jo = new org.json.JSONObject(bbInfo);
                String isbiz = jo.optString("isbiz");
                if ("0".equals(isbiz)) {
                    ActionLogUtils.writeActionLog(context, "detail", "gerentiezishow", getFull_path());
                    if (resultAttrs != null) {
                        resultAttrs.put("is_person", "1");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The VIP tag does not depend on the IM data and is written even when bbInfo is empty.
        if (jumpBean != null && "6".equals(jumpBean.infoSource)) {
            if (resultAttrs != null) {
                resultAttrs.put("is_vip", "1");
            }
            ActionLogUtils.writeActionLog(context, "detail", "viptiezishow", getFull_path());
        }
    }

    //电话按钮
    private void addTelView(final View rootView, final String url, LinearLayout contentLayout, int iType) {
        // Builds the phone item used when the tel item is not in the leading position and not
        // style "A": title, subtitle, icon, logs, the call tap, consultation labels and the
        // countdown to the floating window.
        if (bean.telInfo == null) {
            return;
        }
        // phoneItemView is replaced here and later serves the countdown live data, the concern
        // pop, the phone bubbles and the bounce animation.
        phoneItemView = LayoutInflater.from(context).inflate(R.layout.car_item_call_phone, contentLayout, false);
        contentLayout.addView(phoneItemView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) phoneItemView.getLayoutParams();
        int side = DensityUtils.dip2px(context, 5f);
        lp.setMargins(side, side, side, side);

        TextView phoneTitle = phoneItemView.findViewById(R.id.item_title);
        TextView itemDescription = phoneItemView.findViewById(R.id.item_description);
        WubaDraweeView itemImageIcon = phoneItemView.findViewById(R.id.item_image_icon);
        // A non-zero position type hides the icon at first; the branches below can show it again
        // when the bean has an icon URL.
        if (iType != 0) {
            itemImageIcon.setVisibility(View.GONE);
        } else {
            itemImageIcon.setVisibility(View.VISIBLE);
        }
        if (bean.telInfo != null) {
            // The phone number wins over the title when present.
            if (TextUtils.isEmpty(bean.telInfo.phonenum)) {
                phoneTitle.setText(bean.telInfo.title);
            } else {
                phoneTitle.setText(bean.telInfo.phonenum);
            }
            if (null != itemDescription && !TextUtils.isEmpty(bean.telInfo.subTitle)) {
                itemDescription.setVisibility(View.VISIBLE);
                itemDescription.setText(bean.telInfo.subTitle);
            }
            if (itemImageIcon != null) {
                // With highlightStyle and a non-empty highlight_icon the local phone drawable is
                // used, not that URL; without any icon the icon is hidden.
                if (highlightStyle && !TextUtils.isEmpty(bean.telInfo.highlight_icon)) {
                    itemImageIcon.setImageURI(UriUtil.parseUriFromResId(R.drawable.item_icon_phone_guazi));
                } else if (!TextUtils.isEmpty(bean.telInfo.icon)) {
                    itemImageIcon.setImageURI(UriUtil.parseUri(bean.telInfo.icon));
                    itemImageIcon.setVisibility(View.VISIBLE);
                } else {
                    itemImageIcon.setVisibility(View.GONE);
                }
            }
        } else {
            phoneItemView.setVisibility(View.GONE);
            return;
        }
        // Shared by the show log and each click log of this item, with the info log and the login
        // user id when logged in.
        final HashMap<String, Object> tempMap = new HashMap<>();
        putCarInfoLog(tempMap);
        tempMap.put("tid", CarDetailHelper.getTid(jumpBean));
        tempMap.put("infoid", jumpBean.infoID);
        // The show log uses the ASK pair only in ask mode, while the click log also uses it in
        // floating mode.
        if (isAskMode) {
            sendLog(CarLogConstants2.ASK_TEL_SHOW, null, tempMap);
        } else {
            CarLogPair pair = CarLogConstants2.TEL_SHOW;
            pair.setEventId(CarLogEventUtils.parseEventId(bean.telInfo.showLogEventId));
            sendLog(pair, bean.telInfo.showlog, tempMap);
        }
        phoneItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // 拨打电话
                callPhone(TextUtils.isEmpty(phoneSource) ? bean.telInfo.source : phoneSource);

                if (isAskMode || isFloatingMode) {
                    sendLog(CarLogConstants2.ASK_TEL_CLICK, null, tempMap);
                } else {
                    CarLogPair pair = CarLogConstants2.TEL_CLICK;
                    pair.setEventId(CarLogEventUtils.parseEventId(bean.telInfo.clickLogEventId));
                    sendLog(pair, bean.telInfo.clicklog, tempMap);
                }
            }
        });

        // The consultation labels live in the bar's root view, not in the phone item.
        consultationView = rootView.findViewById(R.id.ftv);

        List<String> telLabels = bean.telInfo.consultationLabel;
        // The cast requires the list to be an ArrayList; an empty or missing list hides the
        // labels.
        if (telLabels != null && telLabels.size() > 0) {
            consultationView.setVisibility(View.VISIBLE);
            consultationView.setData((ArrayList<String>) telLabels);
            consultationView.startFloating();
        } else {
            consultationView.setVisibility(View.GONE);
        }

        // interval_second is in seconds, so 8 gives an 8000 ms countdown; when it ends the labels
        // stop and the floating window is bound.
        countDown = new CountDownTimerSupport(bean.telInfo.interval_second * 1000, 1000);


        // 计时器
        countDown.setOnCountDownTimerListener(new CountDownListener() {
            @Override
            public void onFinish() {
                consultationView.stopFloating();
                bindFloatingWindow(rootView);
            }

            @Override
            public void onTick(long l) {
            }
        });
        countDown.start();
    }

    /**
     * Shows the floating image over the bar when telInfo carries one; its right margin depends on
     * whether a floor price or bargain item also sits in the bar.
     */
    private void bindFloatingWindow(View rootView) {
        floatingWindowView = rootView.findViewById(R.id.lav_float_window);
        if (TextUtils.isEmpty(bean.telInfo.floatingWindow)) {
            floatingWindowView.setVisibility(View.GONE);
        } else {
            floatingWindowView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) floatingWindowView.getLayoutParams();
            // With a floor price or bargain item the margin is a raw 50 px; otherwise it is 88 dp
            // converted to pixels.
            if (bean.bargaining != null || bean.floorprice != null) {
                floatingWindowView.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
                int right = 50;
                params.rightMargin = right;
                floatingWindowView.setLayoutParams(params);
            } else {
                int right = DimenUtils.dp2px(context, 88);
                params.rightMargin = right;
                floatingWindowView.setLayoutParams(params);
            }
            floatingWindowView.setImageURL(bean.telInfo.floatingWindow);
        }
    }

    /**
     * Must be set before a floor price tap to reach the jump helpers.
     */
    public void setXjSource(String xjSource) {
        this.xjSource = xjSource;
    }

    /**
     * Must be called before onCreateView, which is the only place the live data gets observed.
     */
    public void setCountDownLiveData(MutableLiveData<CarTelCountDownBean> liveData){
        this.countDownLiveData = liveData;
    }


    /**
     * Adds the viewing appointment item; the tap injects the page's jump data into the action and
     * jumps with it.
     */
    private void addOrderSeeCarView(final View rootView, final String url, LinearLayout contentLayout, int iType) {
        if (bean.orderSeeCarBean == null) {
            return;
        }
        //针对type为A的情况，特殊处理
        int style = 0;
        // Here the style only decides whether the icon is shown; the layout is the same for every
        // style.
        if ("A".equals(bean.orderSeeCarBean.style)) {
            style = 0;
        } else {
            style = iType;
        }
        View orderSeeCarItem = LayoutInflater.from(context).inflate(R.layout.car_item_order_see_car, contentLayout, false);
        contentLayout.addView(orderSeeCarItem);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) orderSeeCarItem.getLayoutParams();
        int side = DensityUtils.dip2px(context, 5f);
        lp.setMargins(side, side, side, side);
        TextView orderSeeCarTitle = orderSeeCarItem.findViewById(R.id.item_title);
        WubaDraweeView itemImageIcon = orderSeeCarItem.findViewById(R.id.item_image_icon);
        if (style != 0) {
            itemImageIcon.setVisibility(View.GONE);
        } else {
            itemImageIcon.setVisibility(View.VISIBLE);
        }
        // The title is fixed and does not come from the bean.
        orderSeeCarTitle.setText("预约看车");
        if (bean.orderSeeCarBean == null) {
            orderSeeCarItem.setVisibility(View.GONE);
            return;
        }
        orderSeeCarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Nothing happens on tap without an action; a malformed action only prints a stack
                // trace.
                if (bean.orderSeeCarBean.action != null) {
                    try {
                        HashMap<String, Object> par = new HashMap<>();
                        if (null != extraParams) {
                            par.put("liverid", extraParams.get("liverid"));
                            par.put("houseid", extraParams.get("houseid"));
                        }
                        CarLogUtils.writeCateLog(context, "detail", "basereservationclick", "4,2901", "-", par);
                        // The action must hold a "content" object; jumpBean is serialised with
                        // Gson into it under "jumpBean" before the jump.
                        org.json.JSONObject jsonObject = new org.json.JSONObject(bean.orderSeeCarBean.action);
                        org.json.JSONObject content = jsonObject.optJSONObject("content");
                        content.put("jumpBean", new Gson().toJson(jumpBean));
                        jsonObject.put("content", content);
                        TransferHelper.jump(context, jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Adds the IM chat item: the layout by style, the icon and title, the IM remind on show, logs
     * enriched with car info, phone and guest state, and the chat or WeChat tap.
     */
    private void addBangBangView(final View rootView, final String url, LinearLayout contentLayout, int iType) {
        if (bean.bangBangInfo == null) {
            return;
        }
        //针对type为A的情况，特殊处理
        int style = 0;
        // Style "A" forces the default layout; otherwise the position type picks one through
        // getLayoutForStyle.
        if ("A".equals(bean.bangBangInfo.style)) {
            style = 0;
        } else {
            style = iType;
        }
        int layoutRes;
        if (style != 0) {
            layoutRes = R.layout.car_item_bangbang;
            layoutRes = getLayoutForStyle(layoutRes, style);
        } else {
            layoutRes = R.layout.car_item_bangbang;
        }
        View bangbangItem = LayoutInflater.from(context).inflate(layoutRes, contentLayout, false);
        contentLayout.addView(bangbangItem);
        // Styled items get 7 dp top and 5 dp side and bottom margins.
        if (style != 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bangbangItem.getLayoutParams();
            int side = DensityUtils.dip2px(context, 5f);
            int bottom = DensityUtils.dip2px(context, 5f);
            int top = DensityUtils.dip2px(context, 7f);
            lp.setMargins(side, top, side, bottom);
        }
        WubaDraweeView itemImageIcon = bangbangItem.findViewById(R.id.item_image_icon);
        TextView phoneTitle = bangbangItem.findViewById(R.id.item_title);
        if (bean.bangBangInfo == null) {
            if (itemImageIcon != null) {
                itemImageIcon.getDrawable().setAlpha(102);
            }
            phoneTitle.setTextColor(Color.argb(102, 255, 255, 255));
            bangbangItem.setEnabled(false);
        } else {
            if (!TextUtils.isEmpty(bean.bangBangInfo.title)) {
                phoneTitle.setText(bean.bangBangInfo.title);
            }

            // The IM remind and the imshow log fire only when the transfer action is non-empty and
            // imJson is present; that action is then kept in imAction.
            if (bean.bangBangInfo.transferBean != null && !TextUtils.isEmpty(bean.bangBangInfo.transferBean.getAction()) && bean.bangBangInfo.imJson != null) {
                imAction = bean.bangBangInfo.transferBean.getAction();
                sendImMessage(bean.bangBangInfo.imJson);
                ActionLogUtils.writeActionLog(context, "detail", "imshow", getFull_path(), bean.bangBangInfo.status, bean.bangBangInfo.usertype, bean.bangBangInfo.rootcateid);
            }

            // A bean icon URL is required before the highlight icon is considered; without one,
            // styled items hide the icon and style 0 shows the default drawable.
            if (itemImageIcon != null) {
                if (!TextUtils.isEmpty(bean.bangBangInfo.icon)) {
                    if (highlightStyle && !TextUtils.isEmpty(bean.bangBangInfo.highlight_icon)) {
                        phoneTitle.setTextColor(Color.parseColor("#FFFFFF"));
                        itemImageIcon.setImageURI(UriUtil.parseUri(bean.bangBangInfo.highlight_icon));
                    } else {
                        phoneTitle.setTextColor(Color.parseColor("#333333"));
                        itemImageIcon.setImageURI(UriUtil.parseUri(bean.bangBangInfo.icon));
                    }
                    itemImageIcon.setVisibility(View.VISIBLE);
                } else {
                    if (style != 0) {
                        itemImageIcon.setVisibility(View.GONE);
                    } else {
                        itemImageIcon.setVisibility(View.VISIBLE);
                        itemImageIcon.setImageURI(UriUtil.parseUriFromResId(R.drawable.car_detail_bangbang_floor_ic));
                    }
                }
            }
            // carinfolog in logParams is replaced with the plain info log, without the login user
            // id that putCarInfoLog adds elsewhere.
            JSONArray infoLogArray = new JSONArray();
            org.json.JSONObject infoLog = CarInfoLogParser.parse(jumpBean.infoLog);
            infoLogArray.put(infoLog);
            logParams.put("carinfolog", infoLogArray);

            // 加密后的用户手机号
            String encryptedPhone = PhoneEncryptor.encrypt("AES_KEY_16_BYTES", LoginClient.getUserPhone());
            if (!TextUtils.isEmpty(encryptedPhone)) {
                logParams.put("user_number", encryptedPhone);
            }

            // Guest mode is tracked in logParams both here and again before each chat, so the key
            // reflects the mode at the latest point.
            if (PrivacyAccessApi.isGuestMode()) {
                logParams.put("accessmode", "guest");
            } else {
                logParams.remove("accessmode");
            }

            // A live anchor id in the attributes adds the anchor and info ids to the IM logs.
            if (resultAttrs != null && resultAttrs.containsKey("anchorId")) {
                logParams.put("liverid", resultAttrs.get("anchorId"));
                logParams.put("infoid", jumpBean.infoID);
            }
            // The IM show and click logs share one BANGBANG_LOG pair, so each sets action type,
            // event id, map and path before writing.
            if (!TextUtils.isEmpty(bean.bangBangInfo.showlog)) {
                CarLogPair showLog = CarLogConstants2.BANGBANG_LOG;
                showLog.setActionType(bean.bangBangInfo.showlog == null ? "" : bean.bangBangInfo.showlog);
                showLog.setEventId(CarLogEventUtils.parseEventId(bean.bangBangInfo.showLogEventId));
                showLog.setMap(logParams);
                showLog.setFullPath(getFull_path());
                // This pair log also carries the info id, count type, IM user id, current time,
                // the "bar" position and the recommend log.
                CarLogUtils.writePairLog(context, showLog, extraLogMap, logParams, null, false, jumpBean.infoID, jumpBean.countType, bean.bangBangInfo.uid, String.valueOf(System.currentTimeMillis()), "bar", jumpBean.recomLog);
            }
        }

        bangbangItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // A tap does nothing unless the transfer action is non-empty.
                if (bean.bangBangInfo != null && bean.bangBangInfo.transferBean != null && !TextUtils.isEmpty(bean.bangBangInfo.transferBean.getAction())) {
                    try {
                        if (!TextUtils.isEmpty(bean.bangBangInfo.clicklog)) {
                            CarLogPair clickLog = CarLogConstants2.BANGBANG_LOG;
                            clickLog.setActionType(bean.bangBangInfo.clicklog == null ? "" : bean.bangBangInfo.clicklog);
                            clickLog.setEventId(CarLogEventUtils.parseEventId(bean.bangBangInfo.clickLogEventId));
                            clickLog.setMap(logParams);
                            clickLog.setFullPath(getFull_path());
                            CarLogUtils.writePairLog(context, clickLog, extraLogMap, logParams, null, false, jumpBean.infoID, jumpBean.countType, bean.bangBangInfo.uid, String.valueOf(System.currentTimeMillis()), "bar", jumpBean.recomLog);
                        }
                        // An action whose "action" field is "wchat" opens WeChat contact with its
                        // corpid, url, source and imAction fields; any other action must pass the
                        // chat login gate.
                        org.json.JSONObject jb = new org.json.JSONObject(bean.bangBangInfo.transferBean.getAction());
                        if (jb.has("action") && "wchat".equals(jb.optString("action"))) {
                            String corpid = jb.optString("corpid");
                            String getinTouchAction = jb.optString("url");
                            String logSource = jb.optString("source");
                            // This local imAction shadows the field and is read from the action
                            // JSON with an empty default.
                            String imAction = jb.optString("imAction", "");
                            CarImUtils.instance.startWChat(corpid, getinTouchAction, context, imAction, jumpBean.infoID, logSource);
                        } else if (ensureLoggedIn(loginRequestChat)) {
                            startImChat();
                        }
                    } catch (JSONException e) {
                        LogUtils2.error(e);
                    }
                }
            }
        });
    }

    //收藏按钮
    private void addCollectInfoView(final View rootView, LinearLayout contentLayout) {
        // Adds the collect item, creates the CollectController that owns the collect state, and
        // keeps the icon and the bus events in step with it.
        if (bean.collectInfo == null) {
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.car_item_collect_phone, contentLayout, false);
        contentLayout.addView(itemView);

        // The title and icon are looked up from rootView, so they resolve to the first views with
        // these ids in the whole bar.
        final TextView collectTitle = rootView.findViewById(R.id.collect_title);
        final ImageView collect_icon = rootView.findViewById(R.id.collect_icon);
        if (highlightStyle) {
            collectTitle.setTextColor(Color.parseColor("#FFFFFF"));
            collect_icon.setImageResource(R.drawable.car_collect_normal_highlight_icon);
        }

        if (bean.collectInfo != null) {
            collectTitle.setText(TextUtils.isEmpty(bean.collectInfo.title) ? "收藏" : bean.collectInfo.title);
        } else {
            itemView.setVisibility(View.GONE);
            return;
        }
        // The controller is created only here, so without a collect item the lifecycle forwards
        // and bus handlers skip it.
        collectController = new CollectController(context, jumpBean, resultAttrs, "DCollectContactBarCtrl");

        // The show log falls back to "collect_list_show" when the bean has no showlog.
        CarLogUtils.writeShowLog(context, "detail", TextUtils.isEmpty(bean.collectInfo.showlog) ? "collect_list_show" : bean.collectInfo.showlog, getFull_path(), CarDetailHelper.getTid(jumpBean), null, "");
        collectController.setCollectListener(new CollectListener() {
            @Override
            public void setEnabled(boolean enable) {
                itemView.setEnabled(enable);
            }

            // Called for every state change, including refreshes from bus events, but only a
            // pending tap posts the bus event and opens the result ctrl.
            @Override
            public void onCollectStateChanged(boolean b) {
                if (collectPending) {
                    postCollectEvent(b);
                }
                if (b) {
                    collect_icon.setImageResource(R.drawable.car_collect_selected_icon);
                    // A successful collect tap on CarDetailActivity sends a BaseEvent with subType
                    // 0 that carries the DCollectResultCtrl.
                    if (collectPending && context instanceof CarDetailActivity) {
                        BaseEvent baseEvent = new BaseEvent<>();
                        baseEvent.subType = 0;
                        baseEvent.data = ((CarDetailActivity) context).getCtrl(DCollectResultCtrl.class);
                        ((CarDetailActivity) context).onEvent(baseEvent);
                    }
                } else {
                    // Uncollecting restores the text color and normal icon for the current style;
                    // the collected branch changes only the icon.
                    if (highlightStyle) {
                        collectTitle.setTextColor(Color.parseColor("#FFFFFF"));
                        collect_icon.setImageResource(R.drawable.car_collect_normal_highlight_icon);
                    } else {
                        collectTitle.setTextColor(Color.parseColor("#333333"));
                        collect_icon.setImageResource(R.drawable.car_collect_normal_icon);
                    }
                }
                //收藏操作后重置状态
                collectPending = false;
            }
        });
        // The log is chosen from the state before the toggle: uncollect if collected, collect
        // otherwise, with the bean's click log and event id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                HashMap<String, Object> par = new HashMap<>();
                if (jumpBean != null && !TextUtils.isEmpty(jumpBean.infoLog)) {
                    JSONArray carinfoLogArray = new JSONArray();
                    org.json.JSONObject infoLog = CarInfoLogParser.parse(jumpBean.infoLog);
                    carinfoLogArray.put(infoLog);
                    par.put("carinfolog", carinfoLogArray);
                }
                // collectController is always set before this listener can run, as both are set up
                // in the same method.
                if (collectController.isCollected()) {
                    sendLog(CarLogConstants2.UNCOLLECT_CLICK, null, par);
                } else {
                    CarLogPair clickLog = CarLogConstants2.COLLECT_CLICK;
                    if (!TextUtils.isEmpty(DCollectContactBarCtrl.this.bean.collectInfo.clicklog)) {
                        clickLog.setActionType(bean.collectInfo.clicklog);
                    }
                    clickLog.setEventId(CarLogEventUtils.parseEventId(bean.collectInfo.clickLogEventId));
                    sendLog(clickLog, null, par);
                }
                // collectPending is set after toggleCollect returns, so only a state callback
                // delivered later is treated as the user's change.
                collectController.toggleCollect();
                collectController.setCollectSuccessTip(bean.collectInfo.success);
                //设置状态量
                collectPending = true;
            }
        });
    }

    /**
     * Adds a common link item from the item bean passed in, which shadows the bar bean field; a
     * bean that is not a Common adds nothing.
     */
    private void addCommonView(final View rootView, final String url, LinearLayout contentLayout, int iType, DBaseCtrlBean bean) {
        DCollectContactBarBean.Common common = null;
        if (bean instanceof DCollectContactBarBean.Common) {
            common = (DCollectContactBarBean.Common) bean;
        }
        if (common == null) {
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.car_item_common_phone, contentLayout, false);
        contentLayout.addView(itemView);
        TextView phoneTitle = itemView.findViewById(R.id.tv_contact_common);
        WubaDraweeView itemImageIcon = itemView.findViewById(R.id.iv_contact_common);
        String title = common.title;
        if (title != null) {
            phoneTitle.setText(title);
        }
        // Highlight mode casts the item to DCollectItemBean to read highlight_icon, so such items
        // must be of that type; a null icon leaves the image unset.
        if (highlightStyle) {
            phoneTitle.setTextColor(Color.parseColor("#FFFFFF"));
            String icon = ((DCollectContactBarBean.DCollectItemBean) common).highlight_icon;
            if (icon != null) {
                itemImageIcon.setImageURL(icon);
            }
        } else {
            phoneTitle.setTextColor(Color.parseColor("#333333"));
            String icon = common.icon;
            if (icon != null) {
                itemImageIcon.setImageURL(icon);
            }
        }

        // The show log is written only when showlog is non-empty.
        sendLogWithEvent(common.showlog, CarLogEventUtils.parseEventId(common.showLogEventId));
        DCollectContactBarBean.Common localCommon = common;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // A tap without an action neither logs nor jumps.
                if (localCommon.action != null) {
                    sendLogWithEvent(localCommon.clicklog, CarLogEventUtils.parseEventId(localCommon.clickLogEventId));
                    TransferHelper.jump(context, localCommon.action);
                }
            }
        });
    }


    /**
     * Adds the video call item with title, corner mark and show log; a tap needs login, then
     * invites directly or, on Wi-Fi, after a confirm dialog.
     */
    private void addVideoView(final View rootView, LinearLayout contentLayout) {
        if (bean.videoInfo == null) {
            return;
        }
        videoItemView = LayoutInflater.from(context).inflate(R.layout.car_item_video_phone, contentLayout, false);
        contentLayout.addView(videoItemView);

        // The title view is looked up from rootView, not from the new item.
        TextView phoneTitle = rootView.findViewById(R.id.tv_want_video);
        if (bean.videoInfo == null) {
            videoItemView.setVisibility(View.GONE);
            return;
        }

        // The show log is written before the title is set and does not depend on it.
        CarLogUtils.writeLog(context, "detail", "shipinkancheshow", getFull_path(), CarDetailHelper.getTid(jumpBean), "-", null);
        phoneTitle.setText(bean.videoInfo.title);

        // The corner mark appears only for a case-insensitive "true"; any exception is ignored.
        try {
            if (Boolean.parseBoolean(bean.videoInfo.showcorner)) {
                View cornerView = rootView.findViewById(R.id.tv_video_corner_mark);
                cornerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        videoItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // A logged-out user without anonymous IM triggers login, and the receiver sends
                // the invitation afterwards.
                if (!ensureLoggedIn(loginRequestVideo)) {
                    return;
                }
                CarLogUtils.writeLog(context, "detail", "shipinkanche", getFull_path(), CarDetailHelper.getTid(jumpBean), "", null);
                final DCollectContactBarBean.VideoDialogInfo dialogInfo = bean.videoInfo.dialogInfo;
                // Without dialogInfo the tap only writes the click log.
                if (dialogInfo != null) {
                    String title = dialogInfo.title;
                    // On Wi-Fi the user confirms first, and the invitation is sent only if a
                    // connection still exists at confirm; off Wi-Fi it is sent at once.
                    if (NetUtils.isWifi(context)) {
                        String content = dialogInfo.wificontent;
                        ConfirmDialog confirmDialog = new ConfirmDialog(context, title, content, "拨打", "取消", new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (NetUtils.isConnect(context)) {
                                    sendInvitationMessage();
                                    CarLogUtils.writeLog(context, "detail", "shipinqueren", getFull_path(), CarDetailHelper.getTid(jumpBean), "-", null);
                                }
                            }

                            @Override
                            public void onCancel() {
                                ActionLogUtils.writeActionLog(context, "detail", "shipincancel", getFull_path());
                            }
                        });
                        confirmDialog.showDialog();
                        ActionLogUtils.writeActionLog(context, "detail", "shipinquerenshow", getFull_path());
                    } else {
                        sendInvitationMessage();
                    }
                }
            }
        });
    }

    /**
     * Creates the video toast only when every rule passes; onStart shows it.
     */
    private void showVideoToast(final View rootView) {
        if (bean.videoInfo != null && bean.videoInfo.toastInfo != null) {
            // duration and delay must be numeric, since Integer.parseInt throws on other text; an
            // empty or non-positive value skips the toast.
            if (TextUtils.isEmpty(bean.videoInfo.toastInfo.duration) ||
                    TextUtils.isEmpty(bean.videoInfo.toastInfo.delay) ||
                    Integer.parseInt(bean.videoInfo.toastInfo.duration) <= 0 ||
                    Integer.parseInt(bean.videoInfo.toastInfo.delay) <= 0) {
                return;
            }

            // If the saved tip date is today and the stored count is 2 or more, no toast is
            // created; this method does not update either value.
            long videoTipDate = CarSpUtils.getSavedLong(context, "videoTipDate");
            if (DateUtils.isToday(new Date(videoTipDate))) {
                int tipCount = CarSpUtils.getInt(context, "videoTip");
                if (tipCount >= 2) {
                    return;
                }
            }

            // Both coordinates must be present and parse as doubles.
            if (TextUtils.isEmpty(bean.videoInfo.toastInfo.lat) || TextUtils.isEmpty(bean.videoInfo.toastInfo.lon)) {
                return;
            }

            double distance = DistanceUtils.getDistance(context, Double.valueOf(bean.videoInfo.toastInfo.lat), Double.valueOf(bean.videoInfo.toastInfo.lon));

            // Only a distance above 10000, as returned by DistanceUtils, shows the toast; for
            // example 12000 shows it and 8000 does not.
            if (distance <= 10000) {
                return;
            }

            // The toast is anchored to videoItemView, which addVideoView set just before this
            // call.
            videoToastView = new CarDetailVideoToastView(videoItemView, 0, 0, Gravity.TOP, bean.videoInfo.toastInfo, jumpBean);
        }
    }

    /**
     * Builds the plain phone item used for the leading position or style "A"; it shares the log
     * and call behaviour of addTelView without labels or countdown.
     */
    private void addPlainTelView(View rootView, final String url, LinearLayout contentLayout, int iType) {
        if (bean.telInfo == null) {
            return;
        }
        // phoneItemView is replaced here as in addTelView, so later pops and the animation attach
        // to this item.
        phoneItemView = LayoutInflater.from(context).inflate(R.layout.car_item_plain_call_phone, contentLayout, false);
        contentLayout.addView(phoneItemView);

        TextView phoneTitle = phoneItemView.findViewById(R.id.item_title);
        WubaDraweeView itemImageIcon = phoneItemView.findViewById(R.id.item_image_icon);
        phoneTitle.setVisibility(View.VISIBLE);
        // The phone number wins over the title when present.
        phoneTitle.setText(TextUtils.isEmpty(bean.telInfo.phonenum) ? bean.telInfo.title : bean.telInfo.phonenum);
        if (bean.telInfo == null) {
            if (itemImageIcon != null) {
                ((ImageView) itemImageIcon).getDrawable().setAlpha(102);
            }
            phoneTitle.setTextColor(Color.argb(102, 255, 255, 255));
        }
        if (itemImageIcon != null) {
            // The highlight icon URL is used only when a normal icon URL also exists; without one
            // the default drawable is set and then hidden.
            if (!TextUtils.isEmpty(bean.telInfo.icon)) {
                if (highlightStyle) {
                    itemImageIcon.setImageURI(UriUtil.parseUri(bean.telInfo.highlight_icon));
                } else {
                    itemImageIcon.setImageURI(UriUtil.parseUri(bean.telInfo.icon));
                }
                itemImageIcon.setVisibility(View.VISIBLE);
            } else {
                itemImageIcon.setImageURI(UriUtil.parseUriFromResId(R.drawable.car_detail_phone_default_ic));
                itemImageIcon.setVisibility(View.GONE);
            }
        }

        final HashMap<String, Object> tempMap = new HashMap<>();
        putCarInfoLog(tempMap);
        tempMap.put("tid", CarDetailHelper.getTid(jumpBean));
        // Show log as in addTelView, but the click here logs before the call starts.
        if (isAskMode) {
            sendLog(CarLogConstants2.ASK_TEL_SHOW, null, tempMap);
        } else {
            CarLogPair pair = CarLogConstants2.TEL_SHOW;
            pair.setEventId(CarLogEventUtils.parseEventId(bean.telInfo.showLogEventId));
            sendLog(pair, bean.telInfo.showlog, tempMap);
        }
        phoneItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Ask and floating modes use the ASK click pair; otherwise the bean's click log
                // and event id apply.
                if (isAskMode || isFloatingMode) {
                    sendLog(CarLogConstants2.ASK_TEL_CLICK, null, tempMap);
                } else {
                    CarLogPair pair = CarLogConstants2.TEL_CLICK;
                    pair.setEventId(CarLogEventUtils.parseEventId(bean.telInfo.clickLogEventId));
                    sendLog(pair, bean.telInfo.clicklog, tempMap);
                }
                // 拨打电话
                callPhone(TextUtils.isEmpty(phoneSource) ? bean.telInfo.source : phoneSource);
            }
        });
    }

    /**
     * The manager is created once with the sidDict attribute, or "" without attributes, and reused
     * for every later call.
     */
    public void callPhone(String source) {
        if (callPhoneManager == null) {
            String sid = resultAttrs != null ? resultAttrs.get("sidDict") : "";
            callPhoneManager = new CallPhoneManager(context, sid, jumpBean);
        }
        // The source is set before each call, so the latest caller's source applies.
        callPhoneManager.setSource(source);
        callPhoneManager.call(jumpBean.infoID);
        // The call source is tracked after the call starts.
        CallSourceTracker.track(resultAttrs, context);
    }

    /**
     * Walks the bean's item list in order and adds one view per item; the item's type only picks
     * the method, which then reads the bar bean's matching field.
     */
    private void addCollectItems(View rootView) {
        // A null list counts as empty, and an empty list adds nothing, only the centring below
        // applies.
        int beanCount = bean.collectItemBeans == null ? 0 : bean.collectItemBeans.size();

        if (bean.collectItemBeans != null && beanCount > 0) {
            int iType = 0;
            final String cateId = getCateId();
            for (int i = 0; i < beanCount; i++) {
                DBaseCtrlBean iBean = bean.collectItemBeans.get(i);
                // Position types: with 4 items, indexes 0 and 1 get 0, index 2 gets 1 and index 3
                // gets 2; with one item, index 0 gets 2 since it is the last.
                if (i == beanCount - 2) {
                    //倒数第二个item
                    iType = 1;
                } else if (i == beanCount - 1) {
                    //最后一个item
                    iType = 2;
                } else {
                    iType = 0;
                }
                // Each of these branches reads its data from the bar bean's own field, not from
                // iBean, except the common branch.
                if (iBean instanceof DCollectContactBarBean.CollectInfo) {
                    // 收藏
                    addCollectInfoView(rootView, contentLayout);
                } else if (iBean instanceof DCollectContactBarBean.VideoInfo) {
                    // 视频
                    addVideoView(rootView, contentLayout);

                    // 视频toast
                    showVideoToast(rootView);
                } else if (iBean instanceof DCollectContactBarBean.Bargaining || iBean instanceof DCollectContactBarBean.FloorPrice) {
                    // 砍价或询底价
                    addFloorPriceView(rootView, contentLayout, iType);
                } else if (iBean instanceof DCollectContactBarBean.TelInfo) {
                    // 打电话
                    if (iType != 0) {
                        // Style "A" resets the type to 0, so the plain phone item is used.
                        if (null != bean.telInfo && "A".equals(bean.telInfo.style)) {
                            iType = 0;
                        }
                    }
                    // Both branches add the concern pop, which anchors to the phoneItemView the
                    // add call just created.
                    if (iType == 0) {
                        addPlainTelView(rootView, cateId, contentLayout, iType);
                        showConcernPop(rootView);
                    } else {
                        addTelView(rootView, cateId, contentLayout, iType);
                        showConcernPop(rootView);
                    }
                } else if (iBean instanceof DCollectContactBarBean.BangBangInfo) {
                    // 帮帮号
                    addBangBangView(rootView, cateId, contentLayout, iType);
                } else if (iBean instanceof DCollectContactBarBean.OrderSeeCarBean) {
                    // 预约看车
                    addOrderSeeCarView(rootView, cateId, contentLayout, iType);
                } else if (iBean instanceof DCollectContactBarBean.Common) {
                    // 通用入口
                    if ("A".equals(bean.commonBean.style)) {
                        addCommonView(rootView, cateId, contentLayout, iType, iBean);
                    }
                } else if (iBean instanceof DCollectContactBarBean.DBottomMerchantBean) {
                    // 商家入口
                    addMerchantView();
                }
            }
        }
        // The row is centred after all items are added, whether or not any were.
        contentLayout.setGravity(Gravity.CENTER);
    }

    /**
     * Adds the merchant shop item; a tap writes two logs and jumps by the merchant action.
     */
    private void addMerchantView() {
        DCollectContactBarBean.DBottomMerchantBean bean = this.bean.dBottomMerchantBean;
        if (this.bean.dBottomMerchantBean == null) {
            return;
        }

        CarLogUtils.writeLog(context, "detail", "detail_shangjiadianpunewshow", getFull_path(), CarDetailHelper.getTid(jumpBean), "", null);
        View rootView = LayoutInflater.from(context).inflate(R.layout.merchant_mask_btn, contentLayout, false);
        contentLayout.addView(rootView);
        // The cast requires the merchant bean to be a DMerchantDescAreaBean.
        DMerchantDescAreaBean merchantBean = (DMerchantDescAreaBean) bean;

        TextView title = rootView.findViewById(R.id.title);
        title.setText(merchantBean.name);

        WubaDraweeView imageView = rootView.findViewById(R.id.merchant_img);
        // The detail drawable is the fallback image when the icon cannot load.
        imageView.setImageWithDefaultId(Uri.parse(merchantBean.icon), R.drawable.detail_tribote);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                CarLogUtils.writeLog(context, "detail", "shangjiadianpu", getFull_path(), CarDetailHelper.getTid(jumpBean), "", null);
                CarLogUtils.writeLog(context, "detail", "detail_shangjiadianpunew", getFull_path(), CarDetailHelper.getTid(jumpBean), "", null);
                TransferHelper.jump(context, merchantBean.merchant_action);
            }
        });

    }

    /**
     * Creates the concern pop above the phone item only outside floating mode, with tel and
     * concern data, and when concerns is a whole number from 1 to 20.
     */
    private void showConcernPop(final View rootView) {
        if (isFloatingMode) {
            return;
        }
        if (bean.telInfo == null) {
            return;
        }
        if (bean.concernInfo == null) {
            return;
        }
        //数字判断是否符合规则
        if (!TextUtils.isEmpty(bean.concernInfo.concerns) && TextUtils.isDigitsOnly(bean.concernInfo.concerns)) {
            //数字范围限定
            int num = Integer.parseInt(bean.concernInfo.concerns);
            // For example "5" passes, while "0", "25", "" or "5a" return before the pop is
            // created.
            if (num <= 0 || num > 20) {
                return;
            }
        } else {
            return;
        }
        // The pop anchors to phoneItemView with an x offset of -30 at the top.
        concernPopView = new ConcernPopView(phoneItemView, -30, 0, Gravity.TOP, bean.concernInfo, jumpBean);
    }

    /**
     * Only CarCanPei1344Activity handles the floating phone tap; on any other context the tap does
     * nothing, not even log.
     */
    private void onFloatingPhoneClick(View v) {
        if (context instanceof CarCanPei1344Activity) {
            HashMap<String, Object> tempMap = new HashMap<>();
            tempMap.put("content", bean.configFloatingInfo.getTitle());
            putCarInfoLog(tempMap);
            tempMap.put("tid", CarDetailHelper.getTid(jumpBean));
            sendLog(CarLogConstants2.FLOATING_PHONE_CLICK, null, tempMap);
            ((CarCanPei1344Activity) context).callFloatingPhone();
        }
    }

    /**
     * The log uses the field context, while the jump uses the context passed in.
     */
    private void onCompareClick(Context context) {
        CarLogUtils.writeLog(this.context, "detail", "detail_duibiclick", getFull_path(), CarDetailHelper.getTid(jumpBean), "", null);
        TransferHelper.jumpWithBean(context, bean.compareInfo.transferBean);
    }

    /**
     * With the KanJia dialog a logged-in tap opens the floor price directly; without it
     * ActionJumper decides and may fall back to opening the bargain; logged-out taps start login
     * with the KanJia code.
     */
    private void handleFloorPriceClick(boolean isLoggedIn) {
        // Both logged-in branches stop the auto-pop timer so the dialog won't pop after the user
        // acted.
        if (kanJiaDialog != null) {
            if (LoginHelper.isLogin()) {
                callFloorPriceAction();
                if (autoPopTimer != null) {
                    autoPopTimer.stop();
                }
            } else {
                ensureLoggedIn(loginRequestKanJia);
            }
        } else {
            if (LoginHelper.isLogin()) {
                if (autoPopTimer != null) {
                    autoPopTimer.stop();
                }
                String action = bean.floorprice.action;
                // The fallback lambda receives the isLoggedIn value captured at tap time, not the
                // current login state.
                ActionJumper.handleFloorPrice(context, action, jumpBean, resultAttrs, xjSource, phoneSource, () -> openCarBargain(isLoggedIn));
            } else {
                ensureLoggedIn(loginRequestKanJia);
            }
        }

    }

    /**
     * Returns null as the Unit result of the fallback lambda.
     */
    private Unit openCarBargain(boolean isLoggedIn) {
        String cateId = getCateId();

        // bargaining or floorprice may be null here; both are passed as they stand.
        BargainHelper.openBargain(context, jumpBean, cateId, bean.bargaining, bean.floorprice, isLoggedIn, needUpdateActivityState);
        return null;
    }

    /**
     * Opens the floor price action with the same source values the ActionJumper path uses.
     */
    private void callFloorPriceAction() {
        String action = bean.floorprice.action;
        ActionJumper.openFloorPrice(context, action, jumpBean, resultAttrs, xjSource, phoneSource);
    }

    /**
     * Sends a video invitation built from the info id, the IM root category when present, role
     * "2", the category id when non-empty and scene "listing", plus the info log; bean.videoInfo
     * must be non-null.
     */
    private void sendInvitationMessage() {
        try {
            org.json.JSONObject infoMessage = new org.json.JSONObject();
            org.json.JSONObject invitation = new org.json.JSONObject();
            invitation.put("id", jumpBean.infoID);
            if (bean.bangBangInfo != null) {
                invitation.put("rootcateid", bean.bangBangInfo.rootcateid);
            }
            // Keys are added in order; a JSONException on any put only prints a stack trace and
            // sends nothing.
            invitation.put("role", "2");
            String cateId = getCateId();
            if (!TextUtils.isEmpty(cateId)) {
                invitation.put("cateid", cateId);
            }
            invitation.put("scene", "listing");
            infoMessage.put("invitation", invitation);
            infoMessage.put("transfer_info", jumpBean.infoLog);
            CarImHelper.sendVideoInvitation(context, bean.videoInfo.userid, bean.videoInfo.usersource, infoMessage.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Style 1 gives car_item_call_phone_1, style 2 gives car_item_call_phone, and any other style
     * keeps the layout passed in.
     */
    private int getLayoutForStyle(int layout, int style) {
        switch (style) {
            case 1:
                layout = R.layout.car_item_call_phone_1;
                break;
            case 2:
                layout = R.layout.car_item_call_phone;
                break;
            default:
                break;
        }
        return layout;
    }

    /**
     * Delegates to CarDetailHelper with the page's jump data.
     */
    @Deprecated
    private String getCateId() {
        return CarDetailHelper.getCateId(jumpBean);
    }

    /**
     * Returns "" without jump data; a non-null jumpBean returns its full_path as is, which may
     * itself be null.
     */
    private String getFull_path() {
        String fullPath;
        if (jumpBean == null) {
            fullPath = "";
        } else {
            fullPath = jumpBean.full_path;
        }
        return fullPath;
    }

    /**
     * Writes a common-item event log only for a non-empty action type; the map is a fresh copy of
     * extraLogMap, so later changes to it don't reach the pair.
     */
    private void sendLogWithEvent(String actionType, long eventId) {
        if (!TextUtils.isEmpty(actionType)) {
            // COMMON_ITEM_LOG is a shared constant, so all four setters run before each write.
            CarLogPair pair = CarLogConstants2.COMMON_ITEM_LOG;
            pair.setActionType(actionType);
            pair.setEventId(eventId);
            HashMap<String, Object> map = new HashMap<>();
            if (extraLogMap != null) {
                map.putAll(extraLogMap);
            }
            pair.setMap(map);
            pair.setFullPath(getFull_path());
            CarLogUtils.writeEventLog(context, pair);
        }
    }

    /**
     * Shared by most item logs: it fills the pair's path and map and writes it with extraLogMap.
     */
    private void sendLog(CarLogPair logPair, String customActionType, HashMap<String, Object> map) {
        // An empty custom action type leaves whatever action type the shared pair already holds.
        if (!TextUtils.isEmpty(customActionType)) {
            logPair.setActionType(customActionType);
        }
        logPair.setFullPath(getFull_path());
        logPair.setMap(map);
        CarLogUtils.writePairLog(context, logPair, extraLogMap, map, null, false);
    }

    /**
     * Rebuilds logParams from sidDict and the info log; every key from the info log step is added
     * together at the end, so any exception there leaves only sidDict in the map.
     */
    private void initLogParams() {
        logParams = new HashMap<String, Object>();
        // sidDict is stored parsed, not as the raw string.
        if (!TextUtils.isEmpty(sidDict)) {
            logParams.put("sidDict", CarInfoLogParser.parse(sidDict));
        }

        if (jumpBean == null || TextUtils.isEmpty(jumpBean.infoLog)) {
            return;
        }

        Map<String, Object> parmas = new HashMap<>();

        if (!TextUtils.isEmpty(jumpBean.infoLog)) {
            try {
                JSONArray carinfoLogArray = new JSONArray();
                org.json.JSONObject infoLog = CarInfoLogParser.parse(jumpBean.infoLog);
                carinfoLogArray.put(infoLog);
                parmas.put("carinfolog", carinfoLogArray);
                // Sets cityId only when the info log has "discityid".
                if (infoLog.has("discityid")) {
                    cityId = infoLog.getString("discityid");
                }

                String protocol = PushLogManager.getInstance().getProtocol();
                if (!TextUtils.isEmpty(protocol)) {
                    parmas.put("origin", protocol);
                }

                // Each extraJson entry is stored as key and value strings; a null value throws
                // inside the try and drops every info-log key.
                if (extraJson != null) {
                    for (Map.Entry<String, Object> entry : extraJson.entrySet()) {
                        parmas.put(entry.getKey().toString(), entry.getValue().toString());
                    }
                }
                logParams.putAll(parmas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the info log as a one-element JSON array under "carinfolog", adding the user id when
     * logged in; without an info log the map is left unchanged.
     */
    private void putCarInfoLog(HashMap<String, Object> map) {
        if (jumpBean == null || TextUtils.isEmpty(jumpBean.infoLog)) {
            return;
        }

        JSONArray carInfoLogArray = new JSONArray();
        org.json.JSONObject infoLog = CarInfoLogParser.parse(jumpBean.infoLog);
        try {
            // A failed put keeps the info log without the user id.
            if (LoginHelper.isLogin()) {
                infoLog.put("clientuserid", LoginHelper.getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        carInfoLogArray.put(infoLog);
        map.put("carinfolog", carInfoLogArray);
    }

    /**
     * Runs the IM remind on the thread pool so that parsing and reminding don't block view
     * creation; any exception is ignored.
     */
    private void sendImMessage(final org.json.JSONObject imJson) {
        ThreadPoolManager.newInstance();
        // newInstance is called first so the pool exists before the task is added.
        ThreadPoolManager.addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    IMRemindActionBean remindActionBean = IMRemindHelper.parseRemindAction(imJson);
                    IMRemindHelper.remind(context, remindActionBean);
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    /**
     * Without an IM transfer action a toast is shown and no chat opens.
     */
    private void startImChat() {
        if (bean.bangBangInfo == null
                || bean.bangBangInfo.transferBean == null
                || TextUtils.isEmpty(bean.bangBangInfo.transferBean.getAction())) {
            ToastUtils.showToast(context, "啊喔，网络有点儿堵呢，不要着急点人家啦~");
            return;
        }
        // Updates the guest flag right before the chat, as the mode may have changed since the
        // view was built.
        if (PrivacyAccessApi.isGuestMode()) {
            logParams.put("accessmode", "guest");
        } else {
            logParams.remove("accessmode");
        }
        openImChat();
    }

    /**
     * Opens the chat with imAction when set, or else reads the transfer action again.
     */
    private void openImChat() {
        CarImHelper.startChat(context, TextUtils.isEmpty(imAction) ? bean.bangBangInfo.transferBean.getAction() : imAction, sidDict, jumpBean);
    }


    /**
     * Returns null for an empty string or malformed JSON instead of throwing.
     */
    private org.json.JSONObject parseJsonObject(String jsStr) {
        if (TextUtils.isEmpty(jsStr)) {
            return null;
        }
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsStr);
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reflects only bus events for this info id, and is false until one arrives.
     */
    public boolean isCollected() {
        return collected;
    }

    /**
     * Asks the controller's current state and is false when no collect item was added.
     */
    public boolean isCollectEnabled() {
        return collectController != null && collectController.isCollected();
    }

    public void setAskMode(boolean isAskMode) {
        this.isAskMode = isAskMode;
    }

    public DCollectContactBarBean getBean() {
        return bean;
    }

    public CallPhoneManager getCallPhoneManager() {
        return callPhoneManager;
    }

    /**
     * Returns the item row, not the inflated root view.
     */
    public View getLayout() {
        return contentLayout;
    }

    public CollectController getmCollectController() {
        return collectController;
    }

    public void setNeedUpdateActivityState(boolean needUpdateActivityState) {
        this.needUpdateActivityState = needUpdateActivityState;
    }

    public void setFloatingMode(boolean floatingMode) {
        isFloatingMode = floatingMode;
    }

    /**
     * Both background setters do nothing before onCreateView has set contentLayout.
     */
    public void setTopBackgroundNormal() {
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(Color.BLACK);
        }
    }

    /** The bar under the all-pictures page's A/B layout. */
    public void showAbTestStyle() {
        setTopBackgroundAlt();
    }

    public void showDefaultStyle() {
        setTopBackgroundNormal();
    }

    /**
     * Used by showAbTestStyle to switch the row's background to white.
     */
    public void setTopBackgroundAlt() {
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Shows the call tips pop once per tel bean: isShowTips is cleared before showing, so later
     * calls do nothing.
     */
    public void showCallPhoneTips() {
        if (bean == null) {
            return;
        }
        DCollectContactBarBean.TelInfo telInfoBean = bean.telInfo;
        View root = getRootView();
        if (root != null && telInfoBean != null && telInfoBean.isShowTips) {
            telInfoBean.isShowTips = false;
            // The pop view and its text are created only once; a later call reuses them.
            if (callPhoneTipsView == null) {
                callPhoneTipsView = new CarDetailCallPhoneTipsPopView(root.findViewById(R.id.img_collect_call), jumpBean);
                callPhoneTipsView.setTipsText(telInfoBean.showTips);
            }
            callPhoneTipsView.showPop();
        }
    }

    /**
     * Shows the loading dialog, creating it on first use; a dialog already showing is left alone.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new RequestLoadingDialog(context);
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.showLoading();
    }


    /**
     * A bubble type "B" shows the safeguard tips; any other type, null included, shows the phone
     * pop.
     */
    public void showPhoneBubble(DBottomPhoneBubbleParamsBean contentBean, View topBtn) {
        if (contentBean == null) {
            return;
        }

        if ("B".equals(contentBean.type)) {
            // 显示顾问提示气泡
            showSafeguardTips(contentBean, topBtn);
        } else {
            // 仅有关闭按钮的气泡
            showPhonePopView(contentBean, topBtn);
        }
    }

    /**
     * 显示电话气泡提示
     */
    public void showPhonePopView(DBottomPhoneBubbleParamsBean contentBean, View topBtn) {
        // Needs the bean, a phone item and content; each call builds a new pop view anchored above
        // phoneItemView.
        if (bean == null || phoneItemView == null || contentBean == null) {
            return;
        }

        phonePopView = new CarDetailPhonePopView(phoneItemView, 4, 0, Gravity.TOP, jumpBean, contentBean);
        // A pop that can't show is dismissed and dropped, and topBtnView stays as it was.
        if (phonePopView.canShow()) {
            topBtnView = topBtn;
            phonePopView.showPop();
            // The top button moves to one bottom margin while the pop is shown and back to the
            // other on dismiss.
            phonePopView.setListener(new CarDetailPhonePopView.OnPopListener() {
                @Override
                public void onShow() {
                    setTopBtnBottom(context.getResources().getDimension(R.dimen.tinkerPositionX));
                }

                @Override
                public void onDismiss() {
                    setTopBtnBottom(context.getResources().getDimension(R.dimen.tinkerResultCode));
                }
            });
        } else {
            phonePopView.dismissPop();
            phonePopView = null;
        }
    }

    /**
     * Shows the safeguard tips at most once per controller, and not while the video toast is
     * showing.
     */
    public void showSafeguardTips(DBottomPhoneBubbleParamsBean contentBean, View topBtn) {
        if (safeguardTipsView != null) {
            return;
        }

        if (videoToastView != null && videoToastView.isToastShowing()) {
            return;
        }

        // topBtnView is set even when no phone item exists and the method returns below.
        topBtnView = topBtn;


        if (phoneItemView == null) {
            return;
        }

        safeguardTipsView = new CarDetailSafeguardTipsPopView(phoneItemView, jumpBean, contentBean);
        safeguardTipsView.setTipsConfigs(contentBean);
        safeguardTipsView.setListener(new CarDetailSafeguardTipsPopView.OnTipsListener() {
            @Override
            public void onShow() {
                setTopBtnBottom(context.getResources().getDimension(R.dimen.tinkerPositionX));
            }

            @Override
            public void onDismiss() {
                setTopBtnBottom(context.getResources().getDimension(R.dimen.tinkerResultCode));
            }
        });

        // When the tips will show, the video toast is hidden first so the two don't overlap.
        if (safeguardTipsView.shouldShow()) {
            if (videoToastView != null) {
                videoToastView.hideToast();
            }
            safeguardTipsView.showPop();
        }
    }

    /**
     * Bounces the phone item and moves the top button to a 155 dp bottom margin.
     */
    public void animateBubble(View topBtn) {
        if (phoneItemView != null) {
            // Keyframes 0, -10, 8, -8, 5, -3, 0 over 1000 ms give a damped up-and-down shake that
            // ends where it started.
            ObjectAnimator animator = ObjectAnimator.ofFloat(phoneItemView, "translationY", 0, -10, 8, -8, 5, -3, 0);
            animator.setDuration(1000);
            animator.start();
        }
        // A top button set earlier by a bubble keeps priority over the one passed here.
        if (topBtnView == null) {
            topBtnView = topBtn;
        }
        // The margin is applied even when no phone item exists to animate.
        setTopBtnBottom(DimenUtils.dp2px(context, 155));
    }

    /**
     * Moves the top button's bottom margin to the given pixel value; it does nothing without a top
     * button or while the activity is finishing.
     */
    public void setTopBtnBottom(float dimen) {
        if (topBtnView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The top button must sit in a RelativeLayout, otherwise the cast fails.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topBtnView.getLayoutParams();
        lp.bottomMargin = (int) dimen;
        topBtnView.setLayoutParams(lp);
    }

    /**
     * Must be set before a tap to replace telInfo.source as the call source.
     */
    public void setPhoneSource(String phoneSource) {
        this.phoneSource = phoneSource;
    }

}
