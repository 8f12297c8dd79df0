/*
 * Evaluation detail model: worker name and avatar, room number, appointment time, a type and
 * score, the evaluation text and a list of attached images. The two nested image classes have the
 * same four string fields as Image yet are distinct types, so values cannot be assigned between
 * them without copying. All fields are plain data with no checks.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 *
 * 管家评价详情
 *
 */

public class EvaluationDetailModel {

    /**
     * Declared Object, so its runtime type depends on the parser: Gson maps a JSON string to
     * String and a number to Double, so callers must check or call toString rather than cast.
     */
    private Object WorkerName;
    private WorkerAvatarBean WorkerAvatar;
    private String RoomNo;
    private String AppointTime;
    /**
     * Type and Score are ints with no range check here; an absent key leaves 0.
     */
    private int Type;
    private int Score;
    private String EvaluateContent;
    /**
     * The misspelt name stays as is because, with default Gson naming, it must match the JSON key;
     * an absent key leaves the list null, not empty.
     */
    private List<EvaluateIamgesBean> EvaluateIamges;

    public Object getWorkerName() {
        return WorkerName;
    }

    public void setWorkerName(Object WorkerName) {
        this.WorkerName = WorkerName;
    }

    public WorkerAvatarBean getWorkerAvatar() {
        return WorkerAvatar;
    }

    public void setWorkerAvatar(WorkerAvatarBean WorkerAvatar) {
        this.WorkerAvatar = WorkerAvatar;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String RoomNo) {
        this.RoomNo = RoomNo;
    }

    public String getAppointTime() {
        return AppointTime;
    }

    public void setAppointTime(String AppointTime) {
        this.AppointTime = AppointTime;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public String getEvaluateContent() {
        return EvaluateContent;
    }

    public void setEvaluateContent(String EvaluateContent) {
        this.EvaluateContent = EvaluateContent;
    }

    public List<EvaluateIamgesBean> getEvaluateIamges() {
        return EvaluateIamges;
    }

    public void setEvaluateIamges(List<EvaluateIamgesBean> EvaluateIamges) {
        this.EvaluateIamges = EvaluateIamges;
    }

    /**
     * Avatar image holder; RelativePath and the two thumbnail fields are stored as given, with no
     * base address prepended here.
     */
    public static class WorkerAvatarBean {

        private String Id;
        private String RelativePath;
        private String MediumThumbnail;
        private String SmallThumbnail;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getRelativePath() {
            return RelativePath;
        }

        public void setRelativePath(String RelativePath) {
            this.RelativePath = RelativePath;
        }

        public String getMediumThumbnail() {
            return MediumThumbnail;
        }

        public void setMediumThumbnail(String MediumThumbnail) {
            this.MediumThumbnail = MediumThumbnail;
        }

        public String getSmallThumbnail() {
            return SmallThumbnail;
        }

        public void setSmallThumbnail(String SmallThumbnail) {
            this.SmallThumbnail = SmallThumbnail;
        }
    }

    /**
     * One attached image per list element, same shape as WorkerAvatarBean.
     */
    public static class EvaluateIamgesBean {

        private String Id;
        private String RelativePath;
        private String MediumThumbnail;
        private String SmallThumbnail;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getRelativePath() {
            return RelativePath;
        }

        public void setRelativePath(String RelativePath) {
            this.RelativePath = RelativePath;
        }

        public String getMediumThumbnail() {
            return MediumThumbnail;
        }

        public void setMediumThumbnail(String MediumThumbnail) {
            this.MediumThumbnail = MediumThumbnail;
        }

        public String getSmallThumbnail() {
            return SmallThumbnail;
        }

        public void setSmallThumbnail(String SmallThumbnail) {
            this.SmallThumbnail = SmallThumbnail;
        }
    }
}
