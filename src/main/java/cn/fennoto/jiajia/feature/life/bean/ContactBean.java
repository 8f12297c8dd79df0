package cn.fennoto.jiajia.feature.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 求助家人：我的联系人列表
 */
public class ContactBean {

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
        private List<PhoneBookBean> PhoneBook;

        public List<PhoneBookBean> getPhoneBook() {
            return PhoneBook;
        }

        public void setPhoneBook(List<PhoneBookBean> PhoneBook) {
            this.PhoneBook = PhoneBook;
        }

        /**
         * One contact. Title is the name and Explain the relation, the same keys AddFamilyAct
         * sends. Serializable because the edit screen receives it as the "contact" extra.
         */
        public static class PhoneBookBean implements Serializable {
            private String Id;
            private String Title;//联系人姓名
            private String Explain;//与联系人的关系
            private String Phone;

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

            public String getExplain() {
                return Explain;
            }

            public void setExplain(String Explain) {
                this.Explain = Explain;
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
