/*
 * Hosts four tab fragments in a pager that cannot be swiped, switched only by a bottom navigation
 * bar, and serves as the network hub for them. initViews builds the fragments and a shared Api
 * whose replies arrive on handler, keyed by msg.what: 11 for index data, 4 for the account and 35
 * for the avatar upload. Each reply is parsed with mGson, copied into SPUtils preferences and then
 * pushed to a fragment: banners go to IndexFragment, account refreshes to AccountFragment and
 * AmountFragment. onResume reloads the index and then either reloads the account or wipes the
 * cached user keys, depending on "islogin". An avatar picked in the image picker comes back
 * through onActivityResult, where it is compressed, shown and uploaded.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.app.MainApplication;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.constants.RequestWhatI;
import com.velbefen.nongjinbao.conpoment.utils.CompressUtil;
import com.velbefen.nongjinbao.conpoment.utils.FileUtils;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.widget.ViewPagerFix;
import com.velbefen.nongjinbao.entity.AccountDTO;
import com.velbefen.nongjinbao.entity.ToIndexDTO;
import com.velbefen.nongjinbao.entity.UpHeadDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.fragment.AccountFragment;
import com.velbefen.nongjinbao.view.fragment.AmountFragment;
import com.velbefen.nongjinbao.view.fragment.IndexFragment;
import com.velbefen.nongjinbao.view.fragment.InvestFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RequestWhatI{
    private static final String TAG = "MainActivity";
    /**
     * Static so the nested static Receiver can call it without an activity instance; initViews
     * reassigns it, so replies go to the handler of the MainActivity that last ran initViews, and
     * a broadcast only works once that has happened.
     */
    private static Api mApi;
    private MainApplication mMainApplication;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast, because the current millis minus 0 is far above 2000.
     */
    private long exitTime = 0;
    private Activity mActivity;
    @BindView(R.id.vp_index_four_viwpage)
    ViewPagerFix mVpIndexFourViwpage;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar mBottomNavigationBar;
    private MainPagerAdapter mAdapter;
    private IndexFragment mIndexFragment;
    private InvestFragment mInvestFragment;
    private AmountFragment mAmountFragment;
    private AccountFragment mAccountFragment;
    /**
     * List order fixes the pager positions and tab indexes: 0 index, 1 invest, 2 amount, 3
     * account; request code 99 relies on position 1 being the invest page.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Request code for the image picker (AccountFragment's avatar choice).
     */
    public static final int MATISSE_REQUESTCODE = 98;
    /**
     * Both news beans are refilled on every index reply (what 11) and stay null until the first
     * one is parsed.
     */
    public ToIndexDTO.PlatformnNews1Bean platformnNews1;
    public ToIndexDTO.PlatformnNews2Bean platformnNews2;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        mActivity = this;
        // The handler field is set by its initializer when the activity is constructed, so it is
        // already non-null when the Api captures it here.
        mApi = new Api(handler, this);
        //初始化沉浸式
        ImmersionBar.with(this).statusBarDarkFont(true).init();


        // Swiping is off, so the pager changes page only through the bottom bar listener or the
        // code below, which keeps the two in step; a limit of 4 covers all four pages, so no
        // fragment is destroyed while another tab is shown.
        mVpIndexFourViwpage.setScrollable(false);//是否可以滑动 false 不能
        mVpIndexFourViwpage.setOffscreenPageLimit(4);//设置viewpager预加载
        mIndexFragment = new IndexFragment();
        mInvestFragment = new InvestFragment();
        mAmountFragment = new AmountFragment();
        mAccountFragment = new AccountFragment();
        mFragments.add(mIndexFragment);
        mFragments.add(mInvestFragment);
        mFragments.add(mAmountFragment);
        mFragments.add(mAccountFragment);
        mAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mVpIndexFourViwpage.setAdapter(mAdapter);
        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mBottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mBottomNavigationBar.setActiveColor(R.color.color_333333).setInActiveColor(R.color.color_999999)
                .setBarBackgroundColor(R.color.color_ffffff);
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.icon_index_touch, getString(R.string.home_page)).setInactiveIconResource(R.mipmap.icon_index))
                .addItem(new BottomNavigationItem(R.mipmap.icon_invest_touch, getString(R.string.invest)).setInactiveIconResource(R.mipmap.icon_invest))
                .addItem(new BottomNavigationItem(R.mipmap.icon_amount_touch, getString(R.string.discovery)).setInactiveIconResource(R.mipmap.icon_amount))
                .addItem(new BottomNavigationItem(R.mipmap.icon_account_touch, getString(R.string.account)).setInactiveIconResource(R.mipmap.icon_account))
                .setFirstSelectedPosition(0)
                .initialise();
        // Only a new selection moves the pager; reselecting or leaving a tab does nothing.
        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                mVpIndexFourViwpage.setCurrentItem(position);
            }
            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
        initIndex();
    }
    /**
     * Sends the index request with what 11; the reply is handled in case 11 of handler. It is
     * called from initViews and again from every onResume.
     */
    public void initIndex() {
        mApi.toIndex(11);
    }
    /**
     * Two presses within 2000 ms exit. For example, with exitTime 0 a press at 10000 shows the
     * toast and stores 10000; a press at 11500 gives 1500, which is not above 2000, so it exits.
     * Before exiting it sets isNeedUserUnlock to true only when the gesture flag is on and a saved
     * gestureTrace is non-empty, and otherwise to false.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, R.string.click_again_exit, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            //返回主页需要手势
            if (SPUtils.getInstance().getBoolean("is_greture_open") && !EmptyUtils.isEmpty(SPUtils.getInstance().getString("gestureTrace"))) {
                SPUtils.getInstance().put("isNeedUserUnlock",true);
            } else {
                SPUtils.getInstance().put("isNeedUserUnlock",false);
            }
            super.onBackPressed();
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with arg1 -1 is dropped whole: no parsing, no preference writes, no
            // fragment update.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 11:
                        try {
                            // The preference writes run one by one inside the try, so an exception
                            // partway through keeps the values already written and skips the
                            // banner update.
                            ToIndexDTO toIndexDTO = mGson.fromJson(msg.obj.toString(), ToIndexDTO.class);
                             platformnNews1 = toIndexDTO.getPlatformnNews1();
                             platformnNews2 = toIndexDTO.getPlatformnNews2();
                            //保存各接口的数据
                            SPUtils.getInstance().put("countTotalOreders",toIndexDTO.getCountTotalOreders());
                            SPUtils.getInstance().put("countTotalTurnover",toIndexDTO.getCountTotalTurnover());
                            SPUtils.getInstance().put("countTotalRunTime",toIndexDTO.getCountTotalRunTime());
                            SPUtils.getInstance().put("countTotalIncome",toIndexDTO.getCountTotalIncome());
                            SPUtils.getInstance().put("aboutUs",toIndexDTO.getAboutUs());
                            SPUtils.getInstance().put("riskControlSystem",toIndexDTO.getRiskControlSystem());
                            SPUtils.getInstance().put("creditStrength",toIndexDTO.getCreditStrength());
                            SPUtils.getInstance().put("depositoryBank",toIndexDTO.getDepositoryBank());
                            SPUtils.getInstance().put("newbieGuide",toIndexDTO.getNewbieGuide());
                            SPUtils.getInstance().put("registrationAgreement",toIndexDTO.getRegistrationAgreement());
                            SPUtils.getInstance().put("contactUs",toIndexDTO.getContactUs());
                            SPUtils.getInstance().put("sign_in",toIndexDTO.getDailySign());
                            SPUtils.getInstance().put("movie",toIndexDTO.getCompanyProfile());
                            // urlList and url receive the same banner URLs and ppt_url the
                            // matching links, so index i in each list is the same banner; an empty
                            // banner list passes three empty lists, and a null one throws and is
                            // caught.
                            List<String> urlList = new ArrayList<>();
                            List<String> url = new ArrayList<>();
                            List<String> pptUrlList = new ArrayList<>();
                            List<String> ppt_url = new ArrayList<>();
                            if (toIndexDTO.getBanners().size() != 0) {
                                for (ToIndexDTO.BannersBean picBean : toIndexDTO.getBanners()) {
                                    urlList.add(picBean.getUrl());
                                    url.add(picBean.getUrl());
                                    pptUrlList.add(picBean.getPpt_url());
                                    ppt_url.add(picBean.getPpt_url());
                                }
                            }
                            mIndexFragment.initBanner(urlList , url ,ppt_url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        try {
                            // A malformed account reply is caught below and changes nothing.
                            AccountDTO accountDTO = mGson.fromJson(msg.obj.toString(), AccountDTO.class);
                            // Only status "1" updates anything. String.valueOf turns a null real
                            // name into the text "null" rather than storing null.
                            if ("1".equals(accountDTO.getStatus())) {
                                SPUtils.getInstance().put("phone", accountDTO.getMobilePhone());
                                SPUtils.getInstance().put("bankcardstatus", accountDTO.getBankStatus());
                                SPUtils.getInstance().put("realname", String.valueOf(accountDTO.getRealName()));
                                SPUtils.getInstance().put("total", accountDTO.getAccount().getTotal());
                                SPUtils.getInstance().put("usemoney", accountDTO.getAccount().getUse_money());
                                SPUtils.getInstance().put("nousemoney", accountDTO.getAccount().getNo_use_money());
                                SPUtils.getInstance().put("colleation", accountDTO.getAccount().getCollection());
                                SPUtils.getInstance().put("fileUrl", accountDTO.getHeadImg());
                                // These fragment refreshes run only after all the account values
                                // above are stored.
                                mAccountFragment.initData();
                                mAmountFragment.initAccount();
                                mAmountFragment.approve();
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                        break;
                    case 35:
                        // Unlike the other cases, this parse is not inside a try, and both
                        // branches show the server's message whatever the status.
                        UpHeadDTO dto = mGson.fromJson(msg.obj.toString(), UpHeadDTO.class);
                        if(dto.getStatus().equals("1")) {
                            IToast.show(dto.getMsg());
                        }else {
                            IToast.show(dto.getMsg());
                        }
                        break;
                }
            }
        }
    };
    @Override
    protected void onActivityResult(   int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // The reply holds the Uri of each picked image; only the first one is used.
            case MATISSE_REQUESTCODE://选择头像
                // 图片选择结果会返回当前选中图片的Uri
                if (resultCode == RESULT_OK) {
                    // The Wealthy/img folder under external storage is the compression output
                    // folder, created only when missing.
                    File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Wealthy/img");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    File targetFile = new File(FileUtils.getRealFilePath(this, mSelected.get(0)));
                    CompressUtil compressUtil = new CompressUtil();
                    // On success the compressed file is first shown in AccountFragment and then
                    // uploaded, with the reply arriving as what 35; a failure only writes an empty
                    // log line.
                    compressUtil.compressImgWithFile(this, targetFile, 50, file.getPath(), new CompressUtil.compressListener() {
                        @Override
                        public void onSuccess(File file) {
                            mAccountFragment.addPicture(file);
                            upHeadImg( file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("", "");
                        }
                    });
                }
                break;

            case 99://投资用户需要跳转到投资中心
                // The pager and the bar are both moved to position 1 (invest), because with
                // swiping off the bar is not updated from the pager.
                if (resultCode == RESULT_OK) {
                    mVpIndexFourViwpage.setCurrentItem(1);
                    mBottomNavigationBar.selectTab(1);
                }
                break;
        }
    }
    /**
     * Uploads with what 35; the server's message is shown by case 35 of handler.
     */
    public void upHeadImg(File headImg) {
        mApi.uploadHeadSculpture(35, headImg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initIndex();
        // SPUtils returns "" for a missing key, so a user who never logged in takes the clearData
        // branch.
        if (!SPUtils.getInstance().getString("islogin").isEmpty()) {
            mApi.account(4, String.valueOf(SPUtils.getInstance().getString("userid")));
        } else {
            clearData();
        }
    }
    /**
     * Removes the cached user and account keys so a logged-out user shows no old data; "islogin"
     * and the index keys saved from what 11 are kept.
     */
    public void clearData() {
        SPUtils.getInstance().remove("userid");
        SPUtils.getInstance().remove("username");
        SPUtils.getInstance().remove("phone");
        SPUtils.getInstance().remove("realname");
        SPUtils.getInstance().remove("cardid");
        SPUtils.getInstance().remove("email");
        SPUtils.getInstance().remove("phonestatus");
        SPUtils.getInstance().remove("emailstatus");
        SPUtils.getInstance().remove("realstatus");
        SPUtils.getInstance().remove("newflag");
        SPUtils.getInstance().remove("total");
        SPUtils.getInstance().remove("usemoney");
        SPUtils.getInstance().remove("nousemoney");
        SPUtils.getInstance().remove("colleation");
        SPUtils.getInstance().remove("totalprofit");
        SPUtils.getInstance().remove("bankcardstatus");
        SPUtils.getInstance().remove("ips_username_status");
        SPUtils.getInstance().remove("isevaluate");
        SPUtils.getInstance().remove("isPerson");
        SPUtils.getInstance().remove("fileUrl");

    }
    /**
     * Serves the fragments from mFragments by pager position, so the page count always equals the
     * list size (4).
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


    }
    /**
     * On any broadcast it re-requests the account with what 4 through the static mApi, using the
     * stored userid.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mApi.account(4, String.valueOf(SPUtils.getInstance().getString("userid")));
        }

    }
}
