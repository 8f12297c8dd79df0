/*
 * Request body for an agent payment. Its fields carry the keys listed below under the same
 * capitalised names, and each has a plain getter and setter with no checks. So null or empty
 * values pass straight through to whatever sends the request.
 */
package cn.fennoto.jiajia.feature.model.data.request;

/**
 * 代缴费请求
 */
public class AgentFeeRequest {
//    "SecondTubeId": "小区ID",
//            "ThirdAreaId": "街道ID",
//            "MemberName": "缴费人名字",
//            "AgentProject": "代办缴费项目",
//            "AgentCost": 代缴费实际费用,
//            "AgentTime":"代缴费日期",
//            "AgentNote":"备注"

    private String MemberName;
    private String AgentProject;
    /**
     * Held as a String, so the caller formats the amount, for example "120.50", before setting it.
     */
    private String AgentCost;
    private String AgentTime;
    private String AgentNote;
    /**
     * The community and street ids are filled by the caller; nothing here reads stored values.
     */
    private String SecondTubeId;
    private String ThirdAreaId;

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getAgentProject() {
        return AgentProject;
    }

    public void setAgentProject(String agentProject) {
        AgentProject = agentProject;
    }

    public String getAgentCost() {
        return AgentCost;
    }

    public void setAgentCost(String agentCost) {
        AgentCost = agentCost;
    }

    public String getAgentTime() {
        return AgentTime;
    }

    public void setAgentTime(String agentTime) {
        AgentTime = agentTime;
    }

    public String getAgentNote() {
        return AgentNote;
    }

    public void setAgentNote(String agentNote) {
        AgentNote = agentNote;
    }

    public String getSecondTubeId() {
        return SecondTubeId;
    }

    public void setSecondTubeId(String secondTubeId) {
        SecondTubeId = secondTubeId;
    }

    public String getThirdAreaId() {
        return ThirdAreaId;
    }

    public void setThirdAreaId(String thirdAreaId) {
        ThirdAreaId = thirdAreaId;
    }
}
