/*
 * Holds a dynamic page as an ordered list of rows, each with a module type code, a key and raw
 * JSON data. parseBaseVo turns a row's data into the value class that its type code selects.
 * getPublishParams then collects the key and value of each parsed row, so a row must be parsed
 * before it can be sent.
 */
package com.dortefen.client.module.number.NRPublish.bean.dynamics;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.client.module.number.NRPublish.bean.dynamics.car.DnyCarVo;
import com.dortefen.client.module.number.NRPublish.bean.dynamics.doublepick.DnyDoubleWheelVo;
import com.dortefen.client.module.number.NRPublish.bean.dynamics.range.DnyRangeSalaryVo;
import com.dortefen.client.module.number.NRPublish.bean.dynamics.salary.DnySalarySingleVo;
import com.dortefen.client.module.number.NRPublish.bean.dynamics.singlepick.DnySingleWheelVo;
import com.dortefen.client.module.number.NRPublish.bean.dynamics.wheelpick.DnySalaryDoubleVo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A dynamic page: its rows, in order. */
public class DynamicsVo {
    public List<DynamicsItemVo> template;

    /** @return each row's keyName with its value, as the check request sends them */
    public Map<String, String> getPublishParams() {
        // LinkedHashMap keeps row order; a repeated keyName keeps its first position but takes the
        // later row's value.
        Map<String, String> params = new LinkedHashMap<>();
        if (template != null) {
            for (DynamicsItemVo item : template) {
                // Rows not yet parsed or without a key are skipped; a null value is sent as an
                // empty string, and the row's own keyName is used, not baseVo.keyName.
                if (item.baseVo != null && item.keyName != null) {
                    params.put(item.keyName, item.baseVo.contentValue == null ? "" : item.baseVo.contentValue);
                }
            }
        }
        return params;
    }

    public static class DynamicsItemVo {
        public int moduleTypeCode;
        public String keyName;
        public Boolean isMust;
        /** the row's module data, read by parseBaseVo */
        public JSONObject data;
        public DynBaseVo baseVo;

        /** Reads data as the value class of the module type. */
        public void parseBaseVo() {
            // Missing data reads as an empty object, which gives a value of the right class with
            // every field null.
            JSONObject json = data == null ? new JSONObject() : data;
            baseVo = json.toJavaObject(valueClass(moduleTypeCode));
            if (baseVo.keyName == null) {
                // The row's key fills in only when the data carries none.
                baseVo.keyName = keyName;
            }
        }

        private static Class<? extends DynBaseVo> valueClass(int moduleTypeCode) {
            // Each listed code selects its subclass; any other code reads as plain DynBaseVo.
            switch (moduleTypeCode) {
                case 14: return DnySalaryDoubleVo.class;
                case 31: return DnyDoubleWheelVo.class;
                case 32: return DnySingleWheelVo.class;
                case 38: return DnyCarVo.class;
                case 41: return DnyRangeSalaryVo.class;
                case 43: return DnySalarySingleVo.class;
                default: return DynBaseVo.class;
            }
        }
    }
}
