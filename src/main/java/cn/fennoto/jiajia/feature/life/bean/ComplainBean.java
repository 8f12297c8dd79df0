/*
 * Data holder for one complaint entry, filled by Gson from JSON and read by the complaint list
 * adapter. Each field accepts either of two JSON key spellings, because every field's annotation
 * pairs a primary name with one alternate name.
 */
package cn.fennoto.jiajia.feature.life.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ComplainBean  implements Serializable {
    /**
     * Gson fills this from the key "publicTime" or, failing that spelling, "CreateTime"; when the
     * object is written back out, only the primary name is used. The same pairing applies to every
     * annotated field below.
     */
    @SerializedName(value = "publicTime",alternate = {"CreateTime"})
    private String publicTime;
    @SerializedName(value = "publishName", alternate = {"FeedbackObject"})
    private  String publishName;
    @SerializedName(value = "publishContent",alternate = {"Content"})
    private String publishContent;
    @SerializedName(value = "imgs",alternate = {"Images"})
    private ArrayList<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean > imgs;
    @SerializedName(value = "replyTime",alternate = {"ProcesseTime"})
    private String replyTime;
    @SerializedName(value = "replyContent",alternate = {"ProcesseRemark"})
    private String replyContent;

    /**
     * The list argument is stored as the same reference, not copied, so later changes made by the
     * caller show through getImgs.
     */
    public ComplainBean(String publicTime, String publishName, String publishContent,
                        ArrayList<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> imgs, String replyTime,
                        String replyContent) {
        this.publicTime = publicTime;
        this.publishName = publishName;
        this.publishContent = publishContent;
        this.imgs = imgs;
        this.replyTime = replyTime;
        this.replyContent = replyContent;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    public ArrayList<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> imgs) {
        this.imgs = imgs;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
