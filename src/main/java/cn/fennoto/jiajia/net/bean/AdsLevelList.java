package cn.fennoto.jiajia.net.bean;

/**
 * 省市区街道中的一级（ResponseBody 的 data 列表项）
 * Level 4 is the deepest level; MergerShortName is the joined name returned to the caller.
 */
public class AdsLevelList {

    private String Id;
    private String Name;
    private String MergerShortName;
    private int Level;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMergerShortName() {
        return MergerShortName;
    }

    public void setMergerShortName(String MergerShortName) {
        this.MergerShortName = MergerShortName;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }
}
