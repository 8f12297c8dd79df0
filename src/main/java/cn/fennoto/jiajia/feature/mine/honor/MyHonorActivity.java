/*
 * Shows the member's honor screen: total experience, current and next rank, progress toward the
 * next rank, and a paged list of experience records. onCreate binds the views and, on API 19 and
 * up, pads the toolbar for a translucent status bar; initEvent then reads the logged-in member and
 * the stored area id, wires the progress animation, sets up the list and fires the first request.
 * makeRequest fetches page PAGE of LIMIT records, appends them to mList and refreshes the header
 * through initView. A scroll listener asks for the next page when the last row is visible and no
 * request is pending. All requests are held in one CompositeSubscription that is cleared in
 * onDestroy.
 */
package cn.fennoto.jiajia.feature.mine.honor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.beans.MyHonorBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.BarUtil;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.widget.AnimProgressBar;
import cn.fennoto.jiajia.widget.CircleProgressBar;

import java.util.ArrayList;

import okhttp3.Credentials;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

// "我的荣誉"

public class MyHonorActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rank_name)//等级名字、
    TextView mTvRankName;
    @BindView(R.id.tv_exp)//经验值
    TextView mTvExp;
    @BindView(R.id.tv_grade)//加油！！（等级）
    TextView mTvGrade;
    @BindView(R.id.view)//进度分割线
    View mView;
    @BindView(R.id.progress_evaluate)//评价进度
    AnimProgressBar mProgressEvaluate;
    @BindView(R.id.tv_grade_one)//等级一
    TextView mTvGradeOne;
    @BindView(R.id.tv_grade_two)//等级二
    TextView mTvGradeTwo;
    @BindView(R.id.rl_body)
    LinearLayout mRlBody;


    @BindView(R.id.recyclerview)//经验列表
    RecyclerView mRecyclerview;

    private RcSwipeRefreshHelper mHelper;

    private MyHonorAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; each successful page is appended and nothing clears it,
     * so it grows across requests.
     */
    private ArrayList<MyHonorBean.DataBean.MemberHonorBean> mList;
    /**
     * Read in initEvent; makeRequest builds its credentials from it, so it must be set before the
     * first request.
     */
    private User.DataBean.MemberBean mBean;
    /**
     * Area id read from shared preferences and sent with every honor request; it starts empty
     * until initEvent reads it.
     */
    private String thirdId = "";

    /**
     * Page number sent to the server, starting at 1; it is raised before loading the next page and
     * lowered again on error, so a failed page is asked for again on the next scroll to the end.
     */
    private int PAGE = 1;
    private int LIMIT = 10;
    /**
     * Total experience from the last successful response; the progress listener scales its
     * animated fraction by this value, so the animation counts from 0 to this total.
     */
    private int totalExp = 0;
    /**
     * True while a request is in flight, so the scroll listener does not stack requests for the
     * same page.
     */
    private boolean isLoadingPage = false;

    @BindView(R.id.yourCircularProgressbar)
    CircleProgressBar mProgressBar;

    /**
     * Holds every request subscription so onDestroy can unsubscribe them together.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_honor);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= 19) {/*沉浸状态栏 （4.4以上系统支持）*/
            // The translucent flag lets content draw under the status bar, so the toolbar is
            // padded by the status bar height to keep its contents below it.
            Window window = getWindow();
            // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            /*设置布局预留出电池条（解决电池条和应用重叠问题）*/
            mToolbar.setPadding(0, BarUtil.getStatusBarHeight(this), 0, 0);

        }


        initEvent();
    }

    private void initEvent() {

        // Must run before makeRequest, which reads the user name and dynamic token from mBean.
        mBean = User.DataBean.MemberBean.getMember().getUserData();
        thirdId = SPFUtil.getValue(this, "ThirdAreaId");
        mTvTitle.setText("我的荣誉");
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mProgressBar.setListener(new CircleProgressBar.OnProgressBarListener() {
            @Override
            public void onStart() {
                mTvExp.setText("0");
            }

            @Override
            public void onProgressing(float progress) {
                // Progress is a fraction of totalExp; e.g. progress 0.25 with totalExp 400 shows
                // "100".
                mTvExp.setText(String.valueOf((int) (progress * totalExp)));
            }

            @Override
            public void onFinish() {
                mTvExp.setText(String.valueOf(totalExp));
            }
        });

        mList = new ArrayList<>();
        mAdapter = new MyHonorAdapter(mList);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(mAdapter);

        // The first page is requested once the adapter is attached, so results have a list to land
        // in.
        makeRequest();

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling stops, so one fling leads to at most one page
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当前SCROLL_STATE_IDLE状态

                    int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                    //找到当前可见条目是最后一条
                    if (lastVisibleItemPosition == manager.getItemCount() - 1 && !isLoadingPage) {
                        // With 10 rows loaded, the last visible position 9 equals itemCount - 1,
                        // so PAGE goes from 1 to 2 and page 2 is fetched.
                        PAGE++;
                        makeRequest();
                    }


                }
            }
        });

    }

    private void makeRequest() {

        setLoading(true);
        isLoadingPage = true;

        // Credentials.basic builds a Basic auth header from the user name and dynamic token;
        // results are observed on the main thread because the callbacks touch views and mList.
        mSubscription.add(RestApi.get()
                .getMyHonor(Credentials.basic(mBean.getUserName(), mBean.getDynamicToken()), thirdId, PAGE, LIMIT)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<MyHonorBean>(this) {
                    @Override
                    public void onNext(MyHonorBean myHonorBean) {
                        // Cleared before the return code is checked, so any response, including an
                        // error code, allows the next page request.
                        isLoadingPage = false;
                        switch (myHonorBean.getReturnCode()) {
                            case "200":
                                mList.addAll(myHonorBean.getData().getMemberHonor());
                                mAdapter.notifyDataSetChanged();

                                // The header is refreshed from every page's data, so the most
                                // recent response sets the totals and ranks.
                                initView(myHonorBean.getData());
                                break;
                            // A 401 return code leaves the list and header unchanged and shows no
                            // message.
                            case "401":

                                break;
                            default:
                                // Any other return code shows the server's message and adds
                                // nothing to the list.
                                showToast(myHonorBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoadingPage = false;
                        // Rolls PAGE back so the next scroll to the end requests the same page;
                        // page 1 is never lowered, so PAGE stays at least 1.
                        if (PAGE > 1) {
                            PAGE--;
                        }
                        // After restoring the paging state, the error goes to MySubscriber's own
                        // handling.
                        super.onError(e);
                    }
                }));

    }

    private void initView(MyHonorBean.DataBean data) {

        // A null data block leaves the header as it was.
        if (data != null) {
            totalExp = data.getTotalIntegral();
            mTvGradeOne.setText(data.getRankName());
            mTvGradeTwo.setText(data.getNextRankName());
            mTvRankName.setText(data.getRankName());
            // Shows the total at once; the circle bar's listener then rewrites this text as its
            // animation runs.
            mTvExp.setText(String.valueOf(data.getTotalIntegral()));
            // The same integral difference drives both bars, as a float for the circle and cast to
            // int for the linear bar, so any fraction is dropped there.
            mProgressBar.setProgress((float) data.getIntegralDifference());
            mProgressEvaluate.setProgress((int) data.getIntegralDifference());

        }

    }

    /**
     * Tapping the grade text opens the level explanation screen.
     */
    @OnClick(R.id.tv_grade)
    public void onClick() {
        startActivity(new Intent(this, LevelExplainActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes pending requests before the activity is torn down, so no callback updates
        // views afterwards.
        mSubscription.clear();
        super.onDestroy();
    }
}
