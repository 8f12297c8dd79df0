/*
 * One notice in the member's message list. Category separates notices, news and events, HasRead
 * marks whether it was opened, and SourceId with SourceType point to a linked item. Every field
 * has a plain getter and setter.
 */
package cn.fennoto.jiajia.feature.model.data.response;

/**
 * 消息
 */
public class Message {


    /**
     * Id : Id
     * Content : Content 通知内容
     * Category : 0 或1或2 0：通知，1：资讯，2：活动
     * SourceId : 关联source Id
     * SourceType : 关联Source类型
     * CreateTime : 创建时间
     * HasRead : 是否已读
     * ThirdAreaName : 三级地区名称
     */

    private String ThirdAreaName;//添加发布公告的街道名称
    private String Id;
    private String Content;
    /**
     * Category stays 0, which means a notice, when the key is absent.
     */
    private int Category;
    /**
     * SourceId and SourceType travel together and point to the item the message links to.
     */
    private String SourceId;
    private String SourceType;
    private String CreateTime;
    /**
     * Defaults to false, so a message with no HasRead key counts as unread.
     */
    private boolean HasRead;

    public String getThirdAreaName() {
        return ThirdAreaName;
    }

    public void setThirdAreaName(String thirdAreaName) {
        ThirdAreaName = thirdAreaName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int Category) {
        this.Category = Category;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String SourceId) {
        this.SourceId = SourceId;
    }

    public String getSourceType() {
        return SourceType;
    }

    public void setSourceType(String SourceType) {
        this.SourceType = SourceType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * The boolean getter is named isHasRead and the setter setHasRead.
     */
    public boolean isHasRead() {
        return HasRead;
    }

    public void setHasRead(boolean HasRead) {
        this.HasRead = HasRead;
    }

}
