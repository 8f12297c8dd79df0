package cn.fennoto.jiajia.feature.model.data.response;

/**
 * 访客记录
 */
public class Visitors {

    /**
     * Id : 访客记录Id
     * VisitorName : 访客名称
     * VisitorSex : 访客性别 [数字] 1男，2女
     * StartTime : 有效期开始
     * EndTime : 有效期截至
     * IsDrive : 是否开车
     * PlateNumber : 车牌号
     */

    private String Id;
    private String VisitorName;
    /**
     * 1 is male and 2 female; the lists show anything other than 1 as female.
     */
    private int VisitorSex;
    private String StartTime;
    private String EndTime;
    private boolean IsDrive;
    private String PlateNumber;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getVisitorName() {
        return VisitorName;
    }

    public void setVisitorName(String VisitorName) {
        this.VisitorName = VisitorName;
    }

    public int getVisitorSex() {
        return VisitorSex;
    }

    public void setVisitorSex(int VisitorSex) {
        this.VisitorSex = VisitorSex;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    /**
     * Named isIsDrive after the IsDrive field.
     */
    public boolean isIsDrive() {
        return IsDrive;
    }

    public void setIsDrive(boolean IsDrive) {
        this.IsDrive = IsDrive;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String PlateNumber) {
        this.PlateNumber = PlateNumber;
    }
}
