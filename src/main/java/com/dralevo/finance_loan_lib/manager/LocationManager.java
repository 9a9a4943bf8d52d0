/*
 * Turns the device's last known position into a readable address string. requestLocation checks
 * the location permission, chooses a provider through judgeProvider, and reads that provider's
 * cached fix. It then passes the coordinates to getAddress, which reverse-geocodes them with
 * Geocoder into an AddressSelectBean. The province, city, district and address title are joined
 * and sent to the callback with true, and the failure paths send false with "". A lazily created
 * shared instance keeps the provider chosen last.
 */
package com.dralevo.finance_loan_lib.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;

import app.share.com.utils.AndroidPermission;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.bean.AddressSelectBean;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;

import java.util.List;

public class LocationManager {

    private String provider;
    private static LocationManager locationManager;

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static LocationManager getInstance() {
        if (locationManager == null) {
            locationManager = new LocationManager();
        }
        return locationManager;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocation(Activity activity, ResultsCallback callback) {
        // 判断权限
        if (!AndroidPermission.accessLocationPermission(activity)) {
            // Without location permission the caller gets false at once, and no service is
            // touched.
            callback.callback(false, "");
            return;
        }
        // 获取位置管理服务
        android.location.LocationManager locationService = (android.location.LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE);
        // 判断是否打开gps或者wifi
        provider = judgeProvider(locationService, activity);
        if (provider != null) {
            // 获得当前位置
            if (Build.VERSION.SDK_INT >= 23
                    && activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0
                    && activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
                callback.callback(false, "");
            }
            // getLastKnownLocation returns a cached fix without requesting fresh updates, so it
            // can be null when no fix exists yet. That case reports false.
            Location location = locationService.getLastKnownLocation(provider);

            if (location != null) {
                AddressSelectBean addressSelect = getAddress(activity, location.getLongitude(), location.getLatitude());
                // Missing parts are turned into strings through getNotNullStr before joining. For
                // example, province "A", city "B", district "C" and title "D" give "ABCD".
                callback.callback(true, StringUtils.getNotNullStr(addressSelect.getProvince()) + StringUtils.getNotNullStr(addressSelect.getCity()) + StringUtils.getNotNullStr(addressSelect.getDistrict()) + StringUtils.getNotNullStr(addressSelect.getAddressTitle()));
            } else {
                callback.callback(false, "");
            }
        } else {
            callback.callback(false, "");
        }
    }

    /**
     * 获取可用的定位方式，网络优先，其次GPS
     */
    private String judgeProvider(android.location.LocationManager locationManager, Activity activity) {
        // getProviders(true) lists only enabled providers. The network provider wins over GPS, and
        // null means neither is enabled.
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(android.location.LocationManager.NETWORK_PROVIDER)) {
            return android.location.LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(android.location.LocationManager.GPS_PROVIDER)) {
            return android.location.LocationManager.GPS_PROVIDER;
        }

        return null;
    }

    /**
     * 根据经纬度获取地理位置
     *
     * @param context      上下文
     * @param longitude     经度
     * @param latitude      纬度
     */
    public AddressSelectBean getAddress(Context context, double longitude, double latitude) {
        // Geocoder takes latitude first, the reverse of this method's parameter order.
        Geocoder geocoder = new Geocoder(context);
        AddressSelectBean addressSelect = new AddressSelectBean();
        try {
            // Only the first match is requested. With no match, or on any exception such as an
            // unavailable geocoder, the empty bean is returned, without coordinates.
            List<Address> result = geocoder.getFromLocation(latitude, longitude, 1);
            if (result.size() > 0) {
                Address address = result.get(0);
                addressSelect.setProvince(address.getAdminArea());
                addressSelect.setCity(address.getLocality());
                addressSelect.setDistrict(address.getSubLocality());
                // The feature name is preferred, and the street name is used when it is empty.
                addressSelect.setAddressTitle(StringUtils.isNotEmptyString(address.getFeatureName()) ? address.getFeatureName() : address.getThoroughfare());
                addressSelect.setLat(latitude);
                addressSelect.setLng(longitude);
            }
        } catch (Exception e) {
        }
        return addressSelect;
    }
}
