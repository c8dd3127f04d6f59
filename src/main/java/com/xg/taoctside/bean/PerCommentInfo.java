/*
 * Holds only one nested type, ImgListEntity, with a single img_url string; the outer classes have
 * no fields, and nothing here extends BaseInfo.
 */
package com.xg.taoctside.bean;

public class PerCommentInfo {

    public static class ResultEntity {

        public static class DataEntity {

            public static class ImgListEntity {

                private String img_url;

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }
            }
        }
    }
}
