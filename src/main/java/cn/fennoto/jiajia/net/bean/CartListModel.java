package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 购物车列表，按商家分组
 */
public class CartListModel extends Base {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One shop's group of cart items. Status 1 means the shop can take orders; the adapter copies
     * it onto every item. isAllSelected and selectedId are screen state, not sent by the server.
     */
    public static class DataBean {

        private boolean isAllSelected;
        private List<String> selectedId;

        public boolean isAllSelected() {
            return isAllSelected;
        }

        public void setAllSelected(boolean allSelected) {
            isAllSelected = allSelected;
        }

        public List<String> getSelectedId() {
            return selectedId;
        }

        public void setSelectedId(List<String> selectedId) {
            this.selectedId = selectedId;
        }

        private String MerchantName;
        private int Status;
        private List<CartGoods.CartsBean> Carts;

        public String getMerchantName() {
            return MerchantName;
        }

        public void setMerchantName(String MerchantName) {
            this.MerchantName = MerchantName;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public List<CartGoods.CartsBean> getCarts() {
            return Carts;
        }

        public void setCarts(List<CartGoods.CartsBean> Carts) {
            this.Carts = Carts;
        }
    }
}
