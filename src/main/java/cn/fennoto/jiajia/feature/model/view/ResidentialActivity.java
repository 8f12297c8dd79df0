/*
 * Lets the user choose the current residential area and returns it to the caller. The current
 * choice lives in preferences under areaName, ThirdAreaId and SecondTubeId, mirrored in the
 * fields; when any of the three is missing, the first area of a non-empty server list becomes
 * current and is saved. Tapping an area saves its coordinates and, if it differs, the new choice,
 * then returns result 200 with the three values; the finish button returns the current choice the
 * same way.
 */
package cn.fennoto.jiajia.feature.model.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.ResidentialAdapter;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.model.action.HomeAction;
import cn.fennoto.jiajia.feature.model.data.response.Residential;
import cn.fennoto.jiajia.feature.model.http.HttpException;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ResidentialActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_now)
    TextView tvNow;

    private ResidentialAdapter adapter;
    private List<Residential> list;
    private HomeAction homeAction;

    /**
     * Id pair of the current area, set together with the text of tvNow in setArea or onNext, and
     * compared in setFinsh to decide whether preferences need rewriting.
     */
    private String thirdAreaId;
    private String secondTubeId;
    /**
     * True when a complete stored choice was found, which keeps getArea from replacing it with the
     * first area in the list.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_residential);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        setArea();
    }

    private void initToolBar() {
        toolbar.setTitle("");
        toolbarTitle.setText("切换小区");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list = new ArrayList<>();
        adapter = new ResidentialAdapter(list, new ResidentialAdapter.OnItemClick() {
            @Override
            public void onItem(int position) {
                Residential item = list.get(position);

                // Coordinates are stored on every tap, even when the area is unchanged; the finish
                // button does not touch them.
                SPFUtil.setValue(mContext, "LAT", item.getLat());
                SPFUtil.setValue(mContext, "LNG", item.getLng());
                setFinsh(item.getAreaName(), item.getId(), item.getSecondTubeId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setArea() {
        String areaName = SPFUtil.getValue(this, "areaName");
        String thirdAreaId = SPFUtil.getValue(this, "ThirdAreaId");
        String secondTubeId = SPFUtil.getValue(this, "SecondTubeId");
        // All three stored values must be non-empty; a partial set is ignored and the server's
        // first area is used instead.
        if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(thirdAreaId) && !TextUtils.isEmpty(secondTubeId)) {
            tvNow.setText(areaName);
            this.thirdAreaId = thirdAreaId;
            this.secondTubeId = secondTubeId;
            isChanged = true;
        }
        getArea();
    }

    private void getArea() {
        setLoading(true);
        if (homeAction == null) {
            homeAction = new HomeAction();
        }
        homeAction.MyThirdArea2(new Subscriber<List<Residential>>() {
            @Override
            public void onCompleted() {
                setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                showToast(HttpException.handleException(e));
            }

            @Override
            public void onNext(List<Residential> o) {
                if (!o.isEmpty()) {
                    // No complete stored choice: the first area becomes current and is written to
                    // preferences at once, so reopening the screen finds it.
                    if (!isChanged) {
                        Residential residential = o.get(0);
                        tvNow.setText(residential.getAreaName());
                        thirdAreaId = residential.getId();
                        secondTubeId = residential.getSecondTubeId();
                        SPFUtil.setValue(ResidentialActivity.this, "areaName", residential.getAreaName());
                        SPFUtil.setValue(ResidentialActivity.this, "ThirdAreaId",thirdAreaId);
                        SPFUtil.setValue(ResidentialActivity.this, "SecondTubeId", secondTubeId);
                    }
                    // Appends rather than replaces; getArea is only called once, from onCreate.
                    list.addAll(o);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setFinsh(String areaName, String Id, String secondId) {


        // Writes only when the chosen ids differ from the current ones; null fields mean nothing
        // is current yet. Picking the area already shown skips the writes but still returns result
        // 200.
        if (thirdAreaId == null || secondTubeId == null || !thirdAreaId.equals(Id) || !secondTubeId.equals(secondId)) {
            SPFUtil.setValue(this, "areaName", areaName);
            SPFUtil.setValue(this, "ThirdAreaId", Id);
            SPFUtil.setValue(this, "SecondTubeId",secondId);
        }

        Intent intent = new Intent();
        intent.putExtra("areaName", areaName);
        intent.putExtra("thirdAreaId", Id);
        intent.putExtra("secondTubeId", secondId);
        setResult(200, intent);
        finish();
    }

    @OnClick(R.id.finish)
    public void onClick() {
        String areName = tvNow.getText().toString();
        // Empty text means no current area was found, so the button does nothing; otherwise the
        // ids set along with that text are returned.
        if (!TextUtils.isEmpty(areName))
            setFinsh(areName, thirdAreaId, secondTubeId);
    }

    @Override
    protected void onDestroy() {
        // Calls clear() on the action and drops the reference.
        if (homeAction != null) {
            homeAction.clear();
            homeAction = null;
        }

        super.onDestroy();
    }

}
