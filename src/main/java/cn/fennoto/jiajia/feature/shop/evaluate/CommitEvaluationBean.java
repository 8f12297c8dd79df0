/*
 * Holds one goods item's evaluation input while the evaluate screen is open, and is sent as an
 * element of the "Evaluates" list by CommitEvaluationPressent. The adapter's rating listener
 * writes Score, its text watcher and the activity's commit write Content, and SingleGoodsId ties
 * the entry to its order goods row.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * item_evaluation bean
 */
public class CommitEvaluationBean {

    /**
     * Whole-number string from the star rating, e.g. 4.0 stars is stored as "4"; the activity
     * starts it at "0".
     */
    private String Score;
    private String LogisticsScore;
    private String DesMatchScore;
    private String SingleGoodsId;
    private String Content;
    /**
     * Starts null, while FilesIdLocal below starts as an empty list.
     */
    private List<String> FilesId;
    private List<String> FilesIdLocal = new ArrayList<>();

    public String getScore() {
        return Score;
    }

    public void setScore(String Score) {
        this.Score = Score;
    }

    public String getLogisticsScore() {
        return LogisticsScore;
    }

    public void setLogisticsScore(String LogisticsScore) {
        this.LogisticsScore = LogisticsScore;
    }

    public String getDesMatchScore() {
        return DesMatchScore;
    }

    public void setDesMatchScore(String DesMatchScore) {
        this.DesMatchScore = DesMatchScore;
    }

    public String getSingleGoodsId() {
        return SingleGoodsId;
    }

    public void setSingleGoodsId(String SingleGoodsId) {
        this.SingleGoodsId = SingleGoodsId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public List<String> getFilesId() {
        return FilesId;
    }

    public void setFilesId(List<String> FilesId) {
        this.FilesId = FilesId;
    }

    public List<String> getFilesIdLocal() {
        return FilesIdLocal;
    }

    public void setFilesIdLocal(List<String> filesIdLocal) {
        FilesIdLocal = filesIdLocal;
    }
}
