/*
 * Response listing comments the member has written: data holds a total count and a list of
 * ForumsBean rows. Each row pairs one comment's author name, content and creation time with the id
 * and title of its post, plus two flags. These rows are standalone types, unlike the rows in
 * MyBBS, which extend the forum list type.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 我参与（回复）的帖子
 * Each row is one of my comments; ForumId opens the post it belongs to.
 */
public class MyComment extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored separately from Forums and not derived from the list's size.
         */
        private int TotalCount;
        private List<ForumsBean> Forums;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<ForumsBean> getForums() {
            return Forums;
        }

        public void setForums(List<ForumsBean> Forums) {
            this.Forums = Forums;
        }

        public static class ForumsBean {

            /**
             * Identifies the post the comment belongs to. No field here identifies the comment
             * itself.
             */
            private String ForumId;
            private String ForumTitle;
            /**
             * Kept only as name text; no id for this member is stored.
             */
            private String MemberName;
            private String Content;
            /**
             * Kept as the text received; nothing here parses or compares it.
             */
            private String CommentCreateTime;
            /**
             * Both flags default to false when unset. Their getters are isIsTop and isIsPlateUser,
             * which are the field names with an is prefix, and callers must use those names.
             */
            private boolean IsTop;
            private boolean IsPlateUser;

            public String getForumId() {
                return ForumId;
            }

            public void setForumId(String ForumId) {
                this.ForumId = ForumId;
            }

            public String getForumTitle() {
                return ForumTitle;
            }

            public void setForumTitle(String ForumTitle) {
                this.ForumTitle = ForumTitle;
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

            public String getCommentCreateTime() {
                return CommentCreateTime;
            }

            public void setCommentCreateTime(String CommentCreateTime) {
                this.CommentCreateTime = CommentCreateTime;
            }

            public boolean isIsTop() {
                return IsTop;
            }

            public void setIsTop(boolean IsTop) {
                this.IsTop = IsTop;
            }

            public boolean isIsPlateUser() {
                return IsPlateUser;
            }

            public void setIsPlateUser(boolean IsPlateUser) {
                this.IsPlateUser = IsPlateUser;
            }
        }
    }
}
