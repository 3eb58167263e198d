/*
 * Holds the header area as public fields. Each sub-block is a static nested class of plain fields
 * with no defaults, so an absent value stays null, or 0 or false for primitives. The price, unit
 * and service price share the DCarTitleInfoPrice shape of text, colour and highlighted part, and
 * BangmaiInfo reuses that shape for its tags. DCarTitleBangmaiInfoTag gives a start and end range
 * instead of a text. DCarKJBean is the only nested type with getters; the rest are read through
 * their fields.
 */
package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/** The detail page's header area: title, tags, prices, bargain entry, price-cut tip, report and defects. */
public class DCarTitleInfoWXBean extends DBaseCtrlBean {
    public String title;
    public String title_color;
    public String title_left_tag;
    public List<CarCommonTagBean> tags;
    public ServiceItem extension;
    public BargainButton bargainButton;
    public DCarTitleInfoPrice price;
    /**
     * Same text, colour and highlight shape as price, so one display path can serve both.
     */
    public DCarTitleInfoPrice unit;
    public DCarTitleInfoPrice servicePrice;
    public String price_tag;
    public String new_car_price;
    public String new_car_price_color;
    public BangmaiInfo bangmai_info;
    public JiangJiaTip jiangJiaTip;
    public JubaoArea jubao_area;
    public Button button;
    public DefectiveCarArea defective_car_area;
    public Discount discount;
    public BackGround backGround;
    public PriceCompare price_compare_v1332;
    public ClueItemList clue_item_list_v1332;
    public List<CarCommonTagBean> cartags1343;

    /**
     * The anchor's name and picture sit beside the entry's title, description and action; action
     * is a plain string that this class doesn't parse.
     */
    public static class BargainButton {
        public String anchorName;
        public String anchorPic;
        public String title;
        public String desc;
        public String action;
    }

    /** A text with its colour; hight_info is the part of the title that is highlighted. */
    public static class DCarTitleInfoPrice {
        public String title;
        public String text_color;
        public String hight_info;
    }

    public static class BangmaiInfo {
        /**
         * Reuses DCarTitleInfoPrice, so each tag brings its own colour and highlighted part, not
         * just a label.
         */
        public List<DCarTitleInfoPrice> tags;
    }

    /** A highlighted range of the condition line. */
    public static class DCarTitleBangmaiInfoTag {
        /**
         * Plain int offsets that both default to 0 when absent; nothing here relates them to each
         * other or to the line's length.
         */
        public int start;
        public int end;
    }

    public static class JiangJiaTip {
        public String action;
        public String title;
        public String titleColor;
        public String icon;
    }

    public static class JubaoArea {
        public String img;
        public String icon;
        public String title;
        public String showlog;
        public String clicklog;
        public String action;
    }

    public static class Button {
        public String action;
        public String title;
        public String icon;
        public String titleColor;
        public String bgUrl;
    }

    public static class DefectiveCarArea {
        public String bg_color;
        public String icon;
        /**
         * A list of pieces rather than one string, so one notice can mix parts with different
         * colours and icons, and only some parts carry an action.
         */
        public List<DefectiveText> text;
    }

    public static class DefectiveText {
        public String color;
        public String text;
        public String icon;
        public String action;
    }

    /** The payload of a defects-notice link: an action to open or an area to scroll to. */
    public static class DefectiveClickBean {
        /**
         * action and anchor are separate fields; nothing in this class enforces that only one of
         * them is set.
         */
        public String action;
        public String anchor;
        public String clicklog;
        public String showlog;
    }

    public static class Discount {
        public String text;
        public String icon;
        public String bg_img;
        public String text_color;
    }

    public static class BackGround {
        public String big_img;
    }

    /**
     * Carries a main and a sub title plus a pop text with its own icon, alongside the action and
     * click log of the entry.
     */
    public static class PriceCompare {
        public String icon_url;
        public String title_main;
        public String title_sub;
        public String title_pop_text;
        public String title_pop_icon;
        public String action;
        public String clicklog;
    }

    public static class ClueItemList {
        /**
         * item_list may be null or empty when absent; the single showlog belongs to the whole row,
         * not to each ClueItem.
         */
        public List<ClueItem> item_list;
        public String showlog;
    }

    /** One entry of the header's bottom row. */
    public static class ClueItem {
        public String title;
        public String icon;
        public String action;
    }

    /** The bargain dialog's auto-pop settings. */
    public static class DCarKJBean {
        /**
         * A raw int with no unit stated here; it reads 0 when the answer leaves it out.
         */
        public int autoPopTime;
        public boolean showClosePop;

        public int getAutoPopTime() {
            return autoPopTime;
        }

        /**
         * A getter named get rather than is, so bean tools that look for isShowClosePop won't find
         * this boolean property.
         */
        public boolean getShowClosePop() {
            return showClosePop;
        }
    }
}
