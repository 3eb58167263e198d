// Stand-in for the React Native bridge of one page (a host program; no JS engine runs here). The
// page's protocol (the fragment's "content" argument) names the bundle ("bundleid"); loading
// fetches it from the bundle server over the app's HTTP client and, when it comes, shows its
// name in the page's container view, else reports the failure to the page. Events sent to JS are
// kept in order.
package com.dortefen.rn;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.rn.annotation.ContainerViewId;
import com.dortefen.rn.common.IRNCommonFragment;
import com.dortefen.rn.common.bean.RNCommonBean;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class RNBridge {
    public static final String BUNDLE_SERVER = "https://rn.dortefen.com/bundle/";

    private final Fragment fragment;
    private final List<String> events = new ArrayList<>();
    private boolean bundleLoaded;
    private boolean destroyed;

    RNBridge(Fragment fragment) {
        this.fragment = fragment;
    }

    public RNCommonBean getRNCommonBean() {
        String protocol = fragment.getArguments() == null ? null : fragment.getArguments().getString("content");
        try {
            return protocol == null ? null : JSON.parseObject(protocol, RNCommonBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isBundleLoaded() {
        return bundleLoaded;
    }

    public void loadLocalBundle() {
        final IRNCommonFragment page = (IRNCommonFragment) fragment;
        final RNCommonBean bean = getRNCommonBean();
        page.startLoadBundle();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Exception failure = null;
            String bundle = null;
            try {
                if (bean == null || bean.getBundleid() == null) {
                    throw new IOException("no bundle id");
                }
                Request request = new Request.Builder().url(BUNDLE_SERVER + bean.getBundleid()).build();
                try (Response response = NetworkSetting.client().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("bundle " + bean.getBundleid() + ": HTTP " + response.code());
                    }
                    bundle = bean.getBundleid();
                }
            } catch (Exception e) {
                failure = e;
            }
            final Exception error = failure;
            final String loaded = bundle;
            main.post(() -> {
                if (destroyed || fragment.getView() == null) {
                    return;
                }
                if (error != null) {
                    page.exception(error);
                    return;
                }
                bundleLoaded = true;
                ViewGroup container = fragment.getView().findViewById(containerId());
                TextView root = new TextView(fragment.getContext());
                root.setText("RN bundle " + loaded);
                container.removeAllViews();
                container.addView(root);
                page.completeLoadBundle();
            });
        }).start();
    }

    private int containerId() {
        for (Method method : fragment.getClass().getMethods()) {
            if (method.isAnnotationPresent(ContainerViewId.class)) {
                try {
                    return (Integer) method.invoke(fragment);
                } catch (ReflectiveOperationException e) {
                    break;
                }
            }
        }
        return View.NO_ID;
    }

    /** Debug builds load from the developer's bundle server; there is none here. */
    public void loadRemoteBundle() {
        ((IRNCommonFragment) fragment).exception(new IOException("no debug bundle server"));
    }

    public void doHotUpdate(boolean force) {
        ((IRNCommonFragment) fragment).startHotUpdate();
        ((IRNCommonFragment) fragment).completeHotUpdate();
    }

    public void emitEvent(String event, Object data) {
        events.add(event);
    }

    public List<String> getEmittedEvents() {
        return events;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void statistics(String pageType, long loadTime) {
        WubaRNManager.getInstance().log(RNBridge.class, new Object[]{pageType, loadTime});
    }

    public void onDestroy() {
        destroyed = true;
    }
}
