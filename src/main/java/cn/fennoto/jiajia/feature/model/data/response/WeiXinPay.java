package cn.fennoto.jiajia.feature.model.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付签名参数。The server signs these fields and the app copies them unchanged into the
 * WeChat PayReq, so they keep WeChat's lowercase key names.
 */
public class WeiXinPay {

    /**
     * appid : 应用Id
     * partnerid : 商户号
     * prepayid : 预支付交易会话Id
     * noncestr : 随机字符串
     * timestamp : 时间戳
     * package : 扩展字段，固定 Sign=WXPay
     * sign : 签名
     */

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so the field is packageX and the key is mapped by name.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
