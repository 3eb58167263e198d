/*
 * Shows highlight guides on the home screen for three kinds of event. showHighLightGuide picks the
 * path by event type: process-flow events become a highlighted overlay built through GuideManager,
 * new-style publish events go to BaseHomePublishGuideViewController.Factory, and publish events
 * get a hand-built view added to the activity's content FrameLayout. That publish view closes
 * through removeGuide, which is reached from a tap on the guide, its close button, a touch outside
 * it reported by HomeActivity, or a 5-second timer. removeGuide clears the shared
 * publishGuideIsShowing flag, unregisters the touch listener and fades the view out before
 * detaching it. Showing and closing are also reported to a server through a Retrofit/RxJava
 * request held in subscription.
 */
package com.dortefen.activity.home

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.facebook.common.util.UriUtil
import com.app.main.res.R
import com.dortefen.actionlog.client.ActionLogUtils
import com.dortefen.activity.publishnew.HomePublishGuideController
import com.dortefen.activity.publishnew.view.BaseHomePublishGuideViewController
import com.dortefen.commoncode.network.WBRetrofitManager
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.guide.GuideManager
import com.dortefen.guide.core.GuideTask
import com.dortefen.guide.listener.GuideListener
import com.dortefen.guide.model.GuidePage
import com.dortefen.guide.model.HighLight
import com.dortefen.guide.model.HighlightOptions
import com.dortefen.guide.model.RelativeGuide
import com.dortefen.guide.util.GuideUtils
import com.dortefen.home.activity.HomeActivity
import com.dortefen.home.activity.HomeTouchListener
import com.dortefen.home.bean.BaseHighLightEvent
import com.dortefen.home.bean.HomePublishGuideHighLightEvent
import com.dortefen.home.bean.HomePublishNewGuideHighLightEvent
import com.dortefen.home.bean.ProcessFlowHighLightEvent
import com.dortefen.imsg.utils.HandlerUtils
import com.dortefen.loginsdk.external.LoginClient
import com.dortefen.network.WuxianRetrofit
import com.dortefen.utils.DensityUtils2
import com.dortefen.utils.WubaPersistentUtils
import com.dortefen.wbrouter.core.WBRouter

import kotlin.jvm.internal.Ref

import org.json.JSONObject

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 首页高亮引导页控制器
 * @Description: 处理在首页显示高亮引导的逻辑
 */
class HomeGuideController(var context: Context) {

    companion object {
        const val TAG = "HomeGuideController"

        const val PROCESS_FLOW_COMPONENT = "process_flow_component"

        const val HOME_PUBLISH_GUIDE = "home_publish_guide"
        const val HOME_PUBLISH_NEW_GUIDE = "home_publish_new_guide"

        // 标识位，是否出现发布引导
        @Volatile
        var publishGuideIsShowing = false

        /**
         * Handles a tap on the publish guide. The guide view's tag acts as a one-shot latch, so
         * repeated taps during the fade-out log, navigate and remove only once. A blank jumpAction
         * skips navigation but still removes the guide.
         */
        private fun onPublishGuideClick(
            guideView: View,
            controller: HomeGuideController,
            event: HomePublishGuideHighLightEvent,
            activity: FragmentActivity?,
            exitAnimation: Animation,
            root: FrameLayout?,
            v: View
        ) {
            if (guideView.tag as? Boolean == true) return
            guideView.tag = true
            ActionLogUtils.writeActionLogNCWithMap(controller.context, "main", "fabuonclick", event.logMap)
            if (!event.jumpAction.isNullOrBlank()) {
                WBRouter.navigation(controller.context, event.jumpAction)
            }
            controller.removeGuide(activity, exitAnimation, root, guideView)
        }

        /**
         * Close-button handler. It logs the close, reports with isShow false (type "2") using the
         * logParam from the "json" entry of logMap, and then fades the guide out.
         */
        private fun onPublishCloseClick(
            event: HomePublishGuideHighLightEvent,
            controller: HomeGuideController,
            activity: FragmentActivity?,
            exitAnimation: Animation,
            root: FrameLayout?,
            guideView: View,
            v: View
        ) {
            ActionLogUtils.writeActionLogWithMap(controller.context, "main", "fabuoffclick", "-", event.logMap)
            // The "json" entry is read as a HashMap here. If it is not one, the safe cast gives
            // null and the lookup below gives null.
            val contentJson = event.logMap["json"] as? HashMap<*, *>
            controller.sendPublishGuideReport(false, contentJson?.get("logParam").toString())
            controller.removeGuide(activity, exitAnimation, root, guideView)
        }

        /**
         * Runs from the 5000 ms timer posted in showPublishGuide and removes the guide without
         * writing any log.
         */
        private fun autoDismissPublishGuide(
            event: HomePublishGuideHighLightEvent,
            controller: HomeGuideController,
            activity: FragmentActivity?,
            exitAnimation: Animation,
            root: FrameLayout?,
            guideView: View
        ) {
            controller.removeGuide(activity, exitAnimation, root, guideView)
        }

        /**
         * Logs the card-area click at most once per guide. sendClickLogFlag is shared with the
         * onRemoved callback, so whichever runs first writes tancengclick and the other skips it.
         */
        private fun onProcessFlowClick(
            sendClickLogFlag: Ref.BooleanRef,
            controller: HomeGuideController,
            event: ProcessFlowHighLightEvent,
            v: View
        ) {
            if (!sendClickLogFlag.element) {
                sendClickLogFlag.element = true
                ActionLogUtils.writeActionLogWithMap(controller.context, "main", "tancengclick", "-", controller.addAreaToLog("card", event.logMap))
            }
        }
    }

    /**
     * Task returned by GuideManager for the process-flow guide. While it reports isShowing,
     * showHighLightGuide starts no new guide.
     */
    private var guideTask: GuideTask? = null
    /**
     * Listener registered with HomeActivity while the publish guide is visible. It is kept so that
     * removeGuide can unregister the same instance.
     */
    private var touchListener: HomeTouchListener? = null

    /**
     * Holds the last server report, so that sendPublishGuideReport can cancel it if it is still
     * active.
     */
    private var subscription: Subscription? = null

    fun getController() = guideTask

    fun setController(controller: GuideTask?) {
        guideTask = controller
    }

    /**
     * Does nothing while the GuideManager task is showing; otherwise it picks the guide by event
     * type and ignores other event types. showPublishGuide never sets guideTask, so this check
     * only reflects the process-flow guide.
     */
    fun showHighLightGuide(fragment: Fragment, event: BaseHighLightEvent) {
        if (guideTask?.isShowing() == true) {
            return
        }

        if (event is ProcessFlowHighLightEvent) {
            showProcessFlowGuide(fragment, event)
        } else if (event is HomePublishGuideHighLightEvent) {
            showPublishGuide(fragment, event)
        } else if (event is HomePublishNewGuideHighLightEvent) {
            val activity = fragment.activity
            // The new-style guide needs HomeActivity as host; any other activity gets no guide.
            if (activity !is HomeActivity) return
            BaseHomePublishGuideViewController.Factory.show(activity, event)
        }
    }

    /**
     * 显示流程组件的高亮引导
     */
    private fun showProcessFlowGuide(fragment: Fragment, event: ProcessFlowHighLightEvent) {
        // Skips the guide when the rect returned for the highlighted view has left and top both 0.
        val rect = GuideUtils.getViewRect(event.highLightView, null)
        if (rect.left == 0 && rect.top == 0) {
            return
        }

        // Both fades last 600 ms. fillAfter keeps each fade's end alpha after it finishes.
        val alphaAnimationIn = AlphaAnimation(0f, 1f).apply {
            duration = 600
            fillAfter = true
        }
        val alphaAnimationOut = AlphaAnimation(1f, 0f).apply {
            duration = 600
            fillAfter = true
        }
        // Shared latch that makes sure only one tancengclick log is written, whether the tap or
        // the removal happens first.
        val sendClickLogFlag = Ref.BooleanRef()
        val options = HighlightOptions.Builder()
            .setCalculationLocationOnScreen(true, rect)
            .setRelativeGuide(object : RelativeGuide(R.layout.home_guide_process_flow, DensityUtils2.dip2px(context, -43f)) {
                override fun onLayoutInflated(v: View) {
                    val headImage = v.findViewById<WubaDraweeView>(R.id.head_image)
                    headImage.setImageURL(event.iconUrl)
                    val contentText = v.findViewById<TextView>(R.id.to_content)
                    val horizonText = v.findViewById<TextView>(R.id.to_content_horizon)
                    val title = (event as BaseHighLightEvent).title
                    // Exactly one of the two text views is made visible and given the title,
                    // chosen by whether the title is null or blank.
                    if (title.isNullOrBlank()) {
                        contentText.visibility = View.VISIBLE
                        horizonText.visibility = View.GONE
                        contentText.text = title
                    } else {
                        contentText.visibility = View.GONE
                        horizonText.visibility = View.VISIBLE
                        horizonText.text = title
                    }
                }
            })
            .setOnClickListener { v -> onProcessFlowClick(sendClickLogFlag, this@HomeGuideController, event, v) }
            .build()

        // The task is stored in guideTask so showHighLightGuide can check whether it is showing.
        // onShowed saves the show time and logs tancengshow. onRemoved logs an "other"-area click
        // if no card click was logged.
        guideTask = GuideManager.with(fragment)
            .setLabel(event.label)
            .setOnGuideChangedListener(object : GuideListener {
                override fun onShowed(controller: GuideTask?) {
                    WubaPersistentUtils.saveProcessFlowGuideShowTime(context, System.currentTimeMillis())
                    ActionLogUtils.writeActionLogWithMap(context, "main", "tancengshow", "-", event.logMap)
                }

                override fun onRemoved(controller: GuideTask?) {
                    if (!sendClickLogFlag.element) {
                        sendClickLogFlag.element = true
                        ActionLogUtils.writeActionLogWithMap(context, "main", "tancengclick", "-", addAreaToLog("other", event.logMap))
                    }
                }
            })
            .alwaysShow(false)
            .setShowCounts(1)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(
                        event.highLightView,
                        HighLight.Shape.ROUND_RECTANGLE,
                        DensityUtils2.dip2px(context, 6f),
                        0,
                        options
                    )
                    .setEnterAnimation(alphaAnimationIn)
                    .setExitAnimation(alphaAnimationOut)
                    .setEverywhereCancelable(true)
            )
            .show(false)
    }

    /**
     * 显示发布高亮的引导
     */
    private fun showPublishGuide(fragment: Fragment, event: HomePublishGuideHighLightEvent) {
        // Only a logged-in user, inside HomeActivity, with a highlight view whose rect is not at
        // (0, 0), gets the publish guide.
        if (!LoginClient.isLogin()) {
            return
        }

        val activity = fragment.activity
        if (activity !is HomeActivity) return

        val rect = GuideUtils.getViewRect(event.highLightView, null)
        if (rect.left == 0 && rect.top == 0) {
            return
        }

        val alphaAnimationIn = AlphaAnimation(0f, 1f).apply {
            duration = 600
            fillAfter = true
        }
        val alphaAnimationOut = AlphaAnimation(1f, 0f).apply {
            duration = 600
            fillAfter = true
        }
        val root: FrameLayout? = activity.findViewById(android.R.id.content)
        // Height of the bottom tab bar background. It is used as the guide's bottom margin so the
        // guide sits above that bar.
        val bottomTabBarBackgroundViewHeight = activity.findViewById<View>(R.id.bottom_tab_bg_ly).height

        // Each style inflates its own layout without attaching it to root, adjusts its FrameLayout
        // params, and pairs it with a fallback head image used when headImageUrl is empty. For
        // example, Online wraps its width, is centred horizontally at the bottom, and sits 11dp
        // above the tab bar height. Icon and NoIcon only set the bottom margin to the tab bar
        // height.
        val (guideView, imgeUri) = when (event.style) {
            HomePublishGuideHighLightEvent.Style.Online -> {
                LayoutInflater.from(activity).inflate(R.layout.home_guide_publish_new_online, root, false).apply {
                    val layoutParams = layoutParams as FrameLayout.LayoutParams
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM //显示在屏幕的底部
                    layoutParams.bottomMargin = bottomTabBarBackgroundViewHeight + DensityUtils2.dip2px(context, 11f)
                } to UriUtil.getUriForResourceId(R.drawable.zp_corner_cat_33)
            }
            HomePublishGuideHighLightEvent.Style.Icon -> {
                LayoutInflater.from(activity).inflate(R.layout.home_guide_publish_new_icon, root, false).apply {
                    val layoutParams = layoutParams as FrameLayout.LayoutParams
                    layoutParams.bottomMargin = bottomTabBarBackgroundViewHeight
                } to UriUtil.getUriForResourceId(R.drawable.zp_corner_cat_22)
            }
            HomePublishGuideHighLightEvent.Style.NoIcon -> {
                LayoutInflater.from(activity).inflate(R.layout.home_guide_publish_new_no_icon, root, false).apply {
                    val layoutParams = layoutParams as FrameLayout.LayoutParams
                    layoutParams.bottomMargin = bottomTabBarBackgroundViewHeight
                } to UriUtil.getUriForResourceId(R.drawable.zp_corner_cat_01)
            }
        }
        // 点击引导跳转并关闭引导
        guideView.setOnClickListener { v -> onPublishGuideClick(guideView, this@HomeGuideController, event, activity, alphaAnimationOut, root, v) }

        // HomeActivity delivers each touch to this listener. A touch whose raw screen point falls
        // outside the guide view's on-screen bounds closes the guide and logs mengcengoffclick.
        val listener = object : HomeTouchListener {
            override fun onTouch(motionEvent: MotionEvent) {
                // 点击区域非首页引导区域，关闭首页引导
                if (!isTouchInView(motionEvent, guideView)) {
                    removeGuide(activity, alphaAnimationOut, root, guideView)
                    ActionLogUtils.writeActionLogWithMap(context, "main", "mengcengoffclick", "-", event.logMap)
                }
            }
        }
        touchListener = listener
        activity.registerHomeTouchListener(listener)

        // 添加内容
        val title = guideView.findViewById<TextView>(R.id.tv_title)
        val subTitle = guideView.findViewById<TextView>(R.id.tv_sub_title)
        val headImage = guideView.findViewById<WubaDraweeView>(R.id.head_image)
        val close = guideView.findViewById<WubaDraweeView>(R.id.close)
        // The publish button is looked up with a safe call, so a layout without it skips the
        // image. The title view is only made visible and filled when the event title is non-null.
        guideView.findViewById<WubaDraweeView>(R.id.bt_publish)?.setImageURL(event.buttonImageUrl)
        (event as BaseHighLightEvent).title?.let {
            title.visibility = View.VISIBLE
            title.text = it
        }
        subTitle.visibility = View.VISIBLE
        subTitle.text = event.subTitle
        if (event.headImageUrl.isNullOrEmpty()) {
            headImage.setImageURI(imgeUri)
        } else {
            headImage.setImageURL(event.headImageUrl)
        }
        // The close icon loads from a remote image, with R.drawable.home_guide_close as the
        // default.
        close.setImageWithDefaultId(UriUtil.parseUriOrNull("https://static.cdn.example/cDazYxWcDHJ/picasso/6ji6i70b__w44_h44.png"), R.drawable.home_guide_close)
        close.setOnClickListener { v -> onPublishCloseClick(event, this@HomeGuideController, activity, alphaAnimationOut, root, guideView, v) }

        // The view is attached and faded in first. Then the shown key is recorded, fabushow is
        // logged, and the show report (type "1") is sent.
        root?.addView(guideView)
        guideView.startAnimation(alphaAnimationIn)

        HomePublishGuideController.recordGuideShown(context, event.guideKey)
        ActionLogUtils.writeActionLogWithMap(context, "main", "fabushow", "-", event.logMap)
        sendPublishGuideReport(true, (event as BaseHighLightEvent).logMap["json"].let { it as? HashMap<*, *> }?.get("logParam").toString())

        // Auto-dismisses after 5000 ms through the same removeGuide path.
        HandlerUtils.postDelayed(Runnable {
            autoDismissPublishGuide(event, this@HomeGuideController, activity, alphaAnimationOut, root, guideView)
        }, 5000L)

        publishGuideIsShowing = true
    }

    /**
     * Shared close path for every exit from the publish guide. It clears the flag first and
     * unregisters the touch listener only when the activity is HomeActivity. The view is detached
     * from root in onAnimationEnd, so it stays visible for the 600 ms fade.
     */
    private fun removeGuide(activity: Activity?, exitAnimation: Animation, root: FrameLayout?, guideView: View) {
        publishGuideIsShowing = false
        if (activity is HomeActivity) {
            touchListener?.let { activity.unRegisterHomeTouchListener(it) }
        }
        // Setting this listener replaces any earlier one on the same Animation, which all close
        // paths of one guide share.
        exitAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                root?.removeView(guideView)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        guideView.startAnimation(exitAnimation)
    }

    /**
     * 判断点击的坐标是否包含在guideView中
     */
    private fun isTouchInView(event: MotionEvent, guideView: View): Boolean {
        // Compares screen coordinates only: the view's on-screen origin plus its width and height
        // against the event's raw position. For example, a 300x100 view at (50, 1500) gives the
        // rect 50..350 by 1500..1600. That rect contains a touch at (200, 1550) but not one at
        // (200, 1620).
        val location = IntArray(2)
        guideView.getLocationOnScreen(location)

        val touchX = event.rawX.toInt()
        val touchY = event.rawY.toInt()
        val viewRect = Rect(
            location[0],
            location[1],
            location[0] + guideView.width,
            location[1] + guideView.height
        )
        return viewRect.contains(touchX, touchY)
    }

    /**
     * Puts area into the JSONObject stored under "json", in place, and returns the same map. The
     * event's logMap therefore keeps the last area written.
     */
    private fun addAreaToLog(area: String, logMap: HashMap<String, Any>): HashMap<String, Any> {
        (logMap["json"] as JSONObject).put("area", area)
        return logMap
    }

    // 上报引导的展示和关闭
    private fun sendPublishGuideReport(isShow: Boolean, logParam: String) {
        // Keeps only one report in flight: an earlier subscription that is still active is
        // unsubscribed before the new request starts.
        if (subscription != null && subscription?.isUnsubscribed == false) {
            subscription?.unsubscribe()
        }
        // The request runs on the IO scheduler and delivers to the main thread. Its result,
        // completion and errors are all ignored.
        subscription = WBRetrofitManager.createRetrofit(WuxianRetrofit::class.java)
            .create(PublishGuideCallbackApi::class.java)
            .getData(if (isShow) "1" else "2", logParam)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<String>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

                override fun onNext(result: String?) {
                }
            })
    }

    /**
     * Report endpoint that takes type "1" when the guide is shown or "2" from the close button,
     * plus the logParam string, as query parameters.
     */
    interface PublishGuideCallbackApi {
        @GET("https://puzzle.example/common/publish/report")
        fun getData(@Query("type") type: String, @Query("logParam") logParam: String): Observable<String>
    }
}
