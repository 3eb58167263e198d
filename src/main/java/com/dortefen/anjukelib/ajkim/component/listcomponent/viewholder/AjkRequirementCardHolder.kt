/*
 * Renders one requirement-card chat item: a title, up to three detail rows and zero to two action
 * buttons, with no avatar and no reply option. bindItem stores the bean in cardBean and calls
 * refreshCard, which reads the view kept by initView; if either is unset, nothing is drawn.
 * Tapping a button writes its click log, then either opens a route directly or, for action type
 * "1", first requests a URL in the background. When that request succeeds, the code opens the jump
 * URL if there is one, marks the button state "1", saves the message and posts a redraw. Each
 * button's look comes from its protocol style, and a style that fails to apply falls back to gray.
 */
package com.dortefen.anjukelib.ajkim.component.listcomponent.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.anjuke.android.app.mainmodule.network.UniversalUrlApi
import com.anjuke.android.app.platformutil.PlatformUtil
import com.anjuke.android.app.router.AppRouter
import com.anjuke.uikit.util.DimenUtil
import com.common.gmacs.core.WChatClient
import com.common.gmacs.parse.message.Message
import com.application.main.resources.R
import com.dortefen.anjukelib.ajkim.ajkmsgprotocol.RequirementCardProtocol
import com.dortefen.anjukelib.ajkim.bean.AjkRequirementCardBean
import com.dortefen.anjukelib.ajkim.utils.AjkImUtils
import com.dortefen.imsg.chatbase.IMChatContext
import com.dortefen.imsg.chatbase.component.listcomponent.adapter.ChatBaseAdapter
import com.dortefen.imsg.chatbase.component.listcomponent.viewholder.ChatBaseViewHolder
import com.dortefen.imsg.utils.HandlerUtils
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AjkRequirementCardHolder : ChatBaseViewHolder<AjkRequirementCardBean> {

    /**
     * Set by initView and null until then, so any refreshCard call before it returns without
     * drawing.
     */
    private var rootView: View? = null
    /**
     * The last bound bean; openUniversalUrl captures it when the request starts, so the response
     * updates the message of the card that was tapped even if the holder has been rebound since.
     */
    private var cardBean: AjkRequirementCardBean? = null

    constructor(context: IMChatContext?, viewType: Int, adapter: ChatBaseAdapter?) : super(context, viewType, adapter)

    constructor(viewType: Int) : super(viewType)

    override fun bindItem(bean: AjkRequirementCardBean?, position: Int, listener: View.OnClickListener?) {
        cardBean = bean
        refreshCard()
    }

    override fun canReply(bean: AjkRequirementCardBean?): Boolean = false

    override fun createViewHolder(context: IMChatContext?, adapter: ChatBaseAdapter?): AjkRequirementCardHolder {
        return AjkRequirementCardHolder(context, viewType, adapter)
    }

    override fun isAvatarVisible(): Boolean = false

    override fun isSupportedItem(item: Any?, position: Int): Boolean {
        return item is AjkRequirementCardBean
    }

    override fun getLayoutId(item: Any?): Int {
        return R.layout.ajkim_item_requirement_card
    }

    override fun initView(itemView: View?) {
        rootView = itemView
    }

    /**
     * Rebuilds the whole card from cardBean each time it runs, so it can be called again after a
     * button's state changes to redraw that button as disabled.
     */
    private fun refreshCard() {
        val view = rootView ?: return
        val bean = cardBean ?: return

        // 设置卡片标题
        if (!bean.title.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_requirement_title).text = bean.title
        }

        // 设置详细内容 - 最多3行
        val detailsContainer = view.findViewById<LinearLayout>(R.id.requirement_details_layout)
        // Reused holders keep the rows from earlier binds, so the container is cleared before
        // adding new ones; addDetailRow skips null or empty content, so three blank contents add
        // no rows.
        if (detailsContainer != null) {
            detailsContainer.removeAllViews()

            val detailList = listOf(bean.content1, bean.content2, bean.content3)
            detailList.forEach { content ->
                addDetailRow(content, detailsContainer)
            }
        }

        // 根据按钮数量设置按钮
        view.findViewById<LinearLayout>(R.id.ll_buttons).visibility = View.VISIBLE
        // Both views are shown first and then hidden again in the else branch, so a card with no
        // buttons does not keep a bar left visible by an earlier bind.
        view.findViewById<View>(R.id.divider_buttons).visibility = View.VISIBLE

        val buttons = bean.buttons
        val buttonCount = buttons?.size ?: 0

        // Example: a null list, an empty list or three buttons all count as 0 or 3 and hide the
        // whole bar; one button hides the second view; two buttons show both.
        when(buttonCount) {
            1 -> {
                view.findViewById<TextView>(R.id.requirement_button1).apply {
                    visibility = View.VISIBLE
                    bindButton(this, buttons?.get(0), 0)
                }
                view.findViewById<TextView>(R.id.requirement_button2).apply {
                    visibility = View.GONE
                }
            }
            2 -> {
                view.findViewById<TextView>(R.id.requirement_button1).apply {
                    visibility = View.VISIBLE
                    bindButton(this, buttons?.get(0), 0)
                }
                view.findViewById<TextView>(R.id.requirement_button2).apply {
                    visibility = View.VISIBLE
                    bindButton(this, buttons?.get(1), 1)
                }
            }
            else -> {
                // 没有按钮或超过2个按钮时隐藏所有按钮
                view.findViewById<LinearLayout>(R.id.ll_buttons).visibility = View.GONE
                view.findViewById<View>(R.id.divider_buttons).visibility = View.GONE
            }
        }
    }

    private fun bindButton(button: TextView, buttonInfo: RequirementCardProtocol.ButtonInfo?, buttonIndex: Int) {
        buttonInfo?.let { btnInfo ->
            button.apply {
                setOnClickListener {
                    onButtonClick(btnInfo, buttonIndex, it)
                }
                // State "1" means already clicked; openUniversalUrl sets it after a successful
                // request, so the next refresh shows the button disabled with its disabled
                // colours.
                isEnabled = btnInfo.state != "1"
                text = btnInfo.text
                applyButtonStyle(this, btnInfo.style, isEnabled)
            }
        } ?: run {
            // Only this button is hidden for a null entry; the bar and divider stay visible.
            button.visibility = View.GONE
        }
    }

    private fun onButtonClick(buttonInfo: RequirementCardProtocol.ButtonInfo, buttonIndex: Int, view: View) {
        // The new-version or old-version fields are chosen by PlatformUtil.isNewVersion, both for
        // the request or route URL and for the jump URL opened afterwards.
        val actionUrl = if (PlatformUtil.isNewVersion(context)) buttonInfo.newVersionAction else buttonInfo.oldVersionAction
        val nativeUrl = if (PlatformUtil.isNewVersion(context)) buttonInfo.newVersionJumpAction else buttonInfo.oldVersionJumpAction

        AjkImUtils.sendClickLog(buttonInfo.clickLog)

        // Any other action type sends only the click log and does nothing else.
        when (buttonInfo.actionType) {
            "1" -> {
                // 请求通用接口
                openUniversalUrl(buttonInfo, actionUrl, buttonIndex, nativeUrl)
            }
            "0", "", null -> {
                // 直接路由跳转
                AppRouter.openUrl(context, actionUrl)
            }
        }
    }

    private fun openUniversalUrl(buttonInfo: RequirementCardProtocol.ButtonInfo, url: String?, buttonIndex: Int, nativeUrl: String?) {
        // Without a URL, no request is made and the button state stays unchanged.
        if (url.isNullOrEmpty()) return

        val clickedBean = cardBean
        UniversalUrlApi.instance.api
            .getUniversalUrl(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Any?>() {
                override fun onCompleted() {
                }

                // On failure the error is only printed: there is no jump, and the button stays
                // enabled.
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onNext(result: Any?) {
                    // 请求成功后跳转，并将按钮置为已点击后更新消息
                    if (!nativeUrl.isNullOrEmpty()) {
                        AppRouter.openUrl(context, nativeUrl)
                    }
                    // This changes the ButtonInfo object that was bound to the tapped button,
                    // before the message is saved and redrawn.
                    buttonInfo.state = "1"
                    updateCardMessage(clickedBean?.message)
                }
            })
    }

    private fun addDetailRow(content: String?, container: ViewGroup) {
        if (content.isNullOrEmpty()) return
        container.visibility = View.VISIBLE
        // The details layout is passed only for layout params, with attachToRoot false; the row is
        // then added to container explicitly.
        val inflater = LayoutInflater.from(context)
        val rowView = inflater.inflate(
            R.layout.ajkim_item_requirement_card_detail_content,
            rootView?.findViewById<LinearLayout>(R.id.requirement_details_layout),
            false
        )

        val textView = rowView.findViewById<TextView>(R.id.tv_detail_content)
        textView.text = content

        container.addView(rowView)
    }

    private fun applyButtonStyle(button: TextView, buttonStyle: RequirementCardProtocol.ButtonStyle?, isEnabled: Boolean) {
        // With no style at all, a fixed text colour and drawable are used whatever the enabled
        // state.
        if (buttonStyle == null) {
            button.setTextColor(button.resources.getColor(R.color.ajkim_beike_198cff))
            button.setBackgroundResource(R.drawable.ajkim_requirement_card_no_click)
            return
        }
        try {
            buttonStyle.let { style ->
                if (!style.textColor.isNullOrEmpty()) {
                    // An enabled button uses textColor and a disabled one uses disabledTextColor;
                    // an empty check is done only on textColor, so a disabled colour that cannot
                    // be parsed throws and the catch applies the gray fallback.
                    button.setTextColor(Color.parseColor(if (isEnabled) style.textColor else style.disabledTextColor))
                } else {
                    button.setTextColor(button.resources.getColor(R.color.ajkim_requirement_button_text))
                }

                val gradientDrawable = GradientDrawable()

                if (!style.bgColor.isNullOrEmpty()) {
                    gradientDrawable.setColor(Color.parseColor(if (isEnabled) style.bgColor else style.disabledBgColor))
                } else {
                    gradientDrawable.setColor(button.resources.getColor(R.color.ajkim_requirement_button_bg))
                }
                if (!style.borderColor.isNullOrEmpty()) {
                    // setStroke takes pixels, so the border is 1 px wide regardless of screen
                    // density.
                    gradientDrawable.setStroke(1, Color.parseColor(if (isEnabled) style.borderColor else style.disabledBorderColor))
                }
                gradientDrawable.cornerRadius = DimenUtil.dpToPx(2).toFloat()

                button.background = gradientDrawable
            }
        } catch (e: Exception) {
            e.printStackTrace()
            button.setTextColor(button.resources.getColor(R.color.ajkim_button_disabled_text))
            button.setBackgroundResource(R.drawable.ajkim_btn_gray_no_border_bg)
        }
    }

    private fun updateCardMessage(message: Message?) {
        if (message == null) return
        // The two callback arguments are ignored, so the card is redrawn whatever the update
        // result was, through HandlerUtils.post.
        WChatClient.at(0).messageManager.updateMessage(message) { i, s ->
            HandlerUtils.post (object : Runnable {
                override fun run() {
                    refreshCard()
                }
            })
        }
    }
}
