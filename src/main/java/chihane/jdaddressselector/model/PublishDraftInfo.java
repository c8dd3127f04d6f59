/*
 * Holds one publish draft in public mutable fields that callers read and write directly. Each
 * constructor fills only the fields its kind of draft uses and leaves the rest null, with freight
 * left at 0 unless the goods constructor sets it. The article constructor reuses the video
 * constructor for the shared fields, then adds topic and content.
 */
package chihane.jdaddressselector.model;

/** The app's own draft of a goods, article or video being published, kept as JSON in preferences. */
public class PublishDraftInfo {
    public String cover, title, descript, province, city, county, selTopicId, selTopicName, goodsPrice, goodsNum, contentJson,
            addGoodsId, addGoodsPrice, addGoodsTitle, addGoodsImg;
    /**
     * A primitive, so a draft that never set it reads 0 rather than null.
     */
    public int freight;

    /**
     * Leaves every field null and freight 0, for code that fills the fields one by one.
     */
    public PublishDraftInfo() {
    }

    /** Article draft. */
    public PublishDraftInfo(String editId, String cover, String title, String province, String city, String county, String selTopicId,
                            String addGoodsId, String contentJson, String addGoodsPrice, String addGoodsTitle, String addGoodsImg, String selTopicName) {
        // Runs the video constructor first, so cover, title, region and the attached goods are set
        // before the three article-only fields below.
        this(cover, title, province, city, county, addGoodsId, addGoodsPrice, addGoodsTitle, addGoodsImg);
        this.selTopicId = selTopicId;
        this.contentJson = contentJson;
        this.selTopicName = selTopicName;
    }

    /** Video draft. */
    public PublishDraftInfo(String cover, String title, String province, String city, String county,
                            String addGoodsId, String addGoodsPrice, String addGoodsTitle, String addGoodsImg) {
        this.cover = cover;
        this.title = title;
        this.province = province;
        this.city = city;
        this.county = county;
        this.addGoodsId = addGoodsId;
        this.addGoodsPrice = addGoodsPrice;
        this.addGoodsTitle = addGoodsTitle;
        this.addGoodsImg = addGoodsImg;
    }

    /** Goods draft. */
    public PublishDraftInfo(String cover, String title, String province, String city, String county, String selTopicId,
                            String selTopicName, String goodsPrice, String goodsNum, int freight, String contentJson) {
        // Unlike the other two kinds, a goods draft keeps no attached goods: addGoodsId and its
        // siblings stay null.
        this.cover = cover;
        this.title = title;
        this.province = province;
        this.city = city;
        this.county = county;
        this.selTopicId = selTopicId;
        this.selTopicName = selTopicName;
        this.goodsPrice = goodsPrice;
        this.goodsNum = goodsNum;
        this.freight = freight;
        this.contentJson = contentJson;
    }
}
