/*
 * One page of visitors returned to the MyVisitors call, with TotalCount giving the full number for
 * deciding whether to request more.
 */
package cn.fennoto.jiajia.feature.model.data.response;

import java.util.List;

/**
 * 访客列表
 */
public class VisitorList {

    /**
     * TotalCount : 9
     * MyVisitor : []
     */

    private int TotalCount;
    private List<Visitors> MyVisitor;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<Visitors> getMyVisitor() {
        return MyVisitor;
    }

    public void setMyVisitor(List<Visitors> MyVisitor) {
        this.MyVisitor = MyVisitor;
    }
}
