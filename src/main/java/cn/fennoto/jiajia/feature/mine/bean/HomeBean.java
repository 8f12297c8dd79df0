/*
 * Holds one list of MyHomeBean entries, exposed through a plain getter and setter.
 */
package cn.fennoto.jiajia.feature.mine.bean;

import java.util.List;

public class HomeBean {

    private List<MyHomeBean> MyHome;

    public List<MyHomeBean> getMyHome() {
        return MyHome;
    }

    public void setMyHome(List<MyHomeBean> MyHome) {
        this.MyHome = MyHome;
    }

}
