/*
 * Response for a shop search. data wraps a field named List, which holds ListBean rows. Each row
 * gives a shop's id, name, distance, a single logo Image and a list of show images.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 商家搜索结果
 * Distance is in kilometres.
 */
public class ShopListBean extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The field is named List, but in type positions such as List<ListBean> that name still
         * means java.util.List.
         */
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean {

            private String Id;
            private String Name;
            /**
             * A double in kilometres, so showing metres means multiplying by 1000; for example,
             * 0.35 becomes 350 m.
             */
            private double Distance;
            /**
             * Logo is one Image while ShowImages may hold several. Nothing here initialises
             * either, so both are null until set.
             */
            private Image Logo;
            private List<Image> ShowImages;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public double getDistance() {
                return Distance;
            }

            public void setDistance(double Distance) {
                this.Distance = Distance;
            }

            public Image getLogo() {
                return Logo;
            }

            public void setLogo(Image Logo) {
                this.Logo = Logo;
            }

            public List<Image> getShowImages() {
                return ShowImages;
            }

            public void setShowImages(List<Image> ShowImages) {
                this.ShowImages = ShowImages;
            }
        }
    }
}
