package com.dortefen.car.renrenche.event;

/** Posted on the bus when the renrenche city changes. */
public class CarRRCheCityChangeEvent {
    private final String cityName;

    public CarRRCheCityChangeEvent(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
