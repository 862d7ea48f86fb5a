/*
 * Shows the borrowing and repayment fragments in a pager that can be swiped, with a TabLayout
 * whose labels come from titles. titles and fragments are parallel lists, and entry i of each
 * belongs to page i. The tabs are linked to the pager after the adapter is set, so tab clicks and
 * swipes stay in step.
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
import com.velbefen.nongjinbao.view.fragment.BorrowFragment;
import com.velbefen.nongjinbao.view.fragment.MyRepaymentFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

/*
* 我的借款
* */
public class MyBorrowActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private BorrowFragment mBorrowFragment;
    private MyRepaymentFragment mMyRepaymentFragment;
    private MyBorrowAdapter mBorrowAdapter;
    /**
     * Holds the tab labels by page position; it must have at least as many entries as fragments,
     * because getPageTitle reads it at the same index.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_my_borrow;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).keyboardEnable(true).init();
        mTvTitle.setText("我的借款");
        mBorrowFragment = new BorrowFragment();
        mMyRepaymentFragment = new MyRepaymentFragment();
        titles.add("借款明细");
        titles.add("还款明细");
        // The adapter is created before the fragments are added, which works because it reads the
        // fragments list only when the pager asks for pages.
        mBorrowAdapter = new MyBorrowAdapter(getSupportFragmentManager());
        fragments.add(mBorrowFragment);
        fragments.add(mMyRepaymentFragment);
        // The limit equals the fragment count (2), so the page that is not shown is kept rather
        // than destroyed.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(mBorrowAdapter);
        // Called after setAdapter so the tabs are built from the adapter's two pages and their
        // titles.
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
    /**
     * Returns fragments.get(position) and titles.get(position) for each page; the page count is
     * the size of fragments.
     */
    private class MyBorrowAdapter extends FragmentPagerAdapter {
        public MyBorrowAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
