/*
 * Checks and publishes a forum post. The view passes a board id, title, content and local photo
 * paths to send. With no photos it posts the text fields directly. Otherwise it first uploads all
 * photos in one multipart request, then posts the fields together with the image ids the server
 * returns. The outcome is observed on the Android main thread by a subscriber that either reports
 * success and closes the screen or shows the server's message. Each subscriber is added to a
 * CompositeSubscription, so unsubscribe cancels pending requests.
 */
package cn.fennoto.jiajia.feature.bbs.publish;

import android.text.TextUtils;

import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.feature.life.bean.PhotoBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Base;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class BBSPublishPresenter implements BBSPublishContract.Presenter {

    private BBSPublishContract.View mView;
    /**
     * Collects the subscriber of every send call; clear() in unsubscribe cancels them but leaves
     * the composite usable for later sends.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public BBSPublishPresenter(BBSPublishContract.View view) {
        this.mView = view;
        // The presenter registers itself with its view inside the constructor, so the view
        // receives it before any other call is made.
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscription.clear();
    }

    @Override
    public void send(final String ForumPlateId, final String title, final String content, List<String> photos) {

        // Only title and content are checked, so an empty board id is still posted. photos must be
        // non-null, since both the loop and isEmpty dereference it.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            final MultipartBody.Builder builder = new MultipartBody.Builder();

            // Every path becomes a part named "photo" in the same builder, so two selected images
            // give two "photo" parts in a single upload request.
            for (String path : photos) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("photo", file.getName(), requestBody);
            }

            // Tied to mView, and kept in mSubscription below so that unsubscribe can cancel the
            // request.
            MySubscriber<Base> subscriber = new MySubscriber<Base>(mView) {
                @Override
                public void onNext(Base o) {
                    if (o != null) {
                        // Only returnCode "200" counts as success. Any other code shows the server
                        // msg and keeps the screen open, and a null response does nothing.
                        if (o.getReturnCode().equals("200")) {
                            mView.showMsg("发表成功");
                            mView.finishActivity();
                        } else {
                            mView.showMsg(o.getMsg());
                        }
                    }
                }
            };
            mSubscription.add(subscriber);

            // The empty-photo flag picks the branch: true posts the fields at once, false uploads
            // images first and chains the post on the upload result.
            Observable.just(photos.isEmpty())
                    .flatMap(new Func1<Boolean, Observable<Base>>() {
                        @Override
                        public Observable<Base> call(Boolean aBoolean) {
                            //无图片
                            if (aBoolean) {
                                // The text-only post carries the board, title and content plus the
                                // two ids read from saved preferences, with no Images field.
                                return ParamsBuilder.builder()
                                        .add("ForumPlateId", ForumPlateId) //论坛板块ID
                                        .add("ForumTitle", title) //论坛标题
                                        .add("ForumContent", content) //内容
                                        .add("SecondTubeId", SPFUtil.getValue(App.getContext(), "SecondTubeId")) //当前管家二管ID
                                        .add("ThirdAreaId", SPFUtil.getValue(App.getContext(), "ThirdAreaId")) //用户社区ID
                                        .create()
                                        .flatMap(new Func1<RequestBody, Observable<Base>>() {
                                            @Override
                                            public Observable<Base> call(RequestBody requestBody) {
                                                return RestApi.get().postForum(NetUtil.getToken(), requestBody);
                                            }
                                        });
                            }
                            //有图片
                            else {
                                return RestApi.get().upLoadImg(builder.build())
                                        .flatMap(new Func1<PhotoBean, Observable<Base>>() {
                                            @Override
                                            public Observable<Base> call(PhotoBean photoBean) {
                                                // On a successful upload, each returned item's id is
                                                // collected in order into Images. For example, two
                                                // uploaded photos yield two ids in the post.
                                                if (photoBean.getReturnCode().equals("200")) {
                                                    List<String> imgs = new ArrayList<>();
                                                    for (PhotoBean.DataBean bean : photoBean.getData()) {
                                                        imgs.add(bean.getId());
                                                    }

                                                    return ParamsBuilder.builder()
                                                            .add("ForumPlateId", ForumPlateId) //论坛板块ID
                                                            .add("ForumTitle", title) //论坛标题
                                                            .add("ForumContent", content) //内容
                                                            .add("SecondTubeId", SPFUtil.getValue(App.getContext(), "SecondTubeId")) //当前管家二管ID
                                                            .add("ThirdAreaId", SPFUtil.getValue(App.getContext(), "ThirdAreaId")) //用户社区ID
                                                            .add("Images", imgs)
                                                            .create()
                                                            .flatMap(new Func1<RequestBody, Observable<Base>>() {
                                                                @Override
                                                                public Observable<Base> call(RequestBody requestBody) {
                                                                    return RestApi.get().postForum(NetUtil.getToken(), requestBody);
                                                                }
                                                            });
                                                } else {
                                                    // On a failed upload the message is shown and an
                                                    // empty stream ends the chain without any post, so
                                                    // onNext of the subscriber never runs.
                                                    mView.showMsg(photoBean.getMsg());
                                                    return Observable.empty();
                                                }
                                            }
                                        });
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            mView.showMsg("请填写完整");
        }
    }

    /**
     * Kept apart from the ForumPlateId argument of send; send never reads this field.
     */
    private String forumPlateId;

    @Override
    public String getForumPlateId() {
        return forumPlateId;
    }

    @Override
    public void setForumPlateId(String forumPlateId) {
        this.forumPlateId = forumPlateId;
    }
}
