/*
 * Holds one picked place: a title, province, city and district as text, and the latitude and
 * longitude as doubles.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class AddressSelectBean implements Serializable {
    private String addressTitle;
    private String province;
    private String city;
    private String district;
    /**
     * Unset coordinates read as 0.0, which cannot be told apart from a real point at latitude or
     * longitude 0.
     */
    private double lat;
    private double lng;

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
