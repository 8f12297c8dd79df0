/*
 * Response type whose data field holds a User.DataBean.MemberBean; other members come from Base.
 */
package cn.fennoto.jiajia.net.bean;

public class Modify extends Base {
    private User.DataBean.MemberBean data;

    public User.DataBean.MemberBean getData() {
        return data;
    }

    public void setData(User.DataBean.MemberBean data) {
        this.data = data;
    }
}
