/*
 * Response for a list of second-hand posts. data wraps a field named List, which holds ListBean
 * rows. Each row has an id, title, category name, profit text, price, audit status, a list of main
 * images and the poster's avatar.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 二手物品列表
 * Status is the audit state shown on my own posts: 0 checking, 1 passed, 2 failed.
 */
public class SecondHandList extends Base {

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
            private String Title;
            private String CategoryName;
            /**
             * Profit is text while Price is a double; Profit is stored as received and not parsed.
             */
            private String Profit;
            private double Price;
            /**
             * An unset value keeps Java's default 0, which reads as checking.
             */
            private int Status;
            /**
             * This is a list, while GoodsListBean holds a single MainImage, so check the list is
             * non-null and non-empty before taking its first entry as a thumbnail.
             */
            private List<Image> MainImage;
            /**
             * The name is spelled MemberAvater, and its getter and setter use the same spelling.
             */
            private Image MemberAvater;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public String getProfit() {
                return Profit;
            }

            public void setProfit(String Profit) {
                this.Profit = Profit;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public List<Image> getMainImage() {
                return MainImage;
            }

            public void setMainImage(List<Image> MainImage) {
                this.MainImage = MainImage;
            }

            public Image getMemberAvater() {
                return MemberAvater;
            }

            public void setMemberAvater(Image MemberAvater) {
                this.MemberAvater = MemberAvater;
            }
        }
    }
}
