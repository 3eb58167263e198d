/*
 * Hosts an embedded VR web page on top of WVRChatActivity and bridges it to native features. The
 * page sends string actions that onReceivedViewEvent passes to handleViewEvent, and native code
 * answers by running VRJSBizFunction callbacks through evaluateJavascript on the stored WebView.
 * onCreate registers the login and phone-state listeners and installs the title bar;
 * onWebViewCreated keeps the WebView, exposes VRNativeBizInterface and adds request headers, so it
 * must run before any action that calls back into the page. Subclasses supply the IM token, IM
 * login and user source, and startVRChat2 uses them to start the chat and send any deferred card.
 * onDestroy removes the listeners, the pending call-finish timer, the network subscriptions and
 * the WebView.
 */
package com.dortefen.anjukelib.vr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.biz.service.chat.ChatSubscriber;
import com.android.biz.service.chat.model.SendIMDefaultMsgParam;
import com.anjuke.android.app.common.AnjukeAppContext;
import com.anjuke.android.app.common.util.ExtendFunctionsKt;
import com.anjuke.android.app.common.util.LoginRequestCodeUtil;
import com.anjuke.android.app.common.util.VRPreloadUtil;
import com.anjuke.android.app.common.util.WmdaUtil;
import com.anjuke.android.app.common.widget.NormalTitleBar;
import com.anjuke.android.app.log.AnjukeLog;
import com.anjuke.android.app.mainmodule.network.TelAuthBean;
import com.anjuke.android.app.mainmodule.network.UniversalUrlApi;
import com.anjuke.android.app.platformutil.PlatformCidUtil;
import com.anjuke.android.app.platformutil.PlatformLoginInfoUtil;
import com.anjuke.android.app.platformutil.PlatformShareUtil;
import com.anjuke.android.app.router.AppRouter;
import com.anjuke.android.commonutils.crypt.CryptUtil;
import com.anjuke.android.commonutils.datastruct.StringUtil;
import com.anjuke.android.commonutils.disk.ImageLoaderUtil;
import com.anjuke.android.commonutils.system.phoneinfo.PhoneInfo;
import com.anjuke.android.commonutils.system.statusbar.StatusBarHelper;
import com.anjuke.biz.service.secondhouse.subscriber.SecondHouseSubscriber;
import com.anjuke.uikit.util.DimenUtil;
import com.anjuke.uikit.util.ToastUtil;
import com.google.gson.Gson;
import com.dortefen.anjukelib.vr.fragment.AppCallerWaitingFragment;
import com.dortefen.anjukelib.vr.model.ChatVREntryBuziChatExtend;
import com.dortefen.anjukelib.vr.model.ChatVREntryBuziExtend;
import com.dortefen.platformservice.PlatformServiceManager;
import com.dortefen.platformservice.bean.LoginUserBean;
import com.dortefen.platformservice.bean.ShareBean;
import com.dortefen.platformservice.listener.LoginInfoListener;
import com.dortefen.sdk.privacy.PrivacyAccessApi;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wvrchat.WVRManager;
import com.dortefen.wvrchat.command.WVRCallCommand;
import com.dortefen.wvrchat.command.WVRUserInfo;
import com.dortefen.wvrchat.kit.CallerWaitingFragment;
import com.dortefen.wvrchat.kit.WVRChatActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses supply the IM side (token, login state, login subscription and user source); login,
 * telephony, title bar and page actions are handled here for them.
 */
public abstract class BaseWChatVRChatActivity extends WVRChatActivity {
    /**
     * Set in onWebViewCreated and set to null in onDestroy; the branches that answer the page call
     * evaluateJavascript on it directly, so they assume the page has already been created.
     */
    protected WebView webView;
    /**
     * Inflated and configured in onCreate; the share, back-image and back-status actions change
     * its buttons later.
     */
    private NormalTitleBar titleBar;

    /**
     * Set when the page asks for the chat card before the user is logged in; startVRChat2 sends
     * the card after a successful start and then clears it.
     */
    private boolean sendCardPending;

    private static final String TAG = "WChatVRChatActivity";
    private static final String ACTION_ROUTE = "route";
    private static final String ACTION_TEL = "tel";
    private static final String ACTION_SEND_WCHAT_CARD = "sendWChatCard";
    private static final String ACTION_PANORAMIC_LOAD_STATUS = "panoramicLoadStatus";
    /**
     * The panoramicLoadStatus payload that makes handleViewEvent end the current call.
     */
    private static final String VALUE_ONE = "1";
    private static final String ACTION_SHARE_DATA = "shareData";
    private static final String ACTION_TEL_AUTHORITY = "telAuthority";
    private static final String ACTION_CHANGE_TOP_LEFT_BACK_IMAGE = "changeTopNativeLeftBackImage";
    private static final String ACTION_SHARE_ACTION = "shareAction";
    private static final String ACTION_GOTO_APP_SETTINGS = "gotoAppSettings";
    /**
     * Login sources for loginSource: NORMAL is set by the page's login action, WCHAT_CALL by the
     * call action when a login is still needed.
     */
    protected static final int LOGIN_SOURCE_NORMAL = 1;
    protected static final int LOGIN_SOURCE_WCHAT_CALL = 2;
    private static final String ACTION_LOGIN = "login";
    private static final String ACTION_GET_USER_INFO = "getUserInfo";
    private static final String ACTION_GET_LOGIN_STATE = "getLoginState";
    private static final String ACTION_COMPARE_MODE = "compareMode";
    private static final String ACTION_SET_BACK_STATUS = "setBackStatus";
    private static final String ACTION_EVENT_TRACKING = "eventTracking";
    private static final String ACTION_GET_TAKE_TIME = "getTakeTime";
    private static final String ACTION_SET_ORDER_PARAMS = "setOrderParams";
    /**
     * Protected so subclasses can tell which path started the current login.
     */
    protected int loginSource = LOGIN_SOURCE_NORMAL;
    /**
     * Last share payload parsed from shareData or shareAction; the share button's visibility and
     * its click handler both read it.
     */
    private ShareBean shareBean = null;
    /**
     * Last payload parsed from telAuthority; it is passed straight to authPhone2.
     */
    private TelAuth telAuth = null;
    /**
     * Kept so that unregisterPhoneStateListener can pass the same instance back to
     * TelephonyManager.
     */
    private CallStateListener phoneStateListener;

    /**
     * Static nested class with a weak reference, so the telephony service's hold on the listener
     * does not keep a destroyed activity in memory; each callback checks the reference before
     * using it.
     */
    private static class CallStateListener extends PhoneStateListener {

        private final WeakReference<BaseWChatVRChatActivity> activityRef;

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            String.format("onCallStateChanged and state = %s", state);
            // Writes every call-state change to the AJKVR log.
            AnjukeLog.f("AJKVR", TAG + "-" + String.format("onCallStateChanged and state = %s", state));

            // Idle cancels any pending call-finish timer, off-hook during a vr_chat scene restarts
            // it, and ringing or unknown states do nothing.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (activityRef.get() != null) {
                        activityRef.get().cancelFinishCallTimer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // The activity and its current command must both exist and the scene must be
                    // "vr_chat"; other scenes ignore an off-hook state.
                    if (null != activityRef.get() && null != activityRef.get().getCurrentCommand()
                            && "vr_chat".equals(activityRef.get().getCurrentCommand().getScene())) {
                        // Cancelling first leaves only one post pending, because
                        // startFinishCallTimer reuses the same Runnable. For example, off-hook at
                        // 0 s and again at 5 s ends the call at 25 s, not at 20 s.
                        activityRef.get().cancelFinishCallTimer();
                        activityRef.get().startFinishCallTimer();
                    }
                    break;
                default:
                    break;
            }
        }

        private CallStateListener(BaseWChatVRChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Both are created on first use by startFinishCallTimer; until then cancelFinishCallTimer does
     * nothing.
     */
    private Runnable finishCallRunnable;
    private Handler handler;

    /**
     * Removes the pending finishCall post, if any, so a call is not ended after the phone returns
     * to idle or the activity is destroyed.
     */
    private void cancelFinishCallTimer() {
        if (handler != null && finishCallRunnable != null) {
            handler.removeCallbacks(finishCallRunnable);
        }
    }

    /**
     * Sent as the sender's source in WVRUserInfo and in the IM default-message request.
     */
    protected abstract int getUserSource();

    /**
     * Attached to the current command and passed to WVRManager.startVRChat by startVRChat2.
     */
    protected abstract String getIMToken();

    /**
     * Used by the call action when the platform login is present but the IM login is not.
     */
    protected abstract void loginIM();

    protected abstract boolean isIMLogin();

    /**
     * Paired with unSubscribeIMLogin through onStart and onStop, so the subscription lasts only
     * while the activity is started.
     */
    protected abstract void subscribeIMLogin();

    protected abstract void unSubscribeIMLogin();

    /**
     * Registered in onCreate and unregistered in onDestroy; it reacts to platform login and logout
     * results.
     */
    private final LoginInfoListener loginListener = new LoginInfoListener() {
        @Override
        public void onLoginFinished(boolean isSuccess, LoginUserBean userData, int requestCode) {
            // Only the request code for key "50029" is forwarded, which is the code the page's
            // login action uses; logins started with another code are not reported to the page
            // here.
            if (requestCode == LoginRequestCodeUtil.getRequestCodeByKey(String.valueOf(50029))) {
                notifyLoginCallback(isSuccess);
            }
        }

        @Override
        public void onLogoutFinished(boolean isSuccess) {
            // A logout during a vr_chat scene ends the call; after a successful logout the
            // command's IM token is cleared, so a later start has to be given a new token.
            if (getCurrentCommand() != null && "vr_chat".equals(getCurrentCommand().getScene())) {
                WVRManager.getInstance().finishCall();
            }
            if (isSuccess && getCurrentCommand() != null) {
                getCurrentCommand().setIMToken(null);
            }
        }

        @Override
        public void onBindPhoneFinished(boolean isSuccess) {

        }
    };

    /**
     * Reports a login result to the page. On success it sends member_id and ppu as JSON, leaving
     * out empty values, inside a single-quoted JS string; on failure it sends an empty string. For
     * example, a user id of 123 with an empty ppu gives loginCallback('{"member_id":"123"}').
     */
    private void notifyLoginCallback(boolean isLogin) {
        if (isLogin) {
            String userId = PlatformLoginInfoUtil.getUserId(AnjukeAppContext.context);
            String ppu = PlatformLoginInfoUtil.getPpu(BaseWChatVRChatActivity.this);
            HashMap<String, String> nativeDatas = new HashMap<>();
            if (!TextUtils.isEmpty(userId)) {
                nativeDatas.put("member_id", String.valueOf(userId));
            }
            if (!TextUtils.isEmpty(ppu)) {
                nativeDatas.put("ppu", ppu);
            }
            Gson gson = new Gson();
            String infoJson = gson.toJson(nativeDatas);
            webView.evaluateJavascript("javascript:VRJSBizFunction.loginCallback('"
                    + infoJson + "')", null);
        } else {
            webView.evaluateJavascript("javascript:VRJSBizFunction.loginCallback('')", null);
        }
    }

    /**
     * Supplies the app's own waiting screen to the base activity in place of the default
     * CallerWaitingFragment.
     */
    public CallerWaitingFragment newCallerWaitingFragment() {
        return AppCallerWaitingFragment.newInstance();
    }

    /**
     * 为内嵌H5追加公共参数
     */
    private void addCommonParams(@Nullable Map<String, String> headers) {
        // Adds app, device and token identifiers to the headers that the base class uses for the
        // page; a null map is left alone. The last 58ua put replaces the earlier "ajk" value with
        // the user-agent string, because a map keeps one value per key.
        if (headers != null) {
            headers.put("58ua", "ajk");
            headers.put("cid", PlatformCidUtil.getCid(AnjukeAppContext.context));
            String cid = PlatformServiceManager.getDeviceInfoService().getXxzlCid(null);
            // The xxzl-cid and bbid headers are added only when non-empty, while the other values
            // are put as returned.
            if (!TextUtils.isEmpty(cid)) {
                headers.put("xxzl-cid", cid);
            }
            String bbid = PrivacyAccessApi.getBbid();
            if (!TextUtils.isEmpty(bbid)) {
                headers.put("xxzlbbid", bbid);
            }
            headers.put("platform", "android");
            headers.put("xxwxtokenp", PlatformServiceManager.getTokenService().getXxwxTokenP(this));
            headers.put("xxwxtoken", PlatformServiceManager.getTokenService().getXxwxToken(this));
            headers.put("58openudid", PrivacyAccessApi.getOpenUdid(this));
            headers.put("58ua", ExtendFunctionsKt.safeToString(PlatformServiceManager.getAppInfoService().getUserAgent()));
        }
    }

    /**
     * Turns the title bar into a transparent overlay: a transparent status bar, the title, chat
     * and more buttons hidden, icons tinted, and the back button calling doFinish.
     */
    private void setupTitleBar(NormalTitleBar titleBar) {

        setStatusBarTransparent();
        StatusBarHelper.applyStatusBarStyle(this);
        titleBar.getTitleLinearLayout().setVisibility(View.GONE);
        titleBar.setStatusBarTransparentCompat();

        titleBar.getWeChatMsgView().setVisibility(View.GONE);
        titleBar.getWeChatImageButton().setVisibility(View.GONE);
        titleBar.getMoreImageButton().setVisibility(View.GONE);
        titleBar.getShareImageButton().setColorFilter(ContextCompat.getColor(this,com.app.main.res.R.color.ajkim_vr_title_icon));

        titleBar.setLeftBackLight(com.app.main.res.R.color.ajkim_vr_back_bg, com.app.main.res.R.drawable.houseim_vr_back_icon);
        titleBar.getLeftImageBtn().setColorFilter(ContextCompat.getColor(this,com.app.main.res.R.color.ajkim_vr_title_icon));

        titleBar.getLeftImageBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                doFinish();
            }
        });


        titleBar.getTitleView().setSingleLine();

        // Sets the title layout padding to 40.
        titleBar.setTitleLayoutPadding(40);
        titleBar.getTitleView().setTextColor(getResources().getColor(com.app.main.res.R.color.ajkim_vr_title_icon));
        titleBar.getTitleView().setSingleLine();
        titleBar.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.app.main.res.R.dimen.ajkim_vr_title_text_size));
        // A fully transparent background lets the page show through behind the buttons.
        titleBar.getBackgroundView().setAlpha(0);
    }

    /**
     * Exposes VRNativeBizInterface to the page's scripts under the name VRNativeBizFunction, and
     * lets page media play without a user gesture.
     */
    private void addJsInterface(@Nullable WebView webView) {
        if (webView != null) {
            webView.addJavascriptInterface(new VRNativeBizInterface(), "VRNativeBizFunction");
            if (webView.getSettings() != null) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                webView.getSettings().setSavePassword(false);
            }
        }
    }

    /**
     * Called by the base class with the WebView and its header map; the field, the JS bridge and
     * the headers are set here before any page action uses them.
     */
    @Override
    public void onWebViewCreated(WebView webView, Map<String, String> headers) {
        super.onWebViewCreated(webView, headers);
        this.webView = webView;
        addJsInterface(webView);
        addCommonParams(headers);
    }

    /**
     * Logs each page event and then dispatches it.
     */
    @Override
    public void onReceivedViewEvent(String action, String extraJson) {
        super.onReceivedViewEvent(action, extraJson);
        String.format("onReceivedViewEvent, action = %s, extraJson = %s", action, extraJson);
        AnjukeLog.f("AJKVR", TAG + String.format(".onReceivedViewEvent, action = %s, extraJson = %s", action, extraJson));
        handleViewEvent(action, extraJson);
    }

    /**
     * Picks a branch by matching the action string; extraJson is sometimes a plain value (such as
     * "1", "0" or a phone number) and sometimes JSON. Unknown actions are ignored.
     */
    private void handleViewEvent(String action, String extraJson) {
        if (ACTION_PANORAMIC_LOAD_STATUS.equals(action)) {
            // Only the exact payload "1" ends the call; any other status is ignored.
            if (TextUtils.equals(VALUE_ONE, extraJson)) {
                WVRManager.getInstance().finishCall();
            }
        } else if (ACTION_ROUTE.equals(action)) {
            // The payload is used directly as the router action.
            AppRouter.jump(this, extraJson);
        } else if (ACTION_TEL.equals(action)) {
            if (!TextUtils.isEmpty(extraJson)) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call; if no dialer exists, the exception is caught and printed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + extraJson));
                    startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                }
            }
        } else if (ACTION_SEND_WCHAT_CARD.equals(action)) {
            // When the user is logged in the card is sent now; otherwise the request waits in
            // sendCardPending until startVRChat2 succeeds.
            if (PlatformLoginInfoUtil.isLogin(this)) {
                sendWechatCardIfNeeded();
            } else {
                sendCardPending = true;
            }
        } else if ("WVRChatCallVrChat".equals(action)) {
            // 微聊发起音视频通话，判读用户未登录，则触发登录
            if (!PlatformLoginInfoUtil.isLogin(this) || !isIMLogin()) {
                // Login is started only when a command exists and its parameters are not valid;
                // the platform login comes first, and the IM login is used when only that is
                // missing.
                if (getCurrentCommand() != null) {
                    if (!getCurrentCommand().isParamValid()) {
                        loginSource = LOGIN_SOURCE_WCHAT_CALL;
                        if (!PlatformLoginInfoUtil.isLogin(this)) {
                            // The request code key is built from a class name plus this instance's
                            // hash code, so it differs from the "50029" key that loginListener
                            // forwards to the page.
                            PlatformLoginInfoUtil.login(BaseWChatVRChatActivity.this, LoginRequestCodeUtil.getRequestCodeByKey(WChatVRChatActivity.class.getSimpleName() + hashCode()));
                        } else {
                            loginIM();
                        }
                    }
                }
            }
        } else if (ACTION_SHARE_DATA.equals(action)) {
            // If parsing fails, shareBean keeps its earlier value, and setupShareButton still
            // refreshes the button from it.
            if (!TextUtils.isEmpty(extraJson)) {
                try {
                    shareBean = JSON.parseObject(extraJson, ShareBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setupShareButton();
            }
        } else if (ACTION_TEL_AUTHORITY.equals(action)) {
            if (!TextUtils.isEmpty(extraJson)) {
                try {
                    // The parsed request is sent to the server at once; parse errors are printed
                    // and nothing is sent.
                    telAuth = JSON.parseObject(extraJson, TelAuth.class);
                    authPhone2(telAuth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (ACTION_CHANGE_TOP_LEFT_BACK_IMAGE.equals(action)) {
            if (!TextUtils.isEmpty(extraJson)) {
                try {
                    // Loads the image at imageUrl and puts it on the back button at 30 dp by 30
                    // dp; a failed load leaves the current icon in place.
                    JSONObject jsonObject = JSON.parseObject(extraJson);
                    if (jsonObject != null && jsonObject.containsKey("imageUrl")) {
                        String imageUrl = jsonObject.getString("imageUrl");
                        ImageLoaderUtil.getInstance()
                                .loadBitmap(imageUrl, new ImageLoaderUtil.BitmapLoadCallback() {
                                    @Override
                                    public void onSuccess(String url, Bitmap bitmap) {
                                        Drawable drawable = (Drawable) new BitmapDrawable(getResources(), bitmap);
                                        drawable.setBounds(0, 0, DimenUtil.dp2px(30), DimenUtil.dp2px(30));
                                        // The background and the tint are both set to the
                                        // back-background color before the downloaded image
                                        // replaces the icon.
                                        titleBar.getLeftImageBtn().setBackgroundResource(com.app.main.res.R.color.ajkim_vr_back_bg);
                                        titleBar.getLeftImageBtn().setColorFilter(ContextCompat.getColor(BaseWChatVRChatActivity.this, com.app.main.res.R.color.ajkim_vr_back_bg));
                                        titleBar.getLeftImageBtn().setImageDrawable(drawable);

                                    }

                                    @Override
                                    public void onFailure(String message) {

                                    }
                                });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (ACTION_SHARE_ACTION.equals(action)) {
            if (!TextUtils.isEmpty(extraJson)) {
                try {
                    shareBean = JSON.parseObject(extraJson, ShareBean.class);
                    if (shareBean != null) {
                        PlatformShareUtil.share(this, shareBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (ACTION_GOTO_APP_SETTINGS.equals(action)) {
            try {
                // Opens this app's page in the system settings, identified by the package: URI;
                // any failure is caught and printed.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + this.getPackageName()));
                startActivity(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ACTION_LOGIN.equals(action)) {
            // Resets loginSource to NORMAL. A logged-out user gets a login with the "50029" code,
            // whose result reaches notifyLoginCallback; a logged-in user is reported as successful
            // at once.
            loginSource = LOGIN_SOURCE_NORMAL;
            if (!PlatformLoginInfoUtil.isLogin(this)) {
                PlatformLoginInfoUtil.login(BaseWChatVRChatActivity.this, LoginRequestCodeUtil.getRequestCodeByKey(String.valueOf(50029)));
            } else {
                notifyLoginCallback(true);
            }
        } else if (ACTION_GET_USER_INFO.equals(action)) {
            // Sends the same member_id and ppu fields as notifyLoginCallback, serialized with
            // fastjson, to VRJSBizFunction.getUserInfo.
            String userId = PlatformLoginInfoUtil.getUserId(AnjukeAppContext.context);
            String ppu = PlatformLoginInfoUtil.getPpu(BaseWChatVRChatActivity.this);
            HashMap<String, String> nativeDatas = new HashMap<>();
            if (!TextUtils.isEmpty(userId)) {
                nativeDatas.put("member_id", String.valueOf(userId));
            }
            if (!TextUtils.isEmpty(ppu)) {
                nativeDatas.put("ppu", ppu);
            }
            JSONObject jsonObject = new JSONObject(new HashMap<String, Object>(nativeDatas));
            String infoJson = jsonObject.toJSONString();
            webView.evaluateJavascript("javascript:VRJSBizFunction.getUserInfo('"
                    + infoJson + "')", null);
        } else if (ACTION_GET_LOGIN_STATE.equals(action)) {
            // The page receives '1' when the user is not logged in and '0' when logged in.
            if (!PlatformLoginInfoUtil.isLogin(this)) {
                webView.evaluateJavascript("javascript:VRJSBizFunction.getLoginState('1')",
                        null);
            } else {
                webView.evaluateJavascript("javascript:VRJSBizFunction.getLoginState('0')",
                        null);
            }
        } else if (ACTION_COMPARE_MODE.equals(action)) {
            // Converts the page's frame from dp to pixels by multiplying by the screen density;
            // fastjson's getIntValue gives 0 for missing keys. For example, at density 3.0, x=10
            // and width=100 become 30.0 and 300.0.
            if (TextUtils.isEmpty(extraJson)) {
                return;
            }
            JSONObject compareMode = ExtendFunctionsKt.getJsonObjectOrNull(extraJson);

            if (compareMode != null) {
                JSONObject frameInfo = new JSONObject();
                float sc = DimenUtil.getDisplayMetrics().density;
                frameInfo.put("x", sc * compareMode.getIntValue("x"));
                frameInfo.put("y", sc * compareMode.getIntValue("y"));
                frameInfo.put("width", sc * compareMode.getIntValue("width"));
                frameInfo.put("height", sc * compareMode.getIntValue("height"));

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("AJK_FRAME_INFO", frameInfo);
                // The scaled frame, the source_id and the duration in milliseconds are packed into
                // one JSON string and given to VRPreloadUtil with jump_action; the route it
                // returns is then opened.
                jsonObject.put("AJK_RESOURCE_KEY", compareMode.getString("source_id"));
                jsonObject.put("AJK_DURATION_TIME",
                        compareMode.getLongValue("duration"));

                String jumpAction = VRPreloadUtil.vrPreload(compareMode.getString("jump_action"),
                        jsonObject.toJSONString(), "0");

                AppRouter.jump(this, jumpAction);
            }
        } else if (ACTION_SET_BACK_STATUS.equals(action)) {
            // A payload of "0" hides the back button; any other value, null included, shows it.
            if (titleBar.getLeftImageBtn() != null) {
                if (TextUtils.equals("0", extraJson)) {
                    titleBar.getLeftImageBtn().setVisibility(View.GONE);
                } else {
                    titleBar.getLeftImageBtn().setVisibility(View.VISIBLE);
                }
            }
        } else if (ACTION_EVENT_TRACKING.equals(action)) {
            // 埋点事件上报
            if (TextUtils.isEmpty(extraJson)) {
                return;
            }

            // Events without a numeric event_id are dropped. The optional note map is merged with
            // the common parameters and a timestamp, and a common parameter replaces a note entry
            // that has the same key.
            JSONObject params = ExtendFunctionsKt.getJsonObjectOrNull(extraJson);

            if (params != null) {
                Long eventId = ExtendFunctionsKt.getLongOrNull(params, "event_id");
                if (eventId == null) {
                    return;
                }
                Map<String, String> map = ExtendFunctionsKt.getObjectOrNull(params, "note",
                        new TypeReference<HashMap<String, String>>() {
                        });

                if (map == null) {
                    map = new HashMap<String, String>();
                }

                map.putAll(ActionLogParamsBuilder.getCommonParams());

                map.put("timestamp", String.valueOf(System.currentTimeMillis()));
                WmdaUtil.getInstance().sendWmdaLog(eventId, (HashMap<String, String>) map);
            }
        } else if (ACTION_GET_TAKE_TIME.equals(action)) {
            // Only the side that started the call answers, sending its VR duration to
            // VRJSBizFunction.getTakeTime.
            WVRCallCommand command = getCurrentCommand();
            if (command != null && command.isInitiator()) {

                int duration = getCurrentCommand().getVRDuration();

                webView.evaluateJavascript("javascript:VRJSBizFunction.getTakeTime('" + duration + "')",
                        null);
            }
        } else if (ACTION_SET_ORDER_PARAMS.equals(action)) {
            // Applies only to the call initiator. bs_para is copied into both the parsed business
            // extend and the command, and order_para is parsed from a JSON string into a map. The
            // extend is then serialized back into the command, so later readers of the business
            // extend see the new values. If the extend cannot be parsed, nothing changes.
            if (TextUtils.isEmpty(extraJson)) {
                return;
            }
            WVRCallCommand command = getCurrentCommand();
            JSONObject params = ExtendFunctionsKt.getJsonObjectOrNull(extraJson);

            if (params != null && command != null && command.isInitiator()) {
                String bs_para = ExtendFunctionsKt.getStringOrNull(params, "bs_para");
                String orderPara = ExtendFunctionsKt.getStringOrNull(params, "order_para");

                ChatVREntryBuziExtend entryExtend = null;

                try {
                    entryExtend = JSON.parseObject(command.getBusinessExtend(), ChatVREntryBuziExtend.class);
                } catch (Exception e) {
                    com.anjuke.android.log.LogUtil.error(getClass().getSimpleName(), e.getMessage(), e);
                }

                if (entryExtend == null) {
                    return;
                }
                if (!TextUtils.isEmpty(bs_para)) {
                    entryExtend.setBsPara(bs_para);
                    command.setBsPara(bs_para);
                }
                if (!TextUtils.isEmpty(orderPara)) {
                    Map<String, String> orderParaMap = (Map<String, String>) ExtendFunctionsKt
                            .getJsonObjectOrNull(orderPara, new TypeReference<HashMap<String, String>>() {
                            });
                    entryExtend.setOrderPara(orderParaMap);
                }
                command.setBusinessExtend(JSON.toJSONString(entryExtend));
            }
        }
    }

    /**
     * The button is visible only while shareBean is set. The click handler reads shareBean at
     * click time, so later shareData or shareAction payloads change what is shared.
     */
    private void setupShareButton() {
        titleBar.getShareImageButton()
                .setVisibility(shareBean == null ? View.GONE : View.VISIBLE);
        titleBar.getShareImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (shareBean != null) {
                    PlatformShareUtil.share(BaseWChatVRChatActivity.this, shareBean);
                    if (shareBean.getExtendData() != null && shareBean.getExtendData().get("logModel") != null) {
                        JSONObject jsdata = null;
                        HashMap<String, String> map = null;
                        try {
                            // logModel must be a String; any other type or malformed JSON is
                            // caught and leaves jsdata null, so no log is sent. If only the note
                            // fails to parse, the log is still sent with a null map.
                            jsdata = JSON.parseObject((String) shareBean.getExtendData().get("logModel"));

                            map = jsdata.getObject("note", new TypeReference<HashMap<String, String>>() {
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsdata != null) {
                            // The shareAction value from logModel is used as the event id, with 0
                            // passed as the fallback.
                            long action = StringUtil.toLong(jsdata.getString("shareAction"), 0L);
                            WmdaUtil.getInstance().sendWmdaLog(action, map);
                        }
                    }
                }
            }
        });
    }

    /**
     * True only when the command's RTC scene is exactly "house_audio".
     */
    private boolean isAudioScene(WVRCallCommand command) {
        return TextUtils.equals("house_audio", command.getRTCScene());
    }

    /**
     * Last audioMode reported by onAudioPermissionResult, starting at 0; the value 1 is one of the
     * conditions that allow the evaluation jump after a call.
     */
    private int audioPermissionResult;

    public void hideSystemUI() {
        // 保持系统UI可见
    }

    /**
     * Stores the audio mode and logs the user, chat id, encrypted device id and bsPara; each is
     * added only when non-empty. option is "1" only for audioMode 1 and "0" for any other value.
     */
    @Override
    public void onAudioPermissionResult(int screenMode, int audioMode) {
        audioPermissionResult = audioMode;
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(PlatformLoginInfoUtil.getUserId(this))) {
            params.put("user_id", PlatformLoginInfoUtil.getUserId(this));
        }
        if (!TextUtils.isEmpty(PlatformLoginInfoUtil.getChatId(this))) {
            params.put("chat_id", PlatformLoginInfoUtil.getChatId(this));
        }
        if (!TextUtils.isEmpty(CryptUtil.encrypt(PhoneInfo.deviceIdPrefix + PhoneInfo.deviceIdSuffix))) {
            params.put("device_id", CryptUtil.encrypt(PhoneInfo.deviceIdPrefix + PhoneInfo.deviceIdSuffix));
        }
        if (getCurrentCommand() != null) {
            if (!TextUtils.isEmpty(getCurrentCommand().getBsPara())) {
                params.put("bsPara", getCurrentCommand().getBsPara());
            }
        }
        if (1 == audioMode) {
            params.put("option", "1");
        } else {
            params.put("option", "0");
        }
        WmdaUtil.getInstance().sendWmdaLog(1101402324, (HashMap<String, String>) params);
    }

    /**
     * Logs the same identifying fields as onAudioPermissionResult under another event id, without
     * an option field.
     */
    @Override
    public void onRequestAudioPermission(int screenMode) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(PlatformLoginInfoUtil.getUserId(this))) {
            params.put("user_id", PlatformLoginInfoUtil.getUserId(this));
        }
        if (!TextUtils.isEmpty(PlatformLoginInfoUtil.getChatId(this))) {
            params.put("chat_id", PlatformLoginInfoUtil.getChatId(this));
        }
        if (!TextUtils.isEmpty(CryptUtil.encrypt(PhoneInfo.deviceIdPrefix + PhoneInfo.deviceIdSuffix))) {
            params.put("device_id", CryptUtil.encrypt(PhoneInfo.deviceIdPrefix + PhoneInfo.deviceIdSuffix));
        }
        if (getCurrentCommand() != null) {
            if (!TextUtils.isEmpty(getCurrentCommand().getBsPara())) {
                params.put("bsPara", getCurrentCommand().getBsPara());
            }
        }
        WmdaUtil.getInstance().sendWmdaLog(1101402323, (HashMap<String, String>) params);
    }

    /**
     * The IM login subscription is tied to the started state and released again in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        subscribeIMLogin();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unSubscribeIMLogin();
    }

    /**
     * The base activity is created first; the listeners are then registered, and the title bar is
     * inflated with no parent, configured and handed to the base through setTitleBar.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformLoginInfoUtil.registerLoginInfoListener(this, loginListener);
        registerPhoneStateListener();
        titleBar = (NormalTitleBar) LayoutInflater.from(this).inflate(com.app.main.res.R.layout.houseim_vr_title_bar, null);

        setupTitleBar(titleBar);
        setTitleBar(titleBar);
    }

    /**
     * Undoes the onCreate registrations. It also cancels the call-finish timer so that finishCall
     * cannot run after destruction, and destroys the WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PlatformLoginInfoUtil.unregisterLoginInfoListener(this, loginListener);
        unregisterPhoneStateListener();
        cancelFinishCallTimer();
        // Unsubscribes the pending phone-auth and IM-message requests so that their callbacks do
        // not run after destruction.
        subscriptions.clear();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * A new listener is created for each registration and kept in phoneStateListener; nothing is
     * registered when there is no telephony service.
     */
    private void registerPhoneStateListener() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            phoneStateListener = new CallStateListener(this);
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * LISTEN_NONE stops call-state updates for the listener that was stored at registration.
     */
    private void unregisterPhoneStateListener() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null && phoneStateListener != null) {
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * The full-screen and stable layout flags let content draw under the status bar, and the
     * transparent color makes the page visible through it.
     */
    private void setStatusBarTransparent() {
        //设置状态栏为透明
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Sends the four authorization fields to the phone-auth service on the IO scheduler and
     * ignores the result; the subscription is kept so that onDestroy can cancel it.
     */
    private void authPhone2(TelAuth telAuth) {
        if (telAuth != null) {
            subscriptions.add(UniversalUrlApi.getPhoneAuthService()
                    .authPhone(telAuth.getAuthorizeeId(), telAuth.getBizType(), telAuth.getSceneType(), telAuth.getIsReject())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SecondHouseSubscriber<TelAuthBean>() {

                        @Override
                        public void onFail(String s) {

                        }

                        @Override
                        public void onSuccess(TelAuthBean telAuthBean) {

                        }
                    }));
        }
    }

    /**
     * Collects every request subscription made in this activity; it is cleared in onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * 发送微聊文本信息和微聊名片
     */
    private void sendWechatDefaultMsg(Context context, final ChatVREntryBuziChatExtend entryBuziChatExtend, WVRCallCommand command) {
        // Sends only when refer is non-empty and the command names a recipient. The sender comes
        // from the platform chat id and getUserSource, and the recipient comes from the command's
        // toInfo; success and failure are ignored.
        if (!TextUtils.isEmpty(entryBuziChatExtend.getRefer()) && command != null && command.getToInfo() != null) {
            SendIMDefaultMsgParam param = new SendIMDefaultMsgParam();
            param.setSendChatId(PlatformLoginInfoUtil.getChatId(context));
            param.setSendUserSource(getUserSource());
            param.setToChatId(command.getToInfo().getUserId());
            param.setToUserSource(command.getToInfo().getSource());
            param.setRefer(entryBuziChatExtend.getRefer());
            param.setMsgs(entryBuziChatExtend.getMessages());
            Subscription subscription = UniversalUrlApi.getChatService()
                    .sendIMDefaultMsg(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ChatSubscriber<Object>() {
                        @Override
                        public void onSuccessed(Object o) {
                        }

                        @Override
                        public void onFail(String s) {
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * Sends only when the command's business extend parses and contains a wechat part; otherwise
     * it does nothing.
     */
    private void sendWechatCardIfNeeded() {
        if (getCurrentCommand() != null && !TextUtils.isEmpty(getCurrentCommand().getBusinessExtend())) {
            ChatVREntryBuziExtend extend = JSON.parseObject(getCurrentCommand().getBusinessExtend(), ChatVREntryBuziExtend.class);
            if (extend != null && extend.getWechat() != null) {
                sendWechatDefaultMsg(this, extend.getWechat(), getCurrentCommand());
            }
        }
    }

    /**
     * Sender info and the IM token are attached to the command even when isSuccess is false, but
     * the chat is started only on success. A card deferred by sendWChatCard is then sent once.
     * Exceptions are printed, not rethrown.
     */
    protected void startVRChat2(boolean isSuccess) {
        try {
            WVRUserInfo senderInfo = new WVRUserInfo(PlatformLoginInfoUtil.getChatId(this), getUserSource(), "customer");
            senderInfo.setAvatar(PlatformLoginInfoUtil.getAvatar(this));
            senderInfo.setUserName(PlatformLoginInfoUtil.getUserName(this));
            if (getCurrentCommand() != null) {
                getCurrentCommand().setSenderInfo(senderInfo);
                getCurrentCommand().setIMToken(getIMToken());
            }
            if (!isSuccess) {
                return;
            }

            WVRManager.getInstance().startVRChat(getIMToken(), getCurrentCommand());

            if (sendCardPending) {
                sendWechatCardIfNeeded();
                sendCardPending = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the call 20 s (20 * 1000 ms) later on the main thread. The handler and Runnable are
     * created once and reused, so that cancelFinishCallTimer can remove the exact post.
     */
    private void startFinishCallTimer() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        if (finishCallRunnable == null) {
            finishCallRunnable = new Runnable() {

                @Override
                public void run() {
                    WVRManager.getInstance().finishCall();
                }
            };
        }
        handler.postDelayed(finishCallRunnable, 20 * 1000);
    }

    /**
     * Logs the page load status reported by the base class.
     */
    @Override
    public void onVRPageLoadFinished(int errorCode) {
        super.onVRPageLoadFinished(errorCode);
        String.format(Locale.CHINA, "onVRPageLoadFinished, status = %d", errorCode);
        AnjukeLog.f("AJKVR", TAG + "-" + String.format(Locale.CHINA, "onVRPageLoadFinished, status = %d", errorCode));
    }

    /**
     * The receiving side always closes. The initiator in the house_audio scene sees a busy toast
     * for statuses 3, 4 and 5, and closes for any status but 7 and 8. For example, audio with
     * status 4 shows the toast and closes.
     */
    @Override
    public void onVRChattingFinished() {
        super.onVRChattingFinished();
        WVRCallCommand command = getCurrentCommand();

        if (command != null && command.isInitiator()) {
            String.valueOf(command.getVRDuration());
            AnjukeLog.f("AJKVR", TAG + "-" + String.valueOf(command.getVRDuration()));
            int finishStatus = command.getVRStatus();
            if (isAudioScene(command)) {
                if (finishStatus == 4 || finishStatus == 3 || finishStatus == 5) {
                    ToastUtil.show(this, "对方正忙，请稍后再拨", Toast.LENGTH_SHORT);
                }
                if (finishStatus != 8 && finishStatus != 7) {
                    finish();
                }
            }

            try {
                // After status 7 or 8 and more than 30 of VR duration, the evaluation route from
                // the business extend opens when any of the listed conditions holds. For example,
                // status 8, a duration of 45, mode 0, audio disabling allowed and
                // audioPermissionResult 1 still opens it, because the third condition is true.
                if (finishStatus == 8 || finishStatus == 7) {
                    if (command.getVRDuration() > 30) {
                        if (command.getMode() != 0 || !command.isAllowAudioDisable() || 1 == audioPermissionResult) {
                            if (!TextUtils.isEmpty(command.getBusinessExtend())) {
                                ChatVREntryBuziExtend extend = JSON.parseObject(command.getBusinessExtend(), ChatVREntryBuziExtend.class);
                                if (extend != null) {
                                    if (extend.getEvaluationJumpAction() != null) {
                                        AppRouter.jump(this, extend.getEvaluationJumpAction());
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } else {
            finish();
        }
    }
}
