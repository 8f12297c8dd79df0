/*
 * Forum plate list response: an envelope of return code, message and secure flag wrapping a
 * DataBean, which holds a total count and the list of plates. Each ForumPlateBean carries an id,
 * name, user id, a user flag, a sort number and two area ids. Only ForumPlateBean is Serializable,
 * so a single plate can be serialised but not the envelope.
 */
package cn.fennoto.jiajia.net.bean;

import java.io.Serializable;
import java.util.List;

public class ForumPlate {

    /**
     * Kept as a String, so callers compare it with equals rather than ==.
     */
    private String returnCode;
    private String msg;
    private boolean secure;
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reported separately from the list; nothing here keeps it equal to ForumPlate.size().
         */
        private int TotalCount;
        /**
         * This field shares the name ForumPlate with the outer class; Java resolves each by
         * context, and the field name must stay as is to match the JSON key under default Gson
         * naming.
         */
        private List<ForumPlateBean> ForumPlate;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<ForumPlateBean> getForumPlate() {
            return ForumPlate;
        }

        public void setForumPlate(List<ForumPlateBean> ForumPlate) {
            this.ForumPlate = ForumPlate;
        }

        public static class ForumPlateBean implements Serializable{

            private String Id;
            private String PlateName;
            private String PlateUserId;
            private boolean IsPlateUser;
            /**
             * Sort is only carried; no ordering is applied in this class, and an absent key leaves
             * 0.
             */
            private int Sort;
            private String ThirdAreaId;
            private String SecondTubeId;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getPlateName() {
                return PlateName;
            }

            public void setPlateName(String PlateName) {
                this.PlateName = PlateName;
            }

            public String getPlateUserId() {
                return PlateUserId;
            }

            public void setPlateUserId(String PlateUserId) {
                this.PlateUserId = PlateUserId;
            }

            /**
             * Named isIsPlateUser because the field already starts with Is.
             */
            public boolean isIsPlateUser() {
                return IsPlateUser;
            }

            public void setIsPlateUser(boolean IsPlateUser) {
                this.IsPlateUser = IsPlateUser;
            }

            public int getSort() {
                return Sort;
            }

            public void setSort(int Sort) {
                this.Sort = Sort;
            }

            public String getThirdAreaId() {
                return ThirdAreaId;
            }

            public void setThirdAreaId(String ThirdAreaId) {
                this.ThirdAreaId = ThirdAreaId;
            }

            public String getSecondTubeId() {
                return SecondTubeId;
            }

            public void setSecondTubeId(String SecondTubeId) {
                this.SecondTubeId = SecondTubeId;
            }
        }
    }
}
