/*
 * Comment list for a post. data wraps a list of comments, and each comment holds its replies in
 * ChildComments with the same type, so the tree can nest to any depth. BBSComment reuses this
 * comment type for a single new comment.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 帖子评论列表
 */
public class BBSComments extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the response omits the key, because Gson leaves an absent field unset and does
         * not create an empty list.
         */
        private List<CommentsBean> Comments;

        public List<CommentsBean> getComments() {
            return Comments;
        }

        public void setComments(List<CommentsBean> Comments) {
            this.Comments = Comments;
        }

        /**
         * A comment; replies to it come in ChildComments with the same shape.
         */
        public static class CommentsBean {

            /**
             * With Gson's default naming, these capitalized field names are the JSON keys, so
             * renaming a field stops it from being filled.
             */
            private String Id;
            private String ParentId;
            private String MemberId;
            private String MemberName;
            private String Content;
            private String CreateTime;
            /**
             * Recursive: each reply is a full CommentsBean and can carry its own ChildComments.
             * The list is null when the key is absent, so code that walks the tree checks for null
             * as well as for empty.
             */
            private List<CommentsBean> ChildComments;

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

            /**
             * Returns the stored list itself, so changes made through it also change this comment.
             */
            public List<CommentsBean> getChildComments() {
                return ChildComments;
            }

            public void setChildComments(List<CommentsBean> ChildComments) {
                this.ChildComments = ChildComments;
            }
        }
    }
}
