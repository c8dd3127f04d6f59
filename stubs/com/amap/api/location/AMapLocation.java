// Stands in for AMap's location fix: coordinates plus province, city and district, or an error.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String[] address;

    AMapLocation(int errorCode, String errorInfo, String[] address) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * This returns errorInfo again, whereas AMap gives separate detail text.
     */
    public String getLocationDetail() {
        return errorInfo;
    }

    public String getProvince() {
        return address[0];
    }

    public String getCity() {
        return address[1];
    }

    public String getDistrict() {
        return address[2];
    }
}
