/*
 * Shows a list of image entries as swipeable pages. Each page is a new full-size ImageView that is
 * created on demand, added to the container, filled from the entry's image URL, returned as the
 * page key, and removed again when its page is destroyed.
 */
package com.xg.taoctside.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.bean.DetailInfo;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> views;
    private List<DetailInfo.ResultEntity.GoodsEntity.ImgListEntity> images;


    public ImagePagerAdapter(Context context, List<View> views, List<DetailInfo.ResultEntity.GoodsEntity.ImgListEntity> images) {
        this.context = context;
        this.views = views;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the ImageView itself as the page object, so comparing by
        // identity is enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(imageView);
        DetailInfo.ResultEntity.GoodsEntity.ImgListEntity img = images.get(position);
        ImageLoader.display(context, img.getImg_url(), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
