/*
 * Describes one block of an article: an int type plus text, a describe field, an image URL, a
 * thumbnail and a size. Implementing MultiItemEntity lets a multi-type list adapter call
 * getItemType to pick a layout. That value is the same type field, so setType changes which layout
 * a row gets. PreViewInfo bundles the fields of a draft article into one object. Both classes are
 * Serializable, so each can be stored or handed on whole.
 */
package com.xg.taoctside.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.Serializable;

public class ArticleInfo implements MultiItemEntity, Serializable {

    private int type;
    private int width;
    private int height;
    private String content;
    private String describe;
    private String img_url;
    private String thumbnail;

    public ArticleInfo() {
    }

    /**
     * Every field a constructor does not set keeps its default: null for Strings and 0 for width
     * and height.
     */
    public ArticleInfo(int type) {
        this.type = type;
    }

    public ArticleInfo(int type, String img_url) {
        this.type = type;
        this.img_url = img_url;
    }

    /**
     * Returns the type field itself, the same value getType gives, so one field decides both the
     * stored type and the row layout.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Fixed after construction except for coverJson: every other field is set only by the
     * constructor and has a getter but no setter. mCoverMedia is not transient, so serializing
     * this object also requires the LocalMedia it holds to be serializable.
     */
    public static class PreViewInfo implements Serializable {

        private String editId;
        private String title;
        private String province;
        private String city;
        private String county;
        private String selTopicId;
        private String addGoodsId;
        private String addGoodsPrice;
        private String addGoodsName;
        private String addGoodsImg;
        private LocalMedia mCoverMedia;
        private String coverJson;

        /**
         * The parameter order differs from the field order: coverJson comes second, mCoverMedia
         * ninth, and price, name and img last. Most parameters are Strings, so swapped arguments
         * still compile.
         */
        public PreViewInfo(String editId, String coverJson, String title, String province, String city, String county, String selTopicId,
                String addGoodsId, LocalMedia mCoverMedia, String addGoodsPrice, String addGoodsName, String addGoodsImg) {
            this.editId = editId;
            this.coverJson = coverJson;
            this.title = title;
            this.province = province;
            this.city = city;
            this.county = county;
            this.selTopicId = selTopicId;
            this.addGoodsId = addGoodsId;
            this.mCoverMedia = mCoverMedia;
            this.addGoodsPrice = addGoodsPrice;
            this.addGoodsName = addGoodsName;
            this.addGoodsImg = addGoodsImg;
        }

        public String getEditId() {
            return editId;
        }

        public String getTitle() {
            return title;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getSelTopicId() {
            return selTopicId;
        }

        public String getAddGoodsId() {
            return addGoodsId;
        }

        public String getAddGoodsPrice() {
            return addGoodsPrice;
        }

        public String getAddGoodsName() {
            return addGoodsName;
        }

        public String getAddGoodsImg() {
            return addGoodsImg;
        }

        public LocalMedia getmCoverMedia() {
            return mCoverMedia;
        }

        public String getCoverJson() {
            return coverJson;
        }

        /**
         * The only setter, so coverJson is the one value that can change after construction.
         */
        public void setCoverJson(String coverJson) {
            this.coverJson = coverJson;
        }
    }
}
