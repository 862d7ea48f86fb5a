/*
 * Points shop home screen. On start it requests the user's points with the "userid" stored in
 * SPUtils, and handler shows the total from the reply under request code 26. The same reply
 * supplies the links used later: the hot-exchange and exchange zone URLs stay in dto, and the
 * rules URL is saved to SPUtils as "integralExplanation". The buttons open the detail, log, zone
 * and rules screens, passing those URLs as extras.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.utils.StringUtil;
import com.velbefen.nongjinbao.entity.MyIntegralDTO;
import com.velbefen.nongjinbao.request.Api;
import com.gyf.barlibrary.ImmersionBar;

public class IntegralShopActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.btn_for_the_detail)
    Button mBtnForTheDetail;
    @BindView(R.id.tv_invest_integral)
    TextView mTvInvestIntegral;
    @BindView(R.id.btn_integral_subsidiary)
    Button mBtnIntegralSubsidiary;
    @BindView(R.id.ll_hot_exchange_zone)
    LinearLayout mLlHotExchangeZone;
    @BindView(R.id.ll_exchange_zone)
    LinearLayout mLlExchangeZone;
    @BindView(R.id.ll_limited_cash)
    LinearLayout mLlLimitedCash;
    private Api mApi;
    private Activity mActivity;
    /**
     * Starts as an empty object so that zone taps made before the reply find an object, not null.
     * Each parsed reply replaces it.
     */
    private MyIntegralDTO dto = new MyIntegralDTO();

    @Override
    protected int getContentView() {
        return R.layout.activity_integral_shop;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .init();
        mTvTitle.setText("积分商城");
        mTvRighttext.setText("积分规则?");
        mApi = new Api(handler, this);
        mActivity = this;
        refreshData();
    }

    private void refreshData() {
        // Sends whatever user id is stored under "userid". The reply arrives in handler as code
        // 26.
        mApi.myIntegral(26, SPUtils.getInstance().getString("userid"));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 26:   //我的积分
                        dto = mGson.fromJson(msg.obj.toString(), MyIntegralDTO.class);
                        // This is saved before the status check, so the rules link gets whatever
                        // this reply holds even when the status is not "1".
                        SPUtils.getInstance().put("integralExplanation", dto.getIntegralExplanation());
                        if (dto.getStatus().equals("1")) {
                            // The total is shown only on status "1"; otherwise the text keeps its
                            // previous value.
                            mTvInvestIntegral.setText(dto.getIntegral().getTotal_integral());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @OnClick(R.id.iv_back)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_for_the_detail, R.id.btn_integral_subsidiary, R.id.ll_hot_exchange_zone, R.id.ll_exchange_zone, R.id.ll_limited_cash, R.id.tv_righttext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.btn_for_the_detail://兑换详情
                startActivity(new Intent(mActivity, ConvertDetailActivity.class));
                break;
            case R.id.btn_integral_subsidiary://积分明细
                startActivity(new Intent(mActivity, MyIntegralLogsActivity.class));
                break;
            case R.id.ll_hot_exchange_zone: //热兑专区
                // dto holds no links until the points reply arrives; tapping before then opens the
                // zone with an empty address.
                Intent intent = new Intent(mActivity, HotExchangeZoneActivity.class);
                intent.putExtra("hot_url", StringUtil.replaceNull(dto.getHotUrl()));
                startActivity(intent);
                break;
            case R.id.ll_exchange_zone: //兑换专区
                Intent intent1 = new Intent(mActivity, ExchangeZoneActivity.class);
                intent1.putExtra("url", StringUtil.replaceNull( dto.getUrl()));
                startActivity(intent1);
                break;
            case R.id.ll_limited_cash:
                // This zone shows a "not open yet" toast and opens no screen.
                IToast.show("暂未开放,敬请期待");
                break;
            case R.id.tv_righttext: //积分规则
                Intent intent2 = new Intent(this, IntegralRuleActivity.class);
                // The rules URL is read from SPUtils, not dto, so before this visit's reply
                // arrives it is whatever an earlier reply saved.
                intent2.putExtra("url", SPUtils.getInstance().getString("integralExplanation"));
                startActivity(intent2);
                break;
        }
    }
}
