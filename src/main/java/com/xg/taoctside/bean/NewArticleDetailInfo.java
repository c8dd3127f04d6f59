/*
 * Response bean extending BaseInfo. Its result pairs a seller, typed as UserInfo.ResultEntity,
 * with an article that reuses RecommendInfo's goods list entry type, and both stay null until set.
 */
package com.xg.taoctside.bean;

public class NewArticleDetailInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private UserInfo.ResultEntity seller;
        private RecommendInfo.ResultEntity.GoodsListEntity article;

        public RecommendInfo.ResultEntity.GoodsListEntity getArticle() {
            return article;
        }

        public void setArticle(RecommendInfo.ResultEntity.GoodsListEntity article) {
            this.article = article;
        }

        public UserInfo.ResultEntity getSeller() {
            return seller;
        }

        public void setSeller(UserInfo.ResultEntity seller) {
            this.seller = seller;
        }
    }
}
