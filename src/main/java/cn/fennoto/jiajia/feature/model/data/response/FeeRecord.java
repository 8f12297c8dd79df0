/*
 * One property fee bill, used both as a data row and as a month heading in a merged list, told
 * apart by ItemType. Amounts are doubles, while Price and Area stay strings. It carries one extra
 * flag, isSelect, which is not among the keys in FeeRecordsList's sample, so it stays false unless
 * setSelect is called.
 */
package cn.fennoto.jiajia.feature.model.data.response;

/**
 * 账单对象
 */
public class FeeRecord {

    /**
     * Its accessors are isSelect and setSelect, not getter-style names.
     */
    private boolean isSelect;
    /**
     * FeePrice is not among the keys in FeeRecordsList's sample, so it stays 0 unless set.
     */
    private double FeePrice;
    private String CreateTime;
    private double ParkingFee;//停车费
    private double RoomCharge;//房费
    /**
     * Neither this class nor its callers shown here compute TotalFee from RoomCharge and
     * ParkingFee; it is only stored as received.
     */
    private double TotalFee;//总物业费

    private String Id;//物业费Id
    private String Note;
    private String Community;
    /**
     * The building value needs the unit suffix added before display, as the trailing note says.
     */
    private String Building;//拼接上栋
    private String Unit;
    private String RoomNumber;//[号]
    private String Area;
    private String Price;
    /**
     * Cost is a double here although FeeRecordsList's sample shows it as a string.
     */
    private double Cost;//费用 /账单金额

    /**
     * An int field defaults to 0 when the key is missing, which reads as unpaid.
     */
    private int PayStatus;//[数字] 0 未缴费 1 已缴费    2缴费失败订单过期
    /**
     * ShowTime follows the yyyy-MM form given in FeeRecordsList's sample.
     */
    private String ShowTime;

    /**
     * Only meaningful on heading rows; it uses yyyyMM, which has no dash, unlike ShowTime.
     */
    private String MonthFee;//合并列表的 小标题 月份 yyyyMM
    /**
     * A heading row sets ItemType to 1 and MonthFee; a bill row leaves both at their defaults, 0
     * and null.
     */
    private int ItemType;//[数字] 0 普通项，1 分割标题


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public double getFeePrice() {
        return FeePrice;
    }

    public void setFeePrice(double feePrice) {
        FeePrice = feePrice;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public double getParkingFee() {
        return ParkingFee;
    }

    public void setParkingFee(double parkingFee) {
        ParkingFee = parkingFee;
    }

    public double getRoomCharge() {
        return RoomCharge;
    }

    public void setRoomCharge(double roomCharge) {
        RoomCharge = roomCharge;
    }

    public double getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(double totalFee) {
        TotalFee = totalFee;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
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

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getRoomNumber() {
        return RoomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        RoomNumber = roomNumber;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public double getCost() {
        return Cost;
    }

    public void setCost(double cost) {
        Cost = cost;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public String getMonthFee() {
        return MonthFee;
    }

    public void setMonthFee(String monthFee) {
        MonthFee = monthFee;
    }

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }
}
