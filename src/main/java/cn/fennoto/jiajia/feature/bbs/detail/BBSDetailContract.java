/*
 * Defines the two sides of the forum post detail screen. The presenter loads, pages, adds and
 * deletes comments, and pins or deletes the post. The view reports each result back to the UI.
 */
package cn.fennoto.jiajia.feature.bbs.detail;

import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.net.bean.BBSComment;
import cn.fennoto.jiajia.net.bean.BBSComments;

import java.util.List;

public interface BBSDetailContract {

    interface Presenter {

        void subscribe();

        void unsubscribe();

        String getForumUrl();

        void getCommentMore();

        void comment(String content);

        /**
         * `position` is the adapter row, and the presenter hands it back unchanged to
         * `showCommentDelete` or `showCommentDeleteFail`.
         */
        void deleteComment(String commentId,int position);

        void top();

        void delete();

        /**
         * True once the post has been changed, such as pinned; the activity uses it to choose its
         * result code.
         */
        boolean isOperate();

        void setBbsId(String bbsId);
    }

    interface View extends BaseView {

        void showMsg(String msg);

        void showList(List<BBSComments.DataBean.CommentsBean> comments);

        void showCommentSuccess(BBSComment.DataBean comment);

        void showCommentDeleteFail(int position);

        void showCommentDelete(int position);

        void showTop();

        void showDelete();

        void setPresenter(Presenter presenter);
    }
}
