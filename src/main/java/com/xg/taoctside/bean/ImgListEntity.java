/*
 * Serializable image record that holds a URL, a width and a height as strings, with fastjson
 * mapping them to the JSON keys key, w and h.
 */
package com.xg.taoctside.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ImgListEntity implements Serializable {

   @JSONField(name="key")private String img_url;
    @JSONField(name="w")
    private String width;
    @JSONField(name="h")
    private String height;

    public ImgListEntity(){

    }

    /**
     * Assigns all three fields as given, while the no-argument constructor leaves them null for
     * fastjson to fill.
     */
    public ImgListEntity(String mImageUrl, String mImageWidth, String mImageHeight) {
        this.img_url=mImageUrl;
        this.width=mImageWidth;
        this.height=mImageHeight;
    }

    public String getImg_url() {
        return img_url;
    }

    /**
     * setImg_url and setWidth return this so calls can be chained, but setHeight returns void and
     * ends a chain.
     */
    public ImgListEntity setImg_url(String img_url) {
        this.img_url = img_url;
        return this;
    }

    public String getWidth() {
        return width;
    }

    public ImgListEntity setWidth(String width) {
        this.width = width;
        return this;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
