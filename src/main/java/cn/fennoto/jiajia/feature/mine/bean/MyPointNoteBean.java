/*
 * Plain data holder for a points-record reply: an outer envelope with a return code, a message, a
 * secure flag and a data block, where the data block carries a total count and a list of record
 * entries. Every member is a private field with a matching getter and setter, so nothing is
 * computed or checked. Values stay at Java defaults (null, 0, false) until a setter or a parser
 * fills them.
 */
package cn.fennoto.jiajia.feature.mine.bean;

import java.util.List;

public class MyPointNoteBean {

    private String returnCode;
    /**
     * Typed as Object, so it can hold a string or any other value; callers must check its type
     * before casting it.
     */
    private Object msg;
    private boolean secure;

    /**
     * Null until set, and nothing here fills it, so readers of TotalCount or the record list must
     * check it first.
     */
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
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
         * Stored apart from the list; nothing here makes it equal IntegralRecord's size, so the
         * two can disagree.
         */
        private int TotalCount;

        /**
         * The getter returns this same list and the setter keeps the list it is given, with no
         * copy, so changes made through either show up in this object.
         */
        private List<IntegralRecordBean> IntegralRecord;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<IntegralRecordBean> getIntegralRecord() {
            return IntegralRecord;
        }

        public void setIntegralRecord(List<IntegralRecordBean> IntegralRecord) {
            this.IntegralRecord = IntegralRecord;
        }

        /**
         * One entry of the record list; every field is kept raw, including CreateTime, which stays
         * a String and is never parsed here.
         */
        public static class IntegralRecordBean {
            private String MemberId;
            private int Integral;
            private String Id;
            private boolean IsAdd;
            private String Description;
            private int IntegralType;
            private String SourceId;
            private String SecondTubeId;
            private String ThirdAreaId;
            private String CreateTime;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getMemberId() {
                return MemberId;
            }

            public void setMemberId(String MemberId) {
                this.MemberId = MemberId;
            }

            public int getIntegral() {
                return Integral;
            }

            public void setIntegral(int Integral) {
                this.Integral = Integral;
            }

            /**
             * Named isIsAdd so the boolean field IsAdd follows the is-prefix getter rule; renaming
             * it changes the property name that JavaBeans-style tools derive from it.
             */
            public boolean isIsAdd() {
                return IsAdd;
            }

            public void setIsAdd(boolean IsAdd) {
                this.IsAdd = IsAdd;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getIntegralType() {
                return IntegralType;
            }

            public void setIntegralType(int IntegralType) {
                this.IntegralType = IntegralType;
            }

            public String getSourceId() {
                return SourceId;
            }

            public void setSourceId(String SourceId) {
                this.SourceId = SourceId;
            }

            public String getSecondTubeId() {
                return SecondTubeId;
            }

            public void setSecondTubeId(String SecondTubeId) {
                this.SecondTubeId = SecondTubeId;
            }

            public String getThirdAreaId() {
                return ThirdAreaId;
            }

            public void setThirdAreaId(String ThirdAreaId) {
                this.ThirdAreaId = ThirdAreaId;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }
        }
    }
}
