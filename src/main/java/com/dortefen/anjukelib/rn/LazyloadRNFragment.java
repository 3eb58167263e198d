/*
 * Hosts a React Native page in a fragment and loads its bundle lazily once the fragment becomes
 * visible. It switches between a native loading view, an error view and the React content. Bridge
 * work goes through RNBridgeProvider.get(this), and loadBundle loads a remote bundle in debug mode
 * and the local one otherwise. Callbacks such as startLoadBundle, completeLoadBundle and exception
 * map progress onto controlViewState, which depends on views that initView looks up. Lifecycle
 * calls are forwarded to an optional RNCommonFragmentDelegate, and realDestroy tears the bridge
 * down once.
 */
package com.dortefen.anjukelib.rn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjuke.android.app.log.AnjukeLog;
import com.anjuke.android.haozu.R;
import com.facebook.react.bridge.UiThreadUtil;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.annotation.ContainerViewId;
import com.dortefen.rn.annotation.RNFragment;
import com.dortefen.rn.base.WubaRNBaseFragment;
import com.dortefen.rn.common.IRNCommonFragment;
import com.dortefen.rn.common.RNCommonFragment;
import com.dortefen.rn.common.RNCommonFragmentDelegate;
import com.dortefen.rn.common.bean.RNCommonBean;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.common.vector.IWubaRNVector;
import com.dortefen.rn.switcher.RNDebugSwitcher;
import com.dortefen.rn.utils.DisplayUtils;
import com.dortefen.rn.utils.StatusBarUtils;
import com.dortefen.rn.views.WubaRNLoadingDialog;
import com.dortefen.rn.views.WubaRNNativeLoadingLayout;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.json.JSONException;
import org.json.JSONObject;

@RNFragment
public final class LazyloadRNFragment extends WubaRNBaseFragment implements IRNCommonFragment, View.OnClickListener, IWubaRNVector {
    public static final String KEY_MANUAL_CLEAR = "manualClear";
    public static final String KEY_PROTOCOL = "content";
    private static final int RESULT_CODE_APP_UPDATE = 12;
    private static final String DELEGATE = "delegate";
    /**
     * Each visible state is one bit, and controlViewState shows a view only when the masked status
     * equals exactly that view's bit.
     */
    private static final int VIEW_MASK_SHOW_CONTENT = 0x01;         //显示内容
    private static final int VIEW_MASK_SHOW_LOADING = 0x02;         //显示loading
    private static final int VIEW_MASK_SHOW_ERROR = 0x04;         //显示error
    /**
     * Covers all three state bits; any higher bits in a status value are ignored.
     */
    private static final int VIEW_MASK = 0x07;

    private WubaRNNativeLoadingLayout mNativeLoading;
    private RelativeLayout mErrorView;
    private View mRootView;
    private ImageView mNetErrorIV;
    private FrameLayout mReactRootViewContainer;
    /**
     * Starts false and becomes true only in showErrorView; while it is false, the back button only
     * notifies JS instead of leaving the page.
     */
    private boolean mIsBackBtnEnable = false;
    /**
     * Set by realDestroy, so the bridge is destroyed only once and onPause stops forwarding to it.
     */
    private boolean mIsFinish;
    private String mOriginalProtocol;
    /**
     * 2 shows the inline loading layout, 1 shows the loading dialog, and any other value skips
     * loading; it stays 0 until initDisplayConfig reads a config.
     */
    private int loadingType;
    /**
     * Seconds that completeLoadBundle waits before dismissing loading, always between 0 and 5.
     */
    private int delayLoadingTime;
    private WubaRNLoadingDialog loadingDialog;
    private RNCommonFragmentDelegate mFragmentDelegate;

    // 懒加载时标记是否需要加载bundle
    private boolean needLoadBundle = false;

    public static LazyloadRNFragment create(String protocol) {
        LazyloadRNFragment fragment = new LazyloadRNFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROTOCOL, protocol);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LazyloadRNFragment create(String protocol, boolean manualClear) {
        LazyloadRNFragment fragment = new LazyloadRNFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROTOCOL, protocol);
        bundle.putBoolean(KEY_MANUAL_CLEAR, manualClear);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The given bundle becomes the arguments as is, so it needs KEY_PROTOCOL for getProtocol and
     * initData.
     */
    public static LazyloadRNFragment create(Bundle bundle) {
        LazyloadRNFragment fragment = new LazyloadRNFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * @param status 根据状态来更新view的显示和隐藏状态，
     */
    private void controlViewState(final int status) {
        // Skips the update when there is no activity or the fragment is detached, and leaves all
        // three views untouched in debug mode.
        if (getActivity() == null || isDetached()) {
            return;
        }

        if (RNDebugSwitcher.getInstance().isDebug()) {
            return;
        }

        // Applies the change on the UI thread, so callbacks from other threads are handled; it
        // needs initView to have assigned the three views. Example: status 0x02 & 0x07 = 0x02
        // shows only the loading layout, while 0x03 equals none of the bits and hides all three.
        UiThreadUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mErrorView
                        .setVisibility((status & VIEW_MASK) == VIEW_MASK_SHOW_ERROR ? View.VISIBLE
                                : View.GONE);
                mReactRootViewContainer
                        .setVisibility((status & VIEW_MASK) == VIEW_MASK_SHOW_CONTENT ? View.VISIBLE
                                : View.GONE);

                mNativeLoading
                        .setVisibility((status & VIEW_MASK) == VIEW_MASK_SHOW_LOADING ? View.VISIBLE
                                : View.GONE);
            }
        });
    }

    private ValueAnimator createDropAnim(final View view, int start, int end) {
        // Sets the view's layout height to each animated value from start to end, in pixels,
        // reusing its existing LayoutParams; the view must already have LayoutParams.
        ValueAnimator mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = val;
                view.setLayoutParams(layoutParams);
            }
        });
        return mAnimator;
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //处理初始化loading
    private void handleShowLoading() {
        switch (loadingType) {
            case 2:
                showLoading();
                break;
            case 1:
                showLoadingDialog();
                break;
            default:
                // Any other type, including the default 0, switches straight to the content view.
                dismissLoading();
                break;
        }
    }

    /**
     * 初始化显示配置
     *
     * @param hideBar 是否隐藏titleBar
     */
    private void initDisplayConfig(RNCommonBean.Config config, boolean hideBar) {
        if (null == config) {
            return;
        }

        // The bar is hidden only when the caller asks for it and the config says the page contains
        // the status bar.
        hideBar = hideBar && config.isContainStatusBar();
        StatusBarUtils.setStatusBar(getActivity(), config.getStatusBarColor(), "dark".equals(config.getStatusBarMode()), hideBar);

        Activity tActivity = getActivity();

        // This value picks the branch in handleShowLoading; the next statement clamps the delay,
        // so 8 becomes 5, 3 stays 3, and 0 or a negative value becomes 0.
        loadingType = config.getLoadingType();

        // 自定义loading超时时间，上限为5s
        delayLoadingTime = (config.getDelayLoading() > 0) ? Math.min(config.getDelayLoading(), 5) : 0;

        //添加可以动态配置页面背景色
        configCarrierPageBackgroundColor(config);

        // The flags set below replace the window's whole systemUiVisibility value rather than
        // adding to it, giving fullscreen layout with sticky immersive hiding of the navigation
        // bar.
        if (config.isHideSoftMenu()) {
            Window window = tActivity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            int flags = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            params.systemUiVisibility = flags;
            window.setAttributes(params);
        }
    }

    private void configCarrierPageBackgroundColor(@NonNull RNCommonBean.Config config) {
        // With no colour configured, the page background is left alone.
        if (TextUtils.isEmpty(config.getBackgroundColor())) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        try {
            // Colours the first child of the activity's content frame. An unparsable colour string
            // makes Color.parseColor throw IllegalArgumentException, which is caught and logged,
            // so display setup carries on.
            ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);
            if (v.getChildCount() > 0) {
                v.getChildAt(0).setBackgroundColor(Color.parseColor(config.getBackgroundColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnjukeLog.l(e.getMessage());
        }
    }

    private void load(String protocol, boolean manualClear) {
        // In debug mode, loadBundleFromRemote has already started a remote load; otherwise the
        // local bundle is loaded.
        if (!loadBundleFromRemote()) {
            com.dortefen.rn.RNBridgeProvider.get(this).loadLocalBundle();
        }
    }

    /**
     * 懒加载bundle，bundle未加载时才进行加载
     */
    private void loadBundle() {
        // Cleared before the check so onViewCreated won't load a second time; an already loaded
        // bundle is not reloaded.
        needLoadBundle = false;
        if (!com.dortefen.rn.RNBridgeProvider.get(this).isBundleLoaded()) {
            load(mOriginalProtocol, true);
        }
    }

    private boolean loadBundleFromRemote() {
        // Returns true only when it started the remote load, which tells load to skip the local
        // bundle.
        if (RNDebugSwitcher.getInstance().isDebug()) {
            com.dortefen.rn.RNBridgeProvider.get(this).loadRemoteBundle();
            return true;
        }
        return false;
    }

    private void showLoadingDialog() {
        // Built once, with the activity of the first call, and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new WubaRNLoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 显示title
     *
     * @param view     title的view
     * @param duration 显示动画时长
     */
    private void showTitle(final View view, int duration) {
        // A title that is already visible is left alone, so repeated calls don't restart the
        // animation.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        // The bar grows from 0 to 45dp; with a duration of 0 it jumps straight to full height.
        final int height = DisplayUtils.dip2px(getContext(), 45);
        view.setVisibility(View.VISIBLE);
        ValueAnimator mAnimator = createDropAnim(view, 0, height);
        mAnimator.setDuration(duration);
        mAnimator.start();
    }

    @Override
    public void completeLoadBundle() {
        // delayLoadingTime is in seconds; for example, 3 posts the dismissal 3000 ms later through
        // mHandler.
        if (delayLoadingTime > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, delayLoadingTime * 1000);
        } else {
            dismissLoading();
        }
    }

    @Override
    public void completeHotUpdate() {
        dismissLoading();
    }

    @Override
    public void dismissLoading() {
        // Always switches the page to the React content, even when only the dialog was showing.
        dismissLoadingDialog();
        controlViewState(VIEW_MASK_SHOW_CONTENT);
    }

    public void doHotUpdate() {
        com.dortefen.rn.RNBridgeProvider.get(this).doHotUpdate(false);
    }

    @Override
    public void emitEvent2React(String event, Object data) {
        com.dortefen.rn.RNBridgeProvider.get(this).emitEvent(event, data);
    }

    @Override
    public void exception(Exception exception) {
        // Any exception shows the error view; that also enables real back navigation, and a tap on
        // the view retries through onClick.
        showErrorView();
    }

    @Override
    public void floatTitle(boolean isFloat) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutTitleBar(isFloat);
            }
        });
    }

    @ContainerViewId
    public int getContainerViewId() {
        return R.id.rnPanel;
    }

    public RNCommonFragmentDelegate getFragmentDelegate() {
        return mFragmentDelegate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lazyload_rn;
    }

    public String getProtocol() {
        return getArguments().getString(KEY_PROTOCOL);
    }

    public String getProtocolContent() {
        try {
            // Wraps the protocol JSON under "content", so {"a":1} becomes {"content":{"a":1}}; a
            // protocol that isn't a JSON object yields "".
            JSONObject jsonObject = new JSONObject(getProtocol());
            JSONObject object = new JSONObject();
            object.put("content", jsonObject);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public RNCommonFragmentDelegate getRNCommonFragmentDetegate() {
        return mFragmentDelegate;
    }

    @Override
    public boolean isBackEnable() {
        return mIsBackBtnEnable;
    }

    public boolean isRNHadLoaded() {
        // In debug mode this counts as loaded even before the bridge reports a bundle.
        return RNDebugSwitcher.getInstance().isDebug()
                || com.dortefen.rn.RNBridgeProvider.get(this).isBundleLoaded();
    }

    @Override
    public void isShowTitleBar(boolean isShow) {
        showTitleBarOrNot(isShow);
    }

    @Override
    public boolean isTitleFloatOnContent() {
        return false;
    }

    /**
     * 通知JS端页面即将关闭
     */
    @Override
    public void notifyJSPageFinish() {
        com.dortefen.rn.RNBridgeProvider.get(this).emitEvent("prepare_finish_page", null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the bridge first; a request code of 12 then finishes the
        // hosting activity.
        com.dortefen.rn.RNBridgeProvider.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_CODE_APP_UPDATE) {
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mFragmentDelegate != null) {
            mFragmentDelegate.onAttach();
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.rn_error_view) {
            // Tapping the error view retries the load with the protocol stored by initData.
            load(mOriginalProtocol, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mFragmentDelegate != null) {
            mFragmentDelegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 已加载过RN时复用原有根布局
        if (mRootView == null || !isRNHadLoaded()) {
            // A root view is inflated only the first time or while the bundle is not loaded.
            // Otherwise the same view, with its React content, is handed back, and the delegate's
            // onCreateView is not called again.
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            if (mFragmentDelegate != null) {
                mFragmentDelegate.onCreateView(inflater, container, savedInstanceState);
            }
        }
        // A reused view may still sit in the container from the previous view creation, and a view
        // can have only one parent, so it is removed from there before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFragmentDelegate != null) {
            mFragmentDelegate.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mFragmentDelegate != null) {
            mFragmentDelegate.onDetach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFragmentDelegate != null) {
            mFragmentDelegate.onPause();
        }
        // After realDestroy the bridge is no longer paused, although onResume still forwards to it
        // whatever mIsFinish says.
        if (!mIsFinish) {
            com.dortefen.rn.RNBridgeProvider.get(this).onPause();
            WubaRNManager.getInstance().log(LazyloadRNFragment.class, new Object[]{this, " paused"});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFragmentDelegate != null) {
            mFragmentDelegate.onResume();
        }
        com.dortefen.rn.RNBridgeProvider.get(this).onResume();
        WubaRNManager.getInstance().log(LazyloadRNFragment.class, new Object[]{this, " resumed"});
    }

    public void onStart() {
        super.onStart();
        if (mFragmentDelegate != null) {
            mFragmentDelegate.onStart();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the fragment became visible before it had a context; when
        // setUserVisibleHint could load directly, the flag is already cleared.
        if (needLoadBundle) {
            loadBundle();
        }
        WubaRNManager.getInstance().log(RNCommonFragment.class, new Object[]{"onViewCreated(): is bundle had loaded=",
                com.dortefen.rn.RNBridgeProvider.get(this).isBundleLoaded()});
    }

    public void realDestroy() {
        if (!mIsFinish) {
            final com.dortefen.rn.RNBridge bridge = com.dortefen.rn.RNBridgeProvider.get(this);
            // Destroys the bridge on the main thread, posting through the activity when called
            // from another thread. mIsFinish is set at once, so a second call does nothing even if
            // the posted destroy hasn't run yet.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bridge.onDestroy();
                    }
                });
            } else {
                bridge.onDestroy();
            }
            mIsFinish = true;
        }
    }

    /**
     * 页面可见时通知React端，并懒加载bundle
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A failure while emitting is only logged, so the lazy load below still runs.
            try {
                com.dortefen.rn.RNBridgeProvider.get(this).emitEvent("fragment_visible", null);
            } catch (Throwable e) {
                WubaRNLogger.e(e);
            }
        }
        if (isVisibleToUser) {
            // Without a context the load waits, and the flag alone defers it to onViewCreated.
            needLoadBundle = true;
            if (getContext() != null) {
                loadBundle();
            }
        }
    }


    /**
     * 显示错误view
     */
    public void showErrorView() {
        // Enables the back button before switching to the error state, so back leaves the page
        // from then on.
        mIsBackBtnEnable = true;
        dismissLoadingDialog();
        controlViewState(VIEW_MASK_SHOW_ERROR);
    }

    @Override
    public void showLoading() {
        controlViewState(VIEW_MASK_SHOW_LOADING);
    }

    public void showTitleBarOrNot(boolean isShow) {
        showTitleBarOrNot(isShow, false);
    }

    @Override
    public void showTitleBarOrNot(boolean isShow, boolean hasAnim) {
        // 300 ms when animated, otherwise 0, so the change is immediate.
        final int ANIM_DURATION = hasAnim ? 300 : 0;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final View view = findViewById(R.id.common_title_ly);
                    // isAdded is checked inside the posted runnable, since the fragment may be
                    // removed before the runnable runs.
                    if (view != null && isAdded()) {
                        if (isShow) {
                            showTitle(view, ANIM_DURATION);
                        } else {
                            hideTitle(view, ANIM_DURATION);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void startHotUpdate() {
        handleShowLoading();
    }

    public void startLoad(String protocol) {
        load(protocol, false);
    }

    @Override
    public void startLoadBundle() {
        handleShowLoading();
    }

    @Override
    public void statistics(String pageType, long loadTime) {
        com.dortefen.rn.RNBridgeProvider.get(this).statistics(pageType, loadTime);
    }

    public void updateTitle(String msg) {
        setTitleText(msg);
    }

    /**
     * 隐藏title
     *
     * @param view     title的view
     * @param duration 动画时间
     */
    public void hideTitle(final View view, int duration) {
        // A bar that is already hidden is skipped; the view becomes GONE only when the shrink
        // ends, so it stays laid out while it animates.
        if (View.GONE == view.getVisibility()) {
            return;
        }

        final int height = DisplayUtils.dip2px(view.getContext(), 45);
        ValueAnimator mAnimator = createDropAnim(view, height, 0);
        mAnimator.setDuration(duration);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        mAnimator.start();
    }

    public void initData() {
        // Reads page settings from the bridge; without an RNCommonBean, only the protocol and the
        // error icon are set up.
        RNCommonBean rnCommonBean = com.dortefen.rn.RNBridgeProvider.get(this).getRNCommonBean();
        if (rnCommonBean != null) {
            updateTitle(rnCommonBean.getTitle());

            boolean hideBar = false;
            if (rnCommonBean.getParams() != null) {
                hideBar = rnCommonBean.getParams().isHideBar();
                // The title bar is only toggled when params exist, and hideBar also feeds the
                // status bar decision in initDisplayConfig.
                isShowTitleBar(!hideBar);
            }
            if (rnCommonBean.getConfig() != null) {
                initDisplayConfig(rnCommonBean.getConfig(), hideBar);
            }

        }
        mOriginalProtocol = getArguments().getString(KEY_PROTOCOL);
        // An empty protocol skips the error icon, which leaves the layout's own image.
        if (TextUtils.isEmpty(mOriginalProtocol)) {
            return;
        }

        // Needs initView to have assigned mNetErrorIV; when a delegate is present, it picks the
        // icon.
        mNetErrorIV.setImageResource(mFragmentDelegate == null ? R.drawable.ajk_error_black : mFragmentDelegate.getNetErrorDrawableId());
    }

    public void initView() {
        mReactRootViewContainer = (FrameLayout) findViewById(R.id.rnPanel);
        mNativeLoading = (WubaRNNativeLoadingLayout) (Object) findViewById(R.id.native_loading);
        mErrorView = (RelativeLayout) findViewById(R.id.rn_error_view);
        mErrorView.setOnClickListener(this);
        mNetErrorIV = (ImageView) findViewById(R.id.img_net_error);
        //设置页面的title
        getBackIBtn().setVisibility(View.VISIBLE);
        getBackIBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Before any error, this only emits prepare_finish_page to JS; after showErrorView
                // it performs a normal back press while the fragment is added.
                if (isBackEnable() && isAdded()) {
                    getActivity().onBackPressed();
                } else {
                    notifyJSPageFinish();
                }
            }
        });
        getTitileBar().setBackgroundColor(getResources().getColor(R.color.ajkim_rn_title_bar_bg));
    }

    /**
     * Reports finished when the fragment has no activity or its activity is finishing.
     */
    private final com.dortefen.rn.views.SafeHandler mHandler = new com.dortefen.rn.views.SafeHandler() {
        @Override
        public boolean isFinished() {
            if (getActivity() == null) {
                return true;
            }
            return getActivity().isFinishing();
        }
    };

    @Override
    public void setRNCommonFragmentDelegate(RNCommonFragmentDelegate delegate) {
        this.mFragmentDelegate = delegate;
    }
}
