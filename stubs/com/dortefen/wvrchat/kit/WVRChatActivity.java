// Stand-in for the VR SDK's tour/call page (a device/host SDK not rebuilt; no VR or media runs
// here): a title bar slot over a WebView that shows the command's URL. It hands the WebView and
// its request headers to onWebViewCreated, a page's JS events (window.WVRChat.postEvent(action,
// extra)) to onReceivedViewEvent and the page load to onVRPageLoadFinished.
package com.dortefen.wvrchat.kit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.dortefen.wvrchat.WVRManager;
import com.dortefen.wvrchat.command.WVRCallCommand;

import java.util.HashMap;
import java.util.Map;

public abstract class WVRChatActivity extends FragmentActivity {
    private WVRCallCommand command;
    private FrameLayout titleContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("command");
        command = json == null ? null : JSON.parseObject(json, WVRCallCommand.class);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        titleContainer = new FrameLayout(this);
        page.addView(titleContainer);
        WebView webView = new WebView(this);
        page.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onVRPageLoadFinished(0);
            }
        });
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postEvent(String action, String extraJson) {
                runOnUiThread(() -> onReceivedViewEvent(action, extraJson));
            }
        }, "WVRChat");
        Map<String, String> headers = new HashMap<>();
        onWebViewCreated(webView, headers);
        if (command != null && command.url != null) {
            webView.loadUrl(command.url, headers);
        }
        WVRManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        WVRManager.getInstance().detach(this);
        super.onDestroy();
    }

    public WVRCallCommand getCurrentCommand() {
        return command;
    }

    public void setTitleBar(View titleBar) {
        titleContainer.removeAllViews();
        titleContainer.addView(titleBar);
    }

    public void doFinish() {
        WVRManager.getInstance().finishCall();
        finish();
    }

    public CallerWaitingFragment newCallerWaitingFragment() {
        return new CallerWaitingFragment();
    }

    public void onWebViewCreated(WebView webView, Map<String, String> headers) {
    }

    public void onReceivedViewEvent(String action, String extraJson) {
    }

    public void onVRPageLoadFinished(int errorCode) {
    }

    public void onVRChattingFinished() {
    }

    public void onAudioPermissionResult(int screenMode, int audioMode) {
    }

    public void onRequestAudioPermission(int screenMode) {
    }
}
