/*
 * Holds the help center response for one category: a return code, a message and a data object
 * wrapping a list of help topics, each only an Id and a title. HelpsBean is also the item type of
 * the help center's own list in HelpCenterActivity.
 */
package cn.fennoto.jiajia.feature.mine.bean;

import java.util.List;

/**
 * 帮助中心：某分类下的问题列表
 */
public class ProblemListBean {

    private String returnCode;
    private String msg;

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

    /**
     * Stays null until set.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<HelpsBean> Helps;

        public List<HelpsBean> getHelps() {
            return Helps;
        }

        public void setHelps(List<HelpsBean> Helps) {
            this.Helps = Helps;
        }

        /**
         * One help topic. Its content page is HelpContent/{Id} on the web server.
         */
        public static class HelpsBean {
            /**
             * A String; when a row is tapped, the help center passes it on unchanged as the
             * categoryId extra.
             */
            private String Id;
            private String Title;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }
        }
    }
}
