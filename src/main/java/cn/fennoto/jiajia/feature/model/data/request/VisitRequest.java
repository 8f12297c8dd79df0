/*
 * Request body for adding a visitor, passed to VisitAction.addVisitor. The three fields about the
 * person being visited and the adding member have getters and setters. The visitor details, area
 * ids and validity window have setters only and are read by nothing shown here.
 */
package cn.fennoto.jiajia.feature.model.data.request;

/**
 * 添加访客请求
 */
public class VisitRequest {
//            "ThirdAreaId": "街道Id",
//            "SecondTubeId": "社区Id",
//            "StartTime": "有效期开始",
//            "EndTime": "有效期截至",
//            "VisitorName": "访客名称",
//            "VisitorSex":"访客性别 [数字] 1男，2女"

    private String BeVisitedPersonId;//被访问人的Id
    private String Phone;//手机号码
    private String MemberName;//添加人真实姓名

    /**
     * Visitor name, set through setVisitorName; there is no getter.
     */
    private String VisitorName;
    /**
     * Stays 0 unless setVisitorSex is called, and 0 matches neither listed value.
     */
    private int VisitorSex;
    private String ThirdAreaId;//街道Id
    private String SecondTubeId;//社区Id
    /**
     * The start and end times are plain strings passed through unchecked, so the caller must keep
     * the start before the end.
     */
    private String StartTime;//有效期开始
    private String EndTime;//有效期截至

    public String getBeVisitedPersonId() {
        return BeVisitedPersonId;
    }

    public void setBeVisitedPersonId(String beVisitedPersonId) {
        BeVisitedPersonId = beVisitedPersonId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public void setVisitorName(String visitorName) {
        VisitorName = visitorName;
    }

    public void setVisitorSex(int visitorSex) {
        VisitorSex = visitorSex;
    }

    public void setThirdAreaId(String thirdAreaId) {
        ThirdAreaId = thirdAreaId;
    }

    public void setSecondTubeId(String secondTubeId) {
        SecondTubeId = secondTubeId;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
