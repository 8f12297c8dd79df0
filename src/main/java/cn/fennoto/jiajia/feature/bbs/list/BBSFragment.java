/*
 * Shows forum plates as tabs over a ViewPager, one page per plate, plus a grid of the same plates
 * that a checkbox opens and closes. The presenter arrives through setPresenter and must be set
 * before onStop or any page change. It delivers plates to showForumPlate, which fills
 * forumPlateList, the list shared by the pager adapter and the grid adapter. A page change, from a
 * swipe or a grid tap, sends the plate id, its flag and the position back to the presenter. A
 * loading dialog appears when the view is created and closes when plates arrive.
 */
package cn.fennoto.jiajia.feature.bbs.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.base.LoadingFragment;
import cn.fennoto.jiajia.net.bean.ForumList;
import cn.fennoto.jiajia.net.bean.ForumPlate;
import cn.fennoto.jiajia.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class BBSFragment extends BaseFragment implements BBSContract.View {
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.checkbox_item)
    CheckBox checkboxItem;

    @BindView(R.id.viewstub)
    ViewStub viewstub;

    private BBSAdapter bbsAdapter;
    private BBSContract.Presenter mPresenter;

    /**
     * One list object shared by reference with both adapters, so it is filled in place and never
     * replaced.
     */
    private List<ForumPlate.DataBean.ForumPlateBean> forumPlateList = new ArrayList<>();
    private BBSSortAdapter bbsSortAdapter;
    /**
     * Null until the checkbox is first checked. The grid is inflated and wired only once.
     */
    private View viewItem;
    private LoadingFragment loadingFragment = new LoadingFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bbs, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
        initCheckBox();
        // Stays open until showForumPlate dismisses it, which happens even when the plate list is
        // empty.
        loadingFragment.show(getChildFragmentManager(), "bbs");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the presenter's requests when the fragment stops.
        mPresenter.unsubscribe();
    }

    @Override
    public void showMsg(String msg) {
        MyUtils.t(msg);
    }

    @Override
    public void showList(List<ForumList> lists) {

    }

    @Override
    public void showForumPlate(List<ForumPlate.DataBean.ForumPlateBean> forumPlates) {
        loadingFragment.dismiss();
        // An empty result leaves the pager empty and the presenter with no selected plate.
        if (forumPlates.size() > 0) {
            // Keeps every plate page alive off screen, e.g. 5 plates allow 5 pages on each side,
            // which covers them all.
            viewPager.setOffscreenPageLimit(forumPlates.size());
            // The first plate is pushed to the presenter here because ViewPager does not call
            // onPageSelected for the initial page.
            mPresenter.setSelectForumPlateId(forumPlates.get(0).getId());
            mPresenter.setPlate(forumPlates.get(0).isIsPlateUser());
            // Appended in place, so both adapters see the new items through the shared list.
            forumPlateList.addAll(forumPlates);
            bbsAdapter.notifyDataSetChanged();
            // The grid adapter exists only after the checkbox has been checked once.
            if (bbsSortAdapter != null) {
                bbsSortAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setPresenter(BBSContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void initViewPager() {
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabTextColors(MyUtils.getColor(R.color.black), MyUtils.getColor(R.color.blue_by));
        tabLayout.setupWithViewPager(viewPager);
        bbsAdapter = new BBSAdapter(getChildFragmentManager(), forumPlateList);
        viewPager.setAdapter(bbsAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indexing the shared list matches the pager's pages because the pager adapter was
                // built on the same list.
                mPresenter.setPlate(forumPlateList.get(position).isIsPlateUser());
                mPresenter.setSelectForumPlateId(forumPlateList.get(position).getId());
                if (bbsSortAdapter != null) {
                    bbsSortAdapter.setSelectiton(position);
                    bbsSortAdapter.notifyDataSetChanged();
                }
                mPresenter.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initCheckBox() {
        checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (viewItem == null) {
                        // inflate replaces the stub in the layout. Later setVisibility calls on
                        // the stub pass through to the inflated view.
                        viewItem = viewstub.inflate();
                        RecyclerView recycleView = (RecyclerView) viewItem.findViewById(R.id.list_bbs_item);
                        // Three plates per row.
                        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        bbsSortAdapter = new BBSSortAdapter(forumPlateList);
                        // Highlights the plate of the page being shown.
                        bbsSortAdapter.setSelectiton(viewPager.getCurrentItem());
                        recycleView.setAdapter(bbsSortAdapter);
                        bbsSortAdapter.setOnClickListener(new BBSSortAdapter.OnClickListener() {
                            @Override
                            public void click(int position) {
                                // When the position differs, moving the pager fires
                                // onPageSelected, which updates the presenter and the grid.
                                // Unchecking then closes the grid.
                                viewPager.setCurrentItem(position, true);
                                checkboxItem.setChecked(false);
                            }
                        });
                        // Tapping the surrounding layout also closes the grid, through the
                        // checkbox listener.
                        viewItem.findViewById(R.id.relativeLayout_bbs_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                checkboxItem.setChecked(false);
                            }
                        });
                    }
                    viewstub.setVisibility(View.VISIBLE);
                } else {
                    // Before the first check the stub has not been inflated, so hiding it has no
                    // visible effect.
                    viewstub.setVisibility(View.GONE);
                }
            }
        });
    }

}
