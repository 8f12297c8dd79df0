/*
 * Hosts the forum post detail screen and wires its fragment to a presenter. It reads the post id
 * and the moderator flags from the intent, and shows the delete and pin buttons only in moderator
 * (`isPlate`) mode. The presenter subscribes and unsubscribes with the activity's start and stop.
 * The activity returns result code 200 when the presenter reports that a change was made.
 */
package cn.fennoto.jiajia.feature.bbs.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;

public class BBSDetailActivity extends AppCompatActivity {

    private BBSDetailFragment fragment;
    private String id;
    private BBSDetailPresenter mPresenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.imageButton_delete)
    ImageButton imageButtonDelete;
    @BindView(R.id.imageButton_top)
    ImageButton imageButtonTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbsdetail);
        ButterKnife.bind(this);
        // An existing fragment in `contentFrame`, as after the activity is recreated, is reused so
        // a second copy isn't added.
        fragment = (BBSDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null){
            fragment = new BBSDetailFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, fragment);
            transaction.commit();
        }
        // The presenter is built only after the fragment exists, because it is constructed with
        // that fragment as its view.
        mPresenter = new BBSDetailPresenter(fragment);
        initToolbar();
        initIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.subscribe();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.unsubscribe();
    }

    private void initIntent() {
        Intent intent = getIntent();
        id = intent.getStringExtra("cn.fennoto.jiajia.utilsto_bbs_detail_id");
        boolean isPlate = intent.getBooleanExtra("cn.fennoto.jiajia.utilsto_bbs_detail_is_plate", false);
        int visible = isPlate ? View.VISIBLE : View.GONE;
        imageButtonDelete.setVisibility(visible);
        imageButtonTop.setVisibility(visible);
        // The pin icon and the presenter's pinned state both start from this flag, so a second pin
        // request can be distinguished.
        boolean isTop = intent.getBooleanExtra("cn.fennoto.jiajia.utilsto_bbs_detail_is_top", false);
        int top = isTop ? R.mipmap.bbs_toped : R.mipmap.bbs_top;
        imageButtonTop.setImageResource(top);
        mPresenter.setTop(isTop);
        Bundle bundle = new Bundle();
        bundle.putString("cn.fennoto.jiajia.utilsto_bbs_detail_id", id);
        // The fragment's `setArguments` override reads the id straight from this bundle into its
        // own field.
        fragment.setArguments(bundle);
        mPresenter.setBbsId(id);
    }

    private void initToolbar() {
        mTvTitle.setText(R.string.str_my_forum);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches finish the activity. Only the branch where the presenter reports a
                // change sets code 200, so the caller can tell whether to refresh.
                if (mPresenter.isOperate()) {
                    setResult(200);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.imageButton_delete, R.id.imageButton_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_top:
                mPresenter.top();
                break;
            case R.id.imageButton_delete:
                mPresenter.delete();
                break;
        }
    }

    /**
     * Called by the fragment after a successful pin; it updates both the presenter flag and the
     * icon.
     */
    public void showTop(){
        mPresenter.setTop(true);
        imageButtonTop.setImageResource(R.mipmap.bbs_toped);
    }
}
