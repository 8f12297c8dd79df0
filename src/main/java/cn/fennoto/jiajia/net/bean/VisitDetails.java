/*
 * Holds the data part of a visitor-detail response. It carries the visitor's name and sex code,
 * and the visit window as start and end time text. It also carries whether the visitor drives, a
 * plate number and the pass image link.
 */
package cn.fennoto.jiajia.net.bean;

/**
 * 访客详情（ResponseBody 的 data）
 * Sex 1 is male; VisitorQRCode is the URL of the pass image.
 */
public class VisitDetails {

    private String Name;
    /**
     * Only the value 1 is defined above, and a field that is never set keeps Java's default 0.
     */
    private int Sex;
    /**
     * Both visit times are kept as the strings received; nothing here parses or compares them.
     */
    private String StartTime;
    private String EndTime;
    private boolean IsDrive;
    private String PlateNumber;
    private String VisitorQRCode;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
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

    public String getVisitorQRCode() {
        return VisitorQRCode;
    }

    public void setVisitorQRCode(String VisitorQRCode) {
        this.VisitorQRCode = VisitorQRCode;
    }
}
