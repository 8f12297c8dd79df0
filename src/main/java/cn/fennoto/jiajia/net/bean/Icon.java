/*
 * Response whose only payload beyond Base is the new avatar, held as one Image in data.
 */
package cn.fennoto.jiajia.net.bean;

/**
 * 修改头像，data 为新头像
 */
public class Icon extends Base {

    private Image data;

    public Image getData() {
        return data;
    }

    public void setData(Image data) {
        this.data = data;
    }
}
