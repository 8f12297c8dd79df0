/*
 * Favorites response: data wraps a Goods list made of the same GoodsListBean items that the
 * ordinary goods list uses.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectListBean extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<GoodsListBean> Goods;

        public List<GoodsListBean> getGoods() {
            return Goods;
        }

        public void setGoods(List<GoodsListBean> Goods) {
            this.Goods = Goods;
        }
    }
}
