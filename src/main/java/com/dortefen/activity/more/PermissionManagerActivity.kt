/*
 * Shows the app's permission settings screen, where each permission row reports whether its group
 * is granted and, when tapped, logs a click and opens the system's app-details page for this
 * package. The base class calls inflateView to choose the layout, then initTitle sets the title,
 * the protocol rows and the push switch before attaching listeners through initListener, so every
 * view exists before a handler is wired to it. onResume recomputes every status label and writes
 * one "show" log per row, so returning from system settings refreshes the screen. Only the file
 * row routes its click through PermissionClickListener to the companion's onFileClick, which
 * repeats the same log-and-open steps.
 */
package com.dortefen.activity.more

import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.main.res.R
import com.google.android.play.core.splitinstall.n
import com.dortefen.actionlog.client.ActionLogUtils
import com.dortefen.activity.TitleBarAppCompatActivityV2
import com.dortefen.application.AppConfig
import com.dortefen.commons.WubaSettingCommon
import com.dortefen.dynamic.permission.DynamicPermissionManager
import com.dortefen.dynamic.permission.PermissionGroup
import com.dortefen.utils.WubaPersistentUtils
import com.dortefen.views.SlipSwitchButton
import com.dortefen.wbrouter.annotation.Route
import org.json.JSONObject

@Route("/core/permissionManage")
class PermissionManagerActivity : TitleBarAppCompatActivityV2() {
    /**
     * Puts the category into a JSON object under the "json" key and writes it as a "permission"
     * action log of the given type; every permission row's click passes type "click".
     */
    private fun actionLogClick(type: String, cate: String) {
        val map = HashMap<String, Any>()
        val jsonObject = JSONObject()
        jsonObject.put("cate", cate)
        map["json"] = jsonObject
        ActionLogUtils.writeActionLogWithMap(this, "permission", type, "-", map)
    }

    /**
     * Checks all given permissions in one hasPermissions call and logs a "show" event whose status
     * is "1" when it returns true and "0" otherwise. It then returns one of two fixed labels for
     * the row's status text, so the log and the label always agree.
     */
    private fun getPermissionStatus(cate: String, vararg permission: String): String {
        val permissionManager = DynamicPermissionManager.Companion
        val status = permissionManager.hasPermissions(this, *permission)
        val map = HashMap<String, Any>()
        val jsonObject = JSONObject()
        jsonObject.put("cate", cate)
        jsonObject.put("status", if (status) "1" else "0")
        map["json"] = jsonObject
        ActionLogUtils.writeActionLogWithMap(this, "permission", "show", "-", map)
        return if (status) "已开启" else "去设置"
    }

    /**
     * Five permission rows share the same inline handler shape, differing only in the category
     * string.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tv_disclose_protocol).setOnClickListener {
            jumpToDetail(AppConfig.Companion.getDiscloseProtocolUrl())
        }
        findViewById<RelativeLayout>(R.id.location_permission).setOnClickListener {
            actionLogClick("click", "location")
            jumpToSetting()
        }
        findViewById<RelativeLayout>(R.id.calendar_permission).setOnClickListener {
            actionLogClick("click", "calendar")
            jumpToSetting()
        }
        findViewById<RelativeLayout>(R.id.camera_permission).setOnClickListener {
            actionLogClick("click", "camera")
            jumpToSetting()
        }
        findViewById<RelativeLayout>(R.id.microphone_permission).setOnClickListener {
            actionLogClick("click", "microphone")
            jumpToSetting()
        }
        findViewById<RelativeLayout>(R.id.device_permission).setOnClickListener {
            actionLogClick("click", "device")
            jumpToSetting()
        }
        // The file row alone goes through a separate listener class that ends in onFileClick
        // below.
        findViewById<RelativeLayout>(R.id.permissions_file).setOnClickListener(PermissionClickListener(this))
        // Each toggle is written straight to persistent storage, and initTitle reads the same
        // value back to set the switch's starting state.
        findViewById<SlipSwitchButton>(R.id.push_permission).setOnSwitchListener { isSwitchOn ->
            WubaPersistentUtils.setPushPermissionOn(this, isSwitchOn)
        }
    }

    /**
     * Any exception from parsing or starting the activity is swallowed, so a tap on the protocol
     * row with no app to handle the URL does nothing.
     */
    private fun jumpToDetail(url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            // No activity can open the link; ignore.
        }
    }

    /**
     * The package URI built by fromParts selects this app's own details page.
     */
    private fun jumpToSetting() {
        val localIntent = Intent()
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        val uri = Uri.fromParts("package", packageName, null)
        localIntent.setData(uri)
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(localIntent)
    }

    /**
     * Both layouts must contain every view ID read later in initTitle, initListener and onResume,
     * because the findViewById results are used without null checks.
     */
    override fun inflateView() {
        if (WubaSettingCommon.IS_TOWN_CLIENT)
            setContentView(R.layout.activity_permission_manager_town)
        else
            setContentView(R.layout.activity_permission_manager)
    }

    override fun initTitle() {
        titlebarHolderV2.setTitle("权限管理").setTitleBarId(R.id.title_layout).setColor(Color.WHITE).build()
        val style = WubaPersistentUtils.getPrivacyPolicyStyle(this)
        // Style 0 hides both protocol entries.
        findViewById<View>(R.id.privacy_protocol).visibility = if (style == 0) View.GONE else View.VISIBLE
        // The inverted test gives the same result as the line above: any non-zero style shows the
        // entry.
        findViewById<RelativeLayout>(R.id.disclose_protocol).visibility = if (style != 0) View.VISIBLE else View.GONE
        findViewById<SlipSwitchButton>(R.id.push_permission).setSwitchState(WubaPersistentUtils.isPushPermissionOn(this))
        // Listeners are attached only after setSwitchState, so the switch is seeded before its
        // listener is registered.
        initListener()
    }

    override fun getDataFromIntent(intent: Bundle?) {}

    /**
     * This runs on every resume, including a return from the page opened by jumpToSetting, so each
     * label shows the current grant state.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.location_status).text = getPermissionStatus("location", *PermissionGroup.LocationPermissionGroup.getPermissions())
        findViewById<TextView>(R.id.calendar_status).text = getPermissionStatus("calendar", *PermissionGroup.CalendarPermissionGroup.getPermissions())
        findViewById<TextView>(R.id.camera_status).text = getPermissionStatus("camera", *PermissionGroup.CameraPermissionGroup.getPermissions())
        findViewById<TextView>(R.id.microphone_status).text = getPermissionStatus("microphone", *PermissionGroup.MicrophonePermissionGroup.getPermissions())
        findViewById<TextView>(R.id.device_status).text = getPermissionStatus("device", *PermissionGroup.DevicePermissionGroup.getPermissions())
        findViewById<TextView>(R.id.file_status).text = getPermissionStatus("file", *PermissionGroup.FilePermissionGroup.getPermissions())
    }

    companion object {
        /** The file row's click, handed on by PermissionClickListener. */
        @JvmStatic
        fun onFileClick(activity: PermissionManagerActivity, v: View) {
            // These are the same log-and-settings steps as the inline row handlers, with category
            // "file".
            activity.actionLogClick("click", "file")
            activity.jumpToSetting()
        }
    }

    override fun getAssets(): AssetManager {
        // Both overrides call n.b with the superclass resources before each return, so it runs on
        // every resource or asset lookup by this activity.
        n.b(this, super.getResources())
        return super.getAssets()
    }

    override fun getResources(): Resources {
        n.b(this, super.getResources())
        return super.getResources()
    }
}
