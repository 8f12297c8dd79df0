/*
 * Maps the "my honour" reply. An envelope of returnCode and msg wraps one DataBean, which holds
 * the current and next rank names, the total experience, the progress toward the next rank and a
 * page of experience records. Each MemberHonorBean is one of those records.
 */
package cn.fennoto.jiajia.beans;

import java.util.List;

/**
 * 我的荣誉：等级、经验和经验记录
 */
public class MyHonorBean {

    private String returnCode;
    private String msg;

    /**
     * Stays null until setData is called, so check getData() before reading ranks or records.
     */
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String RankName;//当前等级
        private String NextRankName;//下一等级
        private int TotalIntegral;//总经验
        /**
         * Progress toward the next rank. It is a double: the circular bar takes it as a float and
         * the linear bar truncates it to an int.
         */
        private double IntegralDifference;
        /**
         * One page of experience records. It may be null when the server sends none.
         */
        private List<MemberHonorBean> MemberHonor;

        public String getRankName() {
            return RankName;
        }

        public void setRankName(String RankName) {
            this.RankName = RankName;
        }

        public String getNextRankName() {
            return NextRankName;
        }

        public void setNextRankName(String NextRankName) {
            this.NextRankName = NextRankName;
        }

        public int getTotalIntegral() {
            return TotalIntegral;
        }

        public void setTotalIntegral(int TotalIntegral) {
            this.TotalIntegral = TotalIntegral;
        }

        /**
         * For example, a value of 62.8 reaches the circular bar as 62.8f and the linear bar as 62.
         */
        public double getIntegralDifference() {
            return IntegralDifference;
        }

        public void setIntegralDifference(double IntegralDifference) {
            this.IntegralDifference = IntegralDifference;
        }

        /**
         * Returns the list as it was set. No empty list is put in place of null.
         */
        public List<MemberHonorBean> getMemberHonor() {
            return MemberHonor;
        }

        public void setMemberHonor(List<MemberHonorBean> MemberHonor) {
            this.MemberHonor = MemberHonor;
        }

        /**
         * One experience record: what earned it, how much, and when.
         */
        public static class MemberHonorBean {
            private String Description;
            /**
             * The points from this one record, as an int.
             */
            private int Integral;
            /**
             * Kept as the string received and not parsed into a date here.
             */
            private String CreateTime;

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getIntegral() {
                return Integral;
            }

            public void setIntegral(int Integral) {
                this.Integral = Integral;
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
