package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 我发布的帖子
 */
public class MyBBS extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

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

            private String Id;
            private String ForumTitle;
            private String ForumContent;
            private List<Image> Images;
            private String MemberName;
            private String CreateTime;
            private boolean IsTop;
            private boolean IsPlateUser;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getForumTitle() {
                return ForumTitle;
            }

            public void setForumTitle(String ForumTitle) {
                this.ForumTitle = ForumTitle;
            }

            public String getForumContent() {
                return ForumContent;
            }

            public void setForumContent(String ForumContent) {
                this.ForumContent = ForumContent;
            }

            public List<Image> getImages() {
                return Images;
            }

            public void setImages(List<Image> Images) {
                this.Images = Images;
            }

            public String getMemberName() {
                return MemberName;
            }

            public void setMemberName(String MemberName) {
                this.MemberName = MemberName;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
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
