/*
 * Turns a floor-price inquiry action string into the dialog's settings bean. The shared static
 * checker first asks the dialog whether the string is such an action, and only then parses it as
 * JSON.
 */
package com.dortefen.car.parser;

import com.dortefen.car.model.DCarTitleInfoWXBean;
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog;

import org.json.JSONObject;

/** Reads floor-price inquiry ("kanjia") actions: {"action":"kanjia","autoPopTime":5,"showClosePop":true,...}. */
public class KanJiaParser {
    public static final KanJiaActionChecker actionChecker = new KanJiaActionChecker();

    public static class KanJiaActionChecker {
        public boolean isKanJiaAction(String action) {
            return CarDetailKanJiaDialog.isKanJiaAction(action);
        }

        /** The action's dialog settings; null for any other action. */
        public DCarTitleInfoWXBean.DCarKJBean parseKanJiaBean(String action) {
            // The dialog's own test runs first, so a string that is not this action never reaches
            // the JSON parser.
            if (!isKanJiaAction(action)) {
                return null;
            }
            try {
                JSONObject object = new JSONObject(action);
                DCarTitleInfoWXBean.DCarKJBean bean = new DCarTitleInfoWXBean.DCarKJBean();
                // optInt and optBoolean give 0 and false when a key is missing or unreadable, so a
                // bare {"action":"kanjia"} yields autoPopTime 0 and showClosePop false.
                bean.autoPopTime = object.optInt("autoPopTime");
                bean.showClosePop = object.optBoolean("showClosePop");
                return bean;
            } catch (Exception e) {
                // Text that passed the action test but is not valid JSON also gives null, the same
                // as any other action.
                return null;
            }
        }
    }
}
