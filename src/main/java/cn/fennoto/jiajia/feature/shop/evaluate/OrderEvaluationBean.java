/*
 * One evaluated goods item of an order as LookEvaluationAda shows it: goods name, attribute,
 * price, quantity and main image, plus the member's name, score, text and time and an optional
 * reply. MainImageBean holds the image's id, relative path and two thumbnail paths, of which
 * LookEvaluationAda loads the relative path.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

public class OrderEvaluationBean {

    private String GoodsId;
    private String SingleGoodsId;
    private String GoodsName;
    private String GoodsAttribute;
    /**
     * Printed after "￥" as Java formats a double, e.g. 12.5 shows "￥12.5" and 12 shows "￥12.0".
     */
    private double Price;
    /**
     * Shown after "x", e.g. 2 gives "x2".
     */
    private int Quantity;
    private MainImageBean MainImage;
    private Object Avatar;
    /**
     * Kept as a string; LookEvaluationAda parses it with Float.valueOf, so it must hold a number.
     */
    private String Score;
    private String Content;
    private boolean IsAnonymity;
    private String MemberName;
    /**
     * The adapter shows only the part before the first space.
     */
    private String EvaluateTime;
    /**
     * Null or "" means no reply; the adapter then hides the reply block and does not read
     * ReplyTime.
     */
    private String ReplyContent;
    /**
     * Read only when ReplyContent is non-empty, and it must then be non-null because it is split
     * on a space.
     */
    private String ReplyTime;

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public String getSingleGoodsId() {
        return SingleGoodsId;
    }

    public void setSingleGoodsId(String SingleGoodsId) {
        this.SingleGoodsId = SingleGoodsId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public String getGoodsAttribute() {
        return GoodsAttribute;
    }

    public void setGoodsAttribute(String GoodsAttribute) {
        this.GoodsAttribute = GoodsAttribute;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public MainImageBean getMainImage() {
        return MainImage;
    }

    public void setMainImage(MainImageBean MainImage) {
        this.MainImage = MainImage;
    }

    public Object getAvatar() {
        return Avatar;
    }

    public void setAvatar(Object Avatar) {
        this.Avatar = Avatar;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public boolean isIsAnonymity() {
        return IsAnonymity;
    }

    public void setIsAnonymity(boolean IsAnonymity) {
        this.IsAnonymity = IsAnonymity;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }

    public String getEvaluateTime() {
        return EvaluateTime;
    }

    public void setEvaluateTime(String EvaluateTime) {
        this.EvaluateTime = EvaluateTime;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(String ReplyTime) {
        this.ReplyTime = ReplyTime;
    }

    public static class MainImageBean {

        private String Id;
        /**
         * The path passed to Glide for the row image.
         */
        private String RelativePath;
        private String MediumThumbnail;
        private String SmallThumbnail;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getRelativePath() {
            return RelativePath;
        }

        public void setRelativePath(String RelativePath) {
            this.RelativePath = RelativePath;
        }

        public String getMediumThumbnail() {
            return MediumThumbnail;
        }

        public void setMediumThumbnail(String MediumThumbnail) {
            this.MediumThumbnail = MediumThumbnail;
        }

        public String getSmallThumbnail() {
            return SmallThumbnail;
        }

        public void setSmallThumbnail(String SmallThumbnail) {
            this.SmallThumbnail = SmallThumbnail;
        }
    }
}
