/*
 * Shows the user's coupons in two tabs, deduction coupons and rate-raise coupons, each a fragment
 * in a ViewPager. When started with a non-empty "flag" extra, the screen works as a picker: both
 * fragments report item taps back here, and ontItemClick returns the chosen coupon's details to
 * the caller as the activity result and closes. Without that extra the fragments get no listener
 * from this activity and the screen only displays coupons. The right-hand text opens the usage
 * rules page.
 */
package com.velbefen.nongjinbao.view.activity;

import android.content.Intent;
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

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.entity.RedBagDTO;
import com.velbefen.nongjinbao.view.fragment.DeductionFragment;
import com.velbefen.nongjinbao.view.fragment.RaiseInterestRatesFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponActivity extends BaseActivity implements DeductionFragment.onSubFragmentListItemClickListener, RaiseInterestRatesFragment.onSubFragmentListItemClickListener {

    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * mFragments and mTitles are parallel lists: the entry at each index gives a page and its tab
     * title, so they must keep the same order and size.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private RaiseInterestRatesFragment mRaiseInterestRatesFragment;
    private DeductionFragment mDeductionFragment;
    private String flag;

    @Override
    protected int getContentView() {
        return R.layout.activity_discount_coupon;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvRighttext.setText("使用规则");
        mTvRighttext.setTextColor(getResources().getColor(R.color.color_ffffff));
        mTvTitle.setText("我的券包");
        // Both fragments are created before initViewPager so the pager adapter has them; listeners
        // are attached afterwards.
        mDeductionFragment = new DeductionFragment();
        mRaiseInterestRatesFragment = new RaiseInterestRatesFragment();
        flag = getIntent().getStringExtra("flag");
        initViewPager();
        // A null or empty flag means the screen is only browsing coupons, so taps in the fragments
        // are not routed to ontItemClick.
        if (flag != null && !flag.isEmpty()) {
            mDeductionFragment.setListener(this);
            mRaiseInterestRatesFragment.setListener(this);
        }
    }

    //初始化Fragment组件
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mDeductionFragment);
        fragments.add(mRaiseInterestRatesFragment);
        return fragments;
    }

    /**
     * 初始化ViewPager切换的页面
     */
    private void initViewPager() {
        mFragments = getFragments();
        // Titles are appended in the same order as getFragments adds its pages: deduction first,
        // then rate-raise; calling this twice would add duplicate titles.
        mTitles.add("抵扣券");
        mTitles.add("加息券");
        mViewPager.setAdapter(new DiscountCouponAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first.
        mTabs.setupWithViewPager(mViewPager);
    }

    /**
     * 适配
     */
    private class DiscountCouponAdapter extends FragmentPagerAdapter {

        public DiscountCouponAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the prepared list, so the same two fragment instances are handed out
            // rather than new ones built per position.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_righttext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_righttext:
                Intent intent = new Intent(DiscountCouponActivity.this, RedRuleActivity.class);
                // The rules page address is read from the "redRule" preference and passed as the
                // "url" extra.
                intent.putExtra("url", SPUtils.getInstance().getString("redRule"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void ontItemClick(RedBagDTO.PageInfoBean.ListBean redBagDTO) {
        // The result carries minimum amount, added rate, id, coupon amount and type name under
        // these keys; RESULT_OK marks that a coupon was chosen.
        Intent intent = new Intent();
        intent.putExtra("lowest_account", redBagDTO.getLowest_account());
        intent.putExtra("apr", redBagDTO.getAdd_percent());
        intent.putExtra("id", redBagDTO.getId());
        intent.putExtra("red_account", redBagDTO.getRed_account());
        intent.putExtra("title", redBagDTO.getRed_type_name());
        setResult(RESULT_OK, intent);
        finish();
    }
}
