/*
 * Merchant onboarding audit response: data carries the status code and the review memo, alongside
 * the envelope fields inherited from Base.
 */
package cn.fennoto.jiajia.net.bean;

/**
 * 商家入驻审核状态
 * MerchantStatus -1 means no application yet; other values go to the state screen with AuditMemo.
 */
public class AuditState extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A response missing this key leaves 0 here, not the -1 that marks no application.
         */
        private int MerchantStatus;
        private String AuditMemo;

        public int getMerchantStatus() {
            return MerchantStatus;
        }

        public void setMerchantStatus(int MerchantStatus) {
            this.MerchantStatus = MerchantStatus;
        }

        public String getAuditMemo() {
            return AuditMemo;
        }

        public void setAuditMemo(String AuditMemo) {
            this.AuditMemo = AuditMemo;
        }
    }
}
