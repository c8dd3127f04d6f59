/*
 * Lets the user pick a location either from an embedded address selector or from a one-shot AMap
 * location fix, and returns province, city and county to the caller with result code 203. initView
 * creates the location client and embeds the selector; initData pre-fills the three fields from
 * the starting intent. The province, city and town fields are shared by the intent, the location
 * listener and onBackPressed: whichever wrote them last decides what the back key returns.
 * Choosing from the selector returns immediately and finishes.
 */
package com.xg.taoctside.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.AddressSelector;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import cn.qqtheme.framework.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.LocationHelper;
import com.xg.taoctside.util.StatusBarUtil;

/**
 * 选择所在地
 */

public class SelLocationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.tv_locations)
    TextView mTvLocation;


    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Filled from the incoming intent or a location fix; town travels under the extra key
     * "county".
     */
    private String province;
    private String city;
    private String town;

    @Override
    protected void initView() {
        super.initView();

        // Must run before any tap on rv_lct, since checkPermissionAndLocate passes locationClient
        // and locationOption on without null checks. locationListener is a field initializer, so
        // it already exists here.
        initLocation();
        mTopbar.setTitle("所在地");
        mTopbar.a(false).setTextColor(Color.WHITE);
        mTopbar.b(R.drawable.top_back_white2, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        mTopbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.main_toolbar_color), 0);

        //addressSelector实现逻辑
        AddressSelector selector = new AddressSelector(this);
        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                // Selector picks win outright: the result is set and the screen finishes without
                // touching the province, city and town fields.
                LogUtils.debug("onAddressSelected --" + province.name + "city =" + city.name + "county =" + county.name);
                Intent data = new Intent();
                data.putExtra("province", province.name);
                data.putExtra("city", city.name);
                data.putExtra("county", county.name);
                setResult(203, data);
                finish();
            }
        });
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        // Java assertions are normally disabled on Android, so a missing frameLayout would show up
        // as a NullPointerException on the next line.
        assert frameLayout != null;
        frameLayout.addView(selector.getView());
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            province = intent.getStringExtra("province");
            city = intent.getStringExtra("city");
            town = intent.getStringExtra("county");
            // All three parts must be non-empty for the text to be shown; otherwise the label
            // keeps its layout text while the fields still hold whatever was passed.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
                    && !TextUtils.isEmpty(town)
                    ) {
                mTvLocation.setText(AppUtils.joinWithSeparator(province, city, town));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when all three parts are known; otherwise none is set before the
        // activity finishes, which Android reports to the caller as RESULT_CANCELED with no data.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(town)){
            Intent data = new Intent();
            data.putExtra("province", province);
            data.putExtra("city", city);
            data.putExtra("county", town);
            setResult(203, data);
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sel_location;
    }

    private void checkPermissionAndLocate() {
        com.luck.picture.lib.i.b permissionGuard = new com.luck.picture.lib.i.b(this);
        // Location starts only when this check on ACCESS_COARSE_LOCATION returns false; the label
        // switches to the locating tip before the request begins.
        if (!permissionGuard.b(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mTvLocation.setText(getString(R.string.location_tip));
            LocationHelper.startLocation(locationClient, locationOption);
        }
    }

    // region LOCATION

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    province = location.getProvince();
                    city = location.getCity();
                    town = location.getDistrict();
                    mTvLocation.setText(AppUtils.joinWithSeparator(province, city, town));
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    // On failure the fields keep their previous values and only the label changes
                    // to the error tip.
                    mTvLocation.setText(getString(R.string.find_lct_error_tips));
                }
            } else {
                // A null callback falls back to the client's last known location; if that is null
                // too, nothing changes.
                AMapLocation location1 = locationClient.getLastKnownLocation();
                if (location1 != null) {
                    province = location1.getProvince();
                    city = location1.getCity();
                    town = location1.getDistrict();
                    mTvLocation.setText(AppUtils.joinWithSeparator(province, city, town));
                }
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = createLocationOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        // Network timeout in milliseconds: 30000 is 30 seconds.
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is static, so it sets the protocol for all option instances rather
        // than for mOption alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    @Override
    @OnClick(R.id.rv_lct)
    public void onClick(View v) {
        // Each tap re-runs the check and, when it allows, a new location request.
        checkPermissionAndLocate();
    }

    // endregion
}
