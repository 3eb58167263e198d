/*
 * Models the bottom contact bar two ways: collectItemBeans keeps the bar's items in order, and one
 * typed field per item kind gives direct access. Most item kinds extend DBaseCtrlBean, the same
 * base as the bar itself, which is what lets them sit in collectItemBeans. ConfigFloatingInfo,
 * VideoDialogInfo, ToastInfo, ConcernInfo and CompareInfo don't extend it, so they can never be
 * list entries. Most items carry their show and click logs, each with an event id beside it. No
 * field has a default.
 */
package com.dortefen.car.model;

import com.dortefen.lib.transfer.TransferBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import org.json.JSONObject;

import java.util.List;

/**
 * The detail page's bottom contact bar. collectItemBeans holds the bar's items in the order the
 * bar shows them; each item is also kept in the field of its kind.
 */
public class DCollectContactBarBean extends DBaseCtrlBean {
    /**
     * Typed as DBaseCtrlBean, so a reader must check each entry's class, such as TelInfo or
     * Common, to know which kind of item it is.
     */
    public List<DBaseCtrlBean> collectItemBeans;
    public FloorPrice floorprice;
    public Bargaining bargaining;
    public ConfigFloatingInfo configFloatingInfo;
    public TelInfo telInfo;
    public OrderSeeCarBean orderSeeCarBean;
    public BangBangInfo bangBangInfo;
    public CollectInfo collectInfo;
    public Common commonBean;
    public VideoInfo videoInfo;
    public DBottomMerchantBean dBottomMerchantBean;
    public ConcernInfo concernInfo;
    public CompareInfo compareInfo;

    /** Ask for the floor price (or the bargain entry when bargaining comes too). */
    public static class FloorPrice extends DBaseCtrlBean {
        public String title;
        public String subtitle;
        public String icon;
        public String action;
        public String style;
        public String type;
        public String showcorner;
        public boolean isGuaZiCar;
        public String showlog;
        public String showLogEventId;
        public String clicklog;
        public String clickLogEventId;
        /**
         * Carries a TransferBean like BangBangInfo and CompareInfo, beside the plain action
         * string.
         */
        public TransferBean transferBean;
        /**
         * A boxed Boolean, so it has three states: null when absent, true or false. Unboxing it
         * straight into a boolean throws a NullPointerException on null.
         */
        public Boolean showSaleCarButton;
    }

    public static class Bargaining extends DBaseCtrlBean {
        public String title;
    }

    public static class TelInfo extends DBaseCtrlBean {
        public String phonenum;
        public String title;
        public String subTitle;
        public String icon;
        public String highlight_icon;
        public String style;
        public String source;
        public String showlog;
        public String showLogEventId;
        public String clicklog;
        public String clickLogEventId;
        /**
         * A list of label strings; it is null when absent, which is different from an empty list.
         */
        public List<String> consultationLabel;
        /**
         * An int that reads 0 when absent, so a reader can't tell a missing value from an explicit
         * zero.
         */
        public int interval_second;
        public String floatingWindow;
        public boolean isShowTips;
        public String showTips;
    }

    public static class OrderSeeCarBean extends DBaseCtrlBean {
        public String style;
        public String action;
    }

    /** The IM entry. */
    public static class BangBangInfo extends DBaseCtrlBean {
        public String style;
        public String title;
        public String icon;
        public String highlight_icon;
        public TransferBean transferBean;
        /**
         * An org.json object rather than a string, so the IM payload arrives already structured
         * and is read through JSONObject's getters.
         */
        public JSONObject imJson;
        public String status;
        public String usertype;
        public String rootcateid;
        public String uid;
        public String showlog;
        public String showLogEventId;
        public String clicklog;
        public String clickLogEventId;
    }

    /**
     * Has a clickLogEventId but no showLogEventId, unlike TelInfo, BangBangInfo and Common.
     */
    public static class CollectInfo extends DBaseCtrlBean {
        public String title;
        public String success;
        public String showlog;
        public String clicklog;
        public String clickLogEventId;
    }

    /** An entry that opens its action. */
    public static class Common extends DBaseCtrlBean {
        public String style;
        public String title;
        public String icon;
        public String action;
        public String showlog;
        public String showLogEventId;
        public String clicklog;
        public String clickLogEventId;
    }

    /**
     * Extends Common, so it is a DBaseCtrlBean that can sit in collectItemBeans; it adds only
     * highlight_icon, which TelInfo and BangBangInfo also carry.
     */
    public static class DCollectItemBean extends Common {
        public String highlight_icon;
    }

    /** The video-viewing invitation entry. */
    public static class VideoInfo extends DBaseCtrlBean {
        public String title;
        public String showcorner;
        public String userid;
        public String usersource;
        public VideoDialogInfo dialogInfo;
        public ToastInfo toastInfo;
    }

    public static class VideoDialogInfo {
        public String title;
        public String wificontent;
    }

    public static class ToastInfo {
        /**
         * All four values are strings, so the durations and coordinates must be parsed before any
         * numeric use; a missing or malformed value surfaces only at that parse.
         */
        public String duration;
        public String delay;
        public String lat;
        public String lon;
    }

    /**
     * Adds nothing to DMerchantDescAreaBean; it reuses name, icon and merchant_action under a type
     * of its own for the bar.
     */
    public static class DBottomMerchantBean extends DMerchantDescAreaBean {
    }

    /** The floating phone button that replaces the bar on the configuration page. */
    public static class ConfigFloatingInfo {
        public String title;
        public String icon;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class ConcernInfo {
        public String concerns;
    }

    public static class CompareInfo {
        /**
         * Holds only a TransferBean, with no title, icon or logs of its own.
         */
        public TransferBean transferBean;
    }
}
