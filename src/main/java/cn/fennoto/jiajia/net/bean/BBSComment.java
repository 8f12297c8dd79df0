/*
 * Response to posting a comment; data has exactly the fields of one comment in the comment list
 * response.
 */
package cn.fennoto.jiajia.net.bean;

/**
 * 发表评论的返回结果，data 为新评论
 */
public class BBSComment extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 与评论列表中的一条评论相同。
     */
    public static class DataBean extends BBSComments.DataBean.CommentsBean {
    }
}
