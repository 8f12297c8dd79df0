/*
 * Carries a string message plus at most one payload: a text value, a photo list or a
 * WeiXiuListBean.DataBean.MaintainsBean item. Each constructor sets msg and one payload, leaving
 * the others null and position at zero.
 */
package cn.fennoto.jiajia.event;

import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;

import java.util.ArrayList;

public class MainEvent {
    private static final String TAG = "MainEvent";
    public String msg;
    public WeiXiuListBean.DataBean.MaintainsBean bean;
    public ArrayList<String> photos;
    public int position;
    public String data;

    public MainEvent(String msg) {
        this.msg = msg;
    }

    public MainEvent(String msg, String data) {
        this.msg = msg;
        this.data = data;
    }

    public MainEvent(String msg, ArrayList<String> photos) {
        this.msg = msg;
        this.photos = photos;
    }
    public MainEvent(String msg, WeiXiuListBean.DataBean.MaintainsBean bean) {
        this.msg = msg;
        this.bean = bean;
    }
}
