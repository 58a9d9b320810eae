package com.brilelio.meichat.home.entity;

import java.util.List;

/**
 * An area (province) with its cities, each a CityBean without cities.
 */
public class CityBean {

    private String areaName;
    private List<CityBean> cities;

    public String getAreaName() {
        return areaName;
    }

    public List<CityBean> getCities() {
        return cities;
    }
}
