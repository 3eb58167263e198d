/*
 * Builds the about page: app name, logo, version, filing number and a contact button, plus a tap
 * gesture on the logo that opens the tools page. inflateView leads to createView, which fills all
 * views once. Tapping the filing line opens the system browser, and the contact button navigates
 * through WBRouter. Town-client builds hide the logo area and title and skip the contact show log.
 */
package com.dortefen.activity.more;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.splitinstall.n;
import com.dortefen.android.app.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.TitleBarActivityV2;
import com.dortefen.activity.more.utils.UtilsActivity;
import com.dortefen.commons.WubaSettingCommon;
import com.dortefen.commons.toast.ShadowToast;
import com.dortefen.commons.utils.AppVersionUtil;
import com.dortefen.commons.views.RecycleImageView;
import com.dortefen.manufacture.ManufactureHelper;
import com.dortefen.platformservice.mix.AppMixProvider;
import com.dortefen.platformservice.mix.AppMixService;
import com.dortefen.utils.AppInfoUtils;
import com.dortefen.wbrouter.annotation.Route;
import com.dortefen.wbrouter.core.WBRouter;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Registered under the router path /core/about.
 */
@Route("/core/about")
public class CopyrightActivity extends TitleBarActivityV2 implements View.OnClickListener {
    /**
     * 跳转到系统浏览器
     */
    private void jumpToSystemBrowser(String url) {
        try {
            Uri url2 = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, url2));
        } catch (Exception e) {
        }
    }

    public void createView() {
        setContentView(R.layout.setting_copyright_layout);
        LinearLayout layout = (LinearLayout) findViewById(R.id.contact_logo_area);

        TextView titleArea = (TextView) findViewById(R.id.contact_title_area);
        TextView ICPCode = (TextView) findViewById(R.id.contact_icp_code);
        // The town-client build hides the logo area and title and shows its own number. Only the
        // other build logs the contactus show event.
        if (WubaSettingCommon.IS_TOWN_CLIENT) {
            layout.setVisibility(View.GONE);
            titleArea.setVisibility(View.GONE);
            String icpInString = "备案号：京ICP备2021035741号-2A";
            icpInString += " >";
            ICPCode.setText(icpInString);
        } else {
            String icpInString = "备案号：京ICP备10012705号-30A";
            icpInString += " >";
            ICPCode.setText(icpInString);
            ActionLogUtils.writeActionLogNC(this, "contactus", "show");
        }
        ICPCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                jumpToSystemBrowser("https://beian.miit.gov.cn");
            }
        });
        findViewById(R.id.btn_contact).setOnClickListener(this);
        // versionView and iconView below come from the same view id, so the logo that gets its
        // image later is also the view that counts taps for the tools menu.
        View versionView = findViewById(R.id.version_info_icon);
        versionView.setOnClickListener(new ToolsMenuClickListener());

        RecycleImageView iconView = (RecycleImageView) findViewById(R.id.version_info_icon);
        TextView versionNameView = (TextView) findViewById(R.id.version_info_name);
        titleArea.setOnClickListener(new ManufactureHelper.TitleClickListener());

        versionNameView.setText(AppInfoUtils.getAppName(this));

        // Uses the provider's logo only when a provider exists and returns a non-zero resource id;
        // otherwise it uses the default about logo.
        AppMixProvider provider = AppMixService.getImpl(this);
        if (provider != null && provider.getAppAboutLogoResId() != 0) {
            iconView.setImageResource(provider.getAppAboutLogoResId());
        } else {
            iconView.setImageResource(R.drawable.about_logo);
        }
        // If reading the version name throws, the label falls back to just "v".
        String versionName = "";
        try {
            versionName = AppVersionUtil.getVersionName(this);
        } catch (Exception e) {
        }
        String version = "v" + versionName;
        if (!TextUtils.isEmpty(WubaSettingCommon.PACKAGE_TIME)) {
            // Appends the first 17 characters of PACKAGE_TIME (17 is the length of the pattern
            // string), so version 1.2.3 shows as "v1.2.3-" followed by those 17 characters.
            version += "-" + WubaSettingCommon.PACKAGE_TIME.substring(0, "yyyyMMddHHmmssSSS".length());
        }
        ((TextView) findViewById(R.id.version_info)).setText(version);
    }

    @Override
    public void getDataFromIntent(Bundle bundle) {

    }

    @Override
    public void inflateView() {
        createView();
    }

    /**
     * Opens UtilsActivity after quick repeated taps. The first tap is far from lastClick 0, so
     * count resets to 2. A second tap 500 ms later drops count to 1 and shows a toast, and a third
     * tap 500 ms later drops it to 0 and starts UtilsActivity. A gap of 100 ms or less, or 1000 ms
     * or more, resets count to 2.
     */
    private class ToolsMenuClickListener implements View.OnClickListener {
        private long lastClick = 0;
        private int count = 2;

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            long currentClickTime = System.currentTimeMillis();
            long diff = currentClickTime - lastClick;
            new StringBuilder().append("TIME DIFF = ").append(diff);
            if (100 < diff && diff < 1000) {
                count--;
                if (count == 0) {
                    Intent intent = new Intent(CopyrightActivity.this,
                            UtilsActivity.class);
                    startActivity(intent);
                }
                ShadowToast.show(Toast.makeText(CopyrightActivity.this, "还需" + count + "次即可打开工具菜单", Toast.LENGTH_SHORT));
            } else {
                count = 2;
            }
            lastClick = currentClickTime;
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Only the contact button reaches this listener; it navigates to a fixed router URI and
        // logs the contactus click.
        if (v.getId() == R.id.btn_contact) {
            WBRouter.navigation(this, "wbmain://jump/core/callWXMiniPro?params=%7B%22wxminiproid%22%3A%22WX_MINIPRO_ID_PLACEHOLDER%22%2C%22versiontype%22%3A%220%22%2C%22source%22%3A%22357376977%22%2C%22wxminipropath%22%3A%22pages%2Fmainsub%2Faccounts-add%2Findex%22%7D");
            ActionLogUtils.writeActionLogNC(this, "contactus", "click");
        }
    }

    @Override
    public void initTitle() {
        // Binds the title bar at title_layout and titles it with the about string.
        getTitlebarHolderV2().bindTitleBar(R.id.title_layout)
                .setTitle(getString(R.string.setting_about)).apply();
    }

    @Override
    public AssetManager getAssets() {
        n.b(this, super.getResources());
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        n.b(this, super.getResources());
        return super.getResources();
    }
}
