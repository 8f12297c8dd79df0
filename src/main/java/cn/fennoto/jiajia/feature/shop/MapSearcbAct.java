/*
 * Searches cities by name and returns the chosen one to its caller. Each edit of the search box
 * rebuilds the shared cities list from CitySearch.search and refreshes CityAdapter, which reads
 * that same list. Tapping a row sets RESULT_OK with the city under the CITY extra and finishes;
 * the back area and the cancel text both leave through onBackPressed, so no result is set.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;

import com.baidu.mapapi.search.CitySearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索：输入时列出名字里有关键字的城市（地图服务的搜索），点一个把它作为结果（CITY）交回
 * MapAct。
 */
public class MapSearcbAct extends BaseActivity {

    /**
     * Extra key for the picked city; MapAct reads it through the same constant.
     */
    public static final String CITY = "CITY";

    @BindView(R.id.rt_back)
    RelativeLayout rtBack;
    @BindView(R.id.tv_title_cancel)
    TextView tvTitleCancel;
    @BindView(R.id.et_search)
    EditText editText;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Shared with the inner adapter, which reads it directly instead of holding its own copy.
     */
    private final List<String> cities = new ArrayList<>();
    private CityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        ButterKnife.bind(this);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        rtBack.setOnClickListener(back);
        tvTitleCancel.setOnClickListener(back);
        adapter = new CityAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared first so each result replaces the last; with an empty box the list stays
                // empty and no search runs.
                cities.clear();
                if (s.length() > 0) {
                    // The search is called directly in the text callback, once per edit.
                    cities.addAll(CitySearch.search(s.toString()));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inner, not static, so it can read cities and call setResult and finish on the activity.
     */
    class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_city, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Final so the click listener captures this row's city; the listener is replaced on
            // each bind, so a recycled row returns its new city.
            final String city = cities.get(position);
            holder.tvCity.setText(city);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra(CITY, city));
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCity;

            ViewHolder(View itemView) {
                super(itemView);
                tvCity = (TextView) itemView.findViewById(R.id.tv_city);
            }
        }
    }
}
