/*
 * Builds the location options and applies them to a client that the caller owns. startLocation
 * must receive the options, since it sets them on the client just before starting it.
 */
package com.xg.taoctside.util;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * Starts and stops a location client with the app's options.
 */
public class LocationHelper {
    /** One accurate fix with its address. */
    public static AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Once-location makes the client deliver a single fix rather than repeated updates.
        option.setOnceLocation(true);
        return option;
    }

    public static void startLocation(AMapLocationClient client, AMapLocationClientOption option) {
        client.setLocationOption(option);
        client.startLocation();
    }

    public static void stopLocation(AMapLocationClient client, AMapLocationClientOption option) {
        client.stopLocation();
    }
}
