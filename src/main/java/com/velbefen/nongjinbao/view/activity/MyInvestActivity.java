/*
 * Hosts a LoanFragment page and a DueInFragment page in a ViewPager with tabs linked to it.
 * initViews fills the titles and fragments lists in matching order, then sets the pager adapter
 * and calls setupWithViewPager, which takes each tab's label from getPageTitle.
 */
package com.velbefen.nongjinbao.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.view.fragment.DueInFragment;
import com.velbefen.nongjinbao.view.fragment.LoanFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

public class MyInvestActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private MyInvestAdapter mMyInvestAdapter;
    private LoanFragment mLoanFragment;
    private DueInFragment mDueInFragment;
    /**
     * titles and fragments are index-aligned: position n shows fragments.get(n) under
     * titles.get(n), so the two lists must always grow together.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_my_invest;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        mTvTitle.setText("我的出借");
        mLoanFragment = new LoanFragment();
        mDueInFragment = new DueInFragment();

        titles.add("出借明细");
        titles.add("待收明细");

        // The adapter holds no data of its own and reads the two lists, which are filled before
        // setAdapter, so the count is 2 when the pager first asks.
        mMyInvestAdapter = new MyInvestAdapter(getSupportFragmentManager());
        fragments.add(mLoanFragment);
        fragments.add(mDueInFragment);

        // A limit equal to the page count (2) keeps the other fragment alive when switching tabs,
        // instead of recreating it.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(mMyInvestAdapter);
        // This call must follow setAdapter, since the tabs are built from the adapter's page count
        // and titles.
        mTabs.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private class MyInvestAdapter extends FragmentPagerAdapter {

        public MyInvestAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {//返回要显示的fragment
            return fragments.get(position);
        }

        @Override
        public int getCount() {//返回item的列表数
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
