// Stands in for AMap's location client: a device whose fix is system property amap.location = "province,city,district,lat,lng".
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AMapLocationClient {
    private static AMapLocation lastKnown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /**
     * The options are ignored, and each startLocation answers once, whereas AMap follows its
     * interval and once-location settings.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Answers the set location on the main thread, or error 13 (no fix) when amap.location is not set. */
    public void startLocation() {
        String setting = System.getProperty("amap.location");
        AMapLocation location;
        if (TextUtils.isEmpty(setting)) {
            location = new AMapLocation(13, "no location: system property amap.location is not set", new String[3]);
        } else {
            String[] parts = setting.split(",");
            location = new AMapLocation(0, "success", parts);
            location.setLatitude(Double.parseDouble(parts[3]));
            location.setLongitude(Double.parseDouble(parts[4]));
            lastKnown = location;
        }
        handler.post(() -> {
            if (listener != null) listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        listener = null;
    }
}
