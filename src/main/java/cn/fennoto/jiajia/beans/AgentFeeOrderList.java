/*
 * Holds one page of utility bills paid on the member's behalf: a count across the server plus this
 * page's bills. Each bill carries its address (community, building, room), its month, a total, and
 * the water, electricity and gas amounts. The isSelect flag on each bill lets a list screen tick
 * bills on the same objects it shows.
 */
package cn.fennoto.jiajia.beans;

import java.util.List;

/**
 * 代缴费账单列表
 */
public class AgentFeeOrderList {

    /**
     * TotalCount : 12
     * AgentFeeList : [{"Id":"账单Id","Community":"小区名","Building":"栋","RoomNumber":"房号","Month":"月份",
     * "TotalFee":"总费用","WaterFees":"水费","ElectricityFees":"电费","GasFees":"燃气费"}]
     */

    private int TotalCount;
    /**
     * TotalCount counts every bill on the server, not just this page. The list stays null until
     * set.
     */
    private List<AgentFeeListBean> AgentFeeList;

    /**
     * Defaults to 0 when the value is never set. Comparing it with the rows loaded so far tells
     * how many remain; for example, with 12 in total and 10 loaded, 2 are left.
     */
    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<AgentFeeListBean> getAgentFeeList() {
        return AgentFeeList;
    }

    public void setAgentFeeList(List<AgentFeeListBean> AgentFeeList) {
        this.AgentFeeList = AgentFeeList;
    }

    /**
     * One bill. The address parts and the month are kept as the strings received, so any
     * formatting is the sender's.
     */
    public static class AgentFeeListBean {

        /**
         * Local selection flag for the checkbox rows. It is not among the server's keys.
         */
        private boolean isSelect;

        private String Id;
        private String Community;
        private String Building;
        private String RoomNumber;
        private String Month;
        /**
         * Amounts are doubles, so a running sum of them drifts; round before showing a total.
         */
        private double TotalFee;
        private double WaterFees;//水费
        private double ElectricityFees;//电费
        private double GasFees;//燃气费

        /**
         * A new bill always starts as false, because a boolean field defaults to false. The flag
         * lives only on this object, so a freshly loaded list starts with nothing ticked.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getCommunity() {
            return Community;
        }

        public void setCommunity(String community) {
            Community = community;
        }

        public String getBuilding() {
            return Building;
        }

        public void setBuilding(String building) {
            Building = building;
        }

        public String getRoomNumber() {
            return RoomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            RoomNumber = roomNumber;
        }

        public String getMonth() {
            return Month;
        }

        public void setMonth(String month) {
            Month = month;
        }

        /**
         * The total is only what was set; this class never adds up the water, electricity and gas
         * amounts to get it.
         */
        public double getTotalFee() {
            return TotalFee;
        }

        public void setTotalFee(double totalFee) {
            TotalFee = totalFee;
        }

        public double getWaterFees() {
            return WaterFees;
        }

        public void setWaterFees(double waterFees) {
            WaterFees = waterFees;
        }

        public double getElectricityFees() {
            return ElectricityFees;
        }

        public void setElectricityFees(double electricityFees) {
            ElectricityFees = electricityFees;
        }

        public double getGasFees() {
            return GasFees;
        }

        public void setGasFees(double gasFees) {
            GasFees = gasFees;
        }
    }
}
