/*
 * Carries one location fix to callbacks as four strings, each with a getter and a setter. The
 * class is Serializable, so it can be passed wherever Serializable is required.
 */
package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * A location fix handed to the location callbacks. Latitude and longitude are decimal strings.
 */
public class LocationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String cityCode;
    /**
     * The coordinates stay as text; parse them with Double.parseDouble before any arithmetic,
     * which throws on null or non-numeric text.
     */
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
