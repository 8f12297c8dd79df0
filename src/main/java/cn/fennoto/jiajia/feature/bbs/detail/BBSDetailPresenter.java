/*
 * Runs the post detail screen: it loads pages of comments, posts a comment, pins and deletes the
 * post and deletes single comments through RestApi, and reports each result to the view on the
 * main thread. Every request's subscriber goes into one CompositeSubscription, so unsubscribe
 * cancels all work in flight. setBbsId must be called before any request, because each call sends
 * bbsId. setTop passes the pin state in, and isOperate reports whether the post changed. page
 * holds the paging state: subscribe resets it, getCommentMore advances it, and a failed load past
 * page one rolls it back.
 */
package cn.fennoto.jiajia.feature.bbs.detail;

import android.text.TextUtils;

import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.BBSComment;
import cn.fennoto.jiajia.net.bean.BBSComments;
import cn.fennoto.jiajia.net.bean.Base;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class BBSDetailPresenter implements BBSDetailContract.Presenter {
    private static final String LIMIT = "10";
    private BBSDetailContract.View mView;
    private String bbsId;
    /**
     * 1-based page number sent to bbsComments. Each page holds LIMIT comments.
     */
    private int page = 1;
    /**
     * Set when a pin or delete succeeds and never reset here, so the caller can tell that the post
     * changed.
     */
    private boolean isOperate;
    /**
     * Whether the post is already pinned. top() sends no request while this is true, and it never
     * sets the flag itself.
     */
    private boolean isTop;
    /**
     * Holds every request's subscriber so they can all be cancelled together.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public BBSDetailPresenter(BBSDetailContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Restarts at page 1, so each subscribe shows the first page again.
        page = 1;
        getComment();
    }

    @Override
    public void unsubscribe() {
        // clear(), unlike unsubscribe(), leaves the composite open, so later requests can still be
        // added and cancelled.
        mSubscription.clear();
    }

    @Override
    public void getCommentMore() {
        // Incremented before the request. getComment's failure paths undo it, e.g. a failed page 3
        // moves page back to 2.
        page++;
        getComment();
    }

    @Override
    public void comment(final String comment) {
        MySubscriber<BBSComment> subscriber = new MySubscriber<BBSComment>(mView) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BBSComment o) {
                // Success is read from the body's return code "200". Any other code only shows the
                // server's message.
                if (o.getReturnCode().equals("200")) {
                    mView.showCommentSuccess(o.getData());
                    mView.showMsg("评论成功");
                } else {
                    mView.showMsg(o.getMsg());
                }
            }
        };
        // Registered before subscribing, so unsubscribe can cancel the request as soon as it
        // starts.
        mSubscription.add(subscriber);
        Observable.just(comment)
                .flatMap(new Func1<String, Observable<RequestBody>>() {
                    @Override
                    public Observable<RequestBody> call(String s) {
                        // Empty or null text never reaches the server. The error goes to the
                        // subscriber's onError instead.
                        if (TextUtils.isEmpty(s)) {
                            return Observable.error(new Throwable("请填写评论"));
                        } else {
                            // ParamsBuilder returns an Observable of the request body, so flatMap
                            // chains it into the upload.
                            return ParamsBuilder.builder()
                                    .add("Content", comment)
                                    .create();
                        }
                    }
                })
                .flatMap(new Func1<RequestBody, Observable<BBSComment>>() {
                    @Override
                    public Observable<BBSComment> call(RequestBody parms) {
                        return RestApi.get().bbsComment(NetUtil.getToken(), bbsId, parms);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void top() {
        MySubscriber<Base> subscriber = new MySubscriber<Base>(mView) {
            @Override
            public void onNext(Base o) {
                if (o.getReturnCode().equals("200")) {
                    isOperate = true;
                    mView.showTop();
                } else {
                    mView.showMsg(o.getMsg());
                }
            }
        };
        mSubscription.add(subscriber);
        // Pairs the post id with the pin flag. The function reads the field isTop and returns null
        // for a pinned post, e.g. isTop true gives null, and the next step raises the
        // already-pinned error.
        Observable.zip(Observable.just(bbsId), Observable.just(isTop), new Func2<String, Boolean, String>() {
            @Override
            public String call(String s, Boolean aBoolean) {
                return isTop ? null : s;
            }
        }).flatMap(new Func1<String, Observable<Base>>() {
            @Override
            public Observable<Base> call(String s) {
                // A null or empty post id also takes the error branch, so no pin request goes out
                // without an id.
                if (!TextUtils.isEmpty(s)) {
                    return RestApi.get().topForum(NetUtil.getToken(), s);
                } else {
                    return Observable.error(new Throwable("该帖已置顶"));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void delete() {
        MySubscriber<Base> subscriber = new MySubscriber<Base>(mView) {
            @Override
            public void onNext(Base o) {
                if (o.getReturnCode().equals("200")) {
                    mView.showDelete();
                    isOperate = true;
                } else {
                    mView.showMsg(o.getMsg());
                }
            }
        };
        mSubscription.add(subscriber);
        RestApi.get().delectForum(NetUtil.getToken(), bbsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void deleteComment(String id, final int position) {
        MySubscriber<Base> subscriber = new MySubscriber<Base>(mView) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network or parse failure also reports the row as failed, not only a server
                // rejection.
                mView.showCommentDeleteFail(position);
            }

            @Override
            public void onNext(Base o) {
                if (o.getReturnCode().equals("200")) {
                    mView.showCommentDelete(position);
                } else {
                    mView.showCommentDeleteFail(position);
                    mView.showMsg(o.getMsg());
                }
            }
        };
        mSubscription.add(subscriber);
        RestApi.get().deleteComment(NetUtil.getToken(), bbsId, id).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public String getForumUrl() {
        // Builds the post's web address by appending bbsId to a fixed base, so it only has meaning
        // after setBbsId.
        return "http://www.forum-host.example:8081//FormDetail/" + bbsId;
    }

    public String getBbsId() {
        return bbsId;
    }

    @Override
    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    @Override
    public boolean isOperate() {
        return isOperate;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Fetches comment page number page for bbsId and passes the list to showList. Both subscribe
     * and getCommentMore use it.
     */
    private void getComment() {
        MySubscriber<List<BBSComments.DataBean.CommentsBean>> subscriber = new MySubscriber<List<BBSComments.DataBean.CommentsBean>>(mView) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes getCommentMore's increment so the same page is asked for next time. Page
                // 1 never drops below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onNext(List<BBSComments.DataBean.CommentsBean> o) {
                // A null list is how the map step marks a rejected response, so the view is left
                // unchanged in that case.
                if (o != null) {
                    mView.showList(o);
                }
            }
        };
        mSubscription.add(subscriber);
        // observeOn comes before map, so the map function and its toast run on the main thread.
        RestApi.get().bbsComments(NetUtil.getToken(), bbsId, String.valueOf(page), LIMIT)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BBSComments, List<BBSComments.DataBean.CommentsBean>>() {
                    @Override
                    public List<BBSComments.DataBean.CommentsBean> call(BBSComments bbsComment) {
                        if (bbsComment.getReturnCode().equals("200")) {
                            return bbsComment.getData().getComments();
                        } else {
                            // Rejection path: show the message, roll the page back, and emit null
                            // rather than an error, so onError's rollback does not run as well.
                            MyUtils.t(bbsComment.getMsg());
                            if (page > 1) {
                                page--;
                            }
                            return null;
                        }
                    }
                }).subscribe(subscriber);
    }
}
