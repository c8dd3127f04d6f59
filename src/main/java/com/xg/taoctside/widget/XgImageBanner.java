/*
 * Fills the inherited banner with one image view per advert, and builds each view on demand for
 * its position.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.bean.HHInfo;

/**
 * Banner of advert images.
 */
public class XgImageBanner extends com.b.a.b.a.a.a_2<HHInfo.ResultEntity.AdvertEntity, XgImageBanner> {
    public XgImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The advert at this position in mDatas supplies the image address, and ImageLoader loads
        // it into the new view; center-crop fills the slot and cuts off any overflow.
        ImageLoader.display(getContext(), mDatas.get(position).getImg(), image);
        return image;
    }
}
