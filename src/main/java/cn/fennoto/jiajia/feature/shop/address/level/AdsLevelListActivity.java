/*
 * Lets the user pick an address one level per screen, stacking a new instance of itself for each
 * deeper level. Each instance gets the ids chosen so far in the "ids" extra and loads the children
 * of the last one through the presenter. On a click it appends the chosen id and either opens the
 * next level or, at level 4, returns "mergeName" and the whole id list. Results pass back down the
 * stack: each instance that gets RESULT_OK from its child finishes with that result, while any
 * other result makes it drop its last appended id.
 */
package cn.fennoto.jiajia.feature.shop.address.level;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.OnItemClickListener;
import cn.fennoto.jiajia.databinding.ActivityAdsLevelListBinding;
import cn.fennoto.jiajia.net.bean.AdsLevelList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsLevelListActivity extends BaseActivity implements AdsLevelContract.View{

    private static final String TAG = "AdsLevelListActivity";
    private List<AdsLevelList> mList = new ArrayList<>();
    private AdsLevelPresenter mPresenter;
    private String title;
    private String id;
    /**
     * Row clicked last; onActivityResult reads it to build the result when the child screen had no
     * entries.
     */
    private int position;
    /**
     * Level names from the ads_level array; index 0 is the default title, and later indexes title
     * the deeper screens.
     */
    private List<String> adsStrings;
    private final int NEXT_REQ = 1;
    /**
     * Ids chosen on the screens before this one, plus the id clicked here while a child screen is
     * open.
     */
    private List<String> ids;
    ActivityAdsLevelListBinding mBinding;
    /**
     * Level of the entries shown here, taken from the first loaded entry; it stays 0 until data
     * arrives.
     */
    private int level = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_level_list);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_ads_level_list);
        initEvent();
    }

    public void initEvent() {
        initData();
        initToolbar();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final AdsLevelAdapter adapter = new AdsLevelAdapter(mList);
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mPresenter = new AdsLevelPresenter(this);
        mPresenter.getLevelList(id);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, Object obj) {
                // The adapter passes the clicked row's position as the object.
                position = (int) obj;
                // Appended before the branch, so the child screen or the returned result sees the
                // full chain; onActivityResult removes it again if the child does not return
                // RESULT_OK.
                ids.add(mList.get(position).getId());
                // level 4 is the deepest level: return the selection instead of opening the next one
                if(level == 4){
                    Intent intent = new Intent();
                    intent.putExtra("mergeName",mList.get(position).getMergerShortName());
                    intent.putStringArrayListExtra("ids",((ArrayList<String>)ids));
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    Intent intent =  new Intent(AdsLevelListActivity.this,AdsLevelListActivity.class);
                    // The ads_level entry at the current level's index becomes the child's title,
                    // e.g. level 1 gives adsStrings.get(1).
                    intent.putExtra("title",adsStrings.get(level));
                    intent.putStringArrayListExtra("ids",((ArrayList<String>)ids));
                    startActivityForResult(intent,NEXT_REQ);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        ids = intent.getStringArrayListExtra("ids");
        adsStrings = Arrays.asList(getResources().getStringArray(R.array.ads_level));
        if(TextUtils.isEmpty(title)){
            title = adsStrings.get(0);
        }
        // With no ids extra this is the top screen: id stays null and the presenter then asks for
        // parent "0".
        if(ids == null){
            ids = new ArrayList<>();
        }else if(ids.size() > 0){
            // The last chosen id is the parent whose children this screen lists; with ids [a, b]
            // it lists the children of b.
            id = ids.get(ids.size()-1);
        }

    }

    private void initToolbar() {
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBinding.actionBar.tvTitle.setText(title);

    }

    @Override
    public void success(List<AdsLevelList> levelLists) {
        // Entries are appended to the list the adapter already holds, so only a redraw is needed.
        mList.addAll(levelLists);
        mBinding.recyclerView.getAdapter().notifyDataSetChanged();
        if(mList.size() > 0){
            // All entries are taken to share one level, so the first entry sets it.
            level = mList.get(0).getLevel();
        }else {
            // No children means the parent's choice is final; the result carries no data, which
            // the parent detects and fills from its own selection.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == NEXT_REQ){
                // the next level had no entries, so the current selection is the final one
                if(data == null) {
                    data = new Intent();
                    data.putExtra("mergeName",mList.get(position).getMergerShortName());
                    data.putStringArrayListExtra("ids",((ArrayList<String>)ids));
                }
                setResult(RESULT_OK,data);
                finish();
            }
        }else{
            // The child was backed out of, so the id appended on click is removed and another row
            // can be chosen.
            ids.remove(ids.size()-1);
        }
    }
}
