package com.dortefen.car.carfilter.filterparser;

import com.dortefen.car.model.CarCategoryNewTypeVerifiedCarsBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Parses the blocks that the car list's filter answers carry.
 */
public class CarFilterParser {
    private final Gson gson = new Gson();

    /**
     * A verified-cars block: "list" is the array of cars, "live" (object or its JSON text) the
     * block's settings.
     */
    public CarCategoryNewTypeVerifiedCarsBean parseVerifiedCars(JSONObject object, String tag) {
        CarCategoryNewTypeVerifiedCarsBean bean = new CarCategoryNewTypeVerifiedCarsBean();
        Object live = object.opt("live");
        if (live != null) {
            bean.setLive(gson.fromJson(live.toString(), CarCategoryNewTypeVerifiedCarsBean.Live.class));
        }
        if (object.optJSONArray("list") != null) {
            bean.setList(gson.fromJson(object.optJSONArray("list").toString(),
                    new com.google.gson.reflect.TypeToken<java.util.ArrayList<CarCategoryNewTypeVerifiedCarsBean.Car>>() {
                    }.getType()));
        }
        return bean;
    }
}
