package cn.fennoto.jiajia.feature.mine.bean;

/**
 * One cell of the home function grid: its title and icon. The "我的家" screen saves the cells as
 * JSON with Gson and reads them back through HomeBean, so the field names are the stored keys.
 */
public class MyHomeBean {

    private String title;
    /**
     * Drawable resource id of the icon. Resource ids can change between builds, so a saved value
     * is only good for the build that wrote it.
     */
    private int picId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }
}
