/*
 * Response for the member's own posts: data holds a total count and a list of ForumsBean rows.
 * Each row extends the forum list row type and adds whether the member moderates that board.
 */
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

        /**
         * Stored separately from Forums and not computed from the list's size.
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

        /**
         * 帖子，另带是否为该版块版主。
         */
        public static class ForumsBean extends ForumList.DataBean.ForumsBean {

            /**
             * An unset flag keeps Java's default of false; its getter is isIsPlateUser, the field
             * name with an is prefix.
             */
            private boolean IsPlateUser;

            public boolean isIsPlateUser() {
                return IsPlateUser;
            }

            public void setIsPlateUser(boolean IsPlateUser) {
                this.IsPlateUser = IsPlateUser;
            }
        }
    }
}
