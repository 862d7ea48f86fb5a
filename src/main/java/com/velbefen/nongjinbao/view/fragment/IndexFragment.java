/*
 * Builds the home screen: a picture banner, four shortcut entries, a hideable newbie-guide strip,
 * pull-to-refresh, and a tab bar over a pager of four child pages. initViews creates the pages
 * once and wires the pager, tabs, refresh and app-bar listeners, so it must run before initBanner
 * or onRefresh, which call into the recommend page. The host MainActivity, kept from onAttach,
 * supplies banner data through initBanner and reloads the index on refresh. The titles and
 * fragments lists are read by the inner adapter by index, and the adapter writes restored pages
 * back into fragments.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseFragment;
import com.velbefen.nongjinbao.conpoment.utils.GlideImageLoader;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.widget.ViewPagerForScrollView;
import com.velbefen.nongjinbao.view.activity.BannerWebActivity;
import com.velbefen.nongjinbao.view.activity.DiscountCouponActivity;
import com.velbefen.nongjinbao.view.activity.IndexWebviewActivity;
import com.velbefen.nongjinbao.view.activity.LoginActivity;
import com.velbefen.nongjinbao.view.activity.MainActivity;
import com.velbefen.nongjinbao.view.activity.MessageCenerActivity;
import com.velbefen.nongjinbao.view.activity.ShareActivity;
import com.velbefen.nongjinbao.view.activity.SignInActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own refresh listener and page-change listener, so both callbacks below run
 * on this instance.
 */
public class IndexFragment extends BaseFragment implements OnRefreshListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.viewPager)
    ViewPagerForScrollView mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.banner_pic)
    Banner mBannerPic;
    @BindView(R.id.iv_noob_logo)
    ImageView mIvNoobLogo;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.ll_noob_logo)
    LinearLayout mLlNoobLogo;
    @BindView(R.id.ll_discount_coupon)
    LinearLayout mLlDiscountCoupon;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.ll_sign_in)
    LinearLayout mLlSignIn;
    @BindView(R.id.ll_msg_center)
    LinearLayout mLlMsgCenter;
    @BindView(R.id.ll_invite)
    LinearLayout mLlInvite;

    /**
     * Tab titles, kept parallel to fragments: the title at index i labels the page at index i.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Pages in tab order; index 0 must stay the IndexRecommendFragment because the adapter casts
     * it back.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPagerForScrollView mViewPagerForScrollView;
    private MainActivity mMainActivity;
    private IndexRecommendFragment mIndexRecommendFragment;
    private RunningMonthlyReportsFragment mRunningMonthlyReportsFragment;
    private NewsFragment mNewsFragment;
    private FinancingFragment mFinancingFragment;
    private DecimalFormat df;
    private List<String> url;
    /**
     * Click targets for the banner, matched by position; an empty string means that picture opens
     * nothing.
     */
    private List<String> ppt_url;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity or this cast throws ClassCastException; the refresh and
        // status-bar logic depend on it.
        mMainActivity = (MainActivity) context;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_index;

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        mViewPager.setScrollable(false);
        // The pages are made once per fragment: when the view is created again, the child
        // fragment manager still holds them and the adapter shows those same instances.
        if (fragments.isEmpty()) {
            mIndexRecommendFragment = new IndexRecommendFragment();
            mRunningMonthlyReportsFragment = new RunningMonthlyReportsFragment();
            mNewsFragment = new NewsFragment();
            mFinancingFragment = new FinancingFragment();
            titles.add("首页推荐");
            titles.add("运营月报");
            titles.add("网贷知识");
            titles.add("最新公告");
            fragments.add(mIndexRecommendFragment);
            fragments.add(mRunningMonthlyReportsFragment);
            fragments.add(mNewsFragment);
            fragments.add(mFinancingFragment);
        }
        // With four pages, a limit of four keeps every page alive, so switching tabs never
        // destroys a page.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new IndexFragmentAdapter(getChildFragmentManager()));
        // Creates one tab per page, labelled through the adapter's getPageTitle.
        mTabs.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
        df = new DecimalFormat("0.00");
        mSmartRefresh.setOnRefreshListener(this);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) mTabs.getLayoutParams();
        // Captured once, before the listener can change it, so the listener always has the
        // original margin to compare against and restore.
        int defaultTopMargin = lp.topMargin;
        // Once the tabs reach the status bar, push them down below it; restore the margin otherwise
        mAppBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int[] location = new int[2];
            mTabs.getLocationInWindow(location);
            // location[1] is the tab bar's top edge in window coordinates; at or above the status
            // bar height it is behind the status bar.
            if (location[1] <= mMainActivity.getStatusBarHeight()) {
                // Without this check each further offset callback would add the status bar height
                // again, pushing the tabs down by one more status bar each time.
                if (lp.topMargin == defaultTopMargin) {
                    lp.setMargins(lp.leftMargin, lp.topMargin + mMainActivity.getStatusBarHeight(), lp.rightMargin, lp.bottomMargin);
                    mTabs.setLayoutParams(lp);
                }
            } else {
                // Any offset that puts the tabs below the status bar restores the original margin,
                // only if it was changed (setLayoutParams asks a new layout, which calls back here).
                if (lp.topMargin != defaultTopMargin) {
                lp.setMargins(lp.leftMargin, defaultTopMargin, lp.rightMargin, lp.bottomMargin);
                mTabs.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * The banner images are replaced only when bannerUrl is non-empty, but url and ppt_url are
     * stored, the click listener is reattached and the stored totals are shown on every call.
     */
    public void initBanner(List<String> bannerUrl, List<String> url, List<String> ppt_url) {
        this.url = url;
        this.ppt_url = ppt_url;
        // A null or empty list leaves the pictures already shown in place.
        if (bannerUrl != null && bannerUrl.size() > 0) {
            mBannerPic.setImages(bannerUrl).setImageLoader(new GlideImageLoader()).start();
        }
        OnClickBanner();
        // Needs the pages created by initViews, since mIndexRecommendFragment is set there.
        mIndexRecommendFragment.initCountTotal();
    }

    private void OnClickBanner() {
        // The listener reads the ppt_url field when clicked, so it always uses the list from the
        // latest initBanner call.
        mBannerPic.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // ppt_url needs at least as many entries as there are banner pictures, because the
                // clicked position indexes it directly.
                if (!ppt_url.get(position).equals("")) {
                    Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                    intent.putExtra("url", ppt_url.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh reloads the host's index data and three parts of the recommend page.
        mMainActivity.initIndex();
        mIndexRecommendFragment.firstBorrow();
        mIndexRecommendFragment.refreshNotice();
        mIndexRecommendFragment.initCountTotal();
        // SmartRefreshLayout closes the header after a fixed 2000 ms delay, whether or not the
        // reloads above have finished.
        mSmartRefresh.finishRefresh(2000);
    }

    @OnClick({R.id.ll_discount_coupon, R.id.iv_clear, R.id.iv_noob_logo, R.id.ll_sign_in, R.id.ll_msg_center, R.id.ll_invite})
    public void onViewClicked(View view) {
        // Coupons, invite, sign-in and messages share one rule: a non-empty stored "islogin"
        // counts as logged in, otherwise the login screen opens with a prompt.
        switch (view.getId()) {
            case R.id.ll_discount_coupon:
                // SPUtils returns an empty string for a missing key, so a user who never logged in
                // is sent to login.
                if (!SPUtils.getInstance().getString("islogin").isEmpty()) {
                    startActivity(new Intent(getActivity(), DiscountCouponActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    IToast.show("请先登录");

                }
                break;
            case R.id.ll_invite:
                if (!SPUtils.getInstance().getString("islogin").isEmpty()) {
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    IToast.show("请先登录");
                }
                break;
            case R.id.ll_sign_in:
                if (!SPUtils.getInstance().getString("islogin").isEmpty()) {
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    IToast.show("请先登录");
                }
                break;
            case R.id.ll_msg_center:
                if (!SPUtils.getInstance().getString("islogin").isEmpty()) {
                    startActivity(new Intent(getActivity(), MessageCenerActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    IToast.show("请先登录");
                }
                break;
            case R.id.iv_clear:
                // Only hides the strip in the current view.
                mLlNoobLogo.setVisibility(View.GONE);
                break;
            case R.id.iv_noob_logo:
                Intent intent = new Intent(getActivity(), IndexWebviewActivity.class);
                // The guide address is read from preferences at click time, so it reflects
                // whatever was stored last.
                intent.putExtra("url", SPUtils.getInstance().getString("newbieGuide"));
                intent.putExtra("status", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The custom pager is told which child is now shown, and requestLayout makes it measure
        // again with that child.
        mViewPager.setCurrentChildPosition(position);
        mViewPager.requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the outer titles and fragments lists, so its count and titles follow them.
     */
    private class IndexFragmentAdapter extends FragmentPagerAdapter {

        public IndexFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the system restores this fragment, the child manager hands back the page it
            // restored instead of the new one, so the held pages follow the one shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Keeps the list pointing at the instance actually shown.
            fragments.set(position, fragment);
            // Keeps the shortcut field on the shown recommend page, so initBanner and onRefresh
            // reach the visible one.
            mIndexRecommendFragment = (IndexRecommendFragment) fragments.get(0);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the child manager holds no fragment for this position; it returns
            // the held instance rather than making a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Four pages once initViews has filled the list.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
