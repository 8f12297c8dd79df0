/*
 * Lets the user pick a city. onCreate shows the current city from the static MainActivity.city,
 * wires the located-city label and the search box, then starts location; each fix recentres the
 * map and stores the city name as the label's tag. Choosing the located city or a city returned
 * from MapSearcbAct goes through pickCity, which writes MainActivity.city and finishes, so the
 * choice reaches other screens only through that static field. onDestroy detaches the listener,
 * stops the client and destroys the map view.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.MainActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;

/**
 * 地图选城市：地图停在定位到的位置，显示当前城市（MainActivity.city）和定位城市；点定位城市或从
 * 搜索（MapSearcbAct）选一个城市，写回 MainActivity.city 并关闭，商城页回来时显示它。
 */
public class MapAct extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the search result.
     */
    private static final int SEARCH_REQ = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.tv_loc_city)
    TextView tvLocCity;
    @BindView(R.id.view_search)
    View viewSearch;

    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        tvTitle.setText("选择城市");
        toolbar.setNavigationIcon(R.mipmap.ic_life_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCurrentCity.setText("当前城市：" + MainActivity.city);
        tvLocCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null until the first location arrives, so a tap before then does
                // nothing.
                if (tvLocCity.getTag() != null) {
                    pickCity((String) tvLocCity.getTag());
                }
            }
        });
        viewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MapAct.this, MapSearcbAct.class), SEARCH_REQ);
            }
        });
        startLocation();
    }

    private void startLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Results use Baidu's bd09ll coordinates, and address lookup is switched on so that
        // getAddress().city is filled in the listener below.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                mapView.setCenter(location.getLatitude(), location.getLongitude());
                // The tag keeps the bare city name for pickCity, while the text adds the label
                // prefix.
                tvLocCity.setTag(location.getAddress().city);
                tvLocCity.setText("定位城市：" + location.getAddress().city);
            }
        };
        mLocationClient.registerLocationListener(mLocationListener);
        mLocationClient.start();
    }

    private void pickCity(String city) {
        MainActivity.city = city;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back or cancel in the search screen gives no RESULT_OK, so the current city stays as it
        // was.
        if (requestCode == SEARCH_REQ && resultCode == RESULT_OK && data != null) {
            pickCity(data.getStringExtra(MapSearcbAct.CITY));
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // Unregistering before stop means no further fix is delivered to an activity being
            // destroyed.
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
        mapView.onDestroy();
        super.onDestroy();
    }
}
