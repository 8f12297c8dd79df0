package cn.fennoto.jiajia.feature.model.data.response;

import java.util.List;

/**
 * 代缴费 列表
 */
public class AgentFeeList {

    /**
     * AgentFeeList : [代缴费对象，键同 AgentFeeL]
     */

    /**
     * The field shares its name with this class. The list stays null until set.
     */
    private List<AgentFeeL> AgentFeeList;

    public List<AgentFeeL> getAgentFeeList() {
        return AgentFeeList;
    }

    public void setAgentFeeList(List<AgentFeeL> AgentFeeList) {
        this.AgentFeeList = AgentFeeList;
    }
}
