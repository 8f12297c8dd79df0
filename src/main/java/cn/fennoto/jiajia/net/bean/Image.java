/*
 * Serializable image reference: an id plus relative path and two thumbnail paths, all strings.
 * CartGoods.CartsBean and OrderCalculate's ListBean hold it, and CartsBean's Java serialization
 * depends on Image staying Serializable, so new fields must be serializable too.
 */
package cn.fennoto.jiajia.net.bean;

import java.io.Serializable;

public class Image implements Serializable{

    private String Id;
    private String RelativePath;
    private String MediumThumbnail;
    private String SmallThumbnail;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRelativePath() {
        return RelativePath;
    }

    public void setRelativePath(String relativePath) {
        RelativePath = relativePath;
    }

    public String getMediumThumbnail() {
        return MediumThumbnail;
    }

    public void setMediumThumbnail(String mediumThumbnail) {
        MediumThumbnail = mediumThumbnail;
    }

    public String getSmallThumbnail() {
        return SmallThumbnail;
    }

    public void setSmallThumbnail(String smallThumbnail) {
        SmallThumbnail = smallThumbnail;
    }
}
