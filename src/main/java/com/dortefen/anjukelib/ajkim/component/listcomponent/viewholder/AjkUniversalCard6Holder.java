/*
 * Renders one kind of chat card in a message list: a title, text, an optional logo, top image and
 * bottom tip, at most one content block, and up to two buttons. bind stores the bean in cardBean
 * and parses its JSON extend string. The extend's content type picks a house, newest-house or
 * broker block, which is built into contentContainer. refreshButtons parses each button's own
 * extend JSON and passes it to bindSubButton, whose click handler dispatches on the button's
 * action type. When a fetched chat link is missing, setButtonsDisabled writes a disabled state
 * back into the buttons' JSON, updates the stored message and calls refreshButtons again.
 */
package com.dortefen.anjukelib.ajkim.component.listcomponent.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.biz.service.chat.ChatSubscriber;
import com.anjuke.android.app.mainmodule.network.UniversalUrlApi;
import com.anjuke.android.app.platformutil.PlatformUtils;
import com.anjuke.android.app.router.AppRouter;
import com.anjuke.android.commonutils.datastruct.StringUtil;
import com.anjuke.android.commonutils.disk.ImageLoaderUtil;
import com.anjuke.uikit.util.DimenUtil;
import com.anjuke.uikit.util.ToastUtil;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMUniversalCard6Msg;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.house.app.R;
import com.dortefen.anjukelib.ajkim.AjkHouseIMChatActivity;
import com.dortefen.anjukelib.ajkim.bean.AjkUniversalCard6Bean;
import com.dortefen.anjukelib.ajkim.bean.AjkUniversalCard6BeanExtend;
import com.dortefen.anjukelib.ajkim.bean.AjkUniversalCard6BeanSubBtnExtend;
import com.dortefen.anjukelib.ajkim.utils.AjkImUtils;
import com.dortefen.imsg.chat.view.ChatMenuPopup;
import com.dortefen.imsg.chatbase.IMChatContext;
import com.dortefen.imsg.chatbase.component.listcomponent.adapter.ChatBaseAdapter;
import com.dortefen.imsg.chatbase.component.listcomponent.viewholder.ChatBaseViewHolder;
import com.dortefen.imsg.utils.HandlerUtils;
import com.dortefen.imsg.utils.LogUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * itemType 1 holders show cards from the other side using the left layout, and itemType 2 holders
 * show the user's own cards using the right layout; isForViewType and getRootLayout both rely on
 * this pairing.
 */
public class AjkUniversalCard6Holder extends ChatBaseViewHolder<AjkUniversalCard6Bean> {
    /**
     * The card_view child of the item, not the item itself. It carries the long-click and
     * card-click listeners, and its context is used for inflating, routing, toasts and the
     * clipboard.
     */
    private View rootView;
    private SimpleDraweeView topImage;
    private TextView titleView;
    private SimpleDraweeView logoImage;
    private TextView contentView;
    // 房源块内容容器
    private RelativeLayout contentContainer;
    // 按钮分隔线
    private View buttonDividerLeft;
    /**
     * Both dividers are hidden together by refreshButtons and shown together as soon as any button
     * with a title is bound.
     */
    private View buttonDividerRight;
    // 第一个按钮
    private TextView firstButton;
    // 第二个按钮
    private TextView secondButton;
    /**
     * Hidden on every bind and shown only when the parsed extend has a non-empty bottom tip.
     */
    private TextView bottomTipView;

    /**
     * This is the bean last passed to bind. The menu listener, openCardAction and refreshButtons
     * read it when they run, not when they were set up. An asynchronous
     * callback that arrives after the holder was rebound therefore sees the newer bean.
     */
    private AjkUniversalCard6Bean cardBean;


    /**
     * Only records the view type. newViewHolder passes that type to the private constructor to
     * create holders that have a chat context and adapter.
     */
    public AjkUniversalCard6Holder(int viewType) {
        super(viewType);
    }

    /**
     * Used by newViewHolder so that each created holder keeps the itemType of the holder that
     * created it.
     */
    private AjkUniversalCard6Holder(IMChatContext chatContext, int viewType, ChatBaseAdapter chatBaseAdapter) {
        super(chatContext, viewType, chatBaseAdapter);
    }

    /**
     * Any bean passes here; the choice between the sent and received layouts is made in
     * isForViewType.
     */
    @Override
    protected boolean canBindBean(AjkUniversalCard6Bean bean) {
        return true;
    }

    /**
     * Matches only this bean type, and then by sender: was_me true needs itemType 2 and false
     * needs itemType 1. For example, a bean the user sent, checked against an itemType 1 holder,
     * gives false. Null beans and other types also give false.
     */
    @Override
    public boolean isForViewType(Object bean, int viewType) {
        if (bean != null && bean instanceof AjkUniversalCard6Bean) {
            //判断是自己发的还是别人发的
            if (((AjkUniversalCard6Bean) bean).was_me) {
                if (super.itemType == 2) {
                    return true;
                }
            } else {
                if (super.itemType == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * All views are looked up under card_view, so the layout must nest them inside it. The
     * long-click listener is set once here and keeps working across rebinds because it reads
     * menuListener and, through it, cardBean only when used.
     */
    @Override
    protected void initView(View itemView) {
        rootView = itemView.findViewById(R.id.card_view);
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // 长按弹出菜单，选择后由 menuListener 处理
                String[] menuItem = {"\u5220\u9664"};
                showLongClickMenu(rootView, menuListener
                        , menuItem);
                return true;
            }
        });

        topImage = (SimpleDraweeView)rootView.findViewById(R.id.top_image);
        titleView = (TextView)rootView.findViewById(R.id.title_text);
        logoImage = (SimpleDraweeView)rootView.findViewById(R.id.logo_image);
        contentView = (TextView)rootView.findViewById(R.id.content_text);
        contentContainer = (RelativeLayout)rootView.findViewById(R.id.content_container);
        buttonDividerLeft = rootView.findViewById(R.id.button_divider_left);
        buttonDividerRight = rootView.findViewById(R.id.button_divider_right);
        firstButton = (TextView)rootView.findViewById(R.id.first_button);
        secondButton = (TextView)rootView.findViewById(R.id.second_button);
        bottomTipView = (TextView)rootView.findViewById(R.id.bottom_tip_text);
    }

    /**
     * Enables the long-click menu handling in the base holder for this card type.
     */
    @Override
    protected boolean isMenuEnabled() {
        return true;
    }

    /**
     * 点击事件。
     */
    ChatMenuPopup.OnMenuItemClickListener menuListener = new ChatMenuPopup.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(View menuView, View view, int part) {
            switch (part) {
                //这里， 由于menuItem绑定的数组中只有一项，所以只存在一个可能的部分。即part=0的情况，如果有多个，就需要匹配多个部分。
                case 0:
                    if (cardBean != null && cardBean.msg_id != 0) {
                        try {
                            deleteMessage(cardBean);
                        } catch (Exception e) {
                            LogUtils.d("AjkUniversalCard6Holder, msg id is formatExcepiont+"
                                    + cardBean.msg_id, e);
                        }
                    }
                    break;
            }
        }
    };



    /**
     * Holders are recycled, so each optional part is reset to hidden or cleared before it is shown
     * again for the new bean. A null bean returns at once and leaves the views as the previous
     * binding left them.
     */
    @Override
    protected void bind(AjkUniversalCard6Bean bean, int position, View.OnClickListener listener) {
        if (bean != null) {
            // This must be stored before refreshButtons runs, because refreshButtons reads the
            // field and not the argument.
            cardBean = bean;
            if (TextUtils.isEmpty(cardBean.cardTitle)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(cardBean.cardTitle);
            }

            if (TextUtils.isEmpty(cardBean.cardContent)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(cardBean.cardContent);
            }

            // Removes the block added for the previous bean; otherwise a recycled holder would
            // keep showing it.
            contentContainer.removeAllViews();
            contentContainer.setVisibility(View.GONE);

            // Runs before the card extend is parsed, because buttons depend only on their own
            // extend strings and not on the card extend.
            refreshButtons();

            topImage.setVisibility(View.GONE);
            // 底部提示文字隐藏
            bottomTipView.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
            // Null when the extend string is empty or is not valid JSON. In that case only the
            // title, content and buttons show, and a card tap falls back to cardActionUrl.
            AjkUniversalCard6BeanExtend extend = parseCardExtend(cardBean.cardExtend);
            if (extend != null) {
                // The show event is logged on every bind that has an extend, so scrolling an item
                // back into view logs it again.
                AjkImUtils.logEvent(extend.getAjkShowLog(), buildLogParams());
                if (!TextUtils.isEmpty(extend.getLogoUrl())) {
                    ImageLoaderUtil.getInstance().displayImage(extend.getLogoUrl(), logoImage);
                    logoImage.setVisibility(View.VISIBLE);
                }
                // 内容类型：房源块
                if (extend.getAjkContentType() != null && "content_type_house".equals(extend.getAjkContentType())) {
                    AjkUniversalCard6BeanExtend.ContentTypeHouseExtend houseExtend = extend.parseContentTypeHouseExtend();
                    if (houseExtend != null) {
                        RelativeLayout houseView = createHouseView(houseExtend);
                        if (houseView != null) {
                            contentContainer.addView(houseView);
                            contentContainer.setVisibility(View.VISIBLE);

                        }
                    }
                } else if (extend.getAjkContentType() != null && "content_type_newest_house".equals(extend.getAjkContentType())) {
                    // 内容类型：新房源块
                    AjkUniversalCard6BeanExtend.ContentTypeNewestHouseExtend newestHouseExtend = extend.parseContentTypeNewestHouseExtend();
                    if (newestHouseExtend != null) {
                        // 新房源块，隐藏 card title & card content属性
                        titleView.setVisibility(View.GONE);
                        contentView.setVisibility(View.GONE);

                        RelativeLayout houseView = createNewestHouseView(newestHouseExtend);
                        if (houseView != null) {
                            contentContainer.addView(houseView);
                            contentContainer.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (extend.getAjkContentType() != null && "content_type_broker".equals(extend.getAjkContentType())) {
                    // 经纪人块
                    AjkUniversalCard6BeanExtend.ContentTypeBrokerExtend brokerExtend = extend.parseContentTypeBrokerExtend();
                    if (brokerExtend != null) {
                        LinearLayout brokerView = createBrokerView(brokerExtend);
                        if (brokerView != null) {
                            contentContainer.addView(brokerView);
                            contentContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The top image appears only when the extend has a top image with a non-empty
                // picture URL. Its click prefers the image's own URL and otherwise falls back to
                // the card action.
                if (extend.getAjkTopImage() != null && !TextUtils.isEmpty(extend.getAjkTopImage().getPicUrl())) {
                    // 顶部图
                    ImageLoaderUtil.getInstance().displayImage(extend.getAjkTopImage().getPicUrl(), topImage);
                    topImage.setVisibility(View.VISIBLE);
                    topImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WmdaAgent.onViewClick(view);
                            // The listener captures the extend from this bind, so the check is
                            // repeated when tapped rather than trusting the state at bind time.
                            if (extend.getAjkTopImage() != null && !TextUtils.isEmpty(extend.getAjkTopImage().getActionWubaUrl())) {
                                AppRouter.open(view.getContext(), extend.getAjkTopImage().getActionWubaUrl());
                            } else {
                                openCardAction(extend);
                            }
                        }
                    });
                }

                if (!TextUtils.isEmpty(extend.getAjkBottomTip())) {
                    // 底部提示语
                    bottomTipView.setVisibility(View.VISIBLE);
                    bottomTipView.setText(extend.getAjkBottomTip());
                }
            }

            // 卡片点击事件
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    openCardAction(extend);
                }
            });

        }
    }

    /**
     * 跳转打开 ActionUrl 打底地址 或者 ActionWubaUrl
     *
     * @param extend
     */
    private void openCardAction(AjkUniversalCard6BeanExtend extend) {
        // Starts from the bean's action URL and replaces it with the extend's URL when that is
        // non-empty. For example, cardActionUrl "a" with an empty extend URL opens "a". When both
        // are empty nothing opens and no click event is logged.
        String url = cardBean.cardActionUrl;
        if (extend != null && !TextUtils.isEmpty(extend.getAjkActionWubaUrl())) {
            url = extend.getAjkActionWubaUrl();
        }

        if (!TextUtils.isEmpty(url)) {
            if (extend != null) {
                AjkImUtils.logEvent(extend.getAjkClickLog(), buildLogParams());
            }
            AppRouter.open(rootView.getContext(), url);
        }
    }

    /**
     * 按钮点击事件（包含点击日志上报）
     *
     * @param buttonExtend
     * @param item
     */
    private void handleSubButtonClick(final AjkUniversalCard6BeanSubBtnExtend buttonExtend, final IMUniversalCard6Msg.CardButtonItem item) {
        final String ajkActionType = buttonExtend == null ? null : buttonExtend.getAjkActionType();
        if (buttonExtend == null || TextUtils.isEmpty(ajkActionType) || "0".equals(ajkActionType)) {
            // 点击行为为空，或者0：跳转打底
            openSubButtonUrl(buttonExtend, item);
        } else if ("1".equals(ajkActionType)) {
            // 1: 远程获取聊天链接 chat_url 跳转
            fetchUniversalUrlAndJump(buttonExtend, item);
        } else if ("2".equals(ajkActionType)) {
            // 2，交由聊天页处理卡片跳转（AjkCommonWubaUrl）
            if (getChatContext().getActivity() != null && getChatContext().getActivity() instanceof AjkHouseIMChatActivity) {
                ((AjkHouseIMChatActivity) (getChatContext().getActivity())).callCardJumpAction(buttonExtend.getAjkCommonWubaUrl());
            }
        } else if ("3".equals(ajkActionType)) {
            // 3，代表需要复制到用户剪切版
            if (!TextUtils.isEmpty(buttonExtend.getAjkCommonWubaUrl())) {
                copyToClipboard(buttonExtend.getAjkCommonWubaUrl());
                ToastUtil.showToast(rootView.getContext(), R.string.jump_king_work, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 获取聊天链接并跳转
     *
     * @param buttonExtend 按钮扩展信息
     * @param item         按钮信息
     */
    private void fetchUniversalUrlAndJump(final AjkUniversalCard6BeanSubBtnExtend buttonExtend, final IMUniversalCard6Msg.CardButtonItem item) {
        if (buttonExtend != null && !TextUtils.isEmpty(buttonExtend.getAjkCommonWubaUrl())) {
            AjkImUtils.logEvent(buttonExtend.getAjkClickLog(), buildLogParams());
            final AjkUniversalCard6Bean clickedBean = cardBean;

            // The request runs on the io scheduler and its callbacks are delivered on the Android
            // main thread, so handleResult and onFail can touch views directly.
            UniversalUrlApi.getService()
                    .getUniversalUrl(buttonExtend.getAjkCommonWubaUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChatSubscriber<String>() {

                        // A non-empty chat_url is opened, and the method returns. An empty body, a
                        // parse failure or a missing chat_url falls back to the button's action
                        // URL. If there is none, the clicked card's type 1 buttons are disabled.
                        // disablePrompt stays null when the body is empty or parsing throws first, and
                        // optString gives "" for a missing key; both keep the existing title.
                        public void handleResult(String responseBody) {
                            String disablePrompt = null;
                            if (!TextUtils.isEmpty(responseBody)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    String chatUrl = jsonObject.optString("chat_url");
                                    disablePrompt = jsonObject.optString("button_disable_text");

                                    if (!TextUtils.isEmpty(chatUrl)) {
                                        AppRouter.open(rootView.getContext(), chatUrl);
                                        return;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // Uses the button extend captured at click time, not one parsed again
                            // from the current bean.
                            if (!TextUtils.isEmpty(buttonExtend.getAjkActionWubaUrl())) {
                                AppRouter.open(rootView.getContext(), buttonExtend.getAjkActionWubaUrl());
                            } else {
                                // 禁用按钮交互
                                setButtonsDisabled(clickedBean, disablePrompt);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // Shows the server's message, or a string resource when the message is
                            // null. The buttons are left unchanged.
                            ToastUtil.showToast(contentView.getContext(), message == null ? contentView.getContext().getString(R.string.get_broker_fail) : message);
                        }

                        @Override
                        public void onSuccessed(String data) {
                            // Every successful reply goes through handleResult, which also handles
                            // an empty body.
                            handleResult(data);
                        }
                    });
        }
    }

    /**
     * 内容按钮点击跳转Url
     *
     * @param buttonExtend 按钮扩展信息
     * @param item         按钮信息
     */
    private void openSubButtonUrl(AjkUniversalCard6BeanSubBtnExtend buttonExtend, IMUniversalCard6Msg.CardButtonItem item) {
        // item must be non-null; refreshButtons skips null items before they reach bindSubButton.
        // The item URL is the default and a non-empty extend URL replaces it. When both are empty
        // nothing opens and nothing is logged.
        String url = item.cardSubBtnUrl;
        if (buttonExtend != null && !TextUtils.isEmpty(buttonExtend.getAjkActionWubaUrl())) {
            url = buttonExtend.getAjkActionWubaUrl();
        }

        if (!TextUtils.isEmpty(url)) {
            if (buttonExtend != null) {
                AjkImUtils.logEvent(buttonExtend.getAjkClickLog(), buildLogParams());
            }
            AppRouter.open(rootView.getContext(), url);
        }
    }

    /**
     * Measuring with UNSPECIFIED lets the view take its content size, and layout then gives it
     * that width and height. Only after that does the drawing cache hold a bitmap of the right
     * size. The order matters to the caller, which reads getWidth and getHeight afterwards.
     */
    private static Bitmap captureViewBitmap(View view) {// 将要保存的view传进来
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Puts the trimmed text on the system clipboard as plain text under the label "WChat",
     * replacing whatever was there.
     */
    private void copyToClipboard(String text) {
        Context context = rootView.getContext();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("WChat", text.trim()));
    }

    /**
     * 内容按钮禁用点击
     */
    private void setButtonsDisabled(final AjkUniversalCard6Bean bean, final String disablePrompt) {
        if (bean == null || (bean.message == null)) {
            return;
        }

        if (bean.cardButtonItems == null || bean.cardButtonItems.isEmpty()) {
            return;
        }

        for (int i = 0; i < bean.cardButtonItems.size(); i++) {
            IMUniversalCard6Msg.CardButtonItem item = bean.cardButtonItems.get(i);
            if (item == null) {
                continue;
            }
            AjkUniversalCard6BeanSubBtnExtend buttonExtend = parseSubBtnExtend(item.cardSubBtnExtend);
            if (buttonExtend != null && "1".equals(buttonExtend.getAjkActionType())) {

                // An empty prompt keeps any earlier disabled title. bindSubButton shows the normal
                // button title when no disabled title is set.
                if (!TextUtils.isEmpty(disablePrompt)) {
                    buttonExtend.setAjkDisabledBtnTitle(disablePrompt);
                }

                buttonExtend.setAjkBtnState(AjkUniversalCard6BeanSubBtnExtend.BUTTON_STATE_UNABLE);
                // bindSubButton reads state only by parsing cardSubBtnExtend again, so the change
                // must be written back into the item's JSON string to take effect.
                item.cardSubBtnExtend = JSON.toJSONString(buttonExtend);

                // The refresh is posted through HandlerUtils whatever errorCode reports. It
                // rebuilds the buttons from the cardBean bound at that time, which may be a
                // different bean than the one changed here.
                WChatClient.at(0).getMessageManager().updateMessage(bean.message, new ClientManager.CallBack() {
                    @Override
                    public void done(final int errorCode, final String errorMessage) {
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshButtons();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 创建经纪人View
     */
    private LinearLayout createBrokerView(AjkUniversalCard6BeanExtend.ContentTypeBrokerExtend brokerExtend) {
        if (brokerExtend == null) {
            return null;
        }

        // Inflated with a null parent, so the root's layout params from XML are not applied.
        // Match-parent width and wrap-content height are set at the end so the block fits the
        // RelativeLayout container.
        LinearLayout contentBroker = (LinearLayout) LayoutInflater.from(rootView.getContext()).inflate(R.layout.ajk_im_universal_card6_content_broker, null);
        View brokerHeadContainerView = contentBroker.findViewById(R.id.broker_top_container);
        TextView brokerTopNameView = (TextView) contentBroker.findViewById(R.id.broker_top_name);
        TextView brokerTopScoreView = (TextView) contentBroker.findViewById(R.id.broker_top_score);
        SimpleDraweeView brokerTopTagIconView = (SimpleDraweeView) contentBroker.findViewById(R.id.broker_top_tag_icon);
        TextView brokerTopYearsView = (TextView) contentBroker.findViewById(R.id.broker_top_years);
        TextView brokerContentInfo1View = (TextView) contentBroker.findViewById(R.id.broker_content_info1);
        TextView brokerContentInfo2View = (TextView) contentBroker.findViewById(R.id.broker_content_info2);
        TextView brokerContentInfo3View = (TextView) contentBroker.findViewById(R.id.broker_content_info3);

        brokerHeadContainerView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(brokerExtend.getName())) {
            brokerTopNameView.setVisibility(View.GONE);
        } else {
            brokerHeadContainerView.setVisibility(View.VISIBLE);
            brokerTopNameView.setVisibility(View.VISIBLE);
            brokerTopNameView.setText(brokerExtend.getName());
        }

        if (TextUtils.isEmpty(brokerExtend.getScore())) {
            brokerTopScoreView.setVisibility(View.GONE);
        } else {
            brokerHeadContainerView.setVisibility(View.VISIBLE);
            brokerTopScoreView.setVisibility(View.VISIBLE);
            brokerTopScoreView.setText(brokerExtend.getScore());
        }

        if (TextUtils.isEmpty(brokerExtend.getTagIconUrl())) {
            brokerTopTagIconView.setVisibility(View.GONE);
        } else {
            brokerHeadContainerView.setVisibility(View.VISIBLE);
            brokerTopTagIconView.setVisibility(View.VISIBLE);
            // 加载图片，重新调整图片控件尺寸
            ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo != null) {
                        // 根据图片真实宽高设置控件尺寸
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) brokerTopTagIconView.getLayoutParams();
                        params.width = imageInfo.getWidth();
                        params.height = imageInfo.getHeight();
                        brokerTopTagIconView.setLayoutParams(params);
                    }
                }

            };

            ImageLoaderUtil.getInstance().loadImage(brokerExtend.getTagIconUrl(), brokerTopTagIconView, controllerListener);
        }

        if (TextUtils.isEmpty(brokerExtend.getServiceYears())) {
            brokerTopYearsView.setVisibility(View.GONE);
        } else {
            brokerHeadContainerView.setVisibility(View.VISIBLE);
            brokerTopYearsView.setVisibility(View.VISIBLE);
            brokerTopYearsView.setText(brokerExtend.getServiceYears());
        }

        if (TextUtils.isEmpty(brokerExtend.getServiceInfo1())) {
            brokerContentInfo1View.setVisibility(View.GONE);
        } else {
            brokerContentInfo1View.setVisibility(View.VISIBLE);
            brokerContentInfo1View.setText(brokerExtend.getServiceInfo1());
        }

        if (TextUtils.isEmpty(brokerExtend.getServiceInfo2())) {
            brokerContentInfo2View.setVisibility(View.GONE);
        } else {
            brokerContentInfo2View.setVisibility(View.VISIBLE);
            brokerContentInfo2View.setText(brokerExtend.getServiceInfo2());
        }

        if (TextUtils.isEmpty(brokerExtend.getServiceInfo3())) {
            brokerContentInfo3View.setVisibility(View.GONE);
        } else {
            brokerContentInfo3View.setVisibility(View.VISIBLE);
            brokerContentInfo3View.setText(brokerExtend.getServiceInfo3());
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentBroker.setLayoutParams(layoutParams);
        return contentBroker;
    }

    /**
     * 创建房源块View
     */
    private RelativeLayout createHouseView(AjkUniversalCard6BeanExtend.ContentTypeHouseExtend houseExtend) {
        if (houseExtend == null) {
            return null;
        }

        RelativeLayout contentHouse = (RelativeLayout) LayoutInflater.from(rootView.getContext()).inflate(R.layout.ajk_im_universal_card6_content_house, null);
        TextView houseTitleView = (TextView) contentHouse.findViewById(R.id.house_title);
        SimpleDraweeView housePicView = (SimpleDraweeView) contentHouse.findViewById(R.id.house_pic);
        ImageView roomTourLabelView = (ImageView) contentHouse.findViewById(R.id.room_tour_label);
        ImageView vrLabelView = (ImageView) contentHouse.findViewById(R.id.vr_label);
        LinearLayout houseTagsView = (LinearLayout) contentHouse.findViewById(R.id.house_row0);
        TextView housePriceView = (TextView) contentHouse.findViewById(R.id.house_price);
        TextView houseCodeTagView = (TextView) contentHouse.findViewById(R.id.house_code_tag);
        TextView houseBrandTagView = (TextView) contentHouse.findViewById(R.id.house_brand_tag);

        houseTitleView.setText(StringUtil.safeText(houseExtend.getTitle()));

        ImageLoaderUtil.getInstance().displayImage(houseExtend.getImageUrl(), housePicView);

        // The video label shows for hasVideo "1". The panorama check below hides it again, so when
        // both flags are "1" only the VR label shows.
        if (houseExtend.getHasVideo() != null && "1".equals(houseExtend.getHasVideo())) {
            roomTourLabelView.setVisibility(View.VISIBLE);
        } else {
            roomTourLabelView.setVisibility(View.GONE);
        }

        if (houseExtend.getHasPano() != null && "1".equals(houseExtend.getHasPano())) {
            vrLabelView.setVisibility(View.VISIBLE);
            roomTourLabelView.setVisibility(View.GONE);
        } else {
            vrLabelView.setVisibility(View.GONE);
        }

        // A spacer view goes between labels: it is added before a label whenever the row already
        // has a child. For example, labels "a", "b" give a tag, a spacer, then a tag.
        houseTagsView.removeAllViews();
        if (houseExtend.getLabel1() != null && (houseExtend.getLabel1().size() > 0)) {
            for (int i = 0; i < houseExtend.getLabel1().size(); i++) {
                if (houseTagsView.getChildCount() > 0) {
                    View spaceView = createSpacerView();
                    if (spaceView != null) {
                        houseTagsView.addView(spaceView);
                    }
                }

                TextView tagView = createTagView(houseExtend.getLabel1().get(i));
                if (tagView != null) {
                    houseTagsView.addView(tagView);
                }
            }
        }

        if (TextUtils.isEmpty(houseExtend.getPrice())) {
            housePriceView.setVisibility(View.GONE);
        } else {
            housePriceView.setVisibility(View.VISIBLE);
            // Price and unit are joined with no separator; for example, price "300" and unit "x"
            // show "300x".
            housePriceView.setText(houseExtend.getPrice() + houseExtend.getPriceUnit());
        }

        // The guarantee tag has fixed text from the layout and only shows when the flag is exactly
        // "1".
        if (houseExtend.getIsGuarantee() != null && "1".equals(houseExtend.getIsGuarantee())) {
            houseCodeTagView.setVisibility(View.VISIBLE);

        } else {
            houseCodeTagView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(houseExtend.getTradeName())) {
            houseBrandTagView.setVisibility(View.GONE);
        } else {
            houseBrandTagView.setVisibility(View.VISIBLE);
            houseBrandTagView.setText(houseExtend.getTradeName());
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentHouse.setLayoutParams(layoutParams);
        return contentHouse;
    }

    /**
     * A 2dp square with 2dp margins on each side, which puts 6dp of space between neighbouring
     * tags.
     */
    private View createSpacerView() {
        View spaceView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.ajk_im_universal_card6_content_house_spacer, null);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(2), DimenUtil.dp2px(2));
        linearLayoutParams.leftMargin = DimenUtil.dp2px(2);
        linearLayoutParams.rightMargin = DimenUtil.dp2px(2);
        spaceView.setLayoutParams(linearLayoutParams);
        return spaceView;
    }

    /**
     * Returns null for an empty label, and createHouseView skips adding it.
     */
    private TextView createTagView(String label) {
        TextView tagView;
        if (!TextUtils.isEmpty(label)) {
            tagView = (TextView) LayoutInflater.from(rootView.getContext()).inflate(R.layout.ajk_im_universal_card6_content_house_tag, null);
            tagView.setText(label);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tagView.setLayoutParams(linearLayoutParams);
            return tagView;
        }

        return null;
    }

    /**
     * 创建新房源块View
     */
    private RelativeLayout createNewestHouseView(AjkUniversalCard6BeanExtend.ContentTypeNewestHouseExtend newestHouseExtend) {
        if (newestHouseExtend == null) {
            return null;
        }
        RelativeLayout contentNewestHouse = (RelativeLayout) LayoutInflater.from(rootView.getContext()).inflate(R.layout.ajk_im_universal_card6_content_newest_house, null);
        TextView newestHouseTitleView = (TextView) contentNewestHouse.findViewById(R.id.house_title);
        ViewPager newestHousePicView = (ViewPager) contentNewestHouse.findViewById(R.id.house_pic_pager);
        View divider = contentNewestHouse.findViewById(R.id.divider);
        LinearLayout houseRow0View = (LinearLayout) contentNewestHouse.findViewById(R.id.house_row0);
        LinearLayout houseRow1View = (LinearLayout) contentNewestHouse.findViewById(R.id.house_row1);
        LinearLayout houseRow2View = (LinearLayout) contentNewestHouse.findViewById(R.id.house_row2);
        TextView houseBottomLTextView = (TextView) contentNewestHouse.findViewById(R.id.house_bottom_l);
        TextView houseBottomRTextView = (TextView) contentNewestHouse.findViewById(R.id.house_bottom_r);
        // 房源标题
        if (TextUtils.isEmpty(newestHouseExtend.getTitle())) {
            newestHouseTitleView.setVisibility(View.GONE);
        } else {
            newestHouseTitleView.setVisibility(View.VISIBLE);

            // The non-empty title tags are placed in order in front of the title, and each tag's
            // text is later covered by an image span with a background colour. For example, tags
            // "A" and "BB" with title "T" give "ABBT", with spans over 0–1 and 1–3.
            StringBuilder contentTitle = new StringBuilder();
            List<String> keyContents = new ArrayList<>();
            List<String> keyColors = new ArrayList<>();
            if (newestHouseExtend.getTitleTags() != null && newestHouseExtend.getTitleTags().size() > 0) {
                for (AjkUniversalCard6BeanExtend.ContentTypeNewestHouseExtend.TitleTag tag : newestHouseExtend.getTitleTags()) {
                    if (tag == null || TextUtils.isEmpty(tag.getContent())) {
                        continue;
                    }
                    contentTitle.append(tag.getContent());
                    keyContents.add(tag.getContent());
                    keyColors.add(tag.getColor());
                }
            }


            // The two lists grow together, so this holds whenever at least one tag has content.
            // Without tags, the plain title is set as it is.
            if ((keyContents.size() > 0) && (keyColors.size() > 0)) { // 对指定文字设置背景色
                contentTitle.append(newestHouseExtend.getTitle());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentTitle);
                for (int i = 0; i < keyContents.size(); i++) {
                    // indexOf finds the first match, so two tags with the same text both cover the
                    // first occurrence. For example, tags "A" and "A" both span 0–1.
                    int start = contentTitle.indexOf(keyContents.get(i));
                    int end = start + keyContents.get(i).length();
                    // The colour resource is the default; a tag colour that is empty or that
                    // Color.parseColor rejects keeps it.
                    int backColor = rootView.getContext().getResources().getColor(R.color.ajkim_title_tag_bg);
                    if (!TextUtils.isEmpty(keyColors.get(i))) {
                        // 服务器配置色，Exception，backColor兜底
                        try {
                            backColor = Color.parseColor(keyColors.get(i));
                        } catch (Exception ex) {

                        }
                    }

                    // Each tag is drawn by inflating a small view, capturing it as a bitmap and
                    // using that as the span's drawable. If this throws, that tag's range stays as
                    // plain text.
                    View backColorSpan = LayoutInflater.from(rootView.getContext()).inflate(R.layout.view_ajk_im_back_color_span, null);
                    TextView backColorSpanTextView = (TextView) backColorSpan.findViewById(R.id.back_color_span_text);
                    backColorSpanTextView.setText(keyContents.get(i));
                    backColorSpanTextView.setBackgroundColor(backColor);
                    try {
                        Bitmap bitmap = captureViewBitmap(backColorSpan);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        // getWidth and getHeight are only set by the layout done inside
                        // captureViewBitmap, so the bounds must be read after the capture.
                        drawable.setBounds(0, 0, backColorSpan.getWidth(), backColorSpan.getHeight());
                        // 设置指定文字背景色
                        spannableStringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Throwable ex) {
                    }

                }

                newestHouseTitleView.setText(spannableStringBuilder);
            } else {
                newestHouseTitleView.setText(contentTitle.append(newestHouseExtend.getTitle()));
            }
        }

        // 房源图
        if (newestHouseExtend.getImages() == null || newestHouseExtend.getImages().size() == 0) {
            newestHousePicView.setVisibility(View.GONE);
        } else {
            AjkChatContentTypeNewestHouseImageAdapter adapter = new AjkChatContentTypeNewestHouseImageAdapter(rootView.getContext(), newestHouseExtend.getImages());
            newestHousePicView.setPageMargin(DimenUtil.dp2px(7));
            newestHousePicView.setClipToPadding(false);
            newestHousePicView.setAdapter(adapter);
            newestHousePicView.setVisibility(View.VISIBLE);
        }

        // The divider shows whenever the outer label list is non-empty, even if every label in it
        // is empty. Rows are cleared and hidden first, and the first three rows fill row views 0
        // to 2 while any further rows are ignored.
        if (newestHouseExtend.getLabels() == null || newestHouseExtend.getLabels().size() == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            houseRow0View.removeAllViews();
            houseRow0View.setVisibility(View.GONE);
            houseRow1View.removeAllViews();
            houseRow1View.setVisibility(View.GONE);
            houseRow2View.removeAllViews();
            houseRow2View.setVisibility(View.GONE);

            for (int i = 0; i < newestHouseExtend.getLabels().size(); i++) {
                List<AjkUniversalCard6BeanExtend.ContentTypeNewestHouseExtend.Label> row = newestHouseExtend.getLabels().get(i);
                switch (i) {
                    case 0:
                        addLabelViews(houseRow0View, row);
                        houseRow0View.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        addLabelViews(houseRow1View, row);
                        houseRow1View.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        addLabelViews(houseRow2View, row);
                        houseRow2View.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // 底部左标签
        if (TextUtils.isEmpty(newestHouseExtend.getContent())) {
            houseBottomLTextView.setVisibility(View.GONE);
        } else {
            houseBottomLTextView.setText(newestHouseExtend.getContent());
            houseBottomLTextView.setVisibility(View.VISIBLE);
        }

        // 底部右标签
        if (TextUtils.isEmpty(newestHouseExtend.getDesc())) {
            houseBottomRTextView.setVisibility(View.GONE);
        } else {
            houseBottomRTextView.setText(newestHouseExtend.getDesc());
            houseBottomRTextView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentNewestHouse.setLayoutParams(layoutParams);
        return contentNewestHouse;
    }

    /**
     * 解析卡片扩展信息
     */
    private AjkUniversalCard6BeanExtend parseCardExtend(String cardExtend) {
        if (!TextUtils.isEmpty(cardExtend)) {
            try {
                return JSON.parseObject(cardExtend, AjkUniversalCard6BeanExtend.class);
            } catch (JSONException e) {
                e.getMessage();
            }
        }

        return null;
    }

    /**
     * 解析按钮（和内容按钮）点击扩展信息
     */
    private AjkUniversalCard6BeanSubBtnExtend parseSubBtnExtend(String subBtnExtend) {
        if (!TextUtils.isEmpty(subBtnExtend)) {
            try {
                return JSON.parseObject(subBtnExtend, AjkUniversalCard6BeanSubBtnExtend.class);
            } catch (JSONException e) {
                e.getMessage();
            }
        }

        return null;
    }

    /**
     * An empty title leaves the button hidden as refreshButtons left it, with no show event. With
     * an empty or ENABLE state the button is clickable. With UNABLE it is greyed and has no
     * listener. Any other state shows the title but keeps the view's earlier colour, background
     * and listener.
     */
    private void bindSubButton(final AjkUniversalCard6BeanSubBtnExtend buttonExtend, final IMUniversalCard6Msg.CardButtonItem item, TextView buttonView, int pos, int count) {
        if (TextUtils.isEmpty(item.cardSubBtnTitle)) {
            return;
        }


        if (buttonExtend != null) {
            // Logged on every bind and every refresh, including the refresh that follows
            // setButtonsDisabled.
            AjkImUtils.logEvent(buttonExtend.getAjkShowLog(), buildLogParams());
        }

        // 显示内容按钮
        buttonDividerLeft.setVisibility(View.VISIBLE);
        buttonDividerRight.setVisibility(View.VISIBLE);
        buttonView.setVisibility(View.VISIBLE);
        buttonView.setText(item.cardSubBtnTitle);
        if (buttonExtend != null && !TextUtils.isEmpty(buttonExtend.getAjkBtnState())
                && !AjkUniversalCard6BeanSubBtnExtend.BUTTON_STATE_ENABLE.equals(buttonExtend.getAjkBtnState())) {
            if (AjkUniversalCard6BeanSubBtnExtend.BUTTON_STATE_UNABLE.equals(buttonExtend.getAjkBtnState())) {
                // 按钮状态：禁用
                buttonView.setTextColor(contentView.getResources().getColor(R.color.ajkim_button_disabled_text));
                buttonView.setBackgroundResource(R.drawable.ajk_im_drawable_button_bg_unable);
                buttonView.setOnClickListener(null);
                if (!TextUtils.isEmpty(buttonExtend.getAjkDisabledBtnTitle())) {
                    buttonView.setText(buttonExtend.getAjkDisabledBtnTitle());
                }
            }
        } else {
            // 按钮状态：可点
            int ajkActionColor = -1;
            if (buttonExtend != null && !TextUtils.isEmpty(buttonExtend.getAjkActionColor())) {
                try {
                    ajkActionColor = Color.parseColor(buttonExtend.getAjkActionColor());
                } catch (Exception ex) {
                    ajkActionColor = -1;
                }
            }

            if (ajkActionColor == -1) {
                // 无背景色
                buttonView.setTextColor(contentView.getResources().getColor(R.color.white));
                buttonView.setBackgroundResource(R.drawable.ajk_im_drawable_button_bg);
            } else {
                // 后台返动态按钮（背景色）
                buttonView.setTextColor(contentView.getResources().getColor(R.color.white));
                // A plain fill with 3dp rounded corners replaces the default drawable when the
                // server gives a valid colour.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(ajkActionColor);
                drawable.setCornerRadius(DimenUtil.dp2px(3));
                buttonView.setBackground(drawable);
            }
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    handleSubButtonClick(buttonExtend, item);
                }
            });
        }
    }


    /**
     * 刷新内容按钮
     */
    private void refreshButtons() {
        if (cardBean == null) {
            return;
        }

        buttonDividerLeft.setVisibility(View.GONE);
        buttonDividerRight.setVisibility(View.GONE);
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);

        if (cardBean.cardButtonItems == null || cardBean.cardButtonItems.isEmpty()) {
            return;
        }

        for (int i = 0; i < cardBean.cardButtonItems.size(); i++) {
            IMUniversalCard6Msg.CardButtonItem item = cardBean.cardButtonItems.get(i);
            if (item == null) {
                continue;
            }

            AjkUniversalCard6BeanSubBtnExtend buttonExtend = parseSubBtnExtend(item.cardSubBtnExtend);
            if (i == 0) {
                bindSubButton(buttonExtend, item, firstButton, 0, cardBean.cardButtonItems.size());
            } else if (i == 1) {
                bindSubButton(buttonExtend, item, secondButton, 1, cardBean.cardButtonItems.size());
            }
        }
    }


    /**
     * 添加文本View（新房源块专用）
     */
    private void addLabelViews(LinearLayout container, List<AjkUniversalCard6BeanExtend.ContentTypeNewestHouseExtend.Label> labels) {
        if (container != null) {
            if (labels != null && labels.size() > 0) {
                for (AjkUniversalCard6BeanExtend.ContentTypeNewestHouseExtend.Label label : labels) {
                    if (label == null || TextUtils.isEmpty(label.getValue())) {
                        continue;
                    }

                    LinearLayout labelView = (LinearLayout) LayoutInflater.from(rootView.getContext()).inflate(R.layout.ajk_im_universal_card6_content_house_new_label, null);
                    TextView valueView = (TextView) labelView.findViewById(R.id.house_item_label_value);
                    valueView.setText(label.getValue());

                    if (!TextUtils.isEmpty(label.getUnit())) {
                        TextView unitView = (TextView) labelView.findViewById(R.id.house_item_label_unit);
                        unitView.setText(label.getUnit());
                        unitView.setVisibility(View.VISIBLE);
                    }
                    container.addView(labelView);
                }
            }
        }
    }

    /**
     * Parameters for every logged event: chat_id is always put, and group_id is added only when
     * the session exists and its groupId is non-empty.
     */
    private HashMap<String, String> buildLogParams() {
        HashMap<String, String> params = new HashMap<>();
        String chatId = PlatformUtils.getChatId(rootView.getContext());
        params.put("chat_id", chatId);
        String groupId = getChatContext().getIMSession() == null ? "" : getChatContext().getIMSession().groupId;
        if (!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }
        return params;
    }


    @Override
    public ChatBaseViewHolder newViewHolder(IMChatContext chatContext, ChatBaseAdapter chatBaseAdapter) {
        return new AjkUniversalCard6Holder(chatContext, super.itemType, chatBaseAdapter);
    }

    @Override
    public int getRootLayout(Object o) {
        if (super.itemType == 1) {
            return R.layout.ajk_im_chat_layout_item_universal_card6_left;
        }
        return R.layout.ajk_im_chat_layout_item_universal_card6_right;
    }

}
