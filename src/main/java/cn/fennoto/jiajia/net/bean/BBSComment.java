package cn.fennoto.jiajia.net.bean;

import java.util.List;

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

    public static class DataBean {

        private String Id;
        private String ParentId;
        private String MemberId;
        private String MemberName;
        private String Content;
        private String CreateTime;
        private List<BBSComments.DataBean.CommentsBean> ChildComments;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getParentId() {
            return ParentId;
        }

        public void setParentId(String ParentId) {
            this.ParentId = ParentId;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public List<BBSComments.DataBean.CommentsBean> getChildComments() {
            return ChildComments;
        }

        public void setChildComments(List<BBSComments.DataBean.CommentsBean> ChildComments) {
            this.ChildComments = ChildComments;
        }
    }
}
