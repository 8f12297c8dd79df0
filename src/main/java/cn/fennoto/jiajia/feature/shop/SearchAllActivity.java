/*
 * Search entry screen. It reads the starting tab and two origin flags from the launching intent,
 * then sends the typed keyword onward when the keyboard's search action fires. With isFromShop,
 * the keyword is posted on the default EventBus as a MainEvent and this screen finishes. With
 * isFromOrder, SearchOrderActivity is started. Otherwise the goods or shop tab, tracked in
 * currentSelected by select, picks SearchGoodsResultAct or SearchShopResultAct. Either flag hides
 * the tab row, since those paths ignore the tab choice.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.shop.order.SearchOrderActivity;

import de.greenrobot.event.EventBus;

/**
 * 搜索：全部
 */

public class SearchAllActivity extends BaseActivity {
    @BindView(R.id.rt_back)
    RelativeLayout rtBack;
    @BindView(R.id.tv_title_cancel)
    TextView tvTitleCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.line_goods)
    View lineGoods;
    @BindView(R.id.view_goods)
    LinearLayout viewGoods;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.line_shop)
    View lineShop;
    @BindView(R.id.view_shop)
    LinearLayout viewShop;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    /**
     * Intent extra keys: CURRENT_INDEX chooses the starting tab here, and KEYWORD carries the
     * search text to the two result screens.
     */
    public static final String CURRENT_INDEX = "CURRENT_INDEX";
    public static final String KEYWORD = "KEYWORD";
    private int currentSelected = 0;//0商品，1商家
    /**
     * Both flags come from intent extras named "isFromOrder" and "isFromShop" and default to
     * false.
     */
    private boolean isFromOrder = false;
    private boolean isFromShop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.search_layout);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A missing extra means tab 0 (goods). Any value other than 0 or 1 highlights neither tab
        // but still sends searches to the shop results, because only 0 selects goods.
        currentSelected = getIntent().getIntExtra(CURRENT_INDEX, 0);
        isFromOrder = getIntent().getBooleanExtra("isFromOrder",false);
        isFromShop = getIntent().getBooleanExtra("isFromShop",false);
        if(isFromOrder||isFromShop){
            ll_view.setVisibility(View.GONE);

        }

        rtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        viewGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(0);
            }
        });
        viewShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(1);
            }
        });

        // Applies the starting tab's highlight; the tab listeners above change it only on a tap.
        select(currentSelected);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed by returning true; other editor
                // actions return false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = etSearch.getText().toString();
                    // isFromShop is checked first, so when both flags are set the shop path wins.
                    // The keyword is passed on as typed, even if empty.
                    if(isFromShop){
                        EventBus.getDefault().post(new MainEvent("isFromShop", keyword));
                        finish();
                    }else if(isFromOrder){
                        // This path uses the extra name "keyword", not the KEYWORD constant, and
                        // this screen stays open beneath the order search.
                        Intent intent = new Intent(SearchAllActivity.this,SearchOrderActivity.class);
                        intent.putExtra("keyword",keyword);
                        startActivity(intent);
                    }else{
                        if (currentSelected == 0) {
                            Intent intent = new Intent(SearchAllActivity.this, SearchGoodsResultAct.class);
                            intent.putExtra(KEYWORD, keyword);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SearchAllActivity.this, SearchShopResultAct.class);
                            intent.putExtra(KEYWORD, keyword);
                            startActivity(intent);
                        }
                    }


                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Records the tab and restyles both tabs. The chosen tab gets blue text and a visible
     * underline; the other gets text_color and an INVISIBLE underline, which keeps its space in
     * the layout.
     */
    private void select(int index) {
        currentSelected = index;
        tvGoods.setTextColor(index == 0 ? ContextCompat.getColor(this, R.color.blue) : ContextCompat.getColor(this, R.color.text_color));
        tvShop.setTextColor(index == 1 ? ContextCompat.getColor(this, R.color.blue) : ContextCompat.getColor(this, R.color.text_color));
        lineGoods.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        lineShop.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
