/*
 * One row of the agent payment list returned by the server. Its fields mirror the keys listed
 * below, with a plain getter and setter for each. AgentStatus is the only numeric field; costs and
 * times stay strings.
 */
package cn.fennoto.jiajia.feature.model.data.response;

/**
 * 代缴费 列表 对象
 */
public class AgentFeeL {

//    "Id": "Id",
//            "MemberId": "MemberId",
//            "MemberName": "MemberName",
//            "AgentProject": "代办缴费项目",
//            "AgentCost": 代缴费实际费用,
//            "AgentTime":"代缴费时间",
//            "AgentNote":"备注",
//            "CreateTime":"创建时间",
//            "AgentStatus":"状态：0提交代办，1客户接单，2物业提交账单，3客户确认账单，4工作人员缴费，5工作人员确认，6采留证照上传，7客户收货，8客户评价"

    private String Id;
    private String MemberId;
    private String MemberName;
    private String AgentProject;
    /**
     * A String here, so the value cannot be summed without parsing it first.
     */
    private String AgentCost;
    /**
     * AgentTime is the payment date set by the member; CreateTime is when the record was created.
     */
    private String AgentTime;
    private String AgentNote;
    private String CreateTime;
    /**
     * Holds one of the stage codes 0 to 8 listed above; it defaults to 0 if the key is missing,
     * which reads the same as a newly submitted request.
     */
    private int AgentStatus;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getAgentStatus() {
        return AgentStatus;
    }

    public void setAgentStatus(int agentStatus) {
        AgentStatus = agentStatus;
    }
}
