/*
 * Models the response for the shop home screen as an envelope of a return code, a message, a
 * secure flag and a data payload. The payload holds a BestGoodsList of GoodsListBean entries and a
 * list of carousel entries; each carousel entry carries a title, a CoverImage and a ShotUrl
 * string. Every member is a plain field with a direct getter and setter, with no validation or
 * derived value.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 商城首页 实体
 */

public class ShopHome {

    /**
     * returnCode is kept as a String, so any success check against it compares text, not numbers.
     * secure stays false when it is never set.
     */
    private String returnCode;
    private String msg;
    private boolean secure;
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each list stays null until its setter is called, so code that reads the payload must handle
     * null before iterating.
     */
    public static class DataBean {
        private List<GoodsListBean> BestGoodsList;
        private List<CarouselsBean> Carousels;

        public List<CarouselsBean> getCarousels() {
            return Carousels;
        }

        public void setCarousels(List<CarouselsBean> Carousels) {
            this.Carousels = Carousels;
        }

        public List<GoodsListBean> getBestGoodsList() {
            return BestGoodsList;
        }

        public void setBestGoodsList(List<GoodsListBean> BestGoodsList) {
            this.BestGoodsList = BestGoodsList;
        }

        /**
         * Carousel entry. CoverImage is held as an Image object rather than a path string, while
         * ShotUrl is stored as plain text and is not checked or parsed here.
         */
        public static class CarouselsBean {
            private String SourceTitle;
            private Image CoverImage;
            private String ShotUrl;

            public String getSourceTitle() {
                return SourceTitle;
            }

            public void setSourceTitle(String SourceTitle) {
                this.SourceTitle = SourceTitle;
            }

            public Image getCoverImage() {
                return CoverImage;
            }

            public void setCoverImage(Image CoverImage) {
                this.CoverImage = CoverImage;
            }

            public String getShotUrl() {
                return ShotUrl;
            }

            public void setShotUrl(String ShotUrl) {
                this.ShotUrl = ShotUrl;
            }
        }
    }
}
