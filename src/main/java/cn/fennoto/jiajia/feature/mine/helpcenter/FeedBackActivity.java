/*
 * Screen where the user types feedback text and submits it. On submit it reads two stored ids
 * through SPFUtil and builds a request body from them, a fixed feedback type and the typed text.
 * It then passes that body to RestApi's feedBack call along with the current token. A loading
 * indicator is shown before the request and hidden when a reply arrives; a reply code of "200"
 * closes the screen with a thanks toast, and any other code shows the server's message.
 */
package cn.fennoto.jiajia.feature.mine.helpcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Must run after setContentView so that etContent and btnSubmit find their views; the
        // @OnClick handler on onClick is also wired here.
        ButterKnife.bind(this);
        ToolbarHelper.setup(this,getString(R.string.feedback), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        String mSecondTubeId = SPFUtil.getValue(this, "SecondTubeId");
        String mThirdAreaId = SPFUtil.getValue(this, "ThirdAreaId");


        Loading.show(FeedBackActivity.this, R.string.loading);
        ParamsBuilder.builder()
                .add("ThirdAreaId", mThirdAreaId)
                .add("SecondTubeId", mSecondTubeId)
                .add("FeedbackType",1)
                .add("Content",etContent.getText().toString())
                .create()
                .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                    @Override
                    public Observable<PostSuccessBean> call(RequestBody requestBody) {
                        return RestApi.get().feedBack(NetUtil.getToken(), requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(FeedBackActivity.this) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        Loading.dismiss();
                        // Comparing from the literal means a null return code does not throw; it
                        // falls to the else branch and shows the message instead.
                        if ("200".equals(o.getReturnCode())) {
                            finish();
                            MyUtils.t("感谢您的反馈");
                        } else {
                            MyUtils.t(o.getMsg());
                        }
                    }
                });
    }
}
