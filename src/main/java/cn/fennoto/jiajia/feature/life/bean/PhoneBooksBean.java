/*
 * Carries one phone book reply: returnCode and msg, plus a data object whose PhoneBook list feeds
 * HelpPoliceAdapter and HelpWuguanAdapter. Those adapters show each entry's Name and dial its
 * Phone once the call permission is granted.
 */
package cn.fennoto.jiajia.feature.life.bean;

import java.util.List;

/**
 * 小区通讯录（常用电话、求助物管、求助片警），按类型分页
 */
public class PhoneBooksBean {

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Left null when the reply omits it. The adapters call size() on the list they are given,
         * so pass an empty list instead.
         */
        private List<PhoneBookBean> PhoneBook;

        public List<PhoneBookBean> getPhoneBook() {
            return PhoneBook;
        }

        public void setPhoneBook(List<PhoneBookBean> PhoneBook) {
            this.PhoneBook = PhoneBook;
        }

        /**
         * One phone book entry: the name shown in the list and the number dialled.
         */
        public static class PhoneBookBean {
            private String Name;
            /**
             * Appended to "tel:" unchanged to build the dial URI, so any spaces or dashes go into
             * the URI as stored.
             */
            private String Phone;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }
        }
    }
}
