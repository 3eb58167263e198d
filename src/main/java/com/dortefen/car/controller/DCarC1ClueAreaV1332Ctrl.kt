/*
 * Renders a clue area on a detail page and logs its show and click events. The area has a
 * background image, an action button, and a privacy checkbox with agreement text. attachBean
 * stores the bean, onCreateView inflates the layout and reads the logParams entry from the passed
 * map, and onBindView fills the views and wires the two click handlers. onCreateView must run
 * first because it creates the views and sets context. The detailBean set during binding supplies
 * the full path that each log carries. Both log paths end in sendLog, which passes the
 * controller-level parameters from the creation map alongside the per-event ones.
 */
package com.dortefen.car.controller

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dortefen.car.R
import com.dortefen.car.adapter.CarDetailAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.detail.cluearea.DCarClueAreaV1332Bean
import com.dortefen.car.model.detail.cluedialog.ClueDialogBtnRequest
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarLogFactory
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.utils.business.CarBusinessUtils
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.commons.utils.ToastUtils
import com.dortefen.loginsdk.external.LoginClient
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.wbrouter.core.WBRouter

class DCarC1ClueAreaV1332Ctrl : DCtrl<DCarClueAreaV1332Bean>() {
  private var layout: FrameLayout? = null
  private var bgImage: WubaDraweeView? = null
  private var actionButton: Button? = null
  private var privacyCheckBox: CheckBox? = null
  private var privacyText: TextView? = null
  private var clueBean: DCarClueAreaV1332Bean? = null
  private var detailBean: JumpDetailBean? = null
  private var bindContext: Context? = null
  /**
   * Set only in onCreateView. onActionButtonClick uses it for the toast and navigation instead of
   * the ctx passed to that handler.
   */
  private lateinit var context: Context
  var actionSnapshot: String? = null
  private var params: HashMap<String, String>? = null
  private var adapter: CarDetailAdapter? = null
  /**
   * Controller-level log parameters, parsed once from the creation map's "logParams" entry and
   * passed to every action log next to the per-event map.
   */
  private var logParams: HashMap<String, Any?>? = null

  override fun attachBean(data: DBaseCtrlBean?) {
    // A bean of any other type, or null, leaves clueBean null, which makes onBindView hide the
    // whole area.
    this.clueBean = data as? DCarClueAreaV1332Bean
  }

  override fun onBindView(
    ctx: Context?,
    detailBean: JumpDetailBean?,
    map: HashMap<*, *>?,
    itemView: View?,
    viewHolder: ViewHolder?,
    pos: Int,
    adapter: RecyclerView.Adapter<*>?,
    list: MutableList<DCtrl<Any>>?
  ) {
    super.onBindView(ctx, detailBean, map, itemView, viewHolder, pos, adapter, list)
    this.adapter = adapter as CarDetailAdapter?
    if (ctx == null) {
      return
    }
    bindContext = ctx
    // A local copy lets the null check smart-cast, and the listeners capture this exact bean even
    // if attachBean later replaces the field.
    val clueBean = clueBean
    if (clueBean == null) {
      layout?.visibility = View.GONE
      return
    }
    layout?.visibility = View.VISIBLE
    this.detailBean = detailBean
    // The show event is logged only on the first bind, so rebinding does not repeat it. A
    // non-empty showlog on the bean replaces the shared pair's action type.
    if (isFirstBind) {
      val showPair = CarLogConstants2.showPair
      val showLog = clueBean.showlog
      if (!showLog.isNullOrEmpty()) {
        showPair.setActionType(showLog)
      }
      val mapData = HashMap<String, Any?>()
      sendLog(ctx, showPair, mapData)
    }
    bgImage?.setImageURL(clueBean.bg_img)
    actionButton?.text = clueBean.button?.title
    // Checked by default when the bean carries no privacy info
    privacyCheckBox?.isChecked = clueBean.privacyInfo?.isSelected ?: true
    privacyText?.text = clueBean.privacyInfo?.description ?: "已阅读并同意《个人信息授权书及保护声明》点击下一步后会有客服联系我们并提供优质服务"
    privacyText?.setOnClickListener { openPrivacyLink(clueBean, ctx, it) }
    actionButton?.setOnClickListener { onActionButtonClick(ctx, clueBean, it) }
  }

  private fun openPrivacyLink(clueBean: DCarClueAreaV1332Bean, ctx: Context?, view: View?) {
    // Without a link URL the tap does nothing.
    val linkUrl = clueBean.privacyInfo?.linkUrl ?: return
    // Web links are wrapped into a router action before navigating
    when (linkUrl.startsWith("http")) {
      true -> {
        val webUrl = CarActionUtils.buildWebUrl( linkUrl)
        WBRouter.navigation(ctx, webUrl)
      }
      false -> {
        WBRouter.navigation(ctx, linkUrl)
      }
    }
  }

  override fun onCreateView(
    ctx: Context,
    itemView: ViewGroup?,
    data: JumpDetailBean?,
    map: HashMap<*, *>?
  ): View {
    context = ctx
    if (map != null) {
      // The creation map is treated as string-to-string, and its "logParams" entry is the only key
      // read here.
      params = map as HashMap<String, String>
    }
    logParams = LogParamsParser.parse(params?.get("logParams"))
    val view = View.inflate(ctx, R.layout.dcar_c_1_clue_area_v1_33_2, null)
    // This is null if the layout root is not a FrameLayout, and then onBindView's visibility
    // changes have no effect.
    layout = view as? FrameLayout
    bgImage = view.findViewById(R.id.car_detail_clue_area_bg_image)
    actionButton = view.findViewById(R.id.car_detail_clue_area_bottom_button)
    privacyCheckBox = view.findViewById(R.id.car_detail_clue_area_checkbox)
    privacyText = view.findViewById(R.id.car_detail_clue_area_privacy_agreement)
    return view
  }

  private fun onActionButtonClick(
    ctx: Context?,
    clueBean: DCarClueAreaV1332Bean,
    v: View?
  ) {
    // When the user is not logged in, the login page opens and nothing is logged or sent, so the
    // user must tap again after logging in.
    if (!LoginClient.isLogin()) {
      CarPhoneLoginUtils.jumpToLogin(11, null)
      return
    }
    // The click is logged before the privacy check, so a tap with the box unchecked is still
    // recorded.
    val clickPair = CarLogConstants2.clickPair
    val clicklog = this.clueBean?.button?.clicklog
    if (!clicklog.isNullOrEmpty()) {
      clickPair.actionType = clicklog
    }
    val logMap =
      HashMap<String, Any?>().apply { this@DCarC1ClueAreaV1332Ctrl.clueBean?.button?.logParams?.let { putAll(it) } }
    sendLog(ctx, clickPair, logMap)
    // With the box unchecked, only a toast shows; navigation and the clue request are skipped.
    if (privacyCheckBox != null && !privacyCheckBox!!.isChecked) {
      ToastUtils.showToast(context, "请您勾选同意个人信息保护声明")
      return
    }
    // Navigation comes first, and the request is sent only when the bean has a button, using
    // whatever request object that button holds.
    WBRouter.navigation(context, clueBean.action)
    clueBean.button?.let { sendClueRequest(it.request) }
  }

  private fun sendClueRequest(request: ClueDialogBtnRequest?) {
    CarBusinessUtils.sendRequest(request, null)
  }

  private fun logActionClick(
    ctx: Context?,
    actionLogPair: CarLogPair,
    actionType: String?,
    logParams: HashMap<String, Any?>?
  ) {
    // Nothing is logged when the context is null or the action type is empty.
    if (ctx == null) {
      return
    }
    if (TextUtils.isEmpty(actionType)) {
      return
    }
    // Common parameters are built from the detail bean's info log and merged into the caller's
    // map.
    val commonParams = CarLogFactory.seriesLogMapBuilder.build( detailBean?.infoLog)
    actionLogPair.fullPath = detailBean?.full_path
    actionLogPair.actionType = actionType ?: ""
    actionLogPair.map = logParams
    actionLogPair.map?.putAll(commonParams)
    sendLog(ctx, actionLogPair, commonParams)
  }

  private fun sendLog(
    ctx: Context?,
    pair: CarLogPair,
    logParams: HashMap<String, Any?>
  ) {
    if (ctx == null) {
      return
    }
    pair.fullPath = detailBean?.full_path
    // The pair gets a copy of the map, so later changes to the caller's map do not alter it.
    pair.map = logParams.toMutableMap() as? HashMap<String, Any?>
    // The controller-level parameters and this event's parameters are passed as separate
    // arguments.
    CarLogUtils.writeActionLog(
      ctx,
      pair,
      this.logParams,
      logParams,
      null,
      false
    )
  }
}
