package com.brilelio.meichat.personal.model;

import com.brilelio.meichat.home.entity.CityBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The places the search screen offers: the home country's areas with their cities, and the other
 * countries.
 */
public class GlobalBean {

    private List<CityBean> cityBean;
    private EarthBean earth;

    public List<CityBean> getCityBean() {
        return cityBean;
    }

    public EarthBean getEarth() {
        return earth;
    }

    public static class EarthBean {
        private List<CountryBean> country;

        public List<CountryBean> getCountry() {
            return country;
        }

        public static class CountryBean {
            @SerializedName("countryName")
            private String _$CountryName71;

            public String get_$CountryName71() {
                return _$CountryName71;
            }
        }
    }
}
