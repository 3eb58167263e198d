/*
 * Renders the basic-info card of a car detail page and handles its clicks. The host calls
 * attachBean to store the data, then onCreateView, which inflates the layout and fills the
 * lateinit view fields only when a bean is already attached, then onBindView, which fills the
 * views from that stored bean. The card is made of the title, an optional banner with up to three
 * tags, a service-tag row, a three-column info grid, a "more" link and one contact row. Each click
 * writes an action log and then either jumps through TransferHelper, opens a purchase dialog, or
 * places a call through a CallPhoneManager. That manager is created on the first phone click and
 * then follows onStart and onDestroy.
 */
package com.dortefen.car.controller

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import com.google.gson.Gson
import com.dortefen.car.R
import com.dortefen.car.adapter.CarDetailBaseInfoAdapter
import com.dortefen.car.adapter.CarTagAdapter
import com.dortefen.car.model.CarCommonTagBean
import com.dortefen.car.model.CarDetailNewBaseInfoBean
import com.dortefen.car.model.DCarAnXinInfoBean
import com.dortefen.car.model.DCarCareFullySelectCarBean
import com.dortefen.car.model.DCarPhoneInfoBean
import com.dortefen.car.model.DCarServiceBean
import com.dortefen.car.model.DNewBaseInfoAreaBean
import com.dortefen.car.model.DNewCarInfoAreaBean
import com.dortefen.car.utils.BitmapLoader
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarInfoLogParser
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.DensityUtils
import com.dortefen.car.utils.ImageLoaderUtils
import com.dortefen.car.utils.PurchaseServiceDialog
import com.dortefen.car.view.lineflow.LineFlowLayout
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.lib.transfer.TransferHelper
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.tradeline.utils.DimenUtils
import com.dortefen.walle.ext.login.LoginHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class BaseInfoController : DCtrl<CarDetailNewBaseInfoBean>() {

    private lateinit var tvTitle: TextView
    private lateinit var tvMoreInfo: TextView

    private lateinit var tagFlowLayout: LineFlowLayout
    private lateinit var infoRecyclerView: RecyclerView


    private lateinit var callLayout: ConstraintLayout
    private lateinit var moreLayout: RelativeLayout

    private lateinit var hostContext: Context
    /**
     * Read from the "sidDict" entry of the content map in onCreateView and passed to the
     * CallPhoneManager when it is created.
     */
    private var sid: String = ""
    private var jumpBean: JumpDetailBean? = null
    /**
     * Stays null until the first phone click, and is then reused for every later call, resume and
     * release.
     */
    private var callPhoneManager: CallPhoneManager? = null
    private var baseInfoBean: CarDetailNewBaseInfoBean? = null

    override fun attachBean(bean: DBaseCtrlBean?) {
        // The cast is to a non-null type, so a null bean or a bean of another type throws here
        // instead of leaving the field null.
        this.baseInfoBean = bean as CarDetailNewBaseInfoBean
    }

    override fun onBindView(
        context: Context, bean: JumpDetailBean?, contentMap: HashMap<*, *>?, view: View?, holder: ViewHolder?, viewIndex: Int,
        adapter: RecyclerView.Adapter<*>?, controllerList: MutableList<DCtrl<Any?>>?
    ) {
        // With no bean attached, the whole card is hidden and nothing else is bound.
        if (baseInfoBean == null) {
            rootLayout.visibility = View.GONE
            return
        }
        tvTitle.text = baseInfoBean!!.title
        // The banner block is shown only when anXinInfo is present; otherwise both the banner
        // image and its background container are hidden.
        if (baseInfoBean!!.anXinInfo != null) {
            bgRelativeLayout.visibility = View.VISIBLE
            topBgView.visibility = View.VISIBLE

            val screenWidth = DensityUtils.getScreenWidth(hostContext)
            // The banner is as wide as the screen minus 24dp. For example, a 1080px screen at
            // density 3 gives 1080 - 72 = 1008px.
            val imageWidth = screenWidth - DimenUtils.dip2px(hostContext, 24f)
            ImageLoaderUtils.loadImage(topBgView, baseInfoBean!!.anXinInfo!!.imageUrl, imageWidth, 0)
            CarLogUtils.writeActionLog(hostContext,
                "detail",
                baseInfoBean!!.anXinInfo!!.showlog, jumpBean?.full_path, "", null, "")
            // The non-null banner bean is captured in a local value so the click lambda holds a
            // fixed, non-null reference.
            val anXinInfo = baseInfoBean!!.anXinInfo!!
            topBgView.setOnClickListener {
                onAnXinInfoClick(anXinInfo)
            }

            // The tag slots are filled by exact size checks. A list of one, two or three tags
            // fills that many slots in order, while four or more tags match no branch, so no slot
            // text is set. An empty or null list hides the whole tag row.
            if (baseInfoBean!!.anXinInfo!!.tags != null && baseInfoBean!!.anXinInfo!!.tags!!.isNotEmpty()) {
                tagsLayout.visibility = View.VISIBLE
                if (baseInfoBean!!.anXinInfo!!.tags!!.size == 1) {
                    oneIconView.visibility = View.VISIBLE
                    oneTagText.visibility = View.VISIBLE
                    oneTagText.text = baseInfoBean!!.anXinInfo!!.tags!![0].title
                }

                if (baseInfoBean!!.anXinInfo!!.tags!!.size == 2) {
                    oneIconView.visibility = View.VISIBLE
                    oneTagText.visibility = View.VISIBLE
                    oneTagText.text = baseInfoBean!!.anXinInfo!!.tags!![0].title

                    twoIconView.visibility = View.VISIBLE
                    twoTagText.visibility = View.VISIBLE
                    twoTagText.text = baseInfoBean!!.anXinInfo!!.tags!![1].title
                }

                if (baseInfoBean!!.anXinInfo!!.tags!!.size == 3) {
                    oneIconView.visibility = View.VISIBLE
                    oneTagText.visibility = View.VISIBLE
                    oneTagText.text = baseInfoBean!!.anXinInfo!!.tags!![0].title

                    twoIconView.visibility = View.VISIBLE
                    twoTagText.visibility = View.VISIBLE
                    twoTagText.text = baseInfoBean!!.anXinInfo!!.tags!![1].title

                    thirdIconView.visibility = View.VISIBLE
                    thirdTagText.visibility = View.VISIBLE
                    thirdTagText.text = baseInfoBean!!.anXinInfo!!.tags!![2].title
                }

            } else {
                tagsLayout.visibility = View.GONE
            }
        } else {
            topBgView.visibility = View.GONE
            bgRelativeLayout.visibility = View.GONE
        }

        val tagItems: List<DCarServiceBean.TagItem>? = baseInfoBean!!.tagItems
        // Only a null list hides the flow layout. An empty list still goes through
        // bindServiceTags, which writes its show log.
        if (tagItems != null) {
            bindServiceTags(tagItems)
        } else {
            tagFlowLayout.visibility = View.GONE
        }

        val infoItems: List<DNewBaseInfoAreaBean.DItemBean>? = baseInfoBean!!.new_carbaseinfo_area
        if (infoItems != null) {
            initInfoGrid(infoItems)
        } else {
            infoRecyclerView.visibility = View.GONE
        }

        val moreInfo: DNewCarInfoAreaBean.InfoJumpBean? = baseInfoBean!!.carinfo_jump
        // The show log for the "more" link is written on every bind, before the click handler is
        // attached.
        if (moreInfo != null) {
            CarLogUtils.writeActionLog(hostContext,
                "detail",
                moreInfo.showlog, jumpBean?.full_path, "", null, "")
            tvMoreInfo.text = moreInfo.title
            moreLayout.setOnClickListener {
                onCarInfoClick(moreInfo)
            }
        } else {
            moreLayout.visibility = View.GONE
            // The divider is hidden here when there is no "more" link, and again below when there
            // is no contact row. So it stays visible only when both are present.
            lineView.visibility = View.GONE
        }

        val hcCareFully: DCarCareFullySelectCarBean? = baseInfoBean!!.carefully_selected_car
        val hcPhoneInfo: DCarPhoneInfoBean? = baseInfoBean!!.hc_phone_info

        // When both entries exist, the carefully-selected entry takes priority over the phone
        // info; only one contact style is ever bound.
        if (hcCareFully != null) {
            bindCarefullySelect(hcCareFully)
        } else if (hcPhoneInfo != null) {
            bindPhoneInfo(hcPhoneInfo)
        } else {
            callLayout.visibility = View.GONE
            lineView.visibility = View.GONE
        }

        // bg_img is used as a non-null string. The background image is visible and loaded only
        // when it is non-empty.
        val bgImg = if (baseInfoBean!!.bg_img.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        bgView.visibility = bgImg

        if (baseInfoBean!!.bg_img.isNotEmpty()) {
            bgView.setImageURL(baseInfoBean!!.bg_img)
        }

        // The section-level show log is written on every bind, whatever the card contains.
        CarLogUtils.writeActionLog(
            hostContext, "detail", "jibenxinxi_show",
            jumpBean?.full_path, "", null, ""
        )

    }

    override fun onCreateView(
        context: Context,
        parent: ViewGroup,
        bean: JumpDetailBean,
        contentMap: HashMap<*, *>?
    ): View? {
        this.hostContext = context
        this.jumpBean = bean
        @Suppress("UNCHECKED_CAST")
        this.sid = (contentMap as HashMap<String, String>).getValue("sidDict")
        // Views are inflated only when attachBean ran first. Without a bean, null is returned and
        // none of the lateinit views are assigned.
        if (baseInfoBean != null) {

            // The banner show log is also written here, so a card with a banner logs it once at
            // creation and again at each bind.
            if (baseInfoBean!!.anXinInfo != null) {
                CarLogUtils.writeActionLog(hostContext,
                    "detail",
                    baseInfoBean?.anXinInfo?.showlog, jumpBean?.full_path, "", null, "")
            }
            val view = LayoutInflater.from(context).inflate(R.layout.car_detail_base_info, parent, false)
            tvTitle = view.findViewById(R.id.tv_car_detail_new_baseinfo_title)
            tvMoreInfo = view.findViewById(R.id.tv_car_detail_new_baseinfo_more)
            bgRelativeLayout = view.findViewById(R.id.relav_bg)
            tagsLayout = view.findViewById(R.id.linear_tags)
            oneIconView = view.findViewById(R.id.imgvone_icon)
            oneTagText = view.findViewById(R.id.tvone_yanxuan)
            twoIconView = view.findViewById(R.id.imgvtwo_icon)
            twoTagText = view.findViewById(R.id.tvtwo_yanxuan)
            thirdIconView = view.findViewById(R.id.imgvthird_icon)
            thirdTagText = view.findViewById(R.id.tvthird_yanxuan)
            topBgView = view.findViewById(R.id.top_bg)
            tagFlowLayout = view.findViewById(R.id.lfl_car_detail_new_baseinfo)
            infoRecyclerView = view.findViewById(R.id.rv_car_detail_new_baseinfo)
            lineView = view.findViewById(R.id.line_car_detail_base_info)

            userNameText = view.findViewById(R.id.tv_car_detail_new_baseinfo_username)
            yanxuanImageView = view.findViewById(R.id.imgv_car_detail_yanxuan)
            userNumberText = view.findViewById(R.id.tv_car_detail_new_baseinfo_phone)
            userCallText = view.findViewById(R.id.tv_car_detail_new_baseinfo_call)

            callLayout = view.findViewById(R.id.ctl_car_detail_call)
            moreLayout = view.findViewById(R.id.rl_car_detail_baseinfo_more)
            bgView = view.findViewById(R.id.iv_bg)
            rootLayout = view.findViewById(R.id.csl_baseinfo)

            return view
        }
        return null
    }

    /**
     * These fields are declared after onCreateView but are all assigned inside it, so they must
     * not be read before a successful inflation.
     */
    private lateinit var bgView: WubaDraweeView
    private lateinit var bgRelativeLayout: RelativeLayout
    private lateinit var tagsLayout: LinearLayout
    private lateinit var oneIconView: ImageView
    private lateinit var oneTagText: TextView
    private lateinit var twoIconView: ImageView
    private lateinit var twoTagText: TextView
    private lateinit var thirdIconView: ImageView
    private lateinit var thirdTagText: TextView
    private lateinit var topBgView: WubaDraweeView

    private lateinit var lineView: View
    private lateinit var userNameText: TextView
    private lateinit var yanxuanImageView: WubaDraweeView
    private lateinit var userNumberText: TextView
    private lateinit var userCallText: TextView

    private lateinit var rootLayout: ConstraintLayout

    private fun onAnXinInfoClick(anXinInfo: DCarAnXinInfoBean) {
        // A banner without an action does nothing on click, not even the click log.
        if (anXinInfo.action != null) {
            CarLogUtils.writeActionLog(hostContext,
                "detail",
                anXinInfo.clicklog, jumpBean?.full_path, "", null, "")

            TransferHelper.jump(hostContext, anXinInfo.action)
        }
    }

    /**
     * Parses actionBean and puts the serialized jump bean and the listing's houseid into its
     * "content" object. It then logs a reservation click with the liverid and houseid, and jumps
     * with the rewritten JSON. If "content" is missing, the two puts are skipped and
     * put("content", null) removes the key. Malformed JSON throws before the log, so neither the
     * log nor the jump happens.
     */
    private fun onCarefullyClick(bean: DCarCareFullySelectCarBean) {
        try {
            val actionJson = JSONObject(bean.actionBean)
            val content = actionJson.optJSONObject("content")
            content?.put("jumpBean", Gson().toJson(jumpBean))
            content?.put("houseid", jumpBean?.contentMap?.get("houseid"))
            actionJson.put("content", content)

            val hashMap = HashMap<String, Any?>()
            hashMap["liverid"] = jumpBean?.contentMap?.get("liverid")
            hashMap["houseid"] = jumpBean?.contentMap?.get("houseid")
            CarLogUtils.writeActionLog(
                hostContext, "detail", "zqreservationclick", "4,2901", "-",
                hashMap
            )
            TransferHelper.jump(hostContext, actionJson.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the user name and shows an image title instead. The image is loaded asynchronously, so
     * the subtitle, button text and click handler below are set before the image arrives.
     */
    private fun bindCarefullySelect(bean: DCarCareFullySelectCarBean) {
        userNameText.visibility = View.GONE
        yanxuanImageView.visibility = View.VISIBLE
        BitmapLoader.loadBitmap(hostContext, bean.titleUrl,
            object : BitmapLoader.BitmapCallback {
                override fun onSuccess(bitmap: Bitmap?) {
                    // A null bitmap in the success callback would throw here.
                    var bitmap = bitmap!!
                    bitmap = Bitmap.createBitmap(bitmap)
                    yanxuanImageView.setImageBitmap(bitmap)
                    val lp = yanxuanImageView.layoutParams
                    // The image height is fixed at 14dp (42px at density 3) and the width wraps
                    // the content, so the image keeps its own aspect ratio.
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    lp.height = DimenUtils.dip2px(hostContext, 14f)
                    yanxuanImageView.layoutParams = lp
                }

                // On failure the image view is left empty while staying visible.
                override fun onFailure(dataSource: DataSource<CloseableReference<CloseableImage?>?>?) {}
            })

        userNumberText.text = bean.subTitle
        userCallText.text = bean.buttonTitle
        userCallText.setOnClickListener { onCarefullyClick(bean) }

    }

    private fun bindPhoneInfo(hcPhoneInfo: DCarPhoneInfoBean) {
        userNameText.visibility = View.VISIBLE
        yanxuanImageView.visibility = View.GONE
        // A malformed actionBean falls back to an empty object, so optString returns an empty name
        // and the title is used instead.
        val json = try {
            JSONObject(hcPhoneInfo.actionBean)
        } catch (e: JSONException) {
            JSONObject()
        }
        var userName: String? = json.optString("username")
        // The name comes from the action JSON only when showName is true and that name is
        // non-empty. For example, showName true with username "" shows the title, and showName
        // false always shows the title.
        if (hcPhoneInfo.showName) {
            if (userName.isNullOrEmpty()) {
                userName = hcPhoneInfo.title
            }
        } else {
            userName = hcPhoneInfo.title
        }
        userNameText.text = userName
        // An empty phone number leaves whatever text the layout or an earlier bind put there.
        if (hcPhoneInfo.phonenum.isNotEmpty()) {
            userNumberText.text = hcPhoneInfo.phonenum
        }
        CarLogUtils.writeActionLog(hostContext,
            "detail",
            if (hcPhoneInfo.showlog.isEmpty()) "tel_zhixian_show" else hcPhoneInfo.showlog, jumpBean?.full_path, "", null, "")

        userCallText.setOnClickListener { onPhoneClick(hcPhoneInfo) }
    }

    private fun onPhoneClick(itPhoneBean: DCarPhoneInfoBean) {
        // The manager is created on the first click with the current sid and jump bean, and the
        // info id is set again before each call.
        if (callPhoneManager == null) {
            callPhoneManager = CallPhoneManager(hostContext, sid, jumpBean)
        }
        callPhoneManager?.setInfoId(jumpBean?.infoID)
        val extraMap = HashMap<String, Any>()
        // The extra log payload is a one-element array holding the parsed info log, with
        // clientuserid added only for a logged-in user. Without a jump bean the map stays empty.
        if (jumpBean != null) {
            val jsonArray = JSONArray()
            val jsonObject = CarInfoLogParser.parse(jumpBean!!.infoLog)
            try {
                if (LoginHelper.isLogin()) {
                    jsonObject.put("clientuserid", LoginHelper.getUserId())
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            jsonArray.put(jsonObject)
            extraMap["carinfolog"] = jsonArray
        }

        CarLogUtils.writeActionLog(hostContext,
            "detail",
            if (itPhoneBean.clicklog.isEmpty()) "tel_zhixian_click" else itPhoneBean.clicklog, jumpBean?.full_path, "", extraMap, "")
        // The click log is written before the call is placed, using "tel_zhixian_click" when the
        // bean has no clicklog.
        callPhoneManager?.call(jumpBean?.infoID)
    }

    /**
     * The grid has three columns filled row by row. For example, 7 items give rows of 3, 3 and 1.
     * A new adapter is set on each bind.
     */
    private fun initInfoGrid(list: List<DNewBaseInfoAreaBean.DItemBean>) {
        val carDetailBaseInfoAdapter = CarDetailBaseInfoAdapter(hostContext, list, jumpBean)
        val manager = GridLayoutManager(hostContext, 3)
        infoRecyclerView.layoutManager = manager
        infoRecyclerView.adapter = carDetailBaseInfoAdapter
    }

    private fun bindServiceTags(list: List<DCarServiceBean.TagItem>) {
        CarLogUtils.writeActionLog(hostContext,
            "detail",
            "baozhanglabel_show", jumpBean?.full_path, "", null, "")

        // The tag beans are copied in list order, so an index into the shown tags is also an index
        // into list.
        val tagList: MutableList<CarCommonTagBean> = ArrayList()
        for (tagItem in list) {
            tagList.add(tagItem.tag)
        }
        // The flow layout is limited to one line of tags.
        tagFlowLayout.setmLineCount(1)
        tagFlowLayout.adapter =
            CarTagAdapter(tagFlowLayout.context, tagList)
        tagFlowLayout.setOnItemClickListener { view, tagBean ->
            val position = (view.tag as Int)
            //展示弹窗
            showPurchaseDialog(list[position])
            CarLogUtils.writeActionLog(hostContext,
                "detail", "baozhanglabel_click", jumpBean?.full_path, "", null,
                "baozhang:${if (list[position].clicklog.isNullOrBlank()) "" else list[position].clicklog}")

            false
        }
    }

    private fun showPurchaseDialog(item: DCarServiceBean.TagItem) {
        // Tags without a layer open no dialog, but the click is still logged by the caller.
        item.layer?.let {
            val dialog = PurchaseServiceDialog(hostContext)
            dialog.setTitleText(it.title)
            dialog.setLayerData(it, jumpBean)
            // 页面已结束时不展示
            if ((hostContext as Activity).isFinishing) return
            dialog.show()
        }
    }

    private fun onCarInfoClick(itBean: DNewCarInfoAreaBean.InfoJumpBean) {
        // The "more" link does nothing without a transferBean. Otherwise it logs the click with
        // the listing's info log and jumps using the more layout's context.
        if (itBean.transferBean != null) {

            val extraMap = LinkedHashMap<String, Any?>()
            jumpBean?.let {
                extraMap["carinfolog"] = it.infoLog
            }
            CarLogUtils.writeActionLog(
                hostContext,
                "detail", itBean.clicklog, jumpBean?.full_path, "", extraMap
                , ""
            )

            TransferHelper.jumpWithBean(moreLayout.context, itBean.transferBean)
        }
    }

    override fun onStart() {
        super.onStart()
        // There is nothing to resume until a phone click has created the manager.
        if (callPhoneManager != null) {
            callPhoneManager!!.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the call manager only if it was ever created. The field is not cleared
        // afterwards.
        if (callPhoneManager != null) {
            callPhoneManager!!.release()
        }
    }
}
