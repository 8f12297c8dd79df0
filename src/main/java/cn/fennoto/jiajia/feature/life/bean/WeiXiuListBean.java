/*
 * Carries a repair order list reply: returnCode, msg and a data object with the server-wide
 * TotalCount and a page of MaintainsBean orders. Each order bundles where and when the repair
 * happens, the owner's and the worker's pictures, an optional clip, the assigned worker and the
 * evaluation flag. CompletedAdapter and CompletedServiceAdapter read Type, VideoIds, WorkerRemark
 * and EvaluationStatus to pick labels and actions, and they pass the whole order on to other
 * screens as an extra.
 */
package cn.fennoto.jiajia.feature.life.bean;

import cn.fennoto.jiajia.net.bean.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物业维修工单列表（业主、物管和维修工共用）
 */
public class WeiXiuListBean {

    private String returnCode;
    private String msg;

    /**
     * Null when the reply has no data object, so check getData() before reading through it.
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

    /**
     * TotalCount is the server's total, not the size of this page.
     */
    public static class DataBean {
        private int TotalCount;
        /**
         * The current page. The list adapters index into it directly and call size() on it, so it
         * must not be null when handed to them.
         */
        private List<MaintainsBean> Maintains;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<MaintainsBean> getMaintains() {
            return Maintains;
        }

        public void setMaintains(List<MaintainsBean> Maintains) {
            this.Maintains = Maintains;
        }

        /**
         * One repair order. Serializable, with every nested type, because the detail, evaluation
         * and photo screens receive it as an Intent extra.
         */
        public static class MaintainsBean implements Serializable {
            /**
             * CompletedServiceAdapter.notifyData calls equals on this value for every order in its
             * list, so each order there needs a non-null Id.
             */
            private String Id;
            private String Title;//报修区域
            /**
             * 1 is a public area; any other value is shown as home.
             */
            private int Type;
            /**
             * Shown as received in the tvHouse view of both completed lists.
             */
            private String House;
            /**
             * A plain string shown unparsed in both completed lists; no date handling happens
             * here.
             */
            private String AppointmentTime;
            /**
             * CompletedServiceAdapter shows this text, while CompletedAdapter puts the Type label
             * in its description view instead.
             */
            private String Description;
            /**
             * Pictures taken by the owner when reporting.
             */
            private ArrayList<ImagesDoneBean> Images;
            /**
             * Pictures uploaded by the worker when the repair is done.
             */
            private ArrayList<ImagesDoneBean> ImagesDone;
            /**
             * The recorded voice or video clip; null when the order has none.
             */
            private VideoIdsBean VideoIds;
            private String AssignWorkName;//维修责任人
            /**
             * Serialized along with the order when the order is put in an Intent, so Image must
             * itself be serializable for a non-null avatar to get through that step.
             */
            private Image AssignWorkAvatar;
            /**
             * CompletedAdapter tests this with TextUtils.isEmpty, so both null and "" hide its
             * see-photo link.
             */
            private String WorkerRemark;//维修工备注，空表示尚未提交
            /**
             * Whether the owner has evaluated the order. Screens also set it locally after posting
             * an evaluation.
             */
            private boolean EvaluationStatus;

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

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getHouse() {
                return House;
            }

            public void setHouse(String House) {
                this.House = House;
            }

            public String getAppointmentTime() {
                return AppointmentTime;
            }

            public void setAppointmentTime(String AppointmentTime) {
                this.AppointmentTime = AppointmentTime;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            /**
             * Returns the stored list itself, not a copy, so a caller that edits it changes this
             * order.
             */
            public ArrayList<ImagesDoneBean> getImages() {
                return Images;
            }

            public void setImages(ArrayList<ImagesDoneBean> Images) {
                this.Images = Images;
            }

            /**
             * Same as getImages: the live list is returned.
             */
            public ArrayList<ImagesDoneBean> getImagesDone() {
                return ImagesDone;
            }

            public void setImagesDone(ArrayList<ImagesDoneBean> ImagesDone) {
                this.ImagesDone = ImagesDone;
            }

            public VideoIdsBean getVideoIds() {
                return VideoIds;
            }

            public void setVideoIds(VideoIdsBean VideoIds) {
                this.VideoIds = VideoIds;
            }

            public String getAssignWorkName() {
                return AssignWorkName;
            }

            public void setAssignWorkName(String AssignWorkName) {
                this.AssignWorkName = AssignWorkName;
            }

            public Image getAssignWorkAvatar() {
                return AssignWorkAvatar;
            }

            public void setAssignWorkAvatar(Image AssignWorkAvatar) {
                this.AssignWorkAvatar = AssignWorkAvatar;
            }

            public String getWorkerRemark() {
                return WorkerRemark;
            }

            public void setWorkerRemark(String WorkerRemark) {
                this.WorkerRemark = WorkerRemark;
            }

            /**
             * A boolean getter with an is prefix. Both completed lists branch on it to choose the
             * action text.
             */
            public boolean isEvaluationStatus() {
                return EvaluationStatus;
            }

            /**
             * CompletedServiceAdapter.notifyData calls this with true after a successful
             * evaluation, changing the order in place.
             */
            public void setEvaluationStatus(boolean EvaluationStatus) {
                this.EvaluationStatus = EvaluationStatus;
            }

            /**
             * A stored picture. RelativePath is usually relative to the image host, which the
             * screens prepend unless the path already contains it.
             */
            public static class ImagesDoneBean implements Serializable {
                private String RelativePath;

                public String getRelativePath() {
                    return RelativePath;
                }

                public void setRelativePath(String RelativePath) {
                    this.RelativePath = RelativePath;
                }
            }

            /**
             * The recorded clip. RelativePath is handed to MediaPlayer as is.
             */
            public static class VideoIdsBean implements Serializable {
                /**
                 * CompletedAdapter passes this to its play call when the clip icon is tapped.
                 */
                private String RelativePath;
                /**
                 * Kept as the server's string; nothing here parses it.
                 */
                private String CreateTime;

                public String getRelativePath() {
                    return RelativePath;
                }

                public void setRelativePath(String RelativePath) {
                    this.RelativePath = RelativePath;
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
}
