/*
 * Parses the category head answer with fastjson. parse reads the top-level flags and log maps,
 * then walks "result" and reads each block into the CarBaseType subclass that TYPES maps its
 * itemtype to. TYPES is filled by two static blocks, which run in their textual order when the
 * class loads, so a key put in the second block replaces the same key from the first. Blocks whose
 * itemtype has no entry are skipped, so result keeps only known blocks, in the order the answer
 * lists them.
 */
package com.dortefen.car.model;

import com.dortefen.car.model.category.toparea.CarHotLabelBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaBean;
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaNewBean;
import com.dortefen.car.model.category.CarCategoryOperationV13Dot13;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The category head answer: status, the blocks of "result" (each read into the bean its itemtype
 * names; unknown types are left out) and the logs of the page.
 */
public class DCarNativeHeadBean {
    /** itemtype to the bean it is read into. */
    public static final Map<String, Class<? extends CarBaseType>> TYPES = new HashMap<>();

    static {
        // These six grid itemtypes all read into the same CarCategoryNewTypeBean.
        for (String type : new String[]{"priceItem", "brandItem", "live", "historyData",
                "leixingItem", "buyAndSellCar"}) {
            TYPES.put(type, CarCategoryNewTypeBean.class);
        }
        TYPES.put("imageAndSearch", NativeInfoBlockBean.class);
        TYPES.put("multipleSpecializedAreaItemNew", CarCategoryMuSpaceAreaNewBean.class);
        TYPES.put("multipleSpecializedAreaItem", CarCategoryMuSpaceAreaBean.class);
        TYPES.put("singleSpecializedAreaItem", CarCategoryMuSpaceAreaBean.class);
        TYPES.put("yun_ying_type", CarCategoryOperationV13Dot13.class);
        TYPES.put("pic_multiple", CarYunYingBannerBean.CateYunYingBannerBean.class);
        TYPES.put("zhiNengAboveData", CarCateOperateInfoBean.class);
        TYPES.put("zhiNengBelowData", CarCateOperateInfoBean.class);
        TYPES.put("zhiNengOperateData", CarCateSmartOperateInfoBean.class);
    }

    /**
     * The -1 holds only until parse runs: parse always overwrites it, and getIntValue gives 0 when
     * the answer has no status.
     */
    public int status = -1;
    public String msg;
    public List<CarBaseType> result = new ArrayList<>();
    public HashMap<String, Object> logParams;
    public HashMap<String, Object> maidian;
    public boolean needInvokeCatePop;
    public boolean needInvokeCateExtend;

    public static DCarNativeHeadBean parse(String json) {
        JSONObject object = JSON.parseObject(json);
        DCarNativeHeadBean bean = new DCarNativeHeadBean();
        bean.status = object.getIntValue("status");
        bean.msg = object.getString("msg");
        // getBooleanValue gives false for a missing flag, so an answer without these flags turns
        // both features off.
        bean.needInvokeCatePop = object.getBooleanValue("needInvokeCatePop");
        bean.needInvokeCateExtend = object.getBooleanValue("needInvokeCateExtend");
        // The map is copied into a new HashMap, so the bean keeps its own map rather than the
        // parsed JSONObject; the field stays null when the key is absent.
        if (object.containsKey("logParams")) {
            bean.logParams = new HashMap<>(object.getJSONObject("logParams"));
        }
        if (object.containsKey("maidian")) {
            bean.maidian = new HashMap<>(object.getJSONObject("maidian"));
        }
        // getJSONArray gives null when "result" is missing; the loop condition checks this first,
        // which leaves result as the empty list.
        JSONArray result = object.getJSONArray("result");
        for (int i = 0; result != null && i < result.size(); i++) {
            JSONObject item = result.getJSONObject(i);
            // An item without itemtype looks up a null key; since no null key is ever put, get
            // returns null and the item is skipped.
            Class<? extends CarBaseType> type = TYPES.get(item.getString("itemtype"));
            // A known item is turned back into text and parsed again into its class; for example
            // {"itemtype":"priceItem","title":"..."} becomes a CarCategoryNewTypeBean.
            if (type != null) {
                // blocks such as the verified cars keep their fields private, with getters only
                CarBaseType block = JSON.parseObject(item.toJSONString(), type, Feature.SupportNonPublicField);
                // Passes the parsed itemtype to setType inherited from DBaseCtrlBean, so the
                // block's type is the same key that picked its class.
                block.setType(block.itemtype);
                bean.result.add(block);
            }
        }
        return bean;
    }

    /** The banner block: pictures, the operation picture and the entrance rows. */
    public static class NativeInfoBlockBean extends CarBaseType {
        public List<DCarBannerItemBean> imageList;
        public String activityPic;
        public String activityAction;
        public String defaultPic;
        public List<NativeItemBean> firstlist;
        public List<NativeItemBean> secondlist;
    }

    /** One entrance: an action to open or a tab to switch to. */
    public static class NativeItemBean {
        public String title;
        public String icon;
        public String action;
        public String actiontype;
        public ChangeTabBean data;
        /** The entrance's log params, a json text. */
        public String logParams;
    }

    static {
        // This block runs after the first static block, so its puts win for any key the two share.
        TYPES.put("tagBar", CarHotLabelBean.class);
        for (String type : new String[]{"jingangBar", "brandBar", "priceBar", "chexiItem", "gujiaOnly", "renrencheTypeThree",
                "tagBarSingle", "tagBarSingle_v1338", "yccjBar"}) {
            TYPES.put(type, CarCategoryNewTypeBean.class);
        }
        // TYPE maps to the live bean with its single anchor, while "verified_cars" below maps to
        // the bean with the car list.
        TYPES.put(CarCategoryNewTypeVerifiedCarsBean.TYPE, CarCategoryNewTypeVerifiedLiveBean.class);
        TYPES.put("verified_cars", CarCategoryNewTypeVerifiedCarsBean.class);
        TYPES.put("carOrderItem", CarCategoryOrderBean.class);
        TYPES.put("jingxuanGroup", CarCategoryJingXuanGroupBean.class);
        // This repeats the first block's mapping with the same class, so the entry does not
        // change.
        TYPES.put("multipleSpecializedAreaItem", CarCategoryMuSpaceAreaBean.class);
    }
}
