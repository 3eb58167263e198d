/*
 * Configures a group chat page on top of the shared group chat base page. onCreate starts a
 * background settings fetch and registers message wrappers, both before the base page is created.
 * onBeforeProcess turns off the default keyboard. onAfterProcess installs a nickname renderer,
 * strips the bottom bar, hides it and installs a header click handler. Nickname tags and header
 * clicks both depend on the group member's user type, and the manage and delete controls depend on
 * ownership and the group's custom info.
 */
package com.dortefen.anjukelib.ajkim;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.anjuke.android.app.R;
import com.anjuke.android.app.common.AnjukeAppContext;
import com.anjuke.android.app.common.util.HarmonyUtil;
import com.anjuke.android.app.community.list.model.BannerInfo;
import com.anjuke.android.app.network.ApiClient;
import com.anjuke.android.app.platformutil.PlatformCityInfoUtil;
import com.anjuke.android.app.platformutil.PlatformLoginInfoUtil;
import com.anjuke.android.app.router.RouterService;
import com.anjuke.android.app.settings.WeiLiaoSettings;
import com.anjuke.biz.service.secondhouse.SecondHouseService;
import com.anjuke.biz.service.secondhouse.SecondHouseServiceProvider;
import com.anjuke.biz.service.secondhouse.model.community.SettingClientResult;
import com.anjuke.library.uicomponent.tag.TagSpanBuilder;
import com.anjuke.uikit.util.DimenUtil;
import com.common.gmacs.parse.contact.GroupMember;
import com.dortefen.anjukelib.ajkim.bean.AjkChatUserExtension;
import com.dortefen.anjukelib.ajkim.utils.AjkImSettingsManager;
import com.dortefen.anjukelib.ajkim.utils.AjkUserTypeUtil;
import com.dortefen.imsg.chat.bean.ChatBaseMessage;
import com.dortefen.imsg.chatbase.IMGroupChatBasePage;
import com.dortefen.imsg.chatbase.component.bottomcomponent.events.BottomHideEvent;
import com.dortefen.imsg.chatbase.component.listcomponent.IMChatListUserNicknameDelegate;
import com.dortefen.imsg.chatbase.component.listcomponent.adapter.IMHeaderClickListener;
import com.dortefen.imsg.group.IMGroupManger;
import com.dortefen.imsg.logic.group.GroupInfo;
import com.dortefen.imsg.logic.group.GroupUserInfo;
import com.dortefen.wbrouter.annotation.Route;
import com.dortefen.wbrouter.core.WBRouter;
import com.dortefen.wbrouter.core.bean.RoutePacket;
import com.dortefen.wchat.logic.user.UserInfoCacheLogic;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route("/houseajk/houseIMGroup")
public class AjkHouseIMGroupActivity extends IMGroupChatBasePage {
    /**
     * Fetches client settings on the io scheduler with a blocking execute(), sending the screen
     * size as "width*height", the city id, and the user id or "0" when logged out. Both settings
     * singletons are updated only when the response is non-null, reports an ok status and has
     * results. Any exception is swallowed, so a failed fetch leaves whatever settings were already
     * stored.
     */
    private void getSetting() {
        Observable.create(new Observable.OnSubscribe<BannerInfo>() {
            @Override
            public void call(Subscriber<? super BannerInfo> subscriber) {
                try {
                    SettingClientResult data = ApiClient.getService().getSetting(
                            DimenUtil.getScreenWidth() + "*" + DimenUtil.getScreenHeight(),
                            PlatformCityInfoUtil.getCityId(AnjukeAppContext.context),
                            "1",
                            PlatformLoginInfoUtil.isLogin(AnjukeAppContext.context) ? PlatformLoginInfoUtil.getUserId(AnjukeAppContext.context) : "0",
                            HarmonyUtil.isHarmonyOS() ? "1" : "0",
                            HarmonyUtil.harmonyOSVersion()
                    ).execute().body();
                    if (data != null && data.isStatusOk() && data.getResults() != null) {
                        WeiLiaoSettings.getInstance().updateSettings(data.getResults());
                        AjkImSettingsManager.getInstance().setSettings(data.getResults());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BannerInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BannerInfo bannerInfo) {

            }
        });

    }

    /**
     * Removes the four bottom items by their string type keys. An unknown key is passed straight
     * to the base class's removeBottomItem.
     */
    private void removeAllBottomItems() {
        removeBottomItem("TYPE_KEYBOARD");
        removeBottomItem("TYPE_RESUME");
        removeBottomItem("TYPE_COLLECT");
        removeBottomItem("TYPE_WISH");
    }

    /**
     * Intentionally empty: this page adds no processing at the context step.
     */
    @Override
    protected void onContextProcess() {
    }

    /**
     * Installs a custom nickname renderer only when the session exists and its isNeedChange flag
     * is set. Otherwise nothing is installed here.
     */
    private void setGroupMemberNicknameView() {
        if (getChatContext() != null &&
                getChatContext().getIMSession() != null) {
            boolean isNeedChange = getChatContext().getIMSession().isNeedChange;
            if (isNeedChange) {
                setIMChatListUserNicknameDelegate(new IMChatListUserNicknameDelegate() {
                    @Override
                    public void showNickname(Context context, TextView nameView, ChatBaseMessage message) {
                        // Requires both sender and receiver info, because the member lookup is
                        // keyed by the receiver (the group) and the sender (the member). If any is
                        // missing the view is left untouched.
                        if (nameView != null && message != null && null != message.senderInfo && null != message.receiverInfo) {
                            String nickName = message.senderInfo.getShowName();
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nickName);
                            GroupMember member = UserInfoCacheLogic.getInstance().getGroupMember(message.receiverInfo.userid, message.receiverInfo.userSource, message.senderInfo.userid, message.senderInfo.userSource);
                            // If the member is not in the cache, only the plain show name is
                            // shown, with no tags.
                            if (null != member) {
                                // Authority 1 gets an owner tag. The tag span covers only the
                                // appended text. For show name "Li", start is 2 and end is 4, so
                                // the name itself stays unstyled.
                                if (member.getAuthority() == 1) {
                                    int start = spannableStringBuilder.length();
                                    spannableStringBuilder.append("群主");
                                    int end = spannableStringBuilder.length();
                                    Object tag = TagSpanBuilder.create()
                                            .setStyle(Paint.Style.STROKE)
                                            .setStrokeColor(ContextCompat.getColor(context, R.color.ajkim_group_owner_tag))
                                            .setTextColor(ContextCompat.getColor(context, R.color.ajkim_group_owner_tag))
                                            .setTextSize(DimenUtil.spToPx(12))
                                            .setStrokeWidth(DimenUtil.spToPx(1))
                                            .setPaddingLeft(DimenUtil.dpToPx(6))
                                            .setPaddingRight(DimenUtil.dpToPx(6))
                                            .setCornerRadius(DimenUtil.dpToPx(1))
                                            .build();
                                    spannableStringBuilder.setSpan(tag, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                if (null != member.getContact()) {
                                    String labelName = null;
                                    // Checks run in order (broker, then consultant, then common
                                    // user), and the first match picks the label. A common user's
                                    // label comes from the contact extension and may be empty.
                                    if (AjkUserTypeUtil.isBroker(member.getContact())) {
                                        //特邀用户标识
                                        labelName = "特邀经纪人";
                                    } else if (AjkUserTypeUtil.isConsultant(member.getContact())) {
                                        labelName = "置业顾问";
                                    } else if (AjkUserTypeUtil.isCommonUser(member.getContact())) {
                                        //普通用户标识
                                        labelName = AjkChatUserExtension.getTag(member.getContact());
                                    }
                                    // The role tag is appended after any owner tag. Continuing the
                                    // example, "置业顾问" spans 4 to 8, giving two separate outlined
                                    // tags after the name.
                                    if (!TextUtils.isEmpty(labelName)) {
                                        int start = spannableStringBuilder.length();
                                        spannableStringBuilder.append(labelName);
                                        int end = spannableStringBuilder.length();
                                        Object tag = TagSpanBuilder.create()
                                                .setStyle(Paint.Style.STROKE)
                                                .setStrokeColor(ContextCompat.getColor(context, R.color.ajkim_group_role_tag))
                                                .setTextColor(ContextCompat.getColor(context, R.color.ajkim_group_role_tag))
                                                .setTextSize(DimenUtil.spToPx(12))
                                                .setStrokeWidth(DimenUtil.dpToPx(1))
                                                .setPaddingLeft(DimenUtil.dpToPx(6))
                                                .setPaddingRight(DimenUtil.dpToPx(6))
                                                .setCornerRadius(DimenUtil.dpToPx(1))
                                                .build();
                                        spannableStringBuilder.setSpan(tag, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                nameView.setText(spannableStringBuilder);
                            } else {
                                nameView.setText(spannableStringBuilder);
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * 跳转用户个人主页
     */
    public static void startUserHome(Context context, String userId){
        // Builds a fixed route to the personal page. The userId parameter is omitted when empty,
        // so the target page gets no user in that case.
        RoutePacket packet = new RoutePacket("/core/RN");
        packet.putParameter("bundleid", "841");
        packet.putParameter("taroRouter", "pages/personal_main_page/index");
        packet.putParameter("from", "chat");
        if (!TextUtils.isEmpty(userId)) {
            packet.putParameter("userId", userId);
        }
        JSONObject jo = new JSONObject();
        // If put fails, the exception is only printed and the packet is still sent with an empty
        // params object.
        try {
            jo.put("hideBar", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.putParameter("params", jo);
        // needLogin is set as a common parameter, so the router may require login before opening
        // the page.
        packet.putCommonParameter("needLogin","true");
        WBRouter.navigation(context, packet);
    }

    @Override
    protected boolean isHideManagerDeleteAbility() {
        // Returns true (hide) in every case except one. The session must exist, isNeedChange must
        // be set and the user must own the group, and even then sourceType "101" still hides. For
        // example, an owner whose custom info is unreadable JSON gets false, because the parse
        // exception is caught and control falls to the return false below.
        if (getChatContext() != null &&
                getChatContext().getIMSession() != null) {
            boolean isNeedChange = getChatContext().getIMSession().isNeedChange;
            if (isNeedChange) {
                // A null groupInfo counts as not owner, which is why groupInfo can be dereferenced
                // without a null check inside the owner branch.
                boolean isGroupOwner = getChatContext().getIMSession().groupInfo == null ? false : getChatContext().getIMSession().groupInfo.isGroupOwner();
                if (isGroupOwner) {
                    //新回填房源群(sourceType为101)隐藏群管理和解散群聊按钮
                    if (!TextUtils.isEmpty(getChatContext().getIMSession().groupInfo.getCustomInfo())) {
                        try {
                            com.alibaba.fastjson.JSONObject customInfo = JSON.parseObject(getChatContext().getIMSession().groupInfo.getCustomInfo());
                            if (customInfo != null) {
                                // The value is compared as a string, so a sourceType stored as the
                                // number 101 also matches, since getString converts it.
                                if (customInfo.containsKey("sourceType") && "101".equals(customInfo.getString("sourceType"))) {
                                    return true;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    return false;
                } else {
                    // Non-owners always have these abilities hidden.
                    return true;
                }
            }
        }
        // With no session, or when isNeedChange is false, the abilities are hidden by default.
        return true;
    }

    @Override
    protected void onAfterProcess() {
        // Runs after the base page is built, so the delegate, item removals, hide event and
        // listener apply to existing components. BottomHideEvent(true) is posted after the items
        // are removed, and only when a chat context exists.
        setGroupMemberNicknameView();
        removeAllBottomItems();
        if (getChatContext() != null) {
            getChatContext().postEvent(new BottomHideEvent(true));
        }
        setHeaderClickListener();
    }

    @Override
    protected void onBeforeProcess() {
        // The base setup runs first, then the default keyboard is cancelled before the page
        // finishes processing.
        super.onBeforeProcess();
        cancelDefaultKeyboard(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls run before super.onCreate, so the settings request is already in flight and
        // the wrappers are registered when the base page initialises.
        getSetting();
        AjkHouseIMMsgWrappersManager.getInstance().registerWrappers(this);
        super.onCreate(savedInstanceState);
    }

    private void setHeaderClickListener() {
        // Handles clicks on the header. Returning true marks the click as handled, and false
        // leaves it to the default behaviour.
        setHeaderClickListener(new IMHeaderClickListener() {
            @Override
            public boolean onHeaderClick(String ajkUserId,boolean isRightClick) {
                // A right-side click opens the group settings page with an empty id and 0 whenever
                // a session exists, regardless of ajkUserId.
                if(isRightClick){
                    //处理群聊中右侧按钮点击事件
                    if (getChatContext() != null &&
                            getChatContext().getIMSession() != null) {
                        RouterService.jumpToGroupSettingPage(AjkHouseIMGroupActivity.this, "", 0);
                        return true;
                    }
                    return false;
                }
                // Member data comes from the group manager singleton, not from the chat session.
                // Clicks are ignored when it has no group or no members.
                GroupInfo gInfo = IMGroupManger.instance.getGroupInfo();
                if (null == gInfo) {
                    return false;
                }
                ArrayList<GroupUserInfo> uArray = gInfo.getMembers();
                if (null == uArray || uArray.size() <= 0) {
                    return false;
                }
                for (GroupUserInfo uInfo :
                        uArray) {
                    // The first member whose userid equals the clicked id decides the result.
                    // Brokers and common users are routed, and any other type returns false.
                    if (null != uInfo && null != uInfo.userid && uInfo.userid.equals(ajkUserId)) {
                        if (AjkUserTypeUtil.isBroker(uInfo.originContact)) {
                            //跳转到经纪人主页
                            SecondHouseService brokerService = SecondHouseServiceProvider.getService(AjkHouseIMGroupActivity.this);
                            if (brokerService != null) {
                                brokerService.jumpToBrokerInfoActivity(AjkHouseIMGroupActivity.this, uInfo.userid, null, true);
                            }
                            // Returns true even when the broker service is unavailable, so the
                            // click counts as handled without navigating.
                            return true;
                        }else if(AjkUserTypeUtil.isCommonUser(uInfo.originContact)){
                            startUserHome(AjkHouseIMGroupActivity.this, uInfo.userid);
                            return true;
                        }
                        return false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public AssetManager getAssets() {
        // getAssets and getResources both run the same call with this activity and the superclass
        // resources before delegating, so it happens whichever accessor is used first.
        com.google.android.play.core.splitinstall.n.b(this, super.getResources());
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        com.google.android.play.core.splitinstall.n.b(this, super.getResources());
        return super.getResources();
    }
}
